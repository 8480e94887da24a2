/*
 * Volley request that builds its multipart/form-data body on demand. Volley calls
 * getBodyContentType and getBody when it sends, and getBody writes one part for each entry of
 * getByteData, which subclasses override to supply the files. The boundary is chosen once at
 * construction and ties the Content-Type header to the part separators. The reply reaches the
 * listener unparsed.
 */
package com.cyvafen.fision.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley request with a multipart/form-data body made of the file parts that getByteData returns.
 * The raw NetworkResponse goes to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Fixed when the request is created and used both in the Content-Type header and between the
     * parts, so the two always match; the text must not occur inside any file's bytes.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * File parts by form field name; none by default.
     */
    protected Map<String, DataPart> getByteData() {
        // Subclasses override this. A null or empty map gives a body that holds only the closing
        // boundary.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        // Each call rebuilds the body from getByteData, so the parts may be read more than once.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, DataPart> parts = getByteData();
            if (parts != null) {
                for (Map.Entry<String, DataPart> part : parts.entrySet()) {
                    DataPart data = part.getValue();
                    // Each part is the opening boundary line, then a Content-Disposition with the
                    // map key as field name and the file name, then the part's Content-Type and a
                    // blank line, then the raw bytes and a CRLF. For example, key "image" with
                    // file "a.jpg" gives name="image"; filename="a.jpg".
                    write(out, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\""
                            + data.fileName + "\"\r\n"
                            + "Content-Type: " + data.type + "\r\n\r\n");
                    out.write(data.content);
                    write(out, "\r\n");
                }
            }
            // The closing boundary ends with two hyphens and is always written, even when there
            // are no parts.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Header text is encoded as UTF-8, so a non-ASCII file name is sent as its UTF-8 bytes.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // A cache entry is built from the reply headers. The raw NetworkResponse (status, headers
        // and bytes) is the result, so callers parse its data themselves.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on the main thread by default.
        mListener.onResponse(response);
    }

    /**
     * One file of the body: its name, bytes and MIME type.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            // The array is stored as given, not copied, so changing it before the request is sent
            // changes the upload.
            this.content = content;
            this.type = type;
        }
    }
}
