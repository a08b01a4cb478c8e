// Stand-in for the MoPub SDK 5.x (com.mopub, not rebuilt):
// nativeads.MoPubAdRenderer: makes the view an ad of its kind is shown in.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer<T extends BaseNativeAd> {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, T ad);
}
