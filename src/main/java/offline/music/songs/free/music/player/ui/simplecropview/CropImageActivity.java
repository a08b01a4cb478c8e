/*
 * A fragment that lets the user crop an image and save the result. onViewCreated reads the Uri and
 * action arguments before configuring the crop ratio, because THEME_CROP selects a full-screen
 * ratio instead of a square one. The chosen button crops through CropImageView, writes the bitmap
 * to a MediaStore Uri from CropFileUtils, and returns that Uri under key "DATA" with request code
 * 2001. The turn buttons rotate the image in 90-degree steps.
 */
package offline.music.songs.free.music.player.ui.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import rx.Single;
import rx.Subscription;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.SetWallpaperBinding;

public class CropImageActivity extends BaseFragment<SetWallpaperBinding> implements View.OnClickListener {
    public static final String DATA = "DATA";
    public static final String ACTION = "ACTION";

    private Uri imageUri;
    /**
     * JPEG is used both for the MIME type of the MediaStore row and for compressing the saved
     * bitmap.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * readArguments may replace this with null when no ACTION argument was put, which is why
     * getOutputUri null-checks it.
     */
    private String action = "";

    public static CropImageActivity newInstance(Uri uri, String action) {
        CropImageActivity fragment = new CropImageActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATA, uri);
        if (!TextUtils.isEmpty(action)) {
            bundle.putString(ACTION, action);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        themeAware = false;
        setupToolbar();
        // Must run before setupCropView, which chooses the crop ratio from the action read here.
        readArguments();
        setupCropView();
        loadImage();
    }

    private void readArguments() {
        if (getArguments() == null) return;
        imageUri = getArguments().getParcelable(DATA);
        if (imageUri == null) {
            // A missing Uri closes this screen instead of trying to load nothing.
            pop();
            return;
        }
        action = getArguments().getString(ACTION);
    }

    private void setupToolbar() {
        binding.toolbar.setTitle(R.string.play_list_edit_info);
        binding.toolbar.setNavigationOnClickListener(v -> pop());
    }

    private void setupCropView() {
        binding.setWallpaperButton.setOnClickListener(this);
        binding.turnLeftButton.setOnClickListener(this);
        binding.turnRightButton.setOnClickListener(this);
        // For a theme, the frame ratio equals the real screen size, so a 1080x2340 display gives a
        // 1080:2340 frame. Other actions use a 1:1 square.
        if (TextUtils.equals("THEME_CROP", action)) {
            Point point = new Point();
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getRealSize(point);
                binding.cropImage.setCustomRatio(point.x, point.y, 0);
            }
        } else {
            binding.cropImage.setCustomRatio(1, 1, 0);
        }
    }

    private void loadImage() {
        // The null frame rect makes CropRequest apply the initial frame scale. Loading runs on the
        // io scheduler, and both completion and error are ignored.
        binding.cropImage.load(imageUri).setFillFrame(true).setFrameRect(null).
                execute().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action0() {
            @Override
            public void call() {

            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

            }
        });
    }

    /**
     * A theme crop replaces the single custom_theme entry; any other crop adds a new timestamped
     * gallery row. Runs inside saveBitmap on the io thread.
     */
    public Uri getOutputUri() {
        if (action != null && action.equals("THEME_CROP")) {
            return CropFileUtils.saveThemeImage(getAppContext(), compressFormat);
        } else {
            return CropFileUtils.insertImage(getAppContext(), compressFormat);
        }
    }

    /**
     * Chains crop then save on the io scheduler and delivers the result on the main thread.
     * Progress is shown first and is hidden only by onError, since onSuccess leaves the screen.
     */
    private Subscription saveCroppedImage() {
        showProgress();
        return binding.cropImage.crop(imageUri)
                .execute()
                .flatMap(this::saveBitmap).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::onError);
    }

    private Single<Uri> saveBitmap(Bitmap cropped) {
        return binding.cropImage.save(cropped).setFormat(compressFormat).execute(getOutputUri());
    }

    public void onSuccess(Uri uri) {
        Bundle bundle = new Bundle();
        // The literal "DATA" equals the DATA constant, so callers read the saved Uri with the same
        // key used for the input.
        bundle.putParcelable("DATA", uri);
        setFragmentResult(2001, bundle);
        pop();
    }

    public void onError(Throwable e) {
        hideProgress();
    }

    public void showProgress() {
        binding.progressBarLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        binding.progressBarLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Set-wallpaper starts the crop-and-save chain; the turn buttons rotate left (-90 degrees)
        // or right (+90 degrees) with the same value of 200 passed to rotateImage.
        switch (v.getId()) {
            case R.id.set_wallpaper:
                saveCroppedImage();
                break;
            case R.id.turn_left:
                binding.cropImage.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D, 200);
                break;
            case R.id.turn_right:
                binding.cropImage.rotateImage(CropImageView.RotateDegrees.ROTATE_90D, 200);
                break;
        }
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }
}
