/*
 * A mutable box for a single String value, which may be null, set in the constructor or later.
 */
package com.jalvitix.communitymanagement.activity.model;

public class StringHolder {

    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
