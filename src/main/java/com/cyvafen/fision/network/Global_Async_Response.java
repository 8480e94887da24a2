/*
 * Callbacks for Global_Async: body with request id and status, or a failure.
 */
package com.cyvafen.fision.network;

public interface Global_Async_Response<T, U> {
    void OnRead_response(T response, int req_id, int responseCode);
    void onError(Exception e, int req_id);
}
