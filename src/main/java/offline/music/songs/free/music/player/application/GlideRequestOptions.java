package offline.music.songs.free.music.player.application;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request manager's options type (what Glide's annotation processor generates as
 * GlideOptions): apply keeps the type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions apply(RequestOptions other) {
        return (GlideRequestOptions) super.apply(other);
    }
}
