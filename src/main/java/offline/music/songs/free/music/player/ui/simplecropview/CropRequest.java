/*
 * Holds load options for the crop view (fill-frame flag, optional frame rect and initial frame
 * scale) and hands them to CropImageView.loadAsync, returning a Completable for the load.
 */
package offline.music.songs.free.music.player.ui.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

public class CropRequest {
    private float initialFrameScale;
    private boolean fillFrame;
    private RectF frameRect;
    private CropImageView cropView;
    private Uri sourceUri;

    public CropRequest(CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    public CropRequest setFrameRect(RectF frameRect) {
        this.frameRect = frameRect;
        return this;
    }

    public CropRequest setFillFrame(boolean fillFrame) {
        this.fillFrame = fillFrame;
        return this;
    }

    public rx.Completable execute() {
        // The initial frame scale is applied only when no explicit frame rect is given; with a
        // rect, the rect alone defines the frame.
        if (frameRect == null) {
            cropView.setInitialFrameScale(initialFrameScale);
        }
        return cropView.loadAsync(sourceUri, fillFrame, frameRect);
    }
}
