package res;

import com.oblelix.disableapplicationrevamped.R;

/**
 * Names of R values as the adapters and UiHelper use them.
 */
public final class DrawableRes {
    public static final int ic_enabled = R.drawable.ic_enabled;
    public static final int ic_disabled = R.drawable.ic_disabled;
    public static final int ic_system = R.drawable.ic_system;
    public static final int ic_user = R.drawable.ic_user;
}
