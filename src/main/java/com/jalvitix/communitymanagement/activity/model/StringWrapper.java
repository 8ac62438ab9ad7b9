/*
 * Same shape as StringHolder: one String value with a constructor, getter and setter.
 */
package com.jalvitix.communitymanagement.activity.model;

public class StringWrapper {
    private String value;

    public StringWrapper(String str) {
        value = str;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String str) {
        value = str;
    }
}
