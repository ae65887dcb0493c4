package app.settings;

import android.content.Intent;
import android.preference.Preference;

import tw.pellezo.yoshi.imageviewer.SettingsActivity;

/**
 * Opens the gallery to pick the image. SettingsActivity.onActivityResult caches the picked one.
 */
public class ImagePickClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity settingsActivity;

    public ImagePickClickListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        // The request code 101 must match the check in SettingsActivity.onActivityResult.
        settingsActivity.startActivityForResult(pickImageIntent, 101);
        return true;
    }
}
