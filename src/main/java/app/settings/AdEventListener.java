package app.settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import tw.pellezo.yoshi.imageviewer.SettingsActivity;

/**
 * Only onAdLoaded() acts. It shows the settings interstitial when one exists and is loaded.
 */
public class AdEventListener extends AdListener {
    public final SettingsActivity settingsActivity;

    public AdEventListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        String.format("onAdFailedToLoad: %d", errorCode);
    }

    @Override
    public void onAdLoaded() {
        // Show the interstitial once it is ready
        InterstitialAd ad = settingsActivity.interstitialAd;
        if (null != ad && ad.isLoaded()) {
            settingsActivity.interstitialAd.show();
        }
    }
}
