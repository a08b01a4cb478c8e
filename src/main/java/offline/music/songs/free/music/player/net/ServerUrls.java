package offline.music.songs.free.music.player.net;

/**
 * The one setting that points the app's server URLs at another server (the stand-in server in
 * tests and in the start example). When the system property "soundmusic.server" holds a base URL
 * such as "http://127.0.0.1:8080/", each default URL is served from there under its host name:
 * "https://www.music-api.example/api/" becomes "http://127.0.0.1:8080/www.music-api.example/api/".
 * Without the property every default URL is used as it is.
 */
public class ServerUrls {

    public static final String PROPERTY = "soundmusic.server";

    public static String resolve(String defaultUrl) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return defaultUrl;
        }
        int hostStart = defaultUrl.indexOf("://") + 3;
        return (server.endsWith("/") ? server : server + "/") + defaultUrl.substring(hostStart);
    }
}
