// Stand-in for the Google consent SDK's ConsentInformation: keeps the consent status on the device
// (in the app's shared preferences) and asks no server.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static final String PREFS = "consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private static ConsentInformation instance;

    private final Context appContext;

    private ConsentInformation(Context appContext) {
        this.appContext = appContext;
    }

    /** One per application. */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    /**
     * Answers, on the main thread and after the caller returns (as a network answer would), with
     * the status held: UNKNOWN until setConsentStatus has set one.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // The publisher ids are ignored here; the real SDK sends them with its status request.
        final ConsentStatus status = getStatus();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs().edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }

    /** Whether the request comes from the EEA or from an unknown place: always taken as true. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    private ConsentStatus getStatus() {
        String name = prefs().getString(KEY_STATUS, null);
        if (name != null) {
            try {
                return ConsentStatus.valueOf(name);
            } catch (IllegalArgumentException ignored) {
                // An unreadable value counts as no choice made.
            }
        }
        return ConsentStatus.UNKNOWN;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
