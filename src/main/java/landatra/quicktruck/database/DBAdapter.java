/*
 * Manages a prebuilt SQLite file that is copied out of the app's assets into a directory chosen by
 * the caller, then read and written directly by its path. prepareDatabase must run before any
 * table method, because each of those opens the file at pathToSaveDBFile and throws if it is
 * absent. Each public table method opens its own connection, runs its statements and closes it
 * before returning, so no connection is held between calls. Rows are mapped column by column to
 * and from the api_response and pojo types, and every column is read back as a string. Exceptions
 * inside the query blocks are printed and swallowed, so callers get an empty or partial result
 * instead of an error.
 */
package landatra.quicktruck.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import landatra.quicktruck.api_response.Res_Places;
import landatra.quicktruck.api_response.Res_Ride_Helper;
import landatra.quicktruck.api_response.Res_Ride_Type;
import landatra.quicktruck.api_response.Res_Truck_Types;
import landatra.quicktruck.api_response.courier.Res_City;
import landatra.quicktruck.pojo.Pojo_Driver_Locations;
import landatra.quicktruck.pojo.courier.Pojo_Weight;
import landatra.quicktruck.utils.Support;

/**
 * Extends SQLiteOpenHelper for its constructor and callbacks, but the methods here open the file
 * by path with SQLiteDatabase.openDatabase instead of getWritableDatabase. Because of that, the
 * helper's create and upgrade flow does not shape the schema; the schema comes from the copied
 * asset.
 */
public class DBAdapter extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    /**
     * Passed to the helper's constructor and returned by getVersionId, which prepareDatabase
     * compares against its own literal version.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Absolute path of the working database file, built once in the constructor and used by every
     * method that touches the file.
     */
    private String pathToSaveDBFile = "";
    /**
     * Needed only to reach the assets in copyDataBase.
     */
    private final Context mContext;
    /**
     * Serves both as the asset file name under the sqlite folder and as the file name in the
     * target directory.
     */
    private static final String DATABASE_NAME = "easyship.db";

    public DBAdapter(Context context, String applicationDirectory) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        // Joins the directory and the file name with a slash, so a directory of "/data/files"
        // gives "/data/files/easyship.db". A trailing slash on the argument would produce a double
        // slash.
        StringBuffer buffer = new StringBuffer(applicationDirectory);
        buffer.append("/").append(DATABASE_NAME);
        pathToSaveDBFile = buffer.toString();
    }

    /**
     * Makes sure a usable file exists at pathToSaveDBFile. If none exists, it copies the asset. If
     * one exists, it recopies only when getVersionId differs from the stored version.
     */
    public void prepareDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.d(TAG, "Database exists.");
            // The version the existing file is assumed to have. With DATABASE_VERSION also 2,
            // newVersion equals oldVersion and the existing file is kept untouched.
            int oldVersion = 2; // The old database version
            int newVersion = getVersionId(); //The new one
            if (newVersion != oldVersion) {
                Log.d(TAG, "Database version is higher than old.");
                // Removes the old file before the copy, so a version change replaces any local
                // rows with the bundled contents.
                deleteDb();
                try {
                    copyDataBase();
                } catch (IOException e) {
                    // Copy failures are only logged and the method returns normally, so the file
                    // can be missing or partly written afterwards.
                    Log.e(TAG, e.getMessage());
                }
            }
        } else {
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Checks only that a file exists at the path. An empty or truncated file still counts as
     * present, and prepareDatabase then skips the copy.
     */
    private boolean checkDataBase() {
        boolean checkDB = false;
        try {
            File databaseFile = new File(pathToSaveDBFile);
            checkDB = databaseFile.exists();
        } catch (SQLiteException sqle) {
            String err = sqle.getMessage();
            Log.d(TAG, err);
        }
        return checkDB;
    }

    /**
     * Streams the bundled asset byte for byte onto the target path, overwriting any file already
     * there. It then opens the result once as a database.
     */
    private void copyDataBase() throws IOException {

        //Copy the bundled db from the assets to the target path
        OutputStream myOutput = new FileOutputStream(pathToSaveDBFile);
        // The asset is read from assets/sqlite/easyship.db. If it is missing, open throws
        // IOException to the caller before any bytes are written.
        InputStream myInput = mContext.getAssets().open("sqlite/" + DATABASE_NAME);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop. Each pass writes only the
        // length actually read, so a final chunk of, say, 300 bytes does not write the 724 stale
        // bytes left in the buffer.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();
        // Opening the copied file and closing it at once confirms that the bytes form a database
        // the platform can open; an invalid file makes this throw.
        SQLiteDatabase checkDb = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        checkDb.close();
    }


    /**
     * Deletes the working file if it exists, and does nothing otherwise. Any table method called
     * afterwards fails until prepareDatabase copies the asset again.
     */
    public void deleteDb() {
        File file = new File(pathToSaveDBFile);
        if (file.exists()) {
            file.delete();
            Log.d(TAG, "Database deleted.");
        }
    }

    /**
     * Only logs, because the tables come from the copied asset rather than from CREATE statements.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
    }

    /**
     * Left empty; version changes are instead handled by prepareDatabase deleting the file and
     * copying it again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row of the named table but keeps the table itself. "WHERE 1" is true for each
     * row.
     */
    public void ClearTable(String DB_TableName) {
        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READWRITE);
            // The table name is spliced into the SQL text because placeholders cannot bind
            // identifiers, so the caller must pass an exact table name.
            String query = "DELETE FROM " + DB_TableName + " WHERE 1";
            db.execSQL(query);
            db.close();
        } catch (SQLException s) {
            s.printStackTrace();
        }
    }

    // Reading and writing the local tables
    public ArrayList<Pojo_Weight> Access_WeightList() {

        // This open sits outside the try, so a missing file throws to the caller instead of
        // returning an empty list. The same pattern holds in every table method below.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        ArrayList<Pojo_Weight> WeightLists = new ArrayList<Pojo_Weight>();

        try {

            Cursor cursor = database.rawQuery("SELECT * FROM Weight_List", null);

            // moveToFirst is false on an empty table, which skips the loop and returns an empty
            // list.
            if (cursor.moveToFirst()) {
                do {

                    Pojo_Weight weight = new Pojo_Weight();
                    // If a column name is absent, getColumnIndex gives -1 and getString throws.
                    // The catch then returns whatever rows were gathered before the failure.
                    weight.setName(cursor.getString(cursor.getColumnIndex("Name")));
                    weight.setWeight(cursor.getString(cursor.getColumnIndex("Weight")));
                    WeightLists.add(weight);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closed after the try, so the connection is released whether the query succeeded or was
        // caught.
        database.close();

        return WeightLists;
    }

    public ArrayList<String> Access_PincodeList() {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        ArrayList<String> PincodeList = new ArrayList<String>();

        try {

            Cursor cursor = database.rawQuery("SELECT * FROM Pincode_List", null);

            if (cursor.moveToFirst()) {
                do {

                    // Builds one display string per row as pincode, space, then the name in
                    // brackets. For example, a pincode of 12345 with the name North gives "12345
                    // [North]". A null column prints as "null".
                    String pincode = cursor.getString(cursor.getColumnIndex("Pincode")) + " [" + cursor.getString(cursor.getColumnIndex("Name")) + "]";
                    PincodeList.add(pincode);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();

        return PincodeList;
    }

    /**
     * Returns how many Pincode_List rows match the given pincode exactly. Zero means no match or a
     * failed query, and duplicate rows give counts above one.
     */
    public int Check_Pincode(String pincode) {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        int count = 0;

        try {

            // String.valueOf turns a null argument into the text "null", so a null pincode
            // searches for that literal instead of failing.
            Cursor cursor = database.rawQuery("SELECT * FROM Pincode_List WHERE Pincode = ?", new String[]{String.valueOf(pincode)});

            count = cursor.getCount();
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();

        return count;
    }

    /**
     * Inserts each city as its own statement, without a transaction. If one insert throws, the
     * rows already inserted stay and the remaining cities are skipped.
     */
    public void Insert_Cities(ArrayList<Res_City> cities) {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);


        try {
            for (int i = 0; i < cities.size(); i++) {

                //Inserting a new record to database
                database.execSQL("INSERT INTO city_list (ID, Name) VALUES (?, ?);",
                        new Object[]{cities.get(i).getId(), cities.get(i).getName()});

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();
    }

    public ArrayList<Res_City> Access_CityList() {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        ArrayList<Res_City> CityLists = new ArrayList<Res_City>();

        try {

            Cursor cursor = database.rawQuery("SELECT * FROM city_list", null);

            if (cursor.moveToFirst()) {
                do {

                    Res_City loc = new Res_City();
                    loc.setId(cursor.getString(cursor.getColumnIndex("ID")));
                    loc.setName(cursor.getString(cursor.getColumnIndex("Name")));
                    CityLists.add(loc);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();

        return CityLists;
    }

    /**
     * Adds one row built from the given type. The column list and the argument array must stay in
     * the same order, because the placeholders bind by position.
     */
    public void Insert_Ride_Types(Res_Ride_Type types) {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);


        try {
            //Inserting a new record to database
            database.execSQL("INSERT INTO ride_types (Type_Id, Type_Name, Image, Short_Description, Detailed_Description) VALUES (?, ?, ?, ?, ?);",
                    new Object[]{types.getId(), types.getType_name(), types.getImage(),
                            types.getShort_description(), types.getDetails_description()});

        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();
    }

    public ArrayList<Res_Ride_Type> Access_Ride_Types() {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        ArrayList<Res_Ride_Type> TypeList = new ArrayList<Res_Ride_Type>();

        try {

            // Reads every stored ride type in table order. No filtering or sorting is applied, so
            // the list order is whatever SQLite returns.
            Cursor cursor = database.rawQuery("SELECT * FROM ride_types", null);

            if (cursor.moveToFirst()) {
                do {

                    Res_Ride_Type type = new Res_Ride_Type();
                    type.setId(cursor.getString(cursor.getColumnIndex("Type_Id")));
                    type.setType_name(cursor.getString(cursor.getColumnIndex("Type_Name")));
                    type.setImage(cursor.getString(cursor.getColumnIndex("Image")));
                    type.setShort_description(cursor.getString(cursor.getColumnIndex("Short_Description")));
                    type.setDetails_description(cursor.getString(cursor.getColumnIndex("Detailed_Description")));
                    TypeList.add(type);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();

        return TypeList;
    }

    public void Insert_Truck_Types(Res_Truck_Types types) {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);


        try {
            //Inserting a new record to database
            database.execSQL("INSERT INTO truck_types (Truck_Type_Id, Name, Variant, Updated_at, Base_fare, Details," +
                    "Min_distance,Created_at,Min_duration,Capacity,Off_image," +
                    "Additional_duration_fare,Additional_distance_fare,On_image) VALUES (" +
                    "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                    new Object[]{types.getId(), types.getName(),
                            types.getVariant(), types.getUpdated_at(),
                            types.getBase_fare(), types.getDetails(),
                            types.getMin_distance(), types.getCreated_at(),
                            types.getMin_duration(), types.getCapacity(),
                            types.getOff_image(), types.getAdditional_duration_fare(),
                            types.getAdditional_distance_fare(), types.getOn_image()});

        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();
    }

    public ArrayList<Res_Truck_Types> Access_Truck_Types() {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        ArrayList<Res_Truck_Types> TypeList = new ArrayList<Res_Truck_Types>();

        try {

            Cursor cursor = database.rawQuery("SELECT * FROM truck_types", null);

            if (cursor.moveToFirst()) {
                do {

                    Res_Truck_Types type = new Res_Truck_Types();
                    type.setId(cursor.getString(cursor.getColumnIndex("Truck_Type_Id")));
                    type.setName(cursor.getString(cursor.getColumnIndex("Name")));
                    type.setVariant(cursor.getString(cursor.getColumnIndex("Variant")));
                    type.setUpdated_at(cursor.getString(cursor.getColumnIndex("Updated_at")));
                    type.setBase_fare(cursor.getString(cursor.getColumnIndex("Base_fare")));
                    type.setDetails(cursor.getString(cursor.getColumnIndex("Details")));
                    type.setMin_distance(cursor.getString(cursor.getColumnIndex("Min_distance")));
                    type.setCreated_at(cursor.getString(cursor.getColumnIndex("Created_at")));
                    type.setMin_duration(cursor.getString(cursor.getColumnIndex("Min_duration")));
                    type.setCapacity(cursor.getString(cursor.getColumnIndex("Capacity")));
                    type.setOff_image(cursor.getString(cursor.getColumnIndex("Off_image")));
                    type.setAdditional_duration_fare(cursor.getString(cursor.getColumnIndex("Additional_duration_fare")));
                    type.setAdditional_distance_fare(cursor.getString(cursor.getColumnIndex("Additional_distance_fare")));
                    type.setOn_image(cursor.getString(cursor.getColumnIndex("On_image")));
                    // Each freshly loaded truck type starts unselected, whatever selection state
                    // it had before it was stored.
                    type.setSelected(false);
                    TypeList.add(type);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();

        return TypeList;
    }

    public void Insert_Helper_Types(Res_Ride_Helper helper) {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);


        try {
            //Inserting a new record to database
            database.execSQL("INSERT INTO helper_types (Helper_Type_Id, Name, Details, Additional, Image) VALUES (?, ?, ?, ?, ?);",
                    new Object[]{helper.getId(), helper.getName(), helper.getDetails(),
                            helper.getAdditional(), helper.getImage()});

        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();
    }

    public ArrayList<Res_Ride_Helper> Access_Helper_Types() {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        ArrayList<Res_Ride_Helper> TypeList = new ArrayList<Res_Ride_Helper>();

        try {

            Cursor cursor = database.rawQuery("SELECT * FROM helper_types", null);

            if (cursor.moveToFirst()) {
                do {

                    Res_Ride_Helper helper = new Res_Ride_Helper();
                    helper.setId(cursor.getString(cursor.getColumnIndex("Helper_Type_Id")));
                    helper.setName(cursor.getString(cursor.getColumnIndex("Name")));
                    helper.setAdditional(cursor.getString(cursor.getColumnIndex("Additional")));
                    helper.setImage(cursor.getString(cursor.getColumnIndex("Image")));
                    helper.setDetails(cursor.getString(cursor.getColumnIndex("Details")));
                    // As with truck types, each helper read from the table starts unselected.
                    helper.setSelected(false);
                    TypeList.add(helper);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();

        return TypeList;
    }

    //FAVORITE_PLACES====[INSERTING AND ACCESSING]=============================================
    public void Insert_FavPlace(ArrayList<Res_Places> places) {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        try {
            // Empties old_rides through a separate connection before the loop, so the table ends
            // up holding only the places passed in. An empty list leaves it empty.
            ClearTable("old_rides");

            for (int i = 0; i < places.size(); i++) {

                //Inserting a new record to database
                database.execSQL("INSERT INTO old_rides (Location_Name, Location_Latlng) VALUES (?, ?);",
                        new Object[]{places.get(i).getFull_name(), places.get(i).getLatlng()});

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        database.close();
    }

    public ArrayList<Res_Places> Access_FavPlace() {

        SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE).close();

        return new ArrayList<Res_Places>();
    }

    //DRIVER_LOC====[INSERTING AND ACCESSING]=============================================
    public void Insert_DriverLocations(Pojo_Driver_Locations driver) {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        try {

            //Deleting a record from database
            database.execSQL("DELETE FROM driver_locations WHERE Driver_ID = ?", new Object[]{String.valueOf(driver.getDriver_id())});

            try {

                //Access a data from database
                Cursor cursor = database.rawQuery("SELECT * FROM driver_locations WHERE Driver_ID = ?", new String[]{String.valueOf(driver.getDriver_id())});
                // Counts the rows left for this driver id. Exactly one row selects the UPDATE
                // branch; any other count, zero or several, takes the INSERT branch.
                int count = cursor.getCount();
                cursor.close();

                if (count == 1) {
                    //UPDATING THE TABLE
                    database.execSQL("UPDATE driver_locations SET Driver_Name = ?," +
                            " Device_ID = ?, Vehicle_Category = ?," +
                            " Map_Icon = ?, Latitude = ?," +
                            " Longitude = ?, Taxi_Type_ID = ?," +
                            " Taxi_Name = ?, Online_Status = ?, Battery_Status = ?," +
                            " Charging_Status = ?, App_Status = ?, Last_Update = ? WHERE Driver_ID = ?",
                            new Object[]{driver.getDriver_name(),
                                    driver.getDevice_id(), driver.getVehicle_category(),
                                    driver.getMap_icon(), driver.getLatitude(),
                                    driver.getLongitude(), driver.getVehicle_type_id(),
                                    driver.getVehicle_name(), driver.getOnline_status(), driver.getBattery_status(),
                                    driver.getCharging_status(), driver.getApp_status(), driver.getLast_update(),
                                    String.valueOf(driver.getDriver_id())});

                } else {

                    //Inserting a new record to database
                    database.execSQL("INSERT INTO driver_locations (Driver_ID, Driver_Name, Device_ID, Vehicle_Category, Map_Icon, Latitude, Longitude, Taxi_Type_ID, Taxi_Name, Online_Status, Battery_Status, Charging_Status, App_Status, Last_Update) VALUES (" +
                            "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                            new Object[]{driver.getDriver_id(),
                                    driver.getDriver_name(), driver.getDevice_id(),
                                    driver.getVehicle_category(), driver.getMap_icon(),
                                    driver.getLatitude(), driver.getLongitude(),
                                    driver.getVehicle_type_id(), driver.getVehicle_name(),
                                    driver.getOnline_status(), driver.getBattery_status(),
                                    driver.getCharging_status(), driver.getApp_status(),
                                    driver.getLast_update()});

                }

            } catch (Exception e) {
                // The inner catch covers the lookup and the write, and the outer one covers the
                // delete. Either way the method still reaches database.close.
                e.printStackTrace();
            }

        } catch (Exception p) {
            p.printStackTrace();
        }

        database.close();


    }

    /**
     * Returns the stored position of one driver as "latitude,longitude".
     */
    public String AccessMyDriver_Locations(String d_id) {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);


        // Returned unchanged when no row matches or the query fails.
        String latlong = "0.0,0.0";

        try {

            Cursor cursor = database.rawQuery("SELECT * FROM driver_locations WHERE Driver_ID = ?", new String[]{String.valueOf(d_id)});

            if (cursor.moveToFirst()) {

                do {
                    String lat = cursor.getString(cursor.getColumnIndex("Latitude"));
                    String ln = cursor.getString(cursor.getColumnIndex("Longitude"));

                    // Each matching row overwrites the previous value, so with several rows the
                    // last one read wins. A null column shows up as the text "null", for example
                    // "null,80.2".
                    latlong = lat + "," + ln;

                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();

        return latlong;
    }

    /**
     * Loads every stored driver row into a fresh object. The Taxi_Type_ID and Taxi_Name columns
     * fill the vehicle type id and vehicle name fields.
     */
    public ArrayList<Pojo_Driver_Locations> AccessDriver_Locations() {

        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        ArrayList<Pojo_Driver_Locations> locations = new ArrayList<Pojo_Driver_Locations>();

        try {

            Cursor cursor = database.rawQuery("SELECT * FROM driver_locations", null);

            if (cursor.moveToFirst()) {

                do {

                    Pojo_Driver_Locations loc = new Pojo_Driver_Locations();

                    loc.setDriver_id(cursor.getString(cursor.getColumnIndex("Driver_ID")));
                    loc.setDriver_name(cursor.getString(cursor.getColumnIndex("Driver_Name")));
                    loc.setDevice_id(cursor.getString(cursor.getColumnIndex("Device_ID")));
                    loc.setVehicle_category(cursor.getString(cursor.getColumnIndex("Vehicle_Category")));
                    loc.setMap_icon(cursor.getString(cursor.getColumnIndex("Map_Icon")));
                    loc.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                    loc.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                    loc.setVehicle_type_id(cursor.getString(cursor.getColumnIndex("Taxi_Type_ID")));
                    loc.setVehicle_name(cursor.getString(cursor.getColumnIndex("Taxi_Name")));
                    loc.setOnline_status(cursor.getString(cursor.getColumnIndex("Online_Status")));
                    loc.setBattery_status(cursor.getString(cursor.getColumnIndex("Battery_Status")));
                    loc.setCharging_status(cursor.getString(cursor.getColumnIndex("Charging_Status")));
                    loc.setApp_status(cursor.getString(cursor.getColumnIndex("App_Status")));
                    loc.setLast_update(cursor.getString(cursor.getColumnIndex("Last_Update")));
                    locations.add(loc);

                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();

        return locations;
    }

    /**
     * Supplies the version that prepareDatabase compares against, and it is always
     * DATABASE_VERSION.
     */
    private int getVersionId() {
        return DATABASE_VERSION;

    }


}
