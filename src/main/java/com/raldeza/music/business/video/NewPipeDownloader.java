/*
 * Fetches pages for the NewPipe extractor as text. Each download variant only builds a GET request
 * with its URL and optional headers, then hands it to get(). get() adds a fixed User-Agent, runs
 * the call synchronously on the shared client and returns the body.
 */
package com.raldeza.music.business.video;

import org.schabi.newpipe.extractor.Downloader;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The page loader NewPipe's extractor uses: plain GET requests through OkHttp, with the
 * language and any extra headers the extractor asks for.
 */
public class NewPipeDownloader implements Downloader {

    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:60.0) Gecko/20100101 Firefox/60.0";

    /**
     * A single client with 15-second connect and read timeouts serves every download.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public String download(String siteUrl, String language) throws IOException {
        return get(new Request.Builder().url(siteUrl).header("Accept-Language", language));
    }

    @Override
    public String download(String siteUrl, Map<String, String> customProperties) throws IOException {
        Request.Builder builder = new Request.Builder().url(siteUrl);
        for (Map.Entry<String, String> property : customProperties.entrySet()) {
            // header() replaces any earlier value of the same name, so each key ends up with one
            // value.
            builder.header(property.getKey(), property.getValue());
        }
        return get(builder);
    }

    @Override
    public String download(String siteUrl) throws IOException {
        return get(new Request.Builder().url(siteUrl));
    }

    private String get(Request.Builder builder) throws IOException {
        // The User-Agent is set last, so it overrides one passed in the custom properties.
        Response response = client.newCall(builder.header("User-Agent", USER_AGENT).build()).execute();
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful() || body == null) {
                // A non-2xx status or a missing body fails. For example, a 404 gives "HTTP 404 for
                // " followed by the final URL.
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            return body.string();
        } finally {
            // Closing in finally releases the connection whether reading succeeds or fails.
            response.close();
        }
    }
}
