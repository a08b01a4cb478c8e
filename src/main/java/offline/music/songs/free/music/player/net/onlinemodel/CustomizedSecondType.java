/*
 * Builds a second-level menu entry whose playlist list holds exactly one item, with an empty
 * title, no video IDs and the local custom service ID, set at construction.
 */
package offline.music.songs.free.music.player.net.onlinemodel;

import java.util.ArrayList;

import offline.music.songs.free.music.player.data.IOnlinePlayList;

/**
 * 厂商自定义二级菜单
 */

public class CustomizedSecondType extends OnlineSecondType {
    public CustomizedSecondType() {
        initData();
    }

    private void initData() {
        ArrayList<PlayListData> listData = new ArrayList<>();
        PlayListData customPlayList = new PlayListData("",null, IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);
        listData.add(customPlayList);
        setPlayListData(listData);
    }
}
