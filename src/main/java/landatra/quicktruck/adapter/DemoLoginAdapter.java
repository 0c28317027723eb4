/*
 * Displays a list of PojoLoginDemo entries in a RecyclerView and reports which one the user taps.
 * The caller supplies the Activity, the list and an OnClickDemo callback at construction.
 * onCreateViewHolder inflates one row layout, onBindViewHolder fills it from the entry at that
 * position, and a tap on the row hands that same entry back to the callback. The adapter keeps the
 * caller's list reference, so that list's current size is what getItemCount reports.
 */
package landatra.quicktruck.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.pojo.PojoLoginDemo;

public class DemoLoginAdapter extends RecyclerView.Adapter<DemoLoginAdapter.MyViewHolder> {

    private ArrayList<PojoLoginDemo> listLogin;
    Activity act;

    /**
     * Callback the caller implements to receive the tapped entry; it must not be null, since the
     * click listener calls it without a check.
     */
    public interface OnClickDemo {
        void onClick(PojoLoginDemo demoLogin);
    }

    OnClickDemo onClickDemo;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtPhoneNumber, txtPassword;
        RelativeLayout relativeLogin;

        public MyViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtPhoneNumber = view.findViewById(R.id.txtPhoneNumber);
            txtPassword = view.findViewById(R.id.txtPassword);
            relativeLogin = view.findViewById(R.id.relativeLogin);
        }
    }

    public DemoLoginAdapter(Activity act, ArrayList<PojoLoginDemo> listLogin, OnClickDemo onClickDemo) {
        this.act = act;
        this.listLogin = listLogin;
        this.onClickDemo = onClickDemo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_login_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each bind installs a fresh click listener over the previous one, so a recycled holder
        // always reports the entry it currently shows, not one it displayed earlier.
        PojoLoginDemo login_demo = listLogin.get(position);
        holder.txtName.setText(login_demo.getName());
        holder.txtPhoneNumber.setText(login_demo.getPhone());
        holder.txtPassword.setText(login_demo.getPhone());

        holder.relativeLogin.setOnClickListener(view -> onClickDemo.onClick(login_demo));
    }

    @Override
    public int getItemCount() {
        return listLogin.size();
    }
}
