/*
 * Runs the import of a user's YouTube playlists. It builds a YouTube client authorized with
 * OAuth2. startImport either asks for authorization or, once setImporting(true) has been called,
 * fetches the account's playlists off the main thread. The fetched lists appear in a selection
 * dialog, and the confirmed ones are stored through the repository and saved locally, after which
 * the first one is opened. The loading flag is cleared on each failure, cancel, empty result and
 * at the end of a successful import; nothing in this class sets it to true.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.youtube;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import offline.music.songs.free.music.player.net.ServerUrls;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.GooglePlayServicesUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class YouTubeImportManager {

    private com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential;
    private YouTube youtube;
    /**
     * The read-only and full YouTube scopes are requested together in one credential.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtube"};
    private YouTubeRepository repository;
    private Context context;
    private boolean loading;
    private String playListName;
    private ImportListener listener;
    /**
     * Chooses the branch in startImport: false requests authorization, true fetches the playlists.
     */
    private boolean importing;

    public YouTubeImportManager(Context context) {
        this.context = context;
        initServices();
    }

    /**
     * Two clients exist. This one carries the user's credential and is passed to fetchPlaylists,
     * while the repository builds its own client without a credential for its video queries.
     */
    private void initServices() {
        credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(
                context.getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
        HttpTransport transport = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
        com.google.api.client.json.gson.GsonFactory jsonFactory = com.google.api.client.json.gson.GsonFactory.getDefaultInstance();
        youtube = new YouTube.Builder(
                transport, jsonFactory, credential).setRootUrl(ServerUrls.resolve(YouTube.DEFAULT_ROOT_URL)).setApplicationName(context.getResources().getString(R.string.app_name)).build();
        repository = new YouTubeRepository();
    }

    public void startImport(final Fragment fragment) {
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        // This is checked first, so without Play Services neither authorization nor fetching is
        // attempted.
        if (!GooglePlayServicesUtils.isPlayServicesAvailable(fragment)) {
            GooglePlayServicesUtils.showErrorDialogIfNeeded(fragment.getActivity());
            setLoading(false);
        } else if (!importing) {
            // Only starts the authorization flow; a fetch happens on a later call, after
            // setImporting(true).
            requestAuthorization(fragment);
        } else {
            // The repository emits either a playlist list or the IOException it caught, so results
            // and those failures both arrive in onNext; onError sees only other errors.
            repository.fetchPlaylists(youtube).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onError(Throwable e) {
                    setLoading(false);
                    Toast.makeText(SoundMusicApplication.getInstance(), SoundMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(Object value) {
                    // This check comes before the generic Exception branch because this exception
                    // is itself an Exception; swapping them would show the failure toast instead
                    // of the consent screen.
                    if (value instanceof com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) {
                        GooglePlayServicesUtils.startResolutionForResult(
                                fragment, (com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) value);
                    } else if (value instanceof Exception) {
                        setLoading(false);
                        Toast.makeText(SoundMusicApplication.getInstance(), SoundMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed), Toast.LENGTH_SHORT).show();

                    } else if (value instanceof ArrayList<?>) {
                        // The repository builds an ArrayList of OnlinePlayList, which is what
                        // makes this unchecked cast hold.
                        List<OnlinePlayList> onlinePlayLists = (List<OnlinePlayList>) value;
                        if (onlinePlayLists.isEmpty()) {
                            setLoading(false);
                            Toast.makeText(context, R.string.dialog_youtube_import_empty, Toast.LENGTH_LONG).show();
                        } else {
                            showPlayListDialog(fragment.getActivity(), onlinePlayLists);
                        }
                    }
                }
            });
        }
    }

    private void showPlayListDialog(final Activity activity, final List<OnlinePlayList> playLists) {
        if (activity == null || activity.isFinishing()) return;
        DialogHelper.showImportPlaylistDialog(activity, playLists, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs as soon as the asynchronous import starts, so the preference flag and
                // onImportFinished fire even if the import later fails.
                importPlayLists(activity, filterChecked(playLists));
                PrefsUtils.putBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", true);
                if (null != listener) {
                    listener.onImportFinished();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only clears loading; nothing is imported.
                setLoading(false);
            }
        });
    }

    private List<OnlinePlayList> filterChecked(List<OnlinePlayList> playLists) {
        List<OnlinePlayList> onlinePlayLists = new ArrayList<>();
        for (OnlinePlayList playList : playLists) {
            // Entries flagged isAll are dropped even when they are checked.
            if (playList.checked && !playList.isAll) {
                onlinePlayLists.add(playList);
            }
        }

        return onlinePlayLists;
    }

    private void importPlayLists(final Activity activity, final List<OnlinePlayList> playLists) {
        if (activity == null || activity.isFinishing()) return;
        // An empty selection returns here, which is what lets onCompleted below call get(0).
        if (playLists.isEmpty()) return;

        repository.importPlaylists(playLists).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<List<OnlinePlayList>>() {
            @Override
            public void onNext(List<OnlinePlayList> onlinePlayLists) {
                super.onNext(onlinePlayLists);
                // The list holds the selected entries, with the row ids the repository filled in.
                DatabaseManager.getInstance().addAllOnlinePlaylists(onlinePlayLists);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Only the first selected playlist is opened; choosing three opens just the first
                // of them.
                playListName = playLists.get(0).getPlayListName();
                showImportedPlayList(activity, playLists.get(0));
                Toast.makeText(context, R.string.dialog_youtube_import_success, Toast.LENGTH_LONG).show();
                setLoading(false);
            }


            @Override
            public void onError(Throwable e) {
                setLoading(false);
                Toast.makeText(SoundMusicApplication.getInstance(), SoundMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showImportedPlayList(Activity activity, OnlinePlayList onlinePlayList) {
        if (activity == null || activity.isFinishing()) return;

        AppNavigator.openPlayList(activity, onlinePlayList);
    }

    /**
     * When true, startImport fetches playlists instead of requesting authorization.
     */
    public void setImporting(boolean importing) {
        this.importing = importing;
    }

    public com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential getCredential() {
        return credential;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    private void requestAuthorization(Fragment fragment) {
        GooglePlayServicesUtils.startResolution(fragment, credential);
    }

    public void setListener(ImportListener listener) {
        this.listener = listener;
    }

    public interface ImportListener {
        void onImportFinished();
    }
}
