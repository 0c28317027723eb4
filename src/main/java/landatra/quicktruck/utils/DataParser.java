/*
 * Turns a directions-style JSON reply into drawable routes. parse walks routes, legs and steps in
 * order and hands each step's encoded polyline to decodePoly. Every decoded point is stored as a
 * map of "lat" and "lng" strings. All the points of a route's steps are joined into one list, so
 * consecutive steps follow one another along the path.
 */
package landatra.quicktruck.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataParser {

    /**
     * A directions reply into one list of points per route, each point a map of "lat" and "lng",
     * taken from every step's encoded polyline in leg order.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        // getJSONArray throws JSONException when a key is missing or isn't an array, so a reply
        // without "routes", "legs" or "steps" fails the whole parse. An empty routes array gives
        // an empty list.
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    for (double[] point : decodePoly(polyline)) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("lat", Double.toString(point[0]));
                        hm.put("lng", Double.toString(point[1]));
                        path.add(hm);
                    }
                }
            }
            // A route is added even when it has no points, so the result keeps one entry per route
            // in reply order.
            routes.add(path);
        }
        return routes;
    }

    /** Decodes an encoded polyline: 5-bit chunks, zig-zag signed deltas in units of 1e-5 degrees. */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        // lat and lng are running sums, since each pair in the string is a difference from the
        // previous point. Both start at 0 for every polyline because each step's string is decoded
        // on its own.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int d = 0; d < 2; d++) {
                int b, shift = 0, result = 0;
                do {
                    // Subtracting 63 turns a printable character back into its 6-bit value, and
                    // the bit 0x20 marks that another chunk follows. For "_@": '_' gives 32, which
                    // adds 0 and continues, then '@' gives 1, added as 1 << 5, so result is 32. A
                    // string cut off in the middle of a value makes charAt throw.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zig-zag decoding: an even result is a positive value doubled, and an odd one
                // encodes a negative. The 32 above becomes 16; a lone 'A' gives result 2, so +1,
                // and '@' gives 1, so ~0, which is -1.
                delta[d] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Dividing by 1E5 restores degrees, so "AA" alone decodes to the single point
            // (0.00001, 0.00001).
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
