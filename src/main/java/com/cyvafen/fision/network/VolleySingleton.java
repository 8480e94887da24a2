/*
 * Lazily created app-wide holder. The first getInstance call builds the RequestQueue and an
 * ImageLoader that shares it; later calls return the same object whatever context they pass.
 * Callers add requests through addToRequestQueue and load images through getImageLoader, and
 * decoded bitmaps are kept in a small in-memory cache.
 */
package com.cyvafen.fision.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue, and one image loader on it, for the whole app. Both live on the
 * application context.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private VolleySingleton(Context context) {
        // Using the application context keeps the queue from holding on to an Activity that passed
        // itself in.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // android.util.LruCache counts entries by default, so at most 20 bitmaps are held
            // whatever their size, and the least recently used one is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized so that two threads calling this at the same time cannot build two queues.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    /**
     * The tag (the callers pass the URL or a name) lets a caller cancel its requests with
     * RequestQueue.cancelAll(tag).
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A tag that is already set is replaced.
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
