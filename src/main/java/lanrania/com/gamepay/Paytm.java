/*
 * Shows the amount from the Amount intent extra and starts the checksum activity with that same
 * Amount when the pay button is tapped. Unlike the Paytm card in PaymentPage, this screen forwards
 * no money extra.
 */
package lanrania.com.gamepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class Paytm extends BaseActivity {

    Button btn_pay;
    ArrayList<String> w_amount;
    String respRegData;
    PreferenceUtils pref;
    String Amount;
    TextView txt_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        pref = new PreferenceUtils(getApplicationContext());
        w_amount = new ArrayList<String>();
        Intent intent = getIntent();
        Amount = intent.getStringExtra("Amount");

        txt_amount = findViewById(R.id.txt_amount);

        txt_amount.setText(Amount);

        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only Amount is passed on, exactly as it was received from the launching intent.
                Intent intent1 = new Intent(getApplicationContext(), checksum.class);
                intent1.putExtra("Amount", Amount);
                startActivity(intent1);
            }
        });

    }
}
