/*
 * Reads the amount extra, shows it formatted and binds an in-memory card list to a plain list
 * adapter. Adding a card and paying each start a child screen for a result. onActivityResult tells
 * the two apart by request code: a card result appends a masked line, while any payment result
 * sets this screen's result and finishes it.
 */
package landatra.quicktruck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.razorpay.RazorCheckoutActivity;
import landatra.quicktruck.utils.Support;

/**
 * Pays the "amount" (whole rupees) through the payment gateway screen and answers its caller with
 * the gateway's payment id as "transaction_id", or RESULT_CANCELED with the gateway's "message".
 * Cards added through AddCardActivity are listed for this visit.
 */
public class CardListActivity extends BaseActivity {
    /**
     * Request codes that let onActivityResult tell the card screen's answer from the payment
     * screen's.
     */
    private static final int REQUEST_PAY = 1;
    private static final int REQUEST_ADD_CARD = 2;
    ImageView imgAppBack;
    TextView txt_Amount, txt_Add_Card;
    ListView list_Cards;
    Button btn_Pay;
    /**
     * Stays "0" when no amount extra is given.
     */
    String amount = "0";
    final ArrayList<String> cards = new ArrayList<>();
    ArrayAdapter<String> cardsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);

        imgAppBack = findViewById(R.id.imgAppBack);
        txt_Amount = findViewById(R.id.txt_Amount);
        txt_Add_Card = findViewById(R.id.txt_Add_Card);
        list_Cards = findViewById(R.id.list_Cards);
        btn_Pay = findViewById(R.id.btn_Pay);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("amount"))
            amount = extras.getString("amount");
        txt_Amount.setText(Support.FormatAmount(this, amount));
        cardsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cards);
        list_Cards.setAdapter(cardsAdapter);

        imgAppBack.setOnClickListener(v -> onBackPressed());
        txt_Add_Card.setOnClickListener(v -> startActivityForResult(new Intent(this, AddCardActivity.class), REQUEST_ADD_CARD));
        btn_Pay.setOnClickListener(v -> {
            Intent intent = new Intent(this, RazorCheckoutActivity.class);
            // Converts rupees to paise, rounded to the nearest whole paisa: "149.50" gives 14950.
            // The rounding also turns 0.29 * 100, which is 28.999999999999996 in double
            // arithmetic, into 29.
            intent.putExtra("amountInPaise", String.valueOf(Math.round(Support.ConvertToDouble(amount) * 100)));
            startActivityForResult(intent, REQUEST_PAY);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_CARD && resultCode == RESULT_OK && data != null) {
            String number = data.getStringExtra("card_number");
            // Keeps only the last four digits, or the whole number when it is shorter: brand
            // "Visa" with "4111111111111111" shows "Visa •••• 1111".
            cards.add(data.getStringExtra("card_brand") + " •••• " + number.substring(Math.max(0, number.length() - 4)));
            cardsAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_PAY) {
            Intent result = new Intent();
            if (resultCode == RESULT_OK && data != null) {
                result.putExtra("transaction_id", data.getStringExtra("id"));
                setResult(RESULT_OK, result);
            } else {
                // With no data back, the cancelled text from resources stands in for the gateway's
                // message.
                result.putExtra("message", data == null ? getString(R.string.payment_process_cancelled) : data.getStringExtra("message"));
                setResult(RESULT_CANCELED, result);
            }
            finish();
        }
    }
}
