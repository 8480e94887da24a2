/*
 * Models the answer to an ownership check as nested read-only objects. getData() leads to
 * CustomerData, with the account's ids, names and contact details, and to UserData, which holds
 * one username. Only getters exist, so every value comes from whatever fills the fields, and each
 * nested object and field stays null until then.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply to an ownership check (PIN, encrypted customer number): data.customerData is the customer
 * whose account was proven, data.userData the user already registered to it, if any.
 */
public class VerifPinResponse extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private CustomerData customerData;
        private UserData userData;

        public CustomerData getCustomerData() {
            return customerData;
        }

        public UserData getUserData() {
            return userData;
        }
    }

    public static class CustomerData {
        /**
         * Both ebs ids are kept as strings exactly as received; nothing here parses or checks
         * them.
         */
        private String ebsCustomerId;
        private String ebsSiteId;
        private String firstName;
        private String lastName;
        private String email;
        private String mobilePhone;
        /**
         * Mobile and home phone are separate fields, and either can be null without the other.
         */
        private String homePhone;

        public String getEbsCustomerId() {
            return ebsCustomerId;
        }

        public String getEbsSiteId() {
            return ebsSiteId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getHomePhone() {
            return homePhone;
        }
    }

    public static class UserData {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
