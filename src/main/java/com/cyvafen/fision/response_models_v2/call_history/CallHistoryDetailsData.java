/*
 * Pairs one CallDetailsRequestData with a list of CallDetails records. Both fields stay null until
 * they are set.
 */
package com.cyvafen.fision.response_models_v2.call_history;

import java.util.ArrayList;

public class CallHistoryDetailsData {

    private CallDetailsRequestData callDetailsRequest;

    /**
     * The getter hands back this same list reference, so a caller that adds or removes entries
     * changes the list held here.
     */
    private ArrayList<CallDetails> callDetailsList;

    public CallDetailsRequestData getCallDetailsRequest() {
        return callDetailsRequest;
    }

    public void setCallDetailsRequest(CallDetailsRequestData callDetailsRequest) {
        this.callDetailsRequest = callDetailsRequest;
    }

    public ArrayList<CallDetails> getCallDetailsList() {
        return callDetailsList;
    }

    public void setCallDetailsList(ArrayList<CallDetails> callDetailsList) {
        this.callDetailsList = callDetailsList;
    }
}
