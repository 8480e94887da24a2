/*
 * One callback passing the PaycardInfoDatum entry of the stored card that was selected.
 */
package com.cyvafen.fision.interfaces;

import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse;

public interface StoredCardItemClick {
    void onSelectedCard(GetCostomerCardsResponse.PaycardInfoDatum paycardInfoDatum);
}
