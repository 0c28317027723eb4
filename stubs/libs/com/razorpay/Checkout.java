package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.function.BiConsumer;

/**
 * Stand-in for Razorpay's Checkout, a billing service that can't be had here: every payment
 * answers unpaid through onPaymentError. Only a test, from its own code in this package, may set
 * {@link #testAnswer} to answer in its place.
 */
public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    static BiConsumer<Activity, JSONObject> testAnswer;

    public static void preload(Context context) {
    }

    public void setImage(int drawableId) {
    }

    public void open(Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (testAnswer != null) testAnswer.accept(activity, options);
            else ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not completed: no payment service here");
        });
    }
}
