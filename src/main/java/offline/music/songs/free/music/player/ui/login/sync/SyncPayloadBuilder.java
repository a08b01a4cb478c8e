/*
 * Turns playlists, online playlists and song rows into the request objects and JSON strings that
 * cloud sync sends. One Gson instance, held by a lazily created singleton, serializes them. The
 * create builders skip entries that already have a cloud id and blank cover paths that point at
 * local files. Each builder returns null or an empty string when it is given nothing.
 */
package offline.music.songs.free.music.player.ui.login.sync;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import offline.music.songs.free.music.player.dao.entity.Album;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.data.CloudMusicUpload;
import offline.music.songs.free.music.player.data.CloudOnlinePlayList;
import offline.music.songs.free.music.player.data.CloudPlayListCreate;
import offline.music.songs.free.music.player.data.CloudSortUpdate;
import offline.music.songs.free.music.player.data.OnlineSong;

public class SyncPayloadBuilder {
    private static SyncPayloadBuilder instance;

    private final com.google.gson.Gson gson;

    private SyncPayloadBuilder() {
        gson = new com.google.gson.Gson();
    }

    public static SyncPayloadBuilder getInstance() {
        if (instance == null) {
            synchronized (SyncPayloadBuilder.class) {
                if (instance == null) {
                    instance = new SyncPayloadBuilder();
                }
            }
        }
        return instance;
    }

    public String toJson(CloudMusicUpload payload) {
        return gson.toJson(payload);
    }

    /**
     * Returns null for a cloud list id of 0 or for no rows. Rows with no Music, LOCAL_MP3 songs
     * and rows that already have a cloud music id are skipped, so the upload can carry an empty
     * song list. Example: a LOCAL_MP3 row, a row with cloud music id 55 and a new SOUND_CLOUD row
     * give one song, of type 1.
     */
    public CloudMusicUpload buildSongPayload(long songListId, PlayMusicTable... tables) {
        if (songListId == 0) {
            return null;
        }
        if (tables == null || tables.length <= 0) {
            return null;
        }
        CloudMusicUpload upload = new CloudMusicUpload();
        ArrayList<OnlineSong> songs = new ArrayList<>();
        upload.setUploadCloudMusics(songs);
        upload.setMcId(songListId);
        for (PlayMusicTable table : tables) {
            Music music = table.getMusic();
            if (music == null) {
                continue;
            }
            if (music.getMusicType() == Music.MusicType.LOCAL_MP3) {
                continue;
            }
            if (table.getCloudMusicId() != 0) {
                continue;
            }
            // SOUND_CLOUD songs are type 1; every other non-local type is sent as 2.
            int mType = music.getMusicType() == Music.MusicType.SOUND_CLOUD ? 1 : 2;
            // Each row that is sent gets the target cloud list id, which changes the caller's row
            // objects; the row is also attached to its OnlineSong.
            table.setCloudPlayListId(songListId);
            Album album = music.getAlbum();
            // A song without an album is sent with the album name "unknown".
            String albumName = album == null ? "unknown" : album.getAlbum();
            OnlineSong onlineSong = new OnlineSong(
                    albumName, mType, music.getMusicId(), music.getAvatarPath(),
                    music.getPath(), music.getShowTitle(), music.getDuration(),
                    music.getArtistName(), music.getCoverPath());
            onlineSong.setMusicTable(table);
            songs.add(onlineSong);
        }
        return upload;
    }

    /**
     * Returns null for a null or empty iterable. Lists that already have a cloud id are left out,
     * so the result can be an empty list.
     */
    public List<CloudPlayListCreate> buildPlayListPayloads(Context context, Iterable<PlayList> playLists) {
        if (playLists == null || !playLists.iterator().hasNext()) {
            return null;
        }
        ArrayList<CloudPlayListCreate> list = new ArrayList<>();
        for (PlayList playList : playLists) {
            if (playList.getCloudPlayListId() != 0) {
                continue;
            }
            String picPath = playList.getPicPath();
            // Local cover paths are not sent
            if (!TextUtils.isEmpty(picPath) && !String.valueOf(picPath).contains("http")) {
                // A null or empty path is sent as it is; only a non-empty path without "http"
                // becomes blank.
                picPath = "";
            }
            CloudPlayListCreate create = new CloudPlayListCreate(
                    playList.getPlayListOrder(), playList.getCloudPlayListType(),
                    picPath, playList.getDisPlayName(context), playList.getPlayListId());
            create.setPlayList(playList);
            list.add(create);
        }
        return list;
    }

    /**
     * Same rules as buildPlayListPayloads, for online playlists: null for no input, already
     * uploaded ones skipped, local cover paths blanked.
     */
    public List<CloudOnlinePlayList> buildOnlinePlayLists(OnlinePlayList... onlinePlayLists) {
        if (onlinePlayLists == null || onlinePlayLists.length <= 0) {
            return null;
        }
        ArrayList<CloudOnlinePlayList> list = new ArrayList<>();
        for (OnlinePlayList playList : onlinePlayLists) {
            if (playList.getCloudOnlinePlayListId() != 0) {
                continue;
            }
            String coverPath = playList.getCoverPath();
            if (!TextUtils.isEmpty(coverPath) && !String.valueOf(coverPath).contains("http")) {
                coverPath = "";
            }
            CloudOnlinePlayList create = new CloudOnlinePlayList(
                    playList.getDisPlayName(), coverPath,
                    playList.getCloudOnlinePlayListType(),
                    playList.getPlayListOrder(),
                    playList.getOnlineAddress(),
                    playList.getOnlinePlayListId());
            list.add(create);
        }
        return list;
    }

    public String buildPlayListOrderJson(PlayList playList, List<PlayMusicTable> tables) {
        // Returns null when there is no playlist or no song rows to order.
        if (playList == null || tables == null || tables.size() <= 0) {
            return null;
        }
        CloudSortUpdate sortUpdate = new CloudSortUpdate();
        sortUpdate.setMcId(playList.getCloudPlayListId());

        // Keyed by cloud music id as a string, so rows sharing an id keep only the last row's
        // order. Example: ids 7 and 9 with orders 0 and 1 give {"7":0,"9":1}, sent with the
        // playlist's cloud id as mcId.
        HashMap<String, Long> sort = new HashMap<>();
        for (PlayMusicTable table : tables) {
            sort.put(String.valueOf(table.getCloudMusicId()), table.getPlayMusicOrder());
        }
        sortUpdate.setSort(sort);

        return gson.toJson(sortUpdate);
    }

    public HashMap<String, Long> buildOrderMap(List<PlayList> playLists) {
        if (playLists == null || playLists.size() <= 0) {
            return null;
        }
        HashMap<String, Long> orderMap = new HashMap<>();
        for (PlayList list : playLists) {
            // Lists not yet uploaded all share the key "0", so only the last of them stays in the
            // map.
            orderMap.put(String.valueOf(list.getCloudPlayListId()), list.getPlayListOrder());
        }
        return orderMap;
    }

    public HashMap<String, Long> buildOnlineOrderMap(List<OnlinePlayList> playLists) {
        if (playLists == null || playLists.size() <= 0) {
            return null;
        }
        HashMap<String, Long> orderMap = new HashMap<>();
        for (OnlinePlayList list : playLists) {
            // As in buildOrderMap, entries with cloud id 0 collapse into one key.
            orderMap.put(String.valueOf(list.getCloudOnlinePlayListId()), list.getPlayListOrder());
        }
        return orderMap;
    }

    /**
     * Example: cloud ids 0, 12 and 34 give "12,34". A comma is written only after something else
     * was, so a skipped first entry leaves no leading comma, and "" means no list had a cloud id.
     */
    public String joinCloudIds(PlayList... playLists) {
        if (playLists == null || playLists.length <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < playLists.length; i++) {
            PlayList playList = playLists[i];
            if (playList.getCloudPlayListId() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(playList.getCloudPlayListId());
        }
        return builder.toString();
    }

    public String joinIds(HashSet<Long> deletePlayListTasks) {
        if (deletePlayListTasks == null || deletePlayListTasks.size() <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Copied to a list for indexed access; the joined order follows the set's iteration order,
        // not the order the ids were added.
        ArrayList<Long> arrayList = new ArrayList<>(deletePlayListTasks);
        for (int i = 0; i < arrayList.size(); i++) {
            long id = arrayList.get(i);
            if (id == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }

        return builder.toString();
    }
}
