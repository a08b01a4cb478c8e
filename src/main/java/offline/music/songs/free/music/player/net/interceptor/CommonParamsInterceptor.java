package offline.music.songs.free.music.player.net.interceptor;

import android.content.Context;

import com.raldeza.music.business.utils.AppInfoUtils;

import d.aa;
import d.ac;
import d.u;

import java.io.IOException;

import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.utils.AppContextUtils;

/**
 * Adds the same identifying headers to every outgoing request, then forwards the rebuilt request
 * so the headers reach the server.
 */
public class CommonParamsInterceptor implements u {

    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa request = chain.a();
        Context context = AppContextUtils.getContext();
        // The certificate signature and package name are read from the application context on
        // every request.
        String sign = AppInfoUtils.getSign(AppInfoUtils.getCertificate(context));
        String packageName = context.getPackageName();
        //添加公共请求头
        aa newRequest = request.e()
                .b("lang", LanguageManager.getCurrentLanguage().getCode())//语言
                .b("sub-id", String.valueOf(3))
                .b("sign", sign)
                .b("package-name", packageName)//包名
                .b("app-version-code", String.valueOf(AppInfoUtils.getVersionCode(context, packageName)))
                .b("application-name", "musicsound")
                .a();
        return chain.a(newRequest);
    }
}
