/*
 * Plain bean for an account's status and profile: verification and consent flags, contact data,
 * address lines, language and last login. Every field is a String with no parsing or checks, and
 * unset values read as null. It does not implement Serializable, so unlike the manager model it
 * cannot go into a Bundle as a Serializable.
 */
package com.cyvafen.fision.responseModels;

public class AccountStatusResponse
{
    /**
     * This flag, like mobile_verified and email_verified, is text rather than a boolean, so
     * callers compare string values and must handle null.
     */
    private String push_notification_enabled;

    private String mobile_verified;

    private String iso_code;

    /**
     * Kept as raw text; any time parsing or time-zone handling happens in the caller.
     */
    private String last_login_time;

    private String email_verified;

    /**
     * Stored as given; nothing here turns it into a path or address.
     */
    private String profile_pic_name;

    private String first_name;

    /**
     * The address is kept as two separate lines, and nothing here joins them.
     */
    private String address_line1;

    /**
     * If this is parsed by Gson with default naming, each field name must match its JSON key
     * exactly, underscores included; a renamed field stays null.
     */
    private String username;

    private String address_line2;

    private String mobile_number;

    private String last_name;

    private String msa_property;

    private String language;

    /**
     * pp_accepted and tos_accepted also hold consent state as text; as with the other flags, null
     * means the value was never set.
     */
    private String pp_accepted;

    private String tos_accepted;

    private String email_address;

    /**
     * Getters return the stored value as is, with no defaults, so an absent flag yields null
     * rather than a false-like value.
     */
    public String getPush_notification_enabled ()
    {
        return push_notification_enabled;
    }

    public void setPush_notification_enabled (String push_notification_enabled)
    {
        this.push_notification_enabled = push_notification_enabled;
    }

    public String getMobile_verified ()
    {
        return mobile_verified;
    }

    public void setMobile_verified (String mobile_verified)
    {
        this.mobile_verified = mobile_verified;
    }

    public String getIso_code ()
    {
        return iso_code;
    }

    public void setIso_code (String iso_code)
    {
        this.iso_code = iso_code;
    }

    public String getLast_login_time ()
    {
        return last_login_time;
    }

    public void setLast_login_time (String last_login_time)
    {
        this.last_login_time = last_login_time;
    }

    public String getEmail_verified ()
    {
        return email_verified;
    }

    public void setEmail_verified (String email_verified)
    {
        this.email_verified = email_verified;
    }

    public String getProfile_pic_name ()
    {
        return profile_pic_name;
    }

    public void setProfile_pic_name (String profile_pic_name)
    {
        this.profile_pic_name = profile_pic_name;
    }

    public String getFirst_name ()
    {
        return first_name;
    }

    public void setFirst_name (String first_name)
    {
        this.first_name = first_name;
    }

    public String getAddress_line1 ()
    {
        return address_line1;
    }

    public void setAddress_line1 (String address_line1)
    {
        this.address_line1 = address_line1;
    }

    public String getUsername ()
    {
        return username;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }

    public String getAddress_line2 ()
    {
        return address_line2;
    }

    public void setAddress_line2 (String address_line2)
    {
        this.address_line2 = address_line2;
    }

    public String getMobile_number ()
    {
        return mobile_number;
    }

    public void setMobile_number (String mobile_number)
    {
        this.mobile_number = mobile_number;
    }

    public String getLast_name ()
    {
        return last_name;
    }

    public void setLast_name (String last_name)
    {
        this.last_name = last_name;
    }

    public String getMsa_property ()
    {
        return msa_property;
    }

    public void setMsa_property (String msa_property)
    {
        this.msa_property = msa_property;
    }

    public String getLanguage ()
    {
        return language;
    }

    public void setLanguage (String language)
    {
        this.language = language;
    }

    public String getPp_accepted ()
    {
        return pp_accepted;
    }

    public void setPp_accepted (String pp_accepted)
    {
        this.pp_accepted = pp_accepted;
    }

    public String getTos_accepted ()
    {
        return tos_accepted;
    }

    public void setTos_accepted (String tos_accepted)
    {
        this.tos_accepted = tos_accepted;
    }

    public String getEmail_address ()
    {
        return email_address;
    }

    public void setEmail_address (String email_address)
    {
        this.email_address = email_address;
    }


}
