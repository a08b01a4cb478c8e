// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, JitPack only; the old API of 2018): StreamingService, here only YouTube.
package org.schabi.newpipe.extractor;

public final class StreamingService {
    static final StreamingService YOUTUBE = new StreamingService("YouTube");

    /**
     * Stand-in only: where the YouTube service asks for video info (get_video_info). Tests and the start
     * example point it at the stand-in YouTube server.
     */
    public static String youtubeBaseUrl = "https://www.youtube.com";

    private final String serviceName;

    private StreamingService(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
