/*
 * An ImageView clipped to a circle around its centre. The radius is half the shorter side. The
 * path is reused between draws and rebuilt each time, so size changes take effect.
 */
package com.jalvitix.communitymanagement.activity.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to the largest centred circle.
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        clipPath.reset();
        // For a 200x100 view, the centre is (100, 50) and the radius is min(100, 50) = 50, so the
        // circle touches the top and bottom edges.
        clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // The canvas state is saved and restored around the clip, so drawing after this view is
        // not clipped.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
