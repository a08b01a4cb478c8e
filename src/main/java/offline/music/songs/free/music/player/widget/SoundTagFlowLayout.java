/*
 * Rebuilds all tag views from the adapter in one pass when an adapter is set. Each view's click
 * handler carries its position and reads the listener field at click time, so the listener can be
 * set before or after the adapter.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TagFlowLayout filled from a TagAdapter: one child view per item, each reporting its clicks to
 * the OnTagClickListener with its position.
 */
public class SoundTagFlowLayout extends TagFlowLayout {

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public SoundTagFlowLayout(Context context) {
        super(context);
    }

    public SoundTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Clearing first lets setAdapter be called again to replace the tags rather than append to
        // them.
        removeAllViews();
        for (int position = 0; position < adapter.getCount(); position++) {
            // The loop variable is copied to a final local so each anonymous listener keeps its
            // own position.
            final int index = position;
            final View tagView = adapter.getView(this, position, adapter.getItem(position));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicks are ignored; a listener set later still applies
                    // to views already built.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, index, SoundTagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayout parent);
    }
}
