package com.cyvafen.fision.responseModels;

/**
 * Reply whose "data" the caller does not read (push notification on/off): only success and
 * message are used.
 */
public class HotwireDataResponse extends HotwireBaseResponse {
}
