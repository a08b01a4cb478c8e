package offline.music.songs.free.music.player.application;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements
        Cloneable {
    @Override
    public RequestOptions a() {
        return cloneOptions();
    }

    @Override
    public RequestOptions a(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions a(int placeholderResId) {
        return setPlaceholderResId(placeholderResId);
    }

    @Override
    public RequestOptions a(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public RequestOptions a(Drawable drawable) {
        return setPlaceholder(drawable);
    }

    @Override
    public RequestOptions a(DownsampleStrategy strategy) {
        return setDownsampleStrategy(strategy);
    }

    @Override
    public RequestOptions a(Option option, Object value) {
        return setOption(option, value);
    }

    @Override
    public RequestOptions a(RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public RequestOptions a(boolean onlyFromCache) {
        return setOnlyRetrieveFromCache(onlyFromCache);
    }

    @Override
    public RequestOptions b(int errorResId) {
        return setErrorResId(errorResId);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy diskCacheStrategy) {
        return setDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RequestOptions b(DecodeFormat decodeFormat) {
        return setDecodeFormat(decodeFormat);
    }

    @Override
    public RequestOptions b(Key signature) {
        return setSignature(signature);
    }

    @Override
    public RequestOptions b(Transformation transformation) {
        return setBitmapTransformation(transformation);
    }

    @Override
    public RequestOptions b(Class resourceClass) {
        return setResourceClass(resourceClass);
    }

    @Override
    public RequestOptions b(boolean useAnimation) {
        return setUseAnimation(useAnimation);
    }

    @Override
    public RequestOptions c(int timeout) {
        return setTimeout(timeout);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public RequestOptions d() {
        return dontAnimate();
    }

    @Override
    public RequestOptions d(int retryCount) {
        return setRetryCount(retryCount);
    }

    @Override
    public RequestOptions e() {
        return dontTransform();
    }

    @Override
    public RequestOptions f() {
        return disallowHardwareConfig();
    }

    @Override
    public RequestOptions g() {
        return fitCenter();
    }

    @Override
    public RequestOptions h() {
        return centerInside();
    }

    @Override
    public RequestOptions i() {
        return circleCrop();
    }

    @Override
    public RequestOptions j() {
        return optionalCenterCrop();
    }

    @Override
    public RequestOptions k() {
        return autoClone();
    }

    @Override
    public RequestOptions l() {
        return optionalFitCenter();
    }

    public final GlideRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean onlyFromCache) {
        return (GlideRequestOptions) super.a(onlyFromCache);
    }

    public final GlideRequestOptions setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public final GlideRequestOptions setPriority(Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions setPlaceholder(Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    public final GlideRequestOptions setPlaceholderResId(int placeholderResId) {
        return (GlideRequestOptions) super.a(placeholderResId);
    }

    public final GlideRequestOptions setErrorResId(int errorResId) {
        return (GlideRequestOptions) super.b(errorResId);
    }

    public final GlideRequestOptions setUseAnimation(boolean useAnimation) {
        return (GlideRequestOptions) super.b(useAnimation);
    }

    public final GlideRequestOptions setOverrideSize(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions setTimeout(int timeout) {
        return (GlideRequestOptions) super.c(timeout);
    }

    public final GlideRequestOptions setSignature(Key signature) {
        return (GlideRequestOptions) super.b(signature);
    }

    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.a();
    }

    public final <T> GlideRequestOptions setOption(Option<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions setRetryCount(int mRequestedRetryCount) {
        return (GlideRequestOptions) super.d(mRequestedRetryCount);
    }

    public final GlideRequestOptions setDecodeFormat(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.b(decodeFormat);
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions setDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.i();
    }

    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.j();
    }

    public final GlideRequestOptions setBitmapTransformation(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    public final GlideRequestOptions applyOptions(RequestOptions o) {
        return (GlideRequestOptions) super.a(o);
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.k();
    }

    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.l();
    }
}
