/*
 * Mutable row bean with an empty constructor: title starts null and check starts false, so a new
 * row is unchecked until setCheck(true) is called.
 */
package com.cyvafen.fision.model;

/**
 * One row of the calendar category filter: the category title and whether it is the checked one.
 */
public class Calendar_Model {

    private String title;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
