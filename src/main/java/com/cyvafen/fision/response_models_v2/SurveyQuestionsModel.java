/*
 * Models a survey questions response: a status, message and critical flag wrapping a DataDTO. That
 * DataDTO holds survey ids and a list of questions, each with options and template pages.
 * @SerializedName links field names to JSON keys where they differ, such as templatePageTOList and
 * templateImageName. The list fields start as empty ArrayLists and the getters return those same
 * list objects, so callers that add to a returned list change the model. surveySelectedOptionList
 * sits beside the mapped data on each question as an extra list with no key annotation.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyQuestionsModel implements Serializable {

    /**
     * status and critical are Boolean objects, so they can be null as well as true or false.
     * Callers that unbox them must handle null.
     */
    private Boolean status;
    private String message;
    private DataDTO data;
    private Boolean critical;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public Boolean getCritical() {
        return critical;
    }

    public void setCritical(Boolean critical) {
        this.critical = critical;
    }

    /**
     * DataDTO and its nested classes implement Serializable, so a SurveyQuestionsModel that
     * holds data can be Java-serialized.
     */
    public static class DataDTO implements Serializable {

        private Integer surveyId;
        private Integer globalmenupropertylangMappingId;
        private String accountId;
        /**
         * The list starts empty, so it is non-null unless setQuestionTOList is given null or
         * deserialization replaces it with null.
         */
        private ArrayList<QuestionTOListDTO> questionTOList = new ArrayList<>();

        public Integer getSurveyId() {
            return surveyId;
        }

        public void setSurveyId(Integer surveyId) {
            this.surveyId = surveyId;
        }

        public Integer getGlobalmenupropertylangMappingId() {
            return globalmenupropertylangMappingId;
        }

        public void setGlobalmenupropertylangMappingId(Integer globalmenupropertylangMappingId) {
            this.globalmenupropertylangMappingId = globalmenupropertylangMappingId;
        }


        /**
         * This getter returns the questionTOList field itself, not a copy, under a name that
         * differs from the field and its setter.
         */
        public ArrayList<QuestionTOListDTO> getQuestionsList() {
            return questionTOList;
        }

        public void setQuestionTOList(ArrayList<QuestionTOListDTO> questionTOList) {
            this.questionTOList = questionTOList;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }


        public static class QuestionTOListDTO implements Serializable {
            /**
             * The JSON key is spelled "quetion", and the annotation must keep that spelling to
             * match incoming data even if the field is renamed.
             */
            @SerializedName("quetion")
            private String quetion;
            @SerializedName("questionId")
            private int questionId;
            @SerializedName("questionType")
            private String questionType;
            @SerializedName("pageCount")
            private Integer pageCount;
            @SerializedName("questionOptionsCount")
            private Integer questionOptionsCount;
            @SerializedName("questionOptionsTOList")
            private ArrayList<QuestionOptionsTOListDTO> questionOptionsTOList = new ArrayList<>();
            /**
             * The JSON key templatePageTOList maps onto this differently named field.
             */
            @SerializedName("templatePageTOList")
            private ArrayList<TemplatePageToList> templatePageToListArrayList = new ArrayList<>();

            ArrayList<Integer> surveySelectedOptionList = new ArrayList<>();


            public String getQuetion() {
                return quetion;
            }

            public void setQuetion(String quetion) {
                this.quetion = quetion;
            }

            public int getQuestionId() {
                return questionId;
            }

            /**
             * The setter takes an Integer but stores into an int, so passing null throws
             * NullPointerException on unboxing.
             */
            public void setQuestionId(Integer questionId) {
                this.questionId = questionId;
            }

            public String getQuestionType() {
                return questionType;
            }

            public void setQuestionType(String questionType) {
                this.questionType = questionType;
            }

            public Integer getPageCount() {
                return pageCount;
            }

            public void setPageCount(Integer pageCount) {
                this.pageCount = pageCount;
            }

            public Integer getQuestionOptionsCount() {
                return questionOptionsCount;
            }

            public void setQuestionOptionsCount(Integer questionOptionsCount) {
                this.questionOptionsCount = questionOptionsCount;
            }

            public ArrayList<QuestionOptionsTOListDTO> getQuestionOptionsTOList() {
                return questionOptionsTOList;
            }

            public void setQuestionOptionsTOList(ArrayList<QuestionOptionsTOListDTO> questionOptionsTOList) {
                this.questionOptionsTOList = questionOptionsTOList;
            }

            public ArrayList<Integer> getSurveySelectedOptionList() {
                return surveySelectedOptionList;
            }

            public void setSurveySelectedOptionList(ArrayList<Integer> surveySelectedOptionList) {
                this.surveySelectedOptionList = surveySelectedOptionList;
            }

            public ArrayList<TemplatePageToList> getTemplatePageToListArrayList() {
                return templatePageToListArrayList;
            }

            public void setTemplatePageToListArrayList(ArrayList<TemplatePageToList> templatePageToListArrayList) {
                this.templatePageToListArrayList = templatePageToListArrayList;
            }

            public static class TemplatePageToList implements Serializable {

                /**
                 * The JSON key templateImageName maps to imageName. templateId keeps its own name,
                 * and both are stored as strings.
                 */
                @SerializedName("templateImageName")
                String imageName;
                @SerializedName("templateId")
                String templateId;

                public String getImageName() {
                    return imageName;
                }

                public void setImageName(String imageName) {
                    this.imageName = imageName;
                }

                public String getTemplateId() {
                    return templateId;
                }

                public void setTemplateId(String templateId) {
                    this.templateId = templateId;
                }
            }

            public static class QuestionOptionsTOListDTO implements Serializable {

                @SerializedName("optionvalue")
                private String optionvalue;
                @SerializedName("questionOptionId")
                private int questionOptionId;


                public String getOptionvalue() {
                    return optionvalue;
                }

                public void setOptionvalue(String optionvalue) {
                    this.optionvalue = optionvalue;
                }

                public int getQuestionOptionId() {
                    return questionOptionId;
                }

                /**
                 * As with setQuestionId, a null argument throws NullPointerException when unboxed
                 * into the int field.
                 */
                public void setQuestionOptionId(Integer questionOptionId) {
                    this.questionOptionId = questionOptionId;
                }
            }
        }
    }
}
