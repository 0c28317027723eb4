/*
 * Shows a notifications screen: a vertical list, with dividers, of three fixed entries, where the
 * user can swipe a row to the right to remove it. onCreateView builds the list and the adapter and
 * calls setSwipe. Its listener removes the swiped item through the adapter, offers an undo on a
 * snackbar and schedules a toast with the item's ID three seconds later. The fragment and the
 * adapter share the dataList field, so the swipe code reads from it by adapter position. Tapping
 * UNDO puts the item back at its old index and cancels the pending toast.
 */
package landatra.quicktruck.fragment.truck;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.adapter.truck.NotificationsAdapter;
import landatra.quicktruck.adapter.truck.RecyclerItemTouchHelper;
import landatra.quicktruck.pojo.Pojo_Notification;
import landatra.quicktruck.utils.Support;

public class FragNotifications extends BaseFragment
{

    /**
     * Kept as a field so the snackbar in setSwipe can anchor on it.
     */
    RecyclerView recyclerView;
    /**
     * The swipe listener reads this only when a swipe happens, so it can be set after setSwipe
     * runs.
     */
    NotificationsAdapter adapter;

    List<Pojo_Notification> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v;
        v = inflater.inflate(R.layout.frag_notification, container, false);

        ImageView imgHamburger = v.findViewById(R.id.imgAppMenu);
        // The cast assumes the host activity is Truck_Home, which handles the menu icon tap.
        imgHamburger.setOnClickListener(view -> ((Truck_Home) activity).onClickMenu());

        recyclerView = v.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Attaches swipe handling now, because the listener only touches adapter and dataList when
        // a swipe occurs, and by then they are set below.
        setSwipe();

        // The three entries are built here rather than loaded, and the adapter is given dataList
        // itself, emptied first when the view is made again.
        dataList.clear();
        Pojo_Notification payment = new Pojo_Notification();
        payment.setNotification_ID("1");
        payment.setTitle("Payment");
        payment.setDescription("Some Description goes here..");
        payment.setHeader("https://cdn.vox-cdn.com/thumbor/IeirI3isFrwG2HBwU615bMawfsM=/0x0:800x600/1200x800/filters:focal(336x236:464x364)/cdn.vox-cdn.com/uploads/chorus_image/image/52596335/Pkg203.0.jpeg");
        dataList.add(payment);

        Pojo_Notification account = new Pojo_Notification();
        account.setNotification_ID("2");
        account.setTitle("Account");
        account.setDescription("Some Description goes here..");
        account.setHeader("https://blog.olacabs.com/wp-content/uploads/2017/04/full-city-flat-fare-mailer-jatin-1.jpg");
        dataList.add(account);

        Pojo_Notification safety = new Pojo_Notification();
        safety.setNotification_ID("3");
        safety.setTitle("Safety and Security");
        safety.setDescription("Some Description goes here..");
        safety.setHeader("https://i.gadgets360cdn.com/large/uberpool_india_1486036147660.jpg?output-quality=80");
        dataList.add(safety);

        adapter = new NotificationsAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);

        return v;

    }

    /**
     * Wraps a RecyclerItemTouchHelper, built with 0 and ItemTouchHelper.RIGHT, in an
     * ItemTouchHelper on recyclerView, so each right swipe on a notification row removes it and
     * leaves a three second chance to undo.
     */
    private void setSwipe()
    {
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, new RecyclerItemTouchHelper.RecyclerItemTouchHelperListener()
        {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position)
            {
                // Only notification rows are handled, and any other holder is ignored.
                if (viewHolder instanceof NotificationsAdapter.MyViewHolder)
                {
                    // Title, item and index are all read before removeItem, because after removal
                    // the same position points at the next row. For example, swiping row 0 of
                    // three keeps "Payment" and index 0 for the undo.
                    String name = dataList.get(viewHolder.getAdapterPosition()).getTitle();
                    final Pojo_Notification deletedItem = dataList.get(viewHolder.getAdapterPosition());
                    final int deletedIndex = viewHolder.getAdapterPosition();
                    adapter.removeItem(viewHolder.getAdapterPosition());

                    // Each swipe gets its own handler, so UNDO cancels only this swipe's delayed
                    // toast.
                    final Handler handler = new Handler(Looper.getMainLooper());

                    // showing snack bar with Undo option
                    Snackbar snackbar = Snackbar.make(recyclerView, name + " removed from Notifications!", Snackbar.LENGTH_LONG);
                    snackbar.setAction("UNDO", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Puts the saved item back at its saved index, for example 0 for the
                            // first row, then drops the pending toast so it never shows.
                            adapter.restoreItem(deletedItem, deletedIndex);
                            handler.removeCallbacksAndMessages(null);
                        }
                    });
                    snackbar.setActionTextColor(Color.YELLOW);
                    // Replaces LENGTH_LONG with 3000 ms, the same as the toast delay below, so the
                    // undo window and the toast's wait end together.
                    snackbar.setDuration(3000); //Snack bar will disappear in 3 sec.
                    snackbar.show();

                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Shows the removed item's notification ID, for example "3" for the
                            // safety entry.
                            Support.showToast(getActivity(), "lets remove from API " + deletedItem.getNotification_ID());
                        }
                    }, 3000); //Runs after 3 sec. unless the removal was undone
                }
            }
        });


        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists and sets the activity title to the notifications string.
        getActivity().setTitle(getResources().getString(R.string.notifications));
    }

}
