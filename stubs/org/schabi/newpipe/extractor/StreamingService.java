// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, JitPack only; the old API of 2018): StreamingService, here only YouTube.
package org.schabi.newpipe.extractor;

public final class StreamingService {
    static final StreamingService YOUTUBE = new StreamingService("YouTube");

    /**
     * Stand-in only: where the YouTube service asks for video info (get_video_info). It follows the app's
     * server setting (system property soundmusic.server): there the host is served under its name.
     */
    public static String youtubeBaseUrl() {
        String server = System.getProperty("soundmusic.server");
        if (server == null || server.isEmpty()) return "https://www.youtube.com";
        return (server.endsWith("/") ? server : server + "/") + "www.youtube.com";
    }

    private final String serviceName;

    private StreamingService(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
