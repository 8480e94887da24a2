/*
 * Holds one response as a tree of mutable beans. The outer object carries one Data node, and that
 * node links a CustomerData record (with its SiteAddressData) and a StatementData record (with a
 * BillingAddress, an array of LedgerProductData rows and an untyped subtotal list). Every getter
 * returns the stored reference and every setter overwrites it, with no validation, defaulting or
 * copying, so all holders share the same nested objects. Every nested type except CustomerData is
 * an inner class, so each of their instances is bound to an enclosing GetBillingAddressDateWise2.
 * Each toString concatenates its fields into one line, pulling in the toString output of nested
 * objects.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds one field, data, to what HotwireBaseResponse carries. No serialVersionUID is declared here
 * or in any nested class, so the JVM derives one from each class's shape. Adding, removing or
 * retyping a member changes that value, and instances serialized before the change then fail to
 * deserialize.
 */
public class GetBillingAddressDateWise2 extends HotwireBaseResponse implements Serializable {

    /**
     * Starts as null because no constructor assigns it. Until setData runs, getData returns null,
     * so code that walks data, then statementData, then billingAddress must check each level for
     * null.
     */
    private Data data;

    /**
     * Returns the live Data reference, not a copy, so changes made through it are seen by every
     * other holder of this response.
     */
    public Data getData ()
    {
        return data;
    }

    /**
     * Replaces the reference outright, and null clears it. Because Data is an inner class, a Data
     * created through another response object stays bound to that other object even after it is
     * stored here.
     */
    public void setData (Data data)
    {
        this.data = data;
    }

    /**
     * Non-static inner class, so it is created with an expression such as response.new Data().
     * Each instance keeps a hidden reference to that enclosing response, so serializing a Data
     * also serializes the whole enclosing response. Like the other nested classes, it does not
     * override equals or hashCode, so two instances compare equal only when they are the same
     * object.
     */
    public class Data implements Serializable
    {
        /**
         * CustomerData is a static nested class, so a value for this field can be built without an
         * enclosing response, unlike the type of statementData.
         */
        private CustomerData customerData;

        /**
         * StatementData is an inner class, so any value for this field must be created through an
         * existing GetBillingAddressDateWise2 instance.
         */
        private StatementData statementData;

        public StatementData getStatementData ()
        {
            return statementData;
        }

        public void setStatementData (StatementData statementData)
        {
            this.statementData = statementData;
        }

        public CustomerData getCustomerData ()
        {
            return customerData;
        }

        public void setCustomerData (CustomerData customerData)
        {
            this.customerData = customerData;
        }

        /**
         * Prints statementData before customerData, the reverse of the field order. A null member
         * prints as the text null, and a non-null member contributes its own full dump, so the
         * result can be long. Every class here uses the same ClassPojo label, so the label alone
         * does not identify which type produced a line.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [statementData = "+statementData+", customerData = "+customerData+"]";
        }
    }

    /**
     * Holds one postal address as fourteen independent Strings. Nothing here checks their format
     * or ties one field to another, so each value is kept exactly as the setter received it.
     */
    public class BillingAddress implements Serializable
    {
        /**
         * Kept as text, so leading zeros and any punctuation stay exactly as supplied, and no
         * numeric conversion happens here.
         */
        private String zip;

        /**
         * formatted and ccFormatted are stored values, not computed from the component fields.
         * Updating street or city therefore leaves both unchanged until they are set again.
         */
        private String formatted;

        private String direction;

        private String street;

        private String state;

        private String number;

        private String plus4;

        private String type;

        private String city;

        private String unit;

        private String ccFormatted;

        private String county;

        private String attn;

        private String prefix;

        public String getZip ()
        {
            return zip;
        }

        public void setZip (String zip)
        {
            this.zip = zip;
        }

        public String getFormatted ()
        {
            return formatted;
        }

        public void setFormatted (String formatted)
        {
            this.formatted = formatted;
        }

        public String getDirection ()
        {
            return direction;
        }

        public void setDirection (String direction)
        {
            this.direction = direction;
        }

        public String getStreet ()
        {
            return street;
        }

        public void setStreet (String street)
        {
            this.street = street;
        }

        public String getState ()
        {
            return state;
        }

        public void setState (String state)
        {
            this.state = state;
        }

        public String getNumber ()
        {
            return number;
        }

        public void setNumber (String number)
        {
            this.number = number;
        }

        public String getPlus4 ()
        {
            return plus4;
        }

        public void setPlus4 (String plus4)
        {
            this.plus4 = plus4;
        }

        public String getType ()
        {
            return type;
        }

        public void setType (String type)
        {
            this.type = type;
        }

        public String getCity ()
        {
            return city;
        }

        public void setCity (String city)
        {
            this.city = city;
        }

        public String getUnit ()
        {
            return unit;
        }

        public void setUnit (String unit)
        {
            this.unit = unit;
        }

        public String getCcFormatted ()
        {
            return ccFormatted;
        }

        public void setCcFormatted (String ccFormatted)
        {
            this.ccFormatted = ccFormatted;
        }

        public String getCounty ()
        {
            return county;
        }

        public void setCounty (String county)
        {
            this.county = county;
        }

        public String getAttn ()
        {
            return attn;
        }

        public void setAttn (String attn)
        {
            this.attn = attn;
        }

        public String getPrefix ()
        {
            return prefix;
        }

        public void setPrefix (String prefix)
        {
            this.prefix = prefix;
        }

        /**
         * Prints the same field set, in the same order and with the same label, as
         * SiteAddressData.toString. A billing address and a site address holding equal values give
         * identical text, so only the surrounding dump shows which one it is.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [zip = "+zip+", formatted = "+formatted+", direction = "+direction+", street = "+street+", state = "+state+", number = "+number+", plus4 = "+plus4+", type = "+type+", city = "+city+", unit = "+unit+", ccFormatted = "+ccFormatted+", county = "+county+", attn = "+attn+", prefix = "+prefix+"]";
        }
    }

    /**
     * Pairs a name with a subtotal, both as text. The class name is also used, unchanged, as a
     * field name in StatementSubtotals.
     */
    public class FISIONVIDEO implements Serializable
    {
        private String productServiceName;

        /**
         * Stored as a String, so adding subtotals together requires the caller to parse each one,
         * and a null or unparsable value fails only at that point.
         */
        private String productSubtotal;

        public String getProductServiceName ()
        {
            return productServiceName;
        }

        public void setProductServiceName (String productServiceName)
        {
            this.productServiceName = productServiceName;
        }

        public String getProductSubtotal ()
        {
            return productSubtotal;
        }

        public void setProductSubtotal (String productSubtotal)
        {
            this.productSubtotal = productSubtotal;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [productServiceName = "+productServiceName+", productSubtotal = "+productSubtotal+"]";
        }
    }

    /**
     * Wraps a single FISIONVIDEO entry. StatementData.statementSubtotals is typed List<Object>, so
     * the elements placed there are not required to be of this type.
     */
    public class StatementSubtotals implements Serializable
    {
        /**
         * The field and its type share the name FISIONVIDEO. Java tells them apart by position,
         * and inside method bodies the bare name means the field, because a variable name obscures
         * a type name that is spelled the same.
         */
        private FISIONVIDEO FISIONVIDEO;

        /**
         * Returns the stored entry itself, or null if setFISIONVIDEO was never called.
         */
        public FISIONVIDEO getFISIONVIDEO ()
        {
            return FISIONVIDEO;
        }

        /**
         * The parameter shadows the field, so the this. prefix is what makes the assignment reach
         * the field. Without it, the parameter would be assigned to itself and the field would
         * stay null.
         */
        public void setFISIONVIDEO (FISIONVIDEO FISIONVIDEO)
        {
            this.FISIONVIDEO = FISIONVIDEO;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [FISIONVIDEO = "+FISIONVIDEO+"]";
        }
    }

    /**
     * One ledger row in which every field is a String. Prices, dates, orders and flags all arrive
     * as text, and none of them is parsed or checked here.
     */
    public class LedgerProductData implements Serializable
    {
        private String ratecode;

        private String ratecodeServicePointDesc;

        private String productServiceName;

        private String productDescription;

        private String ratecodeServicePoint;

        /**
         * ratecodePrice, ledgerAmount and ratecodePromotionAmount are text, so no rounding, sign
         * or currency handling happens here. Callers that convert them to numbers decide how to
         * treat null or blank values.
         */
        private String ratecodePrice;

        private String productGroupCode;

        private String ledgerAmount;

        private String ratecodePromotionAmount;

        private String productFootnote;

        private String productServiceCode;

        /**
         * productServiceOrder, productGroupOrder and productOrder are Strings, so sorting on them
         * directly compares text, not numbers. For example, "10".compareTo("9") is negative
         * because '1' sorts before '9', so row 10 would come before row 9.
         */
        private String productServiceOrder;

        private String productGroupOrder;

        /**
         * ledgerDate and ledgerCycleDate are raw text with no parsing. Comparing them as strings
         * gives date order only when the supplied format is fixed-width and runs from the largest
         * unit to the smallest.
         */
        private String ledgerDate;

        private String ledgerDescription;

        private String productOrder;

        /**
         * A String rather than a boolean, so a test must compare its text with equals. A null
         * value means it was never set.
         */
        private String isBulk;

        private String ratecodeReportingCenterLongDesc;

        private String ratecodePriceFrequency;

        private String ratecodePromotionId;

        private String productCode;

        private String ratecodeReportingCenter;

        private String ledgerCycleDate;

        private String ledgerCategory;

        private String ratecodeServiceGroupDesc;

        private String ledgerCategoryGroup;

        private String ledgerDetailDescription;

        private String ratecodePromotionDescription;

        private String ledgerCategoryName;

        private String ratecodeServiceGroup;

        private String ratecodeLongDesc;

        private String productPricingType;

        private String productRatecode;

        private String productGroupName;

        private String productShortDescription;

        private String productName;

        private String ratecodeSvcClass3;

        private String ratecodeCategory;

        private String ratecodeSvcClass2;

        private String ratecodeSvcClass1;

        /**
         * Like every accessor in this class, it returns or stores the reference with no trimming
         * or null check.
         */
        public String getRatecode ()
        {
            return ratecode;
        }

        public void setRatecode (String ratecode)
        {
            this.ratecode = ratecode;
        }

        public String getRatecodeServicePointDesc ()
        {
            return ratecodeServicePointDesc;
        }

        public void setRatecodeServicePointDesc (String ratecodeServicePointDesc)
        {
            this.ratecodeServicePointDesc = ratecodeServicePointDesc;
        }

        public String getProductServiceName ()
        {
            return productServiceName;
        }

        public void setProductServiceName (String productServiceName)
        {
            this.productServiceName = productServiceName;
        }

        public String getProductDescription ()
        {
            return productDescription;
        }

        public void setProductDescription (String productDescription)
        {
            this.productDescription = productDescription;
        }

        public String getRatecodeServicePoint ()
        {
            return ratecodeServicePoint;
        }

        public void setRatecodeServicePoint (String ratecodeServicePoint)
        {
            this.ratecodeServicePoint = ratecodeServicePoint;
        }

        public String getRatecodePrice ()
        {
            return ratecodePrice;
        }

        public void setRatecodePrice (String ratecodePrice)
        {
            this.ratecodePrice = ratecodePrice;
        }

        public String getProductGroupCode ()
        {
            return productGroupCode;
        }

        public void setProductGroupCode (String productGroupCode)
        {
            this.productGroupCode = productGroupCode;
        }

        public String getLedgerAmount ()
        {
            return ledgerAmount;
        }

        public void setLedgerAmount (String ledgerAmount)
        {
            this.ledgerAmount = ledgerAmount;
        }

        public String getRatecodePromotionAmount ()
        {
            return ratecodePromotionAmount;
        }

        public void setRatecodePromotionAmount (String ratecodePromotionAmount)
        {
            this.ratecodePromotionAmount = ratecodePromotionAmount;
        }

        public String getProductFootnote ()
        {
            return productFootnote;
        }

        public void setProductFootnote (String productFootnote)
        {
            this.productFootnote = productFootnote;
        }

        public String getProductServiceCode ()
        {
            return productServiceCode;
        }

        public void setProductServiceCode (String productServiceCode)
        {
            this.productServiceCode = productServiceCode;
        }

        public String getProductServiceOrder ()
        {
            return productServiceOrder;
        }

        public void setProductServiceOrder (String productServiceOrder)
        {
            this.productServiceOrder = productServiceOrder;
        }

        public String getProductGroupOrder ()
        {
            return productGroupOrder;
        }

        public void setProductGroupOrder (String productGroupOrder)
        {
            this.productGroupOrder = productGroupOrder;
        }

        public String getLedgerDate ()
        {
            return ledgerDate;
        }

        public void setLedgerDate (String ledgerDate)
        {
            this.ledgerDate = ledgerDate;
        }

        public String getLedgerDescription ()
        {
            return ledgerDescription;
        }

        public void setLedgerDescription (String ledgerDescription)
        {
            this.ledgerDescription = ledgerDescription;
        }

        public String getProductOrder ()
        {
            return productOrder;
        }

        public void setProductOrder (String productOrder)
        {
            this.productOrder = productOrder;
        }

        public String getIsBulk ()
        {
            return isBulk;
        }

        public void setIsBulk (String isBulk)
        {
            this.isBulk = isBulk;
        }

        public String getRatecodeReportingCenterLongDesc ()
        {
            return ratecodeReportingCenterLongDesc;
        }

        public void setRatecodeReportingCenterLongDesc (String ratecodeReportingCenterLongDesc)
        {
            this.ratecodeReportingCenterLongDesc = ratecodeReportingCenterLongDesc;
        }

        public String getRatecodePriceFrequency ()
        {
            return ratecodePriceFrequency;
        }

        public void setRatecodePriceFrequency (String ratecodePriceFrequency)
        {
            this.ratecodePriceFrequency = ratecodePriceFrequency;
        }

        public String getRatecodePromotionId ()
        {
            return ratecodePromotionId;
        }

        public void setRatecodePromotionId (String ratecodePromotionId)
        {
            this.ratecodePromotionId = ratecodePromotionId;
        }

        public String getProductCode ()
        {
            return productCode;
        }

        public void setProductCode (String productCode)
        {
            this.productCode = productCode;
        }

        public String getRatecodeReportingCenter ()
        {
            return ratecodeReportingCenter;
        }

        public void setRatecodeReportingCenter (String ratecodeReportingCenter)
        {
            this.ratecodeReportingCenter = ratecodeReportingCenter;
        }

        public String getLedgerCycleDate ()
        {
            return ledgerCycleDate;
        }

        public void setLedgerCycleDate (String ledgerCycleDate)
        {
            this.ledgerCycleDate = ledgerCycleDate;
        }

        public String getLedgerCategory ()
        {
            return ledgerCategory;
        }

        public void setLedgerCategory (String ledgerCategory)
        {
            this.ledgerCategory = ledgerCategory;
        }

        public String getRatecodeServiceGroupDesc ()
        {
            return ratecodeServiceGroupDesc;
        }

        public void setRatecodeServiceGroupDesc (String ratecodeServiceGroupDesc)
        {
            this.ratecodeServiceGroupDesc = ratecodeServiceGroupDesc;
        }

        public String getLedgerCategoryGroup ()
        {
            return ledgerCategoryGroup;
        }

        public void setLedgerCategoryGroup (String ledgerCategoryGroup)
        {
            this.ledgerCategoryGroup = ledgerCategoryGroup;
        }

        public String getLedgerDetailDescription ()
        {
            return ledgerDetailDescription;
        }

        public void setLedgerDetailDescription (String ledgerDetailDescription)
        {
            this.ledgerDetailDescription = ledgerDetailDescription;
        }

        public String getRatecodePromotionDescription ()
        {
            return ratecodePromotionDescription;
        }

        public void setRatecodePromotionDescription (String ratecodePromotionDescription)
        {
            this.ratecodePromotionDescription = ratecodePromotionDescription;
        }

        public String getLedgerCategoryName ()
        {
            return ledgerCategoryName;
        }

        public void setLedgerCategoryName (String ledgerCategoryName)
        {
            this.ledgerCategoryName = ledgerCategoryName;
        }

        public String getRatecodeServiceGroup ()
        {
            return ratecodeServiceGroup;
        }

        public void setRatecodeServiceGroup (String ratecodeServiceGroup)
        {
            this.ratecodeServiceGroup = ratecodeServiceGroup;
        }

        public String getRatecodeLongDesc ()
        {
            return ratecodeLongDesc;
        }

        public void setRatecodeLongDesc (String ratecodeLongDesc)
        {
            this.ratecodeLongDesc = ratecodeLongDesc;
        }

        public String getProductPricingType ()
        {
            return productPricingType;
        }

        public void setProductPricingType (String productPricingType)
        {
            this.productPricingType = productPricingType;
        }

        public String getProductRatecode ()
        {
            return productRatecode;
        }

        public void setProductRatecode (String productRatecode)
        {
            this.productRatecode = productRatecode;
        }

        public String getProductGroupName ()
        {
            return productGroupName;
        }

        public void setProductGroupName (String productGroupName)
        {
            this.productGroupName = productGroupName;
        }

        public String getProductShortDescription ()
        {
            return productShortDescription;
        }

        public void setProductShortDescription (String productShortDescription)
        {
            this.productShortDescription = productShortDescription;
        }

        public String getProductName ()
        {
            return productName;
        }

        public void setProductName (String productName)
        {
            this.productName = productName;
        }

        public String getRatecodeSvcClass3 ()
        {
            return ratecodeSvcClass3;
        }

        public void setRatecodeSvcClass3 (String ratecodeSvcClass3)
        {
            this.ratecodeSvcClass3 = ratecodeSvcClass3;
        }

        public String getRatecodeCategory ()
        {
            return ratecodeCategory;
        }

        public void setRatecodeCategory (String ratecodeCategory)
        {
            this.ratecodeCategory = ratecodeCategory;
        }

        public String getRatecodeSvcClass2 ()
        {
            return ratecodeSvcClass2;
        }

        public void setRatecodeSvcClass2 (String ratecodeSvcClass2)
        {
            this.ratecodeSvcClass2 = ratecodeSvcClass2;
        }

        public String getRatecodeSvcClass1 ()
        {
            return ratecodeSvcClass1;
        }

        public void setRatecodeSvcClass1 (String ratecodeSvcClass1)
        {
            this.ratecodeSvcClass1 = ratecodeSvcClass1;
        }

        /**
         * Dumps all forty fields in declaration order. Null fields print as the text null, so a
         * row where only a few setters ran still produces the full-length line.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [ratecode = "+ratecode+", ratecodeServicePointDesc = "+ratecodeServicePointDesc+", productServiceName = "+productServiceName+", productDescription = "+productDescription+", ratecodeServicePoint = "+ratecodeServicePoint+", ratecodePrice = "+ratecodePrice+", productGroupCode = "+productGroupCode+", ledgerAmount = "+ledgerAmount+", ratecodePromotionAmount = "+ratecodePromotionAmount+", productFootnote = "+productFootnote+", productServiceCode = "+productServiceCode+", productServiceOrder = "+productServiceOrder+", productGroupOrder = "+productGroupOrder+", ledgerDate = "+ledgerDate+", ledgerDescription = "+ledgerDescription+", productOrder = "+productOrder+", isBulk = "+isBulk+", ratecodeReportingCenterLongDesc = "+ratecodeReportingCenterLongDesc+", ratecodePriceFrequency = "+ratecodePriceFrequency+", ratecodePromotionId = "+ratecodePromotionId+", productCode = "+productCode+", ratecodeReportingCenter = "+ratecodeReportingCenter+", ledgerCycleDate = "+ledgerCycleDate+", ledgerCategory = "+ledgerCategory+", ratecodeServiceGroupDesc = "+ratecodeServiceGroupDesc+", ledgerCategoryGroup = "+ledgerCategoryGroup+", ledgerDetailDescription = "+ledgerDetailDescription+", ratecodePromotionDescription = "+ratecodePromotionDescription+", ledgerCategoryName = "+ledgerCategoryName+", ratecodeServiceGroup = "+ratecodeServiceGroup+", ratecodeLongDesc = "+ratecodeLongDesc+", productPricingType = "+productPricingType+", productRatecode = "+productRatecode+", productGroupName = "+productGroupName+", productShortDescription = "+productShortDescription+", productName = "+productName+", ratecodeSvcClass3 = "+ratecodeSvcClass3+", ratecodeCategory = "+ratecodeCategory+", ratecodeSvcClass2 = "+ratecodeSvcClass2+", ratecodeSvcClass1 = "+ratecodeSvcClass1+"]";
        }
    }

    /**
     * One statement: identifiers, totals, dates, the billing address, the ledger rows and the
     * subtotal list. The amount fields are independent Strings, and nothing here computes one from
     * another or checks that they agree.
     */
    public class StatementData implements Serializable
    {
        /**
         * ebsCustomerId and ebsSiteId also appear in CustomerData. Those copies are separate
         * fields, and nothing here keeps the two pairs equal.
         */
        private String ebsCustomerId;

        /**
         * An untyped list, so an element may be any object. Readers must test each element's type
         * before casting, and a wrong cast throws ClassCastException where it is used. For Java
         * serialization, both the list and each element must be Serializable at runtime, or
         * writing this object throws NotSerializableException.
         */
        private List<Object> statementSubtotals;

        private String ebsSiteId;

        private String statementDate;

        private String credits;

        /**
         * An array, so the getter hands out the same array object. A caller that writes into it
         * changes this statement's rows. A null field and an empty array are distinct states, and
         * code that loops over the rows must handle null first.
         */
        private LedgerProductData[] ledgerProductData;

        /**
         * statementAmt, beginningBalance, payments, credits, currentCharges, pastDueAmt and
         * amountDue are all text. Any arithmetic across them needs parsing, and setting one never
         * updates another.
         */
        private String statementAmt;

        private String beginningBalance;

        private String payments;

        private BillingAddress billingAddress;

        private String amountDue;

        /**
         * dueDate and statementDate are unparsed Strings, so any date comparison depends on the
         * caller parsing them in a consistent format.
         */
        private String dueDate;

        private String currentCharges;

        private String pastDueAmt;

        public String getEbsCustomerId ()
        {
            return ebsCustomerId;
        }

        public void setEbsCustomerId (String ebsCustomerId)
        {
            this.ebsCustomerId = ebsCustomerId;
        }

        /**
         * Returns the stored list itself. Adding or removing through it changes this statement,
         * and it is null if no list was ever set.
         */
        public List<Object> getStatementSubtotals ()
        {
            return statementSubtotals;
        }

        /**
         * Stores the caller's list without copying it, so later changes the caller makes to that
         * list show up here.
         */
        public void setStatementSubtotals (List<Object> statementSubtotals)
        {
            this.statementSubtotals = statementSubtotals;
        }

        public String getEbsSiteId ()
        {
            return ebsSiteId;
        }

        public void setEbsSiteId (String ebsSiteId)
        {
            this.ebsSiteId = ebsSiteId;
        }

        public String getStatementDate ()
        {
            return statementDate;
        }

        public void setStatementDate (String statementDate)
        {
            this.statementDate = statementDate;
        }

        public String getCredits ()
        {
            return credits;
        }

        public void setCredits (String credits)
        {
            this.credits = credits;
        }

        /**
         * Returns the internal array reference, not a clone.
         */
        public LedgerProductData[] getLedgerProductData ()
        {
            return ledgerProductData;
        }

        /**
         * Keeps the caller's array as is, so later writes the caller makes into that array also
         * change this statement's rows.
         */
        public void setLedgerProductData (LedgerProductData[] ledgerProductData)
        {
            this.ledgerProductData = ledgerProductData;
        }

        public String getStatementAmt ()
        {
            return statementAmt;
        }

        public void setStatementAmt (String statementAmt)
        {
            this.statementAmt = statementAmt;
        }

        public String getBeginningBalance ()
        {
            return beginningBalance;
        }

        public void setBeginningBalance (String beginningBalance)
        {
            this.beginningBalance = beginningBalance;
        }

        public String getPayments ()
        {
            return payments;
        }

        public void setPayments (String payments)
        {
            this.payments = payments;
        }

        /**
         * Returns the shared BillingAddress object, or null if none was set.
         */
        public BillingAddress getBillingAddress ()
        {
            return billingAddress;
        }

        /**
         * BillingAddress is an inner class, so the value passed here must have been created
         * through an enclosing response object.
         */
        public void setBillingAddress (BillingAddress billingAddress)
        {
            this.billingAddress = billingAddress;
        }

        public String getAmountDue ()
        {
            return amountDue;
        }

        public void setAmountDue (String amountDue)
        {
            this.amountDue = amountDue;
        }

        public String getDueDate ()
        {
            return dueDate;
        }

        public void setDueDate (String dueDate)
        {
            this.dueDate = dueDate;
        }

        public String getCurrentCharges ()
        {
            return currentCharges;
        }

        public void setCurrentCharges (String currentCharges)
        {
            this.currentCharges = currentCharges;
        }

        public String getPastDueAmt ()
        {
            return pastDueAmt;
        }

        public void setPastDueAmt (String pastDueAmt)
        {
            this.pastDueAmt = pastDueAmt;
        }

        /**
         * ledgerProductData is concatenated as an array, so it prints the array's default
         * type-and-hash form instead of the rows. statementSubtotals prints through the list's own
         * toString, and billingAddress goes through BillingAddress.toString.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [ebsCustomerId = "+ebsCustomerId+", statementSubtotals = "+statementSubtotals+", ebsSiteId = "+ebsSiteId+", statementDate = "+statementDate+", credits = "+credits+", ledgerProductData = "+ledgerProductData+", statementAmt = "+statementAmt+", beginningBalance = "+beginningBalance+", payments = "+payments+", billingAddress = "+billingAddress+", amountDue = "+amountDue+", dueDate = "+dueDate+", currentCharges = "+currentCharges+", pastDueAmt = "+pastDueAmt+"]";
        }
    }

    /**
     * Has the same fourteen text fields as BillingAddress but is a separate class, so a value of
     * one type cannot be assigned where the other is expected. Copying between them means calling
     * each setter in turn.
     */
    public class SiteAddressData implements Serializable
    {
        private String zip;

        private String formatted;

        private String direction;

        private String street;

        private String state;

        private String number;

        private String plus4;

        private String type;

        private String city;

        private String unit;

        private String ccFormatted;

        private String county;

        private String attn;

        private String prefix;

        public String getZip ()
        {
            return zip;
        }

        public void setZip (String zip)
        {
            this.zip = zip;
        }

        public String getFormatted ()
        {
            return formatted;
        }

        public void setFormatted (String formatted)
        {
            this.formatted = formatted;
        }

        public String getDirection ()
        {
            return direction;
        }

        public void setDirection (String direction)
        {
            this.direction = direction;
        }

        public String getStreet ()
        {
            return street;
        }

        public void setStreet (String street)
        {
            this.street = street;
        }

        public String getState ()
        {
            return state;
        }

        public void setState (String state)
        {
            this.state = state;
        }

        public String getNumber ()
        {
            return number;
        }

        public void setNumber (String number)
        {
            this.number = number;
        }

        public String getPlus4 ()
        {
            return plus4;
        }

        public void setPlus4 (String plus4)
        {
            this.plus4 = plus4;
        }

        public String getType ()
        {
            return type;
        }

        public void setType (String type)
        {
            this.type = type;
        }

        public String getCity ()
        {
            return city;
        }

        public void setCity (String city)
        {
            this.city = city;
        }

        public String getUnit ()
        {
            return unit;
        }

        public void setUnit (String unit)
        {
            this.unit = unit;
        }

        public String getCcFormatted ()
        {
            return ccFormatted;
        }

        public void setCcFormatted (String ccFormatted)
        {
            this.ccFormatted = ccFormatted;
        }

        public String getCounty ()
        {
            return county;
        }

        public void setCounty (String county)
        {
            this.county = county;
        }

        public String getAttn ()
        {
            return attn;
        }

        public void setAttn (String attn)
        {
            this.attn = attn;
        }

        public String getPrefix ()
        {
            return prefix;
        }

        public void setPrefix (String prefix)
        {
            this.prefix = prefix;
        }

        /**
         * Produces the same layout as BillingAddress.toString, so equal values in both classes
         * give identical text.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [zip = "+zip+", formatted = "+formatted+", direction = "+direction+", street = "+street+", state = "+state+", number = "+number+", plus4 = "+plus4+", type = "+type+", city = "+city+", unit = "+unit+", ccFormatted = "+ccFormatted+", county = "+county+", attn = "+attn+", prefix = "+prefix+"]";
        }
    }

   /**
    * Static nested, so it can be constructed without an enclosing response. Its siteAddressData
    * field, however, holds an inner-class type whose instances still need an enclosing
    * GetBillingAddressDateWise2 to be created.
    */
   public static class CustomerData implements Serializable
    {
        private String lastName;

        private String ebsCustomerId;

        /**
         * Starts as null, so code reading address parts through getSiteAddressData must check for
         * null first.
         */
        private SiteAddressData siteAddressData;

        /**
         * paperlessActive, hasSecurityQuestion, autoPayment, hasPin, echeckFlag and eppFlg are
         * Strings, not booleans, so there is no fixed set of values here. Compare them by text
         * with equals, because == compares references.
         */
        private String paperlessActive;

        /**
         * status and statusDesc are stored separately, and setting one does not update the other.
         */
        private String status;

        private String ebsSiteId;

        private String hasSecurityQuestion;

        private String autoPayment;

        /**
         * The phone and email fields are free text with no format check, so they may hold any
         * string or null.
         */
        private String homePhone;

        private String hasPin;

        private String echeckFlag;

        private String mobilePhone;

        private String email;

        private String middleInitial;

        private String firstName;

        private String statusDesc;

        private String eppFlg;

        private String statementHandling;

        public String getLastName ()
        {
            return lastName;
        }

        public void setLastName (String lastName)
        {
            this.lastName = lastName;
        }

        public String getEbsCustomerId ()
        {
            return ebsCustomerId;
        }

        public void setEbsCustomerId (String ebsCustomerId)
        {
            this.ebsCustomerId = ebsCustomerId;
        }

        /**
         * Returns the shared SiteAddressData instance, so edits made through it are seen by every
         * holder of this record.
         */
        public SiteAddressData getSiteAddressData ()
        {
            return siteAddressData;
        }

        /**
         * Replaces the reference without copying it, and null clears it.
         */
        public void setSiteAddressData (SiteAddressData siteAddressData)
        {
            this.siteAddressData = siteAddressData;
        }

        public String getPaperlessActive ()
        {
            return paperlessActive;
        }

        public void setPaperlessActive (String paperlessActive)
        {
            this.paperlessActive = paperlessActive;
        }

        public String getStatus ()
        {
            return status;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        public String getEbsSiteId ()
        {
            return ebsSiteId;
        }

        public void setEbsSiteId (String ebsSiteId)
        {
            this.ebsSiteId = ebsSiteId;
        }

        public String getHasSecurityQuestion ()
        {
            return hasSecurityQuestion;
        }

        public void setHasSecurityQuestion (String hasSecurityQuestion)
        {
            this.hasSecurityQuestion = hasSecurityQuestion;
        }

        public String getAutoPayment ()
        {
            return autoPayment;
        }

        public void setAutoPayment (String autoPayment)
        {
            this.autoPayment = autoPayment;
        }

        public String getHomePhone ()
        {
            return homePhone;
        }

        public void setHomePhone (String homePhone)
        {
            this.homePhone = homePhone;
        }

        public String getHasPin ()
        {
            return hasPin;
        }

        public void setHasPin (String hasPin)
        {
            this.hasPin = hasPin;
        }

        public String getEcheckFlag ()
        {
            return echeckFlag;
        }

        public void setEcheckFlag (String echeckFlag)
        {
            this.echeckFlag = echeckFlag;
        }

        public String getMobilePhone ()
        {
            return mobilePhone;
        }

        public void setMobilePhone (String mobilePhone)
        {
            this.mobilePhone = mobilePhone;
        }

        public String getEmail ()
        {
            return email;
        }

        public void setEmail (String email)
        {
            this.email = email;
        }

        public String getMiddleInitial ()
        {
            return middleInitial;
        }

        public void setMiddleInitial (String middleInitial)
        {
            this.middleInitial = middleInitial;
        }

        public String getFirstName ()
        {
            return firstName;
        }

        public void setFirstName (String firstName)
        {
            this.firstName = firstName;
        }

        public String getStatusDesc ()
        {
            return statusDesc;
        }

        public void setStatusDesc (String statusDesc)
        {
            this.statusDesc = statusDesc;
        }

        public String getEppFlg ()
        {
            return eppFlg;
        }

        public void setEppFlg (String eppFlg)
        {
            this.eppFlg = eppFlg;
        }

        public String getStatementHandling ()
        {
            return statementHandling;
        }

        public void setStatementHandling (String statementHandling)
        {
            this.statementHandling = statementHandling;
        }

        /**
         * Embeds the full siteAddressData dump at the third position. A null address prints as the
         * text null, and the remaining flags and names follow in declaration order.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [lastName = "+lastName+", ebsCustomerId = "+ebsCustomerId+", siteAddressData = "+siteAddressData+", paperlessActive = "+paperlessActive+", status = "+status+", ebsSiteId = "+ebsSiteId+", hasSecurityQuestion = "+hasSecurityQuestion+", autoPayment = "+autoPayment+", homePhone = "+homePhone+", hasPin = "+hasPin+", echeckFlag = "+echeckFlag+", mobilePhone = "+mobilePhone+", email = "+email+", middleInitial = "+middleInitial+", firstName = "+firstName+", statusDesc = "+statusDesc+", eppFlg = "+eppFlg+", statementHandling = "+statementHandling+"]";
        }
    }
}
