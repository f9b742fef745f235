// Stand-in for the Google consent SDK's ConsentInfoUpdateListener: hears the answer to
// ConsentInformation.requestConsentInfoUpdate.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** The consent status is known. */
    void a(ConsentStatus consentStatus);

    /** The update failed. */
    void a(String errorDescription);
}
