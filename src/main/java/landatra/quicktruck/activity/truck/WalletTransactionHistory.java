/*
 * Shows the signed-in user's wallet transactions in a vertical list. onCreate binds the views and
 * the back button, loads user info, then requests the history through the shared API helper. On
 * success a non-empty transaction list is handed to a new adapter; a failure shows the error text
 * as a toast.
 */
package landatra.quicktruck.activity.truck;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.WalletTransactionsAdapter;
import landatra.quicktruck.api_response.Res_Wallet_Transactions;
import landatra.quicktruck.pojo.WalletTransactionsModel;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class WalletTransactionHistory extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerRecentTransactions;
    WalletTransactionsAdapter adapter;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transactions);
        // The inherited activity field is set before initUI and later serves as the adapter's
        // context in setAdapter.
        activity = this;
        initUI();
        // Called before the request below, which reads the user id from Vars.staUserInfo.
        Support.AccessUserInfo(activity);
        getWalletTransactions();

    }

    //=========================Retrofit==========================================================================================================
    private void getWalletTransactions() {
        APICalls.getRetro_Call(this, APICalls.service_development.GetWallet_history(Vars.staUserInfo.getId()), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Res_Wallet_Transactions result = APICalls.onPojoBuilder(response, Res_Wallet_Transactions.class);
                // A null result or an empty list leaves the recycler without an adapter, so
                // nothing is listed and no message appears.
                if (result != null && result.getTransactions().size() > 0) {
                    setAdapter(result.getTransactions());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Support.showToast(WalletTransactionHistory.this, errorMsg);
            }
        });
    }

    //=========================Normal Functions==========================================================================================================
    private void setAdapter(ArrayList<WalletTransactionsModel> listTransactions) {
        // A new adapter is built for each successful load instead of reusing an older one.
        adapter = new WalletTransactionsAdapter(activity, listTransactions);
        recyclerRecentTransactions.setAdapter(adapter);
        recyclerRecentTransactions.setNestedScrollingEnabled(false);
    }

    public void initUI() {
        imgBack = findViewById(R.id.imgBack);
        recyclerRecentTransactions = findViewById(R.id.recycler_recent_transactions);
        recyclerRecentTransactions.setLayoutManager(new LinearLayoutManager(this));
        // The back icon finishes directly through this lambda, not through onClick below.
        imgBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
