// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, JitPack only; the old API of 2018): stream.StreamInfo.
// Like the old YouTube extractor it downloads get_video_info for the video id (through the Downloader given to
// NewPipe.init, from StreamingService.youtubeBaseUrl()) and reads the streams of url_encoded_fmt_stream_map.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamInfo {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([\\w-]{11})");
    /** YouTube itag -> {NewPipe format id, resolution}, for the muxed (audio and video) streams. */
    private static final Map<Integer, Object[]> ITAGS = new HashMap<>();

    static {
        ITAGS.put(17, new Object[]{0x10, "144p"});
        ITAGS.put(36, new Object[]{0x10, "240p"});
        ITAGS.put(18, new Object[]{0x0, "360p"});
        ITAGS.put(22, new Object[]{0x0, "720p"});
        ITAGS.put(37, new Object[]{0x0, "1080p"});
        ITAGS.put(43, new Object[]{0x20, "360p"});
        ITAGS.put(44, new Object[]{0x20, "480p"});
        ITAGS.put(45, new Object[]{0x20, "720p"});
    }

    private final List<VideoStream> videoStreams = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    /** Problems met while reading the info that did not stop it. */
    public List<Throwable> getErrors() {
        return errors;
    }

    /**
     * The service argument is ignored in this stub, which finds the video id in the url by
     * pattern, unlike the library, whose getInfo passes the url to that service's stream
     * extractor.
     */
    public static StreamInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        Matcher matcher = VIDEO_ID.matcher(url);
        if (!matcher.find()) throw new ExtractionException("Url not supported: " + url);
        String body = NewPipe.getDownloader().download(StreamingService.youtubeBaseUrl()
                + "/get_video_info?video_id=" + matcher.group(1) + "&el=info&ps=default&hl=en");
        Map<String, String> videoInfo = parseQuery(body);
        if ("fail".equals(videoInfo.get("status"))) {
            throw new ContentNotAvailableException(videoInfo.get("reason"));
        }
        // Only the muxed video streams and the errors are filled in here, whereas the library's
        // StreamInfo also carries the title, the audio streams and other details of the video.
        StreamInfo info = new StreamInfo();
        String streamMap = videoInfo.get("url_encoded_fmt_stream_map");
        if (streamMap == null || streamMap.isEmpty()) {
            info.errors.add(new ExtractionException("No streams in the video info"));
            return info;
        }
        for (String entry : streamMap.split(",")) {
            Map<String, String> stream = parseQuery(entry);
            try {
                Object[] itag = ITAGS.get(Integer.parseInt(stream.get("itag")));
                if (itag != null && stream.get("url") != null) {
                    info.videoStreams.add(new VideoStream(stream.get("url"), (Integer) itag[0], (String) itag[1]));
                }
            } catch (NumberFormatException e) {
                info.errors.add(e);
            }
        }
        return info;
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
