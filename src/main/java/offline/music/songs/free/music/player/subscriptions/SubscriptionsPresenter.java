/*
 * Presents a subscriptions screen: it reads stored channels, fetches their videos one page of
 * channels at a time, pages videos into the view, and imports the account's subscribed channels.
 * Every Rx chain here runs its work on the io scheduler, delivers results on the main thread, and
 * is added to one CompositeSubscription that release clears. Paging and import state lives in the
 * repository, not in the presenter: the channel page offset, the fetchAll flag, the busy and
 * refreshing flags and the last refresh time. requestImport only runs the import after
 * setAccountPicked(true); before that it only asks for authorization.
 */
package offline.music.songs.free.music.player.subscriptions;

import android.support.v4.app.Fragment;

import com.raldeza.music.log.Logger;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

import offline.music.songs.free.music.player.dao.entity.Channel;
import offline.music.songs.free.music.player.dao.entity.ChannelVideo;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.CollectionUtils;
import offline.music.songs.free.music.player.utils.GooglePlayServicesUtils;

public class SubscriptionsPresenter implements SubscriptionsContract.SubscriptionsPresenter {

    /**
     * Callbacks check this for null before touching the view; nothing in this class clears it.
     */
    private SubscriptionsContract.SubscriptionsView view;
    private SubscriptionsRepository model;
    /**
     * Holds every active load and import so release can cancel them together.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription;

    public SubscriptionsPresenter(SubscriptionsContract.SubscriptionsView view, SubscriptionsRepository model) {
        this.view = view;
        this.model = model;
        // The presenter hands itself to the view before the composite exists, so the view must not
        // start a load from inside accept; adding to the still-null composite would throw a
        // NullPointerException.
        view.accept(this);
        compositeSubscription = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void loadSubscriptions() {
        // Loading always starts from the stored channels. An import from the account only happens
        // through requestImport.
        Logger.info("SUBSCRIPTIONS_TAG","subscribe");
        loadSubscriptionsFromDb();
    }

    @Override
    public void release() {
        // clear unsubscribes and drops every held subscription but, unlike unsubscribe, leaves the
        // composite usable, so loads can start again after release.
        compositeSubscription.clear();

    }

    /**
     * Loads a page of videos starting at the given offset.
     * @param loadMore true when paging, false for the first load
     */
    @Override
    public void loadVideos(int pageIndex,final boolean loadMore) {
        Logger.info("SUBSCRIPTIONS_TAG","getNextPageVideos offset " + pageIndex);
        // The repository decides what a page holds; this subscriber only reacts to whether the
        // page came back empty and whether it was a first load or paging.
        Subscription subs = model.loadVideoPage(pageIndex).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ListVideo>>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                Logger.info("SUBSCRIPTIONS_TAG","getNextPageVideos error  " + e.getCause() + e.getMessage());
                if (view == null) {
                    return;
                }
                // A failed page while paging only ends the load-more state; a failed first load
                // hides loading and offers the import button instead.
                if(loadMore){
                    view.loadMoreFail();
                }else{
                    view.setLoadingVisible(false);
                    view.setImportVisible(true);
                }
            }

            /**
             * Shows the loaded videos; when none are left, loads the videos of the
             * remaining channels or ends the list.
             */
            @Override
            public void onNext(List<ListVideo> listVideo) {
                if (view == null) {
                    return;
                }
                Logger.info("SUBSCRIPTIONS_TAG","getNextPageVideos onNext  ");
                // An empty page does not end the list by itself: it moves on to the next page of
                // channels and fetches their videos first.
                if (!CollectionUtils.isEmpty(listVideo)) {
                    view.showVideos(listVideo);
                    if (loadMore) {
                        view.loadMoreComplete();
                    }else{
                        view.setLoadingVisible(false);
                    }
                } else {
                    Logger.info("SUBSCRIPTIONS_TAG","videos empty --------- channels ");
                    // A non-empty channel page starts a fetch whose success or failure only
                    // signals onVideosUpdated to the view.
                    List<Channel> channels = model.getNextPageChannels();
                    if (!CollectionUtils.isEmpty(channels)) {
                        loadChannelVideos(channels);
                    } else {
                        // nothing found in the short range, retry with a wider one
                        if (model.getFetchAll() && view.hasNoVideos()) {
                            Logger.info("SUBSCRIPTIONS_TAG","three month empty load six month ");

                            // Short range is switched off before reloading, so the wider range is
                            // tried once per cycle; only reload turns it back on. Range and
                            // offset change before getNextPageChannels is called.
                            model.setFetchAll(false);
                            model.setChannelPage(0);
                            loadChannelVideos(model.getNextPageChannels());
                        } else {
                            Logger.info("SUBSCRIPTIONS_TAG","channels  empty load end ");
                            // At the end of the list, paging tells the view no more pages exist,
                            // while a first load hides loading and shows the import prompt.
                            if (loadMore) {
                                view.onLoadMoreEnd();
                            } else {
                                view.setLoadingVisible(false);
                                view.showImportResult(true);
                            }
                        }
                    }
                }
            }
        });
        compositeSubscription.add(subs);
    }

    /**
     * Imports the subscribed channels of the account, asking for an account or
     * authorization first when needed.
     */
    @Override
    public void requestImport(final Fragment fragment) {
        // Busy is set before any branch so isImporting reports true at once; only the
        // missing-services branch resets it here.
        model.setBusy(true);
        // Without Play services nothing can be imported, so the error dialog is shown and
        // setImporting(false) clears both the busy and the account-picked flags.
        if (!GooglePlayServicesUtils.isPlayServicesAvailable(fragment)) {
            GooglePlayServicesUtils.showErrorDialogIfNeeded(fragment.getActivity());
            setImporting(false);
        } else if (!model.getRefreshing()) {
            model.requestAuthorization(fragment);
        } else {
            view.setLoadingVisible(true);
            view.showImportResult(false);
            // The result arrives as Object and is handled by type. A
            // UserRecoverableAuthIOException goes to requestAuthorization, an Exception counts as
            // failure, and a List holds the channels.
            // Null and other types are ignored.
            Subscription subs = model.refreshSubscriptions().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Logger.info("SUBSCRIPTIONS_TAG","getSubscriptions onError " + e.getMessage() + e.getCause()) ;
                    if (view == null) {
                        return;
                    }
                    view.setLoadingVisible(false);
                    view.showImportResult(true);
                    view.onImportFailure();
                }

                @Override
                public void onNext(Object o) {

                    if (o == null) {
                        return;
                    }

                    // The recoverable auth error is tested before the general Exception case
                    // because it is itself an IOException; in the other order it would be reported
                    // as a plain failure.
                    if (o instanceof com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) {
                        model.requestAuthorization(fragment, (com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) o);
                    } else if (o instanceof Exception) {
                        if (view == null) {
                            return;
                        }
                        view.setLoadingVisible(false);
                        view.showImportResult(true);
                        view.onImportFailure();
                    } else if (o instanceof List) {
                        // Unchecked cast: the elements are taken to be Channel, and a different
                        // element type shows up as a ClassCastException in the logging loop below.
                        List<Channel> channels = (List<Channel>) o;
                        if (channels.isEmpty()) {
                            view.setLoadingVisible(false);
                            view.showImportResult(true);
                            view.onImportEmpty();
                        } else {
                            Logger.info("SUBSCRIPTIONS_TAG","channel size " + channels.size() );
                            for(int i = 0; i < channels.size() ; i++){
                                Logger.info("SUBSCRIPTIONS_TAG","channel " + i + "  " + channels.get(i).getTitle());
                            }
                            model.logSubscriptionCount(channels.size());
                            // Channels are replaced and cached channel videos cleared before
                            // getNextPageChannels reads the new list.
                            model.setChannels(channels);
                            model.clearChannelVideos();
                            loadChannelVideos(model.getNextPageChannels());
                        }
                    }
                }
            });
            compositeSubscription.add(subs);
        }
    }

    /**
     * Fetches the videos of the given channels.
     * @param channelList channels whose videos are fetched
     */
    private void loadChannelVideos(List<Channel> channelList) {
        // channelList must not be null, since the loop dereferences it; an empty list still starts
        // a fetch.
        for (Channel each : channelList) {
            Logger.info("SUBSCRIPTIONS_TAG","getChannelVideos " + each.getTitle());;
        }
        // Success and failure both end in onVideosUpdated, so the view refreshes either way and a
        // failed fetch is not reported separately.
        Subscription subs = model.fetchChannelVideos(channelList).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ChannelVideo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onVideosUpdated();
                }
            }

            @Override
            public void onNext(List<ChannelVideo> models) {
                if (view != null) {
                    view.onVideosUpdated();
                }
            }
        });
        compositeSubscription.add(subs);
    }

    public void loadSubscriptionsFromDb() {
        Subscription subs = model.queryChannels().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Channel>>() {
            @Override
            public void onCompleted() {
            }

            // A failed query is handled like an empty store: the view offers an import.
            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.showImportResult(true);
            }

            @Override
            public void onNext(List<Channel> channels) {
                if (view == null) {
                    return;
                }
                // Worked case: with three stored channels and shouldRefresh true, import hides,
                // loading shows, cached videos are cleared, the page resets to 0 and the first
                // channel page is fetched. With shouldRefresh false, only onVideosUpdated is
                // signalled and nothing is fetched.
                if (channels == null || channels.isEmpty()) {
                    Logger.info("SUBSCRIPTIONS_TAG","getSubscriptionsFromDB  empty  "  );
                    view.showImportResult(true);
                } else {
                    Logger.info("SUBSCRIPTIONS_TAG","getSubscriptionsFromDB ok "  );
                    view.setImportVisible(false);
                    view.setLoadingVisible(true);
                    model.setChannels(channels);
                    if (model.shouldRefresh()) {
                        Logger.info("SUBSCRIPTIONS_TAG","need refresh "  );
                        model.clearChannelVideos();
                        model.setChannelPage(0);
                        loadChannelVideos(model.getNextPageChannels());
                    } else {
                        Logger.info("SUBSCRIPTIONS_TAG","not need refresh"  );
                        view.onVideosUpdated();
                    }
                }
            }
        });
        compositeSubscription.add(subs);
    }

    @Override
    public void reload() {
        Logger.info("SUBSCRIPTIONS_TAG","refreshError  "  );
        // Refresh time, channel page and fetchAll are reset before loadSubscriptions, whose
        // database path and the loadVideos fallback read them. fetchAll set to true re-arms the
        // one-time wider-range retry.
        model.setLastRefreshTime(0L);
        model.setChannelPage(0);
        model.setFetchAll(true);
        loadSubscriptions();

    }

    @Override
    public void setImporting(boolean isImporting) {
        // Turning import off also clears the account-picked flag, so the next requestImport asks
        // for authorization again.
        model.setBusy(isImporting);
        if (!isImporting) {
            setAccountPicked(false);
        }
    }

    @Override
    public void setAccountPicked(boolean isVisible) {
        model.setRefreshing(isVisible);
    }

    @Override
    public com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential getCredential() {
        return model.getCredential();
    }

    @Override
    public boolean isImporting() {
        return model.getBusy();
    }

    @Override
    public void hideVideo(long startTime) {
        model.deleteChannel(startTime);
    }

    @Override
    public void setSkipCount(int pageIndex) {
        model.onPageIndexChanged(pageIndex);
    }

    @Override
    public void setElapsedTime(long elapsedTime) {
        model.logDuration(elapsedTime);
    }

    @Override
    public void run() {
    }
}
