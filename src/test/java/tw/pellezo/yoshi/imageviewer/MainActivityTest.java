/*
 * Drives MainActivity through its ways in: a launcher tap with no cached picture, which opens a
 * gallery pick, a share intent carrying an image, and a launcher tap with a picture already
 * cached. A readable picture is expected to be copied byte for byte to the cache, with
 * ImageViewerActivity started and MainActivity finishing. A cancelled or unreadable pick is
 * expected to finish without a viewer or a cache file.
 */
package tw.pellezo.yoshi.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static MainActivity launchFromIcon() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Reads the next recorded start, so earlier starts must already be taken off the queue.
     */
    private static void assertViewerStarted(MainActivity main) {
        assertEquals(ImageViewerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void pickedImageIsCachedAndShown() throws Exception {
        File picture = Pictures.make("picked.png", 30, 20);
        MainActivity main = launchFromIcon();

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(101, pick.requestCode);

        // Robolectric records a for-result start in the plain start queue too; taking it off here
        // lets assertViewerStarted see the viewer instead of the pick.
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Pictures.assertCached(picture);
        assertViewerStarted(main);
    }

    @Test
    public void cancelledOrUnreadablePickClosesWithoutViewer() {
        MainActivity cancelled = launchFromIcon();
        shadowOf(cancelled).receiveResult(
                shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        // Null means nothing at all was started after the pick.
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        MainActivity unreadable = launchFromIcon();
        shadowOf(unreadable).receiveResult(shadowOf(unreadable).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such/picture.png"))));
        assertTrue(unreadable.isFinishing());
        assertNull(shadowOf(unreadable).getNextStartedActivity());
        // The failed read must not leave a cache file behind.
        assertFalse(Pictures.cached().exists());
    }

    @Test
    public void sharedImageIsCachedAndShown() throws Exception {
        File picture = Pictures.make("shared.png", 12, 34);
        MainActivity main = launch(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)).putExtra(Intent.EXTRA_SUBJECT, (String) null));

        Pictures.assertCached(picture);
        assertViewerStarted(main);
    }

    @Test
    public void cachedImageOpensViewerAtOnce() throws Exception {
        // With IMAGE already cached, no pick is expected, only the viewer.
        Pictures.make("IMAGE", 5, 5).renameTo(Pictures.cached());
        assertViewerStarted(launchFromIcon());
    }
}
