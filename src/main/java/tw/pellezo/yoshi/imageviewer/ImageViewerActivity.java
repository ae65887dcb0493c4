/*
 * Shows the cached image as an overlay drawn by TopViewService. onCreate starts the service and
 * checks that the app may draw over other apps, asking through the system settings screen on API
 * 23 and above, then binds. Once the binder arrives, the connection callback builds a plain or
 * zoomable view from cacheDir/IMAGE. It passes that view, a click handler and the preferences to
 * the service in an OverlayConfig, then finishes itself. Clicking the overlay opens
 * SettingsActivity and hides the overlay, and serviceBound keeps bind and unbind calls paired.
 */
package tw.pellezo.yoshi.imageviewer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.resources.OverlayConfig;
import app.settings.ZoomableImageView;

import java.io.File;

import tw.pellezo.android.yoshi.base.TopViewService;

public class ImageViewerActivity extends Activity {
    /**
     * Assigned at the end of onCreate. The connection callback reads it, and that callback is
     * delivered asynchronously on the main thread after onCreate has returned.
     */
    public SharedPreferences prefs;

    // Start Service Binding
    public TopViewService topViewService;
    /**
     * Set to true as soon as bindService is called, not only on connection, so a second
     * bindToTopView call does nothing and onDestroy still unbinds.
     */
    public boolean serviceBound = false;
    public ServiceConnection serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    TopViewService.LocalBinder binder = (TopViewService.LocalBinder) service;
                    topViewService = binder.getService();
                    serviceBound = true;
                    OverlayConfig settings = new OverlayConfig();
                    ImageView view;
                    // A missing zoomable key counts as true, so the zoomable view is used unless
                    // the user switched it off.
                    if (prefs.getBoolean("zoomable", true)) {
                        view = new ZoomableImageView(ImageViewerActivity.this);
                    } else {
                        view = new ImageView(ImageViewerActivity.this);
                    }

                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // MainActivity and SettingsActivity write this file. If it is absent, the view
                    // is shown with no image.
                    File image = new File(getCacheDir(), "IMAGE");
                    if (image.exists()) {
                        view.setImageBitmap(BitmapFactory.decodeFile(image
                                .getAbsolutePath()));
                    }

                    settings.view = view;
                    // Tapping the overlay opens settings in a new task and hides the overlay so it
                    // does not cover that screen.
                    settings.clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(ImageViewerActivity.this, SettingsActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            topViewService.hideOverlay();
                        }
                    };
                    settings.preferences = prefs;
                    settings.adUnitId = R.string.imageviewer_interstitial_ad_unit_id;
                    topViewService.showOverlay(settings);
                    // The overlay now belongs to the service, so this activity has nothing left to
                    // show. onDestroy unbinds afterwards.
                    finish();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    topViewService = null;
                    serviceBound = false;
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding to the Service
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            bindToTopView();
        } else {
            // Request code 101 routes the answer from the overlay-permission screen to
            // onActivityResult, which either binds or closes.
            startActivityForResult(
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())),
                    101);
        }

        // Run the top view service
        Intent i = new Intent(this, TopViewService.class);
        // A started service keeps running after the unbind in onDestroy, which lets the overlay
        // outlive this activity.
        startService(i);

        // With false, defaults are only written if they were never applied before, so values the
        // user set are kept.
        PreferenceManager.setDefaultValues(this, R.xml.pref_imageviewer_settings, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public void bindToTopView() {
        if (!serviceBound) {
            Intent intent = new Intent(ImageViewerActivity.this, TopViewService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
    }

    public void unbindFromTopView() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Only reached on API 23 and above, because the permission screen is only launched there and
     * canDrawOverlays exists from that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (Settings.canDrawOverlays(this)) {
                bindToTopView();
            } else {
                // Without the permission no overlay can be drawn, so the activity closes.
                Toast.makeText(this, "Can't get permission, closing", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The started service keeps running after this unbind.
        unbindFromTopView();
    }
    // End Service Binding
}
