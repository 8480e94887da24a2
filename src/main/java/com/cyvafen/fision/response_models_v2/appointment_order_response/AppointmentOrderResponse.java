/*
 * Wraps the work-order reply around a Data type declared elsewhere in this package; getData()
 * returns it as filled, or null when it was not.
 */
package com.cyvafen.fision.response_models_v2.appointment_order_response;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * The customer's work orders (WIP_ORDERS + customer + "/customer"): data.wipInfoDataList, shown as the Account
 * tab's appointments.
 */
public class AppointmentOrderResponse extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }
}
