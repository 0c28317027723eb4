package com.stripe.android.model;

/** Stand-in for Stripe's Card model: what was typed into the card form; the brand is told by the number's first digit. */
public class Card {
    private final String number, cvc;
    private final Integer expMonth, expYear;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getCVC() {
        return cvc;
    }

    public String getBrand() {
        switch (number.charAt(0)) {
            case '4': return "Visa";
            case '5': return "MasterCard";
            case '3': return "American Express";
            default: return "Unknown";
        }
    }
}
