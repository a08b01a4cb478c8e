/*
 * Holds a tab's title, icon resource and the fragment shown for it. The two-argument constructor
 * keeps the app logo as the icon.
 */
package offline.music.songs.free.music.player.mainpage;

import android.support.v4.app.Fragment;

import offline.music.songs.free.music.player.R;

/**
 * 切换tab实体
 **/
public class TabItem {
    public String title;
    public int iconRes = R.mipmap.ic_app_logo;
    public Fragment fragment;

    public TabItem(String title, int iconRes, Fragment fragment) {
        this.title = title;
        this.iconRes = iconRes;
        this.fragment = fragment;
    }

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
