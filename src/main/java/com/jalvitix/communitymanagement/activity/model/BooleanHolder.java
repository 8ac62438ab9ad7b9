/*
 * A mutable box around one Boolean, which may be null, read and replaced through its getter and
 * setter.
 */
package com.jalvitix.communitymanagement.activity.model;

public class BooleanHolder {

    private Boolean flag;

    public BooleanHolder(Boolean flag) {
        this.flag = flag;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
