package lanrania.com.gamepay;

import android.os.Bundle;

/**
 * Shows how to reach the team.
 */
public class Contactus extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
    }
}
