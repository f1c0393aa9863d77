/*
 * Stand-in for the RateThisApp library: records the first launch and counts launches in
 * SharedPreferences, and once at least 10 launches and 7 days have passed since the first, shows
 * an AlertDialog with the configured message: Rate (opens the store page and stops asking), Later
 * (asks again once the criteria hold again) and No thanks (stops asking).
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final int MIN_LAUNCHES = 10;
    private static final long MIN_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static Config config = new Config();

    private RateThisApp() {
    }

    public static class Config {
        private int messageId;

        public void setMessage(int stringId) {
            messageId = stringId;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void onCreate(Context context) {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_LAUNCH)) editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        if (context == null) return false;
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long since = System.currentTimeMillis() - prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        if (prefs.getBoolean(KEY_OPT_OUT, false) || prefs.getInt(KEY_LAUNCHES, 0) < MIN_LAUNCHES || since < MIN_MILLIS) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setMessage(config.messageId)
                .setPositiveButton("Rate", (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                })
                .setNeutralButton("Later", (dialog, which) -> prefs.edit()
                        .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).putInt(KEY_LAUNCHES, 0).apply())
                .setNegativeButton("No thanks", (dialog, which) -> prefs.edit().putBoolean(KEY_OPT_OUT, true).apply())
                .show();
        return true;
    }
}
