/*
 * Collects static UI helpers: dialogs for authorized apps and for Shizuku setup, unit conversions,
 * snackbars, toasts and drawable tinting. The setup dialog's buttons open web pages through a view
 * intent and fall back to a toast showing the address when no activity can be started. The
 * snackbar helpers skip a null root and catch the IllegalArgumentException that Snackbar.make
 * throws when the view has no suitable parent.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AlertDialog;
import com.oblelix.disableapplicationrevamped.R;

import java.util.Set;

public abstract class UiHelper {
    /**
     * The body is empty, so every message passed here, including those from PackageManagerUtils,
     * is discarded.
     */
    public static void logError(String message) {
    }

    public static void tintDrawable(Drawable drawable, int color){
        DrawableCompat.setTint(drawable, color);
    }

    public static void showAuthorizedAppsDialog(Context context,
                                                Set<String> authorizedApps,
                                                DialogInterface.OnClickListener listener) {
        // Builds the message from a text that mentions the display limit of three, followed, when
        // the set is non-empty, by a list header and up to three bullet lines. For two apps a and
        // b, the list reads "· a", a newline, then "· b"; names past the third are left out. Set
        // iteration order decides which apps appear.
        String[] appList = authorizedApps.toArray(new String[0]);

        StringBuilder builder = new StringBuilder();

        int maxAppsToDisplay = 3;
        builder.append(context.getString(R.string.authorized_apps_message, maxAppsToDisplay));
        if (appList.length > 0) {
            builder.append(context.getString(R.string.authorized_apps_list_header));

            for (int i = 0; i < appList.length && i < maxAppsToDisplay; i++) {
                builder.append("· ").append(appList[i]);
                if (i < appList.length -1 ) {
                    builder.append("\n");
                }
            }
        }

        // The dialog is not cancelable, so it closes only through the purchase button, which runs
        // listener, or through the cancel button.
        new AlertDialog.Builder(context)
                .setTitle(R.string.authorized_apps_title)
                .setMessage(builder.toString())
                .setPositiveButton(R.string.label_purchase, listener)
                .setNegativeButton(R.string.btn_cancel, null)
                .setCancelable(false)
                .show();
    }

    public static void showDefaultDialog(Context context) {
        showSetupDialog(context, null);
    }

    /**
     * onDismissListener may be null, as showDefaultDialog passes it; because the dialog is not
     * cancelable, the listener fires only after one of the three buttons closes the dialog.
     */
    public static void showSetupDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.setup_title)
                .setMessage(R.string.setup_message)
                .setPositiveButton(R.string.setup_store, (dialog, which) -> openPlayStoreListing(context, dialog, which))
                .setNeutralButton(R.string.setup_guide, (dialog, which) -> openSetupGuide(context, dialog, which))
                .setNegativeButton(R.string.btn_cancel, null)
                .setOnDismissListener(onDismissListener)
                .setCancelable(false)
                .show();
    }

    private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=moe.shizuku.privileged.api";
    private static void openPlayStoreListing(Context context, DialogInterface dialog, int which) {
        // startActivity throws when no app can handle the address; the toast then shows the
        // address so the user can open it by hand.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        try {
            browserIntent.setData(Uri.parse(PLAY_STORE_LINK));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            showToast(context, PLAY_STORE_LINK);
        }
    }
    private static final String SHIZUKU_GUIDE_LINK = "https://shizuku.rikka.app/guide/setup/";
    private static void openSetupGuide(Context context, DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        try {
            browserIntent.setData(Uri.parse(SHIZUKU_GUIDE_LINK));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            showToast(context, SHIZUKU_GUIDE_LINK);
        }
    }

    /**
     * Multiplies by the display density and truncates toward zero: 10 dp at density 2.75 gives
     * 27.5, which is returned as 27.
     */
    public static int dpToPx(Resources res, int dp) {
        return (int) (dp * res.getDisplayMetrics().density);
    }

    /**
     * Unlike dpToPx, this goes through the sp unit, so the user's font size setting affects the
     * result, and the float is returned without rounding.
     */
    public static float spToPx(Resources res, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics());
    }

    public static void showIndefiniteSnackbar(View root, String text) {
        if (root != null){
            try {
                Snackbar.make(root, text, Snackbar.LENGTH_INDEFINITE).show();
            } catch (IllegalArgumentException e) {
                logError("IllegalArgumentException while making Snackbar: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves the string through the root's context, then goes through the same short snackbar
     * path.
     */
    public static void showShortSnackbarResource(View root, int stringRes) {
        showShortSnackbar(root, root.getContext().getString(stringRes));
    }

        public static void showShortSnackbar(View root, String text) {
            if (root != null) {
                try {
                    Snackbar.make(root, text, Snackbar.LENGTH_SHORT).show();
                } catch (IllegalArgumentException e) {
                    logError("IllegalArgumentException while making Snackbar: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
