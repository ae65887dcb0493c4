/*
 * Handles a click on the reset entry of the settings screen. It empties the default shared
 * preferences and deletes the cached image through SettingsActivity. It then restarts the settings
 * activity so every entry is rebuilt from defaults.
 */
package app.settings;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import tw.pellezo.yoshi.imageviewer.R;
import tw.pellezo.yoshi.imageviewer.SettingsActivity;

public class ResetPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity settingsActivity;

    public ResetPreferenceListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Clear the stored settings
        PreferenceManager.setDefaultValues(settingsActivity.getApplicationContext(),
                R.xml.pref_imageviewer_settings, true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settingsActivity.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        // clear() removes every stored key, including the defaults written just above. apply()
        // writes in the background, so the restart below does not wait for the disk write.
        editor.clear();
        editor.apply();

        SettingsActivity.resetImage(settingsActivity);

        // Finishing and relaunching with the same intent rebuilds the screen; the image entry then
        // reads Set Image because the file is gone.
        settingsActivity.finish();
        settingsActivity.startActivity(settingsActivity.getIntent());
        return true;
    }
}
