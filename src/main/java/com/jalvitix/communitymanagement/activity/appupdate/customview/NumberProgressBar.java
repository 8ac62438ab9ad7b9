/*
 * Draws a horizontal rounded progress bar with a round blue thumb at the current position and a
 * bold percent label above it. setProgress stores a value from 0 to 100 and requests a redraw.
 * onDraw recomputes all geometry from the measured size on every pass, so a resize needs no extra
 * handling. Sizes are fixed in dp at construction and converted to pixels once.
 */
package com.jalvitix.communitymanagement.activity.appupdate.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalvitix.communitymanagement.R;

public class NumberProgressBar extends View {
    private Paint reachedPaint;                 // 已完成进度绘制画笔
    private Paint unreachedPaint;               // 未完成绘制画笔
    private Paint thumbPaint;                   // 拖动块圆形绘制画笔
    private Paint thumbInnerPaint;               // 拖动块内部圆形绘制画笔
    private Paint textPaint;                    // 进度文字绘制画笔
    private RectF thumbRect;                    // 拖动块圆形绘制区域
    private RectF thumbInnerRect;               // 拖动块内圆形绘制区域
    private int unreachedColor = 0xffe5e5e5;    // 未完成进度的颜色
    private int padding;                        // 进度条的padding
    private int barWidth;                       // 进度条可绘制的区域宽度
    private int progress;                       // 当前进度
    private int centerY;                        // 中心Y坐标
    private int thumbRadius;                    // 拖动块圆形的半径
    private int thumbInnerRadius;                    // 拖动块内圆形的半径
    private int textWidth;                      // 文字宽度
    private float textHeight;                   // 文字高度
    private float barRadius;                    // 进度条的半径
    private Context context;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        reachedPaint = new Paint();
        unreachedPaint = new Paint();
        thumbPaint = new Paint();
        thumbInnerPaint = new Paint();
        textPaint = new Paint();
        thumbInnerRadius = dp2px(context, 4);
        thumbRadius = dp2px(context, 8);
        // dp2px returns an int, so the halving is integer division: at density 2, 20 px becomes a
        // bar radius of 10.
        barRadius = dp2px(context, 10) / 2;
        padding = dp2px(context, 6);

        initPaints();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2, 6 dp gives 12.5,
     * which is stored as 12.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Unlike dp2px, this truncates rather than rounds.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    private void initPaints() {
        // 未完成进度颜色
        unreachedPaint.setColor(unreachedColor);
        unreachedPaint.setStrokeWidth(dp2px(context, 1f));
        unreachedPaint.setDither(true);
        unreachedPaint.setAntiAlias(true);
        unreachedPaint.setStyle(Paint.Style.FILL);

        reachedPaint.setColor(context.getResources().getColor(R.color.blue_normal));
        reachedPaint.setStrokeWidth(dp2px(context,1f));
        reachedPaint.setAntiAlias(true);
        reachedPaint.setDither(true);
        reachedPaint.setStyle(Paint.Style.FILL);

//        拖动块内圆形颜色
        thumbInnerPaint.setColor(0xffffffff);
        thumbInnerPaint.setAntiAlias(true);
        thumbInnerPaint.setStyle(Paint.Style.FILL);

//         拖动块完成进度颜色
        thumbPaint.setColor(context.getResources().getColor(R.color.blue_normal));
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);

        int textSize = sp2px(context, 11);
        textPaint.setColor(context.getResources().getColor(R.color.blue_normal));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //绘制图形以及文字到view中
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked case at density 2 (padding 12) with a 300 px wide view at progress 50: barWidth
        // is 300 - 48 = 252, and thumbX is 252 * 0.5 + 24 = 150.
        float ratio = progress / 100f;
        int viewHeight = getMeasuredHeight();
        // The track starts and ends padding * 2 from each edge, which leaves room for the thumb to
        // overhang at 0% and 100%.
        barWidth = getMeasuredWidth() - padding * 4;
        // The bar sits one padding above the bottom edge, and the label is placed above it.
        centerY = viewHeight - padding;
        float thumbX = barWidth * ratio + padding * 2;

        //绘制文字
        String text = progress + "%";
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();
        // Centres the label horizontally on the thumb.
        float textX = thumbX - textWidth / 2;
        // The radius halves are integer divisions; with the values above, the baseline is centerY
        // - 4 - 8 - 24 plus half the text height.
        float textY = centerY - thumbInnerRadius / 2 - thumbRadius / 2 - padding * 2 + textHeight / 2;
        canvas.drawText(text, textX, textY, textPaint);

        //绘制进度条
        RectF reachedRect = new RectF(padding * 2, centerY - barRadius, thumbX, centerY + barRadius);//已完成的进度条区域
        // At progress 0 this rectangle has zero width, so only the grey remainder shows.
        canvas.drawRoundRect(reachedRect, barRadius, barRadius, reachedPaint);//绘制带圆角的进度条

        RectF unreachedRect = new RectF(thumbX, centerY - barRadius, barWidth + padding * 2, centerY + barRadius);//未完成的进度条区域
        canvas.drawRoundRect(unreachedRect, barRadius, barRadius, unreachedPaint);

        // The thumb is drawn last so that its two circles cover the seam between the reached and
        // unreached parts.
        thumbRect = new RectF(thumbX - thumbRadius, centerY - thumbRadius, thumbX + thumbRadius, centerY + thumbRadius);//拖动块的矩形绘制区域
        thumbInnerRect = new RectF(thumbX - thumbInnerRadius, centerY - thumbInnerRadius, thumbX + thumbInnerRadius, centerY + thumbInnerRadius);//拖动块内圆的矩形绘制区域

        canvas.drawArc(thumbRect, 0, 360, true, thumbPaint);
        canvas.drawArc(thumbInnerRect, 0, 360, true, thumbInnerPaint);

    }

    //开放方法设置当前进度
    public void setProgress(int progress) {
        // Out-of-range values are ignored, which keeps the previous progress and skips the redraw.
        if (progress > 100 || progress < 0) return;  // 保证进度值在 0-100 之间
        this.progress = progress;
        invalidate();
    }
}
