/*
 * Records one answered survey question: the question id and name, plus the chosen option's id and
 * value, each under a JSON key equal to its field name. Both ids are stored as int, so they read
 * as 0 when never set.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveySelectedOption implements Serializable {

    @SerializedName("questionId")
    private int questionId;
    @SerializedName("questionName")
    private String questionName;
    @SerializedName("questionSelectedOptionId")
    private int questionSelectedOptionId;
    @SerializedName("questionSelectedOptionValue")
    private String questionSelectedOptionValue;

    public int getQuestionId() {
        return questionId;
    }

    /**
     * Passing null to this Integer parameter throws NullPointerException when it is unboxed into
     * the int field.
     */
    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public int getQuestionSelectedOptionId() {
        return questionSelectedOptionId;
    }

    /**
     * As with setQuestionId, a null argument fails on unboxing.
     */
    public void setQuestionSelectedOptionId(Integer questionSelectedOptionId) {
        this.questionSelectedOptionId = questionSelectedOptionId;
    }

    public String getQuestionSelectedOptionValue() {
        return questionSelectedOptionValue;
    }

    public void setQuestionSelectedOptionValue(String questionSelectedOptionValue) {
        this.questionSelectedOptionValue = questionSelectedOptionValue;
    }


}
