/*
 * On each start, opens the local database and fires two API requests, one for ride types and one
 * for truck types. When a request succeeds with a parseable body, the matching table is cleared
 * and refilled with the returned list. A failed request or an unparsed body leaves that table's
 * existing rows untouched. As in the other IntentService here, onStartCommand does the work
 * without calling the super method, so onHandleIntent stays empty.
 */
package landatra.quicktruck.service;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import retrofit2.Response;

import landatra.quicktruck.api_response.Res_Ride_Type;
import landatra.quicktruck.api_response.Res_Truck_Types;
import landatra.quicktruck.api_response.Result_Ride_Types;
import landatra.quicktruck.api_response.Result_Truck_Types;
import landatra.quicktruck.database.DBAdapter;
import landatra.quicktruck.utils.APICalls;

public class Access_Lookup extends IntentService {
    DBAdapter db;

    public Access_Lookup() {
        super("Access_Lookup");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A failure to open the database is ignored and both requests are still sent.
            db = new DBAdapter(Access_Lookup.this, getFilesDir().getAbsolutePath());
            db.prepareDatabase();
        } catch (Exception ignored) {
        }
        getRetro_Access_RideTypes();
        getRetro_Access_TruckTypes();
        // Not restarted by the system after being killed; the lookup runs again only on the next
        // explicit start.
        return Service.START_NOT_STICKY;
    }


    private void getRetro_Access_RideTypes() {
        APICalls.getRetro_Service_Call(APICalls.service_development.GetRideTypes(), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Ride_Types result = APICalls.onPojoBuilder(response, Result_Ride_Types.class);
                // A null result means the body could not be mapped, so the table is left as it was
                // rather than emptied.
                if (result != null) {
                    ArrayList<Res_Ride_Type> ride_types = result.getRide_types();
                    // Clearing before inserting makes the table hold exactly the latest list; an
                    // empty list leaves it empty.
                    db.ClearTable("ride_types");
                    for (int i = 0; i < ride_types.size(); i++) {
                        db.Insert_Ride_Types(ride_types.get(i));
                    }
                }
            }

            @Override
            public void onFailure(String error) {


            }
        });
    }

    private void getRetro_Access_TruckTypes() {
        // The truck-type request passes a fixed argument, "0.0,0.0", rather than any value from
        // the device.
        APICalls.getRetro_Service_Call(APICalls.service_development.GetTruckTypes("0.0,0.0"), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Truck_Types result = APICalls.onPojoBuilder(response, Result_Truck_Types.class);
                if (result != null) {
                    ArrayList<Res_Truck_Types> truck_types = result.getTruck_types();
                    // Same replace-all step as for ride types: clear, then insert each returned
                    // entry in order.
                    db.ClearTable("truck_types");
                    for (int i = 0; i < truck_types.size(); i++) {
                        db.Insert_Truck_Types(truck_types.get(i));
                    }


                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }



    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
