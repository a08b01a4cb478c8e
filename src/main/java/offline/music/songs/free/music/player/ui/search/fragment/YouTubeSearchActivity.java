/*
 * A search screen, built as a fragment, hands queries to a presenter of the YouTube search type
 * and shows results in an embedded SoundSearchFragment that shares that presenter. onCreate builds
 * the presenter first. onViewCreated then reads the type name argument, attaches the child
 * fragment, wires the input listeners, pre-fills the box and sends the type name as the first
 * query. Later queries come from the keyboard search action or the search button, through
 * search(). Going back shows a search ad first, and a NullModel event asks the host activity to
 * check its share dialog.
 */
package offline.music.songs.free.music.player.ui.search.fragment;

import android.content.Context;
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

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.AdManager;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.binding.ActivityYoutubeSearchBinding;
import offline.music.songs.free.music.player.event.NullModel;
import offline.music.songs.free.music.player.ui.search.SearchFactory;
import offline.music.songs.free.music.player.ui.search.presenter.SearchCallback;
import offline.music.songs.free.music.player.ui.search.presenter.SearchInputContract;
import offline.music.songs.free.music.player.ui.search.presenter.SearchInputPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YouTubeSearchActivity extends BasePlayerFragment<ActivityYoutubeSearchBinding> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, SearchCallback {
    private SearchInputContract.Presenter presenter;
    private String typeName;

    /**
     * The type name is stored under KEY_YOUTUBE_TYPENAME and read back by readArguments once the
     * view exists.
     */
    public static YouTubeSearchActivity newInstance(String typeName){
        YouTubeSearchActivity activity = new YouTubeSearchActivity();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_YOUTUBE_TYPENAME", typeName);
        activity.setArguments(bundle);
        return activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youtube_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setThemeAware(true);

        // Created here, before onViewCreated, because setupFragments passes it to the child
        // fragment and sends the first query through it.
        presenter = new SearchInputPresenter(SearchFactory.SearchType.YOUTUBE, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readArguments();
        setupFragments();

    }

    @Override
    protected void onPlayServiceReady() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addTextChangedListener call in onImportFinished, which runs again for each
        // new view.
        binding.searchEdit.removeTextChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        AdManager.getInstance().showSearchAd(getAppContext());
        // The ad call does not affect the result; whether back is consumed is decided by the
        // parent class.
        return super.onBackPressedSupport();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Toggles the clear button, hiding it for empty text and showing it otherwise. It also
        // runs when onImportFinished pre-fills the box, because the watcher is added before
        // setText.
        if(s == null) {
            return;
        }

        if(binding != null) {
            if (TextUtils.isEmpty(s.toString())) {
                binding.editClose.setVisibility(View.GONE);
            } else {
                binding.editClose.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(s.toString())) {
            return;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key of a hardware keyboard. Returning true consumes the event,
        // so the editor does not handle it further.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            search();

            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Close search
                popOrBack();
                break;

            case R.id.edit_close:
                // Clear search input
                if (binding == null) {
                    return;
                }
                // Emptying the box triggers afterTextChanged, which hides this clear button.
                binding.searchEdit.setText("");
                break;

            case R.id.search_item_btn:
                // Search music
                if (binding == null) {
                    return;
                }
                search();
                break;

        }
    }

    @Override
    public void onSearch(boolean isLoading) {

    }
    @Override
    public void onKeywordSelected(String query, boolean isHint) {
    }

    /**
     * Searches music for the text typed into the search box
     */
    public void search() {
        hideKeyboard(binding.searchEdit);

        // Surrounding spaces are trimmed, so "  rock " is sent as "rock". The input area is then
        // hidden through the presenter.
        presenter.setQuery(binding.searchEdit.getText().toString().trim());
        presenter.setInputVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NullModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkShareDialog();
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        typeName = arguments.getString("KEY_YOUTUBE_TYPENAME");
    }

    private void setupFragments() {
        // Reuses a child fragment that is already present, such as one restored with the activity
        // state. It is added to the youtube_fragment container only when it is not yet added, so
        // no second copy appears.
        SoundSearchFragment fragment = findFragment(SoundSearchFragment.class);
        if (fragment == null) {
            fragment = new SoundSearchFragment();
        }
        fragment.setPresenter(presenter);

        if (!fragment.isAdded()) {
            loadRootFragment(R.id.youtube_fragment, fragment);
        }

        // Listeners and the pre-filled text are set before the first query. typeName is passed as
        // is and is null when no arguments were given.
        onImportFinished();
        presenter.setQuery(typeName);

        fragment.setPresenter(presenter);

        binding.ivBack.setOnClickListener(this);

    }


    private void onImportFinished() {
        binding.editClose.setOnClickListener(this);
        binding.searchItemBtn.setOnClickListener(this);
        binding.searchEdit.setOnEditorActionListener(this);
        binding.searchEdit.addTextChangedListener(this);

        if(!TextUtils.isEmpty(typeName)) {
            // Moves focus to the box and puts the cursor after the last character, for example at
            // index 4 for "rock".
            binding.searchEdit.setText(typeName);
            binding.searchEdit.requestFocus();
            binding.searchEdit.setSelection(typeName.length());
        }
    }

    /**
     * Hide the soft keyboard
     *
     * @param view View used to get the Window token
     */
    private void hideKeyboard(View view) {
        // Hides the keyboard only while an input method is active, using the token of the window
        // that the given view belongs to.
        InputMethodManager inputManager = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

}
