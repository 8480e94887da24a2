/*
 * Holds the property's packages in four lists split two ways, channel versus add-on and regular
 * versus bulk, all typed as PropertyChannelPackage. No field has @SerializedName, so under Gson
 * the field names are the JSON keys and renaming one breaks the mapping.
 */
package com.cyvafen.fision.response_models_v2.digitalpackages;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyData implements Serializable {
    private ArrayList<PropertyChannelPackage> propertyChannelPackages;
    private ArrayList<PropertyChannelPackage> propertyChannelBulkPackages;
    /**
     * The add-on lists reuse the PropertyChannelPackage element type, so code reading them handles
     * channel and add-on entries alike; any list is null when its key is absent.
     */
    private ArrayList<PropertyChannelPackage> propertyAddonPackages;
    private ArrayList<PropertyChannelPackage> propertyAddonBulkPackages;

    public ArrayList<PropertyChannelPackage> getPropertyChannelPackages() {
        return propertyChannelPackages;
    }

    public void setPropertyChannelPackages(ArrayList<PropertyChannelPackage> propertyChannelPackages) {
        this.propertyChannelPackages = propertyChannelPackages;
    }

    public ArrayList<PropertyChannelPackage> getPropertyChannelBulkPackages() {
        return propertyChannelBulkPackages;
    }

    public void setPropertyChannelBulkPackages(ArrayList<PropertyChannelPackage> propertyChannelBulkPackages) {
        this.propertyChannelBulkPackages = propertyChannelBulkPackages;
    }

    public ArrayList<PropertyChannelPackage> getPropertyAddonPackages() {
        return propertyAddonPackages;
    }

    public void setPropertyAddonPackages(ArrayList<PropertyChannelPackage> propertyAddonPackages) {
        this.propertyAddonPackages = propertyAddonPackages;
    }

    public ArrayList<PropertyChannelPackage> getPropertyAddonBulkPackages() {
        return propertyAddonBulkPackages;
    }

    public void setPropertyAddonBulkPackages(ArrayList<PropertyChannelPackage> propertyAddonBulkPackages) {
        this.propertyAddonBulkPackages = propertyAddonBulkPackages;
    }
}
