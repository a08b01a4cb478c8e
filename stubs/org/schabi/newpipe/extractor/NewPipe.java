// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, JitPack only; the old API of 2018): NewPipe.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public final class NewPipe {
    private static Downloader downloader;

    private NewPipe() {
    }

    public static void init(Downloader d) {
        downloader = d;
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    /** Only "YouTube" is served. */
    public static StreamingService getService(String serviceName) throws ExtractionException {
        if (StreamingService.YOUTUBE.getServiceName().equals(serviceName)) return StreamingService.YOUTUBE;
        throw new ExtractionException("There's no service with the name = \"" + serviceName + "\"");
    }
}
