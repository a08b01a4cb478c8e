/*
 * Supplies categories by calling the logging API built from the stored Context. The Observable is
 * returned unsubscribed, so no request goes out until a caller subscribes to it.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import rx.Observable;
import android.content.Context;

import com.raldeza.music.business.response.ApiResponse;

import java.util.List;

import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;

public class ListVideoCategoryModelImpl implements ListVideoCategoryModel {

    private final Context context;

    public ListVideoCategoryModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ApiResponse<List<ListVideoCategory>>> fetchCategories() {
        // The constant 70 here is the same first argument that ListVideoModelImpl passes to its
        // short-video calls.
        return SoundApiFactory.getLoggingApi(context).getShortVideoCategories(70);
    }
}
