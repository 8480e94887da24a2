/*
 * Holds the contact form's fields as plain objects that the form screen reads to build its inputs.
 * Only the nested field class is defined here. Each instance is one form field, filled either by a
 * deserializer through the public fields or by code through the setters. It is read back mostly
 * through those public fields, since only apiFieldName and fieldOptions have getters.
 */
package com.cyvafen.fision.model.support;

/**
 * The contact-us web form: each entry of data.webFormData.webFormIssueMapsData[].webFormIssueMapData is one field to
 * show (display type text, menu, hidden or checkbox; required and readonly are 0/1; fieldOptions is the JSON object of
 * choices of a menu or checkbox field). The field is sent back under its apiFieldName.
 */
public class ContactFormResponseModel {

    /**
     * Every field is public as well as having a setter, so a setter call and a direct assignment
     * have the same effect.
     */
    public static class ContactFormIssueFieldData {
        /**
         * Key under which the entered value is sent back, so it must stay exactly as received.
         */
        public String apiFieldName;
        public String columnSpan;
        public String webFormIssueMapId;
        public String displayName;
        public String displayType;
        public String fieldClass;
        /**
         * An int flag, 0 or 1 in the reply; when the reply leaves it out it stays 0.
         */
        public int readonly;
        /**
         * Same 0/1 convention as readonly; a missing value also stays 0.
         */
        public int required;
        public String row;
        public String ruleValidation;
        /**
         * Typed Object because the choices come as a JSON object only for menu and checkbox fields
         * and may be missing for others. Readers must check the runtime type before casting, and
         * null means there are no choices.
         */
        public Object fieldOptions;

        public String getApiFieldName() {
            return apiFieldName;
        }

        public void setApiFieldName(String apiFieldName) {
            this.apiFieldName = apiFieldName;
        }

        public void setColumnSpan(String columnSpan) {
            this.columnSpan = columnSpan;
        }

        public void setWebFormIssueMapId(String webFormIssueMapId) {
            this.webFormIssueMapId = webFormIssueMapId;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setDisplayType(String displayType) {
            this.displayType = displayType;
        }

        public void setFieldClass(String fieldClass) {
            this.fieldClass = fieldClass;
        }

        public void setReadonly(int readonly) {
            this.readonly = readonly;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public void setRow(String row) {
            this.row = row;
        }

        public void setRuleValidation(String ruleValidation) {
            this.ruleValidation = ruleValidation;
        }

        public Object getFieldOptions() {
            return fieldOptions;
        }

        public void setFieldOptions(Object fieldOptions) {
            this.fieldOptions = fieldOptions;
        }
    }
}
