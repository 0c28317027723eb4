package com.razorpay;

/** Stand-in for Razorpay's PaymentResultListener. */
public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String response);
}
