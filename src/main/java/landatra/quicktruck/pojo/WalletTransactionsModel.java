/*
 * Records one wallet transaction as status, amount and datetime strings that start empty. amount
 * must be parsed before it can be summed, and "" is not a number.
 */
package landatra.quicktruck.pojo;

public class WalletTransactionsModel {
    private String status = "";
    private String amount = "";
    private String datetime = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
