/*
 * Wraps the reply's data object next to the success and message inherited from
 * HotwireBaseResponse; getData returns null when the reply has no data.
 */
package com.cyvafen.fision.model.tve;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply of GET_TV_EVERY_WHERE_LIST_URL + siteId/customerNumber: the TV Everywhere networks of the customer.
 */
public class TvEverywhereFragmentResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }
}
