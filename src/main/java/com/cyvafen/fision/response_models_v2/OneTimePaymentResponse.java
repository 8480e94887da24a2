/*
 * Holds the result of a one-time payment call. It is a base response whose data wraps a single
 * PaymentResponseData with transaction identifiers, response code and message, amount, fees and
 * card details. The outer object goes into an Android Parcel as one Java-serialized Data value.
 * Data and PaymentResponseData also each define their own field-by-field Parcelable layout. When
 * the stored amount has no decimal point, PaymentResponseData.getAmount appends ".00" to the field
 * itself, so later reads, toString and parcel writes all see the changed text.
 */
package com.cyvafen.fision.response_models_v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class OneTimePaymentResponse extends HotwireBaseResponse implements Serializable, Parcelable {

    /**
     * writeToParcel and the Parcel constructor handle only this field; nothing from
     * HotwireBaseResponse is written or read here.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Data is written as a Serializable, not through its own Parcelable methods. Data and
        // PaymentResponseData are non-static inner classes, so Java serialization also writes the
        // enclosing OneTimePaymentResponse each one refers to. That enclosing type must therefore
        // be Serializable as well for this write to succeed.
        dest.writeSerializable(this.data);
    }

    public OneTimePaymentResponse() {
    }

    protected OneTimePaymentResponse(Parcel in) {
        // Must mirror writeToParcel: one readSerializable, cast back to Data. A null data written
        // earlier comes back as null.
        this.data = (Data) in.readSerializable();
    }

    /**
     * Android looks up this static CREATOR to rebuild the response from a parcel; it delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<OneTimePaymentResponse> CREATOR = new Parcelable.Creator<OneTimePaymentResponse>() {
        @Override
        public OneTimePaymentResponse createFromParcel(Parcel source) {
            return new OneTimePaymentResponse(source);
        }

        @Override
        public OneTimePaymentResponse[] newArray(int size) {
            return new OneTimePaymentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public class Data implements Serializable, Parcelable {

        private PaymentResponseData paymentResponseData;

        public PaymentResponseData getPaymentResponseData() {
            return paymentResponseData;
        }

        public void setPaymentResponseData(PaymentResponseData paymentResponseData) {
            this.paymentResponseData = paymentResponseData;
        }

        @Override
        public String toString() {
            return "ClassPojo [paymentResponseData = " + paymentResponseData + "]";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the class name before the contents, so the Parcel
            // constructor must read the value back with readParcelable and a class loader that can
            // find PaymentResponseData.
            dest.writeParcelable(this.paymentResponseData, flags);
        }

        public Data() {
        }

        protected Data(Parcel in) {
            this.paymentResponseData = in.readParcelable(PaymentResponseData.class.getClassLoader());
        }

        public final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Holds one transaction result as plain strings; amounts and fees are text, so any arithmetic
     * needs parsing first. As a non-static inner class, every instance keeps a reference to an
     * enclosing OneTimePaymentResponse, and Java serialization writes that response along with it.
     */
    public class PaymentResponseData implements Serializable, Parcelable {

        private String tranTime;

        private String respCode;

        private String ebsCustomerId;

        private String tranDate;

        private String isEcheck;

        private String ebsSiteId;

        private String hostRefNumber;

        private String refNumber;

        private String amount;

        private String referenceNumber;

        private String respMessage;

        private String tranId;

        private String itemDesc;

        private String convenienceFee;

        private String totalCharged;

        public String getConvenienceFee() {
            return convenienceFee;
        }

        public void setConvenienceFee(String convenienceFee) {
            this.convenienceFee = convenienceFee;
        }

        public String getTotalCharged() {
            return totalCharged;
        }

        public void setTotalCharged(String totalCharged) {
            this.totalCharged = totalCharged;
        }

        public String getTranTime() {
            return tranTime;
        }

        public void setTranTime(String tranTime) {
            this.tranTime = tranTime;
        }

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public String getEbsCustomerId() {
            return ebsCustomerId;
        }

        public void setEbsCustomerId(String ebsCustomerId) {
            this.ebsCustomerId = ebsCustomerId;
        }

        public String getTranDate() {
            return tranDate;
        }

        public void setTranDate(String tranDate) {
            this.tranDate = tranDate;
        }

        public String getIsEcheck() {
            return isEcheck;
        }

        public void setIsEcheck(String isEcheck) {
            this.isEcheck = isEcheck;
        }

        public String getEbsSiteId() {
            return ebsSiteId;
        }

        public void setEbsSiteId(String ebsSiteId) {
            this.ebsSiteId = ebsSiteId;
        }

        public String getHostRefNumber() {
            return hostRefNumber;
        }

        public void setHostRefNumber(String hostRefNumber) {
            this.hostRefNumber = hostRefNumber;
        }

        public String getRefNumber() {
            return refNumber;
        }

        public void setRefNumber(String refNumber) {
            this.refNumber = refNumber;
        }

        /**
         * Pads the amount to two decimal places. "12" has no point, so the field becomes "12.00",
         * which is returned. "12.5" splits into "12" and "5", the one-digit part becomes "50",
         * giving "12.50". "12.345" keeps all three digits. A null amount, or one ending in a point
         * such as "12.", throws inside the try and yields an empty string; for "12." split drops
         * the empty tail, so value[1] is out of range.
         */
        public String getAmount() {
            try {
                if (!amount.contains(".")) {
                    // This assigns the field, not a local copy, so the stored amount itself gains
                    // the ".00" suffix on the first read.
                    amount = amount + ".00";
                }
                String[] value = amount.split("\\.");
                String decimal = value[1];
                // Only one-digit fractions are padded; longer fractions are returned unchanged,
                // neither rounded nor cut.
                if (decimal.length() == 1) {
                    decimal = decimal + "0";
                }
                return value[0] + "." + decimal;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }

        public String getRespMessage() {
            return respMessage;
        }

        public void setRespMessage(String respMessage) {
            this.respMessage = respMessage;
        }

        public String getTranId() {
            return tranId;
        }

        public void setTranId(String tranId) {
            this.tranId = tranId;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        @Override
        public String toString() {
            // convenienceFee, totalCharged, cardType and pan are left out, and amount is printed
            // as stored rather than through getAmount.
            return "ClassPojo [tranTime = " + tranTime + ", respCode = " + respCode + ", ebsCustomerId = " + ebsCustomerId + ", tranDate = " + tranDate + ", isEcheck = " + isEcheck + ", ebsSiteId = " + ebsSiteId + ", hostRefNumber = " + hostRefNumber + ", refNumber = " + refNumber + ", amount = " + amount + ", referenceNumber = " + referenceNumber + ", respMessage = " + respMessage + ", tranId = " + tranId + ", itemDesc = " + itemDesc + "]";
        }

        private String cardType;

        private String pan;

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getPan() {
            return pan;
        }

        public void setPan(String pan) {
            this.pan = pan;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes is the wire layout. The Parcel constructor reads the same
            // fifteen strings in the same order, so a field added, removed or moved must change
            // both places together. convenienceFee and totalCharged are not among them, so they
            // come back null after a parcel round trip.
            dest.writeString(this.tranTime);
            dest.writeString(this.respCode);
            dest.writeString(this.ebsCustomerId);
            dest.writeString(this.tranDate);
            dest.writeString(this.isEcheck);
            dest.writeString(this.ebsSiteId);
            dest.writeString(this.hostRefNumber);
            dest.writeString(this.refNumber);
            // Writes the raw field, which holds padded text only if getAmount has already appended
            // ".00".
            dest.writeString(this.amount);
            dest.writeString(this.referenceNumber);
            dest.writeString(this.respMessage);
            dest.writeString(this.tranId);
            dest.writeString(this.itemDesc);
            dest.writeString(this.cardType);
            dest.writeString(this.pan);
        }

        public PaymentResponseData() {
        }

        protected PaymentResponseData(Parcel in) {
            this.tranTime = in.readString();
            this.respCode = in.readString();
            this.ebsCustomerId = in.readString();
            this.tranDate = in.readString();
            this.isEcheck = in.readString();
            this.ebsSiteId = in.readString();
            this.hostRefNumber = in.readString();
            this.refNumber = in.readString();
            this.amount = in.readString();
            this.referenceNumber = in.readString();
            this.respMessage = in.readString();
            this.tranId = in.readString();
            this.itemDesc = in.readString();
            this.cardType = in.readString();
            this.pan = in.readString();
        }

        public final Parcelable.Creator<PaymentResponseData> CREATOR = new Parcelable.Creator<PaymentResponseData>() {
            @Override
            public PaymentResponseData createFromParcel(Parcel source) {
                return new PaymentResponseData(source);
            }

            @Override
            public PaymentResponseData[] newArray(int size) {
                return new PaymentResponseData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
