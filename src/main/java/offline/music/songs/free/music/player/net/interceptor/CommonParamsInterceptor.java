/*
 * Adds a fixed set of headers to every request passing through this OkHttp interceptor, then hands
 * the new request down the chain. The headers are the current UI language code, a constant sub id,
 * a signature derived from the app's signing certificate, the package name, the version code, and
 * a constant application name.
 */
package offline.music.songs.free.music.player.net.interceptor;

import android.content.Context;

import com.raldeza.music.business.utils.AppInfoUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.utils.AppContextUtils;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The context, certificate and version are read again on each request, so the header
        // values follow the running app rather than a cached copy. addHeader appends instead of
        // replacing, so a request that already carries one of these names ends up with two values.
        Context context = AppContextUtils.getContext();
        String sign = AppInfoUtils.getSign(AppInfoUtils.getCertificate(context));
        String packageName = context.getPackageName();
        //添加公共请求头
        Request newRequest = request.newBuilder()
                .addHeader("lang", LanguageManager.getCurrentLanguage().getCode())//语言
                .addHeader("sub-id", String.valueOf(3))
                .addHeader("sign", sign)
                .addHeader("package-name", packageName)//包名
                .addHeader("app-version-code", String.valueOf(AppInfoUtils.getVersionCode(context, packageName)))
                .addHeader("application-name", "musicsound")
                .build();
        return chain.proceed(newRequest);
    }
}
