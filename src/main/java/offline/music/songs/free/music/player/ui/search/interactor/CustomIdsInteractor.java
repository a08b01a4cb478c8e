/*
 * Loads the videos of a playlist built from locally stored custom video ids. loadMusic first reads
 * the stored id records, then either returns the videos cached under the playlist's online address
 * or asks the YouTube Data API for snippet details of up to 50 of those ids. Fetched videos are
 * appended to the inherited list field, cached by online address, and a changed count is written
 * back to the playlist row. forceRefresh decides whether the cache is consulted and needLoad goes
 * false after a successful load from either source.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.util.ArrayList;
import java.util.List;

import com.raldeza.music.business.observer.BaseObserver;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.CustomVideoData;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeVideoCache;

public class CustomIdsInteractor extends
	BaseSearchInteractor<IOnlinePlayList, YouTubeVideo> {

	/**
	 * Starts true and is cleared once videos come from the cache or from the API, so callers can
	 * tell the list is loaded.
	 */
	private boolean needLoad = true;
	/**
	 * When true, loadMusic serves cached videos if any exist for the online address; the API
	 * branch sets it back to true, so a false value skips the cache for one load only.
	 */
	private boolean forceRefresh = true;
	private CustomVideoProvider source;

	/**
	 * Each instance builds its own YouTube client, used only by loadVideosById.
	 */
	private YouTube youtube = YouTubeServiceFactory.createYouTube();

	public CustomIdsInteractor(IOnlinePlayList list) {
		super(list);

	}

	@Override
	public boolean isNeedLoad() {
		return needLoad;
	}

	@Override
	public String getListId() {
		return data.getPlayingListId();
	}

	@Override
	public rx.Observable<List<YouTubeVideo>> loadMusic() {
		// The whole chain, including the blocking API call inside map, runs on the io scheduler
		// and results are delivered on the Android main thread.
		return getSource()
			.loadCustomVideos()
			.map(new rx.functions.Func1<List<CustomVideoData>, List<YouTubeVideo>>() {

				@Override
				public List<YouTubeVideo> call(
					List<CustomVideoData> customVideoDatas) {
					// Cache branch: taken only when forceRefresh is true, data exists and the
					// cache holds videos for its online address; the stored id records are then
					// ignored.
					if (forceRefresh && data != null
						&& YouTubeVideoCache.getInstance().hasVideos(data
							.getOnlineAddress())) {
						List<YouTubeVideo> youTubeVideos = YouTubeVideoCache
							.getInstance().getVideos(data.getOnlineAddress());
						needLoad = false;
						list.addAll(youTubeVideos);
						return youTubeVideos;
					} else {
						// Restores the default so the next plain loadMusic call may use the cache
						// again.
						forceRefresh = true;
						return loadVideosById(buildIdList(customVideoDatas));
					}

				}
			})
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	/**
	 * Passing false makes this load bypass the cache and query the API; passing true behaves like
	 * loadMusic.
	 */
	public rx.Observable<List<YouTubeVideo>> setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
		return loadMusic();
	}

	/**
	 * Returns null on any exception, including network failures, so the observable then emits a
	 * null list instead of an error.
	 */
	private List<YouTubeVideo> loadVideosById(String ids) {
		try {
			// Define and execute the API request
			YouTube.Videos.List request = youtube.videos().list("snippet");
			request.setId(ids);
			// The limit of 50 matches the cap applied in buildIdList.
			request.setMaxResults(50L);
			request.setKey(AppSettings.getYoutubeApiKey());
			VideoListResponse response = null;
			response = request.execute();
			final List<Video> resultList = response.getItems();
			List<YouTubeVideo> youTubeVideos = new ArrayList<>();
			for (Video result : resultList) {
				YouTubeVideo video = new YouTubeVideo();
				video.setSimpleTitle(result.getSnippet().getTitle());
				ThumbnailDetails thumbnailDetails = result.getSnippet()
					.getThumbnails();
				if (null != thumbnailDetails) {
					if (null != thumbnailDetails.getDefault()) {
						video.setThumbnailUrl(thumbnailDetails.getDefault()
							.getUrl());
					}
					if (null != thumbnailDetails.getMaxres()) {
						video.setThumbnailLargeUrl(thumbnailDetails.getMaxres()
							.getUrl());
					} else {
						if (null != thumbnailDetails.getHigh()) {
							video.setThumbnailLargeUrl(thumbnailDetails.getHigh()
								.getUrl());
						} else if (null != thumbnailDetails.getStandard()) {
							video.setThumbnailLargeUrl(thumbnailDetails.getStandard()
								.getUrl());
						}
					}

				}
				// The API item id becomes the video id; the duration below is a fixed 100 rather
				// than a value from the response.
				video.setVideoId(result.getId());

				video.setDuration(100L);
				youTubeVideos.add(video);

			}

			// The stored count is updated only for OnlinePlayList rows when at least one video
			// came back and the count differs, e.g. stored 12 and fetched 15 writes 15. The update
			// is fired asynchronously and its result is not awaited.
			if (data instanceof OnlinePlayList) {
				OnlinePlayList onlinePlayList = (OnlinePlayList) data;
				int count = youTubeVideos.size();
				if (count > 0 && onlinePlayList.getMusicCount() != count) {
					onlinePlayList.setMusicCount(count);
					DatabaseManager
						.getInstance()
						.getSession(false)
						.getOnlinePlayListDao()
						.rx()
						.update(onlinePlayList)
						.subscribeOn(rx.schedulers.Schedulers.io())
						.observeOn(rx.schedulers.Schedulers.io())
						.subscribe(new BaseObserver());
				}
			}
			// Cache and list are filled only after a successful request; the cache key is the
			// online address, the same one checked in loadMusic.
			needLoad = false;
			if (data != null) {
				YouTubeVideoCache.getInstance().putVideos(data
					.getOnlineAddress(), youTubeVideos);
			}
			list.addAll(youTubeVideos);
			return youTubeVideos;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Joins the music ids of at most the first 50 records with commas and no trailing comma, e.g.
	 * ids a, b, c give "a,b,c"; 60 records give only the first 50, and an empty list gives an
	 * empty string.
	 */
	private String buildIdList(List<CustomVideoData> videoDatas) {
		StringBuilder builder = new StringBuilder();
		int size = videoDatas.size();
		if (size > 50) {
			size = 50;
		}
		for (int i = 0; i < size; i++) {
			if (i == size - 1) {
				builder.append(videoDatas.get(i).getMusicId());
			} else {
				builder.append(videoDatas.get(i).getMusicId()).append(",");
			}
		}
		return builder.toString();
	}

	/**
	 * The provider is created lazily on first use and reused by later loads.
	 */
	private CustomVideoProvider getSource() {
		if (source == null) {
			source = new CustomVideoInteractor();
		}
		return source;
	}

	@Override
	public boolean isSyncable() {
		return true;
	}
}
