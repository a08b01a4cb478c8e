/*
 * View that draws a rope as a head bitmap plus a thin white vertical line hanging from the top
 * edge. onMeasure sizes the view from the head bitmap and caches the measured size in fields.
 * onDraw takes its positions from those fields, so drawing depends on an earlier measure pass.
 */
package com.raldeza.music.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import offline.music.songs.free.music.player.R;

/**
 * 绳子样式的view：画头部图片和一条竖线
 */
public class RopeView extends View {

    private Bitmap ropeBitmap; //头
    private Paint paint = new Paint(); //画笔
    private Path path = new Path();  //path

    /**
     * These values are written by onMeasure and read by onDraw, and they stay 0 until the first
     * measure.
     */
    private int measuredWidth;
    private int measuredHeight;
    private int scrollOffset = 0;

    public RopeView(Context context) {
        super(context);
        loadRopeBitmap();
    }

    public RopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadRopeBitmap();
    }

    public RopeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadRopeBitmap();
    }

    // 加载内置的Bitmap
    private void loadRopeBitmap() {
        ropeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_rope);
    }

    //测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();

        measuredWidth = measureSize(widthMeasureSpec, minWidth);
        measuredHeight = measureSize(heightMeasureSpec, minHeight);


        if (ropeBitmap != null) {
            // When the head image is present the specs are ignored: a 40x40 image with no padding
            // measures 40 wide and 120 tall, three image heights.
            measuredWidth = ropeBitmap.getWidth() + getPaddingLeft() + getPaddingRight();
            measuredHeight = ropeBitmap.getHeight() * 3 + getPaddingBottom() + getPaddingTop();
        } else {
            // Without an image the view becomes a square whose side is the smaller of the two
            // measured sizes.
            measuredWidth = measuredHeight = Math.min(measuredWidth, measuredHeight);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int result = 0;

        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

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
    public void onDraw(Canvas canvas) {
        try {
            int startX = measuredWidth / 2;

            //画头
            canvas.drawBitmap(ropeBitmap, getPaddingLeft(), measuredHeight * 1.7f / 3, paint);

            //画线
            paint.setAntiAlias(true);
            // The bitmap above is drawn with whatever state the shared paint holds: the default
            // state on the first frame, and these stroke settings on later frames.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2); //设置线宽
            paint.setColor(0xFFFFFFFF);
            path.reset();
            path.moveTo(startX, 0);
            // The control point equals the start point, so the curve is a straight vertical line
            // at half the width. It runs from y 0 to two thirds of the height by integer division
            // (80 for 120), which reaches into the head.
            path.quadTo(startX, 0, startX, measuredHeight * 2 / 3); // 画二阶贝塞尔曲线
            canvas.drawPath(path, paint); //绘制path
        } catch (Exception ignored) {
        }
    }
}
