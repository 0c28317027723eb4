/*
 * Opens Razorpay checkout as soon as it is created, using an amount and a wallet-or-ride flag read
 * from its launch intent. Razorpay reports back through the PaymentResultListener callbacks. On
 * success the activity finishes with RESULT_OK and the payment id under "id". On error it finishes
 * with RESULT_CANCELED and the description under "message".
 */
package landatra.quicktruck.razorpay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import landatra.quicktruck.R;

public class RazorCheckoutActivity extends AppCompatActivity implements PaymentResultListener {

    boolean isWalletPayment = false;
    /**
     * Amount in the smallest INR unit, as Razorpay expects; for example "15000" charges 150
     * rupees.
     */
    String amountInPaise = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isWalletPayment")) {
                isWalletPayment = extras.getBoolean("isWalletPayment");
            }
            // If the extras lack this key, getString returns null and replaces the empty default.
            amountInPaise = extras.getString("amountInPaise");
        }
        // Checkout starts directly from onCreate, so the activity has no screen of its own before
        // the gateway opens.
        startPayment();
    }

    /**
     * To start Razor Pay payment gateway
     */
    public void startPayment() {
        final Checkout checkout = new Checkout();
        checkout.setImage(R.mipmap.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            // The flag only changes the description shown in checkout; currency and amount are the
            // same either way.
            if (isWalletPayment) {
                options.put("description", "Wallet Payment");
            } else {
                options.put("description", "Ride Payment");
            }
            options.put("currency", "INR");
            options.put("amount", amountInPaise);
            checkout.open(this, options);

        } catch (Exception e) {
            Log.e("Error in Razorpay", e.getMessage());
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Log.e("onPaymentSuccess: ", razorpayPaymentID);
        Intent intent = new Intent();
        intent.putExtra("id", razorpayPaymentID);
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String description) {
        Log.e("onPaymentError: ", description);
        Intent intent = new Intent();
        intent.putExtra("message", description);
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
