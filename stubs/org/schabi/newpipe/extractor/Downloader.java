// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, JitPack only; the old API of 2018): Downloader,
// the app's HTTP client that the extractor fetches pages through (NewPipe.init).
package org.schabi.newpipe.extractor;

import java.io.IOException;

public interface Downloader {
    /** The body of a GET of siteUrl. */
    String download(String siteUrl) throws IOException;
}
