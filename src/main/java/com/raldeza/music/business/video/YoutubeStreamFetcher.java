/*
 * Fetches the playable video streams of one YouTube video through the NewPipe extractor and
 * converts them to StreamMetaData entries. The constructor initializes NewPipe and builds the
 * watch URL. fetchStreams then extracts the stream info from that URL and keeps only the streams
 * whose resolution is recognized.
 */
package com.raldeza.music.business.video;

import android.util.Log;

import com.raldeza.music.business.media.MediaFormat;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;

public class YoutubeStreamFetcher {

    private static final String TAG = "b";

    private String url;

    public YoutubeStreamFetcher(String videoId) {
        super();
        // NewPipe is initialized on every construction, before fetchStreams looks up any of its
        // services.
        NewPipe.init(new NewPipeDownloader());

        setVideoId(videoId);
    }

    public StreamMetaDataList fetchStreams() throws ContentNotAvailableException {
        StreamMetaDataList streamList = new StreamMetaDataList();


        try {
            StreamingService streamingService = NewPipe.getService("YouTube");
            StreamInfo streamInfo = StreamInfo.getInfo(streamingService, url);

            // Non-fatal extraction errors are only printed to standard error, and the streams that
            // were extracted are still used.
            for (Throwable e : streamInfo.getErrors()) {
                System.err.println("----------------");
                e.printStackTrace();
            }

            List<VideoStream> videoStreams = streamInfo.getVideoStreams();
            for (VideoStream media : videoStreams) {
                VideoResolution videoResolution = VideoResolution.fromString(media.resolution);

                // 跳过无法识别分辨率的流
                if (videoResolution == null) {
                    continue;
                }


                StreamMetaData streamMetaData = new StreamMetaData(media.url, MediaFormat.fromFormatId(media.getFormatId()), videoResolution);
                streamList.add(streamMetaData);
            }

        } catch (ContentNotAvailableException e) {
            // Unavailable content is passed on to the caller. Every other failure is logged, and
            // the list built so far, possibly empty, is returned.
            throw e;
        } catch (Throwable e) {
            Log.e(TAG, "An error has occurred while getting streams metadata.  URL=" + url, e);
        }

        return streamList;
    }

    private void setVideoId(String videoId) {
        this.url = "https://www.youtube.com/watch?v=" + videoId;
    }

}
