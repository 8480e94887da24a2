/*
 * Serializable wrapper around one CustomerContactMethodData, set and read through a plain getter
 * and setter; it is null until set.
 */
package com.cyvafen.fision.response_models_v2.validate_customer;

import java.io.Serializable;

public class Data implements Serializable {

    private CustomerContactMethodData customerContactMethodData;

    public CustomerContactMethodData getCustomerContactMethodData() {
        return customerContactMethodData;
    }

    public void setCustomerContactMethodData(CustomerContactMethodData customerContactMethodData) {
        this.customerContactMethodData = customerContactMethodData;
    }

}
