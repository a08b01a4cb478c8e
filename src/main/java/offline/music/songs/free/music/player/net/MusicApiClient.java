package offline.music.songs.free.music.player.net;

import android.text.TextUtils;
import android.util.Log;

import d.aa;
import d.ac;
import d.u;
import d.x;

import g.a.a.i_2;
import g.n;

import h.c.b_2;
import h.c.e_2;
import h.f_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.net.interceptor.CommonParamsInterceptor;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Holds one MusicApi. It is the only client here that attaches and stores the login cookie.
 */
public class MusicApiClient {

    private static MusicApi instance;

    public static MusicApi getInstance() {
        // Built on the first call and kept in the static field; every later call returns that same
        // instance.
        if (instance == null) {
            // 创建一个OKHttpClient并设置超时时间
            x okHttpClient = new x.a_2()
                    .b(15, TimeUnit.SECONDS)
                    .a(15, TimeUnit.SECONDS)
                    .a(new CookieAttachInterceptor())
                    .a(new CookieSaveInterceptor())
                    .a(new CommonParamsInterceptor())
                    .a(false)
                    .b(true)
                    .a();

            // Relative paths in MusicApi, such as music/login, resolve against this base URL,
            // which must keep its trailing '/'.
            n retrofit = new n.a_2()
                    .a(g.b.a.a_2.a())
                    .a("https://www.music-api.example/")
                    .a(i_2.a())
                    .a(okHttpClient)
                    .a();
            instance = retrofit.a(MusicApi.class);
        }
        return instance;
    }


    /**
     * 请求发出之前拦截，附加本地保存的cookie
     */
    private static class CookieAttachInterceptor implements u {

        @Override
        public ac a(u.a_2 chain) throws IOException {
            aa.a_2 builder = chain.a().e();
            String cookie = PrefsUtils.getCookie();
            // An empty saved cookie, including the "" stored after logout, sends no cookie header.
            if (!TextUtils.isEmpty(cookie)) {
                builder.b("cookie", cookie);
            }
            aa build = builder.a();
            ac proceed = chain.a(build);
            return proceed;
        }

        public CookieAttachInterceptor() {
        }

    }

    /**
     * 这里把响应中的cookie保存到本地。
     *
     */
    private static class CookieSaveInterceptor implements u {
        @Override
        public ac a(u.a_2 chain) throws IOException {
            ac originalResponse = chain.a(chain.a());
            Log.d("http", "originalResponse" + originalResponse.toString());

            // 已登录时保存cookie，未登录时清空
            if (LoginManager.getInstance().isProviderLoggedIn()) {
                // A logged-in response with no set-cookie headers leaves the stored cookie
                // untouched.
                if (!originalResponse.a("set-cookie").isEmpty()) {
                    final StringBuffer cookieBuffer = new StringBuffer();
                    f_2.a(originalResponse.a("set-cookie"))
                            .c(new e_2() {
                                @Override
                                public Object call(Object o) {
                                    // Keeps only the text before the first ';' and drops the
                                    // cookie attributes. For example, headers "a=1; Path=/" and
                                    // "b=2; HttpOnly" are saved as "a=1;b=2;".
                                    String[] split = ((String) o).split(";");
                                    return split[0];
                                }
                            })
                            .b(new b_2() {
                                @Override
                                public void call(Object o) {
                                    cookieBuffer.append((String) o).append(";");
                                }
                            });
                    //在分割后其实是需要再拼接才合理
                    PrefsUtils.saveCookie(cookieBuffer.toString());
                    Log.d("http", "ReceivedCookiesInterceptor");
                }
            } else {
                // While logged out, every response wipes the stored cookie, so
                // CookieAttachInterceptor then adds nothing.
                PrefsUtils.saveCookie("");
            }
            return originalResponse;
        }
    }
}
