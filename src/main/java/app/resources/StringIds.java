package app.resources;

/**
 * The values climb by one in declaration order, except after decrease_alpha, where 2131558429
 * jumps to 2131558432 and skips two values.
 */
public final class StringIds {

    /**
     * The string id for abc_action_bar_home_description.
     */
    public static final int abc_action_bar_home_description =
            2131558400;
    /**
     * The string id for abc_action_bar_up_description.
     */
    public static final int abc_action_bar_up_description =
            2131558401;
    /**
     * The string id for abc_action_menu_overflow_description.
     */
    public static final int abc_action_menu_overflow_description =
            2131558402;
    /**
     * The string id for abc_action_mode_done.
     */
    public static final int abc_action_mode_done =
            2131558403;
    /**
     * The string id for abc_activity_chooser_view_see_all.
     */
    public static final int abc_activity_chooser_view_see_all =
            2131558404;
    /**
     * The string id for abc_activitychooserview_choose_application.
     */
    public static final int abc_activitychooserview_choose_application =
            2131558405;
    /**
     * The string id for abc_capital_off.
     */
    public static final int abc_capital_off =
            2131558406;
    /**
     * The string id for abc_capital_on.
     */
    public static final int abc_capital_on =
            2131558407;
    /**
     * The string id for abc_menu_alt_shortcut_label.
     */
    public static final int abc_menu_alt_shortcut_label =
            2131558408;
    /**
     * The string id for abc_menu_ctrl_shortcut_label.
     */
    public static final int abc_menu_ctrl_shortcut_label =
            2131558409;
    /**
     * The string id for abc_menu_delete_shortcut_label.
     */
    public static final int abc_menu_delete_shortcut_label =
            2131558410;
    /**
     * The string id for abc_menu_enter_shortcut_label.
     */
    public static final int abc_menu_enter_shortcut_label =
            2131558411;
    /**
     * The string id for abc_menu_function_shortcut_label.
     */
    public static final int abc_menu_function_shortcut_label =
            2131558412;
    /**
     * The string id for abc_menu_meta_shortcut_label.
     */
    public static final int abc_menu_meta_shortcut_label =
            2131558413;
    /**
     * The string id for abc_menu_shift_shortcut_label.
     */
    public static final int abc_menu_shift_shortcut_label =
            2131558414;
    /**
     * The string id for abc_menu_space_shortcut_label.
     */
    public static final int abc_menu_space_shortcut_label =
            2131558415;
    /**
     * The string id for abc_menu_sym_shortcut_label.
     */
    public static final int abc_menu_sym_shortcut_label =
            2131558416;
    /**
     * The string id for abc_prepend_shortcut_label.
     */
    public static final int abc_prepend_shortcut_label =
            2131558417;
    /**
     * The string id for abc_search_hint.
     */
    public static final int abc_search_hint =
            2131558418;
    /**
     * The string id for abc_searchview_description_clear.
     */
    public static final int abc_searchview_description_clear =
            2131558419;
    /**
     * The string id for abc_searchview_description_query.
     */
    public static final int abc_searchview_description_query =
            2131558420;
    /**
     * The string id for abc_searchview_description_search.
     */
    public static final int abc_searchview_description_search =
            2131558421;
    /**
     * The string id for abc_searchview_description_submit.
     */
    public static final int abc_searchview_description_submit =
            2131558422;
    /**
     * The string id for abc_searchview_description_voice.
     */
    public static final int abc_searchview_description_voice =
            2131558423;
    /**
     * The string id for abc_shareactionprovider_share_with.
     */
    public static final int abc_shareactionprovider_share_with =
            2131558424;
    /**
     * The string id for abc_shareactionprovider_share_with_application.
     */
    public static final int abc_shareactionprovider_share_with_application =
            2131558425;
    /**
     * The string id for abc_toolbar_collapse_description.
     */
    public static final int abc_toolbar_collapse_description =
            2131558426;
    /**
     * The string id for app_name.
     */
    public static final int app_name =
            2131558427;
    /**
     * The string id for common_google_play_services_unknown_issue.
     */
    public static final int common_google_play_services_unknown_issue =
            2131558428;
    /**
     * The string id for decrease_alpha.
     */
    public static final int decrease_alpha =
            2131558429;
    /**
     * The string id for increase_alpha.
     */
    public static final int increase_alpha =
            2131558432;
    /**
     * The string id for interstitial_ad_unit_id.
     */
    public static final int interstitial_ad_unit_id =
            2131558433;
    /**
     * The string id for label_mode.
     */
    public static final int label_mode =
            2131558434;
    /**
     * The string id for s1.
     */
    public static final int s1 = 2131558435;
    /**
     * The string id for s2.
     */
    public static final int s2 = 2131558436;
    /**
     * The string id for s3.
     */
    public static final int s3 = 2131558437;
    /**
     * The string id for s4.
     */
    public static final int s4 = 2131558438;
    /**
     * The string id for s5.
     */
    public static final int s5 = 2131558439;
    /**
     * The string id for s6.
     */
    public static final int s6 = 2131558440;
    /**
     * The string id for s7.
     */
    public static final int s7 = 2131558441;
    /**
     * The string id for search_menu_title.
     */
    public static final int search_menu_title =
            2131558442;
    /**
     * The string id for status_bar_notification_info_overflow.
     */
    public static final int status_bar_notification_info_overflow =
            2131558443;
    /**
     * The string id for undefined.
     */
    public static final int undefined =
            2131558444;
}
