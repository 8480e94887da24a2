/*
 * Not a HotwireBaseResponse: its own status boolean takes the place of success and message. Gson
 * fills reply → DataDTO → AccountSurveyAnswerMapping list → SurveySelectedOption list. Every level
 * is Serializable, so the stored answers can be passed between screens.
 */
package com.cyvafen.fision.response_models_v2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answers this account stored earlier for one survey. status is false (or the key absent)
 * when the account has not taken the survey; the answers sit in the first answer mapping.
 */
public class SurveySelectedOptionResponse implements Serializable {

    /**
     * A primitive boolean, so a missing key reads as false, the same as a survey not taken.
     */
    private boolean status;
    private DataDTO data;

    public boolean getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        /** "true" when the stored answers may be changed. */
        private String allowModify;
        /** true when the earlier submission was sent on leaving the screen (Back). */
        private boolean forceExit;
        /**
         * Starts as an empty list, so a reply without this key still gives an empty list. An
         * explicit JSON null sets it to null.
         */
        private ArrayList<AccountSurveyAnswerMapping> accountSurveyAnswerMappings = new ArrayList<>();

        public String getAllowModify() {
            return allowModify;
        }

        public boolean isForceExit() {
            return forceExit;
        }

        public ArrayList<AccountSurveyAnswerMapping> getAccountSurveyAnswerMappings() {
            return accountSurveyAnswerMappings;
        }
    }

    public static class AccountSurveyAnswerMapping implements Serializable {

        /**
         * Has the same empty default. For a survey already taken, the answers are read from the
         * first mapping's list.
         */
        private ArrayList<SurveySelectedOption> accountSurveyQuestionOptionAnswerMappingList = new ArrayList<>();

        public ArrayList<SurveySelectedOption> getAccountSurveyQuestionOptionAnswerMappingList() {
            return accountSurveyQuestionOptionAnswerMappingList;
        }
    }
}
