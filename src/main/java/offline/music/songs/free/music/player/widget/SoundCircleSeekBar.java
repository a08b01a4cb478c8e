/*
 * Draws a circular seek bar: a 300-degree track open at the bottom, an outline circle, a reached
 * arc, a round pointer and seven tick dots, changed by dragging the pointer or double-tapping a
 * spot. Progress and geometry meet in curAngle: syncAngleWithProgress turns curProcess into an
 * angle, touch handling turns a touch into an angle and then into curProcess through
 * getSelectedValue, and setAngle turns the angle into pointerX and pointerY for onDraw. Angles are
 * degrees counterclockwise from the right with y pointing up, running from 240 at zero progress to
 * -60 at maxProcess. Listeners hear changes from drags, setCurProcess and state restore.
 */
package offline.music.songs.free.music.player.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import offline.music.songs.free.music.player.R;

public class SoundCircleSeekBar extends View {

    //---------------------------------------------------------------------
    //
    //				Interface variables
    //
    //---------------------------------------------------------------------
    /**
     * Listener notified when the pointer moves to a new value.
     */
    public interface SeekBarChangeListener {
        /**
         * Called with the recomputed progress after a drag move, from setCurProcess and after
         * state restore; a double-tap jump made during ACTION_DOWN moves the pointer without
         * calling it.
         */
        public void onProgressChanged(SoundCircleSeekBar seekBar, int curValue);
    }

    /**
     * Progress runs from 0 to maxProcess; readAttributes and setCurProcess cap curProcess at
     * maxProcess but do not raise values below 0.
     */
    private int maxProcess;
    private int curProcess;

    /**
     * Length of the track in degrees; the remaining 60 degrees form the gap at the bottom, between
     * angle 240 (progress 0) and -60 (maximum).
     */
    private final float arcSweep = 300;

    /**
     * Inset from the outline circle to the track, including half the outline stroke; the ticks sit
     * at radius + ringPadding, which is the outline circle.
     */
    private float ringPadding;

    /**
     * Distance from the center to the middle of the track stroke, equal to half of arcRect's
     * width, so the pointer centers on the track.
     */
    private float radius;

    private int reachedColor;
    private int unreachedColor;
    private int pointerColor;

    private float outlineWidth;
    private float reachedWidth;
    private float unreachedWidth;

    private float pointerRadius;

    private float pointerShadowRadius;
    private float wheelShadowRadius;

    private float shadowOffset;

    private RectF arcRect;

    private Paint outPointerPaint;

    private Paint unreachedPaint;
    private Paint pointerBorderPaint;
    private Paint wheelPaint;
    private Paint reachedPaint;
    private Paint pointerPaint;

    /**
     * Pointer center in view pixels, recomputed by setAngle whenever curAngle changes.
     */
    private float pointerX;
    private float pointerY;

    private boolean reachedCornerRound;
    private boolean pointerShadowEnabled;
    private boolean wheelShadowEnabled;
    private boolean touchEnabled;
    private boolean singleCircleScroll;
    /**
     * When set, onDraw copies the track from cacheBitmap instead of drawing the arc each frame; it
     * defaults to the wheel shadow flag.
     */
    private boolean hasCache;

    /**
     * Pointer angle in degrees: 240 at progress 0, 90 at half, -60 at maxProcess.
     */
    private double curAngle;

    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;

    private SeekBarChangeListener seekListener;

    /**
     * Time and position of the previous ACTION_DOWN, compared with the next one to detect a double
     * tap.
     */
    private long lastTouchTime;
    private float lastTouchX = -1;
    private float lastTouchY = -1;
    /**
     * touchingWheel means the gesture began on the pointer and doubleTapped that it began with a
     * double tap; either one lets ACTION_MOVE events drag the value.
     */
    private boolean touchingWheel = false;
    private boolean doubleTapped = false;

    public SoundCircleSeekBar(Context context) {
        this(context, null);
    }

    public SoundCircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initPaints reads the widths, colors and shadow flags that readAttributes
     * sets, and equalizePadding must run before any drawing so the shared center holds.
     */
    public SoundCircleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs, defStyle);
        equalizePadding();
        initPaints();
    }

    /**
     * On API 23 and up the Context reads the color directly; older versions go through
     * ContextCompat.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private int getColorCompat(int id) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? getContext().getColor(id)
                : ContextCompat.getColor(getContext(), id);
    }

    private float getDimensionCompat(int id) {
        return getResources().getDimension(id);
    }

    /**
     * Switches the view to a software layer on API 11 and up so the shadow layers set on the shape
     * paints are rendered; called whenever a pointer or wheel shadow is turned on.
     */
    @SuppressLint("NewApi")
    private void useSoftwareLayer() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The view has no children, so there is nothing to lay out.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        // Only the smaller side is kept, so the view is always square; calcWheelX, calcWheelY and
        // the ring versions use getMeasuredWidth() / 2 as the center on both axes and rely on
        // this.
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);

        // Re-derives the pointer position from curProcess and refreshes the track radius for the
        // measured size.
        syncAngleWithProgress();
        updateRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Inset by half the track stroke so the stroke stays inside the padding; with equal
        // padding on all sides the center computed below matches getMeasuredWidth() / 2.
        float left = getPaddingLeft() + unreachedWidth / 2;
        float top = getPaddingTop() + unreachedWidth / 2;
        float right = canvas.getWidth() - getPaddingRight() - unreachedWidth / 2;
        float bottom = canvas.getHeight() - getPaddingBottom() - unreachedWidth / 2;

        float centerX = (left + right) / 2;
        float centerY = (top + bottom) / 2;

        // arcRect is allocated on the first draw and reused afterwards.
        if (arcRect != null) {
            arcRect.set(left + ringPadding, top + ringPadding, right - ringPadding, bottom - ringPadding);
        } else {
            arcRect = new RectF(left + ringPadding, top + ringPadding, right - ringPadding, bottom - ringPadding);
        }

        // Outline circle radius: half the inner width minus half the track stroke, which equals
        // radius + ringPadding, so the outline passes through the tick dots.
        float wheelRadius = ((canvas.getWidth() - getPaddingLeft() - getPaddingRight()) / 2) - unreachedWidth / 2;

        if (hasCache) {
            // Built once, on the first draw, at that moment's size. setWheelShadow(0)
            // clears it so it is rebuilt.
            if (cacheCanvas == null) {
                createCacheBitmap(centerX, centerY, wheelRadius);
            }
            // The cached layer holds a full circle drawn with the track paint, while the uncached
            // branch below draws only the 300-degree arc.
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        } else {
            // Canvas angles run clockwise with y down, so start -240 is the lower left, the same
            // spot as curAngle 240; sweeping 300 degrees clockwise ends at the lower right.
            canvas.drawArc(arcRect, -240, arcSweep, false, unreachedPaint);
        }

        // Drawing order sets the stacking: outline circle, reached arc, pointer border 4 px wider
        // than the pointer, pointer, then the ticks on top.
        canvas.drawCircle(centerX, centerY, wheelRadius, wheelPaint);
        // The reached sweep is 240 - curAngle degrees from the start; curAngle 90 gives 150, half
        // of the track.
        canvas.drawArc(arcRect, -240, (float) (240 - curAngle), false, reachedPaint);
        canvas.drawCircle(pointerX, pointerY, pointerRadius + 4, pointerBorderPaint);

        canvas.drawCircle(pointerX, pointerY, pointerRadius, pointerPaint);

        // Index of the last lit tick: ticks are 50 degrees apart, so curAngle 90 gives (240 - 90)
        // / 50 = 3 and ticks 0 to 3 take the highlight color.
        int angle = (int) ((float) (240 - curAngle) / 50);
        for (int i = 0; i <= 6; i++) {
            // Seven ticks at 240, 190, 140, 90, 40, -10 and -60 degrees, spanning the whole track.
            double x = 240 - i * 50;
            double currentCosX = Math.cos(Math.toRadians(x));

            if (i <= angle) {
                tickPaint.setColor(getColorCompat(R.color.def_out_pointer_color));
            } else {
                tickPaint.setColor(getColorCompat(R.color.def_black));
            }

            // Tick dots sit on the outline circle and are a third of the pointer radius in size.
            canvas.drawCircle(calcRingX(currentCosX), calcRingY(x, currentCosX), pointerRadius / 3, tickPaint);
        }
    }

    /**
     * Fill paint for the tick dots; onDraw recolors it for each tick.
     */
    private Paint tickPaint;

    /**
     * Renders the track, with its shadow when one is set, into a view-sized ARGB bitmap once, so
     * later frames only copy the bitmap.
     */
    private void createCacheBitmap(float centerX, float centerY, float wheelRadius) {
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawCircle(centerX, centerY, wheelRadius, unreachedPaint);
    }

    /**
     * Rebuilds the paints from the current fields; onRestoreInstanceState also calls it so
     * restored colors, widths and shadows take effect.
     */
    private void initPaints() {
        outlineWidth = getDimensionCompat(R.dimen.out_width);
        ringPadding = getDimensionCompat(R.dimen.circleseekbar_small_panding) + outlineWidth / 2;
        shadowOffset = getDimensionCompat(R.dimen.def_shadow_offset);

        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(unreachedColor);
        unreachedPaint.setStyle(Paint.Style.STROKE);
        unreachedPaint.setStrokeWidth(unreachedWidth);
        if (wheelShadowEnabled) {
            // The same offset on both axes puts the shadow down and to the right of the stroke.
            unreachedPaint.setShadowLayer(wheelShadowRadius, shadowOffset, shadowOffset, Color.DKGRAY);
        }

        wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wheelPaint.setColor(unreachedColor);
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setStrokeWidth(outlineWidth);
        if (wheelShadowEnabled) {
            wheelPaint.setShadowLayer(wheelShadowRadius, shadowOffset, shadowOffset, Color.DKGRAY);
        }

        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(reachedColor);
        reachedPaint.setStyle(Paint.Style.STROKE);
        reachedPaint.setStrokeWidth(reachedWidth);
        if (reachedCornerRound) {
            reachedPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(pointerColor);
        pointerPaint.setStyle(Paint.Style.FILL);

        if (pointerShadowEnabled) {
            pointerPaint.setShadowLayer(pointerShadowRadius, shadowOffset, shadowOffset, Color.DKGRAY);
        }

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(getColorCompat(R.color.def_out_pointer_color));
        tickPaint.setStyle(Paint.Style.FILL);

        if (pointerShadowEnabled) {
            tickPaint.setShadowLayer(pointerShadowRadius, shadowOffset, shadowOffset, Color.DKGRAY);
        }

        // The border copies reachedPaint's stroke width, cap and anti-aliasing before becoming a
        // black fill; setReachedColor later gives it the reached color instead.
        pointerBorderPaint = new Paint(reachedPaint);
        pointerBorderPaint.setColor(getColorCompat(R.color.def_black));
        if (pointerShadowEnabled) {
            pointerBorderPaint.setShadowLayer(pointerShadowRadius, shadowOffset, shadowOffset, Color.DKGRAY);
        }
        pointerBorderPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * read styled attributes from XML
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {

        // The numeric indices below are positions in R.styleable.SoundCircleSeekBar and
        // must follow that array's order.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SoundCircleSeekBar, defStyle, 0);

        maxProcess = a.getInt(5, 100);
        curProcess = a.getInt(1, 0);
        // A start value above the maximum is capped; lower values are kept as read.
        if (curProcess > maxProcess) {
            curProcess = maxProcess;
        }

        reachedColor = a.getColor(9,
                getColorCompat(R.color.def_reached_color));
        unreachedColor = a.getColor(14,
                getColorCompat(R.color.def_wheel_color));
        unreachedWidth = a.getDimension(15,
                getDimensionCompat(R.dimen.def_wheel_width));

        reachedCornerRound = a.getBoolean(10, true);
        // Widths cascade: reachedWidth defaults to the track width, and pointerRadius below
        // defaults to half of reachedWidth.
        reachedWidth = a.getDimension(11, unreachedWidth);

        pointerColor = a.getColor(6,
                getColorCompat(R.color.def_pointer_color));
        pointerRadius = a.getDimension(7, reachedWidth / 2);

        wheelShadowEnabled = a.getBoolean(4, false);
        // Shadow radii are read only when that shadow is on; otherwise they stay 0.
        if (wheelShadowEnabled) {
            wheelShadowRadius = a.getDimension(13,
                    getDimensionCompat(R.dimen.def_shadow_radius));
        }

        pointerShadowEnabled = a.getBoolean(3, false);
        if (pointerShadowEnabled) {
            pointerShadowRadius = a.getDimension(8,
                    getDimensionCompat(R.dimen.def_shadow_radius));
        }

        // Caching defaults to on exactly when the wheel shadow is on.
        hasCache = a.getBoolean(2, wheelShadowEnabled);

        touchEnabled = a.getBoolean(0, true);
        singleCircleScroll = a.getBoolean(12, false);

        if (pointerShadowEnabled | wheelShadowEnabled) {
            useSoftwareLayer();
        }

        // Returns the TypedArray to the framework; it must not be read after this.
        a.recycle();
    }

    /**
     * use the largest padding on all four sides
     */
    private void equalizePadding() {
        final int leftPadding = getPaddingLeft();
        final int topPadding = getPaddingTop();
        final int rightPadding = getPaddingRight();
        final int bottomPadding = getPaddingBottom();
        int startPadding = 0;
        int endPadding = 0;

        // Start and end paddings exist from API 17; the largest of all six values is applied to
        // all four sides, so the drawing area stays centered on the point the pointer math uses.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            startPadding = getPaddingStart();
            endPadding = getPaddingEnd();
        }

        final int padding = Math.max(leftPadding, Math.max(topPadding, Math.max(rightPadding, Math.max(bottomPadding,
                Math.max(startPadding, endPadding)))));
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // With touch disabled every event is declined.
        if (!touchEnabled) {
            return false;
        }

        // A move only changes the value when the gesture started on the pointer or with a double
        // tap; other moves fall through to the final branch and are declined.
        if ((event.getAction() == MotionEvent.ACTION_MOVE) && (touchingWheel || doubleTapped)) {
            updateProgressFromTouch(event, x, y);
            invalidate();
            Log.d(SoundCircleSeekBar.class.getSimpleName(), "inter: " + event.getAction());
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A second ACTION_DOWN within 400 ms and within 15 px on each axis of the previous one
            // counts as a double tap, and the pointer jumps straight to the touch.
            if ((System.currentTimeMillis() - lastTouchTime) < 400
                    //Accuracy of field tuning, avoid false positives
                    && (Math.abs(event.getX() - lastTouchX) < 15)
                    && (Math.abs(event.getY() - lastTouchY) < 15)) {
                doubleTapped = true;
                updateProgressFromTouch(event, x, y);
                invalidate();
            } else {
                doubleTapped = false;
            }
            // Stored after the check, so every down becomes the reference for the next one.
            lastTouchTime = System.currentTimeMillis();
            lastTouchX = event.getX();
            lastTouchY = event.getY();

            touchingWheel = isTouchOnPointer(x, y);
            // Returning true only when the pointer was hit or a double tap happened keeps the
            // following move events coming to this view; otherwise the gesture is declined.
            return touchingWheel || doubleTapped;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger ends both drag modes.
            touchingWheel = false;
            doubleTapped = false;
            return touchingWheel || doubleTapped;
        } else {
            Log.d(SoundCircleSeekBar.class.getSimpleName(), "out: " + event.getAction());
            return false;
        }

    }

    /**
     * The hit area is a square four pointer radii wide, centered on the pointer, larger than the
     * drawn dot.
     */
    private boolean isTouchOnPointer(float x, float y) {
        return (x < pointerX + pointerRadius * 2) && (x > pointerX - pointerRadius * 2) && (y < pointerY + pointerRadius * 2) && (y > pointerY - pointerRadius * 2);
    }

    private void updateProgressFromTouch(MotionEvent event, float x, float y) {
        double angle;
        float cosX = calcTouchCos(x, y);
        // acos alone gives 0 to 180 degrees, so the touch's half of the view picks the branch: the
        // upper half keeps it, the lower right negates it (-90 to 0), the lower left takes 360
        // minus it (180 to 270). A touch 45 degrees below the right horizontal gives cos 0.707 and
        // angle -45; touches near the bottom land in the gap.
        if (y < getHeight() / 2) {
            angle = Math.acos(cosX) * (180 / Math.PI);
        } else if (x > getWidth() / 2) {
            angle = -Math.acos(cosX) * (180 / Math.PI);
        } else {
            angle = 360 - Math.acos(cosX) * (180 / Math.PI);
        }
        Log.d("SeekBar", String.valueOf(angle));

        if (singleCircleScroll) {

            // In the gap both the angle and cosX snap to the nearer end (cos(-60) = 0.5, cos(240)
            // = -0.5), so the pointer stops at the end of the track.
            if (angle < -60) {
                angle = -60;
                this.curAngle = angle;
                cosX = 0.5f;
            } else if (angle > 240) {
                angle = 240;
                this.curAngle = angle;
                cosX = -0.5f;
            } else {
                this.curAngle = angle;
            }

        } else {

            // Angles past the ends keep the progress at 0 or the maximum; unlike the branch above,
            // the pointer still follows the touch into the gap.
            this.curAngle = Math.max(-60, Math.min(240, angle));

        }

        Log.d("SeekBar", "mCurAngle: " + String.valueOf(this.curAngle));

        // Progress comes from the clamped angle; curAngle 90 with maxProcess 100 gives 100 * 150 /
        // 300 = 50.
        curProcess = getSelectedValue();

        Log.d("SeekBar", "mCurProcess: " + String.valueOf(this.curProcess));

        // The pointer is placed from cosX; curAngle only decides whether it goes above or below
        // the center.
        setAngle(cosX);

        // ACTION_DOWN is 0, so the double-tap jump made while handling a down event does not
        // notify; ACTION_MOVE, 2, does.
        if (seekListener != null) {
            // notify for move and up actions
            if ((event.getAction() & 3) > 0) {
                seekListener.onProgressChanged(this, curProcess);
            }
        }
    }

    /**
     * Inverse of getSelectedValue: progress 25 of 100 gives 240 - 0.25 * 300 = 165 degrees, whose
     * cosine then positions the pointer.
     */
    private void syncAngleWithProgress() {
        curAngle = 240 - ((double) curProcess / (double) maxProcess) * arcSweep;
        setAngle(Math.cos(Math.toRadians(curAngle)));
    }

    private float getCircleWidth() {
        return Math.max(unreachedWidth, Math.max(reachedWidth, pointerRadius));
    }

    /**
     * Subtracts both paddings, both ring insets and one full track width (half a stroke on each
     * side), then halves the result, matching arcRect so the pointer centers on the track stroke.
     */
    private void updateRadius() {
        radius = ((float) getMeasuredWidth() - (float) getPaddingLeft() - (float) getPaddingRight() - (ringPadding * 2) - unreachedWidth) / 2;
    }

    private void setAngle(double cosX) {
        pointerX = calcWheelX(cosX);
        pointerY = calcWheelY(curAngle, cosX);
    }

    /**
     * x = center + radius * cos; the center is getMeasuredWidth() / 2 on both axes because the
     * view is square with equal padding.
     */
    private float calcWheelX(double cosX) {
        return getMeasuredWidth() / 2 + radius * (float) cosX;
    }

    /**
     * Cosine of the direction from the view center to the touch, with y flipped so up is positive;
     * the caller recovers the angle with acos.
     */
    private float calcTouchCos(float x, float y) {
        float xx = x - getWidth() / 2;
        float yy = -(y - getHeight() / 2);

        return xx / (float) Math.sqrt(xx * xx + yy * yy);
    }

    /**
     * The cosine alone cannot tell above from below, so the angle decides. Angles in (0, 90] and
     * (90, 180) place the point above the center, and all others below.
     */
    private float calcWheelY(double angle, double cosX) {
        // Distance from the horizontal center line, radius times the absolute sine, taken from the
        // cosine because the sign is decided by the angle tests below.
        double edge = Math.sqrt(1 - (cosX * cosX)) * radius;
        if ((angle > -60) && (angle < 0)) {
            return (float) (getMeasuredWidth() / 2 + edge);
        } else if ((angle > 0) && (angle <= 90)) {
            return (float) (getMeasuredWidth() / 2 - edge);
        } else if ((angle > 90) && (angle < 180)) {
            return (float) (getMeasuredWidth() / 2 - edge);
        } else {
            return (float) (getMeasuredWidth() / 2 + edge);
        }
    }

    /**
     * Same as calcWheelX but on the outline circle at radius + ringPadding, where the ticks sit.
     */
    private float calcRingX(double cosX) {
        return getMeasuredWidth() / 2 + (radius + ringPadding) * (float) cosX;
    }

    /**
     * Ring counterpart of calcWheelY: angles from 0 up to 180 go above the center, the rest below;
     * 190 degrees gives a point just below the left side.
     */
    private float calcRingY(double angle, double cosX) {
        double edge = Math.sqrt(1 - (cosX * cosX)) * (radius + ringPadding);
        if ((angle >= -60) && (angle < 0)) {
            return (float) (getMeasuredWidth() / 2 + edge);
        } else if ((angle >= 0) && (angle < 90)) {
            return (float) (getMeasuredWidth() / 2 - edge);
        } else if ((angle >= 90) && (angle < 180)) {
            return (float) (getMeasuredWidth() / 2 - edge);
        } else {
            return (float) (getMeasuredWidth() / 2 + edge);
        }
    }

    /**
     * Stores progress and appearance in a Bundle wrapped around the superclass state under
     * "state"; the keys must match those read in onRestoreInstanceState.
     */
    @Override
    protected Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();

        bundle.putParcelable("state", super.onSaveInstanceState());

        bundle.putInt("max_process", maxProcess);
        bundle.putInt("cur_process", curProcess);

        bundle.putInt("reached_color", reachedColor);
        bundle.putFloat("reached_width", reachedWidth);
        bundle.putBoolean("reached_corner_round", reachedCornerRound);

        bundle.putInt("unreached_color", unreachedColor);
        bundle.putFloat("unreached_width", unreachedWidth);

        bundle.putInt("pointer_color", pointerColor);
        bundle.putFloat("pointer_radius", pointerRadius);
        bundle.putBoolean("pointer_shadow", pointerShadowEnabled);
        bundle.putFloat("pointer_shadow_radius", pointerShadowRadius);

        bundle.putBoolean("wheel_shadow", wheelShadowEnabled);
        bundle.putFloat("wheel_shadow_radius", wheelShadowRadius);
        bundle.putBoolean("wheel_has_cache", hasCache);
        bundle.putBoolean("wheel_can_touch", touchEnabled);
        bundle.putBoolean("wheel_scroll_only_one_circle", singleCircleScroll);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // Only a Bundle written by onSaveInstanceState is unpacked; initPaints then rebuilds the
        // paints from the restored values, and the listener hears the progress whichever branch
        // ran.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            super.onRestoreInstanceState(bundle.getParcelable("state"));

            maxProcess = bundle.getInt("max_process");
            curProcess = bundle.getInt("cur_process");

            reachedColor = bundle.getInt("reached_color");
            reachedWidth = bundle.getFloat("reached_width");
            reachedCornerRound = bundle.getBoolean("reached_corner_round");

            unreachedColor = bundle.getInt("unreached_color");
            unreachedWidth = bundle.getFloat("unreached_width");

            pointerColor = bundle.getInt("pointer_color");
            pointerRadius = bundle.getFloat("pointer_radius");
            pointerShadowEnabled = bundle.getBoolean("pointer_shadow");
            pointerShadowRadius = bundle.getFloat("pointer_shadow_radius");

            wheelShadowEnabled = bundle.getBoolean("wheel_shadow");
            wheelShadowRadius = bundle.getFloat("wheel_shadow_radius");
            hasCache = bundle.getBoolean("wheel_has_cache");
            touchEnabled = bundle.getBoolean("wheel_can_touch");
            singleCircleScroll = bundle.getBoolean("wheel_scroll_only_one_circle");

            initPaints();
        } else {
            super.onRestoreInstanceState(state);
        }

        if (seekListener != null) {
            seekListener.onProgressChanged(this, curProcess);
        }

    }

    /**
     * Truncates toward zero: curAngle 91 with maxProcess 100 gives 100 * 149 / 300 = 49.67, stored
     * as 49.
     */
    private int getSelectedValue() {
        return (int) (maxProcess * ((float) (240 - curAngle) / arcSweep));
    }

    public int getCurProcess() {
        return curProcess;
    }

    /**
     * Values above maxProcess are capped; the listener hears the new value before the pointer
     * moves and the view is redrawn.
     */
    public void setCurProcess(int curProcess) {
        this.curProcess = curProcess > maxProcess ? maxProcess : curProcess;
        if (seekListener != null) {
            seekListener.onProgressChanged(this, this.curProcess);
        }

        syncAngleWithProgress();
        invalidate();
    }

    public int getMaxProcess() {
        return maxProcess;
    }

    /**
     * curProcess is kept as it is and only the angle is recomputed, so the same progress moves the
     * pointer: 50 goes from 90 degrees with maximum 100 to 165 degrees with maximum 200.
     */
    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;

        syncAngleWithProgress();

        invalidate();
    }

    public int getReachedColor() {
        return reachedColor;
    }

    /**
     * The pointer border paint takes this color too, replacing the black set in initPaints.
     */
    public void setReachedColor(int reachedColor) {
        this.reachedColor = reachedColor;
        reachedPaint.setColor(reachedColor);
        pointerBorderPaint.setColor(reachedColor);
        invalidate();
    }

    public int getUnreachedColor() {
        return unreachedColor;
    }

    /**
     * Only the track paint changes; clearing cacheCanvas makes the next onDraw rebuild the cached
     * track with the new color.
     */
    public void setUnreachedColor(int unreachedColor) {
        this.unreachedColor = unreachedColor;
        unreachedPaint.setColor(unreachedColor);
        cacheCanvas = null;

        invalidate();

    }

    public float getReachedWidth() {
        return reachedWidth;
    }

    public void setReachedWidth(float reachedWidth) {
        this.reachedWidth = reachedWidth;
        reachedPaint.setStrokeWidth(reachedWidth);
        pointerBorderPaint.setStrokeWidth(reachedWidth);

        invalidate();
    }

    public float getPointerShadowRadius() {
        return pointerShadowRadius;
    }

    public float getWheelShadowRadius() {
        return wheelShadowRadius;
    }

    /**
     * A radius of 0 turns the pointer shadow off; any other value sets the shadow and moves
     * drawing to a software layer.
     */
    public void setPointerShadowRadius(float pointerShadowRadius) {
        this.pointerShadowRadius = pointerShadowRadius;
        if (this.pointerShadowRadius == 0) {
            pointerShadowEnabled = false;
            pointerPaint.clearShadowLayer();
        } else {
            pointerPaint.setShadowLayer(pointerShadowRadius, shadowOffset, shadowOffset, Color.DKGRAY);
            useSoftwareLayer();
        }

        invalidate();
    }

    public float getUnreachedWidth() {
        return unreachedWidth;
    }

    /**
     * The track radius depends on the stroke width, so it is recomputed here; arcRect follows on
     * the next draw.
     */
    public void setUnreachedWidth(float unreachedWidth) {
        this.unreachedWidth = unreachedWidth;
        unreachedPaint.setStrokeWidth(unreachedWidth);

        updateRadius();

        invalidate();

    }

    public void setHasReachedCornerRound(boolean hasCornerRound) {
        this.reachedCornerRound = hasCornerRound;
        reachedPaint.setStrokeCap(hasCornerRound ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public int getPointerColor() {
        return pointerColor;
    }

    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
        pointerPaint.setColor(pointerColor);
        invalidate();
    }

    public float getPointerRadius() {
        return pointerRadius;
    }

    public void setPointerRadius(float pointerRadius) {
        this.pointerRadius = pointerRadius;
        pointerPaint.setStrokeWidth(pointerRadius);

        invalidate();
    }

    /**
     * A radius of 0 removes the track shadow and frees the cached bitmap; any other value sets the
     * shadow and moves drawing to a software layer.
     */
    public void setWheelShadow(float wheelShadowRadius) {
        this.wheelShadowRadius = wheelShadowRadius;
        if (wheelShadowRadius == 0) {
            wheelShadowEnabled = false;
            unreachedPaint.clearShadowLayer();

            cacheCanvas = null;
            if (cacheBitmap != null) {
                cacheBitmap.recycle();
            }
            cacheBitmap = null;
        } else {
            unreachedPaint.setShadowLayer(this.wheelShadowRadius, shadowOffset, shadowOffset, Color.DKGRAY);

            useSoftwareLayer();
        }

        invalidate();
    }

    /**
     * Set the listener to be notified whenever the moving pointer reached a
     * value
     */
    public void setOnSeekBarChangeListener(SeekBarChangeListener seekBarChangeListener) {
        this.seekListener = seekBarChangeListener;
    }
}
