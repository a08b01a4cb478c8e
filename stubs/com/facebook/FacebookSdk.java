// Stand-in for the Facebook SDK 4.38.1 (facebook-core, not rebuilt): FacebookSdk. There is nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
