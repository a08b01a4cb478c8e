/*
 * Lazily builds one shared MusicApi whose OkHttp client carries a login cookie from call to call.
 * On each request CookieAttachInterceptor adds the cookie string stored through PrefsUtils as a
 * header. On each response CookieSaveInterceptor rewrites that stored string from the set-cookie
 * headers while the provider login is active, and empties it otherwise. The next request therefore
 * sends whatever the previous response left behind. CommonParamsInterceptor is added last, so it
 * is the innermost of the three.
 */
package offline.music.songs.free.music.player.net;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.net.interceptor.CommonParamsInterceptor;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class MusicApiClient {

    /**
     * Built once by getInstance and then handed to every caller; the client behind it owns both
     * cookie interceptors.
     */
    private static MusicApi instance;

    public static MusicApi getInstance() {
        // Interceptors run in the order they are added. The cookie is attached first, and
        // CookieSaveInterceptor sees the response before the attach step returns it. With
        // followRedirects(false), a 3xx reply comes back to the caller as is, so its set-cookie
        // headers are still saved.
        if (instance == null) {
            // 创建一个OKHttpClient并设置超时时间
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CookieAttachInterceptor())
                    .addInterceptor(new CookieSaveInterceptor())
                    .addInterceptor(new CommonParamsInterceptor())
                    .followRedirects(false)
                    .retryOnConnectionFailure(true)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(ServerUrls.resolve("https://www.music-api.example/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
            instance = retrofit.create(MusicApi.class);
        }
        return instance;
    }


    /**
     * 请求发出之前拦截，附加本地保存的cookie
     */
    private static class CookieAttachInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            String cookie = PrefsUtils.getCookie();
            // An empty stored cookie, as written after logout, means no cookie header is sent at
            // all.
            if (!TextUtils.isEmpty(cookie)) {
                builder.addHeader("cookie", cookie);
            }
            Request build = builder.build();
            Response proceed = chain.proceed(build);
            return proceed;
        }

        public CookieAttachInterceptor() {
        }

    }

    /**
     * 这里把响应中的cookie保存到本地。
     *
     */
    private static class CookieSaveInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            Log.d("http", "originalResponse" + originalResponse.toString());

            // 已登录时保存cookie，未登录时清空
            if (LoginManager.getInstance().isProviderLoggedIn()) {
                // When logged in but the response has no set-cookie header, the stored cookie is
                // left unchanged.
                if (!originalResponse.headers("set-cookie").isEmpty()) {
                    final StringBuffer cookieBuffer = new StringBuffer();
                    // Observable.from with no scheduler runs map and subscribe synchronously on
                    // this thread, so the buffer is complete before saveCookie is called.
                    Observable.from(originalResponse.headers("set-cookie"))
                            .map(new Func1() {
                                @Override
                                public Object call(Object o) {
                                    // Keeps only the text before the first semicolon, the
                                    // name=value pair, and drops attributes. For example, headers
                                    // "a=1; Path=/" and "b=2; HttpOnly" end up stored as
                                    // "a=1;b=2;".
                                    String[] split = ((String) o).split(";");
                                    return split[0];
                                }
                            })
                            .subscribe(new Action1() {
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
                // Once this is cleared, the next request through CookieAttachInterceptor goes out
                // without a cookie.
                PrefsUtils.saveCookie("");
            }
            return originalResponse;
        }
    }
}
