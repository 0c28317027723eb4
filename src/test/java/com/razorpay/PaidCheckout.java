package com.razorpay;

/** Test-only: makes the Razorpay stand-in answer paid, with a generated payment id, until reset. */
public class PaidCheckout {
    public static void pay() {
        Checkout.testAnswer = (activity, options) -> ((PaymentResultListener) activity).onPaymentSuccess("pay_" + System.nanoTime());
    }

    public static void reset() {
        Checkout.testAnswer = null;
    }
}
