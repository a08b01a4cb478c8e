package offline.music.songs.free.music.player.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose builders are GlideRequestBuilder instances, so callers can keep the typed
 * builder through every load and as call.
 */
public class AppRequestManager extends RequestManager {

    /**
     * The public overloads forward to loadRequest, so both entry points hand back the same builder
     * type.
     */
    @Override
    public RequestBuilder<Drawable> load(Drawable drawable) {
        return loadRequest(drawable);
    }

    @Override
    public RequestBuilder<Drawable> load(Uri uri) {
        return loadRequest(uri);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder<Drawable> load(Integer model) {
        return loadRequest(model);
    }

    @Override
    public RequestBuilder<Drawable> load(Object model) {
        return loadRequest(model);
    }

    @Override
    public RequestBuilder<Drawable> load(String string) {
        return loadRequest(string);
    }

    @Override
    public RequestBuilder<Bitmap> f() {
        return asBitmapRequest();
    }

    @Override
    public RequestBuilder<Drawable> g() {
        return asDrawableRequest();
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every typed builder is made here, which is what lets the casts below hold; a builder of any
     * other type would throw ClassCastException.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmapRequest() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawableRequest() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    public GlideRequestBuilder<Drawable> loadRequest(Drawable resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    public GlideRequestBuilder<Drawable> loadRequest(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    public GlideRequestBuilder<Drawable> loadRequest(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> loadRequest(Integer model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> loadRequest(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Plain options are copied into a fresh GlideRequestOptions, so options stored through this
     * override are always that subtype.
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(toSet));
        }
    }
}
