// Stand-in for the Facebook SDK 4.38.1 (facebook-core, not rebuilt): CallbackManager. It hands an activity result
// to the callback registered for its request code (the stand-in LoginManager registers the sign-in one).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
