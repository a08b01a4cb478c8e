package offline.music.songs.free.music.player.base.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row's drag handle is touched, so the host starts the drag.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
