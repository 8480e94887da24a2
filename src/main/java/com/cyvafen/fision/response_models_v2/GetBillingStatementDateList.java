/*
 * Nested Gson model: reply → Data → a list of StatementList, each entry giving a statement's date
 * in two forms. Data and the entries are Serializable, so the list can be passed to another
 * screen.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of OPTIONS BILLING_STATEMENT_URL: the dates of the customer's statements, newest first.
 * Dates are "yyyy-MM-dd HH:mm:ss"; callers keep the part before the space.
 */
public class GetBillingStatementDateList extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Keeps the server's order and is null when the key is missing.
         */
        private List<StatementList> statementList;

        public List<StatementList> getStatementList() {
            return statementList;
        }
    }

    public static class StatementList implements Serializable {
        private String statementDate;
        /**
         * A second form of the date, passed on as the server sends it.
         */
        private String statementDateDisplay;

        public String getStatementDate() {
            return statementDate;
        }

        public String getStatementDateDisplay() {
            return statementDateDisplay;
        }
    }
}
