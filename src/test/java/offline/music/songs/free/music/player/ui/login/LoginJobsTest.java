package offline.music.songs.free.music.player.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.data.DeleteTasks;
import offline.music.songs.free.music.player.ui.login.activity.SoundLoginActivity;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.ui.login.sync.SyncManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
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

    @After
    public void tearDown() throws Exception {
        waitForQuiet(); // the sync a test set off ends in that test, not in the next one
        GoogleSignIn.setTestAccount(null);
        com.facebook.login.LoginManager.setTestAccount(null, null);
        com.facebook.login.LoginManager.getInstance().logOut();
    }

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

    /** Waits until the server has had no request for 300 ms. */
    void waitForQuiet() throws Exception {
        int[] seen = {-1};
        assertTrue(waitFor(() -> {
            Thread.sleep(300);
            return seen[0] == (seen[0] = server.getLog().size());
        }));
    }

    boolean logged(String part) {
        return server.getLog().toString().contains(part);
    }

    /** Whether a request after the first {@code from} log lines contains part (the server serves the whole class). */
    boolean loggedSince(int from, String part) {
        List<String> log = server.getLog();
        return log.subList(from, log.size()).toString().contains(part);
    }

    /** Signs in with Google on the login screen, as the user does; returns the closed screen. */
    Activity loginWithGoogle() throws Exception {
        GoogleSignIn.setTestAccount(new GoogleSignInAccount("g-42", "id-token-42", "ann@example.com", "Ann", null));
        SoundLoginActivity a = Robolectric.buildActivity(SoundLoginActivity.class).setup().get();
        // both sign-in buttons can be seen and read, and the app name is shown
        for (int id : new int[]{R.id.google_button, R.id.facebook_button}) {
            ViewGroup button = a.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
            assertTrue(((TextView) button.getChildAt(0)).getText().length() > 0);
        }
        assertEquals(a.getString(R.string.app_name), ((TextView) a.findViewById(R.id.app_name_tv)).getText().toString());
        a.findViewById(R.id.google_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9002, signIn.requestCode);
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> LoginManager.getInstance().isLoggedIn() && a.isFinishing()));
        return a;
    }

    @Test
    public void googleLoginThenServerLogin() throws Exception {
        int before = server.getLog().size();
        loginWithGoogle();
        assertTrue(server.getLog().toString(), logged("POST /www.music-api.example/music/login"));
        assertTrue(PrefsUtils.getCookie().startsWith("sid="));
        assertEquals("Ann", LoginManager.getInstance().getUser().getNickName());
        assertEquals("g-42", LoginManager.getInstance().getUser().getThirdId());
        // a successful login refreshes the cloud copy
        assertTrue(waitFor(() -> loggedSince(before, "GET /www.music-api.example/music/music_cloud_cats")));
    }

    @Test
    public void cancelledSignInStaysLoggedOut() throws Exception {
        int before = server.getLog().size();
        SoundLoginActivity a = Robolectric.buildActivity(SoundLoginActivity.class).setup().get();
        a.findViewById(R.id.google_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertFalse(a.isFinishing());
        assertFalse(loggedSince(before, "music/login"));
    }

    /** Facebook: the sign-in result (request code 64206) goes through the Graph profile to the server's login. */
    @Test
    public void facebookLoginThenServerLogin() throws Exception {
        com.facebook.login.LoginManager.setTestAccount("fb-token-7",
                new org.json.JSONObject().put("id", "fb-7").put("first_name", "Bo").put("last_name", "Lee"));
        SoundLoginActivity a = Robolectric.buildActivity(SoundLoginActivity.class).setup().get();
        a.findViewById(R.id.facebook_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(64206, signIn.requestCode);
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(server.getLog().toString(), waitFor(() -> LoginManager.getInstance().isLoggedIn() && a.isFinishing()));
        // the token goes in the posted body; no request URL (what access logs keep) carries it
        assertTrue(server.getLog().toString(), logged("POST /www.music-api.example/music/login <- openid=fb-7&token=fb-token-7&platform=2&"));
        for (String line : server.getLog()) assertFalse(line, line.split(" <- ")[0].contains("fb-token-7"));
        assertEquals(2, PrefsUtils.loadUserAccount().getLoginType());
        assertEquals("Bo Lee", LoginManager.getInstance().getUser().getNickName());
    }

    /** Without an account the Facebook sign-in is cancelled: the overlay hides, no server login. */
    @Test
    public void facebookCancelledHidesOverlay() throws Exception {
        int before = server.getLog().size();
        SoundLoginActivity a = Robolectric.buildActivity(SoundLoginActivity.class).setup().get();
        a.findViewById(R.id.facebook_button).performClick();
        View overlay = a.findViewById(R.id.fl_login);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> overlay.getVisibility() == View.INVISIBLE));
        assertFalse(a.isFinishing());
        assertFalse(loggedSince(before, "music/login"));
    }

    @Test
    public void playlistsSyncOfflineDeleteReplayedLogoutRestores() throws Exception {
        DaoSession db = DatabaseManager.getInstance().getSession();
        Music song = new Music();
        song.setTitle("Road Song");
        song.setPath("/sdcard/Music/road.mp3");
        song.setMusicType(Music.MusicType.LOCAL_MP3);
        long songId = db.getMusicDao().insert(song);
        PlayList road = new PlayList(null, "Road", 1L, "", PlayList.PlayListType.CUSTOM, 5, 0);
        long roadId = db.getPlayListDao().insert(road);
        db.getPlayMusicTableDao().insert(new PlayMusicTable(null, roadId, 0, 1L, songId, 0, 0));

        // login uploads the local list and its song
        loginWithGoogle();
        // getSession() drops the cached rows, so Road is read from the database as the sync left it
        assertTrue(waitFor(() -> DatabaseManager.getInstance().getSession().getPlayListDao().load(roadId).getCloudPlayListId() != 0));
        assertTrue(server.getLog().toString(), waitFor(() -> logged("POST /www.music-api.example/music/music_play_list")));
        long cloudId = DatabaseManager.getInstance().getSession().getPlayListDao().load(roadId).getCloudPlayListId();

        // a list that only came from the cloud
        long cloudOnly = db.getPlayListDao().insert(new PlayList(null, "Cloud Only", 2L, "", PlayList.PlayListType.CUSTOM, 6, 999));

        // a delete while offline is kept and replayed when the network is back
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/", "$1"));
        server.stop();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        PlayListCloudSync.removePlayLists(DatabaseManager.getInstance().getSession().getPlayListDao().load(roadId));
        assertTrue(waitFor(() -> PrefsUtils.getDeleteTasks() != null));
        assertTrue(PrefsUtils.getDeleteTasks().getDeletePlayListTasks().contains(cloudId));
        // so is each of two songs removed from a cloud list
        PlayListCloudSync.removeMusicFromPlayList(999, 31);
        PlayListCloudSync.removeMusicFromPlayList(999, 32);
        assertTrue(waitFor(() -> PrefsUtils.getDeleteTasks().getDeleteMusicTasks().size() == 2));
        server = new StubServer(new java.io.File("stubs/server-data"));
        server.start(port);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        SyncManager.getInstance().syncOnNetworkAvailable(RuntimeEnvironment.getApplication());
        assertTrue(server.getLog().toString(), waitFor(() -> logged("mc_ids=" + cloudId)));
        assertTrue(server.getLog().toString(), waitFor(() -> logged("mp_ids=31") && logged("mp_ids=32")));
        // the sent deletes are not kept, and a later sync runs again
        assertTrue(waitFor(() -> PrefsUtils.getDeleteTasks() == null));
        int before = server.getLog().size();
        assertTrue(waitFor(() -> {
            SyncManager.getInstance().sync();
            return loggedSince(before, "music_cloud_cats");
        }));
        waitForQuiet(); // that sync ends before the logout below

        // logout restores the local lists kept at login
        LoginManager.getInstance().logout();
        assertTrue(waitFor(() -> !LoginManager.getInstance().isLoggedIn() && db.getPlayListDao().load(cloudOnly) == null));
        // the cloud lists go first, the kept ones come back after
        assertTrue(waitFor(() -> {
            boolean roadBack = false;
            for (PlayList p : db.getPlayListDao().loadAll()) roadBack |= "Road".equals(p.getPlayListName());
            return roadBack;
        }));
    }

    /** A stored song removal with no playlist delete beside it is replayed when the network is back, then cleared, and the regular sync follows. */
    @Test
    public void storedSongRemovalAloneIsReplayed() throws Exception {
        loginWithGoogle();
        waitForQuiet(); // the login's own sync ends first
        SyncManager.getInstance().addMusicTask(new DeleteTasks.DeleteMusicTask(999, 41));
        assertTrue(PrefsUtils.getDeleteTasks() != null);
        int before = server.getLog().size();
        SyncManager.getInstance().syncOnNetworkAvailable(RuntimeEnvironment.getApplication());
        assertTrue(server.getLog().toString(), waitFor(() -> loggedSince(before, "mp_ids=41")));
        assertTrue(waitFor(() -> PrefsUtils.getDeleteTasks() == null));
        int sent = before;
        while (!server.getLog().get(sent).contains("mp_ids=41")) sent++;
        int after = sent + 1;
        assertTrue(server.getLog().toString(), waitFor(() -> loggedSince(after, "GET /www.music-api.example/music/music_cloud_cats")));
    }
}
