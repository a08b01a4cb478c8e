package offline.music.songs.free.music.player.utils;

import com.raldeza.music.business.observer.BaseObserver;

public class ThreadUtils {

    public static void runOnIo(final Runnable runnable) {

        // The empty string is only a trigger item. The runnable ignores it.
        h.f_2.a("")
                .a(h.a.b.a_2.a())
                .b(h.a.b.a_2.a())
                .b(new h.l<String>() {
                    @Override
                    public void a(String o) {
                        runnable.run();
                    }

                    // Errors and completion are ignored here, so the caller gets no signal of
                    // either.
                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void G_() {

                    }
                });

    }

    public static void runOnComputation(final Runnable runnable) {

        h.f_2.a("")
                .a(h.g.a_2.c())
                .b(h.g.a_2.c())
                .a(new BaseObserver<String>() {
                    @Override
                    public void a(String s) {
                        // The base handling runs before the runnable.
                        super.a(s);
                        runnable.run();
                    }
                });
    }

}
