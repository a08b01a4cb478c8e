// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent, not rebuilt): ConsentStatus.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
