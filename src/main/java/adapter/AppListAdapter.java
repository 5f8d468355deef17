/*
 * Adapts the shared app list so a tap on a row flips its selection instead of opening it. The
 * public constructor wraps the caller's Listener in a SelectionRelay and hands the relay to the
 * base adapter as its selection listener. Only after the super call does the relay get its
 * back-reference to the adapter, because the adapter cannot exist earlier. The relay turns each
 * open into a selection flip and reports only the count, and getSelectedPackages reads the
 * selection out as package names.
 */
package adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

/**
 * The app list of the widget setting screen. A tap selects a row instead of opening it, and the
 * listener hears only the number of selected apps.
 */
public class AppListAdapter extends app.adapter.AppListAdapter {

    public AppListAdapter(Activity activity, Listener listener) {
        this(activity, new SelectionRelay(listener));
    }

    private AppListAdapter(Activity activity, SelectionRelay relay) {
        super(activity, relay, new ArrayList<>());
        // onItemOpened reads the selection through this field, so until this line it is null.
        relay.adapter = this;
    }

    public String[] getSelectedPackages() {
        final List<AppInfo> selected = getSelectedItems();
        final String[] packageNames = new String[selected.size()];
        for (int i = 0; i < packageNames.length; i++) {
            packageNames[i] = selected.get(i).packageName;
        }
        return packageNames;
    }

    private static class SelectionRelay implements SelectionListener {
        private final Listener listener;
        private AppListAdapter adapter;

        SelectionRelay(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onSelectionChanged(List<AppInfo> selected) {
            listener.onSelectionCountChanged(selected.size());
        }

        @Override
        public void onItemOpened(AppInfo item) {
            final List<AppInfo> selected = adapter.getSelectedItems();
            // remove returns false when the item was not selected, so this one line removes a
            // selected row and appends an unselected one.
            if (!selected.remove(item)) selected.add(item);
            adapter.notifyDataSetChanged();
            onSelectionChanged(selected);
        }
    }

    public interface Listener {
        void onSelectionCountChanged(int selected);

        void onSaveRequested();
    }
}
