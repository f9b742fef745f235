// Stand-in for the Google consent SDK's ConsentFormListener: the consent form's callbacks, all
// empty until overridden.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    /** The form has loaded. */
    public void onConsentFormLoaded() {
    }

    /** The form failed to load. */
    public void onConsentFormError(String errorDescription) {
    }

    /** The form was opened. */
    public void onConsentFormOpened() {
    }

    /** The form was closed with the user's choice. */
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
