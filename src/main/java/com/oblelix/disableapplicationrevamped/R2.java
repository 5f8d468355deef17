package com.oblelix.disableapplicationrevamped;

/**
 * Names of R values as the detail screen uses them.
 */
public final class R2 {
    public static final class StringRes {
        public static final int tab_info = R.string.tab_info;
        public static final int tab_activities = R.string.tab_activities;
        public static final int tab_services = R.string.tab_services;
        public static final int tab_receivers = R.string.tab_receivers;
        public static final int tab_providers = R.string.tab_providers;
        public static final int tab_permissions = R.string.tab_permissions;
        public static final int request_success = R.string.request_success;
        public static final int request_failure = R.string.request_failure;
        public static final int purchase_unavailable = R.string.alert_billing_error;
        public static final int purchase_error = R.string.alert_purchase_failed;
        public static final int pro_purchased = R.string.alert_restore_success;
        public static final int no_app_given = R.string.no_app_given;
        public static final int app_not_found = R.string.app_not_found;
    }

    public static final class ColorRes {
        public static final int app_bar_default = R.color.app_bar_default;
        public static final int scrim_default = R.color.scrim_default;
    }

    public static final class LayoutRes {
        public static final int activity_app_detail = R.layout.activity_app_detail;
    }

    public static final class IdRes {
        public static final int coordinator = R.id.coordinator;
        public static final int app_bar = R.id.app_bar;
        public static final int collapsing_toolbar = R.id.collapsing_toolbar;
        public static final int toolbar = R.id.toolbar;
        public static final int app_label = R.id.app_label;
        public static final int app_package = R.id.app_package;
        public static final int app_icon = R.id.app_icon;
        public static final int view_pager = R.id.view_pager;
        public static final int tab_layout = R.id.tab_layout;
    }

    public static final class DrawableRes {
        public static final int ic_back = R.drawable.ic_navigation_back;
    }
}
