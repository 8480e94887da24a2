/*
 * Gson adapter factory for URI whose read conversion maps an empty URI string to null, so absent
 * and empty values both read as null.
 */
package com.ibm.video.android.ums.json;

import java.net.URI;

import javax.annotation.Nullable;

public class URITypeAdapterFactory extends ReadConverterTypeAdapterFactory<URI> {

    public URITypeAdapterFactory() {
        super(URI.class);
    }

    @Nullable
    @Override
    protected <T> T readConvert(@Nullable final URI value) {
        return (T) (value == null || value.toString().equals("") ? null : value);
    }

}
