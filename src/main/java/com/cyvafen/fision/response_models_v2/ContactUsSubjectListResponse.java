/*
 * Container for ContactMethods, a Parcelable holder of one contact-us subject that is filled
 * through setters rather than parsed, so a subject can travel in an Intent or Bundle.
 * writeToParcel writes the four strings, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in the same order.
 */
package com.cyvafen.fision.response_models_v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The contact-us subjects: each entry of data.webFormData.webFormIssuesData after the first (the heading), with its
 * name, description, issue id and issue map code.
 */
public class ContactUsSubjectListResponse {

    public static class ContactMethods implements Parcelable {
        private String contact_content;
        private String issueDec;
        private String id;
        private String code;

        /**
         * Empty constructor, so a subject can be built field by field with the setters.
         */
        public ContactMethods() {
        }

        /**
         * Reads in the same order writeToParcel writes: contact_content, issueDec, id, code. A
         * Parcel has no field names, so changing the order on only one side mixes up the fields.
         */
        protected ContactMethods(Parcel in) {
            contact_content = in.readString();
            issueDec = in.readString();
            id = in.readString();
            code = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR through reflection, so renaming it or
         * making it non-static breaks unparcelling.
         */
        public static final Creator<ContactMethods> CREATOR = new Creator<ContactMethods>() {
            @Override
            public ContactMethods createFromParcel(Parcel in) {
                return new ContactMethods(in);
            }

            @Override
            public ContactMethods[] newArray(int size) {
                return new ContactMethods[size];
            }
        };

        public String getContact_content() {
            return contact_content;
        }

        public void setContact_content(String contact_content) {
            this.contact_content = contact_content;
        }

        public String getIssueDec() {
            return issueDec;
        }

        public void setIssueDec(String issueDec) {
            this.issueDec = issueDec;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, and readString returns it as null.
            dest.writeString(contact_content);
            dest.writeString(issueDec);
            dest.writeString(id);
            dest.writeString(code);
        }
    }
}
