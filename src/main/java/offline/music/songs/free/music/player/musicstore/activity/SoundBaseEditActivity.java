/*
 * Edits a playlist's name and cover and serves as the abstract base for concrete edit screens.
 * onViewCreated lets the subclass load the playlist, then sets up the toolbar, fills in the name
 * and cover, and makes the two rows clickable. The cover flow runs in three steps: an image-pick
 * result under request 1003 starts the crop screen for request 1004. Then a 1004 result with code
 * 2001 and a bundle reaches the subclass's onCropResult.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.EditNameCoverBinding;
import offline.music.songs.free.music.player.ui.simplecropview.CropImageActivity;
import offline.music.songs.free.music.player.utils.DeviceUtils;

public abstract class SoundBaseEditActivity extends BaseFragment<EditNameCoverBinding> implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        // loadPlayList runs first because setupName and loadCoverImage read the playlist it loads.
        loadPlayList();
        setupToolbar();
        setupViews();
    }

    /**
     * Handle crop results from the base fragment.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Only crop results with code 2001 and a bundle are forwarded; cancelled crops and other
        // results are ignored.
        if (requestCode == 1004 && resultCode == 2001
                && bundle != null) {
            onCropResult(bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked image under request 1003 with a non-null URI is handed to the crop screen.
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image (request 1003) with a URI is passed to the crop screen. Its result
        // returns through onFragmentResult as request 1004.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            // Start crop screen.
            startForResult(CropImageActivity.newInstance(data.getData(), null), 1004);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_name:
                editName();
                break;
            case R.id.edit_pic:
                // The image picker is started with this fragment, and its result comes back
                // through onActivityResult.
                DeviceUtils.pickImage(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_playlist;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        // Together with getPaddingView, this tells the base to pad the toolbar for the status bar.
        return true;
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    /**
     * Abstract methods.
     */
    protected abstract void setupName();

    protected abstract void loadPlayList();

    protected abstract void editName();

    protected abstract void onCropResult(Bundle bundle);

    protected abstract void loadCoverImage();

    /**
     * Helpers methods.
     */
    private void setupToolbar() {
        binding.toolbar.setTitle(R.string.play_list_edit_info);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void setupViews() {
        // Name and cover are filled in before the click listeners are attached, so edits always
        // start from the loaded values.
        setupName();
        loadCoverImage();
        binding.editNameLayout.setOnClickListener(this);
        binding.editPicLayout.setOnClickListener(this);
    }
}
