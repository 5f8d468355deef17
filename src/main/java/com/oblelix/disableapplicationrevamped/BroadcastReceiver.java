/*
 * Forwards the widget's toggle broadcast to ActivityTransparent and ignores broadcasts with any
 * other action.
 */
package com.oblelix.disableapplicationrevamped;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the widget's click and opens ActivityTransparent for that widget.
 */
public class BroadcastReceiver extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("disableapplicationrevamped.intent.action.ACTION_TOGGLE_APP_GROUP".equals(intent.getAction())) {
            // A broadcast without a widget id passes -1 on unchanged.
            ActivityTransparent.start(context, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
    }
}
