package res;

import com.oblelix.disableapplicationrevamped.R;

/**
 * Names of R values as the adapters and UiHelper use them.
 */
public final class LayoutRes {
    public static final int item_app = R.layout.item_app;
    public static final int item_component = R.layout.item_component;
    public static final int item_key_value = R.layout.item_key_value;
    public static final int page_list = R.layout.page_list;
}
