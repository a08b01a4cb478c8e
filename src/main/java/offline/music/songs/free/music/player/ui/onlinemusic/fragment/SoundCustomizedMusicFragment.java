/*
 * Shows a sideways-scrolling, three-row grid of music categories fetched from the server for the
 * current language, lets the user tick them, and stores the ticked ones in the local
 * CustomizedMusicList table. onViewCreated first builds the grid and adapter in setupViews, then
 * loadSongsForLocale picks a language code and fetchSongs loads the categories. It marks those
 * already stored through markSelected, hands them to the adapter, and keeps a copied snapshot in
 * selectedItems. A save click compares the adapter's items with that snapshot and, if they differ,
 * saveSongs rewrites the table off the main thread, then uploads and moves on through
 * showYoutubePlayList. The mode argument switches between a first-run style (0, with skip button,
 * popped when loading fails) and an edit style (1, with back button and title).
 */
package offline.music.songs.free.music.player.ui.onlinemusic.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.FragmentSoundCustomizedMusicListBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.CustomizedMusicList;
import offline.music.songs.free.music.player.dao.entity.CustomizedMusicListDao;
import offline.music.songs.free.music.player.data.Country;
import offline.music.songs.free.music.player.data.CustomClasses;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.event.NamedCount;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.DataResponse;
import offline.music.songs.free.music.player.net.onlinemodel.CustomizedSecondType;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.ui.onlinemusic.adapter.CustomizedMusicAdapter;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeVideoCache;
import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;

public class SoundCustomizedMusicFragment extends BaseFragment<FragmentSoundCustomizedMusicListBinding> implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Argument key read in onCreate; when the key or the whole arguments Bundle is missing, mode
     * stays 0.
     */
    public static String MODE_KEY = "MODE";
    private CustomizedMusicAdapter adapter;
    /**
     * Only 0 and 1 have branches in setupViews; any other value leaves the header views as laid
     * out, though the adapter and item decoration still receive it.
     */
    private int mode;
    /**
     * Copies of the items as first delivered to onNext in fetchSongs; stays null until a non-empty
     * list arrives.
     */
    private ArrayList<CustomClasses> selectedItems;
    /**
     * Number of rows in the horizontal GridLayoutManager, and the divisor the item decoration uses
     * to find an item's column group and slot.
     */
    private int spanCount = 3;
    /**
     * Kept so onDestroyView can cancel a fetch that is still in flight.
     */
    private Subscription fetchSubscription;

    /**
     * Passes mode through the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, so onCreate can read it back.
     */
    public static SoundCustomizedMusicFragment newInstance(int mode) {
        SoundCustomizedMusicFragment fragment = new SoundCustomizedMusicFragment();
        Bundle args = new Bundle();
        args.putInt(MODE_KEY, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getInt(MODE_KEY, 0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with resetBannerBackgrounds in onDestroy.
        ThemeManager.getInstance().updateBannerAlpha(ContextCompat.getColor(getAppContext(), R.color.down_light_blue));
        // onTouch returns true, so touches landing on the root are consumed here and do not fall
        // through to views behind this fragment.
        view.setOnTouchListener(this);
        // setupViews must run before the fetch, because onNext writes into the adapter that
        // setupViews creates.
        setupViews();
        loadSongsForLocale();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_customized_music_list;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super means onNext and onError no longer touch binding or call pop
        // once the view is gone.
        if (fetchSubscription != null) {
            fetchSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().resetBannerBackgrounds();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Posted on every detach, carrying mode so listeners can tell the first-run and edit uses
        // apart.
        EventBusManager.getInstance().postEvent(new NamedCount("CUSTOM_MUSIC_DETACH", mode));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_button:
                // Skip leaves without touching the stored table.
                pop();
                FirebaseTracker.track(getAppContext(), "个性化", "点击入口", "跳过");
                break;
            case R.id.save_button:
                if (adapter != null) {
                    List<CustomClasses> items = adapter.getItems();
                    // Saves only a non-empty list whose selection differs from the snapshot taken
                    // on load; otherwise pop() is called.
                    if (items != null && items.size() > 0 && hasChanged(selectedItems, items)) {
                        saveSongs(items);
                        // The flag is set as soon as saving starts, before the database write has
                        // finished.
                        PrefsUtils.putBoolean("customized_saved", true);
                    } else {
                        pop();
                    }
                } else {
                    pop();
                }
                // Tracked whether or not anything was saved.
                FirebaseTracker.track(getAppContext(), "个性化", "点击入口", "保存");
                break;
        }
    }


    /**
     * Chooses the code sent to fetchSongs: English and most languages use their own short code,
     * while Chinese with a region other than CN becomes TW. For example, zh with region HK sends
     * TW, and zh with an empty region or CN sends ZH after fetchSongs upper-cases it.
     */
    private void loadSongsForLocale() {
        Country currentLanguage = LanguageManager.getCurrentLanguage();
        String shortLanguage = currentLanguage.getShortLanguage();
        String shortName = currentLanguage.getShortName();

        if (shortLanguage.equalsIgnoreCase("en")) {
            fetchSongs(shortLanguage);
        } else if (shortLanguage.equalsIgnoreCase("zh")) {
            if (!shortName.equals("") && !shortName.equalsIgnoreCase("CN")) {
                String countryName = "TW";
                fetchSongs(countryName.toUpperCase());
            } else {
                fetchSongs(shortLanguage);
            }
        } else {
            fetchSongs(shortLanguage);
        }
    }

    private void fetchSongs(String shortLanguage) {
        final Context cxt = getAppContext();
        // Without a context nothing is requested, and mode 0 never calls pop().
        if (cxt == null)
            return;
        // The request runs on a new thread; null responses are dropped, the payload is extracted,
        // and markSelected runs on that thread too, so its database query stays off the main
        // thread.
        fetchSubscription = SoundApiFactory.getCachedLoggingApi(cxt.getApplicationContext())
                .getCustomCategories(shortLanguage.toUpperCase(), 70)
                .filter(new Func1<DataResponse<ArrayList<CustomClasses>>, Boolean>() {
                    @Override
                    public Boolean call(DataResponse<ArrayList<CustomClasses>> arrayListDataResponse) {
                        return arrayListDataResponse != null;
                    }
                })
                .map(new Func1<DataResponse<ArrayList<CustomClasses>>, ArrayList<CustomClasses>>() {
                    @Override
                    public ArrayList<CustomClasses> call(DataResponse<ArrayList<CustomClasses>> arrayListDataResponse) {
                        return arrayListDataResponse.getData();
                    }
                }).map(new Func1<ArrayList<CustomClasses>, ArrayList<CustomClasses>>() {
            @Override
            public ArrayList<CustomClasses> call(ArrayList<CustomClasses> list) {
                return markSelected(list);
            }
        })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mode == 0) {
                            // In mode 0 the view from binding.getRoot() stays hidden until a non-empty
                            // list arrives.
                            binding.getRoot().setVisibility(View.GONE);
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PlayerEventSubscriber<ArrayList<CustomClasses>>() {
                    @Override
                    public void onNext(ArrayList<CustomClasses> sets) {
                        super.onNext(sets);
                        if (sets != null && sets.size() > 0) {
                            if (adapter != null) {
                                adapter.setItems(sets);
                                if (mode == 0) {
                                    binding.getRoot().setVisibility(View.VISIBLE);
                                }
                                // Snapshot of the loaded selection, which hasChanged compares with
                                // the adapter's items when Save is pressed.
                                selectedItems = new ArrayList<>(sets.size());
                                for (CustomClasses item : sets) {
                                    selectedItems.add(item.copy());
                                }
                            }
                        } else {
                            // An empty list or an error calls pop() only in mode 0. Mode 1 stays on
                            // an empty grid.
                            if (mode == 0) {
                                SoundCustomizedMusicFragment.this.pop();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mode == 0) {
                            SoundCustomizedMusicFragment.this.pop();
                        }
                    }
                });
    }

    /**
     * Marks every category whose class id matches a stored row, then orders the list by the
     * selected flag. A null or empty input gives a new empty list, which onNext treats as nothing
     * to show.
     */
    private ArrayList<CustomClasses> markSelected(ArrayList<CustomClasses> sets) {
        if (sets != null && sets.size() > 0) {
            List<CustomizedMusicList> lists = DatabaseManager.getInstance()
                    .getSession().getCustomizedMusicListDao()
                    .queryBuilder().list();
            // With no stored rows nothing is marked, and the server order is returned unsorted.
            if (lists == null || lists.size() <= 0) {
                return sets;
            }
            for (CustomClasses set : sets) {
                for (CustomizedMusicList list : lists) {
                    // Every stored row is checked for each category, so the cost grows with both
                    // list sizes; a duplicate stored id only marks the same category again.
                    if (set.getClassId() == list.getClassId()) {
                        set.setSelected(true);
                    }
                }
            }
            // Selected classes first
            Collections.sort(sets, new Comparator<CustomClasses>() {
                @Override
                public int compare(CustomClasses o1, CustomClasses o2) {
                    if (o1 != null && o2 != null) {
                        // Descending by selected flag; because Collections.sort is stable, the
                        // server order is kept within each group, e.g. [A, B*, C, D*] becomes [B*,
                        // D*, A, C].
                        return (o2.isSelected() ? 1 : 0) - (o1.isSelected() ? 1 : 0);
                    }
                    return 0;
                }
            });
            return sets;
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Sets header views by mode, then the grid, its decoration and the adapter; the adapter is
     * attached 200 ms later, and the skip and save buttons are wired to onClick.
     */
    private void setupViews() {
        switch (mode) {
            case 0:
                binding.backButton.setVisibility(View.GONE);
                binding.updateTitle.setVisibility(View.GONE);
                binding.updateDivider.setVisibility(View.GONE);
                binding.skipButton.setVisibility(View.VISIBLE);
                // Takes a dimension resource id; setTopMargin turns it into pixels.
                setTopMargin(R.dimen.splash_MT);
                break;
            case 1:
                binding.backButton.setVisibility(View.VISIBLE);
                binding.updateTitle.setVisibility(View.VISIBLE);
                binding.updateDivider.setVisibility(View.VISIBLE);
                binding.skipButton.setVisibility(View.GONE);
                setTopMargin(R.dimen.common_size_76dp);
                break;
        }

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getAppContext(), R.anim.grid_layout_animation_from_bottom);
        // HORIZONTAL with spanCount 3 gives three rows that scroll sideways; consecutive positions
        // fill one column from top to bottom before moving on to the next.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL, false);
        gridLayoutManager.setAutoMeasureEnabled(true);

        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setLayoutAnimation(controller);

        // Shifts items vertically by column so the grid rows form a staggered pattern
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                parent.getChildCount();
                int smallSize = (int) getResources().getDimension(R.dimen.common_size_8dp);
                int bigSize = (int) getResources().getDimension(R.dimen.common_size_22dp);
                // In mode 1 the step is scaled to 40 percent, and the compound assignment
                // truncates back to int, so a 40 px step becomes 16 px.
                int columnSize = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
                if (mode == 1) {
                    columnSize *= 0.4f;
                }
                // With the horizontal grid, position / spanCount is the column the item sits in
                // and position % spanCount its slot from the top; position 7 gives column 2, slot
                // 1.
                int row = position / spanCount;

                // Even columns get top offsets of 3, 2 and 1 steps for slots 0 to 2, odd columns
                // get 0, -1 and -2 steps, so alternate columns sit at different heights. Only
                // column 0 takes bigSize as its left inset instead of smallSize.
                switch (row % 2) {
                    case 0:
                        if (row == 0) {
                            switch (position % spanCount) {
                                case 0:
                                    outRect.set(bigSize, columnSize * 3, smallSize, 0);
                                    break;
                                case 1:
                                    outRect.set(bigSize, columnSize * 2, smallSize, 0);
                                    break;
                                case 2:
                                    outRect.set(bigSize, columnSize * 1, smallSize, 0);
                                    break;
                            }
                        } else {
                            switch (position % spanCount) {
                                case 0:
                                    outRect.set(smallSize, columnSize * 3, smallSize, 0);
                                    break;
                                case 1:
                                    outRect.set(smallSize, columnSize * 2, smallSize, 0);
                                    break;
                                case 2:
                                    outRect.set(smallSize, columnSize * 1, smallSize, 0);
                                    break;
                            }
                        }

                        break;
                    case 1:
                        switch (position % spanCount) {
                            case 0:
                                outRect.set(smallSize, 0, smallSize, 0);
                                break;
                            case 1:
                                outRect.set(smallSize, -columnSize, smallSize, 0);
                                break;
                            case 2:
                                outRect.set(smallSize, -columnSize * 2, smallSize, 0);
                                break;
                        }
                        break;
                }
            }
        });

        // Created here whatever the fetch state, so onNext finds it.
        adapter = new CustomizedMusicAdapter(mode);

        if (mode == 0) {
            // In mode 0, Save is enabled only while at least one category is ticked; the loop
            // returns at the first selected one it finds.
            adapter.setListener(new CustomizedMusicAdapter.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(List<CustomClasses> sets) {
                    for (CustomClasses set : sets) {
                        if (set.isSelected()) {
                            if (!binding.saveButton.isEnabled()) {
                                binding.saveButton.setEnabled(true);
                            }
                            return;
                        }
                    }
                    binding.saveButton.setEnabled(false);
                }
            });
        } else {
            // In mode 1, Save stays enabled even with nothing ticked, so a save can leave the
            // stored table empty.
            binding.saveButton.setEnabled(true);
        }

        // After 200 ms the adapter is attached and grid_layout_animation_from_bottom is scheduled
        // for the next layout; items that onNext set earlier are already in this adapter.
        binding.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                binding.recyclerView.scheduleLayoutAnimation();
            }
        }, 200);


        binding.skipButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        // Paint.setFlags replaces every existing paint flag with the underline flag alone.
        binding.skipButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }


    /**
     * Takes a dimension resource id, not pixels, and truncates the converted value. The cast
     * requires titleLayout to sit in a ConstraintLayout; fresh wrap-content params are made only
     * when none are set.
     */
    private void setTopMargin(int topMargin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.titleLayout.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(topMargin);
        binding.titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the stored table with the selected classes: deleteAll() is passed to doOnSubscribe,
     * and the mapped rows are then written with insertInTx. Each selected class id is also tracked.
     */
    private void saveSongs(List<CustomClasses> items) {
        final CustomizedMusicListDao dao = DatabaseManager.getInstance()
                .getSession().getCustomizedMusicListDao();

        // This doOnSubscribe lies upstream of subscribeOn, so deleteAll runs on the new thread
        // before any item is filtered, and it clears the table even when no item is selected.
        Observable.from(items).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                dao.deleteAll();
            }
        }).filter(new Func1<CustomClasses, Boolean>() {
            @Override
            public Boolean call(CustomClasses model) {
                boolean selected = model.isSelected();
                if (selected) {
                    FirebaseTracker.track(getAppContext(), "个性化", "点击入口", String.valueOf(model.getClassId()));
                }
                return selected;
            }
        })
                .map(new Func1<CustomClasses, CustomizedMusicList>() {
                    @Override
                    public CustomizedMusicList call(CustomClasses model) {
                        return new CustomizedMusicList(model.getClassId(), model.getTitle());
                    }
                })
                .buffer(items.size())
                .flatMap(new Func1<Iterable<CustomizedMusicList>, Observable<Iterable<CustomizedMusicList>>>() {
                    @Override
                    public Observable<Iterable<CustomizedMusicList>> call(Iterable<CustomizedMusicList> musicLists) {
                        return dao.rx().insertInTx(musicLists);
                    }
                })
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        binding.savingProgress.setVisibility(View.VISIBLE);
                        binding.saveText.setVisibility(View.GONE);
                    }
                })
                .subscribe(new BaseObserver<Iterable<CustomizedMusicList>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.savingProgress.setVisibility(View.GONE);
                        binding.saveText.setVisibility(View.VISIBLE);
                        binding.getRoot().setVisibility(View.GONE);
                        PlayListCloudSync.uploadCustomizedMusicLists();
                        YouTubeVideoCache.getInstance().removeVideos(IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);
                        if (isAdded()) {
                            showYoutubePlayList();
                        }
                    }

                    @Override
                    public void onNext(Iterable<CustomizedMusicList> objects) {
                        super.onNext(objects);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error, pop() is called before the button state is restored, and nothing
                        // is uploaded.
                        if (isAdded()) {
                            SoundCustomizedMusicFragment.this.pop();
                        }
                        binding.savingProgress.setVisibility(View.GONE);
                        binding.saveText.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Mode 0 just pops. Mode 1 replaces this fragment with the playlist screen through
     * startWithPop, or pops if that screen is already on top, and in either case posts
     * CUSTOM_MUSIC_CHANGED.
     */
    private void showYoutubePlayList() {
        if (mode == 0) {
            pop();
        } else {
            Bundle bundle = AppNavigator.buildSecondTypeBundle(new CustomizedSecondType(), 0, 2);
            me.yokeyword.fragmentation.ISupportFragment topFragment = getTopFragment();
            // If getTopFragment() already returns a SoundYoutubePlayListFragment, pop() is called
            // instead of pushing a second one.
            if (topFragment != null && topFragment instanceof SoundYoutubePlayListFragment) {
                pop();
            } else {
                startWithPop(SoundYoutubePlayListFragment.newInstance(bundle));
            }
            EventBusManager.getInstance().postEvent(new NamedCount("CUSTOM_MUSIC_CHANGED", mode));
        }
    }

    // Whether any selection differs from the state loaded from the server
    private boolean hasChanged(List<CustomClasses> selectedItems, List<CustomClasses> items) {
        // Walks the snapshot's length and compares by index, so it relies on the adapter's items
        // keeping the loaded order; any index whose flag differs returns true, e.g. unticking the
        // first of two loaded ticks.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).isSelected() != items.get(i).isSelected())
                return true;
        }
        return false;
    }
}
