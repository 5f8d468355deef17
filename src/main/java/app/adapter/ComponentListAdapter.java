/*
 * Lists the components an AppInfo returns for one mode and, in mode 1, lets the user start a row's
 * component directly. Each row shows the label and the class name, with the package prefix
 * shortened to an asterisk. Launch failures show a snackbar on the RecyclerView captured when the
 * adapter is attached; before attachment they are only logged.
 */
package app.adapter;

import app.core.UiHelper;

import com.oblelix.disableapplicationrevamped.R;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.AppInfo;
import model.ComponentInfo;
import model.ListItem;

public class ComponentListAdapter extends RecyclerView.Adapter {
    private final AppInfo dataSource;
    private final List<ListItem> items;
    private final int mode;
    private RecyclerView recyclerView;

    public ComponentListAdapter(final AppInfo dataSource, final int mode) {
        this.dataSource = dataSource;
        // Fetched once at construction; getItemCount and bindItem both read this list.
        this.items = dataSource.getComponents(mode);
        this.mode = mode;
    }

    private void onLaunchClick(final ComponentInfo item, final View v) {
        launchActivity(v.getContext(), item);
    }

    private void launchActivity(final Context context, final ComponentInfo component) {
        Intent intent = null;
        try {
            final ComponentName componentName = new ComponentName(component.packageName, component.name);
            intent = new Intent();
            // Builds an explicit component intent; NEW_TASK lets the start work from a context
            // that isn't an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
            UiHelper.logError("Cant launch activity: " + e.getMessage());
            if (recyclerView != null) UiHelper.showIndefiniteSnackbar(recyclerView, context.getString(R.string.launch_failed));
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView view) {
        // Kept only as the anchor for the launch-failure snackbar.
        recyclerView = view;
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        final View view = layoutInflater.inflate(R.layout.item_component, viewGroup, false);
        final ComponentViewHolder holder = new ComponentViewHolder(view);

        // Mode 1 rows show a launch button; bindItem decides for each row whether it can be used.
        if (mode == 1) holder.launchButton.setVisibility(View.VISIBLE);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ComponentViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(final ComponentViewHolder holder, final int position) {

        final ListItem item = items.get(position);

        holder.labelView.setText(item.getLabel());
        String className = item.getName().toString();

        // The length check keeps a name equal to the package from becoming a bare "*". Example:
        // package "com.example.app" with class "com.example.app.MainActivity" shows as
        // "*.MainActivity".
        if (className.startsWith(dataSource.packageName) && className.length() > dataSource.packageName.length()) {
            className = "*" + className.substring(dataSource.packageName.length());
        }
        holder.nameView.setText(className);

        // Only allow to launch activities that are enabled and exported.
        // Also check if the activity is protected with a permission.
        if (mode == 1 && item instanceof ComponentInfo) {
            final ComponentInfo activity = (ComponentInfo) item;
            final boolean supportLaunch = TextUtils.isEmpty(activity.permission);

            if (activity.componentEnabled && activity.exported && supportLaunch) {
                holder.launchButton.setEnabled(true);
                holder.launchButton.setOnClickListener(v -> onLaunchClick(activity, v));
            } else {
                // Set on every bind because holders are reused between launchable and
                // non-launchable rows.
                holder.launchButton.setEnabled(false);
            }
        }
    }

    public static class ComponentViewHolder extends RecyclerView.ViewHolder {
        final TextView labelView;
        final TextView nameView;
        final Button launchButton;

        ComponentViewHolder(final View view) {
            super(view);
            labelView = view.findViewById(R.id.component_label);
            nameView = view.findViewById(R.id.component_name);
            launchButton = view.findViewById(R.id.component_launch);
        }
    }
}
