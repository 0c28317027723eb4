package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

/** Stand-in for Stripe's card widget, a card form: number, expiry month and year, and CVC. */
public class CardMultilineWidget extends LinearLayout {
    private final EditText number, month, year, cvc;

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = field(context, "Card number");
        month = field(context, "MM");
        year = field(context, "YYYY");
        cvc = field(context, "CVC");
    }

    private EditText field(Context context, String hint) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(edit);
        return edit;
    }

    /** The card typed in, or null while a field is empty. */
    public Card getCard() {
        String n = number.getText().toString().trim(), m = month.getText().toString().trim();
        String y = year.getText().toString().trim(), c = cvc.getText().toString().trim();
        if (n.isEmpty() || m.isEmpty() || y.isEmpty() || c.isEmpty()) return null;
        return new Card(n, Integer.valueOf(m), Integer.valueOf(y), c);
    }
}
