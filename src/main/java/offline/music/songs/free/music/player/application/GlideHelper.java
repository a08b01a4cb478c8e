package offline.music.songs.free.music.player.application;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's entry to Glide (what Glide's annotation processor generates as GlideApp). On first
 * use it sets Glide up with SoundMusicGlideModule, and its request managers are
 * AppRequestManager instances, made by its own retriever (a build with annotation processing
 * gets the same through the generated module's RequestManagerFactory).
 */
public final class GlideHelper {

    private static RequestManagerRetriever retriever;

    private static synchronized RequestManagerRetriever getRetriever(Context context) {
        if (retriever == null) {
            Context appContext = context.getApplicationContext();
            GlideBuilder builder = new GlideBuilder();
            new SoundMusicGlideModule().applyOptions(appContext, builder);
            Glide.init(appContext, builder);
            retriever = new RequestManagerRetriever(new RequestManagerRetriever.RequestManagerFactory() {
                @Override
                public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                            Context context) {
                    return new AppRequestManager(glide, lifecycle, treeNode, context);
                }
            });
        }
        return retriever;
    }

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) getRetriever(context).get(context);
    }

    public static AppRequestManager with(FragmentActivity activity) {
        return (AppRequestManager) getRetriever(activity).get(activity);
    }

    public static AppRequestManager with(Fragment fragment) {
        return (AppRequestManager) getRetriever(fragment.getActivity()).get(fragment);
    }

    public static AppRequestManager with(View view) {
        return (AppRequestManager) getRetriever(view.getContext()).get(view);
    }

}
