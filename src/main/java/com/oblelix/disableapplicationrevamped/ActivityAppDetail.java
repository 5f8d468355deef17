/*
 * Shows the detail screen for one installed package, named by the "app" extra. onCreate looks the
 * package up, builds the header view and a tab pager whose first page is that header, and starts a
 * LoadAppTask. Its onLoadFinished callback adds one list page per component kind the package has,
 * fades the pager in and starts listening for package changes. The icon loaded through Glide also
 * tints the app bar with a Palette color. Package, purchase and permission callbacks refresh the
 * header, close the screen or show a snackbar or toast, and onDestroy releases the listeners and
 * the billing connection.
 */
package com.oblelix.disableapplicationrevamped;

import app.core.ProManager;

import app.core.UiHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ComponentListAdapter;

import app.adapter.PagerRecyclerAdapter;

import model.AppInfo;

import data.AppRepository;

import data.LoadAppTask;

import com.oblelix.disableapplicationrevamped.widget.AppDetailHeader;

import permission.PermissionHelper;

public class ActivityAppDetail extends AppCompatActivity implements LoadAppTask.LoadAppCallback,
        AppDetailHeader.AppDetailHeaderListener, ProManager.PurchaseListener, PackageChangeReceiver.PackageListener {

    /**
     * Titles of the info page and of each component page.
     */
    private static final int TAB_TITLE_INFO = R.string.tab_info;
    private static final int TAB_TITLE_ACTIVITIES = R.string.tab_activities;
    private static final int TAB_TITLE_SERVICES = R.string.tab_services;
    private static final int TAB_TITLE_RECEIVERS = R.string.tab_receivers;
    private static final int TAB_TITLE_PROVIDERS = R.string.tab_providers;
    private static final int TAB_TITLE_PERMISSIONS = R.string.tab_permissions;

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView iconView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerRecyclerAdapter pagerAdapter;
    private AppDetailHeader header;
    private AppInfo appInfo;
    private ProManager proManager;

    /**
     * String ids of the tab titles in page order: index 0 is the info page, added in onCreate, and
     * setupPages appends one id for each component adapter in the same order, so
     * getPageTitle(position) finds the title of the page at that position. A title added without a
     * page, or a page without a title, shifts every later title.
     */
    private final List<Integer> tabTitleIds = new ArrayList<>();

    /**
     * Kept in a field so that register in onCreate and unregister in onDestroy receive the same
     * listener instance.
     */
    private final PermissionHelper.PermissionListener permissionResultListener = this::showSnackbarForResult;

    /**
     * Loads the app icon using Glide.
     */
    private void loadAppIcon() {
        // Sets the icon bitmap on iconView and tints the app bar from it. Both listener callbacks
        // return false, so Glide still finishes the request in its usual way.
        Glide.with(this)
                .asBitmap()
                .load(appInfo.icon)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The listener is a raw RequestListener, so the resource arrives as
                        // Object; asBitmap above makes it a Bitmap.
                        return handleResource((Bitmap) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // With no icon there is no palette, so the default colors are set and the
                        // bar is not left uncolored.
                        appBarLayout.setBackgroundColor(ContextCompat.getColor(ActivityAppDetail.this, R.color.app_bar_default));
                        collapsingToolbarLayout.setContentScrimColor(ContextCompat.getColor(ActivityAppDetail.this, R.color.scrim_default));
                        return false;
                    }

                    /**
                     * Generates a palette from the loaded bitmap in the background.
                     * @param resource the loaded bitmap
                     * @param model the loaded model
                     * @param target the load target
                     * @param dataSource where the bitmap came from
                     * @param isFirstResource if it is the first resource
                     * @return always false, so the bitmap is still set on the target
                     */
                    public boolean handleResource(Bitmap resource, Object model,
                                  Target target, DataSource dataSource,
                                  boolean isFirstResource) {
                        if (resource != null) {
                            // Palette.generate with a listener runs in the background and delivers
                            // its result on the main thread, so view updates inside applyPalette
                            // are done on the UI thread.
                            Palette.from(resource)
                                    .generate(palette -> applyPalette(palette));
                        }

                        return false;
                    }

                    /**
                     * Applies palette colors to the app bar and toolbar.
                     * @param palette Palette from icon
                     */
                    private void applyPalette(Palette palette) {
                        if (palette != null) {
                            // The app bar default color is used when the palette has no dominant
                            // swatch.
                            int bgColor = palette.getDominantColor(
                                    ContextCompat.getColor(ActivityAppDetail.this, R.color.app_bar_default));

                            // Forces full opacity so the bar never shows the content behind it,
                            // for example 0x80FF0000 becomes 0xFFFF0000.
                            bgColor = ColorUtils.setAlphaComponent(bgColor, 255);
                            appBarLayout.setBackgroundColor(bgColor);
                            collapsingToolbarLayout.setContentScrimColor(bgColor);
                        }
                    }
                })
                .into(iconView);

        // The header is given the same icon source that Glide loads into iconView.
        header.setIcon(appInfo.icon);
    }

    /**
     * Shows a snackbar with result message depending on code
     * @param requestCode code for request
     * @param resultCode code for result
     */
    private void showSnackbarForResult(int requestCode, int resultCode) {
        // The message depends only on resultCode: PERMISSION_GRANTED gives the success text, any
        // other value the failure text.
        int messageId = (resultCode == PackageManager.PERMISSION_GRANTED ? R.string.request_success : R.string.request_failure);

        UiHelper.showShortSnackbar(coordinatorLayout, getString(messageId));
    }

    /**
     * Sets up Viewpager with our pages
     */
    private void setupPages() {
        // Called from onLoadFinished, once the LoadAppTask has filled in appInfo.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerAdapter);
        // Fades in the pager and tabs that onCreate made fully transparent.
        viewPager.animate().alpha(1.f).setDuration(150);
        tabLayout.animate().alpha(1.f).setDuration(150);

        // Pages follow a fixed order: activities, services, receivers, providers, permissions.
        // Each present kind adds its adapter and its title together. For example, a package with
        // only activities and permissions ends with titles [info, activities, permissions] and
        // three pages.
        final List<RecyclerView.Adapter> pageAdapters = new ArrayList<>();

        if (appInfo.hasActivities()) {
            pageAdapters.add(new ComponentListAdapter(appInfo, PackageManager.GET_ACTIVITIES));
            tabTitleIds.add(TAB_TITLE_ACTIVITIES);
        }

        if (appInfo.hasServices()) {
            pageAdapters.add(new ComponentListAdapter(appInfo, PackageManager.GET_SERVICES));
            tabTitleIds.add(TAB_TITLE_SERVICES);
        }

        if (appInfo.hasReceivers()) {
            pageAdapters.add(new ComponentListAdapter(appInfo, PackageManager.GET_RECEIVERS));
            tabTitleIds.add(TAB_TITLE_RECEIVERS);
        }

        if (appInfo.hasProviders()) {
            pageAdapters.add(new ComponentListAdapter(appInfo, PackageManager.GET_PROVIDERS));
            tabTitleIds.add(TAB_TITLE_PROVIDERS);
        }

        if (appInfo.hasPermissions()) {
            pageAdapters.add(new ComponentListAdapter(appInfo, PackageManager.GET_PERMISSIONS));
            tabTitleIds.add(TAB_TITLE_PERMISSIONS);
        }

        // Hands over the component lists; the header stays the first page through createFirstPage.
        pagerAdapter.setPageAdapters(pageAdapters);
        header.onPagesReady();
        // Package change events are received only after the pages exist. The listener is removed
        // again in onDestroy, so a load that finishes after it adds none.
        if (!isDestroyed()) Application.getInstance().addListener(this);
    }

    /**
     * Launches this activity
     * @param context Context
     * @param packageName name of target package
     */
    public static void launch(Context context, String packageName) {
        // The "app" extra is the key onCreate reads the package name from.
        final Intent launchIntent = new Intent(context, ActivityAppDetail.class);
        launchIntent.putExtra("app", packageName);
        context.startActivity(launchIntent);
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onPackageChanged(AppInfo forApp) {
        // Only state and stateFlags are copied, into the same appInfo the header was built with,
        // so header.refresh shows the new state. Events for other packages are ignored.
        if (appInfo != null && appInfo.packageName.equals(forApp.packageName)) {
            appInfo.state = forApp.state;
            appInfo.stateFlags = forApp.stateFlags;

            if (header != null) {
                header.refresh();
            }
        }
    }

    @Override
    public void onPackageAdded(AppInfo forApp) {

    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onPurchaseError(int errorReason) {
        String reason = null;

        // Code 5 shows the billing error text and code 1 shows nothing. Any other code shows the
        // failure text with the code appended, such as "... (7)".
        if (errorReason == 5) {
            reason = getString(R.string.alert_billing_error);
        } else if (errorReason != 1) {
            reason = getString(R.string.alert_purchase_failed) + " (" + errorReason + ")";
        }

        if (reason != null) {
            // The coordinator is null when onCreate returned before finding views, so a toast is
            // used instead.
            if (coordinatorLayout != null) {
                UiHelper.showIndefiniteSnackbar(coordinatorLayout, reason);
            } else {
                UiHelper.showToast(this, reason);
            }
        }
    }

    @Override
    public void onBillingResult(com.android.billingclient.api.BillingResult result) {

    }

    @Override
    public boolean isProUnlocked() {
        return proManager.isPro();
    }

    @Override
    public void startPurchase() {
        // This product id is the same one onProductsLoaded checks for.
        proManager.purchase(this, "disable_application_pro");
    }

    @Override
    public void onPackageRemoved(String forApp) {
        // Only the package shown here closes the screen.
        if (appInfo != null && appInfo.packageName.equals(forApp)) {
            // Package is uninstalled, close the activity
            finish();
        }
    }

    @Override
    public void onLoadFinished() {
        setupPages();
    }

    @Override
    public void onProductsLoaded(List productIds) {
        // Only a restore that includes the pro product gives a message; other product lists show
        // nothing.
        final boolean purchased = productIds.contains("disable_application_pro");

        if (purchased) {
            final String message = getString(R.string.alert_restore_success);

            if (coordinatorLayout != null) {
                UiHelper.showShortSnackbar(coordinatorLayout, message);
            } else {
                UiHelper.showToast(this, message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 10001 closes the screen only when it returns RESULT_OK; every other request code
        // goes to the superclass.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_detail);

        final String packageName = getIntent().getStringExtra("app");

        // Without a package name nothing is built; returning early leaves every view field null,
        // which onDestroy and onPurchaseError allow for.
        if (packageName == null) {
            UiHelper.showToast(this, getString(R.string.no_app_given));
            finish();
            return;
        }

        // Returns null when the package cannot be found, handled the same way as a missing extra.
        appInfo = AppRepository.findApp(this, packageName);

        if (appInfo == null) {
            UiHelper.showToast(this, getString(R.string.app_not_found, packageName));
            finish();
            return;
        }

        coordinatorLayout = findViewById(R.id.coordinator);
        appBarLayout = findViewById(R.id.app_bar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        toolbar.setTitle(appInfo.label);
        setSupportActionBar(toolbar);

        TextView labelView = findViewById(R.id.app_label);
        TextView packageView = findViewById(R.id.app_package);

        iconView = findViewById(R.id.app_icon);
        viewPager = findViewById(R.id.view_pager);
        // The header must exist before pagerAdapter, whose createFirstPage returns
        // header.rootView.
        header = new AppDetailHeader(this, viewPager, coordinatorLayout, appInfo, this);
        labelView.setText(appInfo.label);
        packageView.setText(appInfo.packageName);
        loadAppIcon();
        viewPager.setOffscreenPageLimit(1);
        // Added first so index 0 of tabTitleIds names the header page.
        tabTitleIds.add(TAB_TITLE_INFO);
        pagerAdapter = new PagerRecyclerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tabTitleIds.get(position));
            }

            @Override
            public View createFirstPage() {
                return header.rootView;
            }
        };
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Pager and tabs stay invisible until setupPages fills them and fades them in.
        viewPager.setAlpha(0.f);
        tabLayout.setAlpha(0.f);
        // Started after all views exist, because its onLoadFinished callback runs setupPages,
        // which uses them.
        new LoadAppTask(this, appInfo, this).execute();
        proManager = Application.getSettings();
        proManager.connect(this);
        PermissionHelper.register(permissionResultListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreate; removeListener also runs when setupPages never added
        // this activity.
        PermissionHelper.unregister(permissionResultListener);
        Application.getInstance().removeListener(this);
        // proManager is null when onCreate finished early, before connect was called.
        if (proManager != null) proManager.disconnect(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back arrow goes through the back dispatcher, so it acts the same as the
            // system back action.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
