/*
 * Draws a centred slide-to-unlock string whose colour sweeps across it as a moving highlight band.
 * The constructor sets up the paint, picks a random highlight colour, loads the string and colour
 * from resources and preferences, and measures the text bounds. onMeasure sizes the view from
 * those bounds and then starts the shimmer. startShimmer runs an endlessly repeating animator
 * whose listener rebuilds a linear gradient on each frame and requests a redraw, and onDraw
 * applies the latest gradient. The animating flag, guarded by synchronized start and stop, keeps a
 * single animator running, and detaching from the window stops it.
 */
package offline.music.songs.free.music.player.ui.locker.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Random;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class HorizontalSlideUnlockView extends ScreenLockBaseView {

    /**
     * The base text colour, read from preferences in loadTextResources.
     */
    int textColor;
    private int textSize;
    private String slideText;
    private int textWidth;
    private int textHeight;
    private int viewWidth;
    private int viewHeight;
    private ValueAnimator slideAnimator;
    /**
     * The colour of the moving band, chosen at random in the constructor.
     */
    int highlightColor;
    private Paint textPaint;
    private Shader gradientShader;
    /**
     * The x position, in pixels, of the band's right edge, written by the animator listener.
     */
    private float shimmerOffset = 0;
    /**
     * Static, so a value written by one instance is seen by all of them; the constructor raises
     * maxOffset to 1680 for every view.
     */
    private static int minOffset = 90, maxOffset = 900;
    private float progress = 1;
    /**
     * Guards startShimmer so that repeated measure passes do not start a second animator.
     */
    private boolean animating = false;
    private int[] palette = new int[]{
            0xffff0000, 0xff000000, 0xff0000ff,
            0xff00ffff, 0xff444444, 0xff888888, 0xff00ff00, 0xffcccccc,0xffff00ff
    };

    private ValueAnimator.AnimatorUpdateListener shimmerListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is a Float and is read back through its string form.
            shimmerOffset = Float.parseFloat(animation.getAnimatedValue().toString());
            try {
                // The gradient spans the 300 pixels that end at the offset, with eight evenly
                // spaced stops that put the highlight in the two middle positions. CLAMP keeps
                // textColor outside that band. For example, offset 600 gives a band from 300 to
                // 600 whose highlight lies between about 429 and 471.
                gradientShader = new LinearGradient(shimmerOffset - 300, 100, shimmerOffset, 100,
                        new int[]{textColor, textColor, textColor, highlightColor, highlightColor, textColor, textColor, textColor},
                        null, Shader.TileMode.CLAMP);
            } catch (Exception e) {
            }
            postInvalidate();
        }
    };

    public HorizontalSlideUnlockView(Context context) {
        super(context);
    }

    //确定View的大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int preferred = getSuggestedMinimumWidth();
        //根据xml定义的大小模式以及父控件的约束给出的模式推出相对最终的模式
        viewWidth = measureDimension(widthMeasureSpec, preferred);
        viewHeight = measureDimension(heightMeasureSpec, preferred);
        // Width is one and a half times the text width and height twice the text height, so 400 by
        // 50 pixel text gives a 600 by 100 view.
        viewWidth = (int) (textWidth * 1.5f);
        viewHeight = textHeight * 2;
        setMeasuredDimension(viewWidth, viewHeight);
        // Starting here instead of in the constructor means the animator begins only once a
        // non-zero width is known, which startShimmer requires.
        startShimmer(progress);
    }

    /**
     * Given the measure spec and preferred size, determine the size of this view.
     *
     * @param measureSpec The measure spec information.
     * @param preferred   The preferred dimension.
     * @return The actual size of this view.
     */
    private int measureDimension(int measureSpec, int preferred) {
        int result;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(size, preferred);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = preferred;
                break;
            default:
                result = size;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradientShader != null) {
            textPaint.setShader(gradientShader);
        }
        // With CENTER alignment, x is the horizontal centre. A baseline at (viewHeight +
        // textHeight) / 2 centres the text vertically, so 100 and 50 give a baseline of 75.
        canvas.drawText(slideText, viewWidth / 2, (viewHeight + textHeight) / 2, textPaint);
    }



    public HorizontalSlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSlideUnlockView);
        // Index 0 is the first attribute of the styleable. When it is absent, the stored
        // "slide_font_size" preference is used, or 60 if none is stored.
        textSize = (int) a.getDimension(
                0,
                PrefsUtils.getFloat("slide_font_size", 60f));
        a.recycle();
        // picks one of the first eight palette colours
        highlightColor = palette[new Random().nextInt(8)];

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(highlightColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Runs after the highlight colour is set, so the paint ends up with textColor and the
        // dimension-resource text size instead of the values set just above.
        loadTextResources();

        // The bounds are measured at that final size. An empty string leaves both at 0, so
        // onMeasure yields a zero size and the shimmer never starts.
        if (!TextUtils.isEmpty(slideText)) {
            Rect rect = new Rect();
            textPaint.getTextBounds(slideText, 0, slideText.length(), rect);
            textWidth = rect.width();
            textHeight = rect.height();
        }
        // Widens the sweep range that all instances share.
        maxOffset = 1680;
    }


    private void loadTextResources() {
        // White is the default when no colour has been stored.
        textColor = PrefsUtils.getInt("slide_color", getContext().getResources().getColor(android.R.color.white));
        slideText = getContext().getString(R.string.screenlock_slide_to_unlock);
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.slide_unlock_text_size));
        textPaint.setColor(textColor);
    }

    /**
     * 从界面上删除view时调用
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShimmer();
    }

    public synchronized void startShimmer(float progress) {
        this.progress = progress;
        // Requires a measured width, so a call before the first measure only records progress.
        if (!animating && viewWidth > 0) {
            animating = true;
            // Right-to-left layouts sweep from maxOffset down to minOffset, so the band travels in
            // reading direction.
            boolean isLtr = getLayoutDirection() == LAYOUT_DIRECTION_LTR;
            float min = isLtr ? minOffset : maxOffset;
            float max = isLtr ? maxOffset : minOffset;

            slideAnimator = ValueAnimator.ofFloat(min, max);

            // One sweep takes 2.8 seconds and repeats until stopShimmer is called.
            slideAnimator.setDuration(2800);
            slideAnimator.addUpdateListener(shimmerListener);
            slideAnimator.setRepeatCount(ValueAnimator.INFINITE);

            slideAnimator.start();
            setFocusable(true);
        }

    }

    public synchronized void stopShimmer() {
        if (animating) {
            animating = false;
            if (slideAnimator != null) {
                // The listener is removed before cancelling, so no later frame rebuilds the
                // gradient.
                slideAnimator.removeUpdateListener(shimmerListener);
                slideAnimator.cancel();
            }
        }
    }
}
