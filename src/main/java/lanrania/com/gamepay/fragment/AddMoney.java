/*
 * AddMoney checks only that the amount field is non-empty, then starts PaymentPage with the amount
 * in two forms. "Amount" is the text as typed. "money" is that value times 100. For example, "250"
 * is sent as "250" and "25000".
 */
package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.PaymentPage;
import lanrania.com.gamepay.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * Wallet tab "+ MONEY": the entered amount in rupees goes to PaymentPage, which also gets it in
 * paise for Razorpay.
 */
public class AddMoney extends Fragment {

    EditText e_amount;
    Button btn_add;

    public AddMoney() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_money, container, false);
        e_amount = view.findViewById(R.id.e_amount);
        btn_add = view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Amount = e_amount.getText().toString();
                if (Amount.isEmpty()) {
                    e_amount.setError("Please Enter Amount");
                } else {
                    Intent intent = new Intent(getActivity(), PaymentPage.class);
                    intent.putExtra("Amount", Amount);
                    // Integer.parseInt accepts only a whole number, and multiplying by 100 turns
                    // rupees into paise.
                    intent.putExtra("money", String.valueOf(Integer.parseInt(Amount) * 100));
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
