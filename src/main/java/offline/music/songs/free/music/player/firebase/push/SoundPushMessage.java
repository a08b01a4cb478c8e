package offline.music.songs.free.music.player.firebase.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeRepository;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlaylistPresenter;

/**
 * Turns the pushed videoid into a one-element Music list by fetching the video, then converting
 * the first result.
 */
public class SoundPushMessage extends PushMessage<List<Music>> {


    public SoundPushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        this.setTargetClass(SoundPushMessage.class);
    }

    public h.f_2<List<Music>> createObservable(Context context) {
        //获取必要的pushMessage数据
        return h.f_2.a(this.mMap)
                .a(new h.c.e_2<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> attrMap) {
                        return attrMap != null;
                    }
                })
                //通过videoid获取对应的视频
                .b(new h.c.e_2<Map<String, String>, h.f_2<List<YouTubeVideo>>>() {
                    @Override
                    public h.f_2<List<YouTubeVideo>> call(Map<String, String> s) {
                        String videoId = s.get("videoid");
                        // An empty id gives a null value instead of a fetch; the size check below
                        // answers false for it.
                        if (TextUtils.isEmpty(videoId)) {
                            return (h.f_2) h.f_2.a((Object) null);
                        }
                        YouTubeRepository repository = new YouTubeRepository();
                        return repository.fetchVideos(videoId, 1L);
                    }
                })
                .a(new h.c.e_2<List<YouTubeVideo>, Boolean>() {
                    @Override
                    public Boolean call(List<YouTubeVideo> youTubeVideos) {
                        // Guards the get(0) below against null and empty results.
                        return youTubeVideos != null && youTubeVideos.size() > 0;
                    }
                })
                //把第一个视频转换为Music
                .b(new h.c.e_2<List<YouTubeVideo>, h.f_2<Music>>() {
                    @Override
                    public h.f_2<Music> call(List<YouTubeVideo> youTubeVideos) {
                        // Only the first video is converted, and any others are ignored. A new
                        // presenter bound to the given context is made per call.
                        return new OnlinePlaylistPresenter(context).fetchMusic(youTubeVideos.get(0), false);
                    }
                })
                .a(new h.c.e_2<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return music != null;
                    }
                })
                .c(new h.c.e_2<Music, List<Music>>() {
                    @Override
                    public List<Music> call(Music music) {
                        // Wrapped in a single-element list to match the List<Music> type of this
                        // message.
                        List<Music> musics = new ArrayList<>();
                        musics.add(music);
                        return musics;
                    }
                })
                .b(h.g.a_2.a())
                .a(h.a.b.a_2.a());
    }
}
