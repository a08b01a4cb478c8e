/*
 * Custom view that draws one resource bitmap at its top-left corner, recolored through a
 * color-matrix filter built from the picture_color attribute. The constructor reads the
 * attributes, decodes the bitmap once and sets up the paint. onMeasure then grows the view to at
 * least the bitmap size, onDraw paints the bitmap, and onDetachedFromWindow recycles it.
 */
package com.raldeza.music.business.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import offline.music.songs.free.music.player.R;

/**
 * 可自由换色的image
 * 尽量不要在listview等手势滑动自动回收的viewgroup里面用
 *
 * @attr picture_resid 默认图
 * @attr picture_color 可自由换色，默认白色
 */
public class ColorPictureView extends View {

    private Paint paint;
    /**
     * The bitmap is decoded only in the constructor. After it is recycled on detach it stays null,
     * so a view that is detached and reattached draws nothing.
     */
    private Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;

    private String plugin;
    private int pictureColor;
    private int pictureResId;   //默认图

    public ColorPictureView(Context context) {
        this(context, null);
    }

    public ColorPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ColorPictureView, 0, 0);
        pictureResId = t.getResourceId(R.styleable.ColorPictureView_picture_resid, -1);
        // The fallback -1 is the int value of 0xFFFFFFFF, which is opaque white, so an explicit
        // white and a missing attribute cannot be told apart here.
        pictureColor = t.getColor(R.styleable.ColorPictureView_picture_color, -1);
        plugin = t.getString(R.styleable.ColorPictureView_picture_plugin);

        // The plugin string only selects between two branches, and both of them set a missing
        // color to opaque white.
        if (plugin != null) {
            if (pictureColor == -1) {
                pictureColor = Color.WHITE;
            }
        } else if (pictureColor == -1) {
            pictureColor = 0xFFFFFFFF;
        }

        t.recycle();


        // 默认图
        if (pictureResId != -1) {
            bitmap = BitmapFactory.decodeResource(getResources(), pictureResId);
        }

        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }

        paint = new Paint();
        paint.setAntiAlias(true);

        applyColorFilter();
    }

    // 按 pictureColor 与 0xFFF0F0F0 的比例缩放各通道
    private void applyColorFilter() {

        // This is a 4x5 color matrix with only the diagonal entries set and zero offsets, so each
        // channel of a source pixel is scaled on its own.
        float[] mat = new float[]
                {
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                };

        // The divisors are 240 for red, green and blue and 255 for alpha. A color of 0xFF787878
        // gives 120/240 = 0.5, turning a source red of 240 into 120. Default white gives 255/240 ≈
        // 1.06, and alpha keeps a factor of 1.
        mat[0] = (float) Color.red(pictureColor) / (float) Color.red(0xFFF0F0F0);
        mat[6] = (float) Color.green(pictureColor) / (float) Color.green(0xFFF0F0F0);
        mat[12] = (float) Color.blue(pictureColor) / (float) Color.blue(0xFFF0F0F0);
        mat[18] = (float) Color.alpha(pictureColor) / (float) Color.alpha(0xFFF0F0F0);

        ColorMatrixColorFilter matFilter = new ColorMatrixColorFilter(mat);

        paint.setColorFilter(matFilter);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        try {
            // The recycled check stops drawing after a detach, and any exception thrown while
            // drawing is ignored, so the frame is left blank.
            if (null != bitmap && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;

        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();

        measuredWidth = measureSize(widthMeasureSpec, minWidth);

        measuredHeight = measureSize(heightMeasureSpec, minHeight);


        // Taking the larger value means measurement never clips the bitmap: an EXACTLY spec of
        // 20px with a 48px-wide bitmap still measures 48px wide.
        measuredWidth = Math.max(measuredWidth, bitmapWidth);
        measuredHeight = Math.max(measuredHeight, bitmapHeight);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int result = 0;

        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        // UNSPECIFIED uses the suggested minimum, AT_MOST uses the smaller of the limit and that
        // minimum, and EXACTLY or any other mode uses the given size.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
            default:
                result = specSize;
                break;
        }

        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycling releases the pixels when the view leaves its window, and nulling the field
        // makes onDraw and any later detach skip the bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }


}
