/*
 * Turns the result of a consent-info update into an ad mode on the owning activity. A known status
 * sets personalized or non-personalized ads directly. An unknown status either opens the consent
 * form or defaults to personalized, depending on the request location.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentStatusListener implements ConsentInfoUpdateListener {

    final AskUserToStartActivity activity;

    ConsentStatusListener(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // Only the UNKNOWN case can lead to the consent form. The other two set the mode
        // immediately.
        switch (consentStatus) {
            case PERSONALIZED:
                Log.d(AskUserToStartActivity.consentTag, "Showing Personalized ads");
                this.activity.setPersonalizedAds();
                break;
            case NON_PERSONALIZED:
                Log.d(AskUserToStartActivity.consentTag, "Showing Non-Personalized ads");
                this.activity.setNonPersonalizedAds();
                break;
            // Unknown status asks for consent only when the request comes from the EEA or an
            // unknown place; otherwise personalized ads are used.
            case UNKNOWN:
                Log.d(AskUserToStartActivity.consentTag, "Requesting Consent");
                if (ConsentInformation.getInstance(this.activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    this.activity.loadConsentForm();
                } else {
                    this.activity.setPersonalizedAds();
                }
                break;
        }
    }

    /**
     * When the update fails, no setter is called and no form is loaded, so the activity keeps its
     * current ad mode.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
    }
}
