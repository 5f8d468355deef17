package res;

import com.oblelix.disableapplicationrevamped.R;

/**
 * Names of R values as the adapters and UiHelper use them.
 */
public final class StringRes {
    public static final int authorizedAppsTitle = R.string.authorized_apps_title;
    public static final int authorizedAppsMessage = R.string.authorized_apps_message;
    public static final int authorizedAppsListHeader = R.string.authorized_apps_list_header;
    public static final int confirmLabel = R.string.label_purchase;
    public static final int cancelLabel = R.string.btn_cancel;
    public static final int setupTitle = R.string.setup_title;
    public static final int setupMessage = R.string.setup_message;
    public static final int playStoreLabel = R.string.setup_store;
    public static final int setupGuideLabel = R.string.setup_guide;
    public static final int launch_failed = R.string.launch_failed;
}
