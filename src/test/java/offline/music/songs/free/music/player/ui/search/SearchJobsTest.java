/*
 * Exercises search under Robolectric against one StubServer for the whole class, so the request
 * log grows across tests. Each test opens SoundBannerActivity with a FRAGMENT_OPEN extra that
 * names the search screen. It then types into search_edit, clicks through the screen, and checks
 * the list rows through titles, along with the database, PlayService and the server log. Before
 * each test, setUp gives every media source a fixed length and gives the package a signature.
 * waitFor, row and open are the polling, layout and start-up helpers that all the tests share.
 */
package offline.music.songs.free.music.player.ui.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.SearchRecord;
import offline.music.songs.free.music.player.dao.entity.SearchRecordDao;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.ui.search.fragment.EmptySearchFragment;
import offline.music.songs.free.music.player.ui.search.fragment.PlayListActivity;
import offline.music.songs.free.music.player.ui.search.fragment.SearchMusicFragment;
import offline.music.songs.free.music.player.ui.search.fragment.SearchPlayListFragment;
import offline.music.songs.free.music.player.ui.search.fragment.SoundSearchActivity;
import offline.music.songs.free.music.player.ui.search.fragment.YouTubeSearchActivity;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static offline.music.songs.free.music.player.FragmentFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Static, so every test talks to the same server. A check on a total count holds only while no
     * other test makes the same kind of request.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // one server for the class: the app keeps its API clients (and their base URL) for the process
        server = StubServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Any data source reports a 60 000 ms duration and a 0 ms preparation delay, so a played
        // search result can prepare and start.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Robolectric installs the package with no signature; one is set here before each screen
        // is built.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
    }

    /**
     * Polls c for up to 15 s of wall time and returns false rather than throwing, so callers wrap
     * it in assertTrue. A RuntimeException from c, such as the NullPointerException that
     * titles(find(...)) throws before the fragment exists, counts as "not yet" and polling
     * continues.
     */
    static boolean waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                if (Boolean.TRUE.equals(c.call())) return true;
            } catch (RuntimeException ignored) {
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * A MusicEntity row gives its display title and any other row gives its toString, so lists of
     * songs and of playlists can both be compared as strings. Header views are not part of
     * getData, so they never appear here.
     */
    static List<String> titles(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) {
            out.add(o instanceof MusicEntity ? ((MusicEntity) o).getShowTitle() : String.valueOf(o));
        }
        return out;
    }

    /**
     * Does not scroll: the 1000 x 5000 layout must cover the position asked for. A position
     * outside it makes findViewHolderForAdapterPosition return null, and the caller then fails.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The fragment class travels as a Serializable extra. The wait is always for
     * SearchMusicFragment and its result is ignored, so open returns after at most 15 s either
     * way.
     */
    static SoundBannerActivity open(Class<?> fragment) throws Exception {
        Intent i = new Intent().putExtra("FRAGMENT_OPEN", fragment);
        SoundBannerActivity a = Robolectric.buildActivity(SoundBannerActivity.class, i).setup().get();
        waitFor(() -> find(a.getSupportFragmentManager(), SearchMusicFragment.class) != null);
        return a;
    }

    @Test
    public void submittingSearchesOnlineTypingSearchesLocalDb() throws Exception {
        Music m = new Music();
        m.setTitle("Echo Local Tune");
        m.setPath("/sdcard/Music/echo.mp3");
        m.setMusicType(Music.MusicType.LOCAL_MP3);
        // The song has to be stored before the screen opens so the local search can find it.
        DatabaseManager.getInstance().getSession(false).getMusicDao().insert(m);

        SoundBannerActivity a = open(SoundSearchActivity.class);
        EditText edit = a.findViewById(R.id.search_edit);
        edit.setText("echo");
        a.findViewById(R.id.search_item_btn).performClick();
        assertTrue(waitFor(() -> find(a.getSupportFragmentManager(), SearchMusicFragment.class) != null));
        SearchMusicFragment songs = find(a.getSupportFragmentManager(), SearchMusicFragment.class);
        // Submitting runs the online search, and the server's SoundCloud tracks answer gives two
        // songs.
        assertTrue(waitFor(() -> titles(songs).size() == 2));
        assertEquals("[Ava Stone - Morning Echo, Ava Stone - Echo Morning]", titles(songs).toString());
        assertTrue(server.getLog().toString().contains("/api.soundcloud.com/tracks?"));
        // the playlists tab searches SoundCloud playlists
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(waitFor(() -> titles(find(a.getSupportFragmentManager(), SearchPlayListFragment.class)).size() > 0));
        assertTrue(server.getLog().toString().contains("/api.soundcloud.com/playlists?"));
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(0);

        // typing searches the local database
        edit.setText("local tune");
        // Changing the text without submitting searches the local database only. The list
        // therefore shows just the inserted song and none of the online results.
        assertTrue(waitFor(() -> titles(songs).toString().equals("[Echo Local Tune]")));

        // YouTube-only search of the typed words
        edit.setText("echo");
        a.findViewById(R.id.containerSearchYoutube).performClick();
        // without the download switch the words go to the YouTube site in the browser page
        Intent web = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("https://m.youtube.com/results?search_query=echo", web.getStringExtra("KEY_YOUTUBE_PLAYLIST"));
        // With DOWN_ENABLE set, the same click opens the in-app YouTube search. A page size of 1
        // makes the server split the two results across two pages.
        PrefsUtils.putBoolean("DOWN_ENABLE", true);
        server.setYouTubePageSize(1);
        a.findViewById(R.id.containerSearchYoutube).performClick();
        assertTrue(waitFor(() -> find(a.getSupportFragmentManager(), YouTubeSearchActivity.class) != null));
        // The YouTube results are nested: YouTubeSearchActivity is a fragment, and its child
        // manager holds its own SearchMusicFragment.
        SearchMusicFragment yt = find(find(a.getSupportFragmentManager(), YouTubeSearchActivity.class).getChildFragmentManager(), SearchMusicFragment.class);
        // one video a page: the list's load-more brings the second page by its token, then ends
        assertTrue(waitFor(() -> titles(yt).size() == 2));
        assertTrue(server.getLog().toString().contains("/www.googleapis.com/youtube/v3/search?"));
        // pageToken=1 shows that the second request followed the token returned with the first
        // page.
        assertTrue(server.getLog().toString().contains("&pageToken=1&"));
        // Restored right away because the server is shared, so later requests are not served one
        // item per page.
        server.setYouTubePageSize(Integer.MAX_VALUE);
        // past the last page load-more asks nothing more (not the first page again)
        yt.onLoadMoreRequested();
        // waitFor(() -> true) returns after a single 50 ms looper step, so this loop allows about
        // 20 steps for a stray request to show up before the counts are checked.
        for (int i = 0; i < 20; i++) waitFor(() -> true);
        assertEquals("[Morning Echo, Echo Morning]", titles(yt).toString());
        // Exactly two video searches, the first page and the page reached by token; a third would
        // mean load-more started again from page one.
        assertEquals(2, server.getLog().stream().filter(l -> l.contains("/youtube/v3/search?") && l.contains("type=video")).count());
    }

    @Test
    public void historyAndHotWords() throws Exception {
        SoundBannerActivity a = open(SoundSearchActivity.class);
        EmptySearchFragment empty = find(a.getSupportFragmentManager(), EmptySearchFragment.class);
        SearchRecordDao dao = DatabaseManager.getInstance().getSession().getSearchRecordDao();
        // submitting records the words
        ((EditText) a.findViewById(R.id.search_edit)).setText("rain");
        a.findViewById(R.id.search_item_btn).performClick();
        assertTrue(waitFor(() -> dao.loadAll().size() == 1));
        assertEquals("rain", dao.loadAll().get(0).getKeyWord());
        // the same words again keep one record, moved to the top
        a.findViewById(R.id.search_item_btn).performClick();
        // Checked right after the click, with no wait: repeating the same words must not add a
        // row.
        assertEquals(1, dao.loadAll().size());
        // the server's hot words were kept
        assertTrue(waitFor(() -> server.getLog().toString().contains("music/hot_terms")));

        // The expected counts below follow the history, one row per record: 4 rows with one
        // record, 5 with two, and 3 once every record is cleared.
        empty.refreshItems();
        RecyclerView rv = (RecyclerView) empty.getView();
        a.findViewById(R.id.edit_close).performClick();
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 4));
        // tap a hot word: it becomes the query and is searched
        ViewGroup tags = row(rv, 1).findViewById(R.id.rv_keyword);
        // The first tag's text is read before the click so the resulting query can be compared
        // with it.
        String word = ((TextView) tags.getChildAt(0)).getText().toString();
        tags.getChildAt(0).performClick();
        assertTrue(waitFor(() -> word.equals(((EditText) a.findViewById(R.id.search_edit)).getText().toString())));
        // The tapped hot word is itself submitted, which adds a second record.
        assertTrue(waitFor(() -> dao.loadAll().size() == 2));

        // tap a record, remove one, clear all
        a.findViewById(R.id.edit_close).performClick();
        empty.refreshItems();
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 5));
        // Row 4 is the last row. "rain" was searched before the hot word, so with the newest
        // record first it sits at the bottom.
        row(rv, 4).performClick();
        assertTrue(waitFor(() -> "rain".equals(((EditText) a.findViewById(R.id.search_edit)).getText().toString())));
        // Removing the "rain" record leaves the hot-word record and drops the list by one row.
        row(rv, 4).findViewById(R.id.iv_remove).performClick();
        assertTrue(waitFor(() -> dao.loadAll().size() == 1 && rv.getAdapter().getItemCount() == 4));
        // Clearing happens only after the positive button of the confirmation dialog is clicked.
        row(rv, 2).findViewById(R.id.iv_clear).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> dao.loadAll().isEmpty() && rv.getAdapter().getItemCount() == 3));
    }

    @Test
    public void playASearchResultAndPlayNext() throws Exception {
        // The service is created but not started. Binding is answered with its binder, so the
        // search screen and the test use the same instance.
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(null));
        SoundBannerActivity a = open(SoundSearchActivity.class);
        ((EditText) a.findViewById(R.id.search_edit)).setText("echo");
        a.findViewById(R.id.search_item_btn).performClick();
        assertTrue(waitFor(() -> titles(find(a.getSupportFragmentManager(), SearchMusicFragment.class)).size() == 2));
        SearchMusicFragment songs = find(a.getSupportFragmentManager(), SearchMusicFragment.class);
        RecyclerView rv = songs.getView().findViewById(R.id.recycler_view);
        // Header rows come before the data in adapter positions, so the first result sits at
        // position header.
        int header = ((BaseQuickAdapter) rv.getAdapter()).getHeaderLayoutCount();

        // tap: the track is saved to the database, played by PlayService, the now-playing screen opens
        row(rv, header).performClick();
        assertTrue(waitFor(() -> service.getCurrentMusic() != null));
        assertEquals("Ava Stone - Morning Echo", service.getCurrentMusic().getTitle());
        assertEquals(Music.MusicType.SOUND_CLOUD, service.getCurrentMusic().getMusicType());
        // Only the tapped track has been saved at this point, so there is exactly one Music row.
        assertEquals(1, DatabaseManager.getInstance().getSession().getMusicDao().loadAll().size());
        assertEquals(SoundPlayActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the row menu's "next song" saves the second track and queues it after the playing one; next plays it
        row(rv, header + 1).findViewById(R.id.ivMenu).performClick();
        assertTrue(waitFor(() -> find(a.getSupportFragmentManager(), BottomMenuDialog.class) != null));
        BottomMenuDialog menu = find(a.getSupportFragmentManager(), BottomMenuDialog.class);
        // Selects the menu's first item, the "next song" action, with no view passed.
        menu.onItemSelected(null, 0);
        assertTrue(waitFor(() -> service.getPlayList().size() == 2));
        assertEquals("Ava Stone - Echo Morning", service.getPlayList().get(1).getTitle());
        assertEquals("Ava Stone - Morning Echo", service.getCurrentMusic().getTitle());
        // Moves playback from the track playing at position 0 to the track queued at position 1.
        service.next();
        assertTrue(waitFor(() -> "Ava Stone - Echo Morning".equals(service.getCurrentMusic().getTitle())));
    }

    @Test
    public void onlinePlaylistDetailFavouritePlayAllPaging() throws Exception {
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(null));
        SoundBannerActivity a = open(SoundSearchActivity.class);
        ((EditText) a.findViewById(R.id.search_edit)).setText("rain");
        a.findViewById(R.id.search_item_btn).performClick();
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(waitFor(() -> titles(find(a.getSupportFragmentManager(), SearchPlayListFragment.class)).size() > 0));
        RecyclerView lists = find(a.getSupportFragmentManager(), SearchPlayListFragment.class).getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter listAdapter = (BaseQuickAdapter) lists.getAdapter();
        // The first playlist result is kept so the tracks request and the favourite can be checked
        // against its online address.
        IOnlinePlayList picked = (IOnlinePlayList) listAdapter.getData().get(0);
        // Offset by the header count so the click lands on the first data row.
        row(lists, listAdapter.getHeaderLayoutCount()).performClick();

        // the detail page lists the SoundCloud playlist's tracks
        assertTrue(waitFor(() -> find(a.getSupportFragmentManager(), PlayListActivity.class) != null));
        PlayListActivity detail = find(a.getSupportFragmentManager(), PlayListActivity.class);
        RecyclerView rv = detail.getView().findViewById(R.id.recyclerView);
        // The detail list is expected to hold the 4 tracks from the server's answer for this
        // playlist.
        assertTrue(waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 4));
        assertTrue(server.getLog().toString().contains("/api.soundcloud.com/playlists/" + picked.getOnlineAddress() + "/tracks?"));

        // favourite: stored as an online playlist
        detail.getView().findViewById(R.id.iv_favorites).performClick();
        // Polled until the favourite is found in the database.
        assertTrue(waitFor(() -> DatabaseManager.getInstance().containsOnlinePlaylist(picked)));
        assertTrue(detail.getView().findViewById(R.id.iv_favorites).isSelected());

        // play all: the tracks become PlayService's queue
        detail.getView().findViewById(R.id.floating_bar).performClick();
        assertTrue(waitFor(() -> service.getPlayList().size() == 4));

        // paging: the next page is asked from the offset after the first page, and ends the list
        detail.onLoadMoreRequested();
        // The next request starts at offset 200, one limit of 200 past the first page. No further
        // tracks arrive, so the list stays at 4.
        assertTrue(waitFor(() -> server.getLog().toString().contains("/tracks?linked_partitioning=1&limit=200&offset=200")));
        assertEquals(4, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
    }

    @Test
    public void offlineRepeatShowsNetworkErrorWithoutRequest() throws Exception {
        SoundBannerActivity a = open(SoundSearchActivity.class);
        ((EditText) a.findViewById(R.id.search_edit)).setText("summer");
        a.findViewById(R.id.search_item_btn).performClick();
        assertTrue(waitFor(() -> titles(find(a.getSupportFragmentManager(), SearchMusicFragment.class)).size() == 2));
        // Counts the SoundCloud track searches before going offline; an unchanged count afterwards
        // shows the repeat sent nothing.
        long requests = searches();
        // A null active network makes the device appear to have no connection.
        org.robolectric.Shadows.shadowOf(a.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        a.findViewById(R.id.search_item_btn).performClick();
        TextView emptyText = find(a.getSupportFragmentManager(), SearchMusicFragment.class).getView().findViewById(R.id.empty_text);
        // The error text shown in the results' empty view marks the search as refused.
        assertTrue(waitFor(() -> a.getString(R.string.load_error_try_later).equals(emptyText.getText().toString())));
        assertEquals(requests, searches());
    }

    /** The SoundCloud search requests the server answered so far (other requests may run beside). */
    private long searches() {
        // Counts over the whole shared log, so only the difference between two calls is
        // meaningful.
        return server.getLog().stream().filter(l -> l.contains("/api.soundcloud.com/tracks?")).count();
    }
}
