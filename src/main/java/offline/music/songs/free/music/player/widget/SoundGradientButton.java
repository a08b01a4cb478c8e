/*
 * Button that sweeps a diagonal stripe with a thinner parallel highlight across itself, behind its
 * text, while attached to a window. onSizeChanged sizes the stripe from the view's height and
 * width, startShine runs a ValueAnimator that moves shineOffset and invalidates, and onDraw paints
 * both lines before the text. The sweep starts on attach, is rerun with pauses until loopCount
 * reaches 8, and is torn down on detach.
 */
package offline.music.songs.free.music.player.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.raldeza.music.log.Logger;

@SuppressWarnings("deprecation")
public class SoundGradientButton extends AppCompatButton {

    public SoundGradientButton(Context context) {
        super(context);
    }

    public SoundGradientButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * viewWidth is captured once, on the first non-zero size, and fixes the end of the sweep
     * range.
     */
    private int viewWidth;
    private int shineWidth;
    /**
     * x position of the stripe's bottom end, driven by the animator; it starts left of the view so
     * the stripe begins hidden.
     */
    private int shineOffset;

    /**
     * Counts finished sweeps; nothing resets it, so the count carries over when the view is
     * attached again.
     */
    private int loopCount = 0;

    private int stripeWidth = 18;
    private int highlightWidth = 6;
    /**
     * Distance between the centers of stripe and highlight: 5 + 18 / 2 + 6 / 2 = 17 px, leaving 5
     * px between their edges.
     */
    private int highlightGap = 5 + stripeWidth / 2 + highlightWidth / 2;

    private Paint backgroundPaint;
    private Paint highlightPaint;
    private boolean shineEnabled = true;
    private ValueAnimator shineAnimator;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw holds custom drawing, so the will-not-draw flag is cleared.
        setWillNotDraw(false);
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0) {
                backgroundPaint = getBackgroundPaint();
                highlightPaint = getHighlightPaint();
                // The stripe leans by a third of the height; a height of 48 gives 16, and the
                // start offset -16 - 18 = -34 keeps it off the left edge.
                shineWidth = getMeasuredHeight() / 3;

                shineOffset = -shineWidth - stripeWidth;
            }
        }
        // An animator built before the size was known, when attach comes before layout, gets its
        // range refreshed here; the end value, viewWidth + 41, pushes the highlight past the right
        // edge.
        if (shineAnimator != null) {
            shineAnimator.setIntValues(
                    -shineWidth - stripeWidth, viewWidth + 3 + highlightGap + stripeWidth + 3);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        /* Draw the shine stripe and its highlight */
        canvas.drawLine(shineOffset + shineWidth, 3, shineOffset, getMeasuredHeight() - 3, backgroundPaint);
        // The highlight runs parallel to the stripe, shifted left by highlightGap.
        canvas.drawLine(shineOffset + shineWidth - highlightGap, 3, shineOffset - highlightGap, getMeasuredHeight() - 3, highlightPaint);
        // The lines are drawn before super.onDraw so the text stays above the stripe; the
        // background is already drawn by then.
        canvas.save();
        /* Draw button text */
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Builds the animator once: a 900 ms decelerating sweep after a 500 ms delay, which the end
     * callback reruns.
     */
    private void startShine() {
        if (shineAnimator == null) {
            shineAnimator = ValueAnimator
                    .ofInt(-shineWidth - stripeWidth, viewWidth + 3 + highlightGap + stripeWidth + 3)
                    .setDuration(900);

            Logger.verbose(SoundGradientButton.class.getSimpleName(),
                    "distance: " + (-shineWidth - stripeWidth) + "~~" + (viewWidth + 3 + highlightGap + stripeWidth + 3));

            shineAnimator.setInterpolator(new DecelerateInterpolator());
            shineAnimator.setStartDelay(500);
            shineAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each finished sweep is counted; below 8 the sweep is rerun after a 3000 ms
                    // delay, otherwise the animator is released.
                    loopCount++;
                    if (loopCount < 8) {
                        shineAnimator.cancel();
                        shineAnimator.setStartDelay(3000);
                        shineAnimator.start();
                    } else {
                        // Dropping the reference lets a later start build a fresh animator.
                        if (shineAnimator != null) {
                            shineAnimator.removeAllUpdateListeners();
                            shineAnimator.removeAllListeners();
                            shineAnimator.cancel();
                            shineAnimator = null;
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            shineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame moves the stripe to the animated x and requests a redraw.
                    shineOffset = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Cancelling first makes a sweep that is already running start over from the beginning.
        shineAnimator.cancel();
        shineAnimator.start();
    }

    /**
     * Both paints are created lazily and then kept; the highlight is the narrower line, 6 px
     * against the stripe's 18, with round caps.
     */
    private Paint getHighlightPaint() {
        if (highlightPaint == null) {
            highlightPaint = new Paint();
            highlightPaint.setStyle(Paint.Style.FILL);
            highlightPaint.setStrokeCap(Paint.Cap.ROUND);
            highlightPaint.setStrokeWidth(highlightWidth);
            highlightPaint.setColor(0xCCFFFFFF);
        }
        return highlightPaint;
    }

    private Paint getBackgroundPaint() {
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
            backgroundPaint.setStrokeWidth(stripeWidth);
            backgroundPaint.setColor(0xCCFFFFFF);
        }
        return backgroundPaint;
    }

    private void stopShine() {
        if (shineAnimator != null) {
            // Listeners go first because cancelling a running ValueAnimator also reports
            // onAnimationEnd, which would otherwise schedule another sweep.
            shineAnimator.removeAllListeners();
            shineAnimator.removeAllUpdateListeners();
            shineAnimator.cancel();
            shineAnimator = null;
        }
    }

    /**
     * Starting on attach and stopping on detach ties the sweep to the time the view is in a
     * window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShine();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShine();
    }
}
