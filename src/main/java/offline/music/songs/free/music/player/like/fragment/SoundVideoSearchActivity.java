/*
 * Abstract base screen that searches locally liked videos by title as the user types; subclasses
 * choose the video type, the repository and the like store. Each text change cancels the previous
 * query and loads every video from the repository on an IO thread. The videos whose title matches
 * the keyword are kept and handed to the adapter on the main thread, where onSearch switches
 * between the list, the empty view and the count. Tapping a row opens a full-screen video screen.
 * Each row's menu offers delete, which removes the row, saves the video through the repository and
 * then cancels it in the like store, and share. initViews must run before any text change, because
 * the search fills the adapter it creates.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.observer.BaseObserver;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.SearchBinding;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.adapter.LikedVideoAdapter;
import offline.music.songs.free.music.player.like.store.LikeStore;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;
import offline.music.songs.free.music.player.ui.listvideo.SoundListVideoFullScreenActivity;
import offline.music.songs.free.music.player.ui.search.presenter.SearchCallback;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.TextMatchUtils;

public abstract class SoundVideoSearchActivity<D extends IDownloadableVideo> extends BaseFragment<SearchBinding>
        implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SearchCallback {

    private VideoLikeRepository<D> repository;
    private LikedVideoAdapter<D> videoAdapter;
    /**
     * Holds the latest running search. It is unsubscribed before a new query or a cleared keyword,
     * and in onDestroyView, so stale results never reach the adapter.
     */
    private Subscription searchSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_local_search;
    }

    /**
     * Called once from onCreate; the repository it returns serves every search and every save on
     * this screen.
     */
    protected abstract VideoLikeRepository<D> createRepository();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        repository = createRepository();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter and listeners need the inflated views, so they are set up here.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached as the view is torn down, so a late text change cannot start a search against
        // views that are going away.
        binding.searchEdit.removeTextChangedListener(this);
        if (null != searchSubscription) {
            searchSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_btn:
                submitSearch();
                break;
            case R.id.edit_close:
                // Empty text runs afterTextChanged with a blank keyword, which cancels the search
                // and clears the rows.
                binding.searchEdit.setText("");
                break;
            case R.id.iv_back:
                popOrBack();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null == s) {
            return;
        }
        if (TextUtils.isEmpty(s.toString())) {
            binding.editCloseButton.setVisibility(View.GONE);
        } else {
            binding.editCloseButton.setVisibility(View.VISIBLE);
        }
        final String keyword = s.toString();
        // Blank keyword: any running query is cancelled and the list is emptied. Because the box
        // is empty, onSearch(true) keeps the empty view hidden too.
        if (TextUtils.isEmpty(keyword)) {
            if (null != searchSubscription) {
                searchSubscription.unsubscribe();
            }
            binding.loadingView.progressBar.setVisibility(View.GONE);
            onSearch(true);
            videoAdapter.getData().clear();
            videoAdapter.notifyDataSetChanged();
            return;
        }
        // Cancelled so a slower query for the previous keyword cannot replace these results.
        if (null != searchSubscription) {
            searchSubscription.unsubscribe();
        }
        //show progress bar
        binding.loadingView.progressBar.setVisibility(View.VISIBLE);
        // All videos are loaded and then filtered on the IO thread, keeping those whose title
        // TextMatchUtils.containsIgnoringCase accepts for the keyword.
        searchSubscription = repository.loadAll(true).flatMap(new Func1<List<D>, Observable<List<D>>>() {
            @Override
            public Observable<List<D>> call(List<D> videos) {
                List<D> list = new ArrayList<>();
                for (D video : videos) {
                    //search downloaded video match which search keyword
                    if (TextMatchUtils.containsIgnoringCase(video.getTitle(), keyword)) {
                        list.add(video);
                    }
                }
                // Always emits a list, possibly empty, so onNext decides between the list and the
                // empty view.
                return Observable.just(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<D>>() {
            @Override
            public void onNext(List<D> likedVideos) {
                super.onNext(likedVideos);
                // The rows are replaced before onSearch(false) counts them; a null or empty result
                // clears the rows and shows the empty view instead.
                if (likedVideos != null && likedVideos.size() > 0) {
                    videoAdapter.replaceData(likedVideos);
                    onSearch(false);
                } else {
                    onSearch(true);
                    videoAdapter.getData().clear();
                    videoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error ends the stream without completion, so onCompleted is called directly
                // to hide the progress bar.
                onCompleted();
                //show empty view when error happen.
                onSearch(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                //hide progress bar
                binding.loadingView.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onKeywordSelected(String term, boolean jump) {
        // Blank suggestions are ignored; otherwise setting the text starts a search through
        // afterTextChanged, and the cursor moves to the end.
        if (TextUtils.isEmpty(term)) {
            return;
        }
        binding.searchEdit.setText(term);
        binding.searchEdit.setSelection(term.length());
    }

    @Override
    public void onSearch(boolean isEmpty) {
        // The empty view shows only when there are no results and the box holds text, so a blank
        // box shows neither the list nor the empty message.
        binding.emptyView.rootLayout.setVisibility(isEmpty && !TextUtils.isEmpty(binding.searchEdit.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
        binding.songsRecycler.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        if (isEmpty) {
            binding.titleLayout.setVisibility(View.GONE);
            binding.countText.setText(getString(R.string.like_liking_videos, 0));
            // The empty hint is formatted with the current keyword, and it is cleared again
            // whenever results are shown.
            binding.emptyView.emptyHint.setText(getString(R.string.video_search_empty_content, binding.searchEdit.getText()));
        } else {
            List<?> videos = videoAdapter.getData();
            binding.countText.setText(getString(R.string.like_liking_videos, videos.size()));
            // The header with the count shows only when at least one row exists.
            binding.titleLayout.setVisibility(videos.size() > 0 ? View.VISIBLE : View.GONE);
            binding.emptyView.emptyHint.setText("");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter's data, whose elements are IDownloadableVideo, so the
        // cast holds for every row.
        Object item = videoAdapter.getData().get(position);
        IDownloadableVideo likedVideo = (IDownloadableVideo) item;

        likedVideo.getListVideo();

        likedVideo.getDownloadPath();
        final Intent intent = new Intent(getActivity(), SoundListVideoFullScreenActivity.class);
        // The full-screen screen receives a local flag and the video itself as extras under these
        // keys.
        intent.putExtra("KEY_LOCAL", true);
        intent.putExtra("KEY_LIKED_VIDEO", likedVideo);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the search action and the Enter key's IME_NULL only hide the keyboard; results
        // already follow each text change.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            submitSearch();
            return true;
        }
        return false;
    }

    private void initViews() {
        //bind search click listener
        binding.searchItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSearch();
            }
        });
        binding.searchEdit.setHint(R.string.local_search_hint_text);
        binding.searchEdit.setOnEditorActionListener(this);
        //bind text changed listener
        binding.searchEdit.addTextChangedListener(this);

        //init empty view & set data
        binding.emptyView.emptyHint.setText("");
        // The empty view's add button is hidden, since this screen has no add action.
        binding.emptyView.addMusicButton.setVisibility(View.GONE);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty);

        //init adapter
        videoAdapter = new LikedVideoAdapter<>(R.layout.item_like_short_video);
        videoAdapter.bindToRecyclerView(binding.songsRecycler);
        videoAdapter.disableLoadMoreIfNotFullPage();
        videoAdapter.setLoadMoreView(new LoadMoreView());
        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setOnItemChildClickListener(this);
        //init recycler view
        binding.songsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.songsRecycler.addItemDecoration(new offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL));
        binding.songsRecycler.setAdapter(videoAdapter);

        binding.editCloseButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.playAllButton.setOnClickListener(this);
        // Initial state: the adapter is empty, the count is 0, the header is hidden, and the empty
        // view stays hidden because the box is empty.
        onSearch(false);
    }

    private void submitSearch() {
        // Only hides the keyboard; the search itself is driven by afterTextChanged.
        hideKeyboard(binding.searchEdit);
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param view
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager exists and is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The menu actions below capture this video and this position.
        final IDownloadableVideo video = videoAdapter.getData().get(position);
        final BottomMenuDialog dialog = new BottomMenuDialog();

        final ArrayList<MenuItem> menuItems = new ArrayList<>();

        menuItems.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
            @Override
            public void run() {
                // Skips the confirmation dialog when the host activity is no longer alive.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.video_delete_downloaded_title)
                        .setMessage(R.string.video_delete_downloaded_message)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int which) {
                                // A confirmed delete removes the row, recounts the rows that
                                // remain (three become two), and then passes the video to
                                // saveVideo.
                                videoAdapter.remove(position);
                                binding.countText.setText(getString(R.string.like_liking_videos, videoAdapter.getData().size()));
                                saveVideo((D) video);
                            }
                        }).show();
            }
        });

        menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
            @Override
            public void run() {
                // Shares a fixed message built from a string resource, not details of the selected
                // video.
                ShareUtils.shareText(getActivity(), getString(R.string.share_list_video_content, "https://link.example/app"));
            }
        });

        // The sheet is titled with the selected video's title.
        dialog.show(video.getTitle(), menuItems, getFragmentManager());
    }

    private void saveVideo(D video) {
        // A null video is ignored and nothing is saved.
        if (null == video) {
            return;
        }
        // The save runs on the IO thread; each saved video it emits is then cancelled in the like
        // store on the main thread.
        repository.save(video).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<D>() {
            @Override
            public void onNext(D likedVideo) {
                super.onNext(likedVideo);
                getLikeStore().cancel(likedVideo);
            }
        });
    }

    /**
     * Subclasses supply the store that saveVideo updates after each save.
     */
    protected abstract LikeStore<D> getLikeStore();
}
