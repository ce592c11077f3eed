package com.ralvevex.app4023.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Starts other apps: the browser, the store, maps, phone, e-mail, calendar and share targets.
 */
public class IntentUtils {

    /**
     * The apps of this platform are published as this prefix followed by their app id, like
     * this app itself.
     */
    static final String APP_PACKAGE_PREFIX = "com.ralvevex.app";

    private static final String MARKET_URL = "market://details?id=";
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Adds one copy of the intent per app that can handle it, each aimed at that app's package.
     * Returns the same list.
     */
    public static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(resolveInfo.activityInfo.packageName);
            list.add(targetedIntent);
        }
        return list;
    }

    /**
     * Throws ActivityNotFoundException when no app can open the URL.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        start(context, intent);
    }

    /**
     * The store page of the platform's app with this id.
     */
    public static void openPlayMarket(Context context, int appId) {
        openStorePage(context, APP_PACKAGE_PREFIX + appId);
    }

    /**
     * The store page of this app, where it can be rated.
     */
    public static void openRateApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    private static void openStorePage(Context context, String packageName) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the web page of the store instead.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_URL + packageName)));
        }
    }

    public static void openMapApplication(Fragment fragment, float zoomLevel, double latitude, double longitude) {
        String geo = String.format(Locale.US, "geo:%1$f,%2$f?z=%3$d&q=%1$f,%2$f", latitude, longitude, Math.round(zoomLevel));
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
    }

    /**
     * Dials at once; the caller asks for CALL_PHONE first.
     */
    public static void startCallPhone(Fragment fragment, String phoneNumber) {
        fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(phoneNumber))));
    }

    public static void startSendingEmail(Fragment fragment, String email) {
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void startNewCalendarEventActivity(Context context, long startTime, long endTime, String title, String description) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description);
        start(context, intent);
    }

    /**
     * Opens the calendar at the day of the given time.
     */
    public static void startShowingCalendarDateActivity(Context context, long time) {
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(builder, time);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
        start(context, intent);
    }

    public static void startShareTextIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, null));
    }

    /**
     * image is a content or file URI, or a file path. Nothing is shared without an image.
     */
    public static void startShareImageIntent(Context context, String image) {
        startShareImageIntent(context, image, null);
    }

    public static void startShareImageIntent(Context context, String image, String text) {
        startShareStreamIntent(context, "image/*", image, text);
    }

    public static void startShareVideoIntent(Context context, String videoPath, String text) {
        startShareStreamIntent(context, "video/*", videoPath, text);
    }

    private static void startShareStreamIntent(Context context, String type, String stream, String text) {
        if (Utils.isEmpty(stream)) {
            return;
        }
        Uri streamUri = stream.contains("://") ? Uri.parse(stream) : Uri.fromFile(new File(stream));
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type)
                .putExtra(Intent.EXTRA_STREAM, streamUri);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        start(context, Intent.createChooser(intent, null));
    }

    /**
     * A context that is not an activity can only start another app in a new task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
