/*
 * Hosts the main list of installed apps: a loader fills the list, the user selects apps in a
 * RecyclerView, and the floating button confirms them and then disables or enables them through
 * PackageDisabler. Each selection change drives a contextual action bar, the back callback, the
 * floating button and an animated status bar color. ProManager reports the purchase state. When
 * the user is not pro, a trial panel lists up to three stored disabled apps and a banner ad is
 * requested; both are removed once pro is reported. A shared-preferences listener on the
 * disabled-apps store refreshes that panel whenever the stored set changes.
 */
package com.oblelix.disableapplicationrevamped;

import app.adapter.AppListAdapter;
import app.core.DisabledAppsStore;
import app.core.PackageDisabler;
import app.core.PackageManagerUtils;
import app.core.ProManager;
import app.core.ThemeSettings;
import app.core.UiHelper;
import app.ids.AttrIds;

import Hub.ModInjector;

import androidx.loader.content.Loader;
import permission.PermissionHelper;
import com.google.android.material.color.MaterialColors;
import model.AppInfo;
import initialization.InitializationStatus;
import androidx.appcompat.app.AlertDialog;
import data.AppRepository;

import com.android.billingclient.api.BillingResult;

import ads.AdConfig;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The activity is its own loader, selection, disable, permission, purchase and spinner callback,
 * so all of these events arrive on this one instance.
 */
public class ActivityMain extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Void>, AppListAdapter.SelectionListener, PackageDisabler.DisableCallback, PermissionHelper.PermissionListener, ProManager.PurchaseListener, AdapterView.OnItemSelectedListener
{
	private RecyclerView recyclerView;
	private CoordinatorLayout coordinatorLayout;
	private AppListAdapter packageAdapter;
	private FloatingActionButton fab;
	/**
	 * Set in onCreateActionMode and cleared in onDestroyActionMode. While it is non-null the
	 * contextual bar is showing, so later selection changes only change its title.
	 */
	private ActionMode actionMode;
	private ProManager proManager;
	private ViewGroup emptyContainer;
	private TextView emptyText;
	private ViewGroup selectedAppsContainer;
	private Button emptyButton;
	/**
	 * adView is non-null once a banner has been placed.
	 */
	private AdView adView;
	/**
	 * True from the start of SDK setup until loadBannerAd runs, so that a second refreshView
	 * cannot start another initialization.
	 */
	private boolean adLoading = false;

	/**
	 * Resolved once from the theme's selection color attribute, with black as the fallback. It is
	 * the end color when the action bar opens and the start color when it closes.
	 */
	private int statusBarColor;
	private boolean ignoreFirstSelection = true; // skip the selection event the spinner fires on startup
	/**
	 * Set after the first finished load, so later onLoadFinished calls on this instance do not
	 * build a second adapter.
	 */
	private boolean listLoaded = false;
	/**
	 * Set in onCreateLoader and used only to log how long the load took.
	 */
	private long loadStartTime;

	/**
	 * The no-animation flag suppresses the system transition; ActivityWelcome applies its own fade
	 * right after calling this.
	 */
	public static void startMain(Activity context) {
		context.startActivity(new Intent(context, ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ModInjector.Mod(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// The back callback starts disabled and is enabled only while apps are selected, so back
		// otherwise gets the default handling.
		getOnBackPressedDispatcher().addCallback(backCallback);
		coordinatorLayout = findViewById(R.id.main_coordinator_layout);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();

		if(actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			Spinner spinner = findViewById(R.id.number_spinner);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
					this,
					R.array.spinner_list_item_array,
					R.layout.spinner_layout
			);
			// Step 3: Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
			// Step 4: Apply the adapter to the spinner
			spinner.setAdapter(adapter);
			// Selections go to onItemSelected, which drops the first event.
			spinner.setOnItemSelectedListener(this);
		}

		statusBarColor = MaterialColors.getColor(this, AttrIds.selectionColor, Color.BLACK);

		recyclerView = findViewById(R.id.app_list);
		// Change animations are turned off so that a row rebinding after a selection change does
		// not cross-fade.
		recyclerView.setHasFixedSize(true);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		// This cast assumes the layout gives the list a LinearLayoutManager. The dividers follow
		// its orientation.
		int orientation = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
		recyclerView.addItemDecoration(new DividerItemDecoration(this, orientation));

		emptyContainer = findViewById(R.id.emptyContainer);
		emptyText = findViewById(R.id.emptyText);
		selectedAppsContainer = findViewById(R.id.selectedApps);
		emptyButton = findViewById(R.id.btn_pro);

		fab = findViewById(R.id.fab);
		fab.setOnClickListener(this::onFabClick);
		// initLoader reuses an existing loader with id 0 if there is one, instead of creating a
		// new AppRepository; the result arrives in onLoadFinished.
		loadPackages();

		PermissionHelper.register(this);

		// 0 = granted, -1 = has to be requested
		switch(PackageManagerUtils.checkPermission())
		{
			case 0:
				break; //good to go
			case -1:
				PackageManagerUtils.setPermissionRequestCode(101);
				break;
			// -2 opens the default dialog instead of preparing a request. Any other value falls
			// through the switch with no action.
			case -2:
				UiHelper.showDefaultDialog(this);
				break;
		}
		proManager = Application.getSettings();
		// The activity is registered as the purchase listener before the connection starts, so the
		// status callbacks that follow reach onProStatusChanged and onProChanged.
		proManager.connect(this);
		proManager.startConnection();
		// Any screen that saves disabled apps then refreshes the trial panel here through
		// onPrefChanged.
		DisabledAppsStore.registerListener(this, prefListener);

		// show or hide the trial panel depending on the pro status
		refreshView();
	}

	private void loadPackages() {
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The license item is always hidden, and the purchase item is hidden only for pro users.
		// invalidateOptionsMenu rebuilds the menu when the pro status changes.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.action_license).setVisible(false);

		if(proManager.isPro()) {
			menu.findItem(R.id.action_purchase).setVisible(false);
		}

		// Filter the list by the search query
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// Both submitting and each keystroke filter the list. The list is scrolled to the top
		// first, and the filter runs in a posted task queued behind that scroll.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				if(recyclerView != null && packageAdapter != null) {
					recyclerView.scrollToPosition(0);
					recyclerView.post(() -> {
						packageAdapter.applyFilter(query);
					});
				}
				// Returning false on submit leaves the default submit handling to the SearchView;
				// the change handler returns true to mark the event handled.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				if(recyclerView != null && packageAdapter != null) {
					recyclerView.scrollToPosition(0);
					recyclerView.post(() -> {
						packageAdapter.applyFilter(newText);
					});
				}
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate and onPackagesLoaded registered: the banner, the preference
		// listener, the permission listener, the purchase listener and the adapter's application
		// listener.
		super.onDestroy();
		if(adView != null)
		{
			adView.destroy();
			adView = null;
		}
		DisabledAppsStore.unregisterListener(this, prefListener);
		PermissionHelper.unregister(this);
		if(proManager != null) proManager.disconnect(this);
		Application.getInstance().removeListener(packageAdapter);
	}

	@Override
	public final void onItemOpened(AppInfo appInfo) {
		ActivityAppDetail.launch(this, appInfo.packageName);
	}

	@Override
	public void onSelectionChanged(List<AppInfo> selectedApps) {
		// For a non-empty selection, this enables back handling, hides the soft keyboard from the
		// focused view, shows the button, and either retitles the open action bar or starts one.
		// For an empty selection, it reverses each of these steps.
		if(!selectedApps.isEmpty())
		{
			backCallback.setEnabled(true);
			View v = getCurrentFocus();
			if(v != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			fab.show();
			if(actionMode != null) {
				actionMode.setTitle(getString(R.string.alert_title_selected, selectedApps.size()));
			}
			else {
				// startSupportActionMode calls onCreateActionMode, which stores the mode, sets the
				// first title from this call's list and starts the status bar fade-in.
				startSupportActionMode(new ActionMode.Callback()
				{
					@Override
					public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
						// Returning false means the action menu is left unchanged.
						return false;
					}

					@Override
					public boolean onCreateActionMode(ActionMode mode, Menu menu) {
						actionMode = mode;
						mode.setTitle(getString(R.string.alert_title_selected, selectedApps.size()));
						animateStatusBar(true);
						return true;
					}

					@Override
					public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
						return false;
					}

					@Override
					public void onDestroyActionMode(ActionMode mode) {
						// Clearing the adapter selection here keeps the adapter in step with the
						// bar when the user closes the action bar.
						actionMode = null;
						if(packageAdapter != null) packageAdapter.clearSelection();
					}
				});
			}
		}
		else //all items are deselected
		{
			backCallback.setEnabled(false);
			// finish() leads to onDestroyActionMode, which sets actionMode to null and clears the
			// adapter selection.
			if(actionMode != null) actionMode.finish();
			fab.hide();
			animateStatusBar(false);
		}
	}

	/**
	 * Opening fades from transparent to statusBarColor, and closing runs the reverse.
	 * ArgbEvaluator blends each channel separately, onStatusBarAnimate applies every frame, and
	 * the duration is the ValueAnimator default.
	 */
	private void animateStatusBar(boolean openingActionMode) {
		int colorFrom = openingActionMode ? Color.TRANSPARENT : statusBarColor;
		int colorTo = openingActionMode ? statusBarColor : Color.TRANSPARENT;
		ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
		colorAnimation.addUpdateListener(this::onStatusBarAnimate);
		colorAnimation.start();
	}

	@Override
	public void onDisableComplete(final AppInfo[] packages, int action, Exception e) {
		if(e == null) {
			onDisabledDone(packages);
		}
		else //completed with error
		{
			e.printStackTrace();
			UiHelper.showIndefiniteSnackbar(coordinatorLayout, getString(R.string.alert_error) + ". " + e.getMessage());
		}
		fab.setEnabled(true);
	}

	@Override
	public void onPermissionResult(int requestCode, int result) {
		// Any result other than PERMISSION_GRANTED shows the root-needed message. The listener
		// unregisters itself after the first result.
		String message = getString((result == PackageManager.PERMISSION_GRANTED) ? R.string.permission_granted : R.string.alert_needs_root);

		UiHelper.showShortSnackbar(coordinatorLayout, message);
		PermissionHelper.unregister(this);
	}

	@Override
	public Loader<Void> onCreateLoader(int id, Bundle args) {
		// Starts the load timer. The repository gets the application context, so it holds no
		// reference to this activity.
		loadStartTime = System.currentTimeMillis();
		return new AppRepository(getApplicationContext());
	}

	@Override
	public void onLoadFinished(Loader<Void> loader, Void data) {
		onPackagesLoaded(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Void> loader) {
	}

	@Override
	public void onProChanged() {
		// This and onProStatusChanged both rebuild the menu and refresh the trial panel.
		invalidateOptionsMenu();
		refreshView();
	}

	@Override
	public void onProductsQueried(List<String> productList) {
		productList.contains("disable_application_pro");
		String msg = getString(R.string.alert_restore_success);

		// Every queried product list leads to the restore success message; the contents of the
		// list do not change it.
		if(coordinatorLayout == null) {
			UiHelper.showShortSnackbar(coordinatorLayout, msg);
		}
		else {
			UiHelper.showToast(this, msg);
		}
	}

	@Override
	public void onBillingResult(BillingResult result) {

	}

	@Override
	public void onProStatusChanged(int newStatus) {
		invalidateOptionsMenu();
		refreshView();
	}

	@Override
	public void onBillingError(int messageId) {
		// Code 5 shows the billing error text, code 1 shows nothing, and any other code shows the
		// purchase-failed text with the code appended (code 7 gives " (7)"). A snackbar is used
		// while the layout exists; otherwise a toast is shown.
		String msg = null;
		switch(messageId) {
			case 5:
				msg = getString(R.string.alert_billing_error);
				break;

			case 1:
				msg = null;
				break;

			default:
				msg = getString(R.string.alert_purchase_failed) + " (" + messageId + ")";
		}

		if(msg != null) {
			if(coordinatorLayout != null) UiHelper.showIndefiniteSnackbar(coordinatorLayout, msg);
			else UiHelper.showToast(this, msg);
		}
	}

	/**
	 * The adapter is built from the package list held by the Application, not from the loader
	 * result, which is Void. It returns early if there is no application instance or if a list was
	 * already built. The new adapter is then registered for application updates and removed again
	 * in onDestroy.
	 */
	public void onPackagesLoaded(Loader<Void> loader, Void data) {
		Application app = Application.getInstance();
		if(app == null)
			return; //cannot continue without the application instance
		if(listLoaded) return; //do not update if already loaded, this is not necessary
		// logError carries a timing message here, not an error.
		UiHelper.logError("Package list load took " + (System.currentTimeMillis() - loadStartTime) + " ms");
		List<AppInfo> pkgList = app.getPackages();
		packageAdapter = new AppListAdapter(this, this, pkgList);
		recyclerView.setAdapter(packageAdapter);
		Application.getInstance().addListener(packageAdapter);
		listLoaded = true;
	}


	/**
	 * action is 1 to disable and 2 to enable, as chosen in confirmDisable.
	 */
	private void disableApps(final AppInfo[] packages, final int action) {
		// 0 runs the operation at once. -1 registers a listener for request code 53, sets that
		// code, and disables the floating button until the result arrives. Any other value shows
		// the default dialog.
		switch(PackageManagerUtils.checkPermission()) {
			case 0:
				PackageDisabler.disable(packages, action, this);
				break;
			case -1:
				final int requestCode = 53;
				PackageManagerUtils.addPermissionListener(new PermissionHelper.PermissionListener()
				{
					@Override
					public void onPermissionResult(int code, int grantResult) {
						// Results with other codes are ignored, so the listener stays registered
						// until a result for code 53 arrives.
						if(code == requestCode) {
							if(grantResult == PackageManager.PERMISSION_GRANTED) {
								PackageDisabler.disable(packages, action, ActivityMain.this);
							}
							else if(grantResult == PackageManager.PERMISSION_DENIED) {
								UiHelper.showShortSnackbarResource(coordinatorLayout, R.string.alert_needs_root);
							}
							else { //something else happened
								UiHelper.showDefaultDialog(ActivityMain.this);
							}
							// Removing the listener inside its own callback makes it fire only
							// once.
							PackageManagerUtils.removePermissionListener(this);
							fab.setEnabled(true);
						}
					}
				});

				PackageManagerUtils.setPermissionRequestCode(requestCode);
				fab.setEnabled(false);
				break;
			default: //something is wrong
				UiHelper.showDefaultDialog(this);
		}
	}


	/**
	 * For non-pro users, the panel shows remaining = max(3 - stored count, 0): one stored app
	 * gives 2 of 3, and five give 0. It also lists up to three stored names and requests an ad.
	 * For pro users it hides the panel, empties the list and destroys any banner.
	 */
	private void refreshView() {
		if(!proManager.isPro()) {
			emptyContainer.setVisibility(View.VISIBLE);
			Set<String> disabledApps = DisabledAppsStore.getDisabledApps(this);

			int remaining = Math.max(3 - disabledApps.size(), 0);
			emptyText.setText(getString(R.string.app_disable_trial_panel_text, remaining, 3));
			// Emptied before inflating so that repeated refreshes do not stack rows.
			selectedAppsContainer.removeAllViews();
			int pos = 0;
			for(String pkg : disabledApps) {
				ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.selected_app, selectedAppsContainer, false);
				TextView title = v.findViewById(R.id.name);
				title.setText(pkg);
				selectedAppsContainer.addView(v);
				pos++;
				// pos counts the rows added, and the loop stops after the third. Which three names
				// appear depends on the set's iteration order.
				if(pos >= 3) break;
			}
			emptyButton.setOnClickListener(this::onEmptyButtonClick);
			maybeLoadAds();
		}
		else {
			emptyContainer.setVisibility(View.GONE);
			selectedAppsContainer.removeAllViews();
			destroyAdView();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before the activity pauses and resumed after it resumes.
		if(adView != null) adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adView != null) adView.resume();
	}

	/**
	 * The banner creates and attaches views, so it is posted to the UI thread whichever thread
	 * this callback runs on.
	 */
	private void onAdsInitialized(InitializationStatus initializationStatus) {
		runOnUiThread(this::loadBannerAd);
	}

	private void maybeLoadAds() {
		// Returns early when a banner exists or setup is already running.
		if(adView != null || adLoading) return;
		adLoading = true;
		//step 1 - Configure any request configurations
		AdConfig requestConfiguration = new AdConfig.AdConfigBuilder()
				.build();
		// The request configuration is set before initialization, so it applies to the requests
		// that follow.
		MobileAds.setRequestConfiguration(requestConfiguration);
		//step 2 - Initialize Ads SDK
		new Thread(this::initAds).start();
	}

	private void initAds() {
		// Initialize the Mobile Ads SDK on a background thread.
		MobileAds.initialize(this, this::onAdsInitialized);
	}

	/**
	 * Runs on the UI thread once SDK initialization has reported back.
	 */
	private void loadBannerAd() {
		// Pro may have been found while the SDK was starting: then no banner is placed.
		if(proManager.isPro()) { adLoading = false; return; }
		// Get a reference to the ad layout defined in the layout XML file.
		ViewGroup adLayout = findViewById(R.id.adLayout);
		// Step 1 - Create an AdView and set the ad unit ID on it.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(getAdSize());
		// Replace ad container with new ad view.
		adLayout.removeAllViews();
		adLayout.addView(adView);
		// Start loading the ad in the background.
		AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
		adView.loadAd(adRequest);
		// Cleared once the request is sent, not when the ad arrives. From then on the non-null
		// adView blocks further loads.
		adLoading = false;
	}

	/**
	 * Converts the width in pixels to density-independent units for an adaptive banner. For
	 * example, 1080 px at density 2.75 gives (int) 392.7 = 392.
	 */
	public AdSize getAdSize() {
		// Step 2 - Determine the screen width to use for the ad width.
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// On API 30 and later the current window bounds replace the display width, so a window
		// narrower than the display gets its own width.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowMetrics metrics = getWindowManager().getCurrentWindowMetrics();
			Rect bounds = metrics.getBounds();
			widthPixels = bounds.width();
		}

		int adWidth = (int) (widthPixels / density);

		// Step 3 - Get adaptive ad size and return for setting on the ad view.
		return AdSize.forWidth(this, adWidth);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
		if(ignoreFirstSelection) {
			ignoreFirstSelection = false;
			return;
		}
		// After the first event, each position is passed to filterByNumber in a posted task after
		// scrolling to the top, as with the search filter. If the list has not loaded yet, the
		// choice is dropped.
		if(recyclerView != null && packageAdapter != null) {
			recyclerView.scrollToPosition(0);
			recyclerView.post(() -> {
				packageAdapter.filterByNumber(position);
			});
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Shows an indefinite snackbar, refreshes every widget, then records the packages in the store
	 * that refreshView and confirmDisable read.
	 */
	private void onDisabledDone(final AppInfo[] disabledPackages) {
		UiHelper.showIndefiniteSnackbar(coordinatorLayout, getString(R.string.alert_disabled));
		WidgetProvider.updateAllWidgets(this);
		DisabledAppsStore.saveDisabledApps(this, disabledPackages);
	}

	/**
	 * Kept in a field so that the same instance goes to registerListener and unregisterListener;
	 * each new method reference would be a different object.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener prefListener = this::onPrefChanged;

	/**
	 * Called when the floating action button is clicked
	 */
	private void onFabClick(@SuppressWarnings("unused") View view) {
		// With nothing selected, the button only hides itself.
		if(packageAdapter != null && !packageAdapter.getSelectedItems().isEmpty()) {
			confirmDisable();
		}
		else {
			fab.hide();
		}
	}

	/**
	 * Destroys the banner, detaches it from its parent and clears the field, so a later
	 * maybeLoadAds can create a new one.
	 */
	private void destroyAdView() {
		if(adView != null) {
			adView.destroy();
			ViewGroup parent = (ViewGroup) adView.getParent();
			if(parent != null) {
				parent.removeView(adView);
			}
			adView = null;
		}
	}

	private void showThemeDialog() {
		// Maps the stored mode to a dialog row: SYSTEM is 0, DAY is 1 and NIGHT is 2. Any other
		// mode leaves row 1 checked. onThemeChosen reads the rows in the same order.
		int chosen = 1;

		ThemeSettings.ThemeMode mode = ThemeSettings.ThemeStorage.getMode();

		if(mode != ThemeSettings.ThemeMode.DAY) {
			if(mode == ThemeSettings.ThemeMode.NIGHT) chosen = 2;
			else if(mode == ThemeSettings.ThemeMode.SYSTEM) chosen = 0;
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.menu_theme)
				.setSingleChoiceItems(R.array.app_theme_strings, chosen, ActivityMain::onThemeChosen)
				.setNegativeButton(R.string.btn_cancel, null)
				.show();
	}


	/**
	 * Shown to non-pro users who pick the theme item. The positive button starts the pro purchase.
	 */
	private void showProDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.menu_theme)
				.setMessage(R.string.alert_pro_required)
				.setPositiveButton(R.string.label_purchase, this::onProDialogCancel)
				.setNegativeButton(R.string.btn_cancel, null)
				.show();
	}

	/**
	 * For non-pro users, each selected app not already stored as disabled uses up one free slot.
	 * Example: with 2 stored, 1 slot is left; selecting one stored app and two new ones gives 1 -
	 * 2 = -1, so the authorized-apps dialog opens and nothing runs.
	 */
	private void confirmDisable() {
		if(packageAdapter == null)
			return;
		boolean isPro = proManager.isPro();

		List<AppInfo> selectedPackages = packageAdapter.getSelectedItems();

		if(!isPro) { //for unpurchased version only 3 apps can be disabled per device
			Set<String> disabledApps = DisabledAppsStore.getDisabledApps(this);
			int remaining = Math.max(3 - disabledApps.size(), 0);

			for(AppInfo pkg : selectedPackages) {
				if(disabledApps.contains(pkg.packageName))
					continue;
				--remaining;
			}

			if(remaining < 0) {
				UiHelper.showAuthorizedAppsDialog(this, disabledApps, this::onProDialogConfirm);
				return;
			}
		}

		// This is checked after the quota, so an empty selection simply returns here.
		if(selectedPackages.isEmpty())
			return;

		// If we have any enabled packages selected, show a disable dialog. Otherwise, show an enable dialog.
		boolean hasEnabledPackages = false;
		for(AppInfo pkg : selectedPackages) {
			if(!pkg.disabled) {
				hasEnabledPackages = true;
				break;
			}
		}

		StringBuilder packageNameGroup = new StringBuilder();
		for(AppInfo pkg : selectedPackages) {
			packageNameGroup.append(pkg.label).append("\n");
		}
		// One enabled app in the selection makes the whole batch a disable (1); only a selection
		// where every app is disabled becomes an enable (2).
		final int action = hasEnabledPackages ? 1 : 2; //when false enable packages

		new AlertDialog.Builder(this)
				.setTitle((hasEnabledPackages) ? R.string.alert_disable_msg : R.string.alert_enable_msg)
				.setMessage(packageNameGroup.toString())
				.setPositiveButton((hasEnabledPackages) ? R.string.btn_disable : R.string.btn_enable, (dialog, which) -> onDisableConfirm(selectedPackages, action, dialog, which))
				.setNegativeButton(R.string.btn_cancel, null)
				.show();
	}

	private void onDisableConfirm(List<AppInfo> packages, int action, @SuppressWarnings("unused") DialogInterface dialogInterface, @SuppressWarnings("unused") int i) {
		// toArray with a zero-length array lets the list allocate a correctly sized AppInfo array.
		disableApps(packages.toArray(new AppInfo[0]), action);
	}

	private void onProDialogConfirm(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
		proManager.purchase(this, "disable_application_pro");
	}

	/**
	 * The index order must match R.array.app_theme_strings and the mapping in showThemeDialog. An
	 * index outside 0..2 throws.
	 */
	private static void onThemeChosen(DialogInterface dialog, int index) {
		ThemeSettings.ThemeMode newMode;

		if(index == 0) newMode = ThemeSettings.ThemeMode.SYSTEM;
		else if(index == 1) newMode = ThemeSettings.ThemeMode.DAY;
		else if(index == 2) newMode = ThemeSettings.ThemeMode.NIGHT;
		else throw new IllegalArgumentException("Invalid which value " + index);

		ThemeSettings.ThemeStorage.setMode(newMode);
		dialog.dismiss();
	}

	private void onProDialogCancel(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
		proManager.purchase(this, "disable_application_pro");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if(itemId == R.id.action_purchase) {
			this.proManager.purchase(this, "disable_application_pro");
			return true;
		}
		if(itemId == R.id.action_license) {
			this.proManager.restorePurchase("disable_application_pro");
			return true;
		}
		// The theme branch shows a dialog and then falls through, so it returns the result of
		// super instead of true.
		if(itemId == R.id.action_theme) {
			if(this.proManager.isPro()) {
				this.showThemeDialog();
			}
			else {
				this.showProDialog();
			}
		}
		return super.onOptionsItemSelected(item);
	}


	private void onPrefChanged(SharedPreferences sharedPreferences, String key) {
		// Changes to any other key are ignored. Objects.equals also accepts the null key that
		// Android can report when preferences are cleared.
		if(Objects.equals(key, "disabled_apps")) {
			refreshView();
		}
	}

	/**
	 * Enabled only while the selection is non-empty, so back clears the selection instead of
	 * leaving the screen.
	 */
	private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false)
	{
		@Override
		public void handleOnBackPressed() {
			if(packageAdapter != null && !packageAdapter.getSelectedItems().isEmpty())
				packageAdapter.clearSelection();
		}
	};

	private void onStatusBarAnimate(ValueAnimator valueAnimator) {
		// Each animated value is the boxed ARGB int from ArgbEvaluator.
		getWindow().setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
	}

	/**
	 * The trial panel button starts the same pro purchase as the menu item.
	 */
	private void onEmptyButtonClick(View view) {
		proManager.purchase(this, "disable_application_pro");
	}
}
