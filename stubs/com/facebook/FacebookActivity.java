// Stand-in for the Facebook SDK 4.38.1 (facebook-common, not rebuilt): FacebookActivity, the sign-in screen that
// LoginManager.logInWithReadPermissions starts for result. There is no Facebook account service here: it returns
// at once, and the stand-in LoginManager gives the account a test or the start example set, else a cancelled sign-in.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
