/*
 * Shows wallet transactions as rows, picking the icon and amount colour from each transaction's
 * status. The Activity passed in is used both for amount formatting through Support and for colour
 * lookup, and the list passed in drives getItemCount. Binding is the only logic: a status of
 * exactly "CREDITED" gives the green colour and cash icon, and every other status gives red and
 * the send icon.
 */
package landatra.quicktruck.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.pojo.WalletTransactionsModel;
import landatra.quicktruck.utils.Support;

public class WalletTransactionsAdapter extends RecyclerView.Adapter<WalletTransactionsAdapter.MyViewHolder> {
    private ArrayList<WalletTransactionsModel> models;

    Activity activity;

    public WalletTransactionsAdapter(Activity activity, ArrayList<WalletTransactionsModel> models) {
        this.activity = activity;
        this.models = models;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTransactionName, txtAmount, txtDate;
        public ImageView imagePayment;

        public MyViewHolder(View view) {
            super(view);
            txtTransactionName = view.findViewById(R.id.txt_transaction_name);
            txtAmount = view.findViewById(R.id.txt_amount);
            txtDate = view.findViewById(R.id.txt_date);
            imagePayment = view.findViewById(R.id.img_payment);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet_recent_transactions, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        WalletTransactionsModel model = models.get(position);
        // The comparison is case-sensitive and calls equals on getStatus, so a null status throws;
        // a status of "credited" in lower case takes the red branch.
        if (!model.getStatus().equals("CREDITED")) {
            holder.imagePayment.setBackgroundResource(R.drawable.send_red);
            holder.txtAmount.setText(Support.FormatAmount(activity, model.getAmount()));
            holder.txtAmount.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else {
            holder.txtAmount.setText(Support.FormatAmount(activity, model.getAmount()));
            holder.txtAmount.setTextColor(activity.getResources().getColor(R.color.green));
            holder.imagePayment.setBackgroundResource(R.drawable.cash_in_hand_50);
        }

        // Amount text, status label and date are set after the branch for every row, so a recycled
        // view has all three refreshed whichever branch ran.
        holder.txtAmount.setText(Support.FormatAmount(activity, model.getAmount()));
        holder.txtTransactionName.setText(model.getStatus());
        // The date string is shown exactly as the model returns it, with no reformatting here.
        holder.txtDate.setText(model.getDatetime());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


}
