/*
 * Checks SettingsActivity's preference screen, image picking through ImagePickClickListener,
 * reset, the shortcut request and the interstitial it prepares. Tests open a fresh activity after
 * changing the cache, since the image entry's title and icon are expected to be set as the screen
 * is built. Changes that must show on screen are expected to restart the activity, which finishes
 * and starts SettingsActivity again.
 */
package tw.pellezo.yoshi.imageviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.settings.AdEventListener;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Calls the listener directly instead of a tap; it must return true, meaning the click was
     * handled.
     */
    private static void click(SettingsActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
    }

    private static void assertRestarted(SettingsActivity settings) {
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenListsSettingsAndGeneratedEntries() throws Exception {
        SettingsActivity settings = open();
        assertNotNull(settings.findPreference("zoomable"));
        // The keys name and state must not appear as entries on the screen.
        assertNull(settings.findPreference("name"));
        assertNull(settings.findPreference("state"));
        assertEquals("Set Image", settings.findPreference("image").getTitle());
        // The summary must equal this exact string, so it has to change with the app's version.
        assertEquals("1.3.2.13217-2736502", settings.findPreference("version").getSummary());
        assertEquals("Reset To Default", settings.findPreference("Reset").getTitle());

        // With a cached picture, a newly opened screen must offer Change Image and show an icon.
        Pictures.make("IMAGE", 8, 8).renameTo(Pictures.cached());
        Preference image = open().findPreference("image");
        assertEquals("Change Image", image.getTitle());
        assertNotNull(image.getIcon());
    }

    @Test
    public void pickedImageReplacesTheCachedOneAndCancelKeepsIt() throws Exception {
        Pictures.make("IMAGE", 8, 8).renameTo(Pictures.cached());
        byte[] before = Files.readAllBytes(Pictures.cached().toPath());
        SettingsActivity cancelled = open();
        click(cancelled, "image");
        // The pick started by the click is read from the plain start queue; a cancel must leave
        // the cached bytes and the open screen as they were.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertArrayEquals(before, Files.readAllBytes(Pictures.cached().toPath()));
        assertFalse(cancelled.isFinishing());

        File picture = Pictures.make("picked.png", 20, 10);
        SettingsActivity settings = open();
        click(settings, "image");
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // 101 is the code ImagePickClickListener uses and SettingsActivity.onActivityResult
        // checks.
        assertEquals(101, pick.requestCode);
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Pictures.assertCached(picture);
        assertRestarted(settings);
    }

    @Test
    public void resetClearsSettingsAndImage() throws Exception {
        Pictures.make("IMAGE", 8, 8).renameTo(Pictures.cached());
        SettingsActivity settings = open();
        // Written after the screen opened, so reset must clear values set at run time as well.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putBoolean("zoomable", false).commit();

        click(settings, "Reset");
        // An empty map means every key was removed, not reset to defaults.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getAll().isEmpty());
        assertFalse(Pictures.cached().exists());
        assertRestarted(settings);
    }

    @Test
    public void shortcutRequestReturnsTheShortcutAndCreatesNoAd() {
        // For ACTION_CREATE_SHORTCUT the activity is expected to answer with a result and finish
        // instead of staying open.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();

        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent data = shadowOf(settings).getResultIntent();
        Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_MAIN, shortcut.getAction());
        assertEquals(SettingsActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("SettingsActivity", data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // Compares resource names, so the icon must be this package's ic_settings mipmap.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getResourceName(R.mipmap.ic_settings),
                icon.resourceName);
        // No ad object may be built on the shortcut path.
        assertNull(settings.interstitialAd);
    }

    @Test
    public void interstitialIsCreatedAndAskedToLoad() {
        SettingsActivity settings = open();

        assertEquals(settings.getString(R.string.imageviewer_settings_interstitial_ad_unit_id),
                settings.interstitialAd.getAdUnitId());
        assertTrue(settings.interstitialAd.getAdListener() instanceof AdEventListener);
        // The ad is expected to be loading right after setup, so its load is requested while the
        // screen is created.
        assertTrue(settings.interstitialAd.isLoading());
    }
}
