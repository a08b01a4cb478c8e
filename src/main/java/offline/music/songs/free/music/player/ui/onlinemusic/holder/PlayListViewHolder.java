/*
 * Binds a second-level playlist tile: the title, the first video's cover, up to three song lines
 * and a play button. Each full bind points a reused YouTubePlayListInteractor at the new playlist
 * and loads its videos on a new thread. When they arrive on the main thread, the play button is
 * wired through OnlineBaseViewHolder with that list. A payload bind reuses the last loaded list to
 * refresh only the button's playing state.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.ItemSecondMusicBinding;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubePlayListInteractor;
import offline.music.songs.free.music.player.utils.MusicUtils;

public class PlayListViewHolder extends OnlineBaseViewHolder<PlayListData, ItemSecondMusicBinding> {

    /**
     * Created on the first full bind and then reused through setData for later playlists.
     */
    private YouTubePlayListInteractor interactor;
    /**
     * Null until a load returns a non-empty list; while it is null, a payload bind hides the
     * button through bindVideoPlayButton.
     */
    private List<YouTubeVideo> videos;

    public PlayListViewHolder(ItemSecondMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(PlayListData data, List<Object> payloads) {
        super.bind(data, payloads);
        if (payloads.isEmpty()) {
            bind(data);
        }else {
            // A payload bind needs an interactor from an earlier full bind; otherwise it changes
            // nothing.
            if(interactor != null) {
                if(interactor != null && this.data != null) {
                    bindVideoPlayButton(interactor, videos, this.data.getPlayingListId(), binding.playButton);
                }
            }
        }
    }

    @Override
    public void bind(final PlayListData data) {
        super.bind(data);

        binding.titleText.setText(data.getTitle());

        if (interactor == null) {
            interactor = new YouTubePlayListInteractor(data);
        } else {
            interactor.setData(data);
        }
        // Shown before any videos arrive; the click handler is set only once the load returns.
        binding.playButton.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
        // Every bind starts a new load. The callback captures this bind's data and ignores a late
        // result for an earlier playlist.
        interactor.loadMusic()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new PlayerEventSubscriber<List<YouTubeVideo>>() {
                    @Override
                    public void onNext(List<YouTubeVideo> youTubeVideoList) {
                        super.onNext(youTubeVideoList);
                        // A reference comparison, so even an equal but distinct PlayListData
                        // object from a rebind counts as a different playlist.
                        if (PlayListViewHolder.this.data != data) {
                            return;
                        }
                        // A null or empty result leaves the cover, song lines and button handler
                        // as they were.
                        if (youTubeVideoList != null && youTubeVideoList.size() > 0) {
                            PlayListViewHolder.this.videos = youTubeVideoList;
                            bindVideoPlayButton(interactor, videos, data.getPlayingListId(), binding.playButton);
                            // Clears the second and third lines first, so a playlist with one or
                            // two songs shows no leftover text from a recycled row.
                            binding.secondSongText.setText("");
                            binding.thirdSongText.setText("");
                            // Only the first three songs are previewed
                            for (int i = 0; i < youTubeVideoList.size(); i++) {
                                if (i == 0) {
                                    YouTubeVideo video = youTubeVideoList.get(i);
                                    // The cover comes from the first video only, with a
                                    // placeholder and a 1200 ms cross-fade.
                                    GlideHelper.with(binding.getRoot())
                                            .load(video.getCoverPath())
                                            .apply(new RequestOptions()
                                                    .placeholder(R.mipmap.img_secound_default_img))
                                            .transition(new DrawableTransitionOptions().crossFade(1200))
                                            .into(binding.coverImage);
                                    // i + 1 is added before string concatenation, so i = 0
                                    // produces "1." followed by the title rather than "01.".
                                    binding.firstSongText.setText(i + 1 + "." + video.getShowTitle());
                                } else if (i == 1) {
                                    YouTubeVideo video = youTubeVideoList.get(i);
                                    binding.secondSongText.setText(i + 1 + "." + video.getShowTitle());
                                } else if (i == 2) {
                                    YouTubeVideo video = youTubeVideoList.get(i);
                                    binding.thirdSongText.setText(i + 1 + "." + video.getShowTitle());
                                } else {
                                    // Leaves the loop once i reaches 3, so a long list costs only
                                    // three iterations.
                                    break;
                                }
                            }
                        }
                    }
                });

    }

}
