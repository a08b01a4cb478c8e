/*
 * Returns one constant host name, the same string on every call.
 */
package offline.music.songs.free.music.player.config;

public abstract class ServerConfig {

    public static String getHost() {
        return "api.server.example";
    }

}
