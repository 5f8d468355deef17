/*
 * Keeps the app's day or night choice. ThemeStorage stores a ThemeMode's name under theme_mode in
 * the settings preferences and maps it to an AppCompatDelegate night mode. init applies the saved
 * mode, and setMode saves the new mode and then applies it at once.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.oblelix.disableapplicationrevamped.Application;

public abstract class ThemeSettings {

    public enum ThemeMode {
        SYSTEM, DAY, NIGHT
    }

    /**
     * Saves the mode in the preferences and applies it with AppCompatDelegate. SYSTEM until set.
     */
    public static class ThemeStorage {
        private static SharedPreferences getPreferences() {
            return Application.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
        }

        public static void init() {
            apply(getMode());
        }

        public static ThemeMode getMode() {
            // valueOf throws IllegalArgumentException if the stored string is not exactly SYSTEM,
            // DAY or NIGHT.
            return ThemeMode.valueOf(getPreferences().getString("theme_mode", ThemeMode.SYSTEM.name()));
        }

        public static void setMode(ThemeMode mode) {
            getPreferences().edit().putString("theme_mode", mode.name()).apply();
            apply(mode);
        }

        private static void apply(ThemeMode mode) {
            // DAY forces light, NIGHT forces dark, and SYSTEM, the remaining value, follows the
            // device setting.
            AppCompatDelegate.setDefaultNightMode(mode == ThemeMode.DAY ? AppCompatDelegate.MODE_NIGHT_NO
                    : mode == ThemeMode.NIGHT ? AppCompatDelegate.MODE_NIGHT_YES
                    : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
