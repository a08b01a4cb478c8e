/*
 * Custom view that lets the user pick a fixed-ratio part of an image and then cuts that part from
 * a sharper copy. loadAsync decodes a downsampled preview and hands it to the main thread, where
 * layoutImage fits it to the view, builds the matrix and imageRect, and places frameRect; touches
 * then move or resize frameRect inside imageRect. cropAsync decodes the source again at a larger
 * cap, turns it by the same angle and maps frameRect onto its pixels through imageRect, then
 * scaleOutput sizes the result. A crop needs a finished load and a laid-out view first.
 */
package offline.music.songs.free.music.player.ui.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import offline.music.songs.free.music.player.ui.simplecropview.util.CropUtils;
import rx.Completable;
import rx.Single;

/**
 * The app's crop view (after SimpleCropView): shows an image with a crop frame of a fixed ratio
 * that can be moved and resized by its corners, rotates the image, and crops/saves the part
 * under the frame from the full source image on RxJava.
 */
public class CropImageView extends View {

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Caps on each side passed to decode: the shown preview stays at most 2048 px per side and the
     * crop source at most 4096, so a crop can use more detail than is shown.
     */
    private static final int PREVIEW_MAX_SIZE = 2048;
    private static final int FULL_MAX_SIZE = 4096;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Lets loadAsync, which may run off the main thread, swap the bitmap and layout state on the
     * thread that draws and handles touches.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Bitmap bitmap;
    /**
     * Degrees of turn, kept to 0, 90, 180 or 270 by rotateImage and reset to 0 by each load.
     */
    private int angle;
    private final Matrix matrix = new Matrix();
    /** the shown image in view coordinates */
    private final RectF imageRect = new RectF();
    /** the crop frame in view coordinates */
    private RectF frameRect;
    /** a frame given to loadAsync, in coordinates of the loaded bitmap */
    private RectF initialFrameRect;

    private float initialFrameScale = 1f;
    private boolean fillFrame;
    /**
     * setCustomRatio accepts only positive values, so the divisions by ratioX and ratioY never
     * meet zero.
     */
    private int ratioX = 1;
    private int ratioY = 1;
    /**
     * At most one of these two is nonzero, since each setter clears the other; scaleOutput fixes
     * that side and derives the other from the crop's aspect.
     */
    private int outputWidth;
    private int outputHeight;
    private int outputMaxWidth;
    private int outputMaxHeight;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;

    /**
     * Previous touch point; it is updated on every move, so moveFrame receives only the step since
     * the last event.
     */
    private float lastX;
    private float lastY;
    /** 0 none, 1 move, 2-5 corner: top-left, top-right, bottom-left, bottom-right */
    private int touchMode;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0xBB000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public CropRequest load(Uri sourceUri) {
        return new CropRequest(this, sourceUri);
    }

    public BitmapCropRequest crop(Uri sourceUri) {
        return new BitmapCropRequest(this, sourceUri);
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(this, bitmap);
    }

    /** Values outside (0.01, 1] give a frame over the whole image, as in SimpleCropView. */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale < 0.01f || scale > 1f ? 1f : scale;
    }

    public void setOutputWidth(int width) {
        outputWidth = width;
        outputHeight = 0;
    }

    public void setOutputHeight(int height) {
        outputHeight = height;
        outputWidth = 0;
    }

    /** The largest size of a cropped image; 0 for no limit. */
    public void setPreviewSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    public void setCompressQuality(int quality) {
        compressQuality = quality;
    }

    /** The frame keeps ratioX:ratioY; the duration of the change is not animated. */
    public void setCustomRatio(int ratioX, int ratioY, int durationMillis) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        frameRect = null;
        layoutImage();
    }

    /** Turns the image; the frame goes back to its initial place. Not animated. */
    public void rotateImage(RotateDegrees degrees, int durationMillis) {
        // Normalises into 0..359: 0 plus -90 gives -90 % 360 = -90, plus 360 is 270; 270 plus 90
        // gives 360 and ends as 0.
        angle = ((angle + degrees.getValue()) % 360 + 360) % 360;
        frameRect = null;
        // The given frame is in unrotated bitmap coordinates, so it is dropped; layoutImage also
        // uses it only while angle is 0.
        initialFrameRect = null;
        layoutImage();
    }

    /**
     * Decodes the image (scaled down for the screen) on the subscribing thread and shows it on
     * the main thread. frameRect (coordinates of the loaded bitmap) places the frame when given.
     */
    public Completable loadAsync(final Uri sourceUri, final boolean fillFrame, final RectF frameRect) {
        // Nothing runs until subscription, on whatever thread the caller subscribes on; a decode
        // IOException reaches the subscriber as an error, and Completable discards the returned
        // bitmap.
        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Bitmap loaded = decode(sourceUri, PREVIEW_MAX_SIZE);
                // The post runs after the callable returns, so the Completable may complete before
                // the new image is on screen.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = loaded;
                        angle = 0;
                        CropImageView.this.fillFrame = fillFrame;
                        CropImageView.this.frameRect = null;
                        initialFrameRect = frameRect;
                        layoutImage();
                    }
                });
                return loaded;
            }
        });
    }

    /** Crops the full source image under the frame, then applies the output size. */
    public Single<Bitmap> cropAsync(final Uri sourceUri) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // Checked when the Single is subscribed, not when it is built, so a load must
                // already have reached the main thread.
                if (bitmap == null || frameRect == null) {
                    throw new IllegalStateException("no image loaded");
                }
                // Decoded again from the Uri with the larger cap, then turned by the same angle so
                // its orientation matches imageRect.
                Bitmap source = rotate(decode(sourceUri, FULL_MAX_SIZE), angle);
                // Source pixels per view pixel: a 3000-wide source shown 600 wide gives 5, so a
                // frame 50 px right of imageRect.left starts at source x 250.
                float scale = source.getWidth() / imageRect.width();
                int left = clamp((frameRect.left - imageRect.left) * scale, source.getWidth() - 1);
                int top = clamp((frameRect.top - imageRect.top) * scale, source.getHeight() - 1);
                // Rounded size, cut to what remains past the origin and never below 1: a 1000 px
                // width starting at x 2500 in a 3000 px source becomes 500.
                int width = Math.max(1, Math.min(Math.round(frameRect.width() * scale), source.getWidth() - left));
                int height = Math.max(1, Math.min(Math.round(frameRect.height() * scale), source.getHeight() - top));
                Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
                return scaleOutput(cropped);
            }
        });
    }

    public Single<Uri> saveAsync(final Bitmap image, final Uri saveUri) {
        return Single.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                if (saveUri == null) {
                    throw new IOException("no uri to save to");
                }
                OutputStream out = null;
                try {
                    out = getContext().getContentResolver().openOutputStream(saveUri);
                    // A null stream and a failed compress are both reported as IOException, and
                    // finally still closes the stream.
                    if (out == null || !image.compress(compressFormat, compressQuality, out)) {
                        throw new IOException("can't write " + saveUri);
                    }
                } finally {
                    CropUtils.closeQuietly(out);
                }
                CropUtils.notifyImageSaved(getContext(), saveUri);
                return saveUri;
            }
        });
    }

    /**
     * Two passes over the Uri: the first reads only the dimensions, allocating no pixels, and
     * consumes its stream, so the second opens a new one and decodes with the sample found.
     */
    private Bitmap decode(Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            CropUtils.closeQuietly(in);
        }
        int sample = 1;
        // Doubles the power-of-two sample until both sides fit: 5000x3000 with cap 2048 goes 1, 2,
        // 4 and decodes about 1250x750.
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContext().getContentResolver().openInputStream(uri);
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) {
                throw new IOException("can't decode " + uri);
            }
            return decoded;
        } finally {
            CropUtils.closeQuietly(in);
        }
    }

    private static Bitmap rotate(Bitmap source, int degrees) {
        if (degrees == 0) {
            return source;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotation, true);
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(Math.round(value), max));
    }

    private Bitmap scaleOutput(Bitmap cropped) {
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        // Example: a 1000x500 crop with outputWidth 400 becomes 400x200; with outputMaxHeight 150,
        // limit 0.75 then gives 300x150.
        if (outputWidth > 0) {
            height = Math.round(outputWidth * (float) height / width);
            width = outputWidth;
        } else if (outputHeight > 0) {
            width = Math.round(outputHeight * (float) width / height);
            height = outputHeight;
        }
        float limit = 1f;
        if (outputMaxWidth > 0 && width > outputMaxWidth) {
            limit = outputMaxWidth / (float) width;
        }
        // Tested on the height already reduced by the width limit, so the tighter of the two caps
        // wins.
        if (outputMaxHeight > 0 && height * limit > outputMaxHeight) {
            limit = outputMaxHeight / (float) height;
        }
        width = Math.max(1, Math.round(width * limit));
        height = Math.max(1, Math.round(height * limit));
        if (width == cropped.getWidth() && height == cropped.getHeight()) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frameRect = null;
        layoutImage();
    }

    /** Fits the (rotated) image into the view and places the frame when it has none. */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        boolean turned = angle % 180 != 0;
        float imageWidth = turned ? bitmap.getHeight() : bitmap.getWidth();
        float imageHeight = turned ? bitmap.getWidth() : bitmap.getHeight();
        // Fit-centre: a 2000x1000 bitmap in a 1080x1920 view gets min(0.54, 1.92) = 0.54, shows at
        // 1080x540 and sits 690 px from the top.
        float scale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        float left = (getWidth() - imageWidth * scale) / 2;
        float top = (getHeight() - imageHeight * scale) / 2;
        imageRect.set(left, top, left + imageWidth * scale, top + imageHeight * scale);

        // Order matters: the bitmap's centre goes to the origin, is turned there, then scaled and
        // moved to imageRect's centre, so any quarter turn lands exactly on imageRect.
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(angle);
        matrix.postScale(scale, scale);
        matrix.postTranslate(imageRect.centerX(), imageRect.centerY());

        if (frameRect == null) {
            if (initialFrameRect != null && angle == 0) {
                // Maps the given bitmap rectangle by the same scale and offset, then trims it to
                // the image; this frame is not forced to the ratio.
                frameRect = new RectF(left + initialFrameRect.left * scale, top + initialFrameRect.top * scale,
                        left + initialFrameRect.right * scale, top + initialFrameRect.bottom * scale);
                frameRect.intersect(imageRect);
            } else {
                float frameScale = fillFrame ? 1f : initialFrameScale;
                float width = imageRect.width();
                // Largest frame of the ratio inside the image: a 1080x540 image at 16:9 first gets
                // 1080x607.5, too tall, so 960x540; an initialFrameScale of 0.75 then gives
                // 720x405, centred.
                float height = width * ratioY / ratioX;
                if (height > imageRect.height()) {
                    height = imageRect.height();
                    width = height * ratioX / ratioY;
                }
                width *= frameScale;
                height *= frameScale;
                frameRect = new RectF(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                        imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frameRect == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        Path overlay = new Path();
        // Opposite windings let the default nonzero fill rule cancel the inside of the frame, so
        // only the image outside the frame is dimmed.
        overlay.addRect(imageRect, Path.Direction.CW);
        overlay.addRect(frameRect, Path.Direction.CCW);
        canvas.drawPath(overlay, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frameRect == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners win over moving, so a press near a corner resizes even inside the frame;
                // returning false for any other press ends this gesture here.
                touchMode = cornerAt(x, y);
                if (touchMode == 0 && frameRect.contains(x, y)) {
                    touchMode = 1;
                }
                lastX = x;
                lastY = y;
                return touchMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchMode > 1) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                touchMode = 0;
                return true;
        }
    }

    private int cornerAt(float x, float y) {
        // A corner counts when both of its edges are within 24 dp; on a small frame several can
        // match, and the checks below pick top-left first.
        float reach = 24 * getResources().getDisplayMetrics().density;
        boolean left = Math.abs(x - frameRect.left) < reach;
        boolean right = Math.abs(x - frameRect.right) < reach;
        boolean top = Math.abs(y - frameRect.top) < reach;
        boolean bottom = Math.abs(y - frameRect.bottom) < reach;
        if (top && left) return 2;
        if (top && right) return 3;
        if (bottom && left) return 4;
        if (bottom && right) return 5;
        return 0;
    }

    private void moveFrame(float dx, float dy) {
        // The step is clamped to the room left on each side: imageRect.left 100, frame left 110
        // and dx -30 give dx -10.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(dx, imageRect.right - frameRect.right));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(dy, imageRect.bottom - frameRect.bottom));
        frameRect.offset(dx, dy);
    }

    /** The corner under the finger follows it; the opposite corner stays, the ratio is kept. */
    private void resizeFrame(float x, float y) {
        boolean leftSide = touchMode == 2 || touchMode == 4;
        boolean topSide = touchMode == 2 || touchMode == 3;
        float anchorX = leftSide ? frameRect.right : frameRect.left;
        float anchorY = topSide ? frameRect.bottom : frameRect.top;
        float maxWidth = leftSide ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxHeight = topSide ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        float minWidth = 48 * getResources().getDisplayMetrics().density;
        // The finger's larger reach on either axis, taken as a width, sets the size; at ratio 1:1
        // with the finger 300 px across and 100 px up, this gives 300.
        float width = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY) * ratioX / ratioY);
        // Then capped by the room from the anchor to the image edge on both axes, and kept at
        // least 48 dp unless less room exists.
        width = Math.min(width, Math.min(maxWidth, maxHeight * ratioX / ratioY));
        width = Math.max(width, Math.min(minWidth, maxWidth));
        float height = width * ratioY / ratioX;
        frameRect.set(leftSide ? anchorX - width : anchorX, topSide ? anchorY - height : anchorY,
                leftSide ? anchorX : anchorX + width, topSide ? anchorY : anchorY + height);
    }
}
