/*
 * Drives the YouTube playlist import end to end under Robolectric against a StubServer that is
 * started fresh for each test. setUp points the app at the server and grants account access. The
 * test signs in a Google test account, answers the account chooser, ticks one playlist in the
 * import dialog, and checks what is saved to the database. waitFor advances the main looper while
 * real time passes, so the app's background requests and the results they post to the main thread
 * can both finish. row lays out a RecyclerView so that a row holder exists to click. tearDown
 * clears the test account and stops the server.
 */
package offline.music.songs.free.music.player.ui.onlinemusic;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayListDao;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListFragment;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.ui.search.fragment.PlayListActivity;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static offline.music.songs.free.music.player.FragmentFinder.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YouTubeImportJobsTest {
    /**
     * A new server for each test; waitFor adds its request log to the timeout message.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startAndPoint();
        // Granted before any screen is built, so permission checks made during the import already
        // see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void tearDown() {
        GoogleSignIn.setTestAccount(null);
        server.stop();
    }

    /**
     * Polls cond for up to 15 s of wall time. Each round advances the main looper by 50 ms so
     * delayed messages fire, then sleeps 20 ms so worker threads can run. An exception thrown by
     * cond is not caught and fails the test at once.
     */
    void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (cond.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; toast " + ShadowToast.getTextOfLatestToast() + "; server log " + server.getLog());
    }

    /** The row at position of a laid-out list. */
    static View row(RecyclerView rv, int position) {
        // Scrolling first makes the list bind the target position. The exact 480 x 4000 measure
        // and layout give the list a size under Robolectric, so findViewHolderForAdapterPosition
        // returns a holder rather than null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The playlists tab's import row signs in, lists my YouTube playlists, and the chosen ones are saved with their songs. */
    @Test
    public void importMyYouTubePlaylists() throws Exception {
        GoogleSignIn.setTestAccount(new GoogleSignInAccount("7", "token7", "me@example.com", "Me", null));
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@example.com", "com.google"));
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        // The service is built directly, and the bind for PlayService is answered with its binder,
        // so the screens connect to this one instance.
        PlayService service = Robolectric.setupService(PlayService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(null));
        SoundMainActivity main = Robolectric.buildActivity(SoundMainActivity.class).setup().get();
        // Lets the main page's startup work, including its signature check, run before the
        // signature below is added.
        ShadowLooper.idleMainLooper();
        // Host quirk: Robolectric's package has no signature, which the YouTube client's header needs. Set only
        // after the main page's own signature check ran: with the empty app_id, any signature closes the page.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(0).select(); // the playlists tab
        SoundPlayListFragment lists = find(main.getSupportFragmentManager(), SoundPlayListFragment.class);
        RecyclerView rv = lists.getView().findViewById(R.id.rvSongs);
        // Rows appear only after the tab's adapter is filled, so the import row can be searched
        // for only after this wait.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);

        // the import row (type -3) starts the account chooser
        int importRow = -1;
        // Keeps the last row whose view type is -3. If no row matches, importRow stays -1 and the
        // row lookup below fails.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (rv.getAdapter().getItemViewType(i) == -3) importRow = i;
        row(rv, importRow).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The mask keeps the low 16 bits: for example, 0x103E8 & 0xffff = 0x3E8 = 1000.
        assertEquals(1000, pick.requestCode & 0xffff); // the fragment's code under the activity's fragment index
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));

        // the dialog lists "Select all" and my two playlists; choose the second one only
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.recycler_view);
        assertEquals(3, choices.getAdapter().getItemCount());
        row(choices, 2).performClick();
        dialog.findViewById(R.id.import_btn).performClick();

        OnlinePlayListDao dao = DatabaseManager.getInstance().getSession().getOnlinePlayListDao();
        // The count on OnlineAddress shows the chosen playlist was saved once. The type query
        // below then shows that nothing else was imported.
        waitFor(() -> dao.queryBuilder().where(OnlinePlayListDao.Properties.OnlineAddress.eq("PLmine0000002")).count() == 1);
        List<OnlinePlayList> saved = dao.queryBuilder().where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(
                OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal())).list();
        assertEquals(1, saved.size());
        // the imported list opens with its songs from playlistItems; back on the tab, its row stores their count
        waitFor(() -> find(main.getSupportFragmentManager(), PlayListActivity.class) != null
                && server.getLog().toString().contains("playlistItems?key&maxResults=50&pageToken&part=snippet&playlistId=PLmine0000002"));
        main.onBackPressed();
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        waitFor(() -> rows.stream().anyMatch(r -> r instanceof OnlinePlayList));
        int imported = -1;
        // Keeps the last OnlinePlayList row, which is the list just imported.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i) instanceof OnlinePlayList) imported = i;
        row(rv, imported); // scrolled into view, the row asks for the list's size
        // Polled because the song count is written only after the row is bound; the list is
        // expected to hold 4 songs.
        waitFor(() -> {
            dao.detachAll(); // read the row as stored, not the cached entity
            return dao.load(saved.get(0).getOnlinePlayListId()).getMusicCount() == 4;
        });
        assertEquals("Road Trip", saved.get(0).getPlayListName());
    }
}
