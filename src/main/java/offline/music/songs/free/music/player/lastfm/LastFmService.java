/*
 * Declares the single Last.fm request used here: a GET on path 2.0 whose four arguments become
 * query parameters, with the response parsed into ArtistResponse.
 */
package offline.music.songs.free.music.player.lastfm;

import retrofit2.http.GET;
import retrofit2.http.Query;

import offline.music.songs.free.music.player.lastfm.model.ArtistResponse;

public interface LastFmService {

    @GET("2.0")
    rx.Observable<ArtistResponse> getArtistInfo(@Query("method") String artistInfo, @Query("api_key") String api_key, @Query("artist") String artistName, @Query("format") String type);
}
