/*
 * Draws concentric rings that grow from the view's centre and fade while running. start() runs
 * spawnRunnable at once, which adds a ring and reposts itself every duration / 8 ms (250 ms with
 * the default 2000) until stop() clears running. Each ring records its creation time. onDraw
 * derives each ring's radius and alpha from elapsed time and drops rings older than duration. It
 * schedules another frame 10 ms later while any ring remains.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.raldeza.music.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoundWaveView extends View {

    private float initialRadius;
    private float maxRadius;
    private int speed = 300;
    private float maxRadiusRate = 0.85f;
    private long duration = 2000;

    private long lastSpawnTime;
    private boolean running;
    private List<Circle> circles = new ArrayList<>();

    private Paint paint;

    private boolean maxRadiusSet;
    private Interpolator interpolator;

    public SoundWaveView(Context context) {
        super(context);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Runnable spawnRunnable = new Runnable() {

        @Override
        public void run() {
            if (running) {
                spawnCircle();
                postDelayed(this, duration / (long) 8);
            }
        }
    };

    {
        // The instance initializer runs for both constructors, so paint and interpolator are set
        // before any draw.
        interpolator = new LinearInterpolator();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // The default max radius is 0.85 * 0.6 = 0.51 of the shorter side, for example 102 for
            // a 200 x 300 view. An explicit setMaxRadius value is never overwritten,
            // and the rate is read only here.
            maxRadius = Math.min(w, h) * maxRadiusRate * 0.6f;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }

    public void start() {
        if (!running) {
            running = true;
            spawnRunnable.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = circles.iterator();
        Logger.verbose(SoundWaveView.class.getSimpleName(), "mCircleList: " + circles.size());
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getRadius();
            if ((System.currentTimeMillis() - circle.startTime) < duration) {
                // setAlpha here replaces any alpha given through setColor; ring alpha starts at
                // 100 out of 255 and falls from there.
                paint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                iterator.remove();
            }
        }
        if (circles.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    /**
     * Only clears running. A pending spawnRunnable post still runs once, but it sees running false
     * and neither spawns nor reposts.
     */
    public void stop() {
        running = false;
        circles.clear();
        invalidate();
    }

    private void spawnCircle() {
        long currentTime = System.currentTimeMillis();
        // Spawning is throttled to one ring per duration / 8, so a start() soon after the last
        // spawn adds no new ring at once.
        if (currentTime - lastSpawnTime < duration / 8) {
            return;
        }
        Circle circle = new Circle();
        circles.add(circle);
        invalidate();
        lastSpawnTime = currentTime;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.interpolator == null) this.interpolator = new LinearInterpolator();
    }

    private class Circle {
        private long startTime;

        Circle() {
            startTime = System.currentTimeMillis();
        }

        public int getAlpha() {
            // Alpha uses 0.7 of the elapsed fraction, so with the linear interpolator it falls
            // from 100 to about 30 over a ring's life. At 1000 ms of 2000, percent is 0.35, which
            // gives alpha 65.
            float percent = (System.currentTimeMillis() - startTime) * 0.7f / duration;
            return (int) (100 - interpolator.getInterpolation(percent) * 100);
        }

        public float getRadius() {
            // The radius moves from initialRadius to maxRadius over duration. At 1000 ms of 2000,
            // with initialRadius 20 and maxRadius 102, it is 20 + 0.5 × 82 = 61.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            Logger.verbose(SoundWaveView.class.getSimpleName(), String.valueOf(initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius)));
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }
    }
}
