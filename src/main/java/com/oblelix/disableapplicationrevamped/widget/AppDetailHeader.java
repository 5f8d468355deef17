/*
 * Builds the Info page of an app's detail screen: a list of label and value rows backed by facts,
 * plus a toggle button. The constructor adds package, version, a placeholder state row and type,
 * then uid and target SDK when the package can still be read, and calls refresh to fill in the
 * state. onPagesReady appends the component counts later. A tap reaches toggle only when the
 * listener reports pro unlocked, and otherwise starts a purchase. toggle runs PackageDisabler when
 * checkPermission returns 0, and onDisableComplete rereads the enabled setting and refreshes the
 * page.
 */
package com.oblelix.disableapplicationrevamped.widget;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.oblelix.disableapplicationrevamped.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.KeyValueAdapter;
import app.core.PackageDisabler;
import app.core.PackageManagerUtils;
import app.core.UiHelper;
import model.AppInfo;

/**
 * The Info page of the detail screen: the app's facts as key/value rows and a button that
 * disables or enables the app.
 */
public class AppDetailHeader {
    private static final int PERMISSION_REQUEST_CODE = 54;

    public final View rootView;

    private final Activity activity;
    private final CoordinatorLayout coordinatorLayout;
    private final AppInfo appInfo;
    private final AppDetailHeaderListener listener;
    private final ImageView iconView;
    private final Button toggleButton;
    private final List<Pair<CharSequence, CharSequence>> facts = new ArrayList<>();
    private final KeyValueAdapter adapter = new KeyValueAdapter(facts);
    /**
     * This is the index of the state row, fixed at construction. Rows are only ever appended, so
     * refresh can keep replacing this entry in place.
     */
    private final int stateRow;

    public AppDetailHeader(Activity activity, ViewPager viewPager, CoordinatorLayout coordinatorLayout,
                           AppInfo appInfo, AppDetailHeaderListener listener) {
        this.activity = activity;
        this.coordinatorLayout = coordinatorLayout;
        this.appInfo = appInfo;
        this.listener = listener;

        // The ViewPager is passed only for layout parameters; attachToRoot false leaves rootView
        // unattached for the caller to add.
        rootView = LayoutInflater.from(activity).inflate(R.layout.app_detail_header, viewPager, false);
        iconView = rootView.findViewById(R.id.header_icon);
        toggleButton = rootView.findViewById(R.id.header_toggle);
        toggleButton.setOnClickListener(this::onToggleClick);

        addFact(R.string.header_package, appInfo.packageName);
        addFact(R.string.header_version, appInfo.detail);
        // The state row is filled by refresh.
        stateRow = facts.size();
        // The null value is a placeholder, and refresh at the end of the constructor replaces it.
        addFact(R.string.header_state, null);
        addFact(R.string.header_type, activity.getString(appInfo.system ? R.string.header_type_system : R.string.header_type_user));

        // Uid and target SDK follow the type row, so a package that can no longer be read just
        // makes the list two rows shorter.
        try {
            final ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(appInfo.packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
            addFact(R.string.header_uid, String.valueOf(info.uid));
            addFact(R.string.header_target_sdk, String.valueOf(info.targetSdkVersion));
        } catch (PackageManager.NameNotFoundException e) {
            // uninstalled meanwhile: the rows are left out
        }

        final RecyclerView factsView = rootView.findViewById(R.id.header_facts);
        factsView.setAdapter(adapter);
        refresh();
    }

    private void addFact(int keyId, CharSequence value) {
        facts.add(Pair.create(activity.getString(keyId), value));
    }

    public void setIcon(Uri icon) {
        Glide.with(activity).load(icon).into(iconView);
    }

    /**
     * Shows appInfo.state again, on the state row and the toggle button. The state booleans are
     * brought in step too, since PackageDisabler decides by appInfo.disabled what to toggle.
     */
    public void refresh() {
        appInfo.setState(appInfo.state);
        final boolean disabled = appInfo.disabled;
        // For example, when disabled is true the row reads header_state_disabled and the button
        // offers btn_enable, the action that a tap would take.
        facts.set(stateRow, Pair.create(activity.getString(R.string.header_state),
                activity.getString(disabled ? R.string.header_state_disabled : R.string.header_state_enabled)));
        adapter.notifyItemChanged(stateRow);
        toggleButton.setText(disabled ? R.string.btn_enable : R.string.btn_disable);
    }

    /**
     * The components are loaded once the pages exist, so their counts are added now.
     */
    public void onPagesReady() {
        // start is the index of the first new row, so notifyItemRangeInserted(start, 5) announces
        // exactly the five appended counts.
        final int start = facts.size();
        addFact(R.string.tab_activities, String.valueOf(appInfo.getComponents(PackageManager.GET_ACTIVITIES).size()));
        addFact(R.string.tab_services, String.valueOf(appInfo.getComponents(PackageManager.GET_SERVICES).size()));
        addFact(R.string.tab_receivers, String.valueOf(appInfo.getComponents(PackageManager.GET_RECEIVERS).size()));
        addFact(R.string.tab_providers, String.valueOf(appInfo.getComponents(PackageManager.GET_PROVIDERS).size()));
        addFact(R.string.tab_permissions, String.valueOf(appInfo.getComponents(PackageManager.GET_PERMISSIONS).size()));
        adapter.notifyItemRangeInserted(start, facts.size() - start);
    }

    private void onToggleClick(View view) {
        // Without pro nothing is toggled, and startPurchase is the only effect of the tap.
        if (listener.isProUnlocked()) {
            toggle();
        } else {
            listener.startPurchase();
        }
    }

    /**
     * The action comes from appInfo.state: a state that AppInfo.isDisabled accepts yields 2, which
     * enables, and any other state yields 1, which disables.
     */
    private void toggle() {
        // api 1 disables, 2 enables
        final int api = AppInfo.isDisabled(appInfo.state) ? 2 : 1;

        // Only 0 toggles now; -1 just stores this page's request code, and any other value shows
        // the default dialog.
        switch (PackageManagerUtils.checkPermission()) {
            case 0:
                // PackageDisabler posts its callback to the main looper, so onDisableComplete can
                // safely touch views and snackbars.
                PackageDisabler.disable(new AppInfo[]{appInfo}, api, this::onDisableComplete);
                break;
            case -1:
                // The result reaches the listener that ActivityAppDetail registered.
                PackageManagerUtils.setPermissionRequestCode(PERMISSION_REQUEST_CODE);
                break;
            default:
                UiHelper.showDefaultDialog(activity);
        }
    }

    private void onDisableComplete(AppInfo[] packages, int api, Exception e) {
        if (e == null) {
            // The state is reread from the PackageManager instead of being inferred from api, so
            // the row shows the setting the system holds now.
            appInfo.setState(activity.getPackageManager().getApplicationEnabledSetting(appInfo.packageName));
            refresh();
            UiHelper.showShortSnackbar(coordinatorLayout,
                    activity.getString(api == 1 ? R.string.header_app_disabled : R.string.header_app_enabled));
        } else {
            e.printStackTrace();
            // The text is the generic error string, a period and the exception message; a null
            // message is appended as "null".
            UiHelper.showShortSnackbar(coordinatorLayout, activity.getString(R.string.alert_error) + ". " + e.getMessage());
        }
    }

    public interface AppDetailHeaderListener {
        boolean isProUnlocked();

        void startPurchase();
    }
}
