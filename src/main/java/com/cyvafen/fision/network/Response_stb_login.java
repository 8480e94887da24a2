/*
 * Callback receiving a response plus a second value of the same type.
 */
package com.cyvafen.fision.network;

public interface Response_stb_login<T> {
    void OnRead_response(T response,T pos);
}
