/*
 * Settings screen that lists languages from LanguageManager. Tapping an entry saves it, applies it
 * to the app resources, checks it in the list and retitles the toolbar at once. Other screens
 * learn of the change only when this fragment pauses: the request cache directory is then deleted
 * and "REFRESH_LANGUAGE_EVENT" is posted once. The languageChanged flag links the taps to that
 * pause work and is cleared afterwards, so later pauses do nothing.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.raldeza.music.eventbus.EventBusManager;

import java.io.File;
import java.util.ArrayList;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.ToolbarRecyclerBinding;
import offline.music.songs.free.music.player.data.Country;
import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.ui.settings.adapter.LanguageAdapter;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.FileUtils;
import offline.music.songs.free.music.player.utils.SpanTipCache;

import org.greenrobot.eventbus.Subscribe;

public class ChangeLanguageFragment extends BaseFragment<ToolbarRecyclerBinding> implements BaseRecyclerAdapter.OnItemClickListener {

    private LanguageAdapter languageAdapter;
    /**
     * Set by onItemClick; read and reset in onPause.
     */
    private boolean languageChanged;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_language;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews has to come first, because it creates the adapter that loadLanguages fills.
        setupViews();
        loadLanguages();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (languageChanged) {
            // Cached requests were made in the old language
            FileUtils.deleteFile(new File(getAppContext().getCacheDir(), "/soundmusic/request/"));
            // Posted after the cache is deleted, so anything that reloads in response finds the
            // old cached requests already gone.
            EventBusManager.getInstance().postEvent("REFRESH_LANGUAGE_EVENT");
            languageChanged = false;
        }
    }

    /**
     * Subscribed to string events but ignores every one.
     */
    @Subscribe
    @Override
    public void onEvent(String event) {

    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    private void loadLanguages() {
        ArrayList<Country> countries = LanguageManager.getInstance().getLanguages();
        // Replaces the whole list, and a full redraw follows.
        languageAdapter.setItems(countries);
        languageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int pos) {
        Country country = languageAdapter.getItem(pos);
        // Entries that are missing either short name are ignored entirely: nothing is saved, and
        // languageChanged keeps its value.
        if (country == null || TextUtils.isEmpty(country.getShortName()) || TextUtils.isEmpty(country.getShortLanguage())) {
            return;
        }
        // The language is saved and applied to resources before the list and toolbar are updated.
        LanguageManager.saveLanguage(country);
        LanguageManager.getInstance().updateResources(getAppContext());
        languageAdapter.selectLanguage(country);
        updateToolbar(country);
        SpanTipCache.getInstance().clearTips();
        // Several taps before one pause still lead to a single cache deletion and a single event.
        languageChanged = true;
    }


    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // The initial title and direction come from the currently selected language; updateToolbar
        // calls isAutoSystem on it, so it must be non-null.
        updateToolbar(LanguageManager.getInstance().getSelectedLanguage());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        languageAdapter = new LanguageAdapter();
        languageAdapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(languageAdapter);
    }

    /**
     * Sets the direction from DeviceUtils.isRtlLayout and loads the back icon through a context
     * wrapped by LanguageManager. The automatic-system entry gets the generic title string, and
     * every other entry uses its own getChangeLanguageTitle.
     */
    private void updateToolbar(Country country) {
        binding.toolbar.setLayoutDirection(DeviceUtils.isRtlLayout() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        binding.toolbar.setNavigationIcon(LanguageManager.wrapContext(getActivity()).getResources().getDrawable(R.mipmap.ic_back));
        if (country.isAutoSystem()) {
            binding.toolbar.setTitle(R.string.settings_language_change_title);
        } else {
            binding.toolbar.setTitle(country.getChangeLanguageTitle());
        }
    }


}
