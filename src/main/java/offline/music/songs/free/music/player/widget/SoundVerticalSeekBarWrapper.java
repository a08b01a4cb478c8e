/*
 * Frames a single SoundVerticalSeekBar child and paints a vertical track with seven pairs of tick
 * marks behind it. Only the first child is used, and only when it is a SoundVerticalSeekBar. When
 * the child asks for view rotation, it is measured with width and height swapped, then rotated by
 * 90 or 270 degrees with pivot and translation so it spans the content height and is centred
 * across. Otherwise it stays upright, with its height forced to the content height and a left
 * margin that centres it. onSizeChanged picks the path and also turns drawing on for the track.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import offline.music.songs.free.music.player.R;

public class SoundVerticalSeekBarWrapper extends FrameLayout {

    private Paint paint;
    private final int tickCount = 7;
    private float tickLength;
    private float tickOffset;
    private float edgeInset;

    public SoundVerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, getContext().getResources().getDisplayMetrics());
        this.tickOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getContext().getResources().getDisplayMetrics());
        this.edgeInset = getResources().getDimension(R.dimen.common_size_8dp);
    }

    public SoundVerticalSeekBarWrapper(Context context) {
        this(context, null, 0);
    }

    public SoundVerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Measures the child twice: first with unspecified specs (0) to read its natural width, then
     * against the content box. The centring margin comes from that natural width. Example: width
     * 100 with 10 px padding on each side leaves 80, and a natural width of 40 gives leftMargin
     * 20.
     */
    private void layoutUnrotatedChild(int w, int h, int oldW, int oldH) {
        SoundVerticalSeekBar seekBar = getChildSeekBar();
        if (seekBar != null) {
            int childHeight = h - (getPaddingTop() + getPaddingBottom());
            int childWidth = w - (getPaddingLeft() + getPaddingRight());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) seekBar.getLayoutParams();
            // -2 is WRAP_CONTENT.
            lp.width = -2;
            lp.height = Math.max(0, childHeight);
            seekBar.setLayoutParams(lp);
            seekBar.measure(0, 0);
            int measuredWidth = seekBar.getMeasuredWidth();
            seekBar.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), View.MeasureSpec.EXACTLY));
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = ((Math.max(0, childWidth) - measuredWidth) / 2);
            seekBar.setLayoutParams(lp);
        }
        super.onSizeChanged(w, h, oldW, oldH);
    }

    protected void onSizeChanged(int w, int h, int preWidth, int preHight) {
        if (shouldRotateChild())
            measureRotatedChild(w, h, preWidth, preHight);
        else
            layoutUnrotatedChild(w, h, preWidth, preHight);
        // ViewGroups skip onDraw by default; clearing the flag lets the track and ticks be
        // painted.
        setWillNotDraw(false);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SoundVerticalSeekBar v = getChildSeekBar();
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int width;
        // 1073741824 is MeasureSpec.EXACTLY. An exact width, or no seek bar child, falls back to
        // FrameLayout's own measuring.
        if ((v != null) && (widthMode != 1073741824)) {
            width = getPaddingLeft() + getPaddingRight();
            int height = getPaddingTop() + getPaddingBottom();
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - width), widthMode);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - height), heightMode);
            // In rotated mode the specs are passed swapped, and the child's measured height
            // becomes the wrapper's width, since the bar lies on its side before rotation.
            if (shouldRotateChild()) {
                v.measure(childHeightSpec, childWidthSpec);
                width += v.getMeasuredHeight();
                height += v.getMeasuredWidth();
            } else {
                v.measure(childWidthSpec, childHeightSpec);
                width += v.getMeasuredWidth();
                height += v.getMeasuredHeight();
            }
            setMeasuredDimension(ViewCompat.resolveSizeAndState(width, widthMeasureSpec, 0), ViewCompat.resolveSizeAndState(height, heightMeasureSpec, 0));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * After rotation the child's width runs vertically. It is therefore measured with width
     * exactly the content height and height at most the content width, and applyRotatedLayout
     * reads these measured sizes.
     */
    private void measureRotatedChild(int w, int h, int preW, int preH) {
        SoundVerticalSeekBar v = getChildSeekBar();
        if (v != null) {
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, h - verticalPadding), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, w - horizontalPadding), View.MeasureSpec.AT_MOST);
            v.measure(widthSpec, heightSpec);
        }
        applyRotatedLayout(w, h);
        super.onSizeChanged(w, h, preW, preH);
    }

    public Paint getPaint() {
        if (null == paint) {
            paint = new Paint();
            paint.setColor(getResources().getColor(R.color.white_20p_color));
            paint.setStrokeWidth(2f);
            paint.setStyle(Paint.Style.FILL);
        }
        return paint;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int localHeight = getMeasuredHeight();
        int localWdith = getMeasuredWidth();

        Paint localPaint = getPaint();
        int centerX = localWdith / 2;

        // Vertical track line with tick marks on both sides
        canvas.drawLine(centerX, edgeInset - 2f, centerX, localHeight  - edgeInset + 2f, localPaint);

        for (int i = 0; i < tickCount; i++) {
            // Ticks are spaced evenly from edgeInset to height minus edgeInset. With height 208
            // and edgeInset 16, the interval is 176 / 6 ≈ 29.3, putting the first tick at 16 and
            // the seventh at 192.
            float interval = (localHeight - edgeInset * 2) / (tickCount - 1);
            float startY = 0.0F + interval * i;
            // Draws with the paint field directly, which is non-null only because getPaint() ran
            // above. Each tick ends 0.5 px lower than it starts.
            canvas.drawLine(centerX - tickOffset, 0.0F + startY + edgeInset, centerX - tickOffset
                    - tickLength, startY + 0.5F + edgeInset, paint);
            canvas.drawLine(centerX + tickOffset, 0.0F + startY + edgeInset, centerX + tickOffset
                    + tickLength, startY + 0.5F + edgeInset, paint);
        }
    }

    /**
     * Reapplies rotation and translation at the current size without remeasuring, so the child's
     * last measured size is reused.
     */
    void refreshLayout() {
        applyRotatedLayout(getWidth(), getHeight());
    }

    private void applyRotatedLayout(int w, int h) {
        // 0 is LAYOUT_DIRECTION_LTR.
        boolean ltr = (ViewCompat.getLayoutDirection(this) == 0);

        SoundVerticalSeekBar seekBar = getChildSeekBar();
        if (null != seekBar) {
            int angle = seekBar.getRotationAngle();
            // measuredHeight holds the child's measured width (the bar's length once rotated) and
            // measuredWidth its measured height (its thickness).
            int measuredHeight = seekBar.getMeasuredWidth();
            int measuredWidth = seekBar.getMeasuredHeight();
            int verPadding = (getPaddingLeft() + getPaddingRight());
            int horiPadding = (getPaddingTop() + getPaddingBottom());
            // la centres the rotated bar across the content width: content width 60 and thickness
            // 20 give la = 20.
            float la = (Math.max(0, w - verPadding) - measuredWidth) * 0.5F;
            ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
            lp.width = Math.max(0, h - horiPadding);
            lp.height = -2;
            seekBar.setLayoutParams(lp);
            // Rotation pivots on the child's top-left corner in LTR, or on its top-right corner in
            // RTL, where the child's width equals the content height.
            ViewCompat.setPivotX(seekBar, ltr ? 0.0F : Math.max(0, h - horiPadding));
            ViewCompat.setPivotY(seekBar, 0.0F);
            switch (angle) {
                // Rotating 270 degrees about the top-left corner lifts the bar above its box by
                // its length. LTR therefore shifts it down by that length and right by la.
                case 270:
                    ViewCompat.setRotation(seekBar, 270.0F);
                    if (ltr) {
                        ViewCompat.setTranslationX(seekBar, la);
                        ViewCompat.setTranslationY(seekBar, measuredHeight);
                    } else {
                        ViewCompat.setTranslationX(seekBar, -(la + measuredWidth));
                        ViewCompat.setTranslationY(seekBar, 0.0F);
                    }
                    break;
                // Rotating 90 degrees swings the bar left of the pivot by its thickness, so LTR
                // shifts it right by thickness plus la. Angles other than 90 and 270 leave
                // rotation and translation unchanged.
                case 90:
                    ViewCompat.setRotation(seekBar, 90.0F);
                    if (ltr) {
                        ViewCompat.setTranslationX(seekBar, measuredWidth + la);
                        ViewCompat.setTranslationY(seekBar, 0.0F);
                    } else {
                        ViewCompat.setTranslationX(seekBar, -la);
                        ViewCompat.setTranslationY(seekBar, measuredHeight);
                    }
                default:
                    break;
            }
        }
    }

    private SoundVerticalSeekBar getChildSeekBar() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child instanceof SoundVerticalSeekBar ? (SoundVerticalSeekBar) child : null;
    }

    private boolean shouldRotateChild() {
        SoundVerticalSeekBar v = getChildSeekBar();
        return v != null && v.useViewRotation();
    }
}
