// Stand-in for the Google consent SDK's ConsentFormListener: the consent form's callbacks, all
// empty until overridden.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    /** The form has loaded. */
    public void a() {
    }

    /** The form failed to load. */
    public void a(String errorDescription) {
    }

    /** The form was opened. */
    public void b() {
    }

    /** The form was closed with the user's choice. */
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
