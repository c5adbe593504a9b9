/*
 * Inflates activity_privacy; BaseActivity supplies the shared click and connectivity helpers.
 */
package lanrania.com.gamepay;

import android.os.Bundle;

/**
 * Shows the privacy policy.
 */
public class PrivacyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
