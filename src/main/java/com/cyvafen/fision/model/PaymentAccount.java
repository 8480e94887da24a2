/*
 * Holds a bank account's holder, routing, number and mailing address as strings, and implements
 * Android's Parcelable so an instance can be passed between components in a Bundle or Intent.
 * writeToParcel writes the eight fields in a fixed order, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two lists must change together:
 * a field added to one but not the other shifts every later value into the wrong field.
 */
package com.cyvafen.fision.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentAccount implements Parcelable {

    /**
     * These two constants are offered as account type values; setAccountType accepts any string
     * and does not compare it against them.
     */
    public static final String CHECKING_ACCOUNT = "checking_accounts";
    public static final String SAVINGS_ACCOUNT = "savings_account";

    private String accountType;
    private String accountHolderName;
    private String accountROuting;
    private String accountNumber;
    private String accountAddress;
    private String accountCity;
    private String accountState;
    private String accountZipCode;


    /**
     * Reads the fields in exactly the order writeToParcel writes them; readString returns null
     * where null was written, so unset fields survive the round trip as null.
     */
    private PaymentAccount(Parcel parcel) {
        this.accountType = parcel.readString();
        this.accountHolderName = parcel.readString();
        this.accountROuting = parcel.readString();
        this.accountNumber = parcel.readString();
        this.accountAddress = parcel.readString();
        this.accountCity = parcel.readString();
        this.accountState = parcel.readString();
        this.accountZipCode = parcel.readString();
    }

    public PaymentAccount() {
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(accountType);
        parcel.writeString(accountHolderName);
        parcel.writeString(accountROuting);
        parcel.writeString(accountNumber);
        parcel.writeString(accountAddress);
        parcel.writeString(accountCity);
        parcel.writeString(accountState);
        parcel.writeString(accountZipCode);
    }

    /**
     * Parcelable requires this public static CREATOR field; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<PaymentAccount> CREATOR = new Parcelable.Creator<PaymentAccount>() {
        public PaymentAccount createFromParcel(Parcel in) {
            return new PaymentAccount(in);
        }

        public PaymentAccount[] newArray(int size) {
            return new PaymentAccount[size];
        }
    };

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountROuting() {
        return accountROuting;
    }

    public void setAccountROuting(String accountROuting) {
        this.accountROuting = accountROuting;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public String getAccountCity() {
        return accountCity;
    }

    public void setAccountCity(String accountCity) {
        this.accountCity = accountCity;
    }

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getAccountZipCode() {
        return accountZipCode;
    }

    public void setAccountZipCode(String accountZipCode) {
        this.accountZipCode = accountZipCode;
    }
}
