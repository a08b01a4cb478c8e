package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The online page's list: a RecyclerView that scrolls inside the page's nested-scrolling parent.
 */
public class SoundNestedRecyclerView extends RecyclerView {

    public SoundNestedRecyclerView(Context context) {
        this(context, null);
    }

    public SoundNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
