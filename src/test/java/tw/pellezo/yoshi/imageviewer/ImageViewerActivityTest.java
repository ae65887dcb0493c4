/*
 * Checks under Robolectric that ImageViewerActivity asks for the overlay permission, binds to
 * TopViewService and puts the cached picture into an overlay window that stays after the activity
 * finishes. Each test gets a real TopViewService registered as the target of bindService, so
 * assertions read the overlay straight from service.config. showOverlay caches a picture and
 * grants the permission before the activity is set up, then drains the main looper so the service
 * connection and the overlay can happen. touch builds multi-pointer events along one row so that a
 * pinch can be driven by hand.
 */
package tw.pellezo.yoshi.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.settings.ZoomableImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import tw.pellezo.android.yoshi.base.TopViewService;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TopViewService service;

    /** Plays the system's part: the service that bindService reaches. */
    @Before
    public void registerService() {
        // create() runs the service's onCreate; onBind ignores its intent and returns the same
        // binder, so null is enough here.
        service = Robolectric.buildService(TopViewService.class).create().get();
        // Without this registration the activity's bindService would not connect to this instance,
        // and service.config would not show its overlay.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TopViewService.class), service.onBind(null));
    }

    /**
     * Order matters: the picture is cached and the permission granted before setup(), so the
     * activity finds both while starting; idle() then runs queued main-thread work such as the
     * service connection callback.
     */
    private ImageViewerActivity showOverlay() throws Exception {
        // make writes a 400x300 PNG in the files directory; moving it to Pictures.cached() puts it
        // where the tests expect the app to look.
        Pictures.make("IMAGE", 400, 300).renameTo(Pictures.cached());
        ShadowSettings.setCanDrawOverlays(true);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /**
     * Each value in xs is one pointer's x, all at y 150, with pointer ids 0, 1 and so on; for
     * example touch(ACTION_MOVE, 50, 350) gives two pointers 300 px apart.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int p = 0; p < xs.length; p++) {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = p;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = xs[p];
            coords[p].y = 150;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the remaining arguments set meta and button state
        // 0, x and y precision 1, and device, edge flags, source and flags 0.
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void permissionIsAskedForThenRefusalClosesAndGrantBinds() {
        // Robolectric's overlay permission starts out refused here, so the activity is expected to
        // ask for it with request code 101.
        ImageViewerActivity refused = Robolectric.buildActivity(ImageViewerActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(refused).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals(101, ask.requestCode);
        // Delivers the settings screen's answer to the activity's onActivityResult as a refusal.
        shadowOf(refused).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Can't get permission, closing", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        assertFalse(refused.serviceBound);

        ImageViewerActivity granted = Robolectric.buildActivity(ImageViewerActivity.class).setup().get();
        // Granted only after setup and before the result, so the activity must check the
        // permission again when the answer arrives.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(granted).receiveResult(shadowOf(granted).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves the activity holds the very service instance registered in
        // registerService.
        assertSame(service, granted.topViewService);
        assertTrue(service.config.view.isAttachedToWindow());
    }

    @Test
    public void overlayShowsTheCachedPictureAfterTheActivityFinishes() throws Exception {
        ImageViewerActivity viewer = showOverlay();

        // The service is expected to be started as well as bound; a started service keeps running
        // after its clients go, which lets the overlay outlive the finished activity.
        assertEquals(TopViewService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
        ImageView view = (ImageView) service.config.view;
        assertTrue(view instanceof ZoomableImageView);
        assertTrue(view.isAttachedToWindow());
        // TYPE_APPLICATION_OVERLAY is the branch TopViewService.showOverlay takes on Android O and
        // later.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) view.getLayoutParams()).type);
        // 400 by 300 are the sizes showOverlay wrote, so the cached file is expected to be decoded
        // at full size.
        assertEquals(400, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(300, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void zoomableSettingOffShowsAPlainImageView() throws Exception {
        // Written before showOverlay so the activity reads false while it builds the view;
        // commit() writes at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("zoomable", false).commit();
        showOverlay();

        // An exact class check, so a subclass such as ZoomableImageView would fail it.
        assertEquals(ImageView.class, service.config.view.getClass());
    }

    @Test
    public void pinchZoomsAndTapStillClicks() throws Exception {
        showOverlay();
        ZoomableImageView view = (ZoomableImageView) service.config.view;
        // A one-element array, since the lambda can only capture effectively final locals.
        int[] clicks = {0};
        // Replaces the listener the service set, so only this counter sees the clicks.
        view.setOnClickListener(v -> clicks[0]++);

        // Putting index 1 in the action's pointer-index bits marks the second pointer as the one
        // going down or up.
        int secondPointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | secondPointer, 100, 300));
        // The pointers' span grows from 200 to 300 and then to 400 px, so each scale factor the
        // detector reports is above 1.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 350));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 400));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | secondPointer, 0, 400));
        // The pinch set scaled, so this up is turned into a cancel and no click is counted.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // MSCALE_X indexes the x scale in the nine values of the 3x3 matrix.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] > 1.2f);
        assertEquals(0, clicks[0]);

        // A new ACTION_DOWN clears scaled, so this plain down and up reaches ImageView's own
        // handling.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
        // The click from an up event is posted to the main looper, so it only runs after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void tapOnOverlayOpensSettingsAndHidesIt() throws Exception {
        showOverlay();
        View view = service.config.view;
        // Takes any start recorded during setup off the queue, so the next read is the one the tap
        // causes.
        shadowOf(app).getNextStartedActivity();

        // Calls the listener TopViewService attached from config.clickListener.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Starting an activity from outside an activity context needs FLAG_ACTIVITY_NEW_TASK; the
        // test expects it set.
        assertNotEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(view.isAttachedToWindow());
    }
}
