/*
 * Contract pairing an online-type presenter with its view. The presenter adds nothing to Action,
 * while the view is a ValueCallback typed on that presenter and also receives type entries and a
 * title.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.base;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;

public interface OnlineTypeContract {
    interface OnlineTypePresenter extends Action {

    }

    interface OnlineTypeView extends ValueCallback<OnlineTypePresenter> {
        void showTypes(List<OnlineMusicBean.OnlineTypeData> onlineTypeData);

        void showTitle(String title);
    }
}
