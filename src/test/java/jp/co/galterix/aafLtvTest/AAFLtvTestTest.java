/*
 * Drives the screen under Robolectric against a local MockWebServer, checking the requests it
 * sends, the browser intents it starts and the cookies it sets. start() puts the mock server's URL
 * into the app's metadata and sets ANDROID_ID to a1b2 before building the activity. The helpers
 * type into fields, click buttons, choose menu items, and read back the next request or started
 * intent with the random _xuniq masked as X. Menu items 2 to 7 are the six calls: conversion,
 * conversion with a URL, LTV conversion, LTV conversion with buid, LTV browser open and cookie
 * setup.
 */
package jp.co.galterix.aafLtvTest;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.gms.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import jp.co.galterix.android.Constants;
import okhttp3.mockwebserver.MockWebServer;

/** The screen as the program starts it, with the ad server on a local mock server. */
@RunWith(RobolectricTestRunner.class)
public class AAFLtvTestTest {

    /**
     * Every request begins with this ids query: the app id from metadata, the xuid a1b2 set in
     * start() and the masked xuniq.
     */
    private static final String IDS = "?_app=1001&_xuid=a1b2&_xuniq=X";
    private final MockWebServer server = new MockWebServer();
    private String serverUrl;
    private AAFLtvTest activity;

    @Before
    public void start() throws Exception {
        server.start();
        serverUrl = server.url("/api").toString();
        Application app = RuntimeEnvironment.getApplication();
        // Both values are put in place before the activity is built, so its URLs carry this server
        // and this ANDROID_ID.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(Constants.META_SERVER_URL, serverUrl);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        activity = Robolectric.buildActivity(AAFLtvTest.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void choose(int menuItemId) {
        shadowOf(activity).clickMenuItem(menuItemId);
    }

    /** The next request's path, with the random _xuniq as X once it is seen to be a UUID. */
    private String requested() throws Exception {
        // The request comes from a background thread, so this waits up to five seconds; on timeout
        // takeRequest gives null and getPath fails the test.
        return withoutXuniq(server.takeRequest(5, SECONDS).getPath());
    }

    private String browsed() {
        // Started intents come back in order, each only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return withoutXuniq(intent.getDataString());
    }

    private static String withoutXuniq(String url) {
        // A UUID string is 36 lowercase hex digits and dashes, so only a real random id is masked.
        return url.replaceFirst("_xuniq=[-0-9a-f]{36}", "_xuniq=X");
    }

    @Test
    public void startWiresTheFiveButtons() {
        for (int id : new int[] {R.id.setCvpButton, R.id.setBuidButton, R.id.setOptionButton,
                R.id.setVarButton, R.id.clrParamButton}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void optionsMenuHasTheSixSdkCalls() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(6, menu.size());
        assertEquals("sendConversion()", menu.findItem(2).getTitle().toString());
        assertEquals("setLtvCookie()", menu.findItem(7).getTitle().toString());
    }

    @Test
    public void sendConversionGetsTheConversionUrl() throws Exception {
        choose(2);
        assertEquals("/api/p/cv" + IDS + "&_xevent=", requested());
    }

    @Test
    public void aConversionThatFailsIsLoggedNotThrown() throws Exception {
        server.shutdown();
        choose(2);
        // The log comes from the request thread, so this polls every 100 ms for up to five
        // seconds.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag(Constants.LOG_TAG).isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The refused connection yields exactly one log line and no exception on the test thread.
        assertEquals(1, ShadowLog.getLogsForTag(Constants.LOG_TAG).size());
    }

    @Test
    public void sendConversionWithUrlOpensItInTheBrowser() {
        choose(3);
        assertEquals(serverUrl + "/p/cv" + IDS + "&_xevent=&_url=http%3A%2F%2Fwww.galterix.co.jp%2F", browsed());
    }

    @Test
    public void ltvConversionWithBuidSendsTheTypedInputEncoded() throws Exception {
        type(R.id.cvp, "5");
        click(R.id.setCvpButton);
        // Clicking with an empty field leaves the earlier cv point in place, as the expected
        // _cvpoint=5 shows.
        type(R.id.cvp, "");
        click(R.id.setCvpButton);
        type(R.id.buid, "u 1&2");
        click(R.id.setBuidButton);
        type(R.id.value_option, "100");
        click(R.id.setOptionButton);
        type(R.id.key, "k y");
        type(R.id.val, "v=é");
        click(R.id.setVarButton);
        choose(5);
        String path = requested();
        // Only the start is fixed; the option and custom params are checked with contains so their
        // order does not matter.
        assertTrue(path, path.startsWith("/api/p/cv" + IDS + "&_cvpoint=5&_buid=u%201%262&"));
        assertTrue(path, path.contains("&_price=100"));
        assertTrue(path, path.contains("&k%20y=v%3D%C3%A9"));
    }

    @Test
    public void clearDropsTheParamsFromTheNextLtvConversion() throws Exception {
        type(R.id.key, "k");
        type(R.id.val, "v");
        click(R.id.setVarButton);
        choose(4);
        // With no cv point set, the conversion carries _cvpoint=0.
        assertEquals("/api/p/cv" + IDS + "&_cvpoint=0&k=v", requested());
        click(R.id.clrParamButton);
        choose(4);
        assertEquals("/api/p/cv" + IDS + "&_cvpoint=0", requested());
    }

    @Test
    public void ltvOpenBrowserOpensTheLtvPageWithTheParams() {
        type(R.id.key, "k");
        type(R.id.val, "v");
        click(R.id.setVarButton);
        choose(6);
        assertEquals(serverUrl + "/p/ls" + IDS + "&k=v&_url=http%3A%2F%2Fdeu.apptizer.jp%2Freport%2Fview%2Fcv_test.html",
                browsed());
    }

    @Test
    public void setLtvCookieSetsTheIdsBeforeTheTestPageLoads() {
        choose(7);
        String cookies = withoutXuniq(CookieManager.getInstance().getCookie(serverUrl));
        for (String cookie : new String[] {"_app=1001", "_app_xuid=a1b2", "_xuniq=X", "_sdk=v2.0"}) {
            assertTrue(cookies, cookies.contains(cookie));
        }
        // Choosing the item also loads the test page in the WebView after the cookies are set.
        assertEquals("http://deu.apptizer.jp/report/view/cv_test.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void xuniqIsKeptForTheNextStart() throws Exception {
        choose(2);
        String first = server.takeRequest(5, SECONDS).getRequestUrl().queryParameter("_xuniq");
        activity = Robolectric.buildActivity(AAFLtvTest.class).setup().get();
        choose(2);
        // The second activity reads the id the first one kept, so both requests carry the same
        // _xuniq.
        assertEquals(first, server.takeRequest(5, SECONDS).getRequestUrl().queryParameter("_xuniq"));
    }
}
