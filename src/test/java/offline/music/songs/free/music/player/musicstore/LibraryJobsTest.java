/*
 * Tests the "My library" screens under Robolectric by hosting each fragment in SoundBannerActivity
 * the way AppNavigator does. Local songs come from the Media ContentProvider and a MusicUtils
 * scan, and results are checked in the greenDAO session, the bound PlayService or the StubServer
 * log. setUp makes RxJava's io, computation and new-thread schedulers and RxAndroid's main
 * scheduler run work immediately, so a click's results exist when the call returns; tearDown
 * resets those hooks and ShadowMediaPlayer. Helpers find views by class or text, lay lists out,
 * pick bottom-menu entries by label, confirm alerts and type into name dialogs. Each test chains
 * them in the order a user would tap.
 */
package offline.music.songs.free.music.player.musicstore;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import offline.music.songs.free.music.player.FragmentFinder;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.musicstore.activity.VideosLikeManagerActivity;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.musicstore.activity.SoundLocalDetailActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundArtistEditActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundAddSelectedMusicActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundPlayListDetailActivity;
import offline.music.songs.free.music.player.musicstore.fragment.SongsFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundArtistFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundLocalMusicActivity;
import offline.music.songs.free.music.player.musicstore.fragment.SoundOnlineArtistFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundOnlineArtistSongsFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundOnlineArtistAlbumFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundOnlineArtistListFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundVideosFragment;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.ui.listvideo.SoundListVideoFullScreenActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.activity.SoundBrowseActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.YouTubePlaylistManager;
import offline.music.songs.free.music.player.musicstore.activity.SoundEditPlayListActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundPlayListManagerActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundPlayListSortActivity;
import offline.music.songs.free.music.player.base.recyclerview.helper.ItemTouchAdapter;
import offline.music.songs.free.music.player.utils.FileUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of "My library", run through the app's screens hosted the way AppNavigator hosts them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /**
     * Static and started only in the first setUp, so every test of the class shares one server and
     * its log accumulates across tests.
     */
    static StubServer server;
    /**
     * open() replaces host and ctl each time, so top(), menu() and the result checks look only at
     * the most recently opened page.
     */
    SoundBannerActivity host;
    ActivityController<SoundBannerActivity> ctl;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = StubServer.startAndPoint();
        // Background work runs at once, so results are there when a click returns.
        Func1<Scheduler, Scheduler> now = s -> Schedulers.immediate();
        RxJavaHooks.setOnIOScheduler(now);
        RxJavaHooks.setOnComputationScheduler(now);
        RxJavaHooks.setOnNewThreadScheduler(now);
        // RxAndroidPlugins refuses a second schedulers hook with an IllegalStateException, so the
        // old one is cleared before registering.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers caches its main-thread scheduler; resetting it makes mainThread() read
        // the new hook.
        AndroidSchedulers.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefsUtils.putBoolean("USE_IN_APP_PLAYER", true);
        // Every media source reports a 600000 ms duration and no preparation delay, so playback
        // prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // A new PlayService is created and bound for each test; the tests read its play list and
        // current song.
        player = Robolectric.setupService(PlayService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), player.onBind(null));
    }

    /**
     * Set in every setUp before any test runs.
     */
    PlayService player;

    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    // ---- media store stand-in: the rows MusicUtils.queryAudioMedia asks for ----
    public static class Media extends ContentProvider {
        /**
         * Shared by all tests through the static list; mediaStore clears it before adding rows.
         */
        static final List<Object[]> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * URI, projection, selection and sort order are ignored: every query returns all rows with
         * the same twelve columns, so each row array must list its values in this column order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            String[] all = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DATE_MODIFIED};
            MatrixCursor c = new MatrixCursor(all);
            for (Object[] r : rows) c.addRow(r);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Creates the folder if needed and writes 64 zero bytes, replacing any file already there, so
     * file checks have real content.
     */
    static File file(String dir, String name) throws Exception {
        File d = new File(dir);
        d.mkdirs();
        File f = new File(d, name);
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[64]); }
        return f;
    }

    /** Puts songs into the media store and lets the app scan it. */
    static void mediaStore() throws Exception {
        String dir = Environment.getExternalStorageDirectory() + "/Music";
        Media.rows.clear();
        // Columns in order: id, title, artist, artist id, album, album id, path, display name,
        // size, duration in ms, date added, date modified; so this row is song 101 by artist 11,
        // lasting 200000 ms.
        Media.rows.add(new Object[]{101L, "Morning", "Ava Stone", 11L, "First", 21L, file(dir, "morning.mp3").getPath(), "morning.mp3", 64L, 200000L, 1L, 1L});
        Media.rows.add(new Object[]{102L, "Night", "Unknown Band", 12L, "Second", 22L, file(dir, "night.mp3").getPath(), "night.mp3", 64L, 180000L, 2L, 2L});
        // A clip under 10 s is ignored by the scan.
        Media.rows.add(new Object[]{103L, "Beep", "Unknown Band", 12L, "Second", 22L, file(dir, "beep.mp3").getPath(), "beep.mp3", 64L, 3000L, 3L, 3L});
        // The provider is registered under the "media" authority, so the scan's MediaStore queries
        // reach Media.query.
        Robolectric.buildContentProvider(Media.class).create("media");
        // The scan turns the provider's rows into the database songs and artists the tests load by
        // id: songs 101 and 102, artists 11 and 12.
        MusicUtils.loadLocalMusic(RuntimeEnvironment.getApplication(), false);
    }

    static DaoSession db() {
        return DatabaseManager.getInstance().getSession();
    }

    /** Opens a fragment the way AppNavigator.openBannerFragment does and returns it. */
    <T extends Fragment> T open(Class<T> c, Bundle args) {
        // The extras name the fragment class and its arguments, which SoundBannerActivity reads to
        // show that fragment.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SoundBannerActivity.class);
        i.putExtra("FRAGMENT_OPEN", c);
        if (args != null) i.putExtra("FRAGMENT_BUNDLE", args);
        // Each call builds and fully sets up a new host activity.
        ctl = Robolectric.buildActivity(SoundBannerActivity.class, i).setup();
        host = ctl.get();
        idle();
        // Returns null when the host did not add a fragment of this class.
        return FragmentFinder.find(host.getSupportFragmentManager(), c);
    }

    <T extends Fragment> T top(Class<T> c) {
        // Idling first commits pending fragment transactions, so a fragment added by the last
        // click can be found.
        idle();
        return FragmentFinder.find(host.getSupportFragmentManager(), c);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The fragment's (first) list, laid out. */
    static RecyclerView list(Fragment f) {
        idle();
        // Takes the first RecyclerView in a depth-first walk of the fragment's views.
        RecyclerView rv = (RecyclerView) find(f.getView(), RecyclerView.class);
        // An exact 480 by 4000 pixel layout makes the list bind its rows, so holders and adapter
        // data can be used right away.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    static List<?> data(Fragment f) {
        // The list must use a BaseQuickAdapter; other adapters throw ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list(f).getAdapter()).getData();
    }

    /** Picks the entry of the open bottom menu that has the given label. */
    void menu(int label) {
        BottomMenuDialog d = top(BottomMenuDialog.class);
        assertNotNull("menu open", d);
        // The menu's list lives in the dialog's own window, not in the host activity's views.
        RecyclerView rv = (RecyclerView) find(d.getDialog().getWindow().getDecorView(), RecyclerView.class);
        List<?> items = ((BaseRecyclerAdapter) rv.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            // Entries are matched by the string resource of their title, not by position.
            if (((MenuItem) items.get(i)).titleRes == label) {
                // The real tap on the entry, which must lie wholly on the screen.
                View entry = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_item);
                android.graphics.Rect shown = new android.graphics.Rect();
                // The tap counts only if the whole entry is visible: its visible rectangle must be
                // as tall as the view.
                assertTrue("entry " + i + " on screen", entry.getGlobalVisibleRect(shown) && shown.height() == entry.getHeight());
                entry.performClick();
                idle();
                return;
            }
        }
        // Reached only when no entry carries the label; the failure names the label's text.
        fail("no menu entry " + host.getString(label));
    }

    static View find(View v, Object what) {
        // A Class matches any view that is an instance of it, and a String matches a TextView
        // whose text equals it exactly.
        if (what instanceof Class && ((Class<?>) what).isInstance(v)) return v;
        if (what instanceof String && v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
        // Children are searched in order, depth first, so the first match in layout order wins;
        // null means none in the tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), what);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Presses the positive button of the open alert. */
    static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work started by the button has run before the caller checks the database.
        idle();
    }

    /** Types a name into the open name dialog and confirms. */
    static void typeName(String name) {
        // The name dialog is the latest dialog shown; the caller must have opened it first.
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.create_playlist_et)).setText(name);
        dlg.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    static PlayList custom(String name) {
        // The name alone is varied; the other fields are fixed for every custom list made here.
        PlayList p = new PlayList(null, name, System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);
        // greenDAO sets the generated key on the entity after insert, so p.getPlayListId() can be
        // used right away.
        db().getPlayListDao().insert(p);
        return p;
    }

    static List<PlayMusicTable> members(PlayList p) {
        // Sorted by PlayMusicOrder ascending, so get(0) is the song the list plays first.
        return db().getPlayMusicTableDao().queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(p.getPlayListId()))
                .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder).list();
    }

    static Music song(long id) {
        // Returns null once the song row has been deleted, which the delete tests rely on.
        return db().getMusicDao().load(id);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void homeListsLocalRowSystemListsCustomAndOnlineGroups() {
        // An online playlist is stored next to a custom one, so the home list must show both kinds
        // of group.
        PlayList mine = custom("Road trip");
        OnlinePlayList online = new OnlinePlayList();
        online.setPlayListName("Top hits");
        online.setPlayListType(OnlinePlayList.OnlinePlayListType.YOUTUBE);
        db().getOnlinePlayListDao().insert(online);

        SoundPlayListFragment home = open(SoundPlayListFragment.class, null);
        List<?> rows = data(home);
        assertEquals(-4, ((MultiItemEntity) rows.get(0)).getItemType());
        List<PlayList.PlayListType> system = new ArrayList<>();
        boolean customShown = false, onlineShown = false;
        // Each row is checked on its own: system lists are collected by type and the custom and
        // online rows are only flagged as seen.
        for (Object o : rows) {
            if (o instanceof PlayList && ((PlayList) o).isSystemPlayList()) system.add(((PlayList) o).getPlayListType());
            if (o instanceof PlayList && "Road trip".equals(((PlayList) o).getPlayListName())) customShown = true;
            if (o instanceof OnlinePlayList) onlineShown = true;
        }
        assertTrue(system.toString(), system.contains(PlayList.PlayListType.FAVORITE));
        assertTrue(customShown);
        assertTrue(onlineShown);

        // Tapping the custom list opens its detail page.
        int pos = -1;
        // Keeps the last matching index; pos stays -1 if the custom list is missing.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i) instanceof PlayList && mine.getPlayListId().equals(((PlayList) rows.get(i)).getPlayListId())) pos = i;
        // The click handler is called directly with null adapter and view; only the position is
        // passed.
        home.onItemClick(null, null, pos);
        assertNotNull(top(SoundPlayListDetailActivity.class));
    }

    /**
     * Creates "Gym" through the name dialog, checks that the same name is refused, then deletes
     * the list through its menu and the confirmation.
     */
    @Test
    public void createPlaylistRejectDuplicateNameAndDelete() {
        SoundPlayListFragment home = open(SoundPlayListFragment.class, null);
        // Opens the name dialog that typeName fills in and confirms.
        home.createPlayList();
        typeName("Gym");
        PlayListDao dao = db().getPlayListDao();
        PlayList gym = dao.queryBuilder().where(PlayListDao.Properties.PlayListName.eq("Gym")).unique();
        assertNotNull(gym);
        assertEquals(PlayList.PlayListType.CUSTOM, gym.getPlayListType());
        // The same name again is refused.
        home.createPlayList();
        typeName("Gym");
        // A second "Gym" is refused, so the count stays at one.
        assertEquals(1, dao.queryBuilder().where(PlayListDao.Properties.PlayListName.eq("Gym")).count());

        // Delete through the list's menu, after confirming.
        int pos = indexOf(data(home), "Gym");
        assertTrue(pos >= 0);
        // A bare View carrying the menu button's id is enough for onItemChildClick to take the
        // menu branch.
        View menuButton = new View(host);
        menuButton.setId(R.id.iv_play_list_menu);
        home.onItemChildClick(null, menuButton, pos);
        menu(R.string.delete);
        confirm();
        // The row is gone only after the confirmation.
        assertNull(dao.load(gym.getPlayListId()));
    }

    @Test
    public void localSongsFromMediaStorePlayAddAndDelete() throws Exception {
        mediaStore();
        open(SoundLocalMusicActivity.class, null);
        SongsFragment songs = top(SongsFragment.class);
        List<?> rows = data(songs);
        assertEquals(2, rows.size());   // the 3 s clip is left out
        // Play one: the whole list goes to the player from the tapped row.
        songs.onItemClick(null, null, 1);
        // The looper step lets the play request reach the bound service.
        idle();
        // Both listed songs go to the player, and the current song is the tapped row 1.
        assertEquals(2, player.getPlayList().size());
        assertEquals(((Music) rows.get(1)).getPath(), player.getCurrentMusic().getPath());
        // Add to playlist opens the picker for that song.
        songs.onItemChildClick(((BaseQuickAdapter<?, ?>) list(songs).getAdapter()), null, 1);
        // The menu is opened by passing the list's own adapter with a null view.
        menu(R.string.add_play_list);
        assertNotNull(top(SoundPlayListSelectFragment.class));
        // Back closes the picker before the delete steps reuse the songs page.
        ctl.get().onBackPressed();
        // Delete the first one through its menu.
        Music first = (Music) rows.get(0);
        songs.onItemChildClick(((BaseQuickAdapter<?, ?>) list(songs).getAdapter()), null, 0);
        menu(R.string.delete);
        confirm();
        assertNull(song(first.getMusicId()));
        // Deleting a local song removes its database row and also its file on disk.
        assertFalse(new File(first.getPath()).exists());
        // The list reloads to the one remaining song.
        assertEquals(1, data(songs).size());
    }

    @Test
    public void localVideosListed() throws Exception {
        // One file in each download folder; both must be listed as local videos.
        File clip = file(FileUtils.getShortVideoDownloadFolder(), "clip one.mp4");
        File talk = file(FileUtils.getSubscriptionDownloadFolder(), "talk.mp4");
        // talk.mp4 is a downloaded channel video
        ListVideo talkVideo = new ListVideo();
        talkVideo.setTitle("talk");
        LikeChannelVideo liked = new LikeChannelVideo();
        liked.setListVideo(talkVideo);
        liked.setDownloaded(true);
        // A downloaded channel video record; batch delete must remove it together with the files.
        db().getLikeChannelVideoDao().insert(liked);
        open(SoundLocalMusicActivity.class, null);
        SoundVideosFragment videos = top(SoundVideosFragment.class);
        assertNotNull(videos);
        // One row for each video file.
        assertEquals(2, data(videos).size());
        videos.onItemClick(null, null, 0);
        // Tapping a video starts the full-screen player for a local file.
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(SoundListVideoFullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getBooleanExtra("KEY_LOCAL", false));

        // batch delete: the files and the channel video's record go, the manager closes
        videos.getView().findViewById(R.id.iv_manager).performClick();
        // The manager page is reached through the button on the videos page.
        VideosLikeManagerActivity manager = top(VideosLikeManagerActivity.class);
        manager.getView().findViewById(R.id.select_all).performClick();
        manager.getView().findViewById(R.id.delete_selected).performClick();
        confirm();
        assertFalse(clip.exists() || talk.exists());
        // No channel video records are left after the delete.
        assertEquals(0, db().getLikeChannelVideoDao().count());
        // The manager page closes after the delete.
        assertNull(top(VideosLikeManagerActivity.class));
    }

    /** A local video picked for deletion is the one deleted even when the list reloaded while the confirmation was open. */
    @Test
    public void deleteLocalVideoAfterListReloaded() throws Exception {
        // Two files give two rows; the test deletes the second after the first has gone.
        file(FileUtils.getShortVideoDownloadFolder(), "clip one.mp4");
        file(FileUtils.getSubscriptionDownloadFolder(), "talk.mp4");
        open(SoundLocalMusicActivity.class, null);
        SoundVideosFragment videos = top(SoundVideosFragment.class);
        assertEquals(2, data(videos).size());
        ListVideo first = (ListVideo) data(videos).get(0);
        ListVideo second = (ListVideo) data(videos).get(1);
        // the delete confirmation for the second row is open
        videos.onItemChildClick(null, null, 1);
        // Only opens the confirmation; confirm() comes after the list has changed.
        menu(R.string.delete);
        // meanwhile the first file goes and the list reloads to one row
        assertTrue(new File(first.getFilePath()).delete());
        // Posting this event makes the videos fragment reload its list from disk.
        com.raldeza.music.eventbus.EventBusManager.getInstance().postEvent(new offline.music.songs.free.music.player.event.Divider());
        idle();
        assertEquals(1, data(videos).size());
        // confirming deletes the picked video, without a crash
        confirm();
        // The file removed is the second one picked, not the row now at its old position.
        assertFalse(new File(second.getFilePath()).exists());
        assertTrue(data(videos).isEmpty());
    }

    /**
     * Scans songs so two artists exist, then checks that the artist page asked Last.fm about them
     * and stored an avatar only for the one the server knows.
     */
    @Test
    public void localArtistsWithLastFmAvatarAndDetail() throws Exception {
        mediaStore();
        open(SoundLocalMusicActivity.class, null);
        SoundArtistFragment artists = top(SoundArtistFragment.class);
        RecyclerView rv = list(artists);
        // Two artists: the short clip is dropped by the scan and shared artist 12 anyway.
        assertEquals(2, rv.getAdapter().getItemCount());
        idle();
        boolean asked = false;
        // Any log line that mentions both the Last.fm host and the artist's name counts.
        for (String l : server.getLog()) asked |= l.contains("ws.audioscrobbler.com") && l.contains("Ava");
        assertTrue(server.getLog().toString(), asked);
        Artist ava = db().getArtistDao().load(11L);
        // Five sizes come back; the third ("large") is taken.
        assertTrue(ava.getAvatarPath(), ava.getAvatarPath().contains("/img/artist1.large"));
        // Last.fm does not know the other artist: no avatar, nothing breaks.
        assertTrue(android.text.TextUtils.isEmpty(db().getArtistDao().load(12L).getAvatarPath()));
        // Opening the first artist must show its local detail page.
        artists.onItemClick(null, 0);
        assertNotNull(top(SoundLocalDetailActivity.class));
    }

    @Test
    public void artistRenameAndMergeIntoExistingArtist() throws Exception {
        mediaStore();
        Bundle b = new Bundle();
        // Artist 12, the one without an avatar, is edited.
        b.putParcelable("PLAY_LIST_DATA", db().getArtistDao().load(12L));
        SoundArtistEditActivity edit = open(SoundArtistEditActivity.class, b);
        edit.getView().findViewById(R.id.edit_name).performClick();
        typeName("Cara Lune");
        // Clearing the session drops cached entities, so the following load reads the renamed row
        // from the database.
        db().clear();
        assertEquals("Cara Lune", db().getArtistDao().load(12L).getArtist());
        // Renaming to a name another artist has moves the songs over and drops this artist.
        edit.getView().findViewById(R.id.edit_name).performClick();
        typeName("Ava Stone");
        db().clear();
        assertNull(db().getArtistDao().load(12L));
        // Song 102 belonged to artist 12 and now points to artist 11.
        assertEquals(11L, (long) song(102L).getArtistId());
    }

    /**
     * Builds "Chill" with songs 101 then 102, plays it, reorders it, then adds a song to a new
     * empty list.
     */
    @Test
    public void playlistDetailShowsSongsAndPlaysAll() throws Exception {
        mediaStore();
        PlayList p = custom("Chill");
        // Membership rows give 101 order 0 and 102 order 1.
        db().getPlayMusicTableDao().insert(new PlayMusicTable(null, p.getPlayListId(), 0L, 1L, 101L, 0L, 0L));
        db().getPlayMusicTableDao().insert(new PlayMusicTable(null, p.getPlayListId(), 1L, 2L, 102L, 0L, 0L));
        Bundle b = new Bundle();
        b.putParcelable("PLAY_LIST_DATA", p);
        SoundPlayListDetailActivity detail = open(SoundPlayListDetailActivity.class, b);
        // A list with songs shows no empty view, and its first row starts below the header's count.
        assertFalse(detail.getView().findViewById(R.id.empty_view).isShown());
        View count = detail.getView().findViewById(R.id.songs_count), first = ((RecyclerView) detail.getView().findViewById(R.id.recyclerView)).getChildAt(0);
        int[] c = new int[2], f = new int[2];
        count.getLocationInWindow(c);
        first.getLocationInWindow(f);
        // The first row's top must be at or below the bottom of the count label, so the header
        // does not cover it.
        assertTrue(f[1] + " below " + c[1], f[1] >= c[1] + count.getHeight());
        RecyclerView rv = list(detail);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The floating bar plays the whole list, starting with its first song.
        detail.getView().findViewById(R.id.floating_bar).performClick();
        idle();
        assertEquals(2, player.getPlayList().size());
        assertEquals("Morning", player.getCurrentMusic().getTitle());

        // Reorder: drag the second song to the top; the order is saved when the page stops.
        SoundPlayListManagerActivity order = open(SoundPlayListManagerActivity.class, b);
        ((ItemTouchAdapter) list(order).getAdapter()).moveItem(1, 0);
        // Pausing and stopping the page is what writes the new order to the database.
        ctl.pause().stop();
        idle();
        // After moving row 1 to row 0, song 102 is first.
        assertEquals(102L, members(p).get(0).getMusicId());

        // Add songs: pick one of the local songs for a new, empty list.
        PlayList empty = custom("Empty");
        // The same bundle is reused with PLAY_LIST_DATA now pointing at the empty list.
        b.putParcelable("PLAY_LIST_DATA", empty);
        assertTrue(open(SoundPlayListDetailActivity.class, b).getView().findViewById(R.id.empty_view).isShown());
        // newInstance is used only for the arguments it builds.
        SoundAddSelectedMusicActivity add = open(SoundAddSelectedMusicActivity.class,
                SoundAddSelectedMusicActivity.newInstance(empty.getPlayListId(), -1L).getArguments());
        // Both scanned local songs are offered.
        assertEquals(2, list(add).getAdapter().getItemCount());
        add.onItemClick(null, 1);
        // On this page the button with this id adds the picked song to the list.
        add.getView().findViewById(R.id.delete_selected).performClick();
        idle();
        // Only the one picked song joins the empty list.
        assertEquals(1, members(empty).size());
    }

    /** A YouTube song tapped in a list that mixes local and YouTube songs opens itself in the browser. */
    @Test
    public void mixedPlaylistOpensTappedSongInBrowser() throws Exception {
        // Puts a YouTube song between two local songs and checks that tapping it opens the browser
        // with only that song loaded.
        mediaStore();
        PrefsUtils.putBoolean("USE_IN_APP_PLAYER", false); // with downloads off, YouTube songs open in the browser
        PrefsUtils.putBoolean("DOWN_ENABLE", false);
        Music yt = new Music();
        yt.setTitle("Ava Stone - Morning Echo");
        yt.setPath("vid00000001");
        yt.setMusicType(Music.MusicType.YOUTUBE);
        // The generated id is stored back so the membership rows can point to this song.
        yt.setMusicId(db().getMusicDao().insert(yt));
        PlayList p = custom("Mixed");
        long[] ids = {101L, yt.getMusicId(), 102L}; // the YouTube song sits between two local songs
        for (int i = 0; i < ids.length; i++) {
            // Playlist order follows the ids array, so the YouTube song is second.
            db().getPlayMusicTableDao().insert(new PlayMusicTable(null, p.getPlayListId(), i, i, ids[i], 0L, 0L));
        }
        Bundle b = new Bundle();
        b.putParcelable("PLAY_LIST_DATA", p);
        SoundPlayListDetailActivity detail = open(SoundPlayListDetailActivity.class, b);
        List<?> rows = ((BaseRecyclerAdapter) list(detail).getAdapter()).getItems();
        assertEquals(3, rows.size());
        // Position 0 is excluded, so the tapped song is not the first row.
        assertTrue(rows.indexOf(yt) > 0);
        detail.onItemClick(null, rows.indexOf(yt));
        idle();
        // The tap starts the browser activity instead of playing through the service.
        assertEquals(SoundBrowseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        YouTubePlaylistManager browse = YouTubePlaylistManager.getInstance();
        // The browser gets only the tapped song, at index 0, not the local songs around it.
        assertEquals(1, browse.getSongs().size());
        assertEquals(0, browse.getCurrentIndex());
        assertEquals("vid00000001", browse.getSongs().get(browse.getCurrentIndex()).getPath());
    }

    /**
     * Renames a playlist (a taken name is refused), stores a cover from the crop result, then
     * checks that dragging in the sort page is saved.
     */
    @Test
    public void renameReCoverAndSortPlaylists() throws Exception {
        PlayList a = custom("Alpha");
        PlayList z = custom("Zeta");
        Bundle b = new Bundle();
        b.putParcelable("PLAY_LIST_DATA", a);
        SoundEditPlayListActivity edit = open(SoundEditPlayListActivity.class, b);
        edit.getView().findViewById(R.id.edit_name).performClick();
        typeName("Zeta");   // taken: refused
        assertEquals("Alpha", db().getPlayListDao().load(a.getPlayListId()).getPlayListName());
        edit.getView().findViewById(R.id.edit_name).performClick();
        typeName("Beta");
        assertEquals("Beta", db().getPlayListDao().load(a.getPlayListId()).getPlayListName());
        // The cropped picture comes back as the crop page's result.
        File pic = file(Environment.getExternalStorageDirectory() + "/Pictures", "cover.png");
        // The crop page's result carries the picture's file URI under "DATA".
        Bundle crop = new Bundle();
        crop.putParcelable("DATA", Uri.fromFile(pic));
        // The page's result callback is called directly with the crop bundle.
        edit.onFragmentResult(1004, 2001, crop);
        idle();
        // The stored picture path is the file's path, taken from the URI.
        assertEquals(pic.getPath(), db().getPlayListDao().load(a.getPlayListId()).getPicPath());

        // Sort: dragging the top list down is saved when the page stops.
        SoundPlayListSortActivity sort = open(SoundPlayListSortActivity.class, sortArgs());
        RecyclerView rv = list(sort);
        // The sort page's starting order is not fixed by the test, so the first row is remembered
        // instead of assumed.
        PlayList wasFirst = (PlayList) ((BaseRecyclerAdapter) rv.getAdapter()).getItems().get(0);
        ((ItemTouchAdapter) rv.getAdapter()).moveItem(0, 1);
        // As with the song order, stopping the page saves the playlist order.
        ctl.pause().stop();
        idle();
        db().clear();
        // other is whichever of the two lists was not first.
        PlayList other = wasFirst.getPlayListId().equals(a.getPlayListId()) ? z : a;
        // Moving row 0 to row 1 gives the moved list order 1 and the other order 0.
        assertEquals(1, db().getPlayListDao().load(wasFirst.getPlayListId()).getPlayListOrder());
        assertEquals(0, db().getPlayListDao().load(other.getPlayListId()).getPlayListOrder());
    }

    // ---------------------------------------------------------------- rules

    static int indexOf(List<?> rows, String name) {
        // Returns the first PlayList row with exactly this name, skipping rows of other types, or
        // -1 if none matches.
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i) instanceof PlayList && name.equals(((PlayList) rows.get(i)).getPlayListName())) return i;
        return -1;
    }

    @Test
    public void homeGroupOrderAddRowAndSingleDownloadList() {
        // DOWN_ENABLE is switched on for this test, and two DOWNLOAD lists are stored before the
        // page opens.
        PrefsUtils.putBoolean("DOWN_ENABLE", true);
        PlayList older = custom("Older");
        db().getPlayListDao().insert(new PlayList(null, "", 1L, "", PlayList.PlayListType.DOWNLOAD, 0L, 0L));
        db().getPlayListDao().insert(new PlayList(null, "", 2L, "", PlayList.PlayListType.DOWNLOAD, 0L, 0L));
        SoundPlayListFragment home = open(SoundPlayListFragment.class, null);
        List<?> rows = data(home);
        // A lone custom list is followed by the "create" row.
        assertEquals(-1, ((MultiItemEntity) rows.get(indexOf(rows, "Older") + 1)).getItemType());
        // Two download lists collapse into one row; the extra one is deleted.
        int downloads = 0;
        // Only one DOWNLOAD row may be shown although two were stored.
        for (Object o : rows) if (o instanceof PlayList && ((PlayList) o).getPlayListType() == PlayList.PlayListType.DOWNLOAD) downloads++;
        assertEquals(1, downloads);
        // The database also keeps only one DOWNLOAD list, so the extra one was deleted, not just
        // hidden.
        assertEquals(1, db().getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).count());

        // A second list sorted before the first: shown first, and the create row goes.
        older.setPlayListOrder(1);
        // The older list moves to order 1, so the new list, created with order 0, sorts before it.
        db().getPlayListDao().update(older);
        custom("Newer");
        // Calling onImportFinished makes the page reload its rows from the database.
        home.onImportFinished();
        rows = data(home);
        assertTrue(indexOf(rows, "Newer") < indexOf(rows, "Older"));
        // With two custom lists no row has item type -1 any more.
        for (Object o : rows) assertNotEquals(-1, ((MultiItemEntity) o).getItemType());
    }

    @Test
    public void favouriteListMenuHasNoDeleteButCustomHas() {
        custom("Mine");
        SoundPlayListFragment home = open(SoundPlayListFragment.class, null);
        List<?> rows = data(home);
        // A bare View with the menu button's id lets onItemChildClick open the list's menu.
        View menuButton = new View(host);
        menuButton.setId(R.id.iv_play_list_menu);
        int fav = -1;
        // Keeps the last FAVORITE row; the menus are then compared for that row and the custom
        // one.
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i) instanceof PlayList && ((PlayList) rows.get(i)).getPlayListType() == PlayList.PlayListType.FAVORITE) fav = i;
        assertEquals(Arrays.asList(R.string.common_play, R.string.add_play_list, R.string.play_list_add_music, R.string.play_list_edit_order),
                menuTitles(home, menuButton, fav));
        // The custom list's menu must also hold delete and edit-info.
        assertTrue(menuTitles(home, menuButton, indexOf(rows, "Mine")).containsAll(Arrays.asList(R.string.delete, R.string.play_list_edit_info)));
    }

    /**
     * Opens the row's menu, reads each entry's title resource in order, then dismisses and idles
     * so a later top() does not find this dialog.
     */
    List<Integer> menuTitles(SoundPlayListFragment home, View button, int pos) {
        home.onItemChildClick(null, button, pos);
        BottomMenuDialog d = top(BottomMenuDialog.class);
        RecyclerView rv = (RecyclerView) find(d.getDialog().getWindow().getDecorView(), RecyclerView.class);
        List<Integer> titles = new ArrayList<>();
        for (Object m : ((BaseRecyclerAdapter) rv.getAdapter()).getItems()) titles.add(((MenuItem) m).titleRes);
        d.dismiss();
        idle();
        return titles;
    }

    /**
     * The sort page gets a boolean under the PLAY_LIST_DATA key, not a playlist.
     */
    static Bundle sortArgs() {
        Bundle b = new Bundle();
        b.putBoolean("PLAY_LIST_DATA", true);
        return b;
    }

    @Test
    public void pickerAddsSongsOnceToChosenPlaylist() throws Exception {
        mediaStore();
        PlayList p = custom("Picked");
        ArrayList<Music> pick = new ArrayList<>();
        pick.add(song(101L));
        pick.add(song(102L));
        Bundle b = new Bundle();
        // The picker receives both scanned songs under MUSIC_KEY.
        b.putParcelableArrayList("MUSIC_KEY", pick);
        SoundPlayListSelectFragment picker = open(SoundPlayListSelectFragment.class, b);
        RecyclerView rv = list(picker);
        // favourite first, then the custom list
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 is the custom list; row 0 is the favourite list.
        picker.onItemClick(null, 1);
        idle();
        // Both songs are added to the list.
        assertEquals(2, members(p).size());
        // Adding the same songs again adds nothing.
        picker = open(SoundPlayListSelectFragment.class, b);
        rv = list(picker);
        picker.onItemClick(null, 1);
        idle();
        // The second pick finds both songs already present, so the count stays at two.
        assertEquals(2, members(p).size());
    }

    @Test
    public void onlineArtistsGridAndArtistPage() {
        // Host quirk: Robolectric's package has no signature, which the YouTube client hashes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        // The online artist grid is filled from the server's answer and must not be empty.
        SoundOnlineArtistListFragment grid = open(SoundOnlineArtistListFragment.class, null);
        List<?> artists = data(grid);
        assertFalse(artists.isEmpty());
        // Tapping the first artist opens that artist's page.
        grid.onItemClick(null, null, 0);
        SoundOnlineArtistFragment page = top(SoundOnlineArtistFragment.class);
        assertNotNull(page);
        // The page's tabs show the artist's songs and albums from the server.
        assertFalse(server.getLog().toString(), data(top(SoundOnlineArtistSongsFragment.class)).isEmpty());
        // The albums tab must also show albums from the server.
        assertFalse(data(top(SoundOnlineArtistAlbumFragment.class)).isEmpty());
    }
}
