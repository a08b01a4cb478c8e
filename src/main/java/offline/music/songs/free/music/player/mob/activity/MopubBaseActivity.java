/*
 * Shows a MoPub interstitial in its own activity: start puts the unit id into an intent and
 * launches the activity in a new task, onCreate builds and loads the ad, and the listener
 * callbacks show it once loaded and finish the activity when it fails or is dismissed. onDestroy
 * releases the ad.
 */
package offline.music.songs.free.music.player.mob.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import offline.music.songs.free.music.player.mob.support.AdLogger;

/**
 * Hosts a MoPub interstitial for callers that have no Activity: loads the unit given in the
 * intent, shows it once loaded and closes when the ad fails or is dismissed.
 */
public class MopubBaseActivity extends Activity implements MoPubInterstitial.InterstitialAdListener {

    private static final String EXTRA_UNIT_ID = "unit_id";

    private MoPubInterstitial interstitial;

    public static void start(Context context, String unitId) {
        Intent intent = new Intent(context, MopubBaseActivity.class);
        intent.putExtra(EXTRA_UNIT_ID, unitId);
        // NEW_TASK is needed because the given context may not be an Activity, and starting an
        // activity from such a context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = new MoPubInterstitial(this, getIntent().getStringExtra(EXTRA_UNIT_ID));
        interstitial.setInterstitialAdListener(this);
        interstitial.load();
    }

    @Override
    protected void onDestroy() {
        if (interstitial != null) {
            // Destroying the ad and clearing the field releases it when the activity closes,
            // whether after dismissal, failure or the system ending the activity.
            interstitial.destroy();
            interstitial = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        moPubInterstitial.show();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode errorCode) {
        AdLogger.log("MopubBaseActivity", "onInterstitialFailed:" + errorCode.getIntCode());
        finish();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        finish();
    }
}
