/*
 * Plain data holder for a product service: its name and order plus a list of ProductData entries.
 * Each entry is a flat set of String fields describing a product, its group, and its rate code
 * with price, frequency, promotion, reporting center and service classes. Every value, including
 * flags, prices and order numbers, is kept as a String exactly as set; nothing is parsed,
 * validated or derived here. Both classes override toString to print their fields, and the outer
 * toString prints the list through each entry's own toString.
 */
package com.cyvafen.fision.model;

import java.util.List;

public class GetProductData {
    /**
     * Kept as a String, so comparing two orders as text puts "10" before "9"; parse it to a number
     * before using it for numeric ordering.
     */
    private String productServiceOrder;

    private String productServiceName;

    /**
     * Null until setProductData is called.
     */
    private List<ProductData> productData;

    public String getProductServiceOrder ()
    {
        return productServiceOrder;
    }

    public void setProductServiceOrder (String productServiceOrder)
    {
        this.productServiceOrder = productServiceOrder;
    }

    public String getProductServiceName ()
    {
        return productServiceName;
    }

    public void setProductServiceName (String productServiceName)
    {
        this.productServiceName = productServiceName;
    }

    /**
     * Returns the stored list itself, so changes made through the result are seen by everyone
     * holding this object.
     */
    public List<ProductData> getProductData ()
    {
        return productData;
    }

    /**
     * Keeps the given reference; later changes to the caller's list show through getProductData.
     */
    public void setProductData (List<ProductData> productData)
    {
        this.productData = productData;
    }

    @Override
    public String toString()
    {
        // Concatenation calls the list's toString and so each ProductData's toString; a null list
        // or null field prints as "null".
        return "ClassPojo [productServiceOrder = "+productServiceOrder+", productServiceName = "+productServiceName+", productData = "+productData+"]";
    }



    /**
     * Static, so entries can be created without an outer GetProductData instance.
     */
    public static class ProductData
    {
        /**
         * Set independently of productRatecode; nothing here links or compares the two.
         */
        private String ratecode;

        /**
         * Held as text rather than a boolean; the accessor isBulk returns that text unchanged, so
         * callers compare its value themselves.
         */
        private String isBulk;

        /**
         * Description paired with ratecodeServicePoint; each has its own setter and nothing keeps
         * them in step.
         */
        private String ratecodeServicePointDesc;

        private String productServiceName;

        private String productDescription;

        /**
         * Price text as given, with no currency or number handling; read it together with
         * ratecodePriceFrequency.
         */
        private String ratecodePrice;

        private String ratecodeServicePoint;

        private String productGroupCode;

        private String productFootnote;

        private String productServiceCode;

        /**
         * Same name as the outer class's field, but the two are stored separately and never copied
         * between each other.
         */
        private String productServiceOrder;

        /**
         * Like the other order fields, stored as text, so ordering by it needs parsing first.
         */
        private String productGroupOrder;

        /**
         * Long description of ratecodeReportingCenter, set separately from the code itself.
         */
        private String ratecodeReportingCenterLongDesc;

        private String productOrder;

        /**
         * Frequency text for ratecodePrice; the two values are only related by how callers read
         * them.
         */
        private String ratecodePriceFrequency;

        /**
         * Promotion id, with ratecodePromotionDescription holding its text; either may be null on
         * its own.
         */
        private String ratecodePromotionId;

        private String ratecodeReportingCenter;

        private String productCode;

        /**
         * Description for ratecodeServiceGroup, kept as a separate field.
         */
        private String ratecodeServiceGroupDesc;

        private String ratecodePromotionDescription;

        private String ratecodeLongDesc;

        private String ratecodeServiceGroup;

        private String productRatecode;

        private String productPricingType;

        private String productGroupName;

        private String productName;

        /**
         * The three service class fields are independent strings with no ordering or relation
         * enforced here.
         */
        private String ratecodeSvcClass3;

        private String ratecodeCategory;

        private String ratecodeSvcClass2;

        private String ratecodeSvcClass1;

        /**
         * Flag kept as text, like isBulk.
         */
        private String isBundleProduct;

        /**
         * isBulk, isBundleProduct and productDisplay are the only fields left out of toString, so
         * their values do not show in its output.
         */
        private String productDisplay;

        public String getIsBundleProduct ()
        {
            return isBundleProduct;
        }

        public void setIsBundleProduct (String isBundleProduct)
        {
            this.isBundleProduct = isBundleProduct;
        }

        public String getProductDisplay() {
            return productDisplay;
        }

        public void setProductDisplay(String productDisplay) {
            this.productDisplay = productDisplay;
        }

        /**
         * Named like a boolean getter but returns the String field, which is null until setBulk is
         * called.
         */
        public String isBulk() {
            return isBulk;
        }

        /**
         * Writes the isBulk field; the parameter name differs from the field name.
         */
        public void setBulk(String bulk) {
            isBulk = bulk;
        }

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

        public String getRatecodePrice ()
        {
            return ratecodePrice;
        }

        public void setRatecodePrice (String ratecodePrice)
        {
            this.ratecodePrice = ratecodePrice;
        }

        public String getRatecodeServicePoint ()
        {
            return ratecodeServicePoint;
        }

        public void setRatecodeServicePoint (String ratecodeServicePoint)
        {
            this.ratecodeServicePoint = ratecodeServicePoint;
        }

        public String getProductGroupCode ()
        {
            return productGroupCode;
        }

        public void setProductGroupCode (String productGroupCode)
        {
            this.productGroupCode = productGroupCode;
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

        public String getRatecodeReportingCenterLongDesc ()
        {
            return ratecodeReportingCenterLongDesc;
        }

        public void setRatecodeReportingCenterLongDesc (String ratecodeReportingCenterLongDesc)
        {
            this.ratecodeReportingCenterLongDesc = ratecodeReportingCenterLongDesc;
        }

        public String getProductOrder ()
        {
            return productOrder;
        }

        public void setProductOrder (String productOrder)
        {
            this.productOrder = productOrder;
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

        public String getRatecodeReportingCenter ()
        {
            return ratecodeReportingCenter;
        }

        public void setRatecodeReportingCenter (String ratecodeReportingCenter)
        {
            this.ratecodeReportingCenter = ratecodeReportingCenter;
        }

        public String getProductCode ()
        {
            return productCode;
        }

        public void setProductCode (String productCode)
        {
            this.productCode = productCode;
        }

        public String getRatecodeServiceGroupDesc ()
        {
            return ratecodeServiceGroupDesc;
        }

        public void setRatecodeServiceGroupDesc (String ratecodeServiceGroupDesc)
        {
            this.ratecodeServiceGroupDesc = ratecodeServiceGroupDesc;
        }

        public String getRatecodePromotionDescription ()
        {
            return ratecodePromotionDescription;
        }

        public void setRatecodePromotionDescription (String ratecodePromotionDescription)
        {
            this.ratecodePromotionDescription = ratecodePromotionDescription;
        }

        public String getRatecodeLongDesc ()
        {
            return ratecodeLongDesc;
        }

        public void setRatecodeLongDesc (String ratecodeLongDesc)
        {
            this.ratecodeLongDesc = ratecodeLongDesc;
        }

        public String getRatecodeServiceGroup ()
        {
            return ratecodeServiceGroup;
        }

        public void setRatecodeServiceGroup (String ratecodeServiceGroup)
        {
            this.ratecodeServiceGroup = ratecodeServiceGroup;
        }

        public String getProductRatecode ()
        {
            return productRatecode;
        }

        public void setProductRatecode (String productRatecode)
        {
            this.productRatecode = productRatecode;
        }

        public String getProductPricingType ()
        {
            return productPricingType;
        }

        public void setProductPricingType (String productPricingType)
        {
            this.productPricingType = productPricingType;
        }

        public String getProductGroupName ()
        {
            return productGroupName;
        }

        public void setProductGroupName (String productGroupName)
        {
            this.productGroupName = productGroupName;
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

        @Override
        public String toString()
        {
            // Lists every field except isBulk, isBundleProduct and productDisplay, in declaration
            // order; a null field prints as "null".
            return "ClassPojo [ratecode = "+ratecode+", ratecodeServicePointDesc = "+ratecodeServicePointDesc+", productServiceName = "+productServiceName+", productDescription = "+productDescription+", ratecodePrice = "+ratecodePrice+", ratecodeServicePoint = "+ratecodeServicePoint+", productGroupCode = "+productGroupCode+", productFootnote = "+productFootnote+", productServiceCode = "+productServiceCode+", productServiceOrder = "+productServiceOrder+", productGroupOrder = "+productGroupOrder+", ratecodeReportingCenterLongDesc = "+ratecodeReportingCenterLongDesc+", productOrder = "+productOrder+", ratecodePriceFrequency = "+ratecodePriceFrequency+", ratecodePromotionId = "+ratecodePromotionId+", ratecodeReportingCenter = "+ratecodeReportingCenter+", productCode = "+productCode+", ratecodeServiceGroupDesc = "+ratecodeServiceGroupDesc+", ratecodePromotionDescription = "+ratecodePromotionDescription+", ratecodeLongDesc = "+ratecodeLongDesc+", ratecodeServiceGroup = "+ratecodeServiceGroup+", productRatecode = "+productRatecode+", productPricingType = "+productPricingType+", productGroupName = "+productGroupName+", productName = "+productName+", ratecodeSvcClass3 = "+ratecodeSvcClass3+", ratecodeCategory = "+ratecodeCategory+", ratecodeSvcClass2 = "+ratecodeSvcClass2+", ratecodeSvcClass1 = "+ratecodeSvcClass1+"]";
        }


    }
}
