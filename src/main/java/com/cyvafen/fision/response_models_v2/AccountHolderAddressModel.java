/*
 * Holds one account holder's address parts and name as plain strings in a Serializable model.
 * Every getter turns an unset (null) field into an empty string, so callers can join or compare
 * results without null checks. Each setter stores its argument as given, null included. toString
 * reads the fields directly and covers only a subset of them.
 */
package com.cyvafen.fision.response_models_v2;

import java.io.Serializable;

public class AccountHolderAddressModel implements Serializable {

    /**
     * All fields start null, and only the getters map null to "". Both formatted and Formatted are
     * declared here, and getFormatted/setFormatted work on Formatted.
     */
    private String street2,post,zip,direction,street,state,apartment,
            number,plus4,type,country,city,ccFormatted,addr2,
            county,addr3,addr4,attn,prefix,lot,pobox,incareof,suite,
            addr1,formatted,Formatted,firstName,middleName,lastName;

    /**
     * This shows the pattern every getter in the class follows: after setStreet2(null),
     * getStreet2() yields "" rather than null, so an empty result cannot tell "never set" apart
     * from "set to empty".
     */
    public String getStreet2() {
        return street2 != null ? street2 : "";
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getPost() {
        return post != null ? post : "";
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getDirection() {
        return direction != null ? direction : "";
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStreet() {
        return street != null ? street : "";
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getApartment() {
        return apartment != null ? apartment : "";
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getNumber() {
        return number != null ? number : "";
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type != null ? type : "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCountry() {
        return country != null ? country : "";
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCounty() {
        return county != null ? county : "";
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAttn() {
        return attn != null ? attn : "";
    }

    public void setAttn(String attn) {
        this.attn = attn;
    }

    public String getPrefix() {
        return prefix != null ? prefix : "";
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getLot() {
        return lot != null ? lot : "";
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getPobox() {
        return pobox != null ? pobox : "";
    }

    public void setPobox(String pobox) {
        this.pobox = pobox;
    }

    public String getIncareof() {
        return incareof != null ? incareof : "";
    }

    public void setIncareof(String incareof) {
        this.incareof = incareof;
    }

    public String getSuite() {
        return suite != null ? suite : "";
    }

    public void setSuite(String suite) {
        this.suite = suite;
    }

    public String getZip() {
        return zip != null ? zip : "";
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCcFormatted() {
        return ccFormatted != null ? ccFormatted : "";
    }

    public void setCcFormatted(String ccFormatted) {
        this.ccFormatted = ccFormatted;
    }

    /**
     * addr1 is read the same way as addr2 to addr4. The four lines are independent fields, and
     * nothing here builds one from the others.
     */
    public String getAddr1() {
        return addr1 != null ? addr1 : "";
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return addr2 != null ? addr2 : "";
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getAddr3() {
        return addr3 != null ? addr3 : "";
    }

    public void setAddr3(String addr3) {
        this.addr3 = addr3;
    }

    public String getAddr4() {
        return addr4 != null ? addr4 : "";
    }

    public void setAddr4(String addr4) {
        this.addr4 = addr4;
    }

    public String getState() {
        return state != null ? state : "";
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPlus4() {
        return plus4 != null ? plus4 : "";
    }

    public void setPlus4(String plus4) {
        this.plus4 = plus4;
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The name parts are stored separately, and no getter joins them. A caller that wants a full
     * name must combine firstName, middleName and lastName itself, and each missing part comes
     * back as "".
     */
    public String getFirstName() {
        return firstName != null ? firstName : "";
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName != null ? middleName : "";
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName != null ? lastName : "";
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Reads the capitalized Formatted field, so only setFormatted affects what this returns. The
     * lowercase formatted field has no accessor in this class.
     */
    public String getFormatted() {
        return Formatted != null ? Formatted : "" ;
    }

    /**
     * Writes only Formatted. The lowercase formatted field keeps whatever value it already had.
     */
    public void setFormatted(String formatted) {
        Formatted = formatted;
    }

    /**
     * Prints raw field values, so unset fields show as the text null here even though their
     * getters return "". Fields such as street, country and Formatted are left out. The labels are
     * printed exactly as written in the string.
     */
    @Override
    public String toString() {
        return "ClassPojo [zip = " + zip + ", ccFormatted = " + ccFormatted + ", addr1 = " + addr1 + ", addr2 = " + addr2 + ", addr3 = " + addr3 + ", addr4 = " + addr4 + ", state = " + state + ", plus4 = " + plus4 + ", fisrtName = " + firstName + ", middletName = " + middleName + ", lastName = " + lastName + ", city = " + city + "]";
    }
}
