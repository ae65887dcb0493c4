package tw.pellezo.android.yoshi.base;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import app.resources.OverlayConfig;

/**
 * Keeps one overlay: the view of an OverlayConfig in a window of its own that floats above other
 * apps, until it is hidden or the service ends.
 */
public class TopViewService extends Service {
    public final IBinder binder = new LocalBinder();
    /** The config of the overlay on screen, or null when none is. */
    public OverlayConfig config;

    public class LocalBinder extends Binder {
        public TopViewService getService() {
            return TopViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressWarnings("deprecation")
    public void showOverlay(OverlayConfig config) {
        hideOverlay();
        this.config = config;
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        config.view.setOnClickListener(config.clickListener);
        getSystemService(WindowManager.class).addView(config.view, params);
    }

    public void hideOverlay() {
        if (config != null) {
            getSystemService(WindowManager.class).removeView(config.view);
            config = null;
        }
    }

    @Override
    public void onDestroy() {
        hideOverlay();
        super.onDestroy();
    }
}
