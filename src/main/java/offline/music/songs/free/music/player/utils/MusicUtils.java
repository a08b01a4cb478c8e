/*
 * Gathers, stores and removes the app's music records, bridging the Android MediaStore and files
 * on external storage with the greenDAO tables for tracks, artists, albums, playlists and playlist
 * links (PlayMusicTable). The scanning paths (loadLocalMusic, loadDownloadedVideos,
 * createMusicFromCursor) read MediaStore cursors or folders, reuse or create Artist and Album
 * rows, insert Music rows and post an EventSubscriber event. Playlist edits delete link rows
 * first, drop tracks that are no longer linked anywhere, repair the playlist cover and push
 * matching changes through PlayListCloudSync. Much of the asynchronous work runs as RxJava 1
 * chains on the io scheduler, with toasts shown on the Android main thread.
 */
package offline.music.songs.free.music.player.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.MusicComparator;
import offline.music.songs.free.music.player.dao.entity.Album;
import offline.music.songs.free.music.player.dao.entity.AlbumDao;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.ArtistDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.CloudMusic;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.ConditionalEventSubscriber;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.notification.NotificationManagerSingleton;
import offline.music.songs.free.music.player.ui.alarm.AlarmController;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.ui.alarm.mvp.SystemRingRepository;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.ui.login.sync.SyncPayloadBuilder;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeRepository;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityDbConverter;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;

/**
 * Holds no instance state: every member is static and the only field is the extension table, so
 * calls share state only through the DAO session from DatabaseManager and through PrefsUtils.
 */
public class MusicUtils {

    /**
     * isAudioFile tests these with a plain, case-sensitive suffix match, so "song.mp3" is sent to
     * the scanner and "SONG.MP3" is not; add entries here to widen what scanMediaDir broadcasts.
     */
    private static final String[] MEDIA_EXTENSIONS = new String[]{
            ".flac", ".mid", ".xmf", ".mxmf", ".rtttl", ".rtx",
            ".ota", ".imy", ".mp3", ".wav", ".ogg"};

    /**
     * 扫描系统内所有Music
     */
    public static synchronized List<Music> loadLocalMusic(Context context, boolean needScan) {
        // Without read permission nothing is scanned or queried and an empty list comes back, so
        // downloaded videos are not listed either. The method is synchronized, so two calls never
        // interleave their path checks and inserts, for example a ringtone update on io and a scan
        // started from the UI.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return new ArrayList<>();
        }
        // scanMediaDir only fires broadcasts and returns at once. The five-second sleep gives the
        // system scanner time to index those files before the query below, and it blocks the
        // calling thread for that long, so a caller passing true waits at least five seconds.
        if (needScan) {
            scanMediaDir(context, Environment.getExternalStorageDirectory());
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Logger.debug("SoundMusicUtils", e.toString());
            }
        }
        Cursor cursor;
        List<Music> mediaItems = new ArrayList<>();
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        MusicDao musicDao = daoSession.getMusicDao();
        ArtistDao artistDao = daoSession.getArtistDao();
        AlbumDao albumDao = daoSession.getAlbumDao();

        // Both thresholds are "0", so this selection admits every row with a non-negative size and
        // duration; the real length filter is the 10-second check inside the loop.
        cursor = queryAudioMedia(context,
                MediaStore.Audio.AudioColumns.SIZE + " >= ? AND " + MediaStore.Audio.AudioColumns.DURATION + " >= ?",
                new String[]{"0", "0"});
        // A null cursor ends the method early with the empty list, skipping both the database
        // write and the downloaded-video pass at the end.
        if (cursor == null) {
            return mediaItems;
        }

        while (cursor.moveToNext()) {
            long musicDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            // Durations are in milliseconds: a 9,500 ms clip is skipped and a 10,000 ms one is
            // kept.
            if (musicDuration < 10 * 1000) {
                //小于10s，我们忽视它
                continue;
            }
            long musicId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String musicPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            if (TextUtils.isEmpty(musicPath)) {
                continue;
            }
            // Tracks already stored under the same file path are skipped, so the returned list
            // holds only newly found tracks, not the whole library. A repeat call on an unchanged
            // device returns nothing but the result of loadDownloadedVideos.
            Music music = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(musicPath)).unique();
            if (music != null) {
                continue;
            }
            String musicTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String musicArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            long musicArtistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
            String musicAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long musicAlbumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String musicFullName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            long musicSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            long musicAddedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
            long musicModifiedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));

            music = new Music();
            music.setMusicId(musicId);
            music.setMusicType(Music.MusicType.LOCAL_MP3);
            music.setTitle(musicTitle);
            //先检查数据中是否已经存在
            Artist artist = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(musicArtistId)).unique();
            if (artist == null) {
                artist = new Artist();
                artist.setArtist(musicArtist);
                artist.setArtistId(musicArtistId);
                artistDao.insertOrReplace(artist);
            }
            music.setArtistId(artist.getArtistId());
            Album album = albumDao.queryBuilder().where(AlbumDao.Properties.AlbumId.eq(musicAlbumId)).unique();
            if (album == null) {
                album = new Album();
                album.setAlbum(musicAlbum);
                album.setAlbumId(musicAlbumId);
                albumDao.insertOrReplace(album);
            }
            music.setAlbumId(album.getAlbumId());
            music.setDuration(musicDuration);
            music.setPath(musicPath);
            music.setFileName(musicFullName);
            music.setFileSize(musicSize);
            music.setDateAdded(musicAddedTime);
            music.setDateModified(musicModifiedTime);
            mediaItems.add(music);
        }
        // The cursor is closed once every row is read and before the batch write, so it is not
        // held open during the transaction.
        cursor.close();
        try {
            // All new rows go in one transaction. If it throws, the error is only printed, no
            // change event is posted, and the unsaved items are still returned.
            musicDao.insertOrReplaceInTx(mediaItems);
            EventBusManager.getInstance().postEvent(new EventSubscriber<>());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Downloaded videos are appended after the audio write; their rows are inserted one by one
        // in addDownloadedVideo, not in the batch above.
        mediaItems.addAll(loadDownloadedVideos(context));
        return mediaItems;
    }

    /**
     * Lists the .mp4 files in the download folder that have no matching row yet, inserts a row for
     * each and returns only those new rows. It first deletes LOCAL_MP4 rows whose file is gone.
     * Both lookup lists are read before the folder pass, so rows deleted in the stale-row pass are
     * still in downloadedVideos while files are matched.
     */
    public static List<Music> loadDownloadedVideos(Context context) {
        List<Music> savedMusics = DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder()
                .where(MusicDao.Properties.Downloaded.eq(true)).list();
        List<Music> foundVideos = new ArrayList<>();
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return foundVideos;
        }
        MusicDao musicDao = DatabaseManager.getInstance().getSession().getMusicDao();
        ArtistDao artistDao = DatabaseManager.getInstance().getSession().getArtistDao();
        // A LOCAL_MP4 row whose downloadPath file is missing is deleted, so a video removed
        // outside the app drops out of later listings.
        List<Music> downloadedVideos = musicDao.queryBuilder().where(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP4.ordinal())).list();
        for (Music music : downloadedVideos) {
            File file = new File(music.getDownloadPath());
            if (!file.exists()) {
                FileUtils.deleteFile(file);
                musicDao.delete(music);
            }
        }
        // Only the top level of the download folder is read; subfolders are not searched.
        File dir = new File(FileUtils.getDownloadDir());
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                addDownloadedVideo(file, foundVideos, savedMusics, musicDao, downloadedVideos, artistDao);
            }
        }
        return foundVideos;
    }

    /**
     * Turns one file into a new LOCAL_MP4 row unless it is not an .mp4 or its absolute path equals
     * the downloadPath of a downloaded row or of a LOCAL_MP4 row. Matching is by exact path
     * string, so the same file reached through another path counts as new.
     */
    private static void addDownloadedVideo(File file, List<Music> foundVideos, List<Music> savedMusics, MusicDao musicDao, List<Music> downloadedVideos, ArtistDao artistDao) {
        if (!file.getName().endsWith(".mp4")) {
            return;
        }
        for (Music savedMusic : savedMusics) {
            if (file.getAbsolutePath().equals(savedMusic.getDownloadPath())) {
                return;
            }
        }
        for (Music downloadedVideo : downloadedVideos) {
            if (file.getAbsolutePath().equals(downloadedVideo.getDownloadPath())) {
                return;
            }
        }
        Music music = new Music();
        music.setMusicType(Music.MusicType.LOCAL_MP4);
        // Drops the four characters of ".mp4", so "clip.mp4" becomes the title "clip".
        music.setTitle(file.getName().substring(0, file.getName().length() - 4));
        music.setPath(file.getAbsolutePath());
        music.setFileSize(file.length());
        music.setDownloaded(true);
        // The artist id is the hash of getYoutubeArtistName(), written as a decimal string and
        // parsed back: a hash of -1234 gives id -1234, so every video with the same artist name
        // lands under one Artist row.
        Artist artist = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(Long.parseLong("" + music.getYoutubeArtistName().hashCode()))).unique();
        if (artist == null) {
            artist = new Artist();
            artist.setArtist(music.getYoutubeArtistName());
            artist.setArtistId(Long.parseLong("" + music.getYoutubeArtistName().hashCode()));
            artistDao.insertOrReplace(artist);
        }
        music.setArtistId(artist.getArtistId());
        try {
            // insert returns the new row id, which becomes the musicId; if the insert throws, the
            // file is left out of foundVideos with no log.
            music.setMusicId(musicDao.insert(music));
            foundVideos.add(music);
        } catch (Exception exp) {
        }
    }

    /**
     * Builds ListVideo entries straight from two folders without touching the database.
     * Subscription downloads go in first with the flag false, then short-video downloads with the
     * flag true, so the list keeps that folder order.
     */
    public static List<ListVideo> loadVideoList(Context context) {
        List<ListVideo> listVideos = new ArrayList<>();
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return listVideos;
        }
        File cacheDir = new File(FileUtils.getSubscriptionDownloadFolder());
        File sharedDir = new File(FileUtils.getShortVideoDownloadFolder());
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            for (File file : files) {
                addListVideo(file, listVideos, false);
            }
        }
        if (sharedDir.exists()) {
            File[] files = sharedDir.listFiles();
            for (File file : files) {
                addListVideo(file, listVideos, true);
            }
        }
        return listVideos;
    }

    /**
     * Only .mp4 files are kept, titled by the file name minus ".mp4"; the recommended flag picks
     * video type 2 over 3, and nothing else differs between the two folders.
     */
    private static void addListVideo(File file, List<ListVideo> listVideos, boolean recommended) {
        if (!file.getName().endsWith(".mp4")) {
            return;
        }
        ListVideo listVideo = new ListVideo();
        listVideo.setDownloadPath(file.getAbsolutePath());
        listVideo.setTitle(file.getName().substring(0, file.getName().length() - 4));
        listVideo.setFileSize(file.length());
        listVideo.setVideoType(recommended ? 2 : 3);
        listVideos.add(listVideo);
    }

    /**
     * @param extent 开始遍历的目录位置
     */
    private static void scanMediaDir(Context context, File extent) {
        File[] files = extent.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    scanMediaDir(context, file);
                } else {
                    if (isAudioFile(file.getName())) {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    }
                }
            }
        }
    }

    /**
     * Checks the name against each extension in order and stops at the first match;
     * "notes.mp3.txt" fails because only the end of the name is tested.
     */
    private static boolean isAudioFile(String path) {
        for (String ext : MEDIA_EXTENSIONS) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the first row of a cursor shaped like queryAudioMedia's and returns its Music. It
     * returns null for a null or empty cursor and for a track shorter than 10 seconds. The cursor
     * is advanced but not closed, so the caller keeps ownership of it. Unlike loadLocalMusic, an
     * existing row is found by MediaStore id, not by path, and a new row is saved at once with its
     * own change event.
     */
    public static Music createMusicFromCursor(DaoSession daoSession, Cursor cursor) {
        Music music;
        if (cursor != null && cursor.getCount() > 0) {
            MusicDao musicDao = daoSession.getMusicDao();
            ArtistDao artistDao = daoSession.getArtistDao();
            AlbumDao albumDao = daoSession.getAlbumDao();
            // A fresh cursor sits before its first row, so one moveToNext lands on row 0; a cursor
            // the caller already moved yields the row after its position.
            cursor.moveToNext();
            long musicDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            if (musicDuration < 10 * 1000) {
                //小于10s，我们忽视它
                return null;
            }
            long musicId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            // A stored row with this MediaStore id is returned as it is, without refreshing title,
            // path or size from the cursor.
            music = musicDao.queryBuilder().where(MusicDao.Properties.MusicId.eq(musicId)).unique();
            if (music != null) {
                return music;
            }
            String musicTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String musicArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            long musicArtistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
            String musicAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long musicAlbumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String musicPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            String musicFullName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            long musicSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            long musicAddedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
            long musicModifiedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));

            music = new Music();
            music.setMusicId(musicId);
            music.setMusicType(Music.MusicType.LOCAL_MP3);
            music.setTitle(musicTitle);
            //先检查数据中是否已经存在
            Artist artist = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(musicArtistId)).unique();
            if (artist == null) {
                artist = new Artist();
                artist.setArtist(musicArtist);
                artist.setArtistId(musicArtistId);
                // A plain insert is enough here because the lookup just above found no row with
                // this id.
                artistDao.insert(artist);
            }
            music.setArtistId(artist.getArtistId());
            Album album = albumDao.queryBuilder().where(AlbumDao.Properties.AlbumId.eq(musicAlbumId)).unique();
            if (album == null) {
                album = new Album();
                album.setAlbum(musicAlbum);
                album.setAlbumId(musicAlbumId);
                albumDao.insert(album);
            }
            music.setAlbumId(album.getAlbumId());
            music.setDuration(musicDuration);
            music.setPath(musicPath);
            music.setFileName(musicFullName);
            music.setFileSize(musicSize);
            music.setDateAdded(musicAddedTime);
            music.setDateModified(musicModifiedTime);
            // Each call inserts one row and posts one event, so converting many cursors this way
            // posts many events, where loadLocalMusic posts one per batch.
            musicDao.insert(music);
            EventBusManager.getInstance().postEvent(new EventSubscriber<>());
            return music;
        }
        return null;
    }

    /**
     * Returns the twelve columns both scanners read, sorted by TITLE_KEY, or null if the resolver
     * returns none. Callers supply selection and selectionArgs together, as loadLocalMusic does,
     * and must close the cursor.
     */
    public static Cursor queryAudioMedia(Context context, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID,
                        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DATE_MODIFIED},
                selection, selectionArgs, MediaStore.Audio.Media.TITLE_KEY);
    }

    public static Uri getAlbumArtUri(long albumId) {
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(sArtworkUri, albumId);
    }

    /**
     * On KITKAT and newer, MediaScannerConnection is asked to scan the storage root path and then
     * the given file, with an empty completion callback. Older versions broadcast
     * ACTION_MEDIA_MOUNTED for the whole storage instead. Either way the call returns before
     * scanning finishes.
     */
    public static void notifyMediaScan(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString()},
                    null, null);
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            //MediaScanner completed
                        }
                    });

        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" +
                            Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Removes only database state, never the file: the track row, then all of its playlist links,
     * then its Artist and Album rows once no other track points at them. The track is deleted
     * first so that the two counts exclude it; a count of 0 means the artist or album has no
     * tracks left.
     */
    public static void deleteMusic(Music music) {
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        MusicDao musicDao = daoSession.getMusicDao();
        ArtistDao artistDao = daoSession.getArtistDao();
        AlbumDao albumDao = daoSession.getAlbumDao();
        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        musicDao.delete(music);
        List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
        playMusicTableDao.deleteInTx(playMusicTables);
        if (musicDao.queryBuilder().where(MusicDao.Properties.ArtistId.eq(music.getArtistId())).count() <= 0) {
            artistDao.deleteByKey(music.getArtistId());
        }
        if (musicDao.queryBuilder().where(MusicDao.Properties.AlbumId.eq(music.getAlbumId())).count() <= 0) {
            albumDao.deleteByKey(music.getAlbumId());
        }
    }

    /**
     * Deletes the audio file or download and returns true when delete succeeds or the file never
     * existed; a failed delete leaves false. LOCAL_MP3 uses path, and every other type uses
     * downloadPath and also removes the downloader's temp file, whose outcome does not change the
     * result. Database rows are left alone; deleteMusic handles those.
     */
    public static boolean deleteMusicFile(Context context, Music music) {
        boolean success = false;
        if (music.getMusicType() == Music.MusicType.LOCAL_MP3) {
            File flie = new File(music.getPath());
            if (flie.exists()) {
                if (flie.delete()) {
                    notifyMediaScan(context, flie);
                    success = true;
                }
            } else {
                success = true;
            }
        } else {
            File flie = new File(music.getDownloadPath());
            if (flie.exists()) {
                if (flie.delete()) {
                    notifyMediaScan(context, flie);
                    success = true;
                }
            } else {
                success = true;
            }
            File loadingFile = new File(FileDownloadUtils.getTempPath(music.getDownloadPath()));
            if (loadingFile.exists()) {
                loadingFile.delete();
            }
        }
        return success;
    }

    /**
     * Unlinks the track from the DOWNLOAD playlist, which must exist because its id is read
     * without a null check. If no other playlist still links the track, the row is deleted and a
     * MusicModel event is posted. Otherwise the row stays with downloaded set to false, so the
     * other playlists keep it.
     */
    public static void removeDownloadedMusic(Music music) {
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        MusicDao musicDao = daoSession.getMusicDao();
        PlayListDao playListDao = daoSession.getPlayListDao();
        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        PlayList playList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).unique();
        List<PlayMusicTable> playMusicTables;
        playMusicTables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()), PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId())).list();
        playMusicTableDao.deleteInTx(playMusicTables);
        if (playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count() <= 0) {
            musicDao.delete(music);
            EventBusManager.getInstance().postEvent(new MusicModel(music));
        } else {
            music.setDownloaded(false);
            musicDao.update(music);
        }
    }

    /**
     * LOCAL_MP3 covers come from the album-art URI turned into a file path and can be null when
     * none resolves. Other types read getAvatarPath after the entity is attached to the current
     * session, which lets a detached Music resolve its related rows.
     */
    public static String getMusicCoverPath(Context context, Music music) {
        String coverPath;
        if (music.getMusicType() == Music.MusicType.LOCAL_MP3) {
            coverPath = CropFileUtils.getPathFromUri(context, getAlbumArtUri(music.getAlbumId()));
            if (coverPath == null) {
                coverPath = null;
            }
        } else {
            music.__setDaoSession(DatabaseManager.getInstance().getSession());
            coverPath = music.getAvatarPath();
        }
        return coverPath;
    }

    /**
     * Acts only on a Music whose id is null or negative; any other id returns at once. A stored
     * row with the same path is reused by copying its id. Otherwise the artist is matched by name
     * and the album by cover path, each inserted when absent, and the track is inserted last.
     * getAlbum() and getArtist() must return non-null values here.
     */
    public static void saveMusicIfAbsent(Music music) {
        Long id = music.getMusicId();
        if (id == null || id < 0) {
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            AlbumDao albumDao = daoSession.getAlbumDao();
            ArtistDao artistDao = daoSession.getArtistDao();
            MusicDao musicDao = daoSession.getMusicDao();
            Music result = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(music.getPath())).unique();
            if (result != null) {
                music.setMusicId(result.getMusicId());
                music.__setDaoSession(DatabaseManager.getInstance().getSession());
                return;
            }

            Album newAlbum = music.getAlbum();
            Artist newArtist = music.getArtist();
            String artist = newArtist.getArtist();
            // The lookup uses "<unknown>" in place of an empty name, so such a track joins an
            // existing "<unknown>" artist; when none exists, newArtist is inserted with its name
            // as it was.
            if (TextUtils.isEmpty(artist)) {
                artist = "<unknown>";
            }
            Artist localArtist = artistDao.queryBuilder().where(ArtistDao.Properties.Artist.eq(artist)).unique();
            if (localArtist == null) {
                newArtist.setArtistId(null);    //将ArtistId改为null，更新之前的sqlite不会查找已有的记录
                newArtist.setArtistId(artistDao.insert(newArtist));
                music.setArtistId(newArtist.getArtistId());
            } else {
                music.setArtistId(localArtist.getArtistId());
            }
            String coverPath = newAlbum.getCoverPath();
            // A null cover is compared as "", so the lookup matches an album stored with an empty
            // cover path; unique() expects at most one album per cover path.
            if (TextUtils.isEmpty(coverPath)) {
                coverPath = "";
            }
            Album localAlbum = albumDao.queryBuilder().where(AlbumDao.Properties.CoverPath.eq(coverPath)).unique();
            if (localAlbum == null) {
                newAlbum.setAlbumId(null);      //将AlbumId改为null，更新之前的sqlite不会查找已有的记录
                newAlbum.setAlbumId(albumDao.insert(newAlbum));
                music.setAlbumId(newAlbum.getAlbumId());
            } else {
                music.setAlbumId(localAlbum.getAlbumId());
            }
            music.setMusicId(null);             //将MusicId改为null，更新之前的sqlite不会查找已有的记录
            music.setMusicId(musicDao.insert(music));
            // Attaching the session after the insert lets later calls such as getAvatarPath
            // resolve relations on this same object.
            music.__setDaoSession(DatabaseManager.getInstance().getSession());
        }
    }

    /**
     * Takes the first online type and its first subtype. Only when that subtype has exactly one
     * PlayListData does it fetch the videos named by that entry's id text. A non-empty result is
     * saved through PrefsUtils, where loadRecentYouTubeMusic reads it back. A missing or empty
     * level anywhere ends the method with nothing saved, and the fetch runs on the caller's
     * thread.
     */
    public static void cacheOnlineTopSongs(Context context) {
        ArrayList<OnlineMusicBean.OnlineTypeData> types = PrefsUtils.getOnlineTypeDataList();
        if (types != null && types.size() > 0) {
            OnlineMusicBean.OnlineTypeData type = types.get(0);
            if (type != null) {
                List<OnlineSecondType> oriSubTypes = type.getContents();
                if (oriSubTypes != null && oriSubTypes.size() > 0) {
                    OnlineSecondType oriSubType = oriSubTypes.get(0);
                    if (oriSubType != null) {
                        ArrayList<PlayListData> playListDatas = oriSubType.getPlayListData();
                        if (playListDatas != null && playListDatas.size() == 1) {
                            String ids = playListDatas.get(0).getVideoIdsText();
                            List<YouTubeVideo> youTubeVideos = new YouTubeRepository().queryVideos(ids, 50L);
                            if (youTubeVideos != null && youTubeVideos.size() > 0) {
                                PrefsUtils.saveYouTubeVideos(youTubeVideos);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is deleted until the returned Observable is subscribed. For each playlist the row is
     * deleted, then its link list is taken from the entity and deleted in one transaction, and
     * each playlist emits null. The cloud removal runs once, after every playlist has been
     * handled; an error midway skips it.
     */
    public static rx.Observable<Void> deletePlayLists(final PlayList... playLists) {
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        final PlayListDao playListDao = daoSession.getPlayListDao();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        return rx.Observable.from(playLists)
                .map(new rx.functions.Func1<PlayList, List<PlayMusicTable>>() {
                    @Override
                    public List<PlayMusicTable> call(PlayList playList) {
                        playListDao.delete(playList);
                        return playList.getPlayMusicTables();
                    }
                })
                .onBackpressureBuffer(100L)
                .map(new rx.functions.Func1<List<PlayMusicTable>, Void>() {
                    @Override
                    public Void call(List<PlayMusicTable> playMusicTables) {
                        playMusicTableDao.deleteInTx(playMusicTables);
                        return null;
                    }
                })
                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        PlayListCloudSync.removePlayLists(playLists);
                    }
                });
    }

    /**
     * Also lazy. On subscription each playlist's row is deleted,
     * DatabaseManager.removeOnlinePlaylist is called for it, and it is passed on unchanged. The
     * cloud delete for the whole array is sent only on completion, so an error midway skips it.
     */
    public static rx.Observable<OnlinePlayList> deleteOnlinePlayLists(final OnlinePlayList... playLists) {
        return rx.Observable.from(playLists)
                .map(new rx.functions.Func1<OnlinePlayList, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(OnlinePlayList onlinePlayList) {
                        DatabaseManager.getInstance().getSession().getOnlinePlayListDao().deleteInTx(onlinePlayList);
                        return onlinePlayList;
                    }
                })
                .doOnNext(new rx.functions.Action1<OnlinePlayList>() {
                    @Override
                    public void call(OnlinePlayList onlinePlayList) {
                        DatabaseManager.getInstance().removeOnlinePlaylist(onlinePlayList);
                    }
                })
                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        PlayListCloudSync.deleteOnlinePlayLists(playLists);
                    }
                });
    }

    /**
     * Cuts at the last dot: "song.mp3" gives "song", "a.b.mp3" gives "a.b", and ".nomedia" gives
     * "". A name with no dot, an empty string or null comes back as given.
     */
    public static String stripExtension(String str) {
        if (str != null && str.length() > 0) {
            int pos = str.lastIndexOf('.');
            if (pos > -1 && pos < str.length()) {
                return str.substring(0, pos);
            }
        }
        return str;
    }

    /**
     * Loads every LOCAL_MP3 row plus every downloaded row, whatever playlist they belong to.
     * playListId only tags each result through its public field, and tagging is skipped when it is
     * null. The query and the tagging run on io, and results arrive on the main thread.
     */
    public static rx.Observable<List<Music>> loadPlayListMusic(final String playListId) {
        return DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder()
                .whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()), MusicDao.Properties.Downloaded.eq(true))
                .rx()
                .list()
                .map(new rx.functions.Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musics) {
                        if (playListId != null && musics != null && musics.size() > 0) {
                            for (Music music : musics) {
                                music.playListId = playListId;
                            }
                        }
                        return musics;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same query, tagging and threading as loadPlayListMusic, so for the same id and
     * data both return the same tracks.
     */
    public static rx.Observable<List<Music>> loadPlayListMusicCopy(final String playListId) {
        return DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder()
                .whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()), MusicDao.Properties.Downloaded.eq(true))
                .rx()
                .list()
                .map(new rx.functions.Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musics) {
                        if (playListId != null && musics != null && musics.size() > 0) {
                            for (Music music : musics) {
                                music.playListId = playListId;
                            }
                        }
                        return musics;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Links a cloud entry to a local row whose path equals the cloud URL, storing the cloud id on
     * the first match. With no match it creates a row: source 1 means SOUND_CLOUD and any other
     * value YOUTUBE. The artist is found or created by name with the cloud avatar, and the album
     * by cover URL with the name "unknown".
     */
    public static Music saveCloudMusic(CloudMusic cloudMusic, MusicDao musicDao, ArtistDao artistDao, AlbumDao albumDao) {
        Music cloudWithLocal;
        List<Music> localMusics = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(cloudMusic.getMusicUrl())).list();
        // This fresh object is discarded when a local match exists, and the match is returned
        // instead.
        cloudWithLocal = new Music();
        if (localMusics != null && localMusics.size() > 0) {
            cloudWithLocal = localMusics.get(0);
            cloudWithLocal.setCloudMusicId(cloudMusic.getMpId());
            musicDao.update(cloudWithLocal);
        } else {
            if (cloudMusic.getMusicSource() == 1) {
                cloudWithLocal.setMusicType(Music.MusicType.SOUND_CLOUD);
            } else {
                cloudWithLocal.setMusicType(Music.MusicType.YOUTUBE);
            }
            cloudWithLocal.setTitle(cloudMusic.getTitle());
            cloudWithLocal.setDuration(cloudMusic.getDuration());
            cloudWithLocal.setPath(cloudMusic.getMusicUrl());

            String singerName = cloudMusic.getArtist();
            Artist artist = artistDao.queryBuilder().where(ArtistDao.Properties.Artist.eq(singerName)).unique();
            if (artist == null) {
                artist = new Artist();
                artist.setAvatarPath(cloudMusic.getAvatar());
                artist.setArtist(singerName);
                artist.setArtistId(artistDao.insert(artist));
            }
            cloudWithLocal.setArtistId(artist.getArtistId());

            Album album = albumDao.queryBuilder().where(AlbumDao.Properties.CoverPath.eq(cloudMusic.getCover())).unique();
            if (album == null) {
                album = new Album();
                album.setCoverPath(cloudMusic.getCover());
                album.setAlbum("unknown");
                album.setAlbumId(albumDao.insert(album));
            }
            cloudWithLocal.setAlbumId(album.getAlbumId());

            cloudWithLocal.setCloudMusicId(cloudMusic.getMpId());
            musicDao.insert(cloudWithLocal);
        }
        return cloudWithLocal;
    }

    /**
     * Flips the track's link to the FAVORITE playlist on io; that playlist must exist, since its
     * id is read directly. An existing link means unfavorite: the link is deleted, non-local
     * tracks are removed from the cloud copy, and DatabaseManager.removeMusic is called. Otherwise
     * a link stamped with the current time is added, the favorite is recorded, non-local tracks
     * are uploaded, and DatabaseManager.addMusic is called. The Boolean comes back on the main
     * thread as a toast, after which the notification is refreshed on io.
     */
    public static void toggleFavorite(Music music) {
        if (music == null) {
            return;
        }
        rx.Observable.just(music)
                .map(new rx.functions.Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        boolean isFavorite = false;
                        DatabaseManager databaseManager = DatabaseManager.getInstance();
                        DaoSession daoSession = databaseManager.getSession(false);
                        PlayListDao playListDao = daoSession.getPlayListDao();
                        PlayList favoriteList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).unique();
                        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
                        PlayMusicTable oldCloudTable = playMusicTableDao.queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId.eq(favoriteList.getPlayListId()),
                                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                                .unique();
                        if (oldCloudTable != null) {
                            playMusicTableDao.delete(oldCloudTable);
                            if (music.getMusicType() != Music.MusicType.LOCAL_MP3) {
                                PlayListCloudSync.removeMusicFromPlayList(favoriteList.getCloudPlayListId(), new long[]{oldCloudTable.getCloudMusicId()});
                            }
                            DatabaseManager.getInstance().removeMusic(music);
                        } else {
                            List<PlayMusicTable> musicTables = favoriteList.getPlayMusicTables();
                            // The link starts with a null id, so the insert assigns one. The
                            // contains check relies on PlayMusicTable equality; when it finds a
                            // match, nothing is inserted, yet the result is still true.
                            PlayMusicTable playMusicTable = new PlayMusicTable(null, favoriteList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId(), 0, 0);
                            if (musicTables == null || !musicTables.contains(playMusicTable)) {
                                playMusicTableDao.insert(playMusicTable);
                                AppSettings.recordFavoriteForScore();
                                if (music.getMusicType() != Music.MusicType.LOCAL_MP3) {
                                    // The upload is subscribed separately and not awaited, so a
                                    // cloud failure does not change the local result or the toast.
                                    PlayListCloudSync.uploadPlayListMusic(SyncPayloadBuilder.getInstance().buildSongPayload(favoriteList.getCloudPlayListId(), playMusicTable))
                                            .subscribeOn(rx.schedulers.Schedulers.io())
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(new ConditionalEventSubscriber());

                                }
                                DatabaseManager.getInstance().addMusic(music);
                            }
                            isFavorite = true;
                        }
                        return isFavorite;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>("MUSIC_FAVORITE_EVENT") {
                    @Override
                    public void onNext(Boolean success) {
                        super.onNext(success);
                        Toast.makeText(SoundMusicApplication.getInstance(), success ? R.string.play_music_favorite :
                                        R.string.play_music_unfavorite,
                                Toast.LENGTH_SHORT).show();
                        ThreadUtils.runOnIo(new Runnable() {
                            @Override
                            public void run() {
                                NotificationManagerSingleton.getInstance().refresh();
                            }
                        });
                    }
                });
    }

    /**
     * An empty cover, or one whose text contains "http", leads to a name-only sync, with all work
     * and delivery on io. Any other cover is treated as a local picture and uploaded, with the
     * result delivered on the main thread. Both send the result to a PlayerEventSubscriber.
     */
    public static void updatePlayListCover(PlayList playList) {
        if (playList == null) {
            return;
        }
        String cover = playList.getPicPath();
        if (TextUtils.isEmpty(cover) || String.valueOf(cover).contains("http")) {
            PlayListCloudSync.updatePlayListName(playList, SoundMusicApplication.getInstance())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new PlayerEventSubscriber());
        } else {
            PlayListCloudSync.uploadPlayListCover(playList)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PlayerEventSubscriber());
        }
    }

    /**
     * Gated by the ringtone-update pref. On io it runs loadLocalMusic without a scan and clears
     * the ringtone cache. If no ringtone is set, it stores the first track after MusicComparator
     * sorting as the alarm ring, or null for an empty list, then adds the default alarm. On
     * completion the three like managers reload their downloads. Because loadLocalMusic returns
     * only tracks not yet stored plus new videos, a later run can see an empty list.
     */
    public static void updateRingtoneModel(final Context context) {
        if (!PrefsUtils.isRingtoneUpdateEnabled()) {
            return;
        }
        rx.Observable.create(new rx.Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(rx.Subscriber<? super List<Music>> s) {
                // loadLocalMusic is synchronized, so this call waits for any scan that is already
                // running.
                List<Music> localMusicList = loadLocalMusic(context, false);
                s.onNext(localMusicList);
                s.onCompleted();
            }
        })
                .map(new rx.functions.Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musics) {
                        PrefsUtils.clearRingtoneCache();
                        if (!PrefsUtils.hasRingtone()) {
                            if (!ListUtils2.isListEmpty(musics)) {
                                // The sort is in place on the list from loadLocalMusic. The first
                                // element becomes the ring with pager 0, with the video flag true
                                // only for YOUTUBE and the local flag true only for LOCAL_MP3.
                                Collections.sort(musics, new MusicComparator());
                                Music musicData = musics.get(0);
                                SoundRingModel ringModel = new SoundRingModel();
                                ringModel.setName(musicData.getShowTitle());
                                ringModel.setArtistName(musicData.getArtistName());
                                ringModel.setUrl(musicData.getMusicPlayPath(SoundMusicApplication.getInstance()));
                                ringModel.setPager(0);
                                ringModel.setVideo(musicData.getMusicType() == Music.MusicType.YOUTUBE);
                                ringModel.setLocal(musicData.getMusicType() == Music.MusicType.LOCAL_MP3);
                                ringModel.setCoverPath(musicData.getCoverPath());
                                ringModel.setAlbumId(musicData.getAlbumId());
                                PrefsUtils.setAlarmRing(ringModel);
                            } else {
                                PrefsUtils.setAlarmRing((SoundRingModel) null);
                            }
                            AlarmController.getInstance().addDefaultAlarm();
                        }
                        return musics;
                    }
                })
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        MusicLikeManager.getInstance().loadDownloaded();
                        ShortVideoLikeManager.getInstance().loadDownloaded();
                        ChannelVideoLikeManager.getInstance().loadDownloaded();
                    }
                });
    }

    /**
     * Runs only when no ringtone is stored. It loads system rings on io and, on the main thread,
     * stores the first one (or null for an empty list), enables the alarm ringtone and adds the
     * default alarm. onError is empty, so a failed load leaves the settings unchanged.
     */
    public static void loadAlarmRingtones(Context context) {
        if (!PrefsUtils.hasRingtone()) {
            SystemRingRepository ringRepository = new SystemRingRepository(context);
            ringRepository.loadRings()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<List<SoundRingModel>>() {
                        @Override
                        public void onNext(List<SoundRingModel> soundRingModels) {
                            if (!ListUtils2.isListEmpty(soundRingModels)) {
                                PrefsUtils.setAlarmRingtone(soundRingModels.get(0));
                            } else {
                                PrefsUtils.setAlarmRingtone((SoundRingModel) null);
                            }
                            PrefsUtils.setAlarmRingtoneEnabled(true);
                            AlarmController.getInstance().addDefaultAlarm();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Removes one track from one playlist in three steps. On io the links between the two are
     * deleted and, for non-local tracks, their cloud ids are sent; a SOUND_CLOUD or YOUTUBE track
     * with no links left anywhere loses its cache and row, and otherwise its row is updated. Next,
     * if the playlist cover came from this track, a new cover is chosen and synced. Last, on the
     * main thread, DatabaseManager.removeMusic runs when containsMusic reports the track, and the
     * notification is refreshed.
     */
    public static void removeMusicFromPlayList(final PlayList playList, final Music music, final Context context) {
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        final MusicDao musicDao = daoSession.getMusicDao();
        rx.Observable.just(music)
                .map(new rx.functions.Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        List<PlayMusicTable> oldTables = playMusicTableDao.queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()), PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                                .list();
                        playMusicTableDao.deleteInTx(oldTables);
                        if (music.getMusicType() != Music.MusicType.LOCAL_MP3) {
                            // One link sends a one-element array, and several links send all their
                            // cloud ids in one call; with no links the array is empty and the call
                            // still runs.
                            if (oldTables.size() == 1) {
                                PlayListCloudSync.removeMusicFromPlayList(playList.getCloudPlayListId(), new long[]{oldTables.get(0).getCloudMusicId()});
                            } else {
                                long[] ids = new long[oldTables.size()];
                                for (int i = 0; i < ids.length; i++) {
                                    ids[i] = oldTables.get(i).getCloudMusicId();
                                }
                                PlayListCloudSync.removeMusicFromPlayList(playList.getCloudPlayListId(), ids);
                            }
                        }

                        if (music.getMusicType() == Music.MusicType.SOUND_CLOUD || music.getMusicType() == Music.MusicType.YOUTUBE) {
                            if (playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count() <= 0) {
                                music.deleteCached(context);
                                musicDao.delete(music);
                            } else {
                                // Both branches store the value needCached() returns, so update()
                                // writes the track's current cache need back to its row.
                                if (music.needCached()) {
                                    music.setNeedCache(true);
                                } else {
                                    music.setNeedCache(false);
                                }
                                music.update();
                            }
                        }
                        return music;
                    }
                })
                .map(new rx.functions.Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Compared by exact string with the playlist's picPath, and
                        // TextUtils.equals treats two nulls as equal, so a null cover matches a
                        // playlist with a null picPath.
                        String deleteMusicCoverPath = getMusicCoverPath(context, music);
                        if (TextUtils.equals(playList.getPicPath(), deleteMusicCoverPath)) {
                            // refresh reloads the playlist row and the cover is cleared. The first
                            // remaining track with a non-empty cover supplies the new one; with
                            // none the playlist keeps "", which is still saved and synced.
                            playList.refresh();
                            playList.setPicPath("");
                            List<Music> musics = playList.getMusics();
                            if (musics != null && musics.size() > 0) {
                                for (Music playListMusic : musics) {
                                    String newCover = getMusicCoverPath(context, playListMusic);
                                    if (!TextUtils.isEmpty(newCover)) {
                                        playList.setPicPath(newCover);
                                        //刷新playList关系
                                        playList.resetMusics();
                                        break;
                                    }
                                }
                            }
                            playList.update();
                            updatePlayListCover(playList);
                        }
                        return music;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<Music>() {
                    @Override
                    public void call(Music music) {
                        if (DatabaseManager.getInstance().containsMusic(music)) {
                            DatabaseManager.getInstance().removeMusic(music);
                            ThreadUtils.runOnIo(new Runnable() {
                                @Override
                                public void run() {
                                    NotificationManagerSingleton.getInstance().refresh();
                                }
                            });
                        }
                    }
                })
                .subscribe(new EventSubscriber());
    }

    /**
     * On io, turns the videos cached by cacheOnlineTopSongs into Music items, keeps those
     * isPlayable accepts, and marks the first kept item selected when it is the track of the
     * newest RECENT_PLAY link. The RECENT_PLAY playlist must exist. With no cached videos the
     * Observable emits a single null instead of a list, so subscribers must handle null.
     */
    public static rx.Observable<List<Music>> loadRecentYouTubeMusic() {
        ArrayList<YouTubeVideo> videos = PrefsUtils.getYouTubeVideos();
        if (videos != null && videos.size() > 0) {
            return rx.Observable.<ArrayList<YouTubeVideo>>just(videos)
                    .map(new rx.functions.Func1<ArrayList<YouTubeVideo>, List<Music>>() {
                        @Override
                        public List<Music> call(ArrayList<YouTubeVideo> videos) {
                            return MusicEntityDbConverter.newInstance().convertAll(videos, true);
                        }
                    })
                    .map(new rx.functions.Func1<List<Music>, List<Music>>() {
                        @Override
                        public List<Music> call(List<Music> musics) {
                            DaoSession daoSession = DatabaseManager.getInstance().getSession();
                            PlayList recentPlayList = daoSession.getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).unique();
                            // Newest-first order with limit 1 fetches only the latest link, and
                            // that link is compared only with the first playable item.
                            List<PlayMusicTable> currentMusicTable = daoSession.getPlayMusicTableDao().queryBuilder()
                                    .limit(1)
                                    .where(PlayMusicTableDao.Properties.PlayListId.eq(recentPlayList.getPlayListId()))
                                    .orderDesc(PlayMusicTableDao.Properties.PlayMusicCreateTime)
                                    .list();
                            List<Music> playMusics = new ArrayList<>();
                            if (musics != null && musics.size() > 0) {
                                for (Music music : musics) {
                                    if (isPlayable(music)) {
                                        playMusics.add(music);
                                    }
                                }
                                if (currentMusicTable != null && currentMusicTable.size() > 0) {
                                    PlayMusicTable playMusicTable = currentMusicTable.get(0);
                                    if (playMusics.size() > 0) {
                                        Music musicData = playMusics.get(0);
                                        if (playMusicTable != null && playMusicTable.getMusicId() == musicData.getMusicId().longValue()) {
                                            musicData.isSelected = true;
                                        }
                                    }
                                }
                            }
                            return playMusics;
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return rx.Observable.<List<Music>>just((List<Music>) null);
    }

    /**
     * && binds tighter than ||, so this reads as (music is non-null and neither YOUTUBE nor
     * LOCAL_MP4) or (the external player is not used). A YOUTUBE item is playable only when
     * shouldUseExternalPlayer() is false, and in that case even null yields true.
     */
    public static boolean isPlayable(MusicEntity music) {
        return music != null && music.getMusicType() != Music.MusicType.YOUTUBE && music.getMusicType() != Music.MusicType.LOCAL_MP4
                || !shouldUseExternalPlayer();
    }

    /**
     * True only when USE_IN_APP_PLAYER is unset or false and downloads are disabled; turning on
     * either one gives false.
     */
    public static boolean shouldUseExternalPlayer() {
        return !PrefsUtils.getBoolean("USE_IN_APP_PLAYER", false) && !AppSettings.isDownloadEnabled();
    }

    /**
     * Batch form of removeMusicFromPlayList. The first step, on io, handles every track: it
     * deletes the track's links in this playlist, collects cloud ids of non-local tracks for one
     * server call at the end, deletes or updates SOUND_CLOUD and YOUTUBE rows as the single form
     * does, and notes whether any removed cover equals the playlist's. Only for the FAVORITE
     * playlist is each track also passed to DatabaseManager.removeMusic, here on io. The second
     * step repairs the cover once.
     */
    public static void removeMusicListFromPlayList(final PlayList playList, final List<Music> musics, final Context context) {
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        final MusicDao musicDao = daoSession.getMusicDao();
        rx.Observable.<List<Music>>just(musics)
                .map(new rx.functions.Func1<List<Music>, Boolean>() {
                    @Override
                    public Boolean call(List<Music> musics) {
                        //收集cloudIds
                        List<Long> cloudIds = new ArrayList<>();
                        boolean needChangeCover = false;
                        for (Music needRemoveMusic : musics) {
                            List<PlayMusicTable> oldTables = playMusicTableDao.queryBuilder()
                                    .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()), PlayMusicTableDao.Properties.MusicId.eq(needRemoveMusic.getMusicId()))
                                    .list();
                            playMusicTableDao.deleteInTx(oldTables);
                            if (needRemoveMusic.getMusicType() != Music.MusicType.LOCAL_MP3) {
                                // Both branches add every link's cloud id; the one-link branch
                                // gives the same result as the loop making a single pass.
                                if (oldTables.size() == 1) {
                                    cloudIds.add(oldTables.get(0).getCloudMusicId());
                                } else {
                                    for (int i = 0; i < oldTables.size(); i++) {
                                        cloudIds.add(oldTables.get(i).getCloudMusicId());
                                    }
                                }
                            }

                            if (needRemoveMusic.getMusicType() == Music.MusicType.SOUND_CLOUD || needRemoveMusic.getMusicType() == Music.MusicType.YOUTUBE) {
                                if (playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(needRemoveMusic.getMusicId())).count() <= 0) {
                                    needRemoveMusic.deleteCached(context);
                                    musicDao.delete(needRemoveMusic);
                                } else {
                                    if (needRemoveMusic.needCached()) {
                                        needRemoveMusic.setNeedCache(true);
                                    } else {
                                        needRemoveMusic.setNeedCache(false);
                                    }
                                    needRemoveMusic.update();
                                }
                            }
                            String deleteMusicCoverPath = getMusicCoverPath(context, needRemoveMusic);
                            if (TextUtils.equals(playList.getPicPath(), deleteMusicCoverPath)) {
                                needChangeCover = true;
                            }

                            if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE && DatabaseManager.getInstance().containsMusic(needRemoveMusic)) {
                                DatabaseManager.getInstance().removeMusic(needRemoveMusic);
                                ThreadUtils.runOnIo(new Runnable() {
                                    @Override
                                    public void run() {
                                        NotificationManagerSingleton.getInstance().refresh();
                                    }
                                });
                            }
                        }
                        //远程删除
                        if (cloudIds.size() > 0) {
                            // The server call is skipped entirely when no non-local track had a
                            // link in this playlist.
                            long[] ids = new long[cloudIds.size()];
                            for (int i = 0; i < ids.length; i++) {
                                ids[i] = cloudIds.get(i);
                            }
                            PlayListCloudSync.removeMusicFromPlayList(playList.getCloudPlayListId(), ids);
                        }
                        return needChangeCover;
                    }
                })
                .map(new rx.functions.Func1<Boolean, Void>() {
                    @Override
                    public Void call(Boolean needChangeCover) {

                        if (needChangeCover) {
                            playList.refresh();
                            playList.setPicPath("");
                            List<Music> musics = playList.getMusics();
                            if (musics != null && musics.size() > 0) {
                                for (Music playListMusic : musics) {
                                    String newCover = getMusicCoverPath(context, playListMusic);
                                    if (!TextUtils.isEmpty(newCover)) {
                                        playList.setPicPath(newCover);
                                        //刷新playList关系
                                        playList.resetMusics();
                                        break;
                                    }
                                }
                            }
                            playList.update();
                            updatePlayListCover(playList);
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber("DELETE_MUSIC_EVENT"));
    }

    /**
     * Needs the system write-settings grant. Without it, a dialog offers to open that settings
     * page and the method returns without changing anything, so the action has to be started again
     * after granting. With the grant, the work runs on io and returns false for null or for a
     * track isPlayableLocally rejects. Otherwise the file is marked as a ringtone in MediaStore
     * and made the default ringtone, and a toast on the main thread reports the outcome.
     */
    public static void setAsRingtone(final Activity activity, Music music) {
        if (!SystemSettingsUtils.hasWriteSettings(AppContextUtils.getContext())) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.system_settings_tips_title)
                    .setMessage(R.string.system_settings_tips_message)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SystemSettingsUtils.openWriteSettings(activity);
                        }
                    }).show();
            return;
        }
        rx.Observable.just(music)
                .map(new rx.functions.Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        if (music == null) {
                            return false;
                        }
                        if (!isPlayableLocally(music)) {
                            return false;
                        }
                        ContentValues values = new ContentValues();
                        // LOCAL_MP3 tracks ring from their path and downloaded SOUND_CLOUD tracks
                        // from their downloadPath; getContentUriForPath picks the internal or
                        // external audio table from that path.
                        String path = music.getMusicType() == Music.MusicType.LOCAL_MP3 ? music.getPath() : music.getDownloadPath();
                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
                        Context context = AppContextUtils.getContext();
                        // Looks for an existing MediaStore row with this exact DATA path; the
                        // projection is null, so every column comes back.
                        Cursor c = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
                        Uri newUri;
                        try {
                        if (c != null && c.moveToFirst() && c.getCount() > 0) {
                            // Column 0 of the matched row is read as text and parsed as the row id
                            // appended to the table URI; the update flags the row as a ringtone
                            // and clears its notification, alarm and music flags.
                            String idIndex = c.getString(0);
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                            newUri = ContentUris.withAppendedId(uri, Long.valueOf(idIndex));
                            if (c != null) {
                                c.close();
                            }
                        } else {
                            File ringFile = new File(path);
                            values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            newUri = context.getContentResolver().insert(uri, values);
                        }
                        } finally {
                            if (c != null) {
                                c.close();
                            }
                        }
                        // Runs after the finally block has closed the cursor; if the insert
                        // returned null, newUri is null here and the method still returns true.
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);

                        return true;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        Toast.makeText(AppContextUtils.getContext(), aBoolean ? R.string.set_ringtone_success : R.string.set_ringtone_failure,
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * True for LOCAL_MP3, and for SOUND_CLOUD only once downloaded; YOUTUBE, LOCAL_MP4,
     * undownloaded SOUND_CLOUD and null all give false. setAsRingtone relies on this when it
     * chooses between path and downloadPath.
     */
    public static boolean isPlayableLocally(Music music) {
        return music != null && (music.getMusicType() == Music.MusicType.LOCAL_MP3 || (music.getMusicType() == Music.MusicType.SOUND_CLOUD && music.isDownloaded()));
    }
}
