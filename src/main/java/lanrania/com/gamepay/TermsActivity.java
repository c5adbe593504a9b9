package lanrania.com.gamepay;

import android.os.Bundle;

/**
 * Shows the terms and conditions that Registration asks the player to accept.
 */
public class TermsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }
}
