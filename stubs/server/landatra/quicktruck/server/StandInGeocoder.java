package landatra.quicktruck.server;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's geocoding service behind android.location.Geocoder (a Robolectric
 * shadow), which answers nothing under Robolectric. It asks the server stand-in's geocoding (its named places), as a
 * phone's geocoder asks its provider. Registered for all tests in robolectric.properties.
 */
@Implements(Geocoder.class)
public class StandInGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Unlike Android's Geocoder, which throws IllegalArgumentException for a latitude outside
        // -90 to 90 or a longitude outside -180 to 180, this stub checks no range and sends any
        // coordinates on to the service.
        String maps = System.getProperty("quicktruck.maps.url");
        if (maps == null) throw new IOException("no geocoding service");
        JsonObject answer;
        try (InputStream in = new URL(maps + "maps/api/geocode/json?latlng=" + latitude + "," + longitude).openStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<Address> addresses = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonArray("results")) {
            if (addresses.size() == maxResults) break;
            JsonObject result = element.getAsJsonObject();
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, result.get("formatted_address").getAsString());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            for (JsonElement part : result.getAsJsonArray("address_components")) {
                String name = part.getAsJsonObject().get("long_name").getAsString();
                String type = part.getAsJsonObject().getAsJsonArray("types").get(0).getAsString();
                if (type.equals("locality")) {
                    address.setLocality(name);
                    address.setSubAdminArea(name);
                } else if (type.equals("administrative_area_level_1")) address.setAdminArea(name);
                else if (type.equals("country")) address.setCountryName(name);
            }
            addresses.add(address);
        }
        return addresses;
    }
}
