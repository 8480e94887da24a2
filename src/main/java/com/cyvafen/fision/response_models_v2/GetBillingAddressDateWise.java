/*
 * Models a billing statement response as plain objects for Gson. The top-level type carries one
 * Data holder, which splits into StatementData and CustomerData. StatementData nests a
 * BillingAddress, a StatementSubtotals pair and an array of LedgerProductData rows. CustomerData
 * nests a SiteAddressData and a PaymentAttributesData. Apart from accessors and toString, the only
 * logic is in the two amount-due getters of StatementData. When the stored amount holds a hyphen,
 * each one writes part of it into the shared credits field and reports "0". So the credits value a
 * caller sees depends on whether, and in which order, those getters ran first.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.JsonAdapter;
import com.cyvafen.fision.adapter.EmptyStringAsNullTypeAdapter;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

/**
 * Top-level response type. It adds a single data field on top of whatever HotwireBaseResponse
 * holds, and it implements Serializable, as do the nested types declared here.
 */
public class GetBillingAddressDateWise extends HotwireBaseResponse implements Serializable {

    /**
     * Holds the parsed payload. Gson leaves it null when the JSON has no data key, so callers must
     * check it before reaching statementData or customerData.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested holder, so it can be created on its own without an enclosing
     * GetBillingAddressDateWise. Its two fields are the entry points into the statement details
     * and the customer details.
     */
    public static class Data implements Serializable {

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private StatementData statementData;
        /**
         * Uses the same adapter arrangement as statementData. Both fields stay null when their key
         * is missing from the JSON, so each needs its own null check.
         */
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private CustomerData customerData;

        public StatementData getStatementData() {
            return statementData;
        }

        public void setStatementData(StatementData statementData) {
            this.statementData = statementData;
        }

        public CustomerData getCustomerData() {
            return customerData;
        }

        public void setCustomerData(CustomerData customerData) {
            this.customerData = customerData;
        }

        @Override
        public String toString() {
            // Builds the text by string concatenation, which calls each nested toString and prints
            // a null field as the word null, so a partly filled object still prints without
            // throwing.
            return "ClassPojo [statementData = " + statementData + ", customerData = " + customerData + "]";
        }
    }

    /**
     * Billing address block of a statement. As a non-static inner class, each instance is bound to
     * an enclosing GetBillingAddressDateWise. Creating one with new outside this class therefore
     * needs an outer instance, as in outer.new BillingAddress().
     */
    public class BillingAddress implements Serializable {

        /**
         * Stored exactly as received; this class does not assemble it from the other address
         * parts.
         */
        private String ccFormatted;

        private String city;

        /**
         * Backs the addr1 getter and setter below. With Gson's default field naming, the JSON key
         * that fills it is street, not addr1.
         */
        private String street;

        private String zip;

        private String addr2;

        private String addr3;

        private String addr4;

        private String attn;

        private String state;

        private String plus4;

        private String incareof;

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getCcFormatted() {
            return ccFormatted;
        }

        public void setCcFormatted(String ccFormatted) {
            this.ccFormatted = ccFormatted;
        }

        /**
         * Exposes street under the name addr1, so callers of getAddr1 read the street value.
         * Renaming the field would change which JSON key fills it, while this accessor keeps its
         * name.
         */
        public String getAddr1() {
            return street;
        }

        public void setAddr1(String street) {
            this.street = street;
        }

        public String getAddr2() {
            return addr2;
        }

        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }

        public String getAddr3() {
            return addr3;
        }

        public void setAddr3(String addr3) {
            this.addr3 = addr3;
        }

        public String getAddr4() {
            return addr4;
        }

        public void setAddr4(String addr4) {
            this.addr4 = addr4;
        }

        public String getAttn() {
            return attn;
        }

        public void setAttn(String attn) {
            this.attn = attn;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPlus4() {
            return plus4;
        }

        public void setPlus4(String plus4) {
            this.plus4 = plus4;
        }

        public String getIncareof() {
            return incareof;
        }

        public void setIncareof(String incareof) {
            this.incareof = incareof;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        @Override
        public String toString() {
            // Lists the fields in an order that differs from their declarations. It labels the
            // addr1 value as street, matching the field name rather than the accessor.
            return "ClassPojo [zip = " + zip + ", ccFormatted = " + ccFormatted + ", street = " + street + ", addr2 = " + addr2 + ", addr3 = " + addr3 + ", addr4 = " + addr4 + ", attn = " + attn + ", state = " + state + ", plus4 = " + plus4 + ", incareof = " + incareof + ", city = " + city + "]";
        }

    }

    /**
     * Per-product subtotals of a statement, with one slot for each of the two product types. A
     * slot whose key is absent from the JSON stays null.
     */
    public class StatementSubtotals implements Serializable {

        /**
         * The field shares its name with its type. Java reads the first token of this declaration
         * as the type and uses of the bare name in expressions as the field, so the accessors
         * compile as written.
         */
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private FISIONVOICE FISIONVOICE;

        /**
         * Read through the same adapter as FISIONVOICE. FISIONVIDEO is a static nested class while
         * FISIONVOICE is an inner class, although both hold the same two strings.
         */
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private FISIONVIDEO FISIONVIDEO;

        public FISIONVOICE getFISIONVOICE() {
            return FISIONVOICE;
        }

        public void setFISIONVOICE(FISIONVOICE FISIONVOICE) {
            this.FISIONVOICE = FISIONVOICE;
        }

        public FISIONVIDEO getFISIONVIDEO() {
            return FISIONVIDEO;
        }

        public void setFISIONVIDEO(FISIONVIDEO FISIONVIDEO) {
            this.FISIONVIDEO = FISIONVIDEO;
        }

        @Override
        public String toString() {
            // Delegates to each subtotal's own toString and prints null for a missing slot.
            return "ClassPojo [FISIONVOICE = " + FISIONVOICE + ", FISIONVIDEO = " + FISIONVIDEO + "]";
        }
    }

    /**
     * One ledger line of a statement, received as an element of StatementData's ledgerProductData
     * array. Every value is kept as the raw JSON string, including prices, amounts, dates, sort
     * orders and the bulk flag. Any arithmetic, date handling or sorting must parse the text
     * first.
     */
    public class LedgerProductData implements Serializable {
        private String ratecode;
        private String ratecodeServicePointDesc;
        private String productServiceName;
        private String productDescription;
        private String ratecodeServicePoint;
        /**
         * Price text as received; nothing in this class checks its format or converts it to a
         * number.
         */
        private String ratecodePrice;
        private String productGroupCode;
        /**
         * Amount text for this ledger line. Summing lines means parsing each value, and passing a
         * null value to a parse such as new BigDecimal throws.
         */
        private String ledgerAmount;
        private String ratecodePromotionAmount;
        private String productFootnote;


        private String productServiceCode;
        /**
         * Order values are strings, so sorting them as text puts "10" before "9". Parse them to
         * numbers before using them as a sort key.
         */
        private String productServiceOrder;
        private String productGroupOrder;
        /**
         * Date text stored as received; this class neither parses nor validates it.
         */
        private String ledgerDate;
        private String ledgerDescription;
        private String productOrder;
        /**
         * Kept as a string rather than a boolean, so tests must compare text. Calling equals on
         * this field throws when the value is null, so put the literal first.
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

        public String getRatecode() {
            return ratecode;
        }

        public void setRatecode(String ratecode) {
            this.ratecode = ratecode;
        }

        public String getRatecodeServicePointDesc() {
            return ratecodeServicePointDesc;
        }

        public void setRatecodeServicePointDesc(String ratecodeServicePointDesc) {
            this.ratecodeServicePointDesc = ratecodeServicePointDesc;
        }

        public String getProductServiceName() {
            return productServiceName;
        }

        public void setProductServiceName(String productServiceName) {
            this.productServiceName = productServiceName;
        }

        public String getProductDescription() {
            return productDescription;
        }

        public void setProductDescription(String productDescription) {
            this.productDescription = productDescription;
        }

        public String getRatecodeServicePoint() {
            return ratecodeServicePoint;
        }

        public void setRatecodeServicePoint(String ratecodeServicePoint) {
            this.ratecodeServicePoint = ratecodeServicePoint;
        }

        public String getRatecodePrice() {
            return ratecodePrice;
        }

        public void setRatecodePrice(String ratecodePrice) {
            this.ratecodePrice = ratecodePrice;
        }

        public String getProductGroupCode() {
            return productGroupCode;
        }

        public void setProductGroupCode(String productGroupCode) {
            this.productGroupCode = productGroupCode;
        }

        public String getLedgerAmount() {
            return ledgerAmount;
        }

        public void setLedgerAmount(String ledgerAmount) {
            this.ledgerAmount = ledgerAmount;
        }

        public String getRatecodePromotionAmount() {
            return ratecodePromotionAmount;
        }

        public void setRatecodePromotionAmount(String ratecodePromotionAmount) {
            this.ratecodePromotionAmount = ratecodePromotionAmount;
        }

        public String getProductFootnote() {
            return productFootnote;
        }

        public void setProductFootnote(String productFootnote) {
            this.productFootnote = productFootnote;
        }

        public String getProductServiceCode() {
            return productServiceCode;
        }

        public void setProductServiceCode(String productServiceCode) {
            this.productServiceCode = productServiceCode;
        }

        public String getProductServiceOrder() {
            return productServiceOrder;
        }

        public void setProductServiceOrder(String productServiceOrder) {
            this.productServiceOrder = productServiceOrder;
        }

        public String getProductGroupOrder() {
            return productGroupOrder;
        }

        public void setProductGroupOrder(String productGroupOrder) {
            this.productGroupOrder = productGroupOrder;
        }

        public String getLedgerDate() {
            return ledgerDate;
        }

        public void setLedgerDate(String ledgerDate) {
            this.ledgerDate = ledgerDate;
        }

        public String getLedgerDescription() {
            return ledgerDescription;
        }

        public void setLedgerDescription(String ledgerDescription) {
            this.ledgerDescription = ledgerDescription;
        }

        public String getProductOrder() {
            return productOrder;
        }

        public void setProductOrder(String productOrder) {
            this.productOrder = productOrder;
        }

        public String getIsBulk() {
            return isBulk;
        }

        public void setIsBulk(String isBulk) {
            this.isBulk = isBulk;
        }

        public String getRatecodeReportingCenterLongDesc() {
            return ratecodeReportingCenterLongDesc;
        }

        public void setRatecodeReportingCenterLongDesc(String ratecodeReportingCenterLongDesc) {
            this.ratecodeReportingCenterLongDesc = ratecodeReportingCenterLongDesc;
        }

        public String getRatecodePriceFrequency() {
            return ratecodePriceFrequency;
        }

        public void setRatecodePriceFrequency(String ratecodePriceFrequency) {
            this.ratecodePriceFrequency = ratecodePriceFrequency;
        }

        public String getRatecodePromotionId() {
            return ratecodePromotionId;
        }

        public void setRatecodePromotionId(String ratecodePromotionId) {
            this.ratecodePromotionId = ratecodePromotionId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getRatecodeReportingCenter() {
            return ratecodeReportingCenter;
        }

        public void setRatecodeReportingCenter(String ratecodeReportingCenter) {
            this.ratecodeReportingCenter = ratecodeReportingCenter;
        }

        public String getLedgerCycleDate() {
            return ledgerCycleDate;
        }

        public void setLedgerCycleDate(String ledgerCycleDate) {
            this.ledgerCycleDate = ledgerCycleDate;
        }

        public String getLedgerCategory() {
            return ledgerCategory;
        }

        public void setLedgerCategory(String ledgerCategory) {
            this.ledgerCategory = ledgerCategory;
        }

        public String getRatecodeServiceGroupDesc() {
            return ratecodeServiceGroupDesc;
        }

        public void setRatecodeServiceGroupDesc(String ratecodeServiceGroupDesc) {
            this.ratecodeServiceGroupDesc = ratecodeServiceGroupDesc;
        }

        public String getLedgerCategoryGroup() {
            return ledgerCategoryGroup;
        }

        public void setLedgerCategoryGroup(String ledgerCategoryGroup) {
            this.ledgerCategoryGroup = ledgerCategoryGroup;
        }

        public String getLedgerDetailDescription() {
            return ledgerDetailDescription;
        }

        public void setLedgerDetailDescription(String ledgerDetailDescription) {
            this.ledgerDetailDescription = ledgerDetailDescription;
        }

        public String getRatecodePromotionDescription() {
            return ratecodePromotionDescription;
        }

        public void setRatecodePromotionDescription(String ratecodePromotionDescription) {
            this.ratecodePromotionDescription = ratecodePromotionDescription;
        }

        public String getLedgerCategoryName() {
            return ledgerCategoryName;
        }

        public void setLedgerCategoryName(String ledgerCategoryName) {
            this.ledgerCategoryName = ledgerCategoryName;
        }

        public String getRatecodeServiceGroup() {
            return ratecodeServiceGroup;
        }

        public void setRatecodeServiceGroup(String ratecodeServiceGroup) {
            this.ratecodeServiceGroup = ratecodeServiceGroup;
        }

        public String getRatecodeLongDesc() {
            return ratecodeLongDesc;
        }

        public void setRatecodeLongDesc(String ratecodeLongDesc) {
            this.ratecodeLongDesc = ratecodeLongDesc;
        }

        public String getProductPricingType() {
            return productPricingType;
        }

        public void setProductPricingType(String productPricingType) {
            this.productPricingType = productPricingType;
        }

        public String getProductRatecode() {
            return productRatecode;
        }

        public void setProductRatecode(String productRatecode) {
            this.productRatecode = productRatecode;
        }

        public String getProductGroupName() {
            return productGroupName;
        }

        public void setProductGroupName(String productGroupName) {
            this.productGroupName = productGroupName;
        }

        public String getProductShortDescription() {
            return productShortDescription;
        }

        public void setProductShortDescription(String productShortDescription) {
            this.productShortDescription = productShortDescription;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getRatecodeSvcClass3() {
            return ratecodeSvcClass3;
        }

        public void setRatecodeSvcClass3(String ratecodeSvcClass3) {
            this.ratecodeSvcClass3 = ratecodeSvcClass3;
        }

        public String getRatecodeCategory() {
            return ratecodeCategory;
        }

        public void setRatecodeCategory(String ratecodeCategory) {
            this.ratecodeCategory = ratecodeCategory;
        }

        public String getRatecodeSvcClass2() {
            return ratecodeSvcClass2;
        }

        public void setRatecodeSvcClass2(String ratecodeSvcClass2) {
            this.ratecodeSvcClass2 = ratecodeSvcClass2;
        }

        public String getRatecodeSvcClass1() {
            return ratecodeSvcClass1;
        }

        public void setRatecodeSvcClass1(String ratecodeSvcClass1) {
            this.ratecodeSvcClass1 = ratecodeSvcClass1;
        }

        /**
         * Prints every field in declaration order. A field added to this class must also be added
         * here to show up in logged output.
         */
        @Override
        public String toString() {
            return "ClassPojo [ratecode = " + ratecode + ", ratecodeServicePointDesc = " + ratecodeServicePointDesc + ", productServiceName = " + productServiceName + ", productDescription = " + productDescription + ", ratecodeServicePoint = " + ratecodeServicePoint + ", ratecodePrice = " + ratecodePrice + ", productGroupCode = " + productGroupCode + ", ledgerAmount = " + ledgerAmount + ", ratecodePromotionAmount = " + ratecodePromotionAmount + ", productFootnote = " + productFootnote + ", productServiceCode = " + productServiceCode + ", productServiceOrder = " + productServiceOrder + ", productGroupOrder = " + productGroupOrder + ", ledgerDate = " + ledgerDate + ", ledgerDescription = " + ledgerDescription + ", productOrder = " + productOrder + ", isBulk = " + isBulk + ", ratecodeReportingCenterLongDesc = " + ratecodeReportingCenterLongDesc + ", ratecodePriceFrequency = " + ratecodePriceFrequency + ", ratecodePromotionId = " + ratecodePromotionId + ", productCode = " + productCode + ", ratecodeReportingCenter = " + ratecodeReportingCenter + ", ledgerCycleDate = " + ledgerCycleDate + ", ledgerCategory = " + ledgerCategory + ", ratecodeServiceGroupDesc = " + ratecodeServiceGroupDesc + ", ledgerCategoryGroup = " + ledgerCategoryGroup + ", ledgerDetailDescription = " + ledgerDetailDescription + ", ratecodePromotionDescription = " + ratecodePromotionDescription + ", ledgerCategoryName = " + ledgerCategoryName + ", ratecodeServiceGroup = " + ratecodeServiceGroup + ", ratecodeLongDesc = " + ratecodeLongDesc + ", productPricingType = " + productPricingType + ", productRatecode = " + productRatecode + ", productGroupName = " + productGroupName + ", productShortDescription = " + productShortDescription + ", productName = " + productName + ", ratecodeSvcClass3 = " + ratecodeSvcClass3 + ", ratecodeCategory = " + ratecodeCategory + ", ratecodeSvcClass2 = " + ratecodeSvcClass2 + ", ratecodeSvcClass1 = " + ratecodeSvcClass1 + "]";
        }
    }

    /**
     * Statement summary holding balances, charges, payments, dates and identifiers as strings,
     * plus the nested billing address, subtotals and ledger rows. Its getAmountDue and
     * getAccountAmountDue are the only getters in the file with logic, and both write to credits.
     */
    public class StatementData implements Serializable {

        /**
         * Read only through getAccountAmountDue, which rewrites a hyphenated value on the way out.
         * The field itself keeps the raw text.
         */
        private String accountAmountDue;

        private String paymentsReceived;

        /**
         * Raw amount as parsed. getAmountDue reports it as "0" when it holds a hyphen, but the
         * stored text stays unchanged.
         */
        private String amountDue;

        private String currentCharges;
        /**
         * Like accountPastAmountDue, this field has a plain getter with no hyphen rule, so a
         * negative value is returned exactly as stored.
         */
        private String currentPastDueAmt;
        private String ebsCustomerId;
        private String ebsSiteId;
        private String dueDate;
        private String transactions;
        private String autopayDate;
        private String postedPayments;
        private String pendingCredits;
        private String balanceForward;
        private String serviceCharges;
        private String statementAmt;

        private String installsDeposits;


        private BillingAddress billingAddress;

        /**
         * Also unannotated, while its own two fields inside StatementSubtotals do go through the
         * adapter.
         */
        private StatementSubtotals statementSubtotals;

        /**
         * Filled from JSON, but also overwritten by getAmountDue and getAccountAmountDue whenever
         * their amount holds a hyphen. Its value therefore depends on which of those getters ran
         * before it is read.
         */
        private String credits;


        private String taxes;

        /**
         * statementDate and statementDateDisplay are independent stored strings; nothing in this
         * class derives one from the other.
         */
        private String statementDate;

        private String accountPastAmountDue;

        private String statementDateDisplay;

        private String debits;

        private String beginningBalance;

        private String discounts;
        /**
         * Ledger rows in the order the JSON array lists them. The field is null when the key is
         * absent, so loops over it need a null check.
         */
        private LedgerProductData[] ledgerProductData;
        private String otherCharges;

        public String getServiceCharges() {
            return serviceCharges;
        }

        public void setServiceCharges(String serviceCharges) {
            this.serviceCharges = serviceCharges;
        }

        public String getTransactions() {
            return transactions;
        }

        public void setTransactions(String transactions) {
            this.transactions = transactions;
        }

        public String getCurrentPastDueAmt() {
            return currentPastDueAmt;
        }

        public void setCurrentPastDueAmt(String currentPastDueAmt) {
            this.currentPastDueAmt = currentPastDueAmt;
        }

        public String getAccountPastAmountDue() {
            return accountPastAmountDue;
        }

        public void setAccountPastAmountDue(String accountPastAmountDue) {
            this.accountPastAmountDue = accountPastAmountDue;
        }

        public String getEbsCustomerId() {
            return ebsCustomerId;
        }

        public void setEbsCustomerId(String ebsCustomerId) {
            this.ebsCustomerId = ebsCustomerId;
        }

        public String getPostedPayments() {
            return postedPayments;
        }

        public void setPostedPayments(String postedPayments) {
            this.postedPayments = postedPayments;
        }

        public StatementSubtotals getStatementSubtotals() {
            return statementSubtotals;
        }

        public void setStatementSubtotals(StatementSubtotals statementSubtotals) {
            this.statementSubtotals = statementSubtotals;
        }

        public String getOtherCharges() {
            return otherCharges;
        }

        public void setOtherCharges(String otherCharges) {
            this.otherCharges = otherCharges;
        }

        public String getEbsSiteId() {
            return ebsSiteId;
        }

        public void setEbsSiteId(String ebsSiteId) {
            this.ebsSiteId = ebsSiteId;
        }

        public String getStatementDate() {
            return statementDate;
        }

        public void setStatementDate(String statementDate) {
            this.statementDate = statementDate;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        /**
         * Returns the stored array itself, so changes a caller makes to its elements are seen by
         * every later reader of this object.
         */
        public LedgerProductData[] getLedgerProductData() {
            return ledgerProductData;
        }

        public void setLedgerProductData(LedgerProductData[] ledgerProductData) {
            this.ledgerProductData = ledgerProductData;
        }

        public String getInstallsDeposits() {
            return installsDeposits;
        }

        public void setInstallsDeposits(String installsDeposits) {
            this.installsDeposits = installsDeposits;
        }

        public String getPaymentsReceived() {
            return paymentsReceived;
        }

        public void setPaymentsReceived(String paymentsReceived) {
            this.paymentsReceived = paymentsReceived;
        }

        public String getDebits() {
            return debits;
        }

        public void setDebits(String debits) {
            this.debits = debits;
        }

        public String getStatementDateDisplay() {
            return statementDateDisplay;
        }

        public void setStatementDateDisplay(String statementDateDisplay) {
            this.statementDateDisplay = statementDateDisplay;
        }

        public String getBalanceForward() {
            return balanceForward;
        }

        public void setBalanceForward(String balanceForward) {
            this.balanceForward = balanceForward;
        }

        public String getStatementAmt() {
            return statementAmt;
        }

        public void setStatementAmt(String statementAmt) {
            this.statementAmt = statementAmt;
        }

        public String getBeginningBalance() {
            return beginningBalance;
        }

        public void setBeginningBalance(String beginningBalance) {
            this.beginningBalance = beginningBalance;
        }

        public String getDiscounts() {
            return discounts;
        }

        public void setDiscounts(String discounts) {
            this.discounts = discounts;
        }

        public BillingAddress getBillingAddress() {
            return billingAddress;
        }

        public void setBillingAddress(BillingAddress billingAddress) {
            this.billingAddress = billingAddress;
        }

        // A negative amount is moved into credits and reported as zero due.
        public String getAmountDue() {

            // The try also covers a null amountDue. contains then throws a NullPointerException,
            // the catch prints it, and the method falls through to return null.
            try {
                // Any hyphen triggers the rewrite, not only a leading one. For example, "5-3"
                // would set credits to "3" and return "0".
                if (amountDue.contains("-")) {
                    // split("-") on "-12.50" yields ["", "12.50"], so index 1 is the magnitude and
                    // credits becomes "12.50". The stored amountDue keeps its hyphen, so every
                    // call repeats this write.
                    setCredits(amountDue.split("-")[1]);
                    // Returns the literal "0" whatever format the stored amount used. For example,
                    // "-12.50" is reported as "0", not "0.00".
                    return "0";
                }
            } catch (Exception e) {
                // Failures only print a stack trace. A lone "-" splits into an empty array, so
                // index 1 throws and the raw "-" is returned.
                e.printStackTrace();
            }
            // Reached for a value with no hyphen, or after a caught exception; the stored text is
            // returned as is.
            return amountDue;
        }

        /**
         * Stores the raw text. The hyphen-to-credit rewrite happens only when the getter is
         * called, not here and not during Gson parsing, which writes fields directly without
         * calling setters.
         */
        public void setAmountDue(String amountDue) {
            this.amountDue = amountDue;
        }

        /**
         * Applies the same hyphen rule as getAmountDue, but to accountAmountDue, and writes the
         * same credits field. With amountDue "-10" and accountAmountDue "-25", calling
         * getAmountDue and then this getter leaves credits at "25"; the reverse order leaves "10".
         */
        public String getAccountAmountDue() {
            try {
                if (accountAmountDue.contains("-")) {
                    // Overwrites whatever the JSON or an earlier getAmountDue call placed in
                    // credits.
                    setCredits(accountAmountDue.split("-")[1]);
                    return "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return accountAmountDue;
        }

        public void setAccountAmountDue(String accountAmountDue) {
            this.accountAmountDue = accountAmountDue;
        }

        public String getCurrentCharges() {
            return currentCharges;
        }

        public void setCurrentCharges(String currentCharges) {
            this.currentCharges = currentCharges;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getAutopayDate() {
            return autopayDate;
        }

        public void setAutopayDate(String autopayDate) {
            this.autopayDate = autopayDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public String getTaxes() {
            return taxes;
        }

        public void setTaxes(String taxes) {
            this.taxes = taxes;
        }

        public String getPendingCredits() {
            return pendingCredits;
        }

        public void setPendingCredits(String pendingCredits) {
            this.pendingCredits = pendingCredits;
        }

        /**
         * Reads fields directly, so amountDue prints with its hyphen and no credit rewrite
         * happens. accountAmountDue, autopayDate, pendingCredits and accountPastAmountDue are not
         * printed. Because ledgerProductData is an array, it prints as its type and identity hash
         * rather than its rows.
         */
        @Override
        public String toString() {
            return "ClassPojo [serviceCharges = " + serviceCharges + ", transactions = " + transactions + ", currentPastDueAmt = " + currentPastDueAmt + ", ebsCustomerId = " + ebsCustomerId + ", postedPayments = " + postedPayments + ", statementSubtotals = " + statementSubtotals + ", otherCharges = " + otherCharges + ", ebsSiteId = " + ebsSiteId + ", statementDate = " + statementDate + ", credits = " + credits + ", ledgerProductData = " + ledgerProductData + ", installsDeposits = " + installsDeposits + ", paymentsReceived = " + paymentsReceived + ", debits = " + debits + ", statementDateDisplay = " + statementDateDisplay + ", balanceForward = " + balanceForward + ", statementAmt = " + statementAmt + ", beginningBalance = " + beginningBalance + ", discounts = " + discounts + ", billingAddress = " + billingAddress + ", amountDue = " + amountDue + ", currentCharges = " + currentCharges + ", dueDate = " + dueDate + ", taxes = " + taxes + "]";
        }
    }

    /**
     * Subtotal slot holding a product service name and its subtotal as text. FISIONVIDEO has the
     * same fields, but this type is a non-static inner class, so creating one outside this class
     * requires an enclosing GetBillingAddressDateWise instance.
     */
    public class FISIONVOICE implements Serializable {

        private String productServiceName;

        private String productSubtotal;

        public String getProductServiceName() {
            return productServiceName;
        }

        public void setProductServiceName(String productServiceName) {
            this.productServiceName = productServiceName;
        }

        public String getProductSubtotal() {
            return productSubtotal;
        }

        public void setProductSubtotal(String productSubtotal) {
            this.productSubtotal = productSubtotal;
        }

        @Override
        public String toString() {
            return "ClassPojo [productServiceName = " + productServiceName + ", productSubtotal = " + productSubtotal + "]";
        }
    }


    /**
     * Customer profile for the statement. Most fields go through EmptyStringAsNullTypeAdapter.
     * lastName, eppFlg and paymentAttributesData do not, so Gson maps them with its default
     * handling, which for strings keeps the JSON text as given.
     */
    public static class CustomerData implements Serializable {

        /**
         * Like the other flag-named fields here, autoPayment is a String, so code that branches on
         * it has to compare text.
         */
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String autoPayment;

        /**
         * Unannotated, unlike firstName and middleInitial, so it bypasses the adapter those fields
         * use.
         */
        private String lastName;

        /**
         * StatementData has a field of the same name. The two are filled from separate JSON
         * objects, and nothing here checks that they match.
         */
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String ebsCustomerId;

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private SiteAddressData siteAddressData;

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String paperlessActive;

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String status;

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String custClassDesc;

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String ebsSiteId;

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String hasSecurityQuestion;


        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String eftsFlg;
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String homePhone;
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String hasPin;
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String custClassCode;
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String mobilePhone;

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String email;
        /**
         * Has a getter but no setter. Gson fills it by writing the field through reflection, and
         * code outside this class can only read it.
         */
        private PaymentAttributesData paymentAttributesData;

        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String middleInitial;
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String firstName;
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String statusDesc;
        /**
         * Unannotated, unlike the neighbouring flag fields, so it takes Gson's default string
         * handling.
         */
        private String eppFlg;
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private String statementHandling;

        public PaymentAttributesData getPaymentAttributesData() {
            return paymentAttributesData;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getEbsCustomerId() {
            return ebsCustomerId;
        }

        public void setEbsCustomerId(String ebsCustomerId) {
            this.ebsCustomerId = ebsCustomerId;
        }

        public SiteAddressData getSiteAddressData() {
            return siteAddressData;
        }

        public void setSiteAddressData(SiteAddressData siteAddressData) {
            this.siteAddressData = siteAddressData;
        }

        public String getPaperlessActive() {
            return paperlessActive;
        }

        public void setPaperlessActive(String paperlessActive) {
            this.paperlessActive = paperlessActive;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCustClassDesc() {
            return custClassDesc;
        }

        public void setCustClassDesc(String custClassDesc) {
            this.custClassDesc = custClassDesc;
        }

        public String getEbsSiteId() {
            return ebsSiteId;
        }

        public void setEbsSiteId(String ebsSiteId) {
            this.ebsSiteId = ebsSiteId;
        }

        public String getHasSecurityQuestion() {
            return hasSecurityQuestion;
        }

        public void setHasSecurityQuestion(String hasSecurityQuestion) {
            this.hasSecurityQuestion = hasSecurityQuestion;
        }

        public String getAutoPayment() {
            return autoPayment;
        }

        public void setAutoPayment(String autoPayment) {
            this.autoPayment = autoPayment;
        }

        public String getEftsFlg() {
            return eftsFlg;
        }

        public void setEftsFlg(String eftsFlg) {
            this.eftsFlg = eftsFlg;
        }

        public String getHomePhone() {
            return homePhone;
        }

        public void setHomePhone(String homePhone) {
            this.homePhone = homePhone;
        }

        public String getHasPin() {
            return hasPin;
        }

        public void setHasPin(String hasPin) {
            this.hasPin = hasPin;
        }

        public String getCustClassCode() {
            return custClassCode;
        }

        public void setCustClassCode(String custClassCode) {
            this.custClassCode = custClassCode;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMiddleInitial() {
            return middleInitial;
        }

        public void setMiddleInitial(String middleInitial) {
            this.middleInitial = middleInitial;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getEppFlg() {
            return eppFlg;
        }

        public void setEppFlg(String eppFlg) {
            this.eppFlg = eppFlg;
        }

        public String getStatementHandling() {
            return statementHandling;
        }

        public void setStatementHandling(String statementHandling) {
            this.statementHandling = statementHandling;
        }

        /**
         * Prints every field except paymentAttributesData, with siteAddressData expanded through
         * its own toString.
         */
        @Override
        public String toString() {
            return "ClassPojo [lastName = " + lastName + ", ebsCustomerId = " + ebsCustomerId + ", siteAddressData = " + siteAddressData + ", paperlessActive = " + paperlessActive + ", status = " + status + ", custClassDesc = " + custClassDesc + ", ebsSiteId = " + ebsSiteId + ", hasSecurityQuestion = " + hasSecurityQuestion + ", autoPayment = " + autoPayment + ", eftsFlg = " + eftsFlg + ", homePhone = " + homePhone + ", hasPin = " + hasPin + ", custClassCode = " + custClassCode + ", mobilePhone = " + mobilePhone + ", email = " + email + ", middleInitial = " + middleInitial + ", firstName = " + firstName + ", statusDesc = " + statusDesc + ", eppFlg = " + eppFlg + ", statementHandling = " + statementHandling + "]";
        }
    }

    /**
     * Service-site address with more parts than BillingAddress: separate number, prefix,
     * direction, street, type and post pieces, apartment, suite, lot and pobox, plus county and
     * country. It has no adapters, so Gson maps every part with its default string handling. Being
     * static, it needs no enclosing instance.
     */
    public static class SiteAddressData implements Serializable {
        private String street2;
        /**
         * formatted and ccFormatted are separate stored strings; neither is built from the
         * individual address parts in this class.
         */
        private String formatted;
        private String zip;
        private String post;
        private String direction;
        private String street;
        private String state;
        private String apartment;
        private String number;
        private String plus4;
        private String type;
        private String country;
        private String city;
        private String ccFormatted;
        private String addr2;
        private String county;
        private String addr3;
        private String addr4;
        private String attn;
        private String prefix;
        private String lot;
        private String pobox;
        private String incareof;
        private String suite;

        public String getStreet2() {
            return street2;
        }

        public void setStreet2(String street2) {
            this.street2 = street2;
        }

        public String getFormatted() {
            return formatted;
        }

        public void setFormatted(String formatted) {
            this.formatted = formatted;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getApartment() {
            return apartment;
        }

        public void setApartment(String apartment) {
            this.apartment = apartment;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPlus4() {
            return plus4;
        }

        public void setPlus4(String plus4) {
            this.plus4 = plus4;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCcFormatted() {
            return ccFormatted;
        }

        public void setCcFormatted(String ccFormatted) {
            this.ccFormatted = ccFormatted;
        }

        public String getAddr2() {
            return addr2;
        }

        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddr3() {
            return addr3;
        }

        public void setAddr3(String addr3) {
            this.addr3 = addr3;
        }

        public String getAddr4() {
            return addr4;
        }

        public void setAddr4(String addr4) {
            this.addr4 = addr4;
        }

        public String getAttn() {
            return attn;
        }

        public void setAttn(String attn) {
            this.attn = attn;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getLot() {
            return lot;
        }

        public void setLot(String lot) {
            this.lot = lot;
        }

        public String getPobox() {
            return pobox;
        }

        public void setPobox(String pobox) {
            this.pobox = pobox;
        }

        public String getIncareof() {
            return incareof;
        }

        public void setIncareof(String incareof) {
            this.incareof = incareof;
        }

        public String getSuite() {
            return suite;
        }

        public void setSuite(String suite) {
            this.suite = suite;
        }

        /**
         * Prints all fields in declaration order, so a new field has to be added here as well to
         * appear.
         */
        @Override
        public String toString() {
            return "ClassPojo [street2 = " + street2 + ", formatted = " + formatted + ", zip = " + zip + ", post = " + post + ", direction = " + direction + ", street = " + street + ", state = " + state + ", apartment = " + apartment + ", number = " + number + ", plus4 = " + plus4 + ", type = " + type + ", country = " + country + ", city = " + city + ", ccFormatted = " + ccFormatted + ", addr2 = " + addr2 + ", county = " + county + ", addr3 = " + addr3 + ", addr4 = " + addr4 + ", attn = " + attn + ", prefix = " + prefix + ", lot = " + lot + ", pobox = " + pobox + ", incareof = " + incareof + ", suite = " + suite + "]";
        }
    }

    /**
     * Same two strings as FISIONVOICE, but declared static, so it can be created without an
     * enclosing GetBillingAddressDateWise instance.
     */
    public static class FISIONVIDEO implements Serializable {

        private String productServiceName;

        private String productSubtotal;

        public String getProductServiceName() {
            return productServiceName;
        }

        public void setProductServiceName(String productServiceName) {
            this.productServiceName = productServiceName;
        }

        public String getProductSubtotal() {
            return productSubtotal;
        }

        public void setProductSubtotal(String productSubtotal) {
            this.productSubtotal = productSubtotal;
        }

        @Override
        public String toString() {
            return "ClassPojo [productServiceName = " + productServiceName + ", productSubtotal = " + productSubtotal + "]";
        }
    }


}
