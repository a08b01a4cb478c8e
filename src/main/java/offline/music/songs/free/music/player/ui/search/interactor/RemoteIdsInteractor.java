/*
 * Loads a server-hosted list of YouTube video ids. The playlist's online address is parsed as a
 * numeric list id, the cached API returns the ids, and up to 50 of them are sent to the YouTube
 * Data API for snippet details that become YouTubeVideo objects appended to the inherited list.
 * Any failure or a code other than 200 yields a null list, and needLoad is cleared only when
 * details were fetched.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.PagedResponse;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;

public class RemoteIdsInteractor extends
	BaseSearchInteractor<IOnlinePlayList, YouTubeVideo> {

	private boolean needLoad = true;

	private YouTube youtube = YouTubeServiceFactory.createYouTube();

	/**
	 * Package-private, so instances come from InteractorFactory inside this package.
	 */
	RemoteIdsInteractor(IOnlinePlayList list) {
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
		return SoundApiFactory
			.getCachedLoggingApi(SoundMusicApplication.getInstance())
			.getLocalSongList(Long.parseLong(data.getOnlineAddress()))
			.map(new rx.functions.Func1<PagedResponse<List<String>>, List<YouTubeVideo>>() {
				@Override
				public List<YouTubeVideo> call(
					PagedResponse<List<String>> pagedResponse) {
					if (null != pagedResponse) {
						// Only status 200 is accepted. needLoad is cleared only after the video
						// details have been fetched successfully.
						if (pagedResponse.getCode() == 200) {
							List<YouTubeVideo> videos = loadVideosByIds(pagedResponse.getData());
							if (null != videos) {
								needLoad = false;
							}
							return videos;
						} else {

							return null;
						}
					} else {
						return null;
					}
				}
			})
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	/**
	 * Returns null for null or empty ids, an empty joined string, or any exception during the
	 * request.
	 */
	private List<YouTubeVideo> loadVideosByIds(List<String> ids) {
		try {
			if (null == ids || ids.size() <= 0) {
				return null;
			}
			String idString = joinIds(ids);
			if (TextUtils.isEmpty(idString)) {
				return null;
			}
			// Define and execute the API request
			YouTube.Videos.List request = youtube.videos().list("snippet");
			request.setId(idString);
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
				// Videos without thumbnail details are skipped entirely, so fewer videos than ids
				// can be returned.
				if (null == thumbnailDetails) {
					continue;
				}
				if (null != thumbnailDetails.getDefault()) {
					video.setThumbnailUrl(thumbnailDetails.getDefault()
						.getUrl());
				}
				// The large thumbnail prefers maxres, then high, then standard; if none exist it
				// stays unset.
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
				video.setVideoId(result.getId());

				// Duration is a fixed 100, not read from the API response.
				video.setDuration(100L);
				youTubeVideos.add(video);
			}

			// Videos are appended to the shared list here, before loadMusic decides whether to
			// clear needLoad.
			list.addAll(youTubeVideos);
			return youTubeVideos;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Null or empty input gives an empty string, which loadVideosByIds treats as nothing to load;
	 * e.g. 60 ids send only the first 50.
	 */
	private String joinIds(List<String> ids) {
		// Joins at most 50 ids into a comma separated string
		if (null != ids && ids.size() > 0) {
			List<String> ids_list;
			if (ids.size() > 50) {
				// subList is a view of the caller's list, not a copy.
				ids_list = ids.subList(0, 50);
			} else {
				ids_list = ids;
			}
			// Joined as "a,b", with no space after each comma.
			return android.text.TextUtils.join(",", ids_list);
		} else {
			return "";
		}
	}

	/**
	 * Always reports this list as syncable.
	 */
	@Override
	public boolean isSyncable() {
		return true;
	}
}
