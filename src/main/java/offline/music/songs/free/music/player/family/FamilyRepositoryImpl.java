package offline.music.songs.free.music.player.family;

import android.content.Context;

import com.raldeza.music.business.response.ApiResponse;

import rx.Observable;
import rx.functions.Action1;

import offline.music.songs.free.music.player.family.recommend.RecommendedAppList;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Builds the request through SoundApiFactory.getCachedApi on each call.
 */
public class FamilyRepositoryImpl implements FamilyRepository {

    private Context context;

    public FamilyRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ApiResponse<RecommendedAppList>> fetchFamilies() {
        // The fixed value 70 is passed straight to getStoreMusic. The server's switch is kept in
        // the pref that decides whether the menu offers the recommended apps.
        return SoundApiFactory.getCachedApi(context).getStoreMusic(70)
                .doOnNext(new Action1<ApiResponse<RecommendedAppList>>() {
                    @Override
                    public void call(ApiResponse<RecommendedAppList> response) {
                        if (response != null && response.getData() != null) {
                            PrefsUtils.putBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", response.getData().isShow());
                        }
                    }
                });
    }
}
