/*
 * Builds the image viewer's preference screen from pref_imageviewer_settings, adding three entries
 * in code: an image entry, a version line and a reset entry. The image entry's title and icon
 * depend on whether cacheDir/IMAGE exists. A launch that asks for a launcher shortcut returns the
 * shortcut intent, finishes and skips the interstitial. Any other launch loads an interstitial,
 * which AdEventListener shows once it has loaded. A picked image returns through onActivityResult,
 * is copied over cacheDir/IMAGE, and the activity restarts itself to redraw.
 */
package tw.pellezo.yoshi.imageviewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import app.settings.AdEventListener;
import app.settings.ImagePickClickListener;
import app.settings.ResetPreferenceListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class SettingsActivity extends PreferenceActivity {

	/**
	 * AdEventListener reads this field to show the ad. It stays null for shortcut launches.
	 */
	public InterstitialAd interstitialAd;

	/**
	 * Set only for shortcut launches, so onCreate skips loading an ad for an activity that is
	 * already finishing.
	 */
	public boolean shortcutRequested = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Checking for shortcut
		if (Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
			shortcutRequested = true;
			// The class name relative to the package becomes the shortcut label.
			String shortcutName = getLocalClassName();

			Context context = getBaseContext();
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			// The shortcut reopens this settings screen directly through ACTION_MAIN.
			shortcutIntent.setClassName(context, SettingsActivity.class.getName());

			Intent data = new Intent();
			data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			data.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

			Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
					context, R.mipmap.ic_settings);
			data.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

			// The caller reads the shortcut extras from this result. finish() does not end
			// onCreate, so the preference screen below is still built.
			setResult(RESULT_OK, data);
			finish();
		}

		// With false, defaults are applied only if they were never set before.
		PreferenceManager.setDefaultValues(this, R.xml.pref_imageviewer_settings, false);
		addPreferencesFromResource(R.xml.pref_imageviewer_settings);

		PreferenceScreen screen = getPreferenceScreen();
		// These two entries from the XML are removed from the displayed screen only; their stored
		// values stay as they are.
		screen.removePreference(findPreference("name"));
		screen.removePreference(findPreference("state"));

		Preference imagePref = new Preference(this);
		imagePref.setKey("image");

		// The same cache file used by MainActivity and ImageViewerActivity decides this entry's
		// title and icon.
		File imageFile = new File(getCacheDir(), "IMAGE");
		if (imageFile.exists()) {
			imagePref.setTitle("Change Image");
			imagePref.setIcon(Drawable.createFromPath(imageFile.getAbsolutePath()));
		} else {
			imagePref.setTitle("Set Image");
		}

		imagePref.setOnPreferenceClickListener(new ImagePickClickListener(this));
		screen.addPreference(imagePref);

		Preference version = new Preference(this);
		version.setKey("version");
		version.setTitle("Version");
		version.setSummary("1.3.2.13217-2736502");
		screen.addPreference(version);

		Preference reset = new Preference(this);
		reset.setKey("Reset");
		reset.setTitle("Reset To Default");
		reset.setIcon(android.R.drawable.ic_menu_revert);
		// The reset handler clears the preferences, deletes the image and relaunches this
		// activity.
		reset.setOnPreferenceClickListener(new ResetPreferenceListener(this));
		screen.addPreference(reset);

		// Create the interstitial.
		if (!this.shortcutRequested) {
			// Skipped for shortcut launches. AdEventListener shows the ad as soon as loading
			// completes.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.imageviewer_settings_interstitial_ad_unit_id));
			interstitialAd.setAdListener(new AdEventListener(this));

			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.setRequestAgent("android_studio:ad_template").build();

			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Static entry point that ResetPreferenceListener calls with the activity it holds.
	 */
	public static void resetImage(SettingsActivity activity) {
		activity.deleteCachedImage();
	}

	/**
	 * Does nothing when no image is cached.
	 */
	public final void deleteCachedImage() {
		File image = new File(getCacheDir(), "IMAGE");
		if (image.exists()) {
			image.delete();
		}
	}

	/**
	 * Same copy as in MainActivity. It overwrites cacheDir/IMAGE and closes the descriptor; an
	 * IOException is printed and returns false.
	 */
	public final boolean copyImageToCache(ParcelFileDescriptor imageDescriptor) {
		FileDescriptor fileDescriptor = imageDescriptor.getFileDescriptor();
		File destinationFile = new File(getCacheDir(), "IMAGE");
		try (imageDescriptor;
			 FileInputStream input = new FileInputStream(fileDescriptor);
			 FileOutputStream output = new FileOutputStream(destinationFile)) {
			FileChannel inputChannel = input.getChannel();
			FileChannel outputChannel = output.getChannel();

			inputChannel.transferTo(0, inputChannel.size(), outputChannel);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		// A cancelled or failed result leaves the cached image and the screen as they are.
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
			case 101:
				Uri selectedImageUri = returnedIntent.getData();
				ParcelFileDescriptor imageDescriptor;
				try {
					// If the URI cannot be opened, the catch below prints the error and closes the
					// activity without restarting it.
					imageDescriptor = getContentResolver().openFileDescriptor(selectedImageUri, "r");
					// Relaunching the same intent redraws the image entry with the new icon and
					// the "Change Image" title. A failed copy changes nothing.
					if (copyImageToCache(imageDescriptor)) {
						finish();
						startActivity(getIntent());
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					finish();
				}
				break;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}


}
