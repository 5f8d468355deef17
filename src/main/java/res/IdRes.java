package res;

import com.oblelix.disableapplicationrevamped.R;

/**
 * Names of R values as the adapters and UiHelper use them.
 */
public final class IdRes {
    public static final int app_icon = R.id.app_icon;
    public static final int app_label = R.id.app_label;
    public static final int app_package = R.id.app_package;
    public static final int app_detail = R.id.app_detail;
    public static final int app_enabled = R.id.app_enabled;
    public static final int app_system = R.id.app_system;
    public static final int component_label = R.id.component_label;
    public static final int component_name = R.id.component_name;
    public static final int component_launch = R.id.component_launch;
    public static final int key = R.id.key;
    public static final int value = R.id.value;
}
