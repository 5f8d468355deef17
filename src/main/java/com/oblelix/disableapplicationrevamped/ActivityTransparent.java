/*
 * Runs the disable operation for a home screen widget without showing a screen of its own. start()
 * launches it in a fresh task with the widget id, onCreate loads that widget's package names, and
 * disablePackages either runs them through PackageDisabler at once or waits for a permission
 * result. Success shows a toast, updates the widgets, records the packages and finishes; errors
 * and denials also finish. On API 33 and later, onResume asks for the PermissionUtils API33
 * permission set.
 */
package com.oblelix.disableapplicationrevamped;

import app.core.DisabledAppsStore;
import app.core.PackageDisabler;
import app.core.PackageManagerUtils;
import app.core.UiHelper;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oblelix.disableapplicationrevamped.util.PermissionUtils;

import permission.PermissionHelper;
import model.AppInfo;

public class ActivityTransparent extends AppCompatActivity implements PackageDisabler.DisableCallback {
	private final PermissionUtils permissionUtils = new PermissionUtils(this, null);

	public static void start(Context context, int widgetId) {
		Intent myIntent = new Intent(context, ActivityTransparent.class);
		// NO_HISTORY and EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list.
		// NEW_TASK allows starting from a context that is not an activity, and CLEAR_TASK empties
		// that task first.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		context.startActivity(myIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permissionUtils.requestPermission(PermissionUtils.API33_PERMISSIONS);
		}
	}

	@Override
	public void onDisableComplete(final AppInfo[] packages, int action, Exception e) {
		if(e == null) {
			onDisabledDone(packages);
		}
		else //completed with error
		{
			e.printStackTrace();
			UiHelper.showToast(this, getString(R.string.alert_error) + ". " + e.getMessage());
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// -1 is the default when no widget id was passed. That case shows a toast and returns
		// before any work.
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		if(appWidgetId == -1) {
			Toast.makeText(this, "This activity has to be launched from a home screen widget", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] packages = WidgetProvider.loadWidgetApps(this, appWidgetId);
		// If the widget has no stored apps, the activity closes at once.
		if(packages == null) {
			finish();
			return;
		}
		disablePackages(packages);
	}

	private void disablePackages(final String[] names) {
		// 0 = granted, -1 = has to be requested
		switch(PackageManagerUtils.checkPermission()) {
			case 0:
				PackageDisabler.disableNames(getPackageManager(), names, this);
				break;
			case -1:
				final int requestCode = 53;
				PackageManagerUtils.addPermissionListener(new PermissionHelper.PermissionListener()
				{
					@Override
					public void onPermissionResult(int code, int grantResult) {
						// Results for other codes leave the listener registered until code 53
						// arrives.
						if(code != requestCode)
							return;

						if(grantResult == PackageManager.PERMISSION_GRANTED) {
							PackageDisabler.disableNames(getPackageManager(), names, ActivityTransparent.this);
						}
						else if(grantResult == PackageManager.PERMISSION_DENIED) {
							UiHelper.showToast(ActivityTransparent.this, getString(R.string.alert_needs_root));
							finish();
						}
						else { //something else happened
							UiHelper.showSetupDialog(ActivityTransparent.this, dialog -> finish());
						}

						//unregister from events
						PackageManagerUtils.removePermissionListener(this);
					}
				});

				PackageManagerUtils.setPermissionRequestCode(requestCode);

				break;
			default: //something is wrong
				// Closing the setup dialog finishes the activity through onCancelled.
				UiHelper.showSetupDialog(ActivityTransparent.this, this::onCancelled);
		}
	}

	private void onDisabledDone(final AppInfo[] packages) {
		UiHelper.showToast(this, getString(R.string.alert_disabled));
		WidgetProvider.updateAllWidgets(this);
		DisabledAppsStore.saveDisabledApps(this, packages);
		finish();
	}

	private void onCancelled(@SuppressWarnings("unused") DialogInterface dialogInterface) {
		finish();
	}
}
