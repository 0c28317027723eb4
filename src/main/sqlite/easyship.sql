-- The app's local database, built into assets/sqlite/easyship.db by the pom (sqlite3).
CREATE TABLE ride_types (Type_Id TEXT, Type_Name TEXT, Image TEXT, Short_Description TEXT, Detailed_Description TEXT);
CREATE TABLE truck_types (Truck_Type_Id TEXT, Name TEXT, Variant TEXT, Updated_at TEXT, Base_fare TEXT, Details TEXT,
    Min_distance TEXT, Created_at TEXT, Min_duration TEXT, Capacity TEXT, Off_image TEXT, Additional_duration_fare TEXT,
    Additional_distance_fare TEXT, On_image TEXT);
CREATE TABLE helper_types (Helper_Type_Id TEXT, Name TEXT, Details TEXT, Additional TEXT, Image TEXT);
CREATE TABLE Weight_List (Name TEXT, Weight TEXT);
CREATE TABLE Pincode_List (Pincode TEXT, Name TEXT);
CREATE TABLE city_list (ID TEXT, Name TEXT);
CREATE TABLE old_rides (Location_Name TEXT, Location_Latlng TEXT);
CREATE TABLE driver_locations (Driver_ID TEXT, Driver_Name TEXT, Device_ID TEXT, Vehicle_Category TEXT, Map_Icon TEXT,
    Latitude TEXT, Longitude TEXT, Taxi_Type_ID TEXT, Taxi_Name TEXT, Online_Status TEXT, Battery_Status TEXT,
    Charging_Status TEXT, App_Status TEXT, Last_Update TEXT);
INSERT INTO Weight_List VALUES ('0.5 kg', '0.5'), ('1 kg', '1'), ('2 kg', '2'), ('5 kg', '5'), ('10 kg', '10');
INSERT INTO Pincode_List VALUES ('110001', 'New Delhi'), ('400001', 'Mumbai'), ('560001', 'Bengaluru'),
    ('600001', 'Chennai'), ('700001', 'Kolkata'), ('500001', 'Hyderabad');
INSERT INTO city_list VALUES ('1', 'Dubai'), ('2', 'London'), ('3', 'Singapore'), ('4', 'New York'), ('5', 'Sydney');
