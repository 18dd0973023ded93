/*
 * Holds shared constants for the SDK's ad and LTV features. They include version strings, log
 * settings and manifest meta-data keys. They also include request path templates and their query
 * parameter names, stored file names, cookie names and numeric view IDs. The templates use
 * numbered placeholders such as {0} and {1}, which the caller fills in.
 */
package jp.co.galterix.android;

/**
 * 関連する APPTIZER AD/LTV で機能を共通に利用するための各種定数群です。
 *
 */
public interface Constants {
    String SDK_VERSION_STRING = "v2.0";
    int SDK_VERSION_MAJOR = 2;
    int SDK_VERSION_MINOR = 0;
    /**
     * Its four placeholders are filled in at runtime, and the version segment repeats
     * SDK_VERSION_STRING.
     */
    String SDK_USER_AGENT = "APPTIZERSMPHSDK/Android/v2.0/APPTIZER/{0}/{1}/{2}/{3}";

    String LOG_TAG = "APPTIZER";
    /**
     * This is a boxed Boolean constant, not a primitive.
     */
    Boolean IS_LOG_OUTPUT_URL = false;

    String META_APP_ID = "APPTIZER_APP_ID";
    String META_SERVER_URL = "APPTIZER_SERVER_URL";
    String META_APP_OPTIONS = "APPTIZER_APP_OPTIONS";
    String META_TEST_MODE = "APPTIZER_TEST_MODE";
    String META_INSTALL_CV = "APPTIZER_INSTALL_CV";

    /**
     * The tracking template needs six values, {0} to {5}, while the conversion template needs
     * four.
     */
    String URL_CONVERSION = "/p/cv?_app={0}&_xuid={1}&_xuniq={2}&_xevent={3}";
    String URL_TRACKING = "/p/track?_app={0}&_xtid={1}&_xuniq={2}&_xtrack={3}&_pre_xtrack={4}&_tevent={5}";
    String URL_DELIVER = "/p/txt?_app={0}";
    String URL_UNINSTALL = "/p/cv?_app={0}&_out=1&_xuniq={1}";
    String URL_PARAM_APP_OPTIONS = "appinfo";
    String URL_PARAM_TEST_MODE = "_sdktest";
    String URL_PARAM_ARTICLE = "_article";
    String URL_PARAM_OUT = "_out";
    String URL_PARAM_IS_DEVICE_ID_RANDOM = "_isrand";
    String URL_PARAM_XTID = "_xtid";

    /**
     * This template has no event slot, unlike URL_CONVERSION. Extra values are added through the
     * parameter names below.
     */
    String URL_LTV_CONVERSION = "/p/cv?_app={0}&_xuid={1}&_xuniq={2}";
    String URL_OPEN_BROWSER = "/p/ls?_app={0}&_xuid={1}&_xuniq={2}";
    String URL_PARAM_CV_POINT = "_cvpoint";
    String URL_PARAM_BUID = "_buid";
    String URL_PARAM_PRICE = "_price";
    String URL_PARAM_SKU = "_sku";
    String URL_PARAM_URL = "_url";

    String FILE_RANDOM_DEVICE_ID = "__APPTIZER_RANDOM_DEVICE_ID__";
    String FILE_TRACKING_XTID = "__APPTIZER_TRACKING_XTID__";
    String FILE_APP_CONVERSION_COMPLETED = "__APPTIZER_APP_CONVERSION_COMPLETED__";
    String FILE_WEB_CONVERSION_COMPLETED = "__APPTIZER_WEB_CONVERSION_COMPLETED__";
    String FILE_CONVERSION_PAGE_OPENED = "__APPTIZER_CONVERSION_PAGE_OPENED__";
    String FILE_CONVERSION = "__APPTIZER_CONVERSION__";

    String COOKIE_APP = "_app";
    String COOKIE_APP_INNER = "_app_inner";
    String COOKIE_XTID = "_xtid";
    String COOKIE_XUNIQ = "_xuniq";
    String COOKIE_APP_XUID = "_app_xuid";
    String COOKIE_SDK = "_sdk";
    /**
     * Three entries reuse the cookie constants above, and one is a literal.
     */
    String[] SINGLE_KEY_ARRAY = {COOKIE_APP, "_xuid", COOKIE_XTID, COOKIE_XUNIQ};

    /**
     * These IDs run from 1 to 6 with no gaps.
     */
    int ID_BACKGROUND = 1;
    int ID_ICON = 2;
    int ID_TITLE = 3;
    int ID_DESCRIPTION = 4;
    int ID_ARROW = 5;
    int ID_BANNER = 6;
}
