// Stand-in for the Facebook SDK 4.38.1 (facebook-core, not rebuilt): GraphResponse. The app only passes it on.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
