/*
 * Holds the format and quality for saving a cropped bitmap, copies them onto the shared
 * CropImageView, and starts its asynchronous save to a target Uri.
 */
package offline.music.songs.free.music.player.ui.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import rx.Single;

public class SaveRequest {

    private CropImageView cropView;
    private Bitmap bitmap;
    private Bitmap.CompressFormat format;
    /**
     * -1 means the view's own quality stays in effect, because applySettings only passes values of
     * 0 or more.
     */
    private int quality = -1;

    public SaveRequest(CropImageView cropView, Bitmap bitmap) {
        this.cropView = cropView;
        this.bitmap = bitmap;
    }

    public SaveRequest setFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    private void applySettings() {
        // A null format leaves the view's current compress format unchanged.
        if (format != null) {
            cropView.setCompressFormat(format);
        }
        if (quality >= 0) {
            cropView.setCompressQuality(quality);
        }
    }

    public Single<Uri> execute(Uri uri) {
        // Settings go onto the view before saveAsync, so they also stay in effect for later saves
        // made through the same view.
        applySettings();
        return cropView.saveAsync(bitmap, uri);
    }

}
