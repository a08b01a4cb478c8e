// Stand-in for the MoPub SDK 5.x (com.mopub, not rebuilt):
// nativeads.MediaLayout: the frame a native video ad plays in.
package com.mopub.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaLayout extends RelativeLayout {
    public MediaLayout(Context context) {
        super(context);
    }

    public MediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
