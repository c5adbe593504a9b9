package com.razorpay;

/**
 * Stand-in for the billing provider's result callback (billing is not rebuilt here).
 */
public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
