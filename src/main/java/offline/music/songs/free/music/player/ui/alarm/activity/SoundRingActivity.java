/*
 * Lets the user pick an alarm sound from a local-music tab and a system-ring tab, previewing it
 * through a bound AlarmService. onViewCreated builds both tab fragments and gives each a
 * RingPresenter over one shared SystemRingRepository. It then binds the service and starts
 * listening for the preview TextureView. Each tab reports when its list is ready; once both have,
 * tryStartPlayback selects the ring matching the path passed in, or falls back to the first entry.
 * The surface is handed to the service once both it and a texture exist, whichever comes last, and
 * on back the selected ring goes to the caller under "KEY_RING_MODEL".
 */
package offline.music.songs.free.music.player.ui.alarm.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.AlarmRingBinding;
import offline.music.songs.free.music.player.service.AlarmPlaybackListener;
import offline.music.songs.free.music.player.service.AlarmService;
import offline.music.songs.free.music.player.ui.alarm.adapter.AlarmPagerAdapter;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.ui.alarm.fragment.SoundRingLocalFragment;
import offline.music.songs.free.music.player.ui.alarm.fragment.SoundRingSystemFragment;
import offline.music.songs.free.music.player.ui.alarm.mvp.RingPresenter;
import offline.music.songs.free.music.player.ui.alarm.mvp.SystemRingRepository;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;

/**
 * 铃声选择
 */
public class SoundRingActivity extends BaseFragment<AlarmRingBinding> implements ServiceConnection, AlarmPlaybackListener,
        SoundRingLocalFragment.OnRingsChangedListener, SoundRingSystemFragment.SelectionListener {

    /**
     * Order is local then system, so pager index 0 is the local tab and 1 the system tab.
     */
    private List<Fragment> fragments;
    private List<String> titles = new ArrayList<>();
    /**
     * Ring URL passed in by the caller, matched against both lists once they are ready.
     */
    private String path = "";
    /**
     * Tab index to open at start, read from "KEY_PAGER".
     */
    private int pager = 0;

    private SoundRingLocalFragment localFragment;
    private SoundRingSystemFragment systemFragment;
    private AlarmService alarmService;
    /**
     * True from the bind request until unbind, so onDestroy unbinds once even if the service never
     * connected.
     */
    private boolean serviceBound;
    /**
     * systemReady and localReady are set by each tab's callback; ring selection waits for both.
     */
    private boolean systemReady;
    private boolean localReady;
    private AlarmPagerAdapter pagerAdapter;
    /**
     * Last available preview texture, kept so it can be attached when the service connects later;
     * null after the texture is destroyed.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Static, so shared by all instances; reset to false on each setup.
     */
    public static boolean isSetupDone = false;

    public static SoundRingActivity newInstance(String path, int pager) {
        SoundRingActivity fragment = new SoundRingActivity();
        Bundle bundle = new Bundle();
        // A null path is stored as null, and getString then returns null rather than the ""
        // default.
        bundle.putString("KEY_PATH", path);
        bundle.putInt("KEY_PAGER", pager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ring;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            pop();
            return;
        }
        path = bundle.getString("KEY_PATH");
        pager = bundle.getInt("KEY_PAGER", 0);
        SystemRingRepository repository = new SystemRingRepository(getAppContext());
        // Reuses tab fragments already in the fragment manager, such as after recreation, instead
        // of adding duplicates.
        systemFragment = findFragment(SoundRingSystemFragment.class);
        if (systemFragment == null) {
            systemFragment = SoundRingSystemFragment.newInstance();
        }
        localFragment = findFragment(SoundRingLocalFragment.class);
        if (localFragment == null) {
            localFragment = SoundRingLocalFragment.newInstance();
        }

        fragments = new ArrayList<>();
        fragments.add(localFragment);
        fragments.add(systemFragment);
        titles.add(getString(R.string.ring_local_music));
        titles.add(getString(R.string.ring_system_music));
        binding.ringTabs.setupWithViewPager(binding.ringViewPager);
        pagerAdapter = new AlarmPagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.ringViewPager.setAdapter(pagerAdapter);

        // The presenters are not stored here; each is built with its view and the shared
        // repository.
        new RingPresenter(localFragment, repository);
        new RingPresenter(systemFragment, repository);
        systemFragment.setSelectionListener((SoundRingSystemFragment.SelectionListener) this);
        localFragment.setListener((SoundRingLocalFragment.OnRingsChangedListener) this);
        // Opens the tab given by the caller; for example, pager 1 shows the system list.
        binding.ringViewPager.setCurrentItem(pager);

        Intent bindIntent = new Intent(getAppContext(), AlarmService.class);
        // The service is bound on the application context. It is unbound in onDestroy whenever a
        // bind was requested.
        getAppContext().bindService(bindIntent, this, Context.BIND_AUTO_CREATE);
        serviceBound = true;
        // Reset on every setup of this screen.
        isSetupDone = false;

        setupSurfaceListener();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding restores the default banner backgrounds; showing again reapplies the background
        // tint.
        if (hidden) {
            ThemeManager.getInstance().resetBannerBackgrounds();
        } else {
            int color = ContextCompat.getColor(getAppContext(), R.color.colorBackground);
            ThemeManager.getInstance().updateBannerAlpha(color);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // A local selection wins over a system one; if both are null, null is still returned with
        // RESULT_OK, and the editor ignores a null model.
        SoundRingModel model = localFragment.getSelectedRing();
        if (model == null) {
            model = systemFragment.getSelectedModel();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_RING_MODEL", model);
        setFragmentResult(Activity.RESULT_OK, bundle);
        return super.onBackPressedSupport();
    }

    @Override
    public void onRingsChanged() {
        // Local list reported ready; selection proceeds only if the system list is ready too.
        localReady = true;
        tryStartPlayback();
    }

    @Override
    public void onSelectionChanged() {
        systemReady = true;
        tryStartPlayback();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only this service's LocalBinder is used; a texture that appeared before the connection
        // is attached now.
        if (service instanceof AlarmService.LocalBinder) {
            alarmService = ((AlarmService.LocalBinder) service).getService();
            alarmService.setPlaybackListener(this);
            attachSurface(surfaceTexture);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears the reference so attachSurface and setPlayback do nothing until the service
        // reconnects.
        alarmService = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback only if a connection was made, and unbinds whenever a bind was requested.
        if (alarmService != null) {
            alarmService.stopPlayback();
            alarmService.setPlaybackListener(null);
        }
        if (serviceBound) {
            getAppContext().unbindService(this);
            serviceBound = false;
        }
    }

    @Override
    public void onPlayerReady() {
        // Attaches the saved texture again each time the player reports ready.
        attachSurface(surfaceTexture);
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    private void setupSurfaceListener() {
        binding.alarmTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceTexture = surface;
                attachSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the texture; the field is cleared so
                // it is not handed to the service again.
                surfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Needs both a service and a texture; each call wraps the texture in a new Surface.
     */
    private void attachSurface(SurfaceTexture surface) {
        if (alarmService != null && surface != null) {
            alarmService.setSurface(new Surface(surface));
        }
    }

    /**
     * Once both lists are loaded, selects the ring matching the current path,
     * or else the first available one.
     */
    private void tryStartPlayback() {
        // Example: if the local list reports first, localReady is true but systemReady is false,
        // so this returns; the later system callback runs the selection.
        if (!systemReady || !localReady) {
            return;
        }
        // Tries a local match, then a system match, then the first local ring, then the first
        // system ring, stopping at the first success.
        if (localFragment.selectRingByUrl(path)) {
            return;
        }
        if (systemFragment.selectSoundByPath(path)) {
            return;
        }
        if (localFragment.selectFirstRing()) {
            return;
        }
        systemFragment.selectFirst();
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onPlayerCompleted() {

    }


    /**
     * Does nothing until the service is connected; the texture view is shown only when loop is
     * true, and video picks playUri over playPath.
     */
    public void setPlayback(boolean video, String path, boolean loop) {
        if (alarmService == null) {
            return;
        }
        binding.alarmTexture.setVisibility(loop ? View.VISIBLE : View.GONE);
        if (video) {
            alarmService.playUri(path);
        } else {
            alarmService.playPath(path);
        }
    }

    @Override
    public void onPlayerError() {

    }
}
