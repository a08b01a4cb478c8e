package offline.music.songs.free.music.player.data;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Cloud deletions that failed while offline, kept to be sent later: songs removed from cloud
 * playlists, and cloud playlists removed.
 */
public class DeleteTasks {

    private ArrayList<DeleteMusicTask> deleteMusicTasks;
    private HashSet<Long> deletePlayListTasks;

    public ArrayList<DeleteMusicTask> getDeleteMusicTasks() {
        return deleteMusicTasks;
    }

    public void setDeleteMusicTasks(ArrayList<DeleteMusicTask> deleteMusicTasks) {
        this.deleteMusicTasks = deleteMusicTasks;
    }

    public HashSet<Long> getDeletePlayListTasks() {
        return deletePlayListTasks;
    }

    public void setDeletePlayListTasks(HashSet<Long> deletePlayListTasks) {
        this.deletePlayListTasks = deletePlayListTasks;
    }

    /** Songs (cloud music ids) to remove from one cloud playlist. */
    public static class DeleteMusicTask {

        private long cloudPlayListId;
        private long[] playMusicTableIds;

        public DeleteMusicTask(long cloudPlayListId, long... playMusicTableIds) {
            this.cloudPlayListId = cloudPlayListId;
            this.playMusicTableIds = playMusicTableIds;
        }

        public long getCloudPlayListId() {
            return cloudPlayListId;
        }

        public long[] getPlayMusicTableIds() {
            return playMusicTableIds;
        }
    }
}
