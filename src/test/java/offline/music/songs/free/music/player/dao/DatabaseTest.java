/*
 * Tests DatabaseManager against the main and backup databases the Application has already opened.
 * The first test runs init again and checks that each default playlist type appears exactly once
 * in both sessions. It then writes an artist, a song and a custom list, marks the song as a
 * favourite and reads the joins back. The second test fakes a version-12 file with one column
 * dropped and a download on disk, runs init again, and waits for the upgrade to keep the row, mark
 * it downloaded and record the current schema version.
 */
package offline.music.songs.free.music.player.dao;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.DaoMaster;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.utils.MusicUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DatabaseManager as SoundMusicApplication.onCreate initialises it (the manifest's Application runs first). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Polls the condition every 20 ms and idles the main looper each time, so work posted back to
     * the main thread can finish. It fails with "timed out" once ten seconds pass with the
     * condition still false.
     */
    private static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * For each of FAVORITE, RECENT_PLAY, RECENT_ADD and DOWNLOAD, exactly one list row must have
     * the enum's ordinal in its type column. Zero rows means a default list is missing; two means
     * init added a duplicate.
     */
    private static void assertDefaultsOnce(DaoSession s) {
        for (PlayList.PlayListType t : new PlayList.PlayListType[]{PlayList.PlayListType.FAVORITE,
                PlayList.PlayListType.RECENT_PLAY, PlayList.PlayListType.RECENT_ADD, PlayList.PlayListType.DOWNLOAD}) {
            assertEquals(t.name(), 1, s.getPlayListDao().queryBuilder()
                    .where(PlayListDao.Properties.PlayListType.eq(t.ordinal())).count());
        }
    }

    @Test
    public void bothDatabasesHoldTheDefaultListsOnceAndSongsReadBackWithTheirJoins() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final DatabaseManager db = DatabaseManager.getInstance();
        db.init(context); // a second start must not duplicate the default lists
        assertDefaultsOnce(db.getSession());
        assertDefaultsOnce(db.getBackupSession());

        DaoSession s = db.getSession();
        Artist artist = new Artist(null, "Adele", null);
        // Inserting fills the generated key into the entity, so artist.getArtistId() below is the
        // new row's id.
        s.getArtistDao().insert(artist);
        final Music music = new Music(null, "Hello", "/sdcard/Music/hello.mp3", Music.MusicType.LOCAL_MP3,
                artist.getArtistId(), 0, 1000, "hello.mp3", 10, 1, 1, false, 0, null, 0, false);
        s.getMusicDao().insert(music);
        PlayList mine = new PlayList(null, "Mine", 1, "", PlayList.PlayListType.CUSTOM, 0, 0);
        s.getPlayListDao().insert(mine);
        // The join row links the custom list to the song by their generated ids, making the song
        // the list's first entry.
        s.getPlayMusicTableDao().insert(new PlayMusicTable(null, mine.getPlayListId(), 0, 1, music.getMusicId(), 0, 0));

        // The favourite change can land after the call returns, so the test polls until
        // containsMusic finds the song.
        MusicUtils.toggleFavorite(music);
        waitFor(() -> db.containsMusic(music));
        // After the favourites are refreshed, the song must still be found.
        db.refreshFavorites();
        waitFor(() -> db.containsMusic(music));

        DaoSession fresh = db.getSession();
        PlayList favorite = fresh.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).unique();
        // The favourite list reaches its songs through the join table, and each song reaches its
        // artist by id.
        assertEquals(1, favorite.getMusics().size());
        assertEquals("Adele", favorite.getMusics().get(0).getArtist().getArtist());
        List<Music> mineSongs = fresh.getPlayListDao().load(mine.getPlayListId()).getMusics();
        assertEquals("Hello", mineSongs.get(0).getTitle());
        assertEquals(Music.MusicType.LOCAL_MP3, mineSongs.get(0).getMusicType());
    }

    @Test
    public void anOlderDatabaseIsUpgradedAndItsDownloadsMarked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final DatabaseManager db = DatabaseManager.getInstance();
        DaoSession s = db.getSession();
        PlayList downloads = s.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).unique();
        Music done = new Music(null, "Done", "abc123", Music.MusicType.YOUTUBE, 0, 0, 0, "", 0, 0, 0, false, 7, null, 0, false);
        s.getMusicDao().insert(done);
        s.getPlayMusicTableDao().insert(new PlayMusicTable(null, downloads.getPlayListId(), 0, 1, done.getMusicId(), 0, 0));
        // The download path is derived from the song's fields, and an empty file is created there
        // so the downloader has a file to find.
        File file = new File(done.getDownloadPath());
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile() || file.exists());
        // FileDownloader counts an existing file as finished once its store is marked converted
        FileDownloadUtils.markConverted(context);
        // Setting the static filenameConverted field back to null by reflection drops its earlier
        // value before the status is read.
        Field converted = FileDownloadUtils.class.getDeclaredField("filenameConverted");
        converted.setAccessible(true);
        converted.set(null, null);
        assertEquals("a finished download", -3, done.getStatus());
        // make the app's file look like version 12, which lacked a column
        s.getDatabase().execSQL("ALTER TABLE MUSIC DROP COLUMN NEED_CACHE");
        s.getDatabase().execSQL("PRAGMA user_version = 12");

        // Running init on the altered file triggers the upgrade from version 12.
        db.init(context);
        final long id = done.getMusicId();
        // The downloaded mark can be set after init returns, so the test polls for it.
        waitFor(() -> db.getSession().getMusicDao().load(id).isDownloaded());
        Music upgraded = db.getSession().getMusicDao().load(id);
        assertEquals("Done", upgraded.getTitle());
        // The upgrade must carry the song's YouTube URL into its stream metadata.
        assertEquals(done.getYoutubeUrl(), upgraded.getStreamMetaData().getUrl());
        // The dropped NEED_CACHE column is back and reads false for the old row.
        assertFalse(upgraded.getNeedCache());
        assertDefaultsOnce(db.getSession());
        // user_version must now equal DaoMaster.SCHEMA_VERSION, which shows the upgrade recorded
        // the new version.
        Cursor c = db.getSession().getDatabase().rawQuery("PRAGMA user_version", null);
        c.moveToFirst();
        assertEquals(DaoMaster.SCHEMA_VERSION, c.getInt(0));
        c.close();
    }
}
