/*
 * Holds two acceptance markers, pp_accepted and tos_accepted, as strings, and toString prints
 * both.
 */
package com.cyvafen.fision.responseModels;

public class UserPreflight {

    private String pp_accepted;

    private String tos_accepted;

    public String getPp_accepted() {
        return pp_accepted;
    }

    public void setPp_accepted(String pp_accepted) {
        this.pp_accepted = pp_accepted;
    }

    public String getTos_accepted() {
        return tos_accepted;
    }

    public void setTos_accepted(String tos_accepted) {
        this.tos_accepted = tos_accepted;
    }

    @Override
    public String toString(){
        // Fields left unset show as "null" in this text.
        return "ClassPojo [pp_accepted = "+pp_accepted+", tos_accepted = "+tos_accepted+"]";
    }
}
