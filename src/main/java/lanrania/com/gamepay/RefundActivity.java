/*
 * Shows the static refund screen by inflating activity_refund; there is no other logic.
 */
package lanrania.com.gamepay;

import android.app.Activity;
import android.os.Bundle;

public class RefundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
    }
}
