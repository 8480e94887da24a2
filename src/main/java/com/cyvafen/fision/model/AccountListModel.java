/*
 * Holds one account-list row as three strings fixed at construction. There are no setters, so a
 * changed row needs a new object, and any null passed in is kept and returned as it is.
 */
package com.cyvafen.fision.model;

/**
 * One row of the account list dialog: the account number as shown ("#" + number) and two address lines.
 */
public class AccountListModel {

    private final String accountNumber;
    private final String addressLine1;
    private final String addressLine2;

    public AccountListModel(String accountNumber, String addressLine1, String addressLine2) {
        this.accountNumber = accountNumber;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }
}
