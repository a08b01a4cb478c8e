/*
 * Lets the user pick items of a generic type T, with a toolbar whose back button pops the screen.
 * It is an abstract base: onCreate prepares an empty selection list before any view exists.
 * onViewCreated then sets up the toolbar and calls the subclass's loadData, followed by initList.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.MusicSelectBinding;

public abstract class SoundBaseSelectedMusicActivity<T> extends BaseFragment<MusicSelectBinding> implements View.OnClickListener {

    /**
     * The list is created empty in onCreate, so it is already non-null when loadData and initList
     * run; subclasses add the chosen items to it.
     */
    protected List<T> selectedMusic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        selectedMusic = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        setupToolbar();
        // Data is loaded before the list is set up, so initList can work from whatever loadData
        // prepared.
        loadData();
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_selected_music;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    /**
     * Abstract methods.
     */
    protected abstract void loadData();

    protected abstract void initList();

    /**
     * Helpers methods.
     */
    protected void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }
}
