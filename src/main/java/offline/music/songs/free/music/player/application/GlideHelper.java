package offline.music.songs.free.music.player.application;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.b(context);
    }

    public static AppRequestManager with(FragmentActivity activity) {
        return (AppRequestManager) Glide.a(activity);
    }

    public static AppRequestManager with(Fragment fragment) {
        return (AppRequestManager) Glide.a(fragment);
    }

    public static AppRequestManager with(View view) {
        return (AppRequestManager) Glide.a(view);
    }

}
