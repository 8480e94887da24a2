/*
 * Holds the payment options reported for an account, such as which auto-pay, pay card and e-check
 * modes are allowed or active, plus a payment kind, all as strings rather than booleans. The class
 * has only getters and no constructor taking values, so the fields can be filled only by
 * field-level means such as deserialization or reflection.
 */
package com.cyvafen.fision.response_models_v2;

import java.io.Serializable;

public class PaymentAttributesData implements Serializable {

    private String autoPaycardActive;

    private String autoDebitActive;

    private String autoPayActive;

    private String paycardAllowed;

    private String echeckAllowed;

    private String autoPaycardAllowed;

    private String autoDebitAllowed;

    private String paymentKind;

    public String getAutoPaycardActive() {
        return autoPaycardActive;
    }

    public String getAutoDebitActive() {
        return autoDebitActive;
    }

    public String getAutoPayActive() {
        return autoPayActive;
    }

    public String getPaycardAllowed() {
        return paycardAllowed;
    }

    public String getEcheckAllowed() {
        return echeckAllowed;
    }

    public String getAutoPaycardAllowed() {
        return autoPaycardAllowed;
    }

    public String getAutoDebitAllowed() {
        return autoDebitAllowed;
    }

    public String getPaymentKind() {
        return paymentKind;
    }
}
