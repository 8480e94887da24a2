package com.cyvafen.fision.network;

import android.content.Context;

import java.net.URL;

/**
 * The GET task EPGService runs for the day's guide and the channel map: the same request and
 * callbacks as Global_Async, started from the service with the application context.
 */
public class Global_Async_New extends Global_Async {

    public Global_Async_New(Context con, URL url, Global_Async_Response<String, Integer> Response, int req_id) {
        super(con, url, Response, req_id);
    }
}
