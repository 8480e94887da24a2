/*
 * Serializable holder of contact details (name, picture, about text, office address, mobile and
 * work phone), plus c_name and msa_pro_id. Because it implements Serializable and has only String
 * fields, an instance can be put into an Android Bundle or Intent extra.
 */
package com.cyvafen.fision.responseModels;

import java.io.Serializable;

public class AccountManager implements Serializable {
    /**
     * Each field sits just above its getter and setter. No value is checked or trimmed, and unset
     * fields read as null.
     */
    private String m_office_address;

    public String getM_office_address() {
        return m_office_address;
    }

    public void setM_office_address(String m_office_address) {
        this.m_office_address = m_office_address;
    }

    private String m_picture;

    public String getM_picture() {
        return m_picture;
    }

    public void setM_picture(String m_picture) {
        this.m_picture = m_picture;
    }

    private String m_about;

    public String getM_about() {
        return m_about;
    }

    public void setM_about(String m_about) {
        this.m_about = m_about;
    }

    private String m_name;

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    private String m_phone_mobile;

    public String getM_phone_mobile() {
        return m_phone_mobile;
    }

    public void setM_phone_mobile(String m_phone_mobile) {
        this.m_phone_mobile = m_phone_mobile;
    }

    private String m_phone_work;

    public String getM_phone_work() {
        return m_phone_work;
    }

    public void setM_phone_work(String m_phone_work) {
        this.m_phone_work = m_phone_work;
    }

    private String c_name;

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    /**
     * If this is parsed by Gson with default naming, field names are the JSON keys, so renaming
     * any field here stops it being filled.
     */
    private String msa_pro_id;


    public String getMsa_pro_id() {
        return msa_pro_id;
    }

    public void setMsa_pro_id(String msa_pro_id) {
        this.msa_pro_id = msa_pro_id;
    }

}
