/*
 * Single-method callback that receives one response value from a finished task.
 */
package com.cyvafen.fision.network;

public interface Response_string<T> {
    void OnRead_response(T response);
}
