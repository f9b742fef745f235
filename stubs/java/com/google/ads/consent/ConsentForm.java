// Stand-in for the Google consent SDK's ConsentForm: a plain dialog offering personalized or
// non-personalized ads, reporting the choice to its listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

public final class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    /** Loads the form; there is nothing to fetch, so it reports loaded at once. */
    public void load() {
        if (listener != null) {
            listener.onConsentFormLoaded();
        }
    }

    /**
     * Shows the form as a dialog with one button per offered option; pressing one closes it and
     * reports that status (and no ad-free preference) to the listener.
     */
    public void show() {
        String message = "Would you like to see ads chosen for you (personalized) or ads not based on your activity (non-personalized)?";
        if (privacyUrl != null) {
            message += "\n\nPrivacy policy: " + privacyUrl;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage(message)
                .setCancelable(false);
        if (personalizedOption || !nonPersonalizedOption) {
            dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption || !personalizedOption) {
            dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        if (listener != null) {
            listener.onConsentFormOpened();
        }
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                if (listener != null) {
                    listener.onConsentFormClosed(status, Boolean.FALSE);
                }
            }
        };
    }

    public static final class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        /** Builds the form. */
        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
