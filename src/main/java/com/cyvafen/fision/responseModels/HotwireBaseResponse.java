/*
 * Every typed reply is filled into a subclass of this class, and each subclass adds its own data
 * field. success and message are null when the reply lacks them.
 */
package com.cyvafen.fision.responseModels;

import java.io.Serializable;

/**
 * Root of the typed replies of the main API: every reply carries "success" and "message".
 * "success" is read as a string, so both "true" and true map to "true".
 * messageKey is not declared here: several replies declare it themselves, and Gson rejects a
 * class whose hierarchy declares one JSON name twice.
 */
public class HotwireBaseResponse implements Serializable {

    private String success;

    /**
     * protected so that ErrorResponse's constructors can set the message on errors built by the
     * client.
     */
    protected String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
