package offline.music.songs.free.music.player.ui.onlinemusic.youtube;

import com.google.api.a.c.b.e_2;
import com.google.api.a.c.o;
import com.google.api.a.c.q;
import com.google.api.services.youtube.YouTube;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.FlavorHelper;
import offline.music.songs.free.music.player.utils.DeviceUtils;

public class YouTubeServiceFactory {

    /**
     * Every request from this client carries two extra headers whose names come from string
     * resources: the build flavor name and the SHA-1 of this package's signature.
     */
    public static YouTube createYouTube() {
        return new YouTube.Builder(new e_2(),
                new com.google.api.a.d.a.a_2(), new q() {
            @Override
            public void a(o httpRequest) {
                httpRequest.g().a(SoundMusicApplication.getInstance().getString(R.string.head_set_xp),
                        FlavorHelper.getFlavorName());
                httpRequest.g().a(SoundMusicApplication.getInstance().getString(R.string.head_set_xc),
                        DeviceUtils.getSignatureSha1(
                                SoundMusicApplication.getInstance().getPackageName(),
                                SoundMusicApplication.getInstance()));
            }
        }).setApplicationName("Free Music").build();
    }
}
