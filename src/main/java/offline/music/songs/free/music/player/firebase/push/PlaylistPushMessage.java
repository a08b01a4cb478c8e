/*
 * Turns a playlist push into a single OnlineSecondType by looking up the pushed playlist id in the
 * online type data cached by PrefsUtils. The factory stores the id under "playlistid" through
 * addParam, and createObservable only wraps buildPlaylistObservable. The chain emits the category
 * that holds the matching playlist, trimmed to that one playlist. It completes without emitting
 * when the map, the cache or the match is missing. No scheduler is set, so the search runs on
 * whichever thread subscribes.
 */
package offline.music.songs.free.music.player.firebase.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class PlaylistPushMessage extends PushMessage<OnlineSecondType> {

    PlaylistPushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        this.setTargetClass(PlaylistPushMessage.class);
    }

    /**
     * The result is built from mMap and the cached data alone.
     */
    public rx.Observable<OnlineSecondType> createObservable(Context context) {
        return buildPlaylistObservable();
    }

    private rx.Observable<OnlineSecondType> buildPlaylistObservable() {
        //获取必要的pushMessage数据
        return rx.Observable.just(this.mMap)
                //首先判断是否能获取到必要的参数
                .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> attrMap) {
                        return attrMap != null;
                    }
                })
                //取出playlistid
                .map(new rx.functions.Func1<Map<String, String>, String>() {
                    @Override
                    public String call(Map<String, String> map) {
                        // Reads mMap directly rather than the argument; both are the same map,
                        // since the chain starts from just(this.mMap). A missing id gives null,
                        // because addParam stores nothing when the push carried no playlistid.
                        return PlaylistPushMessage.this.mMap.get("playlistid");
                    }
                })
                //其次通过playlistid获取对应的playlist
                .map(new rx.functions.Func1<String, OnlineSecondType>() {
                    @Override
                    public OnlineSecondType call(String s) {
                        List<OnlineMusicBean.OnlineTypeData> typeDatas = PrefsUtils.getOnlineTypeDataList();
                        // The search runs only when at least one type-data entry is stored. A
                        // null or empty list gives null.
                        if (typeDatas != null && typeDatas.size() > 0) {
                            // Walks every type, then every second type inside it, then every
                            // playlist, and stops at the first playlist whose service id equals
                            // the pushed id. A null id matches only an entry whose service id is
                            // also null, because TextUtils.equals treats two nulls as equal.
                            for (OnlineMusicBean.OnlineTypeData typeData : typeDatas) {
                                if (typeData != null && typeData.getContents() != null) {
                                    for (OnlineSecondType secondType : typeData.getContents()) {
                                        if (secondType != null && secondType.getPlayListData() != null) {
                                            ArrayList<PlayListData> rawList = secondType.getPlayListData();
                                            for (int i = 0; i < rawList.size(); i++) {
                                                if (rawList.get(i) != null && TextUtils.equals(s, rawList.get(i).getServiceId())) {
                                                    //清除该secondType, 只保留点击的playlist
                                                    PlayListData playListData = rawList.get(i);
                                                    // Trims the found second type's playlist list in
                                                    // place to the single matching entry, so the emitted
                                                    // item carries one playlist; the list object is
                                                    // changed, not replaced.
                                                    rawList.clear();
                                                    rawList.add(playListData);
                                                    return secondType;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return null;
                    }
                })
                //只保留包含playlist的结果
                .filter(new rx.functions.Func1<OnlineSecondType, Boolean>() {
                    @Override
                    public Boolean call(OnlineSecondType onlineSecondType) {
                        // Drops the null from a failed search, so subscribers see an empty
                        // completion rather than a null item.
                        return onlineSecondType != null
                                && onlineSecondType.getPlayListData() != null
                                && onlineSecondType.getPlayListData().size() > 0;
                    }
                });
    }

}
