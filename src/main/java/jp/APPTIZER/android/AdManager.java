/*
 * Reads the app id and server URL from the manifest metadata, the ANDROID_ID, and a random id kept
 * in a private file, then builds conversion URLs from them. url() fills a template with these ids
 * after the server URL, and param() appends encoded query pairs. get() sends the result from a
 * background thread, while open() hands it to a viewing activity. The fields are set once in the
 * constructor and are also read by LtvManager.
 */
package jp.APPTIZER.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.UUID;

import jp.co.galterix.android.Constants;

/**
 * APPTIZER AD: the app's settings and ids, and the app conversion.
 */
public class AdManager implements Constants {

    final Context context;
    final String appId;
    final String serverUrl;
    final String xuid;
    final String xuniq;

    public AdManager(Context context) {
        this.context = context;
        Bundle meta;
        try {
            meta = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package ends construction with an unchecked exception.
            throw new IllegalStateException(e);
        }
        // aapt keeps an id of digits alone as an Integer.
        this.appId = String.valueOf(meta.get(META_APP_ID));
        this.serverUrl = meta.getString(META_SERVER_URL);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // With no ANDROID_ID, the xuid param and cookie are sent empty.
        this.xuid = androidId == null ? "" : androidId;
        this.xuniq = loadRandomDeviceId();
    }

    /** アプリのコンバージョンをサーバへ送信する。 */
    public void sendConversion() {
        get(url(URL_CONVERSION));
    }

    /** ブラウザでコンバージョンを行い、url へ移動する。 */
    public void sendConversion(String url) {
        open(url(URL_CONVERSION) + param(URL_PARAM_URL, url));
    }

    /** The server URL and the template filled with app id, xuid, xuniq and an empty {3}. */
    String url(String template) {
        // All four arguments are Strings, so MessageFormat inserts them as they are: an id of 1001
        // stays 1001 rather than being grouped by locale.
        return serverUrl + MessageFormat.format(template, appId, xuid, xuniq, "");
    }

    /** One query param, "&key=value", both URL-encoded. */
    static String param(String key, String value) {
        // Uri.encode turns a space into %20 and writes UTF-8 bytes, so "u 1&2" becomes u%201%262
        // and "v=é" becomes v%3D%C3%A9.
        return "&" + Uri.encode(key) + "=" + Uri.encode(value);
    }

    void get(final String url) {
        // Android forbids network calls on the main thread, so each request runs on its own thread
        // and the call returns at once.
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Asking for the response code is what sends the request; the body is never
                    // read.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    // Failures such as an unreachable server are only logged, so callers never see
                    // them.
                    Log.e(LOG_TAG, "failed: " + url, e);
                }
            }
        }).start();
    }

    void open(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private String loadRandomDeviceId() {
        try (DataInputStream in = new DataInputStream(context.openFileInput(FILE_RANDOM_DEVICE_ID))) {
            return in.readUTF();
        } catch (IOException notKeptYet) {
            String id = UUID.randomUUID().toString();
            try (DataOutputStream out = new DataOutputStream(
                    context.openFileOutput(FILE_RANDOM_DEVICE_ID, Context.MODE_PRIVATE))) {
                out.writeUTF(id);
            } catch (IOException e) {
                Log.e(LOG_TAG, "cannot keep " + FILE_RANDOM_DEVICE_ID, e);
            }
            // If the write failed, the id is still used now, but the next start will make another.
            return id;
        }
    }
}
