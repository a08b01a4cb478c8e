/*
 * Builds the credential-less YouTube client used for API-key requests. It attaches two extra
 * headers to every outgoing request and resolves the root URL through ServerUrls, the same way the
 * authorized client does.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.youtube;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.services.youtube.YouTube;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.net.ServerUrls;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.FlavorHelper;
import offline.music.songs.free.music.player.utils.DeviceUtils;

public class YouTubeServiceFactory {

    public static YouTube createYouTube() {
        return new YouTube.Builder(new NetHttpTransport(),
                new com.google.api.client.json.gson.GsonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) {
                httpRequest.getHeaders().set(SoundMusicApplication.getInstance().getString(R.string.head_set_xp),
                        FlavorHelper.getFlavorName());
                httpRequest.getHeaders().set(SoundMusicApplication.getInstance().getString(R.string.head_set_xc),
                        DeviceUtils.getSignatureSha1(
                                SoundMusicApplication.getInstance().getPackageName(),
                                SoundMusicApplication.getInstance()));
            }
        }).setRootUrl(ServerUrls.resolve(YouTube.DEFAULT_ROOT_URL)).setApplicationName("Free Music").build();
    }
}
