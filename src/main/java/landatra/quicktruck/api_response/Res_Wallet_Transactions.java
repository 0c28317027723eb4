/*
 * Pairs a status string with a list of WalletTransactionsModel entries; the list starts empty, so
 * callers can iterate it without a null check unless setTransactions is given null.
 */
package landatra.quicktruck.api_response;

import java.util.ArrayList;
import landatra.quicktruck.pojo.WalletTransactionsModel;

public class Res_Wallet_Transactions {
    private String status = "";
    private ArrayList<WalletTransactionsModel> transactions = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<WalletTransactionsModel> getTransactions() {
        return transactions;
    }

    public void setTransactions(ArrayList<WalletTransactionsModel> transactions) {
        this.transactions = transactions;
    }
}
