/*
 * Collects output and preview sizes for a crop, copies them onto the shared CropImageView, and
 * then starts the view's asynchronous crop of the source image.
 */
package offline.music.songs.free.music.player.ui.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import rx.Single;

public class BitmapCropRequest {

    private CropImageView cropView;
    private Uri sourceUri;
    private int outputHeight;
    private int previewWidth;
    private int previewHeight;
    private int outputWidth;

    public BitmapCropRequest(CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    /**
     * A size of zero or less is not pushed, so the view keeps its own output width or height; the
     * preview size is always passed on.
     */
    private void applySettings() {
        if (outputWidth > 0) {
            cropView.setOutputWidth(outputWidth);
        }
        if (outputHeight > 0) {
            cropView.setOutputHeight(outputHeight);
        }
        cropView.setPreviewSize(previewWidth, previewHeight);
    }

    /**
     * Settings are written to the view before cropAsync, so the crop uses them, and they stay on
     * the view afterwards.
     */
    public Single<Bitmap> execute() {
        applySettings();
        return cropView.cropAsync(sourceUri);
    }

}
