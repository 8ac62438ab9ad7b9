/*
 * TextView that sets up a looping single-line marquee as it is built. The only constructor takes
 * attributes, so it is meant to be inflated from a layout.
 */
package com.jalvitix.communitymanagement.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line notice text that scrolls sideways (marquee) for as long as it is shown.
 */
public class ScrollTextView extends TextView {

    private int speed;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 is the platform's value for repeating the marquee forever.
        setMarqueeRepeatLimit(-1);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // A marquee only scrolls while the view is selected or focused. Selecting it here starts
        // the scroll without waiting for focus.
        setSelected(true);
    }

    /**
     * Stores the scrolling speed; the marquee itself runs at the platform's pace.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
