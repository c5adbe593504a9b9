/*
 * Opens a JavaScript-enabled WebView on one of two HTML pages bundled in the app's assets. The
 * page is chosen by the "count" string extra of the launching intent: "0" loads imagepage.html and
 * any other value loads imagepage2.html.
 */
package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.BaseActivity;
import lanrania.com.gamepay.R;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

public class Webview extends BaseActivity {

    WebView web;
    String Count= "";
    String GetCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        // The intent must carry a "count" extra, since equals is called on this value without a
        // null check.
        Count=getIntent().getStringExtra("count");

        web=(WebView)findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);

        web.setVisibility(View.VISIBLE);
        String url = "file:android_asset/" + "imagepage.html";

        if(Count.equals("0")){

            web.loadUrl(url);

        }else{

            String url2 = "file:android_asset/" + "imagepage2.html";
            web.loadUrl(url2);
        }


    }
    private int getScale(){
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();


        Double val = new Double(display.getWidth())/new Double(10);
        val = val * 100d;
        return val.intValue();
    }

}
