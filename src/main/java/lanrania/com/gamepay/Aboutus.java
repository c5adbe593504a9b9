package lanrania.com.gamepay;

import android.os.Bundle;

/**
 * Shows what the app is and who runs it.
 */
public class Aboutus extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
