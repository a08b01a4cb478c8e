/*
 * Lets the user pick blur and darkening for an image whose Uri comes in the fragment arguments,
 * then saves the result as a new image. On load, the original bitmap is shown over a copy blurred
 * on a background thread. The blur seek bar fades the original to reveal the blurred copy, and the
 * transparency seek bar sets the alpha of a dark overlay. Saving runs the same two values over the
 * original bitmap on an I/O thread, writes it to a new Uri, and returns that Uri as fragment
 * result 2001 before popping.
 */
package offline.music.songs.free.music.player.ui.theme;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.WallpaperCropBinding;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;
import offline.music.songs.free.music.player.ui.simplecropview.util.CropUtils;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.BitmapUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class BlurImageActivity extends BaseFragment<WallpaperCropBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Used both for the incoming image Uri and for the saved Uri put in the result bundle.
     */
    private static final String KEY_SOURCE_URI = "DATA";
    private Uri sourceUri, saveUri;
    /**
     * Kept so saving starts from the unblurred original, not from the blurred preview.
     */
    private Bitmap sourceBitmap;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.WEBP;
    /**
     * Raw seek bar value; the preview subtracts it from 255, and saving scales it to a blur
     * radius.
     */
    private int blurProgress = 0;
    /**
     * Raw seek bar value; both the preview and the save halve it before use.
     */
    private int transparencyProgress = 0;
    private final int maxAlpha = 255;
    private final int alphaDivisor = 2;

    public static BlurImageActivity newInstance(Uri data) {
        BlurImageActivity blurImageActivity = new BlurImageActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SOURCE_URI, data);
        blurImageActivity.setArguments(bundle);
        return blurImageActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blur_image;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated, unlike code that sets this flag before base setup.
        themeAware = false;
        initToolbar();
        bindListeners();
        loadSourceImage();
    }

    private void initToolbar() {
        binding.toolbar.setTitle(R.string.play_list_edit_info);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void bindListeners() {
        binding.setWallpaperBtn.setOnClickListener(this);
        binding.ambiguitySeekbar.setOnSeekBarChangeListener(this);
        binding.transparencySeekbar.setOnSeekBarChangeListener(this);
    }

    private void loadSourceImage() {
        Bundle arguments = getArguments();
        // Returns with no spinner and no image when the arguments or the Uri are missing.
        if (arguments == null) {
            return;
        }
        sourceUri = arguments.getParcelable(KEY_SOURCE_URI);
        if (sourceUri == null) {
            return;
        }
        Logger.verbose("theme", " mSourceUri: " + sourceUri.getPath());
        showLoading();
        // Loads a bitmap sized to the screen through Glide's submit(), so the result reaches this
        // code only through the listener callbacks.
        GlideHelper.with(getAppContext())
                .asBitmap()
                .load(sourceUri)
                .apply(new RequestOptions().override(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight()))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        hideLoading();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model,
                            Target<Bitmap> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // A recycled bitmap is ignored, and the spinner shown above stays visible
                        // on that path.
                        if (BitmapUtils.isBitmapRecycled(resource)) {
                            return false;
                        }
                        sourceBitmap = resource;
                        binding.cropImage.setImageBitmap(resource);
                        Observable.create(new Observable.OnSubscribe<Bitmap>() {
                            @Override
                            public void call(Subscriber<? super Bitmap> subscriber) {
                                // Blurs the full bitmap on a new thread, and the observer then
                                // sets the blurred copy on the lower image view on the main
                                // thread.
                                subscriber.onNext(ThemeManager.blurBitmap(getAppContext(), resource, 25, 0.5f));
                                subscriber.onCompleted();
                            }
                        })
                                .subscribeOn(rx.schedulers.Schedulers.newThread())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Bitmap>() {
                                    @Override
                                    public void onNext(Bitmap bitmap) {
                                        super.onNext(bitmap);
                                        binding.cropImageNormal.setImageBitmap(bitmap);
                                    }
                                });
                        // setProgress fires onProgressChanged when the value changes, so 123
                        // applies both previews at once: original alpha 132 and overlay alpha
                        // about 0.24.
                        binding.ambiguitySeekbar.setProgress(123);
                        binding.transparencySeekbar.setProgress(123);
                        hideLoading();
                        return false;
                    }
                })
                .submit()
        ;
    }

    public void showLoading() {
        binding.progressBarLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        binding.progressBarLayout.setVisibility(View.INVISIBLE);
    }

    public void applyBlurProgress() {
        // Fading the upper, original image reveals the blurred copy beneath; progress 0 shows the
        // original fully, and progress 123 gives alpha 255 - 123 = 132.
        binding.cropImage.setImageAlpha(maxAlpha - blurProgress);
    }

    public void applyTransparency() {
        // The cast makes the division floating point: progress 123 gives 61.5 / 255, about 0.241,
        // so even a full bar of 255 only reaches 0.5.
        binding.darkMock.setAlpha((float) transparencyProgress / 2 / 255);
    }

    private void saveWallpaper() {
        // Without a loaded, unrecycled original there is nothing to save, and the tap is ignored.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        Observable.just(sourceBitmap)
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        if (blurProgress > 0) {
                            // Scales progress to a radius of at most 25 with truncation: 123 gives
                            // 25 * 123 / 255 = 12.06, so 12; values up to 10 give 0.
                            return ThemeManager.blurBitmap(getAppContext(), bitmap, (int) (25.0F * blurProgress / 255.0F), 0.5f);
                        }
                        return bitmap;
                    }
                })
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        if (transparencyProgress > 0) {
                            // Integer halving: progress 123 gives 123 / 2 = 61, so the bitmap
                            // alpha passed is 255 - 61 = 194.
                            return ThemeManager.getInstance().applyAlpha(bitmap, maxAlpha - transparencyProgress / 2);
                        }
                        return bitmap;
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<Uri>>() {
                    @Override
                    public Observable<Uri> call(Bitmap bitmap) {
                        // A new Uri is created on every save and also stored in the field.
                        saveUri = createSaveUri();
                        OutputStream outputStream = null;
                        try {
                            try {
                                Logger.verbose("theme", "openOutputStream mSaveUri" + saveUri.getPath());
                                outputStream = getAppContext().getContentResolver().openOutputStream(saveUri);
                                bitmap.compress(compressFormat, 100, outputStream);
                                CropUtils.notifyImageSaved(getAppContext(), saveUri);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Logger.verbose("theme", "openOutputStream error");
                                // A failed open is turned into an Observable error, which reaches
                                // the error callback that hides the spinner.
                                return Observable.error(e);
                            }
                        } finally {
                            // The stream is closed in finally even when the catch returns early.
                            CropUtils.closeQuietly(outputStream);
                        }
                        Logger.verbose("theme", "return mSaveUri");
                        return Observable.just(saveUri);
                    }
                })
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(KEY_SOURCE_URI, uri);
                        // On success the spinner is not hidden, because the fragment is popped
                        // right after the result is set.
                        setFragmentResult(2001, bundle);
                        pop();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_wallpaper) {
            saveWallpaper();
        }
    }

    public Uri createSaveUri() {
        return CropFileUtils.insertImage(getAppContext(), compressFormat);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so the programmatic setProgress calls made after loading update the
        // previews the same way as a drag.
        switch (seekBar.getId()) {
            case R.id.ambiguity_seekbar:
                blurProgress = progress;
                applyBlurProgress();
                break;
            case R.id.transparency_seekbar:
                transparencyProgress = progress;
                applyTransparency();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
