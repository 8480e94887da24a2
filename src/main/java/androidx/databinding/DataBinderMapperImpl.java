/*
 * Registers the app's own mapper, so merged lookups reach the app's binding layouts and, through
 * its dependencies, the library's.
 */
package androidx.databinding;

/**
 * Generated per app by the data-binding compiler; DataBindingUtil creates it in its static
 * initializer. It hands every lookup to the app's mapper (and, through it, the library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cyvafen.fision.DataBinderMapperImpl());
    }
}
