package offline.music.songs.free.music.player.lastfm;

import android.content.Context;

import d.x;

import g.a.a.i_2;
import g.n;

import java.util.concurrent.TimeUnit;

public class LastFmClient {

    /**
     * Built once on first request and shared by every later caller.
     */
    private static LastFmService service;

    /**
     * synchronized, so concurrent first calls build only one service; later calls return the same
     * one.
     */
    public synchronized static LastFmService getService(Context context) {
        if (service == null) {
            //600秒超时, 并打印基本请求日志
            x okHttpClient = new x.a_2()
                    .b(600L, TimeUnit.SECONDS)
                    .a(600L, TimeUnit.SECONDS)
                    .a(new d.b.a_2().a(d.b.a_2.a_3.BASIC))
                    .a();

            //指向Last.fm接口的服务
            service = new n.a_2()
                    .a(g.b.a.a_2.a())
                    .a("http://ws.audioscrobbler.com/")
                    .a(i_2.a())
                    .a(okHttpClient)
                    .a()
                    .a(LastFmService.class);
        }
        return service;
    }
}
