/*
 * Test screen for an advertising and LTV SDK. Buttons store a conversion point, a buid and
 * key/value parameters in fields, and the options menu makes the SDK calls. onCreate builds one
 * AdManager and an LtvManager wrapped around it. The listeners only record input, and nothing is
 * sent until a menu item is chosen. Before each LTV call, loadParam copies every stored pair into
 * the LtvManager. The clear button empties both the local map and the manager's parameters.
 */
package jp.co.galterix.aafLtvTest;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.R;

import java.util.HashMap;
import java.util.Iterator;

import jp.APPTIZER.android.AdManager;
import jp.APPTIZER.android.LtvManager;

public class AAFLtvTest extends Activity {

    /**
     * Both managers are assigned in onCreate and stay null before it runs.
     */
    AdManager ad;
    LtvManager ltv;

    /**
     * These are menu item IDs. Each one is matched by a case in onOptionsItemSelected, so the
     * values must stay distinct.
     */
    private static final int SEND_CV_1 = 2;
    private static final int SEND_CV_2 = 3;
    private static final int SEND_LTV_CV = 4;
    private static final int SEND_LTV_CV_BUID = 5;
    private static final int OPEN_BROWSER = 6;
    private static final int SET_COOKIE = 7;

    /**
     * The browser item opens this page, and the cookie item loads it into the WebView.
     */
    private static final String URL = "http://deu.apptizer.jp/report/view/cv_test.html";
    private WebView webView;

    /**
     * This is the point sent by the LTV items. It stays 0 until a valid integer has been set.
     */
    private int cvPoint = 0;
    /**
     * This stays empty until the buid button is pressed.
     */
    private String buid = "";

    /**
     * These parameters come from the option and variable buttons. A repeated key overwrites its
     * earlier value.
     */
    private HashMap<String, String> map = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ad = new AdManager(this);
        // The LtvManager is built from the AdManager, so the AdManager has to be created first.
        this.ltv = new LtvManager(this.ad);

        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.main);

        // The listener fields are initialised when the object is constructed, so they are already
        // non-null when onCreate runs.
        Button setCvpButton = findViewById(R.id.setCvpButton);
        setCvpButton.setOnClickListener(setCvpListener);
        Button setBuidButton = findViewById(R.id.setBuidButton);
        setBuidButton.setOnClickListener(setBuidListener);
        Button setOptionButton = findViewById(R.id.setOptionButton);
        setOptionButton.setOnClickListener(setOptionListener);
        Button setVarButton = findViewById(R.id.setVarButton);
        setVarButton.setOnClickListener(setVarListener);
        Button clrParamButton = findViewById(R.id.clrParamButton);
        clrParamButton.setOnClickListener(clrParamListener);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);

        menu.add(Menu.NONE, SEND_CV_1, Menu.NONE, "sendConversion()");
        menu.add(Menu.NONE, SEND_CV_2, Menu.NONE, "sendConversion(URL)");
        menu.add(Menu.NONE, SEND_LTV_CV, Menu.NONE, "sendLtvCv(cvPoint)");
        menu.add(Menu.NONE, SEND_LTV_CV_BUID, Menu.NONE, "sendLtvCv(cvPoint, buid)");
        menu.add(Menu.NONE, OPEN_BROWSER, Menu.NONE, "ltvOpenBrowser()");
        menu.add(Menu.NONE, SET_COOKIE, Menu.NONE, "setLtvCookie()");

        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()){
            case SEND_CV_1:
                this.ad.sendConversion();
                break;
            case SEND_CV_2:
                // This item sends with a fixed address instead of the test page URL.
                this.ad.sendConversion("http://www.galterix.co.jp/");
                break;
            case SEND_LTV_CV:
                // The stored parameters are copied in before the send so they go with this
                // conversion.
                this.loadParam(this.ltv);
                this.ltv.sendLtvConversion(this.cvPoint);
                break;
            case SEND_LTV_CV_BUID:
                this.loadParam(this.ltv);
                this.ltv.sendLtvConversion(this.cvPoint, this.buid);
                break;
            case OPEN_BROWSER:
                this.loadParam(this.ltv);
                this.ltv.ltvOpenBrowser(URL);
                break;
            case SET_COOKIE:
                // The WebView is looked up again each time this item is chosen.
                this.webView = findViewById(R.id.webView);
                // The cookie call comes before loadUrl, so the page is requested only after it.
                this.ltv.setLtvCookie();
                this.webView.loadUrl(URL);
                break;
            default:
                // IDs not listed here are passed to the Activity's default handling.
                ret = super.onOptionsItemSelected(item);
                break;
        }
                return ret;
            }

    /**
     * LTV cvpのセットボタン押下時のイベントリスナー
     */
    View.OnClickListener setCvpListener = new View.OnClickListener() {
        public void onClick(View v) {
            EditText cvp = findViewById(R.id.cvp);
            String point = cvp.getText().toString();
            // Empty or non-numeric text is ignored, so cvPoint keeps its last valid value (0 at first).
            try {
                cvPoint= Integer.parseInt(point);
            } catch (NumberFormatException e) {
            }
        }
    };

    /**
     * LTV buidのセットボタン押下時のイベントリスナー
     */
    View.OnClickListener setBuidListener = new View.OnClickListener() {
        public void onClick(View v) {
            EditText buidText = findViewById(R.id.buid);
            // This local variable shadows the field, which is why the assignment below names
            // AAFLtvTest.this.
            String buid = buidText.getText().toString();
            AAFLtvTest.this.buid = buid;
        }
    };

    /**
     * オプションのセットボタン押下時のイベントリスナー
     */
    View.OnClickListener setOptionListener = new View.OnClickListener() {
        public void onClick(View v) {
            Spinner optionSpinner = findViewById(R.id.option);
            EditText optText = findViewById(R.id.value_option);
            String value = optText.getText().toString();
            // The cast expects the spinner items to be Strings. If nothing is selected the key is
            // null, and HashMap accepts a null key.
            String key = (String)optionSpinner.getSelectedItem();
            AAFLtvTest.this.map.put(key, value);
        }
    };

    /**
     * LTV変数のセットボタン押下時のイベントリスナー
     */
    View.OnClickListener setVarListener = new View.OnClickListener() {
        public void onClick(View v) {
            EditText keyText = findViewById(R.id.key);
            String key = keyText.getText().toString();
            EditText valText = findViewById(R.id.val);
            String value = valText.getText().toString();
            // An empty key field is stored under the key "".
            AAFLtvTest.this.map.put(key, value);
        }
    };

    /**
     * LTV変数のクリアボタン押下時のイベントリスナー
     */
    View.OnClickListener clrParamListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A fresh map replaces the old one. clearParam also removes pairs that loadParam
            // already handed to the manager.
            AAFLtvTest.this.map = new HashMap<String, String>();
            AAFLtvTest.this.ltv.clearParam();
        }
    };

    /**
     * パラメータロード
     */
    private void loadParam(LtvManager ltv){

        // Entries stay in the map after copying, so every later send copies them again.
        Iterator<String> it = this.map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String val= this.map.get(key);
            ltv.addParam(key, val);
        }
    }
}
