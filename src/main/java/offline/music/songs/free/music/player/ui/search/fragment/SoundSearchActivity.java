/*
 * Runs the online search screen around a SOUND_CLOUD presenter. The screen has a text box, plus a
 * history/empty fragment and a results fragment stacked in one container, and onSearch switches
 * which of the two is visible. Typing updates the presenter's query. Submitting by keyboard action
 * or button, or picking a keyword from the empty fragment through SearchCallback, runs search,
 * which records the query and shows the results. bindListeners must run before searchFromArguments
 * and before any onSearch call, because it creates the two child fragments that onSearch touches.
 */
package offline.music.songs.free.music.player.ui.search.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.observer.BaseObserver;

import rx.Observable;

import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.AdManager;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.binding.ActivitySoundSearchBinding;
import offline.music.songs.free.music.player.event.NullModel;
import offline.music.songs.free.music.player.ui.search.SearchFactory;
import offline.music.songs.free.music.player.ui.search.presenter.SearchCallback;
import offline.music.songs.free.music.player.ui.search.presenter.SearchInputContract;
import offline.music.songs.free.music.player.ui.search.presenter.SearchInputPresenter;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundSearchActivity extends BasePlayerFragment<ActivitySoundSearchBinding>
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, SearchCallback {

    private SearchInputContract.Presenter presenter;

    private EmptySearchFragment emptyFragment;
    private SoundSearchFragment soundFragment;
    /**
     * Set by onKeywordSelected so that the text change its own setText causes does not push the
     * query to the presenter again.
     */
    private boolean skipTextWatch;

    public SoundSearchActivity() {
    }

    public static SoundSearchActivity newInstance(Bundle args) {
        SoundSearchActivity fragment = new SoundSearchActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists when view setup and
        // child fragments need it.
        setThemeAware(true);
        presenter = new SearchInputPresenter(SearchFactory.SearchType.SOUND_CLOUD, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and child fragments are set up first, because the argument search sets text
        // and calls search, and both need them.
        bindListeners();

        searchFromArguments();

        AdManager.searchAdShown = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the watcher stops later text changes from reaching the presenter and the
        // binding once the view is gone.
        binding.searchEdit.removeTextChangedListener(this);
    }

    @Override
    protected void onPlayServiceReady() {

    }

    @Override
    public boolean onBackPressedSupport() {
        // The search ad gets its chance to show before the default back handling runs.
        AdManager.getInstance().showSearchAdIfEnabled(getAppContext());
        return super.onBackPressedSupport();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }

        // The clear button appears only while there is text, and the text is mirrored into
        // searchText.
        if (TextUtils.isEmpty(s.toString())) {
            binding.clearButton.setVisibility(View.GONE);
        } else {
            binding.clearButton.setVisibility(View.VISIBLE);
        }
        binding.searchText.setText(s);

        String query = s.toString();
        // Empty text resets the presenter and shows history. skipTextWatch is set by
        // onKeywordSelected so its own setText does not re-enable search; the next non-empty change
        // consumes the flag.
        if (TextUtils.isEmpty(query)) {
            presenter.clearQuery();
            onSearch(true);
        } else if (skipTextWatch) {
            skipTextWatch = false;
        } else {
            presenter.setQuery(query);
            presenter.setInputVisible(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key of a hardware keyboard. Returning true consumes the action
        // so the keyboard does not handle it again.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            search(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the text fires afterTextChanged with an empty value, which clears the query
            // and shows the empty fragment.
            case R.id.edit_close:
                binding.searchEdit.setText("");
                break;
            case R.id.search_item_btn:
                search(false);
                break;
            case R.id.containerSearchYoutube:
                // With an external player in use, the query opens in a browser; otherwise the
                // in-app YouTube search screen is started.
                if (MusicUtils.shouldUseExternalPlayer()) {
                    // The encoded query is appended to the mobile YouTube results URL.
                    AppNavigator.openBrowseActivity(getContext(), "https://m.youtube.com/results?search_query=" + Uri.encode(presenter.getQuery()));
                } else {
                    openYouTubeSearch();
                }
                break;
            case R.id.iv_back:
                popOrBack();
                break;
        }
    }

    @Override
    public void onKeywordSelected(String query, boolean autoSearch) {
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // The query is set and searched before the text box is updated, so search(true) does not
        // need to read the edit text.
        presenter.setQuery(query);
        search(true);

        // The flag must be set before setText, because the watcher runs inside that call and
        // clears the flag.
        skipTextWatch = true;
        binding.searchEdit.setText(query);
        binding.searchEdit.setSelection(query.length());
    }

    @Override
    public void onSearch(boolean isEmpty) {
        // isEmpty true shows the empty fragment and hides the results. INVISIBLE keeps both laid
        // out, and a view still null is skipped.
        View view = soundFragment.getView();
        if (view != null) {
            view.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        }
        view = emptyFragment.getView();
        if (view != null) {
            view.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NullModel nullModel) {
        FragmentActivity activity = getActivity();
        // Only a BaseActivity host is asked to check its share dialog.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkShareDialog();
        }
    }

    private void search(boolean fromKeyword) {
        // A keyword search already set its query. Otherwise the trimmed edit text is used, so "
        // rock " becomes "rock".
        if (!fromKeyword) {
            presenter.setQuery(binding.searchEdit.getText().toString().trim());
        }
        hideKeyboard(binding.searchEdit);

        FirebaseTracker.track(getAppContext(), "搜索", "点击入口", "在线音乐搜索");

        // The query is saved to history before the results are shown.
        emptyFragment.saveRecord(presenter.getQuery());

        // The recommend-search flag is cleared on the first search and stays false afterwards.
        if (PrefsUtils.getBoolean("QUIT_RECOMMEND_SEARCH", true)) {
            PrefsUtils.putBoolean("QUIT_RECOMMEND_SEARCH", false);
        }

        // The results fragment becomes visible first, then the presenter hides the input for the
        // new query.
        onSearch(false);
        presenter.setInputVisible(false);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    private void openYouTubeSearch() {
        FirebaseTracker.track(getAppContext(), "搜索", "点击入口", "YouTube搜索");
        // The untrimmed edit text is passed on to the YouTube search screen.
        start(YouTubeSearchActivity.newInstance(binding.searchEdit.getText().toString()));

        AppNavigator.loadPlaylistNativeAds(getAppContext());
    }

    private void searchFromArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        String searchTerm = args.getString("KEY_YOUTUBE_TYPENAME");
        if (TextUtils.isEmpty(searchTerm)) {
            return;
        }

        // This setText fires afterTextChanged, which pushes the term to the presenter before the
        // search below runs.
        binding.searchEdit.setText(searchTerm);
        binding.searchEdit.setSelection(searchTerm.length());

        // About 200 ms later, on the main thread, search(false) runs and reads the term back from
        // the edit text.
        Observable.just(searchTerm).delay(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        SoundSearchActivity.this.search(false);
                    }
                });
    }

    private void bindListeners() {
        binding.containerSearchYoutube.setOnClickListener(this);
        binding.searchEdit.setOnEditorActionListener(this);
        binding.searchEdit.addTextChangedListener(this);
        binding.searchButton.setOnClickListener(this);

        setupFragments();

        binding.clearButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }

    private void setupFragments() {
        // Fragments restored by the fragment manager are reused; new ones are created only when
        // none are found.
        emptyFragment = findFragment(EmptySearchFragment.class);
        if (emptyFragment == null) {
            emptyFragment = new EmptySearchFragment();
        }
        emptyFragment.setCallback(this);

        soundFragment = findFragment(SoundSearchFragment.class);
        if (soundFragment == null) {
            soundFragment = new SoundSearchFragment();
        }
        soundFragment.setPresenter(presenter);

        // The fragments are loaded into the container only once. Position 0 shows emptyFragment
        // first and leaves soundFragment hidden.
        if (!emptyFragment.isAdded()) {
            loadMultipleRootFragment(R.id.fragment, 0, emptyFragment, soundFragment);
        }
    }

}
