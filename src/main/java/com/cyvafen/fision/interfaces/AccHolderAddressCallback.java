/*
 * Declares one callback that passes an AccountHolderAddressModel to its implementer.
 */
package com.cyvafen.fision.interfaces;

import com.cyvafen.fision.response_models_v2.AccountHolderAddressModel;

public interface AccHolderAddressCallback {
    void onDataSent(AccountHolderAddressModel model);
}
