package app.resources;

import android.content.SharedPreferences;
import android.view.View;

/**
 * What an activity hands TopViewService to show: the view, its click listener, the settings and
 * the ad unit's string id.
 */
public class OverlayConfig {
    public View view;
    public View.OnClickListener clickListener;
    public SharedPreferences preferences;
    public int adUnitId;
}
