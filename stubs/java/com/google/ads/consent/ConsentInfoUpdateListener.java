// Stand-in for the Google consent SDK's ConsentInfoUpdateListener: hears the answer to
// ConsentInformation.requestConsentInfoUpdate.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** The consent status is known. */
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    /** The update failed. */
    void onFailedToUpdateConsentInfo(String errorDescription);
}
