/*
 * Adds no behaviour of its own. The constructor hands the context, URL, callback and request id
 * unchanged to Global_Async, so all the work and threading come from that class and from how the
 * task is started.
 */
package com.cyvafen.fision.network;

import android.content.Context;

import java.net.URL;

/**
 * The Global_Async GET (MDSToken connection, body, request id and status code back on the main
 * thread), for EPGService, which starts it with executeOnExecutor on the thread pool so that the
 * guide download does not wait behind the serial AsyncTasks.
 */
public class Global_Async_New extends Global_Async {

    public Global_Async_New(Context con, URL url, Global_Async_Response<String, Integer> Response, int req_id) {
        super(con, url, Response, req_id);
    }
}
