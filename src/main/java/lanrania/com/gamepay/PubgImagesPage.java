/*
 * Shows the activity_pubg_images_page layout when the activity is created; onCreate adds no
 * listeners and puts no content into the declared view fields.
 */
package lanrania.com.gamepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PubgImagesPage extends Activity {
    ImageView img2,i_img1;
    WebView web;
    LinearLayout linearLayout;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pubg_images_page);
    }
}
