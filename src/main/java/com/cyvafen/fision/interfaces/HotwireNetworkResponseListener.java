/*
 * Network result callbacks whose success carries a parsed HotwireBaseResponse; implementers must
 * supply both onSuccess overloads, with and without the request code, plus error and no-connection
 * handlers.
 */
package com.cyvafen.fision.interfaces;

import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

public interface HotwireNetworkResponseListener {
    void onSuccess(HotwireBaseResponse responseObj, int requestCode);
    void onError(ErrorResponse error, int requestCode);
    void onNOInternet();
    void onSuccess(HotwireBaseResponse responseObj);
}
