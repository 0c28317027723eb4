package landatra.quicktruck.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static landatra.quicktruck.server.StandInServer.PLACES;
import static landatra.quicktruck.server.StandInServer.SpeedKmh;
import static landatra.quicktruck.server.StandInServer.km;
import static landatra.quicktruck.server.StandInServer.latLng;
import static landatra.quicktruck.server.StandInServer.with;

/**
 * Part of the stand-in (see StandInServer): Google's Maps web services under maps/api/, over the
 * small table of named points: geocoding, place search and details, directions and distances.
 */
class Maps {
    static void register(StandInServer s) {
        // Unlike Google's Geocoding API, this reply has no status field and holds one result, the
        // nearest table point, with the country fixed to India.
        s.routes.put("maps/api/geocode/json", r -> {
            double[] at = latLng(r.p("latlng"));
            Object[] best = PLACES[0];
            for (Object[] p : PLACES) if (dist(at, p) < dist(at, best)) best = p;
            JsonObject result = with(new JsonObject(), "formatted_address", address(best));
            JsonArray components = new JsonArray();
            components.add(component((String) best[1], "locality"));
            components.add(component((String) best[2], "administrative_area_level_1"));
            components.add(component("India", "country"));
            result.add("address_components", components);
            return results("results", result);
        });
        s.routes.put("maps/api/place/autocomplete/json", r -> {
            JsonArray predictions = new JsonArray();
            String input = r.p("input").toLowerCase();
            for (int i = 0; i < PLACES.length; i++) {
                Object[] p = PLACES[i];
                if (input.isEmpty() || !(p[0] + " " + p[1]).toLowerCase().contains(input)) continue;
                JsonObject prediction = with(with(new JsonObject(), "place_id", "P" + i), "description", address(p));
                prediction.add("structured_formatting", with(with(new JsonObject(), "main_text", p[0]), "secondary_text", p[1] + ", " + p[2]));
                predictions.add(prediction);
            }
            JsonObject o = with(new JsonObject(), "status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
            o.add("predictions", predictions);
            return o;
        });
        // A place id not of the form P plus a table index throws here, where Google answers with
        // an error status.
        s.routes.put("maps/api/place/details/json", r -> {
            int i = Integer.parseInt(r.p("placeid").substring(1));
            JsonObject result = with(new JsonObject(), "formatted_address", address(PLACES[i]));
            result.add("geometry", new JsonObject());
            result.getAsJsonObject("geometry").add("location", with(with(new JsonObject(), "lat", PLACES[i][3]), "lng", PLACES[i][4]));
            JsonObject o = with(new JsonObject(), "status", "OK");
            o.add("result", result);
            return o;
        });
        // Google gives a road route with distance and duration per leg; this leg has one step,
        // straight through the midpoint.
        s.routes.put("maps/api/directions/json", r -> {
            double[] from = latLng(r.p("origin")), to = latLng(r.p("destination"));
            JsonObject step = new JsonObject();
            step.add("polyline", with(new JsonObject(), "points", encode(from, new double[]{(from[0] + to[0]) / 2, (from[1] + to[1]) / 2}, to)));
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject leg = new JsonObject();
            leg.add("steps", steps);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            JsonObject o = results("routes", route);
            return with(o, "status", "OK");
        });
        // Distance comes from km between the two points, not a road route, and duration from the
        // fixed SpeedKmh.
        s.routes.put("maps/api/distancematrix/json", r -> {
            double meters = 1000 * km(latLng(r.p("origins"))[0], latLng(r.p("origins"))[1], latLng(r.p("destinations"))[0], latLng(r.p("destinations"))[1]);
            JsonObject element = with(new JsonObject(), "status", "OK");
            element.add("distance", with(with(new JsonObject(), "value", Math.round(meters)), "text", Math.round(meters / 100) / 10.0 + " km"));
            long seconds = Math.round(meters / 1000 / SpeedKmh * 3600);
            element.add("duration", with(with(new JsonObject(), "value", seconds), "text", seconds / 60 + " mins"));
            JsonArray elements = new JsonArray();
            elements.add(element);
            JsonObject row = new JsonObject();
            row.add("elements", elements);
            return with(results("rows", row), "status", "OK");
        });
    }

    static double dist(double[] at, Object[] place) {
        return km(at[0], at[1], (double) place[3], (double) place[4]);
    }

    static String address(Object[] p) {
        return p[0] + ", " + p[1] + ", " + p[2] + ", India";
    }

    static JsonObject component(String name, String type) {
        JsonObject c = with(new JsonObject(), "long_name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        c.add("types", types);
        return c;
    }

    static JsonObject results(String key, JsonObject one) {
        JsonArray list = new JsonArray();
        list.add(one);
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }

    /** Encoded polyline: each delta in 1e-5 degrees, zig-zag signed, in 5-bit chunks. */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}
