/*
 * Keeps a local cache of the signed-in user's YouTube channel subscriptions and of recent uploads
 * from those channels, and pages that cache out as list items enriched with live video details.
 * refreshSubscriptions replaces the stored channel table from the authorised subscriptions feed.
 * Callers then take channels ten at a time from getNextPageChannels and pass them to
 * fetchChannelVideos, which reads each channel's upload activity and stores the results with an
 * insert timestamp. loadVideoPage reads those rows back eight at a time, using the time this
 * manager was created to split older rows from newly inserted ones. The shared activities request,
 * page token, channel page and several flags are instance state that these steps change in turn.
 */
package offline.music.songs.free.music.player.subscriptions;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.ActivityContentDetails;
import com.google.api.services.youtube.model.ActivityContentDetailsUpload;
import com.google.api.services.youtube.model.ActivityListResponse;
import com.google.api.services.youtube.model.ActivitySnippet;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionListResponse;
import com.google.api.services.youtube.model.SubscriptionSnippet;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;

import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;

import rx.Observable;
import rx.Subscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offline.music.songs.free.music.player.net.ServerUrls;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Channel;
import offline.music.songs.free.music.player.dao.entity.ChannelDao;
import offline.music.songs.free.music.player.dao.entity.ChannelVideo;
import offline.music.songs.free.music.player.dao.entity.ChannelVideoDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeRepository;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;
import offline.music.songs.free.music.player.utils.CollectionUtils;
import offline.music.songs.free.music.player.utils.GooglePlayServicesUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;

public class SubscriptionManager implements SubscriptionsRepository {

    /**
     * OAuth scopes requested for the credential; the authorised client built from it is used only
     * for the subscriptions feed.
     */
    private static final String[] scopes = {"https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtube"};
    private Context context;

    private GoogleAccountCredential credential;
    private YouTube youtube;
    /**
     * Built once in the constructor and reused for every channel; fetchVideos changes its channel,
     * start time and page token before each use. It stays null if building it throws.
     */
    private YouTube.Activities.List activitiesRequest = null;
    /**
     * Next subscriptions page token, written by fetchSubscriptions after each response and reset
     * to empty by refreshSubscriptions.
     */
    private String nextPageToken;

    private List<Channel> channels = new ArrayList<>();
    private ChannelDao channelDao;
    private ChannelVideoDao channelVideoDao;
    private DaoSession daoSession;

    private YouTubeRepository listVideoFetcher;
    /**
     * Zero-based index of the next ten-channel page, mirrored into preferences so it outlasts this
     * instance.
     */
    private int channelPage;

    /**
     * Boxed so that null means not yet computed; shouldRefresh fills it on its first call and
     * keeps that answer for the life of this instance.
     */
    private Boolean needsRefresh;
    private boolean busy;
    /**
     * Creation time in milliseconds. Rows whose insert time is at or before this value are treated
     * as old by loadVideoPage, later rows as new.
     */
    private long enterTime;

    /**
     * Offset at which the old rows first ran out; null until then, and later offsets into the new
     * rows are measured from it.
     */
    private Integer firstOffset;
    private boolean fetchAll;
    private boolean refreshing;
    /**
     * Cleared at the start of fetchChannelVideos and set by fetchVideoPage on any request failure,
     * so one failed channel blocks the refresh-time update.
     */
    private boolean activityFetchFailed;

    public SubscriptionManager(Context context) {
        this.nextPageToken = "";
        this.context = context;
        this.credential = GoogleAccountCredential.usingOAuth2(this.context.getApplicationContext(), Arrays.asList(scopes))
                .setBackOff(new ExponentialBackOff());

        HttpTransport transport = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
        com.google.api.client.json.gson.GsonFactory jsonFactory = com.google.api.client.json.gson.GsonFactory.getDefaultInstance();
        this.youtube = new YouTube.Builder(transport, jsonFactory, credential)
                .setRootUrl(ServerUrls.resolve(YouTube.DEFAULT_ROOT_URL)).setApplicationName(this.context.getResources().getString(R.string.app_name)).build();

        daoSession = DatabaseManager.getInstance().getSession();
        channelDao = daoSession.getChannelDao();
        channelVideoDao = daoSession.getChannelVideoDao();

        try {
            // Built from the factory's client with an API key rather than the user credential; the
            // field mask keeps only the upload video id, publish time, title and next page token,
            // and 50 is the page size.
            activitiesRequest = YouTubeServiceFactory.createYouTube().activities().list("contentDetails,snippet");
            activitiesRequest.setFields("items(contentDetails/upload/videoId,snippet/publishedAt,snippet/title), nextPageToken");
            activitiesRequest.setKey(AppSettings.getYoutubeApiKey());
            activitiesRequest.setMaxResults(50L);
        } catch (IOException e) {
        }

        listVideoFetcher = new YouTubeRepository();
        channelPage = loadChannelPage();

        // Starts in full-fetch mode, so the first fetchChannelVideos uses the full-fetch start
        // time unless a caller switches it off.
        setFetchAll(true);
        enterTime = System.currentTimeMillis();
        Logger.info("SUBSCRIPTIONS_TAG", "mEnterTime create ");
    }

    @Override
    public void setChannels(List<Channel> channels) {
        // Null or empty input is ignored, so the previously set channel list stays in place.
        if (channels == null || channels.isEmpty()) {
            return;
        }
        this.channels.clear();
        this.channels.addAll(channels);
    }

    @Override
    public void clearChannelVideos() {
        channelVideoDao.deleteAll();
    }

    @Override
    public Observable<List<ListVideo>> loadVideoPage(final int offset) {
        // The query and the network call run on whichever thread subscribes, and exactly one list
        // is emitted, possibly empty.
        return Observable.create(new Observable.OnSubscribe<List<ListVideo>>() {
            @Override
            public void call(Subscriber<? super List<ListVideo>> subscriber) {
                // Old rows come newest-published first, eight per page, at the caller's offset.
                List<ChannelVideo> channelVideos = channelVideoDao.queryBuilder()
                        .orderDesc(ChannelVideoDao.Properties.PublishDate)
                        .where(ChannelVideoDao.Properties.InsertTime.le(enterTime))
                        .offset(offset)
                        .limit(8)
                        .list();
                if(CollectionUtils.isEmpty(channelVideos)){
                    Logger.info("SUBSCRIPTIONS_TAG", "getInstance new data  " );
                    // The first offset that finds no old rows becomes the base for reading new
                    // rows. For example, offsets 0 and 8 return old rows, 16 returns none, so
                    // firstOffset is 16 and the new-row query uses offset 0; the next call at 24
                    // uses offset 8. The new-row query sets no ordering.
                    if(firstOffset == null){
                        firstOffset = offset;
                    }
                    channelVideos = channelVideoDao.queryBuilder().where(ChannelVideoDao.Properties.InsertTime.gt(enterTime)).offset(offset - firstOffset).limit(8).list();
                }

                removeBlockedVideos(channelVideos);

                List<ListVideo> listVideos = new ArrayList<>();
                if (channelVideos == null || channelVideos.isEmpty()) {
                    subscriber.onNext(listVideos);
                    return;
                }

                Map<String, ChannelVideo> videoIdToChannelVideo = new HashMap<>();
                StringBuilder idsBuilder = new StringBuilder();
                // Caps the id list at 50 to match the detail query's maximum; with a limit of 8
                // per page the whole list is always used.
                int temp = (channelVideos.size() < 50 ? channelVideos.size() : 50);
                for (int i = 0; i < temp; i++) {
                    ListVideo listVideo = channelVideos.get(i).getListVideo();
                    idsBuilder.append(listVideo.getVideoId() + ",");
                    videoIdToChannelVideo.put(listVideo.getVideoId(), channelVideos.get(i));
                }

                String ids = idsBuilder.toString();

                // Ids are joined as "a,b," and the trailing comma is cut to give "a,b"; an empty
                // builder means nothing to query.
                if (TextUtils.isEmpty(ids) || !ids.endsWith(",")) {
                    subscriber.onNext(listVideos);
                    return;
                }
                ids = ids.substring(0, ids.length() - 1);

                // Fetches full video details for the joined ids; a null result becomes an empty
                // list so fillVideoDetails and onNext still run.
                listVideos = listVideoFetcher.queryListVideos(ids, 50L);
                if (listVideos == null) {
                    listVideos = new ArrayList<>();
                }

                fillVideoDetails(listVideos, videoIdToChannelVideo);
                subscriber.onNext(listVideos);
            }
        });
    }

    private int loadChannelPage() {
        return PrefsUtils.getInt("PREFS_KEY_CHANNEL_PAGE", 0);
    }

    @Override
    public void setChannelPage(int i) {
        channelPage = i;
        PrefsUtils.putInt("PREFS_KEY_CHANNEL_PAGE", channelPage);
    }

    @Override
    public List<Channel> getNextPageChannels() {
        Logger.info("SUBSCRIPTIONS_TAG", "getNextPageChannel " + channelPage );
        // Ten channels per page. With 23 channels and page 2, fromIndex is 20 and endIndex 30 is
        // clipped to 23, so three channels are returned and the page becomes 3; the next call
        // starts at 30 and returns null.
        int fromIndex = channelPage * 10;
        int endIndex = (channelPage + 1) * 10;

        if (fromIndex >= channels.size()) {
            return null;
        }

        if (endIndex >= channels.size()) {
            endIndex = channels.size();
        }

        List<Channel> pageChannel = new ArrayList<>();
        for (int i = fromIndex; i < endIndex; i++) {
            pageChannel.add(channels.get(i));
        }

        // Only a non-null page advances the index; refreshSubscriptions sets it back to 0.
        setChannelPage(channelPage + 1);
        return pageChannel;
    }

    /**
     * Removes, in place, every entry whose video id is on the blocked list kept in preferences.
     */
    private void removeBlockedVideos(List<ChannelVideo> channelVideos) {
        List<String> blockedIds = PrefsUtils.getBlockedVideoIds();
        List<ChannelVideo> blockedVideos = new ArrayList<>();
        for (ChannelVideo video : channelVideos) {
            if (blockedIds.contains(video.getListVideo().getVideoId())) {
                blockedVideos.add(video);
            }
        }
        // Matches are collected first and removed in a second loop, because removing from a list
        // while iterating it with for-each throws ConcurrentModificationException.
        for (ChannelVideo video : blockedVideos) {
            channelVideos.remove(video);
        }
    }

    @Override
    public boolean getBusy() {
        return busy;
    }

    @Override
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean getRefreshing() {
        return this.refreshing;
    }

    @Override
    public boolean shouldRefresh() {

        // 6 * 60 * 60 * 1000 is 21,600,000 ms, six hours; with no stored time the default 0 makes
        // the difference larger than that, so the first run asks for a refresh.
        if (needsRefresh == null) {
            long lastRefreshTime = PrefsUtils.getLong("PREFS_KEY_LAST_REFRESH_TIME", 0L);
            needsRefresh = (System.currentTimeMillis() - lastRefreshTime) > 6 * 60 * 60 * 1000;
        }

        return needsRefresh;
    }

    @Override
    public void deleteChannel(long id) {
        // Deletes the channel video row whose primary key is the given id.
        channelVideoDao.deleteByKey(id);
    }

    /**
     * Copies stored fields onto freshly fetched video details, keyed by video id: channel
     * thumbnail, publish date, the local row id, the subscriptions type, and the liked flag taken
     * from the like manager's lookup.
     */
    private void fillVideoDetails(List<ListVideo> listVideos,
                                  Map<String, ChannelVideo> videoIdToChannelVideo) {
        for (ListVideo video : listVideos) {
            String videoId = video.getVideoId();
            // Entries without a video id are left as fetched.
            if (TextUtils.isEmpty(videoId)) {
                continue;
            }

            ListVideo sparseVideo = videoIdToChannelVideo.get(videoId).getListVideo();
            video.setChannelThumbnail(sparseVideo.getChannelThumbnail());
            video.setPublishDate(sparseVideo.getPublishDate());
            video.setVideoType(ListVideo.VIDEO_TYPE_SUBSCRIPTIONS);
            video.setChannelVideoId(videoIdToChannelVideo.get(videoId).getId());
            video.setLiked(ChannelVideoLikeManager.getInstance().isKeyDownloaded(videoId));
        }
    }

    @Override
    public void setLastRefreshTime(long time) {
        PrefsUtils.putLong("PREFS_KEY_LAST_REFRESH_TIME", time);
    }

    @Override
    public Observable<Object> refreshSubscriptions() {
        // Pages through the whole subscription list, replaces the stored channels, resets paging,
        // then emits all stored channels newest-updated first.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    nextPageToken = "";
                    ArrayList<Channel> newChannels = new ArrayList<>();
                    fetchSubscriptions(newChannels, nextPageToken);
                    saveChannels(newChannels);
                    setChannelPage(0);
                    subscriber.onNext(channelDao.queryBuilder().orderDesc(ChannelDao.Properties.UpdateTime).list());
                } catch (IOException exception) {
                    // The failure is delivered as an item, not as an error
                    subscriber.onNext(exception);
                }

            }
        });
    }

    @Override
    public Observable<List<Channel>> queryChannels() {
        return Observable.create(new Observable.OnSubscribe<List<Channel>>() {
            @Override
            public void call(Subscriber<? super List<Channel>> subscriber) {
                subscriber.onNext(channelDao.queryBuilder().orderDesc(ChannelDao.Properties.UpdateTime).list());
            }
        });
    }

    @Override
    public Observable<List<ChannelVideo>> fetchChannelVideos(final List<Channel> channels) {
        return Observable.create(new Observable.OnSubscribe<List<ChannelVideo>>() {
            @Override
            public void call(Subscriber<? super List<ChannelVideo>> subscriber) {
                List<ChannelVideo> channelVideos = new ArrayList<>();
                activityFetchFailed = false;
                for (Channel channel : channels) {
                    // The fetchAll field picks the start time, full or incremental. The
                    // per-channel fetchAll argument is false here, so each channel reads only its
                    // first page of up to 50 activities.
                    channelVideos.addAll(fetchVideos(channel, fetchAll ? TimeFormatter.getFullFetchStartTime()
                            : TimeFormatter.getIncrementalFetchStartTime(), false));
                }

                // Orders the batch by ChannelVideo's own comparison before it is stored.
                Collections.sort(channelVideos);
                saveVideos(channelVideos);
                // This is recorded only when no activity page failed in fetchVideoPage, so missed
                // uploads are fetched again on the next refresh.
                if (!activityFetchFailed) {
                    setLastRefreshTime(System.currentTimeMillis());
                }
                subscriber.onNext(channelVideoDao.queryBuilder().
                        list());

                // Hook that receives the number of videos fetched in this batch; its body here is
                // empty.
                onVideosCounted(channelVideos.size());
            }
        });
    }

    @Override
    public boolean getFetchAll() {
        return fetchAll;
    }

    @Override
    public void setFetchAll(boolean fetchAll) {
        this.fetchAll = fetchAll;
    }

    /**
     * Returns an empty list when the activities request could not be built, the channel is null,
     * or the channel has no id.
     */
    private List<ChannelVideo> fetchVideos(Channel channel, DateTime afterTime,
                                           boolean fetchAll) {
        if (activitiesRequest == null || channel == null ||
                TextUtils.isEmpty(channel.getChannelId())) {
            return new ArrayList<>();
        }

        // The token is held in a mutable holder so each recursive fetchVideoPage call sees the
        // token left by the previous page.
        PageToken pageToken = new PageToken();
        pageToken.setPageToken("");
        // The shared request is re-aimed at this channel and start time; because it is a single
        // object, these settings last until the next channel overwrites them.
        activitiesRequest.setPublishedAfter(afterTime);
        activitiesRequest.setChannelId(channel.getChannelId());

        List<ChannelVideo> channelVideos = new ArrayList<>();
        fetchVideoPage(channelVideos, fetchAll, pageToken, channel);

        return channelVideos;
    }

    private void fetchVideoPage(List<ChannelVideo> channelVideos,
                                boolean fetchAll, PageToken pageToken,
                                Channel channel) {
        // An empty token asks for the first page; later calls pass the token from the previous
        // response.
        activitiesRequest.setPageToken(pageToken.getPageToken());

        try {
            ActivityListResponse response = activitiesRequest.execute();
            List<Activity> activities = response.getItems();
            pageToken.setPageToken(response.getNextPageToken());

            for (Activity activity : activities) {
                ChannelVideo video = new ChannelVideo();
                ListVideo listVideo = new ListVideo();

                ActivitySnippet activitySnippet = activity.getSnippet();
                ActivityContentDetails activityContentDetails = activity.getContentDetails();
                // Activities that are not uploads, or that lack a video id or publish time, are
                // skipped, so only complete upload entries are stored.
                if (activityContentDetails == null) {
                    continue;
                }

                ActivityContentDetailsUpload activityContentDetailsUpload
                        = activityContentDetails.getUpload();
                if (activityContentDetailsUpload == null) {
                    continue;
                }

                String contentDetailsId = activityContentDetailsUpload.getVideoId();
                if (TextUtils.isEmpty(contentDetailsId)) {
                    continue;
                }

                DateTime publishDate = activitySnippet.getPublishedAt();
                if (publishDate == null) {
                    continue;
                }

                video.setPublishDate(publishDate.getValue());
                video.setChannelId(channel.getChannelId());
                listVideo.setPublishDate(publishDate.getValue());
                listVideo.setVideoId(contentDetailsId);
                listVideo.setTitle(activitySnippet.getTitle());
                // The channel's stored thumbnail travels with each video, which fillVideoDetails
                // later copies onto the fetched details.
                listVideo.setChannelThumbnail(channel.getThumbnail());

                video.setListVideo(listVideo);
                channelVideos.add(video);
            }

            // Stops after this page unless all pages were requested and the response gave another
            // token; otherwise it recurses once per page.
            if (!fetchAll || TextUtils.isEmpty(pageToken.getPageToken())) {
                return;
            }

            fetchVideoPage(channelVideos, fetchAll, pageToken, channel);
        } catch (IOException e) {
            // A failed page ends this channel's fetch, but videos already added from earlier pages
            // are kept and still saved.
            activityFetchFailed = true;
            Logger.info("SUBSCRIPTIONS_TAG", "fetchVideoPage failed " + e);
        }

    }

    /**
     * Replaces the whole channel table: all rows are deleted, then the new list is inserted in one
     * transaction.
     */
    private void saveChannels(List<Channel> channelList) {
        channelDao.deleteAll();
        channelDao.insertInTx(channelList);
    }

    /**
     * Blocked videos are dropped, then every remaining row is stamped with the current time, which
     * is the value loadVideoPage compares against enterTime.
     */
    private void saveVideos(List<ChannelVideo> videoList) {
        removeBlockedVideos(videoList);
        for (ChannelVideo item : videoList) {
            item.setInsertTime(System.currentTimeMillis());
        }
        channelVideoDao.insertInTx(videoList);
    }

    /**
     * Uses the authorised client with mine=true, so it lists the signed-in user's subscriptions,
     * 50 per page, and recurses until the response has no next page token. A request failure
     * propagates to refreshSubscriptions.
     */
    private void fetchSubscriptions(List<Channel> channels, String pageToken) throws IOException {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("part", "snippet,contentDetails");
        parameters.put("mine", "true");
        parameters.put("pageToken", pageToken);
        parameters.put("maxResults", "50");

        YouTube.Subscriptions.List subscriptionsRequest = youtube.subscriptions().
                list(parameters.get("part").toString());

        if (parameters.containsKey("mine") && parameters.get("mine") != "") {
            boolean mine = (parameters.get("mine") == "true") ? true : false;
            subscriptionsRequest.setMine(mine);
        }
        if (parameters.containsKey("pageToken")) {
            subscriptionsRequest.setPageToken(parameters.get("pageToken"));
        }
        if (parameters.containsKey("maxResults")) {
            subscriptionsRequest.setMaxResults(Long.parseLong(parameters.get("maxResults").toString()));
        }

        SubscriptionListResponse response = subscriptionsRequest.execute();
        nextPageToken = response.getNextPageToken();
        List<Subscription> subscriptions = response.getItems();

        for (Subscription subscription : subscriptions) {
            Channel channel = new Channel();

            SubscriptionSnippet snippet = subscription.getSnippet();
            if (snippet == null) {
                continue;
            }

            ResourceId resourceId = snippet.getResourceId();
            if (resourceId == null) {
                continue;
            }

            String title = snippet.getTitle();
            String channelId = resourceId.getChannelId();
            DateTime publishDate = snippet.getPublishedAt();

            // Non-short-circuit OR evaluates all three checks; any missing title, channel id or
            // publish date skips the subscription.
            if (TextUtils.isEmpty(title) | TextUtils.isEmpty(channelId) | publishDate == null) {
                continue;
            }

            channel.setTitle(title);
            channel.setChannelId(channelId);
            channel.setUpdateTime(publishDate.getValue());
            // The channel is added before the thumbnail checks, so a channel with no usable
            // default thumbnail is still kept, just without a thumbnail.
            channels.add(channel);

            ThumbnailDetails thumbnailDetails = snippet.getThumbnails();
            if (thumbnailDetails == null) {
                continue;
            }

            Thumbnail defaultThumbnail = thumbnailDetails.getDefault();
            if (defaultThumbnail == null) {
                continue;
            }

            if (TextUtils.isEmpty(defaultThumbnail.getUrl())) {
                continue;
            }

            channel.setThumbnail(defaultThumbnail.getUrl());
        }

        if (TextUtils.isEmpty(nextPageToken)) {
            return;
        }

        fetchSubscriptions(channels, nextPageToken);
    }

    @Override
    public void requestAuthorization(Fragment fragment) {
        // Starts the resolution flow for this manager's credential from the given fragment.
        GooglePlayServicesUtils.startResolution(fragment, credential);
    }

    @Override
    public void requestAuthorization(Fragment fragment, UserRecoverableAuthIOException callback) {
       // Starts resolution for a recoverable auth failure that a caller caught, using the
       // intent-carrying exception it passes in.
       GooglePlayServicesUtils.startResolutionForResult(fragment, callback);
    }

    @Override
    public void logSubscriptionCount(int count) {
        // Sends the same count bucket to both trackers under the same event and label strings.
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "YouTube订阅观看", "点击入口",
                countBucket(count, false));
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "YouTube订阅观看", "点击入口",
                countBucket(count, false));
    }

    @Override
    public void logDuration(long duration) {
        // Sends the stay-duration bucket to both trackers, paired the same way as the count event.
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "YouTube订阅停留", "点击入口",
                durationBucket(duration));
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "YouTube订阅停留", "点击入口",
                durationBucket(duration));
    }

    @Override
    public GoogleAccountCredential getCredential() {
        return credential;
    }

    public void onVideosCounted(int count) {
    }

    @Override
    public void onPageIndexChanged(int i) {
    }

    /**
     * Mutable holder for the activities page token, shared down the fetchVideoPage recursion.
     */
    private class PageToken {
        private String pageToken;

        public String getPageToken() {
            return pageToken;
        }

        public void setPageToken(String pageToken) {
            this.pageToken = pageToken;
        }
    }

    /**
     * Maps a count to a bucket label using inclusive upper bounds; 37, for example, falls in the
     * 31-50 bucket. With flag true everything above 50 shares one bucket; the only caller passes
     * false, so 51-100 and above-100 are told apart.
     */
    private String countBucket(int count, boolean flag) {
        String bucket;
        if (count <= 5) {
            bucket = "0-5个";
        } else if (count <= 10) {
            bucket = "6-10个";
        } else if (count <= 20) {
            bucket = "11-20个";
        } else if (count <= 30) {
            bucket = "21-30个";
        } else if (count <= 50) {
            bucket = "31-50个";
        } else if (flag) {
            bucket = "50个以上";
        } else if (count <= 100) {
            bucket = "51-100个";
        } else {
            bucket = "100个以上";
        }

        return bucket;
    }

    /**
     * Buckets a duration in milliseconds with inclusive lower and exclusive upper bounds; 240,000
     * ms, four minutes, gives "3-5mins", and a negative value falls in the first bucket.
     */
    private String durationBucket(long duration) {
        String durationStr = "";

        if (duration < 60 * 1000) {
            durationStr = "0-1mins";
        } else if (duration >= 60 * 1000 && duration < 3 * 60 * 1000) {
            durationStr = "1-3mins";
        } else if (duration >= 3 * 60 * 1000 && duration < 5 * 60 * 1000) {
            durationStr = "3-5mins";
        } else if (duration >= 5 * 60 * 1000 && duration < 10 * 60 * 1000) {
            durationStr = "5-10mins";
        } else if (duration >= 10 * 60 * 1000 && duration < 20 * 60 * 1000) {
            durationStr = "10-20mins";
        } else if (duration >= 20 * 60 * 1000) {
            durationStr = "20mins以上";
        }

        return durationStr;
    }
}
