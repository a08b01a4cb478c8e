/*
 * Base adapter for tag lists. It holds the data list by reference and counts it, and subclasses
 * create the views. Its selection hooks by default report nothing selected and only log.
 */
package offline.music.songs.free.music.player.widget;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<>();
    private List<T> datas;
    private OnDataChangeListener listener;

    public TagAdapter(final List<T> datas) {
        this.datas = datas;
    }

    void setOnDataChangeListener(final OnDataChangeListener listener) {
        this.listener = listener;
    }

    @Deprecated
    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getCount() {
        // A null list counts as empty, so no positions are offered.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(final int position) {
        return datas.get(position);
    }

    public abstract View getView(final TagFlowLayout parent, final int position, final T item);

    /**
     * Returns false for every item unless a subclass overrides it to preselect positions.
     */
    public boolean isSelected(final int position, final T item) {
        return false;
    }

    public void onSelected(final int position, final View view) {
        Log.d("tagflow", "onSelected " + position);
    }

    public void onUnselected(final int position, final View view) {
        Log.d("tagflow", "unSelected " + position);
    }

    interface OnDataChangeListener {

    }
}
