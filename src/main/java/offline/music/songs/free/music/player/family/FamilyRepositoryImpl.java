package offline.music.songs.free.music.player.family;

import android.content.Context;

import com.raldeza.music.business.response.ApiResponse;

import h.f_2;

import offline.music.songs.free.music.player.family.recommend.RecommendedAppList;
import offline.music.songs.free.music.player.net.SoundApiFactory;

/**
 * Builds the request through SoundApiFactory.getCachedApi on each call.
 */
public class FamilyRepositoryImpl implements FamilyRepository {

    private Context context;

    public FamilyRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public f_2<ApiResponse<RecommendedAppList>> fetchFamilies() {
        // The fixed value 70 is passed straight to getFamilyApps.
        return SoundApiFactory.getCachedApi(context).getFamilyApps(70);
    }
}
