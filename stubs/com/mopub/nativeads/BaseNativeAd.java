// Stand-in for the MoPub SDK 5.x (com.mopub, not rebuilt):
// nativeads.BaseNativeAd.
package com.mopub.nativeads;

import android.view.View;

public abstract class BaseNativeAd {
    public abstract void prepare(View view);

    public abstract void destroy();
}
