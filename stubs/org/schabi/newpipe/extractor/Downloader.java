// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, JitPack only; the old API of 2018): Downloader,
// the app's HTTP client that the extractor fetches pages through (NewPipe.init).
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.util.Map;

public interface Downloader {
    /** The body of a GET of siteUrl, asked in the given language. */
    String download(String siteUrl, String language) throws IOException;

    /** The body of a GET of siteUrl, with these request headers. */
    String download(String siteUrl, Map<String, String> customProperties) throws IOException;

    /** The body of a GET of siteUrl. */
    String download(String siteUrl) throws IOException;
}
