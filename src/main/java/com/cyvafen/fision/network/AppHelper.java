/*
 * Stateless static helper: Bitmap.compress writes into an in-memory buffer, and the resulting
 * bytes become the content of a multipart DataPart.
 */
package com.cyvafen.fision.network;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns a picked picture into the bytes of an upload part.
 */
public class AppHelper {

    /**
     * The bitmap as JPEG bytes (the upload part is sent as image/jpeg).
     */
    public static byte[] getFileDataFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 on the 0 to 100 scale; JPEG keeps no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
