/*
 * Runs the app end to end on Robolectric as a manual launch, not a check: it registers a real
 * TopViewService for bindService, starts MainActivity from a launcher intent and then answers or
 * follows each start the front activity records. Gallery picks get the file from the image system
 * property or are cancelled without it, and the overlay permission request is always granted. When
 * the front activity has no more starts, it prints whether an overlay is shown and the size of its
 * picture.
 */
package tw.pellezo.yoshi.imageviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import tw.pellezo.android.yoshi.base.TopViewService;

/**
 * Starts the app as a tap on its icon does, with Robolectric as the phone: not a test. It plays
 * the system's part and the user's answers, and prints what the app starts and shows.
 * Run: mvn -B test -Dtest=StartApp [-Dimage=PATH]; without an image the pick is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Null unless -Dimage is given on the command line.
        String image = System.getProperty("image");
        Application app = RuntimeEnvironment.getApplication();
        TopViewService service = Robolectric.buildService(TopViewService.class).create().get();
        // The same registration as in ImageViewerActivityTest, so the app's bind reaches this
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TopViewService.class), service.onBind(null));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        System.out.println("start: MainActivity");
        // The activity last started is the one in front, which gets the answers.
        ShadowActivity front = shadowOf(Robolectric.buildActivity(MainActivity.class, launcher).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        // Reads starts only from the current front activity; when the queue is empty the run ends.
        for (ShadowActivity.IntentForResult next; (next = front.getNextStartedActivityForResult()) != null; ) {
            Intent intent = next.intent;
            if (Intent.ACTION_PICK.equals(intent.getAction())) {
                System.out.println("gallery picker: " + (image == null ? "cancelled" : image));
                // Without an image the pick is answered with a cancel and no data.
                front.receiveResult(intent, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        image == null ? null : new Intent().setData(Uri.fromFile(new File(image))));
            } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
                System.out.println("overlay permission: granted");
                // The permission is granted before the answer, since the activity checks it on the
                // result.
                ShadowSettings.setCanDrawOverlays(true);
                front.receiveResult(intent, Activity.RESULT_OK, null);
            } else {
                // Any other start names an activity class; the part after the last dot is its
                // simple name.
                String name = intent.getComponent().getClassName();
                System.out.println("start: " + name.substring(name.lastIndexOf('.') + 1));
                // The started activity is built with its own intent and becomes the front, whose
                // starts are read next.
                front = shadowOf(Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(name), intent).setup().get());
            }
            // Runs posted main-thread work, such as the service connection, before the next start
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A null config means no overlay is on screen.
        if (service.config != null) {
            ImageView view = (ImageView) service.config.view;
            // Prints the drawable's intrinsic size, for example 400x300 for a picture of that
            // size.
            System.out.println("overlay window: " + view.getClass().getSimpleName() + " showing "
                    + view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight());
        } else {
            System.out.println("overlay window: none");
        }
    }
}
