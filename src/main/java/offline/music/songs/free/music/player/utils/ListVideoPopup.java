/*
 * Shows a drop-down popup for a list video with share and unlike actions. Callers fill a
 * PopupOptions through its chained setters, then pass it to showPopup. showPopup inflates the
 * layout, optionally replaces the unlike label, and forwards clicks to the PopupListener before
 * closing the window. The video and list position stored in the options come back unchanged in
 * onUnlike, so the caller can find which row to act on.
 */
package offline.music.songs.free.music.player.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

public class ListVideoPopup {

    /**
     * Callbacks for the popup's two rows; each fires before the popup is dismissed.
     */
    public interface PopupListener {

        void onShare();

        void onUnlike(ListVideo video, int index);

    }

    /**
     * 目前的popupwindow使用的配置
     */
    public static class PopupOptions {

        private int width;

        private int height;

        private View anchorView;

        /**
         * The layout must contain the share row, the unlike row and the unlike text view that
         * showPopup looks up by id.
         */
        private int layoutId;

        private PopupListener listener;

        private int position;

        private ListVideo video;

        /**
         * These have no setter, so callers outside this class leave them at the default 0.
         */
        private int xOffset;

        private int yOffset;

        /**
         * When null or empty, the unlike text from the layout is kept.
         */
        private String unlikeText;

        public PopupOptions setUnlikeText(String unlikeText) {
            this.unlikeText = unlikeText;
            return this;
        }

        public PopupOptions setPosition(int position) {
            this.position = position;
            return this;
        }

        public PopupOptions setListener(PopupListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupOptions setVideo(ListVideo video) {
            this.video = video;
            return this;
        }

        public PopupOptions setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PopupOptions setWidth(int width) {
            this.width = width;
            return this;
        }

        public PopupOptions setHeight(int height) {
            this.height = height;
            return this;
        }

        public PopupOptions setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

    }

    public static void showPopup(PopupOptions options) {

        // Inflated with the application context and no parent, so the root's layout size
        // attributes are ignored. The window size comes from width and height, which are 0 unless
        // set.
        View contentView = LayoutInflater.from(SoundMusicApplication.getInstance()).inflate(options.layoutId, null);

        // The last argument makes the window focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, options.width, options.height, true);

        TextView unlikeTxt = (TextView) contentView.findViewById(R.id.listvideo_pop_window_unlike_txt);

        if (!TextUtils.isEmpty(options.unlikeText)) {

            unlikeTxt.setText(options.unlikeText);
        }
        contentView.findViewById(R.id.listvideo_pop_window_share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (options.listener != null) {
                    options.listener.onShare();
                }
                popupWindow.dismiss();
            }
        });

        contentView.findViewById(R.id.listvideo_pop_window_unlike_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (options.listener != null) {
                    // Hands back the video and position exactly as stored. The listener may be
                    // null, and the popup closes either way.
                    options.listener.onUnlike(options.video, options.position);
                }
                popupWindow.dismiss();
            }
        });
        // Opens below anchorView, which must be set and attached to a window.
        popupWindow.showAsDropDown(options.anchorView, options.xOffset, options.yOffset);
    }
}
