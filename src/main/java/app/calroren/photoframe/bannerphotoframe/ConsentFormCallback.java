/*
 * Receives events from the Google consent form. When the form finishes loading it is shown at
 * once. Errors and opening are only logged. On close, the ad mode is set on the owning activity
 * from the chosen status, unless the user chose ad-free, in which case nothing is set.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener {

    final AskUserToStartActivity activity;

    ConsentFormCallback(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onConsentFormLoaded() {
        // Consent form loaded successfully.
        Log.d(AskUserToStartActivity.consentTag, "Requesting Consent: onConsentFormLoaded");
        // Showing the form is triggered here, so loading the form must come before showing it.
        this.activity.showConsentForm();
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // Consent form failed to load.
        Log.d(AskUserToStartActivity.consentTag, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
    }

    @Override
    public void onConsentFormOpened() {
        // Consent form was opened.
        Log.d(AskUserToStartActivity.consentTag, "Requesting Consent: onConsentFormOpened");
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // Consent form was closed.
        Log.d(AskUserToStartActivity.consentTag, "Requesting Consent: onConsentFormClosed");
        // When ad-free is preferred, neither ad mode setter is called, so the activity keeps
        // whatever mode it had before.
        if (userPrefersAdFree) {
            Log.d(AskUserToStartActivity.consentTag, "Requesting Consent: User prefers AdFree");
        } else {
            Log.d(AskUserToStartActivity.consentTag, "Requesting Consent: Requesting consent again");
            // UNKNOWN falls back to non-personalized, the same as an explicit refusal. A status
            // without a case here changes nothing.
            switch (consentStatus) {
                case PERSONALIZED:
                    this.activity.setPersonalizedAds();
                    break;
                case NON_PERSONALIZED:
                    this.activity.setNonPersonalizedAds();
                    break;
                case UNKNOWN:
                    this.activity.setNonPersonalizedAds();
                    break;
            }
        }
    }
}
