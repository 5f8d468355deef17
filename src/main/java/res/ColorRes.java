package res;

import com.oblelix.disableapplicationrevamped.R;

/**
 * Names of R values as the adapters and UiHelper use them.
 */
public final class ColorRes {
    public static final int selected_item = R.color.selected_item;
}
