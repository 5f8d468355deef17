/*
 * Configuration screen shown when a widget is placed. It reads the widget id from the launching
 * intent, loads the installed apps through a loader into a selectable list, and on save writes the
 * chosen package names for that widget and redraws it. The loader only signals completion; the
 * rows come from the list held by Application, so onLoadFinished depends on that list having been
 * filled. Selection changes from the adapter drive the subtitle and whether Save is visible. Save
 * first goes through a permission request on API 33 and up, then a free-tier limit check, before
 * the result is returned.
 */
package com.oblelix.disableapplicationrevamped;

import app.core.DisabledAppsStore;
import app.core.ProManager;
import app.core.UiHelper;

import adapter.AppListAdapter;

import data.AppRepository;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.oblelix.disableapplicationrevamped.util.PermissionUtils;

import java.util.Objects;
import java.util.Set;

public class ActivityWidgetSetting extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Void>,
        AppListAdapter.Listener, PermissionUtils.Callback {

    private final PermissionUtils permissionUtils = new PermissionUtils(this, this);
    private ProManager settings;
    /**
     * Set only in onCreate from EXTRA_APPWIDGET_ID; the result intent, the stored app list and the
     * widget redraw all use it.
     */
    private int appWidgetId;
    private RecyclerView appList;
    private AppListAdapter adapter;
    /**
     * Becomes true after the first successful delivery, so later deliveries to this instance do
     * not reset the list and replay the fade-in.
     */
    private boolean loaded = false;
    /**
     * Last count reported by the adapter; zero hides the Save menu item.
     */
    private int selectedCount;
    /**
     * Created in onCreateLoader and dismissed in onLoadFinished or onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    public Loader<Void> onCreateLoader(int id, Bundle args) {
        // A non-cancelable dialog covers the list until onLoadFinished runs. Because it is created
        // here, it appears only when a new loader is built, not when initLoader reuses an existing
        // one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_loading));
        progressDialog.show();
        return new AppRepository(getApplicationContext());
    }

    @Override
    public void onLoaderReset(Loader<Void> loader) {
        adapter.setItems(null);
    }

    @Override
    public void onLoadFinished(Loader<Void> loader, Void data) {

        if (loaded) return;

        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

        Application app = Application.getInstance();
        // Without the Application instance there is nothing to show, and loaded stays false so a
        // later delivery can try again.
        if (app == null) return;

        // The list starts fully transparent and fades in over 200 ms as the rows arrive.
        appList.setAlpha(0);
        appList.animate().alpha(1.f).setDuration(200);
        // getPackages returns null for an empty list, and the adapter receives that null as is.
        adapter.setItems(app.getPackages());

        loaded = true;
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes away (a rotation, say) leaves the dialog open.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so that any early finish below, or leaving with back, reports cancellation and
        // the host drops the new widget.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    -1
            );

            // -1 is the default used above when the extra is absent.
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                Toast.makeText(this, R.string.error_invalid_widget, Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if (appWidgetId == -1) {
                Toast.makeText(this, R.string.error_widget_id_missing, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else {
            // No extras at all is treated the same as a missing id.
            Toast.makeText(this, R.string.error_widget_id_missing, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.widget_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        toolbar.setTitle(R.string.title_widget_setting);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(
                v -> getOnBackPressedDispatcher().onBackPressed()
        );

        appList = findViewById(R.id.app_list);

        // Fixed size lets the RecyclerView skip relayout when only item contents change. The next
        // line assumes the default item animator is present (requireNonNull throws otherwise) and
        // turns off change animations, so selection updates rebind rows without the cross-fade.
        appList.setHasFixedSize(true);
        ((DefaultItemAnimator) Objects.requireNonNull(appList.getItemAnimator())).setSupportsChangeAnimations(false);
        // The divider follows the layout manager's orientation, read through a cast that assumes
        // the layout sets a LinearLayoutManager.
        appList.addItemDecoration(new DividerItemDecoration(
                appList.getContext(),
                ((LinearLayoutManager) Objects.requireNonNull(appList.getLayoutManager())).getOrientation()
        ));

        adapter = new AppListAdapter(this, this);
        appList.setAdapter(adapter);

        // Id 0 is this activity's only loader. If one already exists, after a rotation say, it is
        // reused and its result redelivered without calling onCreateLoader.
        LoaderManager.getInstance(this).initLoader(0, null, this);

        // Settings come from the static set up in Application.onCreate and are refreshed here,
        // before any save reads isPro.
        settings = Application.getSettings();
        settings.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.widget_setting, menu);

        // Save is shown only while at least one app is selected; onSelectionCountChanged
        // invalidates the menu so this runs again.
        menu.findItem(R.id.action_save).setVisible(selectedCount != 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            // On API 33 and later Save first asks for a permission, and the save continues from
            // onPermissionGranted; earlier versions save at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionUtils.requestPermission(PermissionUtils.REQUEST_PERMISSION);
            } else {
                onSaveRequested();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectionCountChanged(int selected) {
        selectedCount = selected;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;

        // Zero clears the subtitle; any other count is shown through the title_selected_count
        // format with the number as text.
        if (selectedCount == 0)
            actionBar.setSubtitle(null);
        else
            actionBar.setSubtitle(getString(
                    R.string.title_selected_count,
                    Integer.toString(selectedCount)
            ));

        invalidateOptionsMenu();
    }

    @Override
    public void onSaveRequested() {
        String[] packageNames = adapter.getSelectedPackages();

        if (!settings.isPro()) {
            // limit free users to 3 apps
            Set<String> authorizedApps =
                    DisabledAppsStore.getAuthorizedApps(this);

            // Example: with 2 apps already authorized there is 1 free slot. Choosing one
            // authorized app and two new ones takes it to -1, so the dialog shows instead of
            // saving. Math.max keeps the start at zero when more than 3 are already authorized, so
            // any new app then fails the check.
            int freeSpace = Math.max(3 - authorizedApps.size(), 0);

            for (String packageName : packageNames) {
                if (!authorizedApps.contains(packageName))
                    freeSpace--;
            }

            if (freeSpace < 0) {
                // The dialog lists the authorized apps and gets onResetConfirmed as its callback.
                // The activity stays open and nothing is saved.
                UiHelper.showAuthorizedAppsDialog(
                        this,
                        authorizedApps,
                        this::onResetConfirmed
                );
                return;
            }
        }

        // The result must carry the widget id for the host to keep the widget. The apps are stored
        // before updateWidget because the icon task reads them from preferences in its
        // constructor.
        Intent intent = new Intent();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, intent);
        WidgetProvider.saveWidgetApps(this, appWidgetId, packageNames);
        WidgetProvider.updateWidget(this, appWidgetId);
        finish();
    }

    @Override
    public void onPermissionGranted() {
        onSaveRequested();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to the request Save made: a grant goes on with the save.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            onPermissionGranted();
    }

    /**
     * Starts the pro purchase through ProManager; the dialog and button index are not used.
     */
    private void onResetConfirmed(DialogInterface dialog, int which) {
        settings.purchase(this, "disable_application_pro");
    }
}
