/*
 * Plays a short burst of animated music notes, then slides in a card that recommends one song from
 * the local database, with buttons to play it, show another one, or close the card. When the view
 * is created, the card is sized to the screen and a 150 ms tick stream starts. Each tick adds a
 * note, and the card slides in partway through the burst. Starting the stream also runs
 * dispatchMode, which posts a mode to modeHandler. The handler saves that mode and runs one of
 * three database loaders, which fall back from search or cached songs to local songs and then to
 * an empty state. The subscription, currentMusic and the screen metrics are shared by the
 * lifecycle callbacks, the click handling and the animations.
 */
package offline.music.songs.free.music.player.mainpage.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.binding.FragmentRecommendBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.search.fragment.SoundSearchActivity;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundLocalFragment;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class RecommendMusicFragment extends BasePlayerFragment<FragmentRecommendBinding> implements
        View.OnClickListener {

    @Override
    protected void onPlayServiceReady() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls onImportFinished before startNoteAnimation because startNoteAnimation reads
     * screenWidth. random is assigned afterwards but is still ready in time: the first tick
     * arrives 150 ms later and is delivered on the main thread, so it cannot run before this
     * method returns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onImportFinished();
        startNoteAnimation();

        random = new Random();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs the note sequence again if it was ended part way by onStop.
        if (noteSequenceInterrupted) {
            noteSequenceInterrupted = false;
            startNoteAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (subscription != null) {
            // The flag is true only when the sequence was still running, meaning the tick limit
            // had not been reached. A sequence that had already finished is not replayed.
            noteSequenceInterrupted = !subscription.isUnsubscribed();
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The click listeners are attached to closeButton, againButton and playAddButton in
        // onImportFinished.
        switch (v.getId()) {
            case R.id.gift_close:
                hideCard(null);
                break;
            case R.id.gift_again_btn:
                // currentMusic is null both before any loader has delivered a song and after
                // showMode(NO_SONG) clears it. In either case this button opens search instead of
                // picking another song.
                if (currentMusic == null) {
                    start(new SoundSearchActivity());
                    Map<String, String> params = new HashMap<>();
                    params.put("事件名称", "歌曲推荐附加功能点击");
                    params.put("点击入口", "搜索音乐");
                    FirebaseTracker.trackGroup(getAppContext(),
                            "歌曲推荐附加功能弹出", params);
                } else {
                    // This has an effect only after the previous sequence has ended, because
                    // startNoteAnimation does nothing while the subscription is live. When it
                    // runs, it hides the card off-screen and loads the next recommendation.
                    startNoteAnimation();
                }
                break;
            case R.id.play_add_btn:
                if (playService == null) {
                    hideCard(null);
                    return;
                }

                if (currentMusic != null) {
                    List<Music> list = playService.getPlayList();

                    // A song already in the queue is played at its existing index instead of being
                    // inserted again. The else branch is also taken when the list is null.
                    if (list != null && !list.contains(currentMusic)) {
                        if (MusicUtils.isPlayable((MusicEntity) currentMusic)) {
                            playService.insertBeforeCurrent(currentMusic);
                        } else {
                            // A song that cannot be played directly is opened as a mobile web
                            // page, with its path used as the video id.
                            AppNavigator.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + currentMusic.getPath());
                        }
                    } else {
                        int position = playService.indexOfMusic(list, currentMusic);
                        playService.playAt(position);
                    }

                    // The player screen is launched only after the card has slid out and the
                    // fragment has been popped.
                    hideCard(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayActivity.launch(getActivity());
                        }
                    });

                } else {
                    start(new SoundLocalFragment());
                    Map<String, String> params = new HashMap<>();
                    params.put("事件名称", "歌曲推荐附加功能点击");
                    params.put("点击入口", "添加音乐");
                    FirebaseTracker.trackGroup(getAppContext(),
                            "歌曲推荐附加功能弹出", params);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The card is slid out only while the note sequence is still running. The back press is
        // passed on to the base class either way.
        if (subscription != null && !subscription.isUnsubscribed()) {
            slideOutCard(null);
        }

        return super.onBackPressedSupport();
    }

    private void startNoteAnimation() {
        // The guard stops two tick streams from running at once, which would double the notes and
        // slide the card in twice.
        if (subscription == null || subscription.isUnsubscribed()) {
            // Clearing the cover and moving the card a full screen width to the left hides the
            // previous recommendation until the new card slides in.
            binding.coverImage.setImageResource(0);
            binding.cardLayout.setTranslationX(-screenWidth);
            // one note every 150 ms; the card slides in at tick 16 and the notes stop after tick 20
            subscription = Observable.interval(150L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Long>() {
                        @Override
                        public void onNext(Long tick) {
                            super.onNext(tick);

                            spawnNote();

                            // interval emits tick n after (n+1)×150 ms. Tick 16 therefore arrives
                            // about 2550 ms after the start. Ticks 0 to 21 each spawn a note, 22
                            // notes in all, because the check below runs after spawnNote.
                            if (tick == 16) {
                                slideInCard();
                            }

                            if (tick > 20) {
                                subscription.unsubscribe();
                            }
                        }
                    });
            // Loading starts at the same time as the notes, so the song is normally ready by the
            // time the card slides in.
            dispatchMode();
        }
    }

    private void slideInCard() {
        // The animation starts from minus the card's own measured width, not from -screenWidth.
        // With an 80% wide card, the card first jumps to the right by 20% of the screen and then
        // eases in to 0.
        ObjectAnimator icardAni = ObjectAnimator.ofFloat(binding.cardLayout,
                "translationX", -binding.cardLayout.getWidth(), 0);
        icardAni.setInterpolator(new DecelerateInterpolator());
        icardAni.setDuration(500);
        icardAni.start();
    }

    private void slideOutCard(AnimatorListenerAdapter listener) {
        // The card moves from its resting position to one full screen width to the right, off the
        // right edge. The listener runs when this movement ends.
        ObjectAnimator icardAni = ObjectAnimator.ofFloat(binding.cardLayout,
                "translationX", 0, DisplayUtils.getScreenWidth());
        icardAni.setInterpolator(new DecelerateInterpolator());
        icardAni.setDuration(500);
        if (listener != null) {
            icardAni.addListener(listener);
        }
        icardAni.start();
    }

    private void onImportFinished() {
        ViewGroup.LayoutParams cardParams = binding.cardLayout.getLayoutParams();
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
        iconSize = DisplayUtils.dpToPx(36.0F);
        // Modifies the existing params object in place. For example, a 1080×1920 screen gives a
        // card of 864×1209 px, because the products are truncated.
        cardParams.width = (int) (screenWidth * .8f);
        cardParams.height = (int) (screenHeight * .63f);

        binding.closeButton.setOnClickListener(this);
        binding.againButton.setOnClickListener(this);
        binding.playAddButton.setOnClickListener(this);
    }

    private void spawnNote() {
        final ImageView noteView = new ImageView(getContext());
        noteView.setImageResource(noteIcons[random.nextInt(noteIcons.length)]);
        noteView.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        binding.noteContainer.addView(noteView);
        // The horizontal travel ranges from 0.2 to 1.2 screen widths; on a 1080 px screen that is
        // 216 to 1296 px.
        float distance = (float) (screenWidth * Math.random() + screenWidth * .2f);
        ObjectAnimator noteHorAni = ObjectAnimator.ofFloat(noteView,
                "translationX", -iconSize, distance);
        noteHorAni.setInterpolator(new DecelerateInterpolator());
        noteHorAni.setDuration(800);
        noteHorAni.start();

        // The note starts 1 to 2 times the horizontal distance below its origin and rises to
        // -iconSize. The horizontal motion decelerates while the vertical motion accelerates, so
        // over the shared 800 ms the note follows a curved path.
        ObjectAnimator noteVerAni = ObjectAnimator.ofFloat(noteView, "translationY",
                (float) (distance * (1.0 + Math.random())), -iconSize);
        noteVerAni.setInterpolator(new AccelerateInterpolator());
        noteVerAni.setDuration(800);
        noteVerAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each note removes itself when its vertical animation ends, so the container does
                // not keep views from earlier bursts.
                binding.noteContainer.removeView(noteView);
            }
        });
        noteVerAni.start();
    }

    //1.拿搜索的歌
    //2.拿本地缓存已经下载的歌
    //3.拿本地的歌
    protected enum RecommendMode {
        /**
         * Each value equals its ordinal. The stored "type_mode" integer and Message.what are
         * turned back into a mode through values()[n], so the declaration order must not change.
         */
        SEARCH_MODE(0),
        LOCAL_MODE(1),
        CACHE_MODE(2),
        NO_SONG(3);

        private int value;

        RecommendMode(int value) {
            this.value = value;
        }
    }

    private void updateMode() {
        // noNetwork is set from the negated AppSettings.isUpdateRequired result, and searchEnabled
        // from network availability.
        boolean noLocalMusic = !AppSettings.isUpdateRequired(getAppContext());
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getAppContext());
        // Defaults to SEARCH_MODE. A stored value outside 0 to 3 would make the values() lookup
        // below throw.
        int typeMode = PrefsUtils.getInt("type_mode", RecommendMode.SEARCH_MODE.value);
        RecommendMode mode = RecommendMode.values()[typeMode];

        noNetwork = noLocalMusic;
        searchEnabled = isNetworkAvailable;

        switch (mode) {
            case SEARCH_MODE:
                currentMode = RecommendMode.SEARCH_MODE;
                break;
            case LOCAL_MODE:
                currentMode = RecommendMode.LOCAL_MODE;
                break;
            // A saved NO_SONG state is not repeated. The next showing starts again from search.
            case NO_SONG:
                currentMode = RecommendMode.SEARCH_MODE;
                break;
            case CACHE_MODE:
                // For example, with a saved CACHE_MODE and noLocalMusic true, currentMode becomes
                // SEARCH_MODE. With noLocalMusic false it stays CACHE_MODE.
                if (noLocalMusic) {
                    currentMode = RecommendMode.SEARCH_MODE;
                } else {
                    currentMode = RecommendMode.CACHE_MODE;
                }
                break;
        }
    }

    /**
     * msg.what holds a RecommendMode value. Each case saves its mode to "type_mode" before
     * loading, so the next showing begins from the last source that was tried, including any
     * fallback reached below.
     */
    private Handler modeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (RecommendMode.values()[msg.what]) {
                case SEARCH_MODE:
                    PrefsUtils.putInt("type_mode", RecommendMode.SEARCH_MODE.value);
                    loadSearchMusic();
                    break;
                case CACHE_MODE:
                    PrefsUtils.putInt("type_mode", RecommendMode.CACHE_MODE.value);
                    loadCachedMusic();
                    break;
                case LOCAL_MODE:
                    PrefsUtils.putInt("type_mode", RecommendMode.LOCAL_MODE.value);
                    loadLocalMusic();
                    break;
                case NO_SONG:
                    PrefsUtils.putInt("type_mode", RecommendMode.NO_SONG.value);
                    showNoSong();
                    break;
            }
        }
    };

    private boolean noNetwork;
    private boolean searchEnabled;

    /**
     * Search is chosen only when searchEnabled is true and currentMode is SEARCH_MODE. Otherwise
     * noNetwork leads to LOCAL_MODE, and without it the result is LOCAL_MODE or CACHE_MODE
     * depending on currentMode. For example, with a saved LOCAL_MODE and searchEnabled true, the
     * result is LOCAL_MODE.
     */
    public void dispatchMode() {
        updateMode();

        if (noNetwork) {
            if (searchEnabled && currentMode == RecommendMode.SEARCH_MODE) {
                modeHandler.sendEmptyMessage(RecommendMode.SEARCH_MODE.value);
            } else {
                modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
            }
        } else {
            if (searchEnabled && currentMode == RecommendMode.SEARCH_MODE) {
                modeHandler.sendEmptyMessage(RecommendMode.SEARCH_MODE.value);
            } else {
                if (currentMode == RecommendMode.LOCAL_MODE) {
                    modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                } else {
                    modeHandler.sendEmptyMessage(RecommendMode.CACHE_MODE.value);
                }
            }
        }
    }

    private RecommendMode currentMode;

    // 搜索模式
    private void loadSearchMusic() {
        // Queries every song whose type is not LOCAL_MP3 and hands the whole list to pickNextMusic
        // on the main thread.
        DatabaseManager.getInstance()
                .getSession()
                .getMusicDao()
                .queryBuilder()
                .where(MusicDao.Properties.MusicType.notEq(Music.MusicType.LOCAL_MP3.ordinal()))
                .rx()
                .list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);

                        // Both an empty list and a pick that runs past the end of the list fall
                        // back to local songs.
                        if (musics.size() != 0) {
                            currentMusic = pickNextMusic(musics);
                            if (currentMusic == null) {
                                modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                            } else {
                                showMode(RecommendMode.SEARCH_MODE);
                            }
                        } else {
                            modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                        }

                    }
                });
    }

    private void loadCachedMusic() {
        final List<Music> musicList = new ArrayList<>();

        // Streams each non-LOCAL_MP3 row and keeps only those whose isCached returns true. The
        // results are collected into musicList so a single pick can be made when the stream
        // completes.
        DatabaseManager.getInstance().getSession()
                .getMusicDao()
                .queryBuilder()
                .where(MusicDao.Properties.MusicType.notEq(Music.MusicType.LOCAL_MP3.ordinal()))
                .rx()
                .oneByOne()
                .filter(new Func1() {
                    @Override
                    public Object call(Object item) {
                        return ((Music) item).isCached(getAppContext());
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Music>() {
                    @Override
                    public void onNext(Music music) {
                        super.onNext(music);
                        musicList.add(music);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (musicList.size() != 0) {
                            currentMusic = pickNextMusic(musicList);
                            if (currentMusic == null) {
                                modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                            } else {
                                showMode(RecommendMode.CACHE_MODE);
                            }
                        } else {
                            modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error, whatever was collected before the failure is still used, and
                        // an empty list falls back to local songs.
                        onCompleted();
                    }
                });
    }

    private void loadLocalMusic() {
        DatabaseManager.getInstance()
                .getSession()
                .getMusicDao()
                .queryBuilder()
                .where(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()))
                .rx()
                .list()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);

                        if (musics.size() != 0) {
                            currentMusic = pickNextMusic(musics);
                            if (currentMusic == null) {
                                modeHandler.sendEmptyMessage(RecommendMode.NO_SONG.value);
                            } else {
                                showMode(RecommendMode.LOCAL_MODE);
                            }

                        } else {
                            modeHandler.sendEmptyMessage(RecommendMode.NO_SONG.value);
                        }
                    }
                });
    }

    private void showNoSong() {
        showMode(RecommendMode.NO_SONG);
    }

    private void showMode(RecommendMode mode) {
        // The loaders finish asynchronously. The isAdded check skips the UI update after the
        // fragment has been detached, when getResources would throw.
        if (isAdded()) {
            switch (mode) {
                case SEARCH_MODE:
                case LOCAL_MODE:
                case CACHE_MODE:
                    binding.musicLayout.setVisibility(View.VISIBLE);
                    binding.emptyLayout.setVisibility(View.GONE);
                    GlideHelper.with(binding.coverImage)
                            .load(CoverUtils.getCoverImage(currentMusic))
                            .apply(new RequestOptions().centerInside())
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(binding.coverImage);

                    binding.playAddButton.setText(getResources().getString(R.string.common_play));
                    binding.againButton.setText(getResources().getString(R.string.again));
                    binding.titleText.setText(currentMusic.getShowTitle() != null ? currentMusic.getShowTitle() : "");
                    break;
                case NO_SONG:
                    // Clearing currentMusic sends later clicks on the two action buttons to the
                    // add-music and search paths.
                    currentMusic = null;

                    // INVISIBLE rather than GONE keeps the space that the song layout occupies in
                    // the card.
                    binding.musicLayout.setVisibility(View.INVISIBLE);
                    binding.emptyLayout.setVisibility(View.VISIBLE);

                    binding.playAddButton.setText(getResources()
                            .getString(R.string.play_list_add_music));
                    binding.againButton.setText(getResources()
                            .getString(R.string.search_music));
                    binding.titleText.setText(getResources()
                            .getString(R.string.no_local_music));
                    FirebaseTracker.track(getAppContext(), "歌曲推荐附加功能弹出",
                            "事件名称", "歌曲推荐附加功能弹出");
                    break;
            }
        }
    }

    private Music pickNextMusic(List<Music> list) {
        // One saved position is shared by all three sources, so the position reached in the search
        // list is also applied to the local list. -1 means no pick has been made yet.
        int position = PrefsUtils.getInt("recommend_music_position", -1);
        if (position != -1) {
            if (list.size() > position) {
                Music music = list.get(position);
                PrefsUtils.putInt("recommend_music_position", position + 1);
                return music;
            } else {
                PrefsUtils.putInt("recommend_music_position", 0);
                return null;
            }
        } else {
            // Callers check for an empty list first, so get(0) here always has an element.
            Music music = list.get(0);
            PrefsUtils.putInt("recommend_music_position", 1);
            return music;
        }
    }

    /**
     * The action runs after pop, when the slide-out animation ends. Passing null just closes the
     * card.
     */
    private void hideCard(final Runnable action) {
        slideOutCard(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RecommendMusicFragment.this.pop();

                if (action != null) {
                    action.run();
                }
            }
        });
    }

    /**
     * Set in onImportFinished and used for card sizing, the card's starting offset and note
     * travel.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Note size in pixels, equal to 36 dp. It is also used as the off-screen offset where each
     * note starts and ends.
     */
    private int iconSize;

    private Random random;

    /**
     * The tick stream that drives the notes. While it is live, startNoteAnimation does nothing and
     * the back press slides the card out.
     */
    private Subscription subscription;

    /**
     * Set in onStop and read in onStart to decide whether to replay the sequence.
     */
    private boolean noteSequenceInterrupted;

    /**
     * The song shown on the card. It is used by the play button and by the cover and title in
     * showMode.
     */
    private Music currentMusic;

    /**
     * spawnNote picks one of these images at random for each note.
     */
    private int[] noteIcons =
            {
                    R.mipmap.ic_music_note_01,
                    R.mipmap.ic_music_note_02,
                    R.mipmap.ic_music_note_03,
                    R.mipmap.ic_music_note_04
            };
}
