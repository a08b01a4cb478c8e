/*
 * An image view that draws a camera icon decoded from resources and sizes itself to that bitmap.
 * The constructor loads the bitmap through loadBitmap, which recycles any previous bitmap first.
 * If the first decode runs out of memory, the field stays null: measuring falls back to a square
 * taken from the measure specs, and drawing fails quietly inside onDraw's catch. onClick hands off
 * to CameraLauncher with the application context.
 */
package offline.music.songs.free.music.player.ui.locker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.locker.util.CameraLauncher;

public class CameraImageView extends AppCompatImageView implements View.OnClickListener {

    public static int defaultColor = 0xFF555555;
    // 画笔
    private Paint paint = new Paint();
    private Bitmap cameraBitmap = null;
    private Context appContext;

    public CameraImageView(Context context) {
        this(context, null);
    }

    public CameraImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable by default, so taps reach a click listener without extra setup.
        setClickable(true);
        appContext = context.getApplicationContext();
        loadBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferredWidth = getSuggestedMinimumWidth();
        int preferredHeight = getSuggestedMinimumHeight();
        int width = measureDimension(widthMeasureSpec, preferredWidth);
        int height = measureDimension(heightMeasureSpec, preferredHeight);

        int mWidth, mHeight;
        // The bitmap's own pixel size wins over the parent's constraints, and the specs are used
        // only when no bitmap was decoded. For example, exact specs of 200 and 120 with nothing
        // decoded give 120 by 120.
        if (cameraBitmap != null) {
            mWidth = cameraBitmap.getWidth();
            mHeight = cameraBitmap.getHeight();
        } else {
            mWidth = Math.min(width, height);
            mHeight = mWidth;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the preferred size by the spec, and UNSPECIFIED
     * uses the preferred size.
     */
    private int measureDimension(int measureSpec, int preferred) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, preferred);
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
    public void onDraw(Canvas canvas) {
        try {
            // Draws the bitmap unscaled at the top-left corner.
            canvas.drawBitmap(cameraBitmap, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycleBitmap() {
        if (cameraBitmap != null) {
            cameraBitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the application context stored at construction, not the view's own context.
        CameraLauncher.launch(appContext, 2);
    }

    /**
     * 加载相机图片
     */
    public void loadBitmap() {
        try {
            // Recycling before decoding frees the old bitmap's pixels ahead of the new allocation.
            recycleBitmap();
            cameraBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_btn_ic_camera);
        } catch (OutOfMemoryError er) {
            er.printStackTrace();
        }
    }
}
