/*
 * Turns a sound push into a one-item list of Music. It fetches the YouTube video whose id the
 * factory stored under "videoid" and converts the first result through OnlinePlaylistRepository.
 * Each step filters out empty or null results, so a missing id, no videos or a failed conversion
 * ends the stream with no item instead of an error. Work runs on a new thread, and results arrive
 * on the Android main thread.
 */
package offline.music.songs.free.music.player.firebase.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeRepository;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlaylistRepository;

public class SoundPushMessage extends PushMessage<List<Music>> {


    public SoundPushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        this.setTargetClass(SoundPushMessage.class);
    }

    public rx.Observable<List<Music>> createObservable(Context context) {
        //获取必要的pushMessage数据
        return rx.Observable.just(this.mMap)
                .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> attrMap) {
                        return attrMap != null;
                    }
                })
                //通过videoid获取对应的视频
                .flatMap(new rx.functions.Func1<Map<String, String>, rx.Observable<List<YouTubeVideo>>>() {
                    @Override
                    public rx.Observable<List<YouTubeVideo>> call(Map<String, String> s) {
                        String videoId = s.get("videoid");
                        // An empty or missing id emits a single null that the next filter drops,
                        // so no repository is created.
                        if (TextUtils.isEmpty(videoId)) {
                            return (rx.Observable) rx.Observable.just((Object) null);
                        }
                        YouTubeRepository repository = new YouTubeRepository();
                        return repository.fetchVideos(videoId, 1L);
                    }
                })
                .filter(new rx.functions.Func1<List<YouTubeVideo>, Boolean>() {
                    @Override
                    public Boolean call(List<YouTubeVideo> youTubeVideos) {
                        return youTubeVideos != null && youTubeVideos.size() > 0;
                    }
                })
                //把第一个视频转换为Music
                .flatMap(new rx.functions.Func1<List<YouTubeVideo>, rx.Observable<Music>>() {
                    @Override
                    public rx.Observable<Music> call(List<YouTubeVideo> youTubeVideos) {
                        // Only the first video is used; the filter above guarantees the list has
                        // at least one entry, so get(0) cannot fail here.
                        return new OnlinePlaylistRepository(context).fetchMusic(youTubeVideos.get(0), false);
                    }
                })
                .filter(new rx.functions.Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return music != null;
                    }
                })
                .map(new rx.functions.Func1<Music, List<Music>>() {
                    @Override
                    public List<Music> call(Music music) {
                        // Wraps the one Music in a list so the type matches
                        // PushMessage<List<Music>>.
                        List<Music> musics = new ArrayList<>();
                        musics.add(music);
                        return musics;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
