/*
 * Carries one payment method from screen to screen as a Parcelable. A screen fills the fields
 * through setters, and when the card is unparceled CREATOR rebuilds it through the private Parcel
 * constructor. writeToParcel and that constructor must handle the same fields in the same order,
 * because a Parcel holds values without names. Every field except isRecurringCard is a plain
 * String, and nothing here validates or formats them.
 */
package com.cyvafen.fision.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card or bank account that a payment screen fills in and hands to the next screen (review,
 * autopay, JSON request builders) as a Parcelable. The callers set payAmount "-0.0" in the edit
 * and autopay flows, where nothing is paid.
 */
public class PaymentCard implements Parcelable {

    private String payAmount;
    private String cardHolderName;
    private String cardNumber;
    private String cardType;
    private String creditCardType;
    private String expirationDate;
    private String ccvCode;
    private String billingAddress;
    private String billingZipCode;
    private String accountNumber;
    private String accountType;
    private String routingNumber;
    private String nameOnAccount;
    private String checkNumber;
    private String firstName;
    private String lastName;
    private String address;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String ebsCustomerID;
    private String ebsSiteID;
    /**
     * False for a card made with the no-argument constructor until setRecurringCard is called.
     */
    private boolean isRecurringCard;

    /**
     * Leaves every string null. writeString and readString carry null through a parcel, so a
     * partly filled card comes back with the same nulls.
     */
    public PaymentCard() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or moving a field in one
     * method but not the other shifts every later value into the wrong field, for example city
     * read into state.
     */
    private PaymentCard(Parcel in) {
        payAmount = in.readString();
        cardHolderName = in.readString();
        cardNumber = in.readString();
        cardType = in.readString();
        creditCardType = in.readString();
        expirationDate = in.readString();
        ccvCode = in.readString();
        billingAddress = in.readString();
        billingZipCode = in.readString();
        accountNumber = in.readString();
        accountType = in.readString();
        routingNumber = in.readString();
        nameOnAccount = in.readString();
        checkNumber = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        address = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        ebsCustomerID = in.readString();
        ebsSiteID = in.readString();
        // The boolean travels as one byte; writeToParcel writes only 1 or 0, and any nonzero byte
        // reads back as true.
        isRecurringCard = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and a byte, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written first because the constructor reads it first; every write from here to the final
        // byte must match the constructor's read at the same position.
        parcel.writeString(payAmount);
        parcel.writeString(cardHolderName);
        parcel.writeString(cardNumber);
        parcel.writeString(cardType);
        parcel.writeString(creditCardType);
        parcel.writeString(expirationDate);
        parcel.writeString(ccvCode);
        parcel.writeString(billingAddress);
        parcel.writeString(billingZipCode);
        parcel.writeString(accountNumber);
        parcel.writeString(accountType);
        parcel.writeString(routingNumber);
        parcel.writeString(nameOnAccount);
        parcel.writeString(checkNumber);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(address);
        parcel.writeString(address2);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zip);
        parcel.writeString(ebsCustomerID);
        parcel.writeString(ebsSiteID);
        // Last value in the parcel, matching the final readByte in the constructor; new fields
        // must go in the same place in both methods.
        parcel.writeByte((byte) (isRecurringCard ? 1 : 0));
    }

    /**
     * Android reads this public static CREATOR field to rebuild the card on the receiving side;
     * unparceling fails without it.
     */
    public static final Parcelable.Creator<PaymentCard> CREATOR = new Parcelable.Creator<PaymentCard>() {
        public PaymentCard createFromParcel(Parcel in) {
            return new PaymentCard(in);
        }

        // Used when an array of cards is unparceled; the array starts with null slots for the
        // caller to fill.
        public PaymentCard[] newArray(int size) {
            return new PaymentCard[size];
        }
    };

    /**
     * Kept as a String, not a number; flows that pay nothing set "-0.0", so code that parses it
     * must accept that value.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getCcvCode() {
        return ccvCode;
    }

    public void setCcvCode(String ccvCode) {
        this.ccvCode = ccvCode;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getBillingZipCode() {
        return billingZipCode;
    }

    public void setBillingZipCode(String billingZipCode) {
        this.billingZipCode = billingZipCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getNameOnAccount() {
        return nameOnAccount;
    }

    public void setNameOnAccount(String nameOnAccount) {
        this.nameOnAccount = nameOnAccount;
    }

    /**
     * Note the lower-case c in getcheckNumber and setcheckNumber; callers must use the names as
     * written.
     */
    public String getcheckNumber() {
        return checkNumber;
    }

    public void setcheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getEBSCustomerID() {
        return ebsCustomerID;
    }

    public void setEBSCustomerID(String ebsCustomerID) {
        this.ebsCustomerID = ebsCustomerID;
    }

    public String getEBSSiteID() {
        return ebsSiteID;
    }

    public void setEBSSiteID(String ebsSiteID) {
        this.ebsSiteID = ebsSiteID;
    }

    /**
     * The getter and setter names do not share a stem (getIsRecurringCard, setRecurringCard), so
     * callers use each exactly as written.
     */
    public boolean getIsRecurringCard() {
        return isRecurringCard;
    }

    public void setRecurringCard(boolean isRecurringCard) {
        this.isRecurringCard = isRecurringCard;
    }
}
