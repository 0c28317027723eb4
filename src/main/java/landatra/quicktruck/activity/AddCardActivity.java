/*
 * Collects a card from the card widget plus a holder name. It returns them to the caller as string
 * result extras with RESULT_OK and finishes. Invalid input keeps the screen open and shows an
 * alert with a short vibration.
 */
package landatra.quicktruck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.stripe.android.model.Card;
import com.stripe.android.view.CardMultilineWidget;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.utils.Support;

public class AddCardActivity extends BaseActivity {

    EditText edtCardHolderName;
    CardMultilineWidget cardForm;
    Button btnSubmit;
    ImageView imgAppBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cart);

        edtCardHolderName = findViewById(R.id.edtCardHolderName);
        cardForm = findViewById(R.id.cardForm);
        btnSubmit = findViewById(R.id.btnSubmit);
        imgAppBack = findViewById(R.id.imgAppBack);

        btnSubmit.setOnClickListener(view -> {
            // getCard gives null when the widget's input does not form a valid card, which leads
            // to the invalid-details alert below.
            Card card = cardForm.getCard();
            if (card != null) {
                if(edtCardHolderName.getText().toString().isEmpty()) {
                    Support.showAlertWithOutTitle(AddCardActivity.this,getString(R.string.please_enter_card_holder_name));
                    Support.vibrate(activity,500);
                } else {
                    // Pads the month to two digits. Month 3 becomes "03" and the last two
                    // characters keep "03"; month 12 becomes "012" and keeps "12".
                    String cardExpMonth = "0" + card.getExpMonth().toString();
                    Intent intent = new Intent();
                    intent.putExtra("card_holder", edtCardHolderName.getText().toString());
                    intent.putExtra("card_number", card.getNumber());
                    intent.putExtra("expiry_month", cardExpMonth.substring(cardExpMonth.length() - 2));
                    intent.putExtra("expiry_year", card.getExpYear().toString());
                    intent.putExtra("card_cvv", card.getCVC());
                    // The brand is upper-cased before it is returned.
                    intent.putExtra("card_brand", card.getBrand().toUpperCase());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Support.showAlertWithOutTitle(AddCardActivity.this,getString(R.string.please_enter_valid_card_details));
                Support.vibrate(activity,500);
            }
        });

        // Going back sets no result, so the caller receives the default cancelled result.
        imgAppBack.setOnClickListener(v -> onBackPressed());
    }
}
