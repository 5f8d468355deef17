/*
 * Acts as the splash entry point. If the Application already holds a package list, it goes
 * straight to ActivityMain; otherwise it starts an AppRepository loader and opens ActivityMain
 * when the load finishes. openMain starts the main screen with a fade and finishes this activity.
 */
package com.oblelix.disableapplicationrevamped;

import app.core.UiHelper;
import data.AppRepository;

import androidx.core.splashscreen.SplashScreen;
import androidx.loader.content.Loader;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.loader.app.LoaderManager;

public class ActivityWelcome extends ComponentActivity implements LoaderManager.LoaderCallbacks<Void>
{
	private long loadStartTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
		// The condition always returns true, so the splash stays up for as long as this activity
		// is shown, covering the load until openMain finishes it.
		splashScreen.setKeepOnScreenCondition(ActivityWelcome::isReady);
		if(Application.getInstance().getPackages() != null) {
			openMain(this);
		}
		else {
			LoaderManager.getInstance(this).initLoader(0, null, this);
		}
	}

	private static boolean isReady() {
		return true;
	}

	private static void openMain(Activity context) {
		ActivityMain.startMain(context);
		// The fade is applied to the transition just started and runs as this activity closes.
		context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		context.finish();
	}

	@Override
	public Loader<Void> onCreateLoader(int id, Bundle args) {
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

	public void onPackagesLoaded(Loader<Void> loader, Void data) {
		// The load only fills the Application's package list; the Void result is not used.
		UiHelper.logError("Package list load took " + (System.currentTimeMillis() - loadStartTime) + " ms");
		openMain(this);
	}
}
