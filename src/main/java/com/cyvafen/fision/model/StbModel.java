/*
 * Holds identifiers and two flags for one set-top box as a Serializable bean whose accessors only
 * store and return values.
 */
package com.cyvafen.fision.model;

import java.io.Serializable;

public class StbModel implements Serializable {
    /**
     * All ids are plain Strings with no format checks; unset ones stay null.
     */
    private String equipmentGuid;
    private String externalId;

    private String ebsLocation;
    private String mrSubscriberId;
    /**
     * Both booleans default to false, so a box whose flags were never set reads as not paired,
     * with mrSubIdDvr false.
     */
    private boolean mrSubIdDvr;
    private boolean IsPairedForRemoteControl;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * isPairedForRemoteControl and its setter map to the IsPairedForRemoteControl field under bean
     * naming.
     */
    public boolean isPairedForRemoteControl() {
        return IsPairedForRemoteControl;
    }

    public void setPairedForRemoteControl(boolean pairedForRemoteControl) {
        IsPairedForRemoteControl = pairedForRemoteControl;
    }

    public boolean isMrSubIdDvr() {
        return mrSubIdDvr;
    }

    public void setMrSubIdDvr(boolean mrSubIdDvr) {
        this.mrSubIdDvr = mrSubIdDvr;
    }

    public String getMrSubscriberId() {
        return mrSubscriberId;
    }

    public void setMrSubscriberId(String mrSubscriberId) {
        this.mrSubscriberId = mrSubscriberId;
    }

    public String getEquipmentGuid() {
        return equipmentGuid;
    }

    public void setEquipmentGuid(String equipmentGuid) {
        this.equipmentGuid = equipmentGuid;
    }

    public String getEbsLocation() {
        return ebsLocation;
    }

    public void setEbsLocation(String ebsLocation) {
        this.ebsLocation = ebsLocation;
    }
}
