/*
 * Shows a playlist page in a WebView and keeps the app's own player paused, so that the page does
 * the playing. onCreate first picks the URL, sets up a trigger controller for a fixed four-minute
 * Music, and rolls whether a back interstitial will be used. Only then does it configure the
 * WebView and load the page. The next button, the list sheet callback and pull to refresh all set
 * playlistUrl and go through onRefresh, which reloads only when the network is up. Leaving by back
 * or by the toolbar can display the preloaded ad and stop the trigger.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.raldeza.music.business.tracking.FirebaseTracker;

import java.io.File;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.manager.AdController;
import offline.music.songs.free.music.player.ads.manager.AdPresenter;
import offline.music.songs.free.music.player.base.BasePlayerActivity;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.binding.WebBrowserBinding;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundOnlineBottomFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.YouTubePlaylistManager;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.trigger.TriggerFactory;
import offline.music.songs.free.music.player.utils.trigger.TriggerStrategy;
import offline.music.songs.free.music.player.widget.SoundCompatWebView;

/**
 * YouTube activity
 */

public class SoundBrowseActivity extends BasePlayerActivity<WebBrowserBinding>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SoundOnlineBottomFragment.UrlCallback {
    /**
     * True only when the controller's shouldTrigger check passed in initPlayer. Every call that
     * reports music or start times to the controller is gated on it.
     */
    private boolean playerReady = false;
    /**
     * Decided once per creation by a random roll against a stored rate. When true, the
     * interstitial is requested early and displayed on exit.
     */
    private boolean showBackAd;
    private Music currentMusic;
    private TriggerStrategy playerController;
    private String playlistUrl;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_browse;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeAware = false;
        super.onCreate(savedInstanceState);

        // The URL and the controller must be ready before setupWebView, because setupWebView calls
        // refreshPage, which loads playlistUrl.
        loadPlaylistSource();
        setupWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();

        // Runs on every return to the screen, so the app player never plays over the page.
        if (playService != null) {
            playService.pauseOrStop();
        }

        // Restarts the controller's timing from now after each resume, but only for a controller
        // that passed shouldTrigger.
        if (playerReady && playerController != null) {
            playerController.setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
    }

    @Override
    public void onDestroy() {
        // playerReady is cleared before the reset, so stopPlayback reports nothing to the
        // controller once teardown has begun.
        if (playerController != null) {
            playerReady = false;
            playerController.reset();
            playerController = null;
        }
        AdPresenter.getInstance().close(R.array.play_banner_ad_ids);
        super.onDestroy();
        binding.webView.destroy();
        // Clears the shared playlist manager's source, using index 0 and no interactor, when this
        // screen goes away.
        YouTubePlaylistManager.getInstance().setSource(0, (PlayListInteractor) null);
    }


    @Override
    public void onBackPressedSupport() {
        // The ad is displayed only if onLockReleased chose to preload it.
        if (showBackAd) {
            AdController.getInstance().display(R.array.play_back_intervatial_ad_ids);
            FirebaseTracker.track(getApplicationContext(), "Play返回", "点击入口", "展示");
        }

        // Back walks the page history first. The activity closes, and the trigger stops, only when
        // the page has no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressedSupport();
            stopPlayback();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_list: {
                // A bottom sheet of playlist entries; the chosen URL comes back through
                // onUrlSelected.
                SoundOnlineBottomFragment fragment = SoundOnlineBottomFragment.newInstance();
                fragment.setListener(this);
                fragment.show(getSupportFragmentManager(), "");

                FirebaseTracker.track(getApplicationContext(), "YouTube网页版", "点击入口", "音乐列表");
                break;
            }
            case R.id.iv_next: {
                // Advances the shared playlist. Null means no entry is left, so a toast is shown
                // and the current page stays.
                String nextPlaylistUrl = YouTubePlaylistManager.getInstance().nextSongUrl();
                if (nextPlaylistUrl != null) {
                    playlistUrl = nextPlaylistUrl;
                    onRefresh();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                }

                FirebaseTracker.track(getApplicationContext(), "YouTube网页版", "点击入口", "下一曲");
                break;
            }
        }


    }

    @Override
    protected void onPlayServiceReady() {
        // The page plays by itself, so the app's own playback is paused once the service is bound.
        playService.pauseOrStop();
    }

    @Override
    protected ViewMode getPlayerMode() {
        return ViewMode.NONE;
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();

        // Cycles the WebView through pause and resume whenever the app's player starts, the same
        // pair of calls the activity lifecycle makes.
        binding.webView.onPause();
        binding.webView.onResume();
    }

    @Override
    public void onRefresh() {
        // Reloads at once, then clears the refresh spinner after 500 ms whatever the load
        // progress. The clear is posted on the WebView, so it runs on the UI thread.
        refreshPage();
        binding.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefresh.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void onUrlSelected(String url) {
        playlistUrl = url;
        onRefresh();
    }








    private void onLockReleased() {
        // The stored rate works as a probability. Math.random() lies in [0,1), so a rate of 1.0
        // always picks the ad, 0.25 picks it on about one exit in four, and 0 never does.
        double rate = PrefsUtils.getFloat("play_inner_times_rate", 1.0f);
        showBackAd = Math.random() < rate;
        if (showBackAd) {
            loadBackAd();
        }
    }

    private void loadBackAd() {
        AdController.getInstance().show(getApplicationContext(), R.array.play_back_intervatial_ad_ids);
        FirebaseTracker.track(getApplicationContext(), "Play返回", "点击入口", "请求");
    }


    /**
     * Reporting null music ends the tracked track. This is skipped when the controller never
     * became ready.
     */
    private void stopPlayback() {
        if (currentMusic != null && playerReady && playerController != null) {
            playerController.onMusicChanged(null, getApplicationContext());
        }
    }

    private void loadPlaylistSource() {
        Intent intent = getIntent();
        // The playlist manager's current entry wins. The intent extra is used only when the
        // manager has no current URL.
        String url = YouTubePlaylistManager.getInstance().currentSongUrl();
        if (url != null) {
            playlistUrl = url;
        } else {
            playlistUrl = intent.getStringExtra("KEY_YOUTUBE_PLAYLIST");
        }

        initPlayer();
        onLockReleased();
    }




    private void initPlayer() {
        currentMusic = new Music();
        // Only the duration is set, 240 * 1000 = 240 000 ms, before the Music is reported to the
        // controller.
        currentMusic.setDuration(240 * 1000);

        // Readiness is decided once, here. If shouldTrigger is false, nothing later reports to
        // this controller apart from the reset on destroy.
        playerController = TriggerFactory.getYtTrigger();
        playerReady = playerController.shouldTrigger(getApplicationContext());

        if (currentMusic != null && playerReady && playerController != null) {
            playerController.onMusicChanged(currentMusic, getApplicationContext());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Toolbar navigation closes the activity outright, unlike back, which first walks the page
        // history.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                if (showBackAd) {
                    AdController.getInstance().display(R.array.play_back_intervatial_ad_ids);
                    FirebaseTracker.track(getApplicationContext(), "Play返回", "点击入口", "展示");
                }
                finish();
            }
        });

        binding.webView.setOnScrollChangedCallback(new SoundCompatWebView.ScrollChangedCallback() {
            @Override
            public void onScrolled(int l, int t) {
                // Pull to refresh is enabled only at vertical scroll offset 0, so a downward drag
                // in mid-page scrolls the page instead of reloading it.
                if (t == 0) {
                    binding.swipeRefresh.setEnabled(true);
                } else {
                    binding.swipeRefresh.setEnabled(false);
                }
            }
        });

        // Initialize our own web view settings
        final WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        final File cacheDir = getCacheDir();
        // App cache is turned on only when a cache directory exists.
        if (cacheDir != null) {
            settings.setAppCachePath(cacheDir.getAbsolutePath());
            settings.setAppCacheEnabled(true);
        }

        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(false);

        final WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress of 100 hides the bar. Any lower value shows it again, so a new load
                // after a finished one brings the bar back.
                if (newProgress > 99) {
                    binding.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    binding.progressBar.setProgress(newProgress);
                    if (binding.progressBar.getVisibility() == View.INVISIBLE) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title falls back to a fixed label.
                binding.toolbar.setTitle(title == null ? "YouTube" : title);
            }
        };

        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        final WebViewClient webViewClient = new WebViewClient();

        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        refreshPage();

        binding.swipeRefresh.setOnRefreshListener(this);


        binding.nextButton.setOnClickListener(this);
        binding.listButton.setOnClickListener(this);

        // Next and list are hidden when the shared playlist has no songs.
        boolean has = YouTubePlaylistManager.getInstance().hasSongs();
        if (!has) {
            binding.nextButton.setVisibility(View.GONE);
            binding.listButton.setVisibility(View.GONE);
        }
    }


    private void refreshPage() {
        // When offline, the unload layout is shown and the current page is left as it is. When
        // online, that layout is hidden and playlistUrl is loaded.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            binding.unloadLayout.setVisibility(View.GONE);

            if (binding.webView != null) {
                binding.webView.loadUrl(playlistUrl);
            }
        } else {
            binding.unloadLayout.setVisibility(View.VISIBLE);
        }
    }
}
