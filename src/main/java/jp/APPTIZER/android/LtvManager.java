/*
 * Collects extra query params and adds them to LTV conversions and browser opens built from an
 * AdManager's URLs, and puts that AdManager's ids into server cookies. Params stay until
 * clearParam, so each send repeats them.
 */
package jp.APPTIZER.android;

import android.webkit.CookieManager;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.galterix.android.Constants;

/**
 * APPTIZER LTV: conversions with the params added so far, over the AdManager's settings and ids.
 */
public class LtvManager implements Constants {

    private final AdManager ad;
    /**
     * Insertion order is kept, so params go out in the order their keys were first added; adding a
     * key again replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public LtvManager(AdManager ad) {
        this.ad = ad;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void clearParam() {
        params.clear();
    }

    public void sendLtvConversion(int cvPoint) {
        ad.get(cvUrl(cvPoint) + params());
    }

    public void sendLtvConversion(int cvPoint, String buid) {
        // The buid comes after the cv point and before the added params.
        ad.get(cvUrl(cvPoint) + AdManager.param(URL_PARAM_BUID, buid) + params());
    }

    public void ltvOpenBrowser(String url) {
        // The target URL goes last, after the added params.
        ad.open(ad.url(URL_OPEN_BROWSER) + params() + AdManager.param(URL_PARAM_URL, url));
    }

    /** The ids as cookies of the server, for the pages that a WebView loads from it. */
    public void setLtvCookie() {
        CookieManager cookies = CookieManager.getInstance();
        // Values are not URL-encoded here, unlike the query params.
        cookies.setCookie(ad.serverUrl, COOKIE_APP + "=" + ad.appId);
        cookies.setCookie(ad.serverUrl, COOKIE_APP_XUID + "=" + ad.xuid);
        cookies.setCookie(ad.serverUrl, COOKIE_XUNIQ + "=" + ad.xuniq);
        cookies.setCookie(ad.serverUrl, COOKIE_SDK + "=" + SDK_VERSION_STRING);
    }

    private String cvUrl(int cvPoint) {
        return ad.url(URL_LTV_CONVERSION) + AdManager.param(URL_PARAM_CV_POINT, String.valueOf(cvPoint));
    }

    private String params() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(AdManager.param(param.getKey(), param.getValue()));
        }
        return query.toString();
    }
}
