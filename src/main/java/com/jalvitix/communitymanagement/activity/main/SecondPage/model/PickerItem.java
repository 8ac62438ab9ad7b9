/*
 * Name and integer value of one picker option. The picker gets only the name, through toString,
 * and the value is read back from the chosen item.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.model;

/** One option of the repair-type picker; the picker shows toString(). */
public class PickerItem {
    private final String name;
    private final int value;

    public PickerItem(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
