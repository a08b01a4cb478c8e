package offline.music.songs.free.music.player.musicstore.presenter;

import h.m;

import com.raldeza.music.business.observer.BaseObserver;

import java.util.List;

import offline.music.songs.free.music.player.musicstore.repository.ListVideoRepository;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

/**
 * Presenter for local videos that collects load subscriptions so release can handle them together.
 */
public class ListVideoPresenterImpl implements ListVideoContract.ListVideoPresenter {
    private ListVideoRepository repository;
    private ListVideoContract.ListVideoView view;
    private h.h.b_2 subscriptions = new h.h.b_2();

    public ListVideoPresenterImpl(ListVideoRepository repository, ListVideoContract.ListVideoView view) {
        this.repository = repository;
        this.view = view;
        // Called after both fields are set, because the view may call back into the presenter
        // immediately.
        view.accept(this);
    }

    @Override
    public void start() {
        loadListVideos();
    }

    @Override
    public void release() {
        subscriptions.c();
    }

    @Override
    public void loadListVideos() {
        m subscription = repository.getListVideos()
                .b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .a(new BaseObserver<List<ListVideo>>() {
                    @Override
                    public void a(List<ListVideo> listVideos) {
                        super.a(listVideos);
                        if (view != null) {
                            view.showListVideos(listVideos);
                        }
                    }
                });
        // Each load adds to subscriptions, and release acts on the whole set in one call.
        subscriptions.a(subscription);
    }

    @Override
    public void deleteListVideo(ListVideo listVideo) {
        // Runs on the caller's thread, and the list is not reloaded afterwards.
        repository.deleteListVideo(listVideo);
    }

    @Override
    public void deleteListVideos(List<ListVideo> listVideos) {
        repository.deleteListVideos(listVideos);
    }

    @Override
    public void run() {

    }
}
