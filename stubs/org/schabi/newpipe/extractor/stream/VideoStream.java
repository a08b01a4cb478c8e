// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, JitPack only; the old API of 2018): stream.VideoStream.
package org.schabi.newpipe.extractor.stream;

public class VideoStream {
    public final String url;
    public final int format;
    public final String resolution;

    public VideoStream(String url, int format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    /** NewPipe's MediaFormat id: 0x0 MPEG-4, 0x10 3GPP, 0x20 WebM. */
    public int getFormatId() {
        return format;
    }
}
