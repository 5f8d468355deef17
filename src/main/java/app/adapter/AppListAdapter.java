/*
 * Backs a RecyclerView list of installed apps with selection, filtering and live package updates.
 * Rows are read from items either directly or through filteredIndices, which AppFilter fills from
 * a snapshot of items. AppFilter publishes its result only if it is still the adapter's current
 * filter. Long clicks, and short clicks made in selection mode, toggle membership in selectedItems
 * and pass that same list to the SelectionListener each time. The PackageListener callbacks edit
 * items in place, then either notify one row or rerun the stored query, since filtered indices
 * point into an older snapshot.
 */
package app.adapter;

import app.core.UiHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oblelix.disableapplicationrevamped.PackageChangeReceiver;
import com.oblelix.disableapplicationrevamped.widget.FastScrollRecyclerView;

import data.AppRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

import com.oblelix.disableapplicationrevamped.R;

public class AppListAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter, PackageChangeReceiver.PackageListener {
    private final SelectionListener listener;
    /**
     * Live list handed to the listener and returned by getSelectedItems; rows are checked against
     * it with contains, so membership depends on AppInfo equality.
     */
    private final List<AppInfo> selectedItems;
    private final Drawable enabledIcon;
    private final Drawable disabledIcon;
    private final Drawable systemIcon;
    private final Drawable userIcon;
    private final int selectedColor;
    private List<AppInfo> items;
    /**
     * Null means no filter is active; otherwise each entry is an index into items for one visible
     * row, e.g. [0, 4] shows items 0 and 4 as rows 0 and 1.
     */
    private List<Integer> filteredIndices;
    /**
     * Only written by getSectionName, which uses it as scratch for the row it is naming.
     */
    private AppInfo currentItem;
    /**
     * Stays null if Glide refused the activity; bindItem then loads no images at all.
     */
    private RequestManager requestManager;
    /**
     * True while at least one item is selected; in this mode a short click toggles selection
     * instead of opening the item.
     */
    private boolean selectionMode = false;
    /**
     * Last query passed to applyFilter; an empty or null value lets the package callbacks notify
     * single rows.
     */
    private String query;
    /**
     * The most recent AppFilter; older filters compare themselves against it and discard their
     * results.
     */
    private Filter filter;

    public AppListAdapter(Activity activity, SelectionListener listener, List<AppInfo> items) {
        this.listener = listener;
        this.selectedItems = new ArrayList<>();
        this.disabledIcon = ContextCompat.getDrawable(activity, R.drawable.ic_disabled);
        this.enabledIcon = ContextCompat.getDrawable(activity, R.drawable.ic_enabled);
        this.systemIcon = ContextCompat.getDrawable(activity, R.drawable.ic_system);
        this.userIcon = ContextCompat.getDrawable(activity, R.drawable.ic_user);
        this.selectedColor = ContextCompat.getColor(activity, R.color.selected_item);
        // Copied so that edits by the package callbacks don't change the caller's list.
        this.items = new ArrayList<>(items);
        // Glide.with throws IllegalArgumentException for a destroyed activity; the adapter still
        // works, only without images.
        try {
            this.requestManager = Glide.with(activity);
        } catch (IllegalArgumentException e) {
            UiHelper.logError("Attempt to start Glide with destroyed activity");
            e.printStackTrace();
        }
    }

    /**
     * While selection mode is on, a short click toggles the row's selection and leaves the mode
     * once the last item is deselected; otherwise it asks the listener to open the item. The row
     * is redrawn at the holder's current position, so a row that moved since binding is still the
     * one redrawn.
     */
    private void onItemClick(final AppInfo item, final AppViewHolder holder, View v) {
        if (selectionMode) {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            listener.onSelectionChanged(selectedItems);
            selectionMode = !selectedItems.isEmpty();
            notifyItemChanged(holder.getAdapterPosition());
        } else {
            listener.onItemOpened(item);
        }
    }

    /**
     * A long click always toggles selection, so it is how selection mode starts; returning true
     * consumes the event so no short click follows.
     */
    private boolean onItemLongClick(final AppInfo item, final AppViewHolder holder, View v) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        selectionMode = !selectedItems.isEmpty();
        listener.onSelectionChanged(selectedItems);
        notifyItemChanged(holder.getAdapterPosition());
        return true;
    }

    /**
     * Every row is redrawn because any of them may have shown the selected background.
     */
    public void clearSelection() {
        selectedItems.clear();
        selectionMode = false;
        notifyDataSetChanged();
        listener.onSelectionChanged(selectedItems);
    }

    /**
     * Copies the list like the constructor does. Null leaves the adapter empty.
     */
    public void setItems(List<AppInfo> items) {
        this.items = (items == null) ? null : new ArrayList<>(items);
        // Old indices would point into the replaced list, so filtering is dropped here; query is
        // left as it was.
        filteredIndices = null;
        notifyDataSetChanged();
    }

    @Override
    public void onPackageRemoved(final String packageName) {
        // Only the first matching package is removed, and the loop returns right after, so the
        // cached length never goes stale. Without a filter, the index in items is also the row
        // position.
        for (int i = 0, length = items.size(); i < length; i++) {
            if (items.get(i).packageName.equals(packageName)) {
                items.remove(i);
                if (TextUtils.isEmpty(query)) {
                    notifyItemRemoved(i);
                } else {
                    applyFilter(query);
                }
                return;
            }
        }
    }

    /**
     * A new item is first put into items at its place in label order. A filtered view is rebuilt
     * because the stored indices may no longer match.
     */
    @Override
    public void onPackageAdded(final AppInfo item) {
        if (!items.contains(item)) {
            items.add(item);
            items.sort(AppRepository.COMPARATOR);
        }
        // Looked up again because sorting may have moved the item.
        final int position = items.indexOf(item);
        if (position != -1) {
            if (TextUtils.isEmpty(query)) {
                notifyItemInserted(position);
            } else {
                applyFilter(query);
            }
        }
    }

    @Override
    public void onPackageChanged(final AppInfo item) {
        // The lookup depends on AppInfo equality, so the changed object must equal the stored one
        // for its row to be found; unknown items are ignored.
        final int position = items.indexOf(item);
        if (position != -1) {
            items.set(position, item);
            // A selected row keeps its new state too, so a second confirm sees it.
            final int selected = selectedItems.indexOf(item);
            if (selected != -1) selectedItems.set(selected, item);
            if (TextUtils.isEmpty(query)) {
                notifyItemChanged(position);
            } else {
                applyFilter(query);
            }
        }
    }

    @Override
    public String getSectionName(final int position) {
        if (items == null) {
            return "";
        }

        // Maps the visible row to items the same way bindItem does.
        if (filteredIndices == null) {
            currentItem = items.get(position);
        } else {
            currentItem = items.get(filteredIndices.get(position));
        }

        // Returns the upper-cased first character of the label, e.g. "maps" gives "M"; an empty or
        // null label gives a single space.
        return TextUtils.isEmpty(currentItem.label) ? " " : currentItem.label.substring(0, 1).toUpperCase();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // Counts visible rows: all items without a filter, otherwise only the matched indices.
        return (filteredIndices == null) ? items.size() : filteredIndices.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        final View view = layoutInflater.inflate(R.layout.item_app, viewGroup, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((AppViewHolder) holder, position);
    }

    /**
     * The handlers capture the item, not the position, so a click acts on the app this row was
     * bound to.
     */
    public void bindItem(final AppViewHolder appHolder, final int position) {
        final AppInfo item = (filteredIndices == null) ? items.get(position) : items.get(filteredIndices.get(position));
        appHolder.nameView.setText(item.label);
        appHolder.packageView.setText(item.packageName);
        appHolder.detailView.setText(item.detail);
        appHolder.itemView.setOnClickListener(v -> onItemClick(item, appHolder, v));
        appHolder.itemView.setOnLongClickListener(v -> onItemLongClick(item, appHolder, v));

        if (requestManager != null) {
            requestManager.load(item.icon).into(appHolder.iconView);
            requestManager.load((item.enabled) ? enabledIcon : disabledIcon).into(appHolder.enabledView);
            requestManager.load((item.system) ? systemIcon : userIcon).into(appHolder.systemView);
        }

        // The background is set on every bind because recycled views may still carry the colour
        // from another row.
        if (selectedItems.contains(item)) {
            appHolder.itemView.setBackgroundColor(selectedColor);
        } else {
            appHolder.itemView.setBackground(null);
        }
    }

    /**
     * Returns the live list, not a copy, so caller changes are seen by the adapter.
     */
    public List<AppInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Numbers 0 to 3 pick the preset filters in performFiltering; any other number is searched as
     * text.
     */
    public void filterByNumber(final int number) {
        applyFilter(Integer.toString(number));
    }

    /**
     * An empty query clears filtering at once. Otherwise matching runs through Android's Filter,
     * which works off the main thread and publishes later, so filteredIndices can lag behind this
     * call.
     */
    public void applyFilter(final String query) {
        if (TextUtils.isEmpty(query)) {
            filter = null;
            filteredIndices = null;
            notifyDataSetChanged();
        } else {
            // The filter walks its own copy, and only the latest filter publishes.
            (filter = new AppFilter(this, new ArrayList<>(items))).filter(query);
        }
        // Stored after the filter starts so that the package callbacks know to rerun it instead of
        // notifying single rows.
        this.query = query;
    }

    /**
     * Computes row indices for one query over a fixed snapshot; the weak reference lets the
     * adapter be collected while a filter is still pending.
     */
    private static class AppFilter extends Filter {

        private final WeakReference<AppListAdapter> adapterRef;
        private final List<AppInfo> items;
        /**
         * The result travels in this field, not in FilterResults, which stays empty; null means
         * show everything.
         */
        private List<Integer> matches;

        private AppFilter(final AppListAdapter adapter, final List<AppInfo> items) {
            this.adapterRef = new WeakReference<>(adapter);
            this.items = items;
            this.matches = new ArrayList<>(items.size());
        }

        /**
         * True for anything Integer.valueOf accepts, so "-5" counts, while "99999999999" overflows
         * and falls back to text search.
         */
        private boolean isNumeric(final String str) {
            try {
                Integer.valueOf(str);
                return true;
            } catch (NumberFormatException exception) {
                return false;
            }
        }

        // Numeric queries 0..3 select a preset filter, anything else is a text search.
        @Override
        protected FilterResults performFiltering(CharSequence sequence) {
            // Stays -1 for non-numeric text. For example, "01" parses to 1 and shows enabled apps,
            // while "7" or "-1" fall through to the text branch and match those digits in labels
            // or package names.
            int filter = -1;
            if (isNumeric(sequence.toString())) {
                filter = Integer.parseInt(sequence.toString());
            }

            FilterResults filterResults = new FilterResults();
            for (int i = 0; i < items.size(); i++) {
                final AppInfo item = items.get(i);
                // Preset 0 clears matches at the first item, which makes publishResults remove
                // filtering; with an empty snapshot the loop never runs and an empty list is
                // published instead.
                if (filter == 0) { // all
                    matches = null;
                    break;
                } else if (filter == 1) {
                    if (item.enabled)
                        matches.add(i);
                } else if (filter == 2) {
                    // Preset 2 keeps only disabled system apps.
                    if (!item.enabled && item.system)
                        matches.add(i);
                } else if (filter == 3) {
                    // Preset 3 keeps apps that aren't system apps, whatever their enabled state.
                    if (!item.system)
                        matches.add(i);
                } else { // search with text
                    // Case-insensitive substring match on either the label or the package name.
                    final String q = sequence.toString().toLowerCase();
                    if (item.label.toLowerCase().contains(q) || item.packageName.toLowerCase().contains(q))
                        matches.add(i);
                }
            }


            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence sequence, final FilterResults filterResults) {
            final AppListAdapter adapter = adapterRef.get();
            // Only the current filter of a live adapter may publish, so a slower earlier query
            // can't overwrite a newer one.
            if (adapter != null && adapter.filter == this) {
                adapter.filteredIndices = matches;
                adapter.notifyDataSetChanged();
            }
        }

    }

    public static interface SelectionListener {
        public void onSelectionChanged(final List<AppInfo> selected);

        public void onItemOpened(final AppInfo item);
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView nameView;
        private final TextView packageView;
        private final TextView detailView;
        private final ImageView enabledView;
        private final ImageView systemView;

        AppViewHolder(final View view) {
            super(view);
            iconView = view.findViewById(R.id.app_icon);
            nameView = view.findViewById(R.id.app_label);
            packageView = view.findViewById(R.id.app_package);
            detailView = view.findViewById(R.id.app_detail);
            enabledView = view.findViewById(R.id.app_enabled);
            systemView = view.findViewById(R.id.app_system);
        }

    }

}
