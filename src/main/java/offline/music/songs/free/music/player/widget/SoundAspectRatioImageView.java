package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A cover image whose height follows its width (square), as the content cards show it.
 */
public class SoundAspectRatioImageView extends AppCompatImageView {

    public SoundAspectRatioImageView(Context context) {
        super(context);
    }

    public SoundAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
