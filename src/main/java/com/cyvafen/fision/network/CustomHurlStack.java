/*
 * Volley transport that sends only DELETE requests with a body through its own HttpURLConnection
 * code and hands everything else to HurlStack. The connection comes from
 * HurlStack.createConnection, so any override of it still applies. Headers, timeouts and the body
 * are set on the connection first. The status and headers are then read and packed into Volley's
 * HttpResponse for the caller's network layer to parse.
 */
package com.cyvafen.fision.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HurlStack that sends the body of a DELETE request. Volley's HurlStack sets the DELETE method
 * and never writes the body, so the server would not see which card or account to remove.
 * Every other request goes through HurlStack unchanged.
 */
public class CustomHurlStack extends HurlStack {

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        // A DELETE whose getBody is null needs nothing extra, so it keeps HurlStack's default
        // handling.
        if (request.getMethod() != Request.Method.DELETE || body == null) {
            return super.executeRequest(request, additionalHeaders);
        }
        // The request's own headers are put after the additional ones, so when both have the same
        // name the request's value wins.
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        headers.putAll(request.getHeaders());

        HttpURLConnection connection = createConnection(new URL(request.getUrl()));
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestMethod("DELETE");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // setDoOutput must be set before getOutputStream is called. The request's Content-Type
        // replaces any header of the same name set in the loop above.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", request.getBodyContentType());
        // try-with-resources closes the stream, which finishes the body before the response code
        // is requested.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }

        int statusCode = connection.getResponseCode();
        // getResponseCode returns -1 when the reply is not valid HTTP.
        if (statusCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<Header> responseHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key. Skipping that key passes
            // only real headers on.
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    responseHeaders.add(new Header(entry.getKey(), value));
                }
            }
        }
        // 204, 304 and 1xx replies have no body, so the connection is closed and an HttpResponse
        // without content is returned.
        if (statusCode == HttpURLConnection.HTTP_NO_CONTENT || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED
                || statusCode < 200) {
            connection.disconnect();
            return new HttpResponse(statusCode, responseHeaders);
        }
        InputStream content;
        // getInputStream throws for 4xx and 5xx replies. The error stream then supplies the body,
        // so Volley can still read the server's error text.
        try {
            content = connection.getInputStream();
        } catch (IOException e) {
            content = connection.getErrorStream();
        }
        // The connection is left open here because Volley reads and closes the content stream.
        // getContentLength is -1 when the length is unknown.
        return new HttpResponse(statusCode, responseHeaders, connection.getContentLength(), content);
    }
}
