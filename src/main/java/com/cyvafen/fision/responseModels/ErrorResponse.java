/*
 * Carries the main API's error fields on top of HotwireBaseResponse. Error bodies from the server
 * are parsed into it, while client-side failures are built with the constructors. statusCode is
 * not in the body and is set afterwards, and getMessage(Context) gives the text to show.
 */
package com.cyvafen.fision.responseModels;

import android.content.Context;
import android.text.TextUtils;

import com.cyvafen.fision.R;

/**
 * Error body of the main API ({"success":false,"messageKey":...,"message":...}), or one built on
 * the client. The network layer sets statusCode to the HTTP status.
 */
public class ErrorResponse extends HotwireBaseResponse {

    private String messageKey;

    /**
     * Null until setStatusCode is called; it holds the HTTP status as text, for example "401".
     */
    private String statusCode;

    /** Error type in the body; SplashActivity sends the user to login on "404". */
    private String type;

    /**
     * Built on the client: messageKey, type and statusCode stay null.
     */
    public ErrorResponse(String message) {
        this.message = message;
    }

    public ErrorResponse(String messageKey, String message) {
        this.messageKey = messageKey;
        this.message = message;
    }

    public String getMessageKey() {
        return messageKey;
    }

    /**
     * The message to show: the server's (or the client's) text, or the generic server-error text
     * when there is none.
     */
    public String getMessage(Context context) {
        String text = getMessage();
        // TextUtils.isEmpty covers both null and "", so a missing or empty message falls back to
        // the string resource.
        if (TextUtils.isEmpty(text)) {
            return context.getString(R.string.server_response_error_msg);
        }
        return text;
    }

    public String getType() {
        return type;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
