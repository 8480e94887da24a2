/*
 * Holds one service account's address and contact details as eleven String fields with getters and
 * setters. The class implements Serializable and every field is a String, so a whole instance can
 * pass through Java serialization. Because no serialVersionUID is declared, the JVM computes one
 * from the class shape. Adding, removing or renaming a field therefore changes that ID and stops
 * older serialized copies from being read back.
 */
package com.cyvafen.fision.responseModels;

import java.io.Serializable;

public class ServiceAccountInfoResponse implements Serializable {

    private String addressState;

    private String addressCity;

    /**
     * Snake_case and camelCase field names are mixed; each getter and setter repeats its field's
     * name exactly, as in getAccount_number.
     */
    private String account_number;

    private String apt;

    private String post_code;

    private String primary_email;

    private String name;

    private String msa_property;

    /**
     * The spelling primay_number is carried into getPrimay_number and setPrimay_number. Renaming
     * any one of them means renaming all three, and it also changes the serialized form.
     */
    private String primay_number;

    /**
     * addressLine2 and addressLine1 are independent; nothing here combines them with apt, city,
     * state or post_code into one address.
     */
    private String addressLine2;

    private String addressLine1;

    public String getAddressState ()
    {
        return addressState;
    }

    public void setAddressState (String addressState)
    {
        this.addressState = addressState;
    }

    public String getAddressCity ()
    {
        return addressCity;
    }

    public void setAddressCity (String addressCity)
    {
        this.addressCity = addressCity;
    }

    public String getAccount_number ()
    {
        return account_number;
    }

    public void setAccount_number (String account_number)
    {
        this.account_number = account_number;
    }

    public String getApt ()
    {
        return apt;
    }

    public void setApt (String apt)
    {
        this.apt = apt;
    }

    public String getPost_code ()
    {
        return post_code;
    }

    public void setPost_code (String post_code)
    {
        this.post_code = post_code;
    }

    public String getPrimary_email ()
    {
        return primary_email;
    }

    public void setPrimary_email (String primary_email)
    {
        this.primary_email = primary_email;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getMsa_property ()
    {
        return msa_property;
    }

    public void setMsa_property (String msa_property)
    {
        this.msa_property = msa_property;
    }

    public String getPrimay_number ()
    {
        return primay_number;
    }

    public void setPrimay_number (String primay_number)
    {
        this.primay_number = primay_number;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

}
