/*
 * Maps a Wi-Fi network lookup reply into nested objects. Data holds RuckusOneData, which ties
 * together the unit record, its venue and the unit's identity. The unit record leads on to the
 * Wi-Fi network (ssid, security protocol, vlan, AP groups), the resident and link details. The
 * identity carries the passphrase. Most nested types expose public fields, with accessors on only
 * a few of them, such as ssid, the passphrase and the resident-portal href. Every nested type
 * except Data is a non-static inner class, so each instance holds a reference to an enclosing
 * R1WifiNetworkResponse.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class R1WifiNetworkResponse extends HotwireBaseResponse implements Serializable{

    /**
     * Package-private, so code in the same package can read or set it directly as well as through
     * the accessors.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The only static nested type, so it can be created without an outer instance; all the other
     * nested types need one.
     */
    public static class Data implements Serializable{
        public RuckusOneData ruckusOneData;

        public RuckusOneData getRuckusOneData() {
            return ruckusOneData;
        }

        public void setRuckusOneData(RuckusOneData ruckusOneData) {
            this.ruckusOneData = ruckusOneData;
        }
    }

    /**
     * Repeats the reply's top-level shape (data plus success, message and messageKey) in one
     * object; unlike the other nested types it is not Serializable.
     */
    public class Root{
        public Data data;
        public boolean success;
        public String message;
        public String messageKey;
    }

    public class RuckusOneData implements Serializable{
        public RuckusOneUnitData ruckusOneUnitData;
        /**
         * Unlike the unit and identity data, the venue has no accessor here and is reached only
         * through this public field.
         */
        public RuckusOneVenueData ruckusOneVenueData;
        public UnitIdentityData unitIdentityData;

        public UnitIdentityData getUnitIdentityData() {
            return unitIdentityData;
        }

        public void setUnitIdentityData(UnitIdentityData unitIdentityData) {
            this.unitIdentityData = unitIdentityData;
        }

        public RuckusOneUnitData getRuckusOneUnitData() {
            return ruckusOneUnitData;
        }

        public void setRuckusOneUnitData(RuckusOneUnitData ruckusOneUnitData) {
            this.ruckusOneUnitData = ruckusOneUnitData;
        }
    }


    public class RuckusOneVenueData implements Serializable{
        public Links _links;
        public Address address;
        public CommunicationConfig communicationConfig;
        public String description;
        public String personaGroupId;
        public String residentPortalId;
        public String status;
        public UnitConfig unitConfig;
        public String venueId;
        public String venueName;
    }


    public class RuckusOneUnitData implements Serializable{
        /**
         * The field keeps its leading underscore while its accessors are named getLinks and
         * setLinks; anything matching by field name sees _links.
         */
        public Links _links;
        public String id;
        /**
         * Primitive counts and flags default to 0 or false when absent, so a missing value cannot
         * be told apart from a real zero or false.
         */
        public int identityCount;
        public String name;
        public String personaId;
        public Resident resident;
        public RuckusOneUnitIdentityData ruckusOneUnitIdentityData;
        public RuckusOneWifiNetworkData ruckusOneWifiNetworkData;
        public String status;

        public Links getLinks() {
            return _links;
        }

        public void setLinks(Links _links) {
            this._links = _links;
        }

        public RuckusOneWifiNetworkData getRuckusOneWifiNetworkData() {
            return ruckusOneWifiNetworkData;
        }

        public void setRuckusOneWifiNetworkData(RuckusOneWifiNetworkData ruckusOneWifiNetworkData) {
            this.ruckusOneWifiNetworkData = ruckusOneWifiNetworkData;
        }
    }

    public class RuckusOneUnitIdentityData implements Serializable{
        public Links _links;
        /**
         * Fields typed Object or ArrayList<Object> declare no concrete type, so a reader must
         * check the runtime type before casting.
         */
        public Object description;
        public int deviceCount;
        public ArrayList<Object> devices;
        public Object displayName;
        public String dpskGuid;
        public String dpskPassphrase;
        public Object email;
        public ArrayList<Object> ethernetPorts;
        public Object expirationDate;
        public Object externalIdentityId;
        public String groupId;
        public String id;
        public String identityId;
        public Object lastLoginAt;
        public Object meteringProfileId;
        public String name;
        public Object parentId;
        public Object phoneNumber;
        public boolean primary;
        public boolean revoked;
        public ArrayList<Object> switches;
        public int vlan;
        public Object vni;
    }

    /**
     * Has the same public fields as RuckusOneUnitIdentityData plus a private hasInternet. The two
     * types are not related by inheritance, so values move between them only by copying field by
     * field.
     */
    public class UnitIdentityData implements Serializable{
        public Links _links;

        public Object description;
        public int deviceCount;
        public ArrayList<Object> devices;
        public Object displayName;
        public String dpskGuid;
        public String dpskPassphrase;
        public Object email;
        public ArrayList<Object> ethernetPorts;
        public Object expirationDate;
        public Object externalIdentityId;
        public String groupId;
        public String id;
        public String identityId;
        public Object lastLoginAt;
        public Object meteringProfileId;
        public String name;
        public Object parentId;
        public Object phoneNumber;
        public boolean primary;
        public boolean revoked;
        public ArrayList<Object> switches;
        public int vlan;
        public Object vni;

        private String hasInternet;


        /**
         * The only accessor pair on this type; every other field is read and written directly.
         */
        public String getDpskPassphrase() {
            return dpskPassphrase;
        }

        public void setDpskPassphrase(String dpskPassphrase) {
            this.dpskPassphrase = dpskPassphrase;
        }

    }

    public class RuckusOneWifiNetworkData implements Serializable{
        public int apCount;
        public int clientCount;
        public String crtTime;
        public String description;
        public String id;
        public boolean isEnforced;
        public String lastUpdTime;
        public String name;
        public String nwSubType;
        public String nwType;
        public String securityProtocol;
        public String ssid;
        /**
         * May be null when the reply omits it, so iterate only after a null check.
         */
        public ArrayList<VenueApGroup> venueApGroups;

        public int vlan;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }

    /**
     * Shared by the unit, venue and identity records. Only residentPortal has accessors; self is
     * read through its public field.
     */
    public class Links implements Serializable{
        public ResidentPortal residentPortal;
        public Self self;

        public ResidentPortal getResidentPortal() {
            return residentPortal;
        }

        public void setResidentPortal(ResidentPortal residentPortal) {
            this.residentPortal = residentPortal;
        }
    }

    public class Resident implements Serializable{
        public String email;
        public String name;
        public String phoneNumber;
    }

    public class ResidentPortal implements Serializable{
        public String href;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    public class Self implements Serializable{
        public String href;
    }

    public class Address implements Serializable{
        public String addressLine;
        public String city;
        public String country;
    }

    public class CommunicationConfig implements Serializable{
        public String guestPassphraseChangeHtmlRegId;
        public String guestPassphraseChangeTextRegId;
        public boolean notifyOnUnitSuspend;
        public String portAssignmentHtmlRegId;
        public String portAssignmentTextRegId;
        public String portalAccessResetHtmlRegId;
        public String portalAccessResetTextRegId;
        public boolean sendEmail;
        public boolean sendSms;
        public String type;
        public String unitAssignmentHtmlRegId;
        public String unitAssignmentTextRegId;
        public String unitPassphraseChangeHtmlRegId;
        public String unitPassphraseChangeTextRegId;
    }

    public class UnitConfig implements Serializable{
        public boolean guestAllowed;
        public int maxUnitCount;
        public boolean residentApiAllowed;
        public boolean residentPortalAllowed;
        public String type;
        public boolean useMaxUnitCount;
    }

    public class VenueApGroup implements Serializable{
        public boolean isAllApGroups;
        public String venueId;
        public ArrayList<String> apGroupIds;
    }
}
