/*
 * Parcelable record of one device: identifiers, a name, DVR, paired and default flags,
 * manufacturer and model details, picture URLs and an int array of help items, plus an optional
 * PrimaryText of label strings. writeToParcel and the Parcel constructor must keep the same field
 * order, because a Parcel is read back in sequence. CREATOR uses that constructor to rebuild
 * instances when Android unparcels them.
 */
package com.cyvafen.fision.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceModel implements Parcelable {
    private String mrSubscriberId;
    private String macAddress;
    private String guid;
    private String name;
    private boolean isDvr;
    private boolean isPaired;
    private boolean isDefault;
    private String manufacturerName;
    private String modelNumber;
    private String modelDescription;
    private String frontPictureUrl;
    private String backPictureUrl;
    /**
     * Held by reference: the constructor, getter and setter all pass along the same array, so a
     * change made through one holder is seen by every other holder in this process.
     */
    private int[] helpItems;
    private PrimaryText primaryText;

    /**
     * Sets every parceled field; primaryText stays null until setPrimaryText is called.
     */
    public DeviceModel(String mrSubscriberId, String macAddress, String guid, String name, boolean isDvr, boolean isPaired, boolean isDefault, String manufacturerName, String modelNumber, String modelDescription, String frontPictureUrl, String backPictureUrl, int[] helpItems) {
        this.mrSubscriberId = mrSubscriberId;
        this.macAddress = macAddress;
        this.guid = guid;
        this.name = name;
        this.isDvr = isDvr;
        this.isPaired = isPaired;
        this.isDefault = isDefault;
        this.manufacturerName = manufacturerName;
        this.modelNumber = modelNumber;
        this.modelDescription = modelDescription;
        this.frontPictureUrl = frontPictureUrl;
        this.backPictureUrl = backPictureUrl;
        this.helpItems = helpItems;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so reordering a field, or adding one in only one of the two methods, shifts every later read
     * onto the wrong value.
     */
    protected DeviceModel(Parcel in) {
        mrSubscriberId = in.readString();
        macAddress = in.readString();
        guid = in.readString();
        name = in.readString();
        // Each flag is read from one byte, and any nonzero value counts as true, so a written 1
        // returns true and a written 0 returns false.
        isDvr = in.readByte() != 0;
        isPaired = in.readByte() != 0;
        isDefault = in.readByte() != 0;
        manufacturerName = in.readString();
        modelNumber = in.readString();
        modelDescription = in.readString();
        frontPictureUrl = in.readString();
        backPictureUrl = in.readString();
        // The array is written last, so it is read last; a null array written by writeIntArray
        // comes back as null.
        helpItems = in.createIntArray();
    }

    /**
     * Parcelable requires this public static field named CREATOR. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of the requested size filled with
     * nulls.
     */
    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    /**
     * These accessors use a shorter name but read and write mrSubscriberId; getMacAddr and
     * setMacAddr likewise use macAddress.
     */
    public String getMrSubId() {
        return mrSubscriberId;
    }

    public void setMrSubId(String mrSubId) {
        this.mrSubscriberId = mrSubId;
    }

    public String getMacAddr() {
        return macAddress;
    }

    public void setMacAddr(String macAddr) {
        this.macAddress = macAddr;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDvr() {
        return isDvr;
    }

    public void setDvr(boolean dvr) {
        isDvr = dvr;
    }

    public boolean isPaired() {
        return isPaired;
    }

    public void setPaired(boolean paired) {
        isPaired = paired;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    public String getFrontPictureUrl() {
        return frontPictureUrl;
    }

    public void setFrontPictureUrl(String frontPictureUrl) {
        this.frontPictureUrl = frontPictureUrl;
    }

    public String getBackPictureUrl() {
        return backPictureUrl;
    }

    public void setBackPictureUrl(String backPictureUrl) {
        this.backPictureUrl = backPictureUrl;
    }

    public int[] getHelpItems() {
        return helpItems;
    }

    public void setHelpItems(int[] helpItems) {
        this.helpItems = helpItems;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve single values and one array in the fixed order that the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mrSubscriberId);
        dest.writeString(macAddress);
        dest.writeString(guid);
        dest.writeString(name);
        // Each boolean goes out as one byte; for isDvr true and isPaired false, the bytes written
        // are 1 and then 0.
        dest.writeByte((byte) (isDvr ? 1 : 0));
        dest.writeByte((byte) (isPaired ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(manufacturerName);
        dest.writeString(modelNumber);
        dest.writeString(modelDescription);
        dest.writeString(frontPictureUrl);
        dest.writeString(backPictureUrl);
        dest.writeIntArray(helpItems);
    }

    /**
     * Not part of the parcel: a DeviceModel rebuilt through CREATOR returns null here, even when
     * the object that was sent had a value.
     */
    public PrimaryText getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(PrimaryText primaryText) {
        this.primaryText = primaryText;
    }

    /**
     * Mutable holder of fourteen String fields, each with a getter and setter, all null until set.
     * It is not Parcelable, and the outer class does not write it to the parcel.
     */
    public static class PrimaryText {

        private String changeDeviceName;
        private String deviceName;
        private String setAsDefaultDevice;
        private String rebootDevice;
        private String devicePairing;
        private String troubleShooting;
        private String helpFaq;
        private String deviceInfo;
        private String manufacturer;
        /**
         * modelNumber, macAddress and guid here are separate from the outer fields of the same
         * names; changing one leaves the other as it was.
         */
        private String modelNumber;
        /**
         * Held as a String, unlike the outer boolean isDvr.
         */
        private String dvrEnabled;
        private String deviceAddress;
        private String macAddress;
        private String guid;

        public String getChangeDeviceName() {
            return changeDeviceName;
        }

        public void setChangeDeviceName(String changeDeviceName) {
            this.changeDeviceName = changeDeviceName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getSetAsDefaultDevice() {
            return setAsDefaultDevice;
        }

        public void setSetAsDefaultDevice(String setAsDefaultDevice) {
            this.setAsDefaultDevice = setAsDefaultDevice;
        }

        public String getRebootDevice() {
            return rebootDevice;
        }

        public void setRebootDevice(String rebootDevice) {
            this.rebootDevice = rebootDevice;
        }

        public String getDevicePairing() {
            return devicePairing;
        }

        public String getTroubleShooting() {
            return troubleShooting;
        }

        public void setTroubleShooting(String troubleShooting) {
            this.troubleShooting = troubleShooting;
        }

        public void setDevicePairing(String devicePairing) {
            this.devicePairing = devicePairing;
        }

        public String getHelpFaq() {
            return helpFaq;
        }

        public void setHelpFaq(String helpFaq) {
            this.helpFaq = helpFaq;
        }

        public String getDeviceInfo() {
            return deviceInfo;
        }

        public void setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getModelNumber() {
            return modelNumber;
        }

        public void setModelNumber(String modelNumber) {
            this.modelNumber = modelNumber;
        }

        public String getDvrEnabled() {
            return dvrEnabled;
        }

        public void setDvrEnabled(String dvrEnabled) {
            this.dvrEnabled = dvrEnabled;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }
    }
}
