/*
 * Builds, by reflection, a single String event stream from an object's public event and property
 * fields. Each field is wrapped in an adapter that is given the field's name, and all the adapters
 * are joined in one merger.
 */
package tv.velbedex.binding;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Function;

import tv.velbedex.binding.adapter.REventToRValueEventAdapter;
import tv.velbedex.binding.adapter.RPropertyToRValueEventAdapter;
import tv.velbedex.binding.adapter.ReadonlyPropertyAdapter;
import tv.velbedex.binding.adapter.ReadonlyValueEventAdapter;
import tv.velbedex.binding.adapter.ReadonlyValueEventMerger;

public class BindingUtil {

	/**
	 * ListenerContainer reads this system property once. Setting it to true makes subscriptions
	 * return handles that report, on garbage collection, any listener that was never unsubscribed.
	 */
	public static final String CHECK_UNSUBSCRIBE_KEY = "tv.velbedex.binding.ListenerContainer.checkUnsubscribe";
	private static final Logger logger = LoggerFactory.getLogger( BindingUtil.class );

	public static final ReadonlyValueEvent<String> createDatasetInspector( Object d ) {
		MutableValueEventMerger<String, ReadonlyValueEvent<String>> inspector = new MutableValueEventMerger<String, ReadonlyValueEvent<String>>();
		// getFields returns only public fields, inherited ones included. The checks below use each
		// field's declared type, so a field declared as Object or as a read-only interface is
		// skipped even when its value is an event.
		for ( Field f : d.getClass().getFields() ) {
			try {
				// The checks run in the order Event, ValueEvent, Property, so a field type that
				// implements more than one is adapted only by the first match.
				if ( f.get( d ) != inspector )
					if ( Event.class.isAssignableFrom( f.getType() ) )
						inspector.add( REventToRValueEventAdapter.create( (Event) f.get( d ), f.getName() ) );
					else if ( ValueEvent.class.isAssignableFrom( f.getType() ) )
						inspector.add( ReadonlyValueEventAdapter.create( (ValueEvent<Object>) f.get( d ), new ConverterWithFieldName( f, "/" ) ) );
					else if ( Property.class.isAssignableFrom( f.getType() ) )
						inspector.add( RPropertyToRValueEventAdapter.create( ReadonlyPropertyAdapter.create( (Property<Object>) f.get( d ), new ConverterWithFieldName( f, "=" ) ) ) );
			} catch ( IllegalArgumentException e ) {
				// A field that can't be read is logged at debug level and left out, and the loop
				// goes on with the next field.
				logger.debug( "It's probably not important", e );
			} catch ( IllegalAccessException e ) {
				logger.debug( "It's probably not important", e );
			}
		}

		return inspector;
	}

	/**
	 * Formats a value as field name, separator, value: for a field named volume with separator =
	 * and value 5, apply returns volume=5.
	 */
	private static final class ConverterWithFieldName implements Function<Object, String> {

		private final Field f;
		private final String sep;

		private ConverterWithFieldName( Field f, String sep ) {
			this.f = f;
			this.sep = sep;
		}

		@Override
		public String apply( Object from ) {
			return String.format( "%s%s%s", f.getName(), sep, from );
		}

	}

	/**
	 * Keeps the same list it hands to the superclass constructor, so add can append events after
	 * the merger has been built.
	 */
	private static final class MutableValueEventMerger<T, R extends ReadonlyValueEvent<T>> extends ReadonlyValueEventMerger<T, R> {

		private final ArrayList<R> eventArray;

		private MutableValueEventMerger() {
			this( new ArrayList<R>() );
		}

		private MutableValueEventMerger( ArrayList<R> array ) {
			super( array );
			this.eventArray = array;
		}

		private void add( R r ) {
			eventArray.add( r );
		}

	}

}
