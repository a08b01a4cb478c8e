/*
 * Static helpers that open screens inside the app and hand off to external apps. In-app pages
 * mostly follow one pattern: build a Bundle of arguments, resolve an Activity from the given
 * Context with ColorUtils.findActivity, and push the fragment onto SoundMainActivity when that is
 * the host. Any other host, or no Activity at all, goes through openBannerFragment, which wraps
 * the fragment class and Bundle into an Intent for SoundBannerActivity. Browser pages go to
 * SoundBrowseActivity, and some of them first hand data to the YouTubePlaylistManager singleton,
 * so that data is in place before the activity starts. External targets (Play Store, other apps,
 * system settings, YouTube) are mostly wrapped so that a failed launch is swallowed or checked for
 * before starting.
 */
package offline.music.songs.free.music.player.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundLocalDetailActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundPlayListDetailActivity;
import offline.music.songs.free.music.player.musicstore.fragment.SoundOnlineArtistFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundOnlineArtistListFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.activity.SoundBrowseActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundOnlineMusicContentActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundOnlineSecondListActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundYoutubePlayListFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.YouTubePlaylistManager;
import offline.music.songs.free.music.player.ui.search.fragment.PlayListActivity;
import offline.music.songs.free.music.player.ui.search.fragment.SoundSearchActivity;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;

/**
 * 常用的页面跳转方法，包括应用内页面和外部应用，直接供外部调用
 */
public class AppNavigator {

    /**
     * NEW_TASK is always set, so this works from a non-Activity Context such as the application.
     * The URL travels under the playlist extra key whatever kind of page it is.
     */
    public static void openBrowseActivity(Context context, String url) {
        Intent intent = new Intent(context, SoundBrowseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_YOUTUBE_PLAYLIST", url);
        context.startActivity(intent);
    }

    /**
     * Starts in the caller's own task without NEW_TASK, so the result for requestCode comes back
     * to this Activity. openYoutubeVideo uses this as its fallback with code 1009.
     */
    public static void openBrowseActivityForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, SoundBrowseActivity.class);
        intent.putExtra("KEY_YOUTUBE_PLAYLIST", url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Stores source and interactor in the YouTubePlaylistManager singleton before the launch, and
     * sets no URL extra. NEW_TASK is added only when no Activity can be found behind the context,
     * because starting an activity from a non-Activity Context needs it.
     */
    public static void openBrowseWithCallback(Context context, int source, PlayListInteractor playListInteractor) {
        YouTubePlaylistManager.getInstance().setSource(source, playListInteractor);
        Intent intent = new Intent(context, SoundBrowseActivity.class);
        if (null == ColorUtils.findActivity(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same launch as openBrowseWithCallback, but hands a song list for the given source to the
     * singleton instead of a callback.
     */
    public static void openBrowseWithEntities(Context context, int source, List<MusicEntity> songs) {
        YouTubePlaylistManager.getInstance().setSongs(source, songs);
        Intent intent = new Intent(context, SoundBrowseActivity.class);
        if (null == ColorUtils.findActivity(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns quietly on a null context. secondType must be non-null, since its title is read at
     * once.
     */
    public static void openOnlineSecondList(final Context context, OnlineSecondType secondType) {
        if (context == null) return;

        final Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE_CONTENT_ACTIVITY", secondType.getTitle());
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", secondType);

        // If the context resolves to SoundMainActivity, the list opens as a fragment on its stack.
        // Any other host, or none, gets a separate SoundBannerActivity holding the same fragment
        // class and the same Bundle.
        final Activity rootActivity = ColorUtils.findActivity(context);
        if (rootActivity instanceof SoundMainActivity) {
            ((SoundMainActivity) rootActivity).start(SoundOnlineSecondListActivity.newInstance(bundle));
        } else {
            openBannerFragment(context, SoundOnlineSecondListActivity.class, bundle);
        }
    }

    /**
     * Works like openOnlineSecondList but for one OnlineTypeData entry. The count extra is always
     * written as 0.
     */
    public static void openOnlineMusicContent(final Context context, OnlineMusicBean.OnlineTypeData typeData) {
        if (context == null) return;

        final Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE_CONTENT_ACTIVITY", typeData.getTitle());
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", typeData);
        bundle.putInt("KEY_SHEILD_COUNT_ACTIVITY", 0);

        final Activity rootActivity = ColorUtils.findActivity(context);
        if (rootActivity instanceof SoundMainActivity) {
            ((SoundMainActivity) rootActivity).start(SoundOnlineMusicContentActivity.newInstance(bundle));
        } else {
            openBannerFragment(context, SoundOnlineMusicContentActivity.class, bundle);
        }
    }

    /**
     * No arguments are needed, so the banner path passes a null Bundle and openBannerFragment
     * leaves the bundle extra out.
     */
    public static void openOnlineArtistList(final Context context) {
        if (context == null) return;

        final Activity rootActivity = ColorUtils.findActivity(context);
        if (rootActivity instanceof SoundMainActivity) {
            ((SoundMainActivity) rootActivity).start(new SoundOnlineArtistListFragment());
        } else {
            openBannerFragment(context, SoundOnlineArtistListFragment.class, null);
        }
    }

    /**
     * The two paths deliver the artist differently: through newInstance in the main-activity case,
     * and as a Serializable under "DATA" in the banner case.
     */
    public static void openOnlineArtist(final Context context, Artist2 artist2) {
        if (context == null) return;

        final Activity rootActivity = ColorUtils.findActivity(context);
        if (rootActivity instanceof SoundMainActivity) {
            ((SoundMainActivity) rootActivity).start(SoundOnlineArtistFragment.newInstance(artist2));
        } else {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("DATA", artist2);
            openBannerFragment(context, SoundOnlineArtistFragment.class, bundle);
        }
    }

    /**
     * Opens the playlist with fromType 0, then starts the native ad requests with the application
     * context. context must be non-null here, because its application context is read after the
     * open call returns.
     */
    public static void openOnlineTypeList(final Context context, OnlineSecondType secondType, Integer currentItem) {
        openYoutubePlayList(context, secondType, currentItem, 0);

        loadPlaylistNativeAds(context.getApplicationContext());
    }

    public static void openYoutubePlayList(final Context context, OnlineSecondType secondType, Integer currentItem, int fromType) {
        if (context == null) return;

        // Arguments come from buildSecondTypeBundle, so both host paths carry the same keys.
        final Bundle bundle = buildSecondTypeBundle(secondType, currentItem, fromType);

        final Activity rootActivity = ColorUtils.findActivity(context);
        if (rootActivity instanceof SoundMainActivity) {
            ((SoundMainActivity) rootActivity).start(SoundYoutubePlayListFragment.newInstance(bundle));
        } else {
            openBannerFragment(context, SoundYoutubePlayListFragment.class, bundle);
        }
    }

    /**
     * putInt unboxes currentItem, so a null Integer throws NullPointerException. The stored type
     * name is the runtime subclass's simple name, not that of the declared parameter type.
     */
    public static Bundle buildSecondTypeBundle(OnlineSecondType secondType, Integer currentItem, int fromType) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", secondType);
        bundle.putInt("KEY_LIST_POSITION_ACTIVITY", currentItem);
        bundle.putInt("KEY_UI_TYPE", fromType);
        bundle.putString("Second_MUSIC_Type", secondType.getClass().getSimpleName());

        return bundle;
    }

    /**
     * Makes four show calls with different ad id arrays and one shared layout. Only a true result
     * from the first call is reported to Firebase; the other three run regardless of what it
     * returned.
     */
    public static void loadPlaylistNativeAds(Context context) {
        if (NativeAdPresenter.getInstance().show(context, R.array.playlist_item_native_ad_ids, R.layout.playlist_item_ads_layout)) {
            FirebaseTracker.track(context, "原生广告playlist01", "点击入口", "请求");
        }
        NativeAdPresenter.getInstance().show(context, R.array.playlist_second_native_ad_ids, R.layout.playlist_item_ads_layout);
        NativeAdPresenter.getInstance().show(context, R.array.playlist_three_native_ad_ids, R.layout.playlist_item_ads_layout);
        NativeAdPresenter.getInstance().show(context, R.array.playlist_four_native_ad_ids, R.layout.playlist_item_ads_layout);
    }

    /**
     * A null or empty name leaves the type-name key out, so the search screen then receives an
     * empty Bundle.
     */
    public static void openSearch(final Context context, String name) {
        if (context == null) return;

        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(name)) {
            bundle.putString("KEY_YOUTUBE_TYPENAME", name);
        }

        final Activity rootActivity = ColorUtils.findActivity(context);
        if (rootActivity instanceof SoundMainActivity) {
            ((SoundMainActivity) rootActivity).start(SoundSearchActivity.newInstance(bundle));
        } else {
            openBannerFragment(context, SoundSearchActivity.class, bundle);
        }
    }

    /**
     * If the Play Store app has a launch intent, the market-scheme link is sent straight to its
     * named activity. Otherwise the web details page opens only when some app can resolve it. Any
     * exception, such as a missing activity, is swallowed, so the call may do nothing.
     */
    public static void openPlayStoreDetail(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (isPackageInstalled(context, "com.android.vending")) {
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                context.startActivity(intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A missing package or a failed start ends silently, because ActivityNotFoundException and
     * NullPointerException are both caught.
     */
    public static void launchApp(final Context context, String packageName) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (ActivityNotFoundException | NullPointerException ignored) {
        }
    }

    /**
     * A package counts as installed only if it has a launch intent, so an installed package with
     * no launcher entry reports false. Any PackageManager error also yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // 查询该应用的启动Intent
            return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The system picks the handler for the URI. If no app handles it, the exception is swallowed
     * and nothing opens.
     */
    public static void openUri(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Prefers the YouTube app through the vnd.youtube scheme, and otherwise falls back to the
     * in-app browser with a watch-page address. Both paths use request code 1009, so
     * onActivityResult sees the same code either way.
     */
    public static void openYoutubeVideo(Activity activity, String videoId) {
        if (isPackageInstalled(activity, "com.google.android.youtube")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            activity.startActivityForResult(intent, 1009);
        } else {
            openBrowseActivityForResult(activity, "http://www.youtube.com/watch?v=" + videoId,
                    1009);
        }
    }

    /**
     * Local PlayList objects open the detail page with no network check. Any other IPlayList needs
     * a BaseActivity host and a network connection; when offline it shows a long toast and stops.
     */
    public static void openPlayList(Activity activity, IPlayList iPlayList) {
        if (iPlayList instanceof PlayList) {
            openPlayListDetail(activity, (PlayList) iPlayList);
        } else {
            if (activity instanceof BaseActivity) {
                if (!NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance())) {
                    Toast.makeText(activity, activity.getResources().getText(R.string.no_network)
                            , Toast.LENGTH_LONG).show();
                    return;
                }
                final Bundle bundle = new Bundle();
                bundle.putParcelable("PLAY_LIST_DATA", iPlayList);
                ((BaseActivity) activity).start(PlayListActivity.newInstance(bundle));
            } else {
                // Hosts that are not a BaseActivity only log this message and open nothing.
                Logger.debug("TAG", "activity must instanceof BaseActivity");
            }
        }
    }

    /**
     * Launches from the application instance, hence NEW_TASK. The package URI is a fixed string
     * rather than being read from a Context.
     */
    public static void openAppSettings() {
        Uri packageUri = Uri.parse("package:offline.music.songs.free.music.player");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SoundMusicApplication.getInstance().startActivity(intent);
    }

    /**
     * Only a BaseActivity host can push the fragment, so any other Activity just logs and opens
     * nothing.
     */
    public static void openPlayListDetail(Activity activity, PlayList playList) {
        if (activity instanceof BaseActivity) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("PLAY_LIST_DATA", playList);
            ((BaseActivity) activity).start(SoundPlayListDetailActivity.newInstance(bundle));
        } else {
            Logger.debug("TAG", "activity must instanceof BaseActivity");
        }
    }

    /**
     * The local Artist goes under the same PLAY_LIST_DATA key that the playlist pages use.
     */
    public static void openLocalArtist(Activity activity, Artist artist2) {
        if (activity instanceof BaseActivity) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("PLAY_LIST_DATA", artist2);
            ((BaseActivity) activity).start(SoundLocalDetailActivity.newInstance(bundle));
        } else {
            Logger.debug("TAG", "activity must instanceof BaseActivity");
        }
    }

    /**
     * Checks the given Activity itself for SoundMainActivity, without resolving it through
     * ColorUtils.
     */
    public static void openLikePage(final Activity activity) {
        if (activity == null) return;

        if (activity instanceof SoundMainActivity) {
            ((SoundMainActivity) activity).start(new SoundLikeActivity());
        } else {
            openBannerFragment(activity, SoundLikeActivity.class, null);
        }
    }

    /**
     * Wraps the single song in a one-element list, so single and bulk adds share
     * openPlaylistSelectFragment.
     */
    public static void openAddToPlaylist(Activity activity, Music music) {
        ArrayList<Music> musicList = new ArrayList<>();
        musicList.add(music);
        openPlaylistSelectFragment(activity, musicList);
    }

    /**
     * Always uses the banner host, even when called from SoundMainActivity.
     */
    public static void openPlaylistSelectFragment(Activity activity, ArrayList<Music> musics) {
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("MUSIC_KEY", musics);

        openBannerFragment(activity, SoundPlayListSelectFragment.class, bundle);
    }

    /**
     * Passes the fragment Class itself as a Serializable extra for SoundBannerActivity to read,
     * with the args Bundle nested under its own key. When an Activity is found, the page starts in
     * that Activity's task. Otherwise NEW_TASK is added so a non-Activity Context can launch it.
     */
    public static void openBannerFragment(Context context,
                                          Class<? extends BaseFragment> fragment, Bundle bundle) {
        Intent intent = new Intent(context, SoundBannerActivity.class);
        intent.putExtra("FRAGMENT_OPEN", fragment);
        if (bundle != null) {
            intent.putExtra("FRAGMENT_BUNDLE", bundle);
        }

        Activity activity = ColorUtils.findActivity(context);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Chooses the host from the application's bottom activity rather than from the context. A live
     * SoundMainActivity reuses a shown instance of the fragment class by passing args to
     * onNewBundle, or else pushes a new one. A missing, finishing or destroyed host, or any other
     * activity type, falls back to the banner activity.
     */
    public static void showFragment(Context context, Class<? extends BaseFragment> fragment, Bundle args) {
        Activity activity = SoundMusicApplication.getInstance().getBottomActivity();
        if (activity == null || !(activity instanceof SoundMainActivity)
                || activity.isFinishing() || activity.isDestroyed()) {
            openBannerFragment(context, fragment, args);
        } else {
            final SoundMainActivity mainActivity = (SoundMainActivity) activity;
            BaseFragment target = mainActivity.findFragment(fragment);
            // An existing instance that is detached or hidden counts as absent, so a fresh
            // fragment is started rather than the old one being revived.
            if (target == null || !target.isAdded() || target.isHidden()) {
                target = createFragment(fragment, args);
                if (target != null) {
                    mainActivity.start(target);
                }
            } else {
                // With null args, a visible existing fragment is left unchanged.
                if (args != null) {
                    target.onNewBundle(args);
                }
            }
        }
    }

    /**
     * Reflection needs a public no-argument constructor. Any failure is logged and null is
     * returned, which showFragment treats as nothing to start.
     */
    private static BaseFragment createFragment(Class<? extends BaseFragment> fragment, Bundle args) {
        BaseFragment target = null;
        try {
            target = fragment.newInstance();
            if (args != null) {
                target.setArguments(args);
            }
        } catch (Exception e) {
            Logger.debug("TAG", e.toString());
        }

        return target;
    }

    /**
     * Links that start with the AppsFlyer host, or contain appsflyer in any case, are opened
     * directly as URIs with no NEW_TASK and no error handling. Anything else is treated as a
     * package name for the Play Store page. link must be non-null.
     */
    public static void openLink(Context context, String link) {
        if (link.startsWith("https://app.appsflyer.com") || link.toLowerCase().contains("appsflyer")) {
            Uri intentUri = Uri.parse(link);
            context.startActivity(new Intent(Intent.ACTION_VIEW, intentUri));
        } else {
            openPlayStoreDetail(context, link);
        }
    }

    /**
     * CLEAR_TASK combined with NEW_TASK clears the task before the start, leaving
     * SoundMainActivity as its only activity, so Back does not return to earlier screens.
     */
    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, SoundMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
