/*
 * Supplies a Glide RequestManager whose request builders and default options use the app's
 * GlideRequestBuilder and GlideRequestOptions types. as() creates each builder, the asX and load
 * overrides narrow the parent's return types by casting, and setRequestOptions converts any other
 * options to the app's options class before storing them.
 */
package offline.music.songs.free.music.player.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose builders are GlideRequestBuilder instances (what Glide's annotation
 * processor generates as GlideRequests), so callers can keep the typed builder through every
 * load and as call.
 */
public class AppRequestManager extends RequestManager {

    /**
     * Passes all four arguments to RequestManager unchanged; as() later reads glide and context as
     * inherited fields.
     */
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder of this manager is made here, which is what lets the casts below hold.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The parent builds this object through as(), so it is a GlideRequestBuilder and the cast
        // succeeds.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        // Like the other load overloads here, the parent goes through asDrawable() and therefore
        // through as(), so the cast holds.
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options already of the app type are stored as given; any other RequestOptions are
        // applied onto a new GlideRequestOptions, so the stored options are always of the app
        // type.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }
}
