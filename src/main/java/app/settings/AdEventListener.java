package app.settings;

import b.b.b.a.a.b_2;
import b.b.b.a.a.i;

import tw.pellezo.yoshi.imageviewer.SettingsActivity;

/**
 * Only d() acts. It shows the settings interstitial when one exists and its a() returns true.
 */
public class AdEventListener extends b_2 {
    public final SettingsActivity settingsActivity;

    public AdEventListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int errorCode) {
        String.format("onAdFailedToLoad: %d", errorCode);
    }

    @Override
    public void d() {
        // Show the interstitial once it is ready
        i ad = settingsActivity.interstitialAd;
        if (null != ad && ad.a()) {
            settingsActivity.interstitialAd.a_5.c();
        }
    }
}
