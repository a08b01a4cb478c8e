/*
 * WebView that reports each change of its scroll position to an optional callback, after the
 * normal WebView handling has run.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SoundCompatWebView extends WebView {

    public SoundCompatWebView(Context context) {
        super(context);
    }

    public SoundCompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundCompatWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ScrollChangedCallback scrollCallback;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new offsets are passed on.
        if (scrollCallback != null) {
            scrollCallback.onScrolled(l, t);
        }
    }

    public interface ScrollChangedCallback {
        void onScrolled(int newx, int newy);
    }

    /**
     * Holds one callback at a time; passing null stops the reports.
     */
    public void setOnScrollChangedCallback(ScrollChangedCallback callback) {
        this.scrollCallback = callback;
    }
}
