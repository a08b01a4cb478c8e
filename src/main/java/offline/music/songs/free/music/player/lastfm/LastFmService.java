package offline.music.songs.free.music.player.lastfm;

import g.c.f_2;
import g.c.t;

import offline.music.songs.free.music.player.lastfm.model.ArtistResponse;

public interface LastFmService {

    @f_2(a = "2.0")
    h.f_2<ArtistResponse> getArtistInfo(@t(a = "method") String artistInfo, @t(a = "api_key") String api_key, @t(a = "artist") String artistName, @t(a = "format") String type);
}
