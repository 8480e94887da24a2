/*
 * Serializable pair of a subject code and its display text.
 */
package com.cyvafen.fision.responseModels;

import java.io.Serializable;

public class ContactUsSubjectList implements Serializable {
    private String code;

    private String contact_content;

    public String getCode ()
    {
        return code;
    }

    public void setCode (String code)
    {
        this.code = code;
    }

    public String getContact_content ()
    {
        return contact_content;
    }

    public void setContact_content (String contact_content)
    {
        this.contact_content = contact_content;
    }

    /**
     * Returns only the display text, so views that render items by toString, such as ArrayAdapter,
     * show contact_content.
     */
    @Override
    public String toString()
    {
        return contact_content;
    }
}
