package offline.music.songs.free.music.player.ui.login.sync;

import h.c.e_2;
import h.f_2;
import h.m;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;

/**
 * Works through the inherited queue one playlist at a time. Each finished item starts the next
 * one, so there is never more than one item in flight per chain.
 */
public class PlayListImportTask extends SyncQueue<PlayList> {

    @Override
    protected void processNext() {
        // An empty queue ends the chain here, so take() below only runs when at least one element
        // is queued.
        if (queue.size() <= 0) return;
        PlayList picking = null;

        try {
            picking = queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // If take() is interrupted, picking stays null and the chain stops without processing
        // anything.
        if (picking == null) return;
        final PlayList finalPicking = picking;
        m subscription = f_2.a(finalPicking)

                .b(new e_2<PlayList, f_2<Boolean>>() {
                    @Override
                    public f_2<Boolean> call(PlayList playList) {
                        // A null id means the playlist has never been stored, so it is inserted
                        // before the cover upload.
                        if (playList.getPlayListId() == null) {
                            DatabaseManager.getInstance().getSession().getPlayListDao().insert(playList);
                        }
                        playList.resetMusics();
                        playList.resetPlayMusicTables();
                        return PlayListCloudSync.uploadPlayListCover(playList);
                    }
                })

                .b(h.g.a_2.c())
                .c(h.g.a_2.c())
                .a(h.a.b.a_2.a())

                .a(new EventSubscriber<Boolean>() {
                    @Override
                    public void a(Boolean activeUsers) {
                        super.a(activeUsers);
                        processNext();

                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // Errors go through the value handler with false, so a failed item still
                        // moves the chain on to the next one.
                        a(false);
                    }

                    @Override
                    public void G_() {
                        super.G_();
                        if (!subscriptions.d()) {
                            subscriptions.c();
                        }

                    }
                });
        subscriptions.a(subscription);

    }
}
