package lanrania.com.gamepay;

import android.os.Bundle;

/**
 * Shown when the server reports the player's account as blocked.
 */
public class Blocked extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked);
    }
}
