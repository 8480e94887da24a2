/*
 * Wraps the customer-number reply around a Data type declared in this package; getData() returns
 * it unchanged, or null when the reply had no data.
 */
package com.cyvafen.fision.response_models_v2.validate_customer;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply to the customer-number check at sign-up: data.customerContactMethodData says which ways
 * (mobile, home, email, PIN) the customer can prove ownership of the account.
 */
public class ValidateCustomerNumberResponse extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }
}
