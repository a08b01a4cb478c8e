package offline.music.songs.free.music.player.utils.consent;

import android.app.Activity;
import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The GDPR consent of the ads, over the Consent SDK: asks for the consent state of the ad
 * publisher and loads the consent form (personalized, non-personalized or ad-free).
 */
public class ConsentManager {

    private static final String PUBLISHER_ID = "pub-3940256099942544";
    private static final String PRIVACY_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/PrivacyPolicyofFreeMusic.txt?alt=media&token=YOUR_STORAGE_TOKEN";

    private ConsentInfoUpdateListener infoUpdateListener;
    private ConsentFormListener formListener;
    private ConsentForm consentForm;

    public static boolean isEeaOrUnknown(Context context) {
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    public void setInfoUpdateListener(ConsentInfoUpdateListener listener) {
        this.infoUpdateListener = listener;
    }

    public void setFormListener(ConsentFormListener listener) {
        this.formListener = listener;
    }

    public void requestConsentInfo(Activity activity) {
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(new String[]{PUBLISHER_ID},
                infoUpdateListener);
    }

    /**
     * Builds and loads the form; the form listener hears when it is loaded and can show it.
     */
    public void loadConsentForm(Activity activity) {
        URL privacyUrl;
        try {
            privacyUrl = new URL(PRIVACY_URL);
        } catch (MalformedURLException e) {
            return;
        }
        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                .withListener(formListener)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        consentForm.load();
    }

    public ConsentForm getConsentForm() {
        return consentForm;
    }
}
