/*
 * Serves every route from maps held in memory, so nothing outlives the process. Each handler runs
 * while holding the server's lock. The driver-side methods and the test helpers use that same lock
 * to change rides, couriers and users. A request's outcome depends on its path. A path listed in
 * down gets 503 and an unknown path gets 404. A RuntimeException gets 500, with a reply whose
 * status is "0". Anything else gets 200 with the route's answer as JSON.
 */
package landatra.quicktruck.server;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pubnub.api.PubNub;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Stand-in for the app's backend and for Google's Maps web services, which can't be had here: a
 * loopback HTTP server on the JDK's com.sun.net.httpserver that keeps users, rides, wallets and
 * couriers in memory and computes every answer from the request and that state. The app reaches it
 * through the quicktruck.api.url, quicktruck.static.url and quicktruck.maps.url properties that
 * {@link #start()} sets. Its static driver-side calls change a ride's status (announced on the
 * PubNub stand-in) and move a driver (in the Firebase database stand-in).
 */
public class StandInServer {
    static final double SpeedKmh = 30;
    static final Gson GSON = new Gson();
    private static StandInServer current;

    final HttpServer http;
    final String url;
    final Path files;
    final Random random = new Random();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> rides = new LinkedHashMap<>();
    final Map<String, JsonObject> couriers = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> wallet = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    /** Each signed-in user's device and push token ("device/token"). */
    public final Map<String, String> pushTokens = new HashMap<>();
    final Map<String, JsonObject> lastPlans = new HashMap<>();
    final List<String> sos = new ArrayList<>();
    int nextId = 100;
    final Map<String, Function<Request, Object>> routes = new HashMap<>();
    /** Paths that answer 503, as a server that is down for them. */
    public final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** How many requests each path has had. */
    public final Map<String, Integer> requests = new java.util.concurrent.ConcurrentHashMap<>();

    /** Named points: the places the Maps stand-in knows (name, city, state, lat, lng). */
    static final Object[][] PLACES = {
            {"Gateway of India", "Mumbai", "Maharashtra", 18.9220, 72.8347},
            {"Chhatrapati Shivaji Terminus", "Mumbai", "Maharashtra", 18.9398, 72.8355},
            {"Bandra Kurla Complex", "Mumbai", "Maharashtra", 19.0660, 72.8650},
            {"Andheri Station", "Mumbai", "Maharashtra", 19.1197, 72.8464},
            {"Connaught Place", "New Delhi", "Delhi", 28.6315, 77.2167},
            {"India Gate", "New Delhi", "Delhi", 28.6129, 77.2295},
            {"MG Road", "Bengaluru", "Karnataka", 12.9756, 77.6050},
            {"Electronic City", "Bengaluru", "Karnataka", 12.8452, 77.6602}};
    /** Pincodes and world cities (with the ids of the app's city list) the courier plans are priced between. */
    static final Object[][] ZONES = {
            {"110001", "New Delhi", "Delhi", "India", 28.6315, 77.2167, ""}, {"400001", "Mumbai", "Maharashtra", "India", 18.9398, 72.8355, ""},
            {"560001", "Bengaluru", "Karnataka", "India", 12.9756, 77.6050, ""}, {"600001", "Chennai", "Tamil Nadu", "India", 13.0827, 80.2707, ""},
            {"700001", "Kolkata", "West Bengal", "India", 22.5726, 88.3639, ""}, {"500001", "Hyderabad", "Telangana", "India", 17.3850, 78.4867, ""},
            {"", "Dubai", "Dubai", "United Arab Emirates", 25.2048, 55.2708, "1"}, {"", "London", "England", "United Kingdom", 51.5074, -0.1278, "2"},
            {"", "Singapore", "Singapore", "Singapore", 1.3521, 103.8198, "3"}, {"", "New York", "New York", "United States", 40.7128, -74.0060, "4"},
            {"", "Sydney", "New South Wales", "Australia", -33.8688, 151.2093, "5"}};
    /** Truck types: id, name, capacity (ton), base fare, per km, per minute. */
    static final Object[][] TRUCKS = {
            {"1", "Mini truck", "1", 300, 20, 2}, {"2", "Pickup", "2", 500, 30, 3}, {"3", "Lorry", "9", 1200, 50, 4}};
    /** Drivers: id, name, truck type, lat, lng. */
    static final Object[][] DRIVERS = {
            {"11", "Ravi Kumar", "1", 18.9250, 72.8360}, {"12", "Sunil Patil", "2", 19.0640, 72.8620},
            {"13", "Amit Singh", "1", 28.6300, 77.2190}, {"14", "Kiran Rao", "3", 12.9740, 77.6030}};

    static class Request {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> fileUrls = new HashMap<>();
        JsonObject body = new JsonObject();

        String p(String key) {
            if (params.containsKey(key)) return params.get(key);
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        files = Files.createTempDirectory("quicktruck-files");
        http.createContext("/", this::handle);
        Backend.register(this);
        Couriers.register(this);
        Maps.register(this);
        http.start();
    }

    /** Starts the stand-in on a free loopback port and points the app's server properties at it. */
    public static synchronized StandInServer start() throws IOException {
        if (current == null) current = new StandInServer();
        System.setProperty("quicktruck.api.url", current.url + "api/");
        System.setProperty("quicktruck.static.url", current.url + "static/");
        System.setProperty("quicktruck.maps.url", current.url);
        return current;
    }

    public static StandInServer get() {
        return current;
    }

    public String getUrl() {
        return url;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            // File downloads are answered before the request is counted and before the down set is
            // checked. Stored files therefore stay reachable even while a path is marked down.
            if (request.path.startsWith("files/")) {
                send(exchange, 200, Files.readAllBytes(files.resolve(request.path.substring(6))));
                return;
            }
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(new String(raw, StandardCharsets.UTF_8), request.params);
            else if (type.startsWith("application/json") && raw.length > 0) request.body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            else if (type.startsWith("multipart/form-data")) parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), request);
            Function<Request, Object> route = routes.get(request.path);
            // The count is taken before the down and route checks, so requests that get 503 or 404
            // are counted too.
            requests.merge(request.path, 1, Integer::sum);
            if (down.contains(request.path)) {
                send(exchange, 503, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route == null) {
                send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            // The server object is the one instance kept in current. This block therefore excludes
            // setRideStatus and the synchronized helper methods while a route runs.
            synchronized (this) {
                answer = route.apply(request);
            }
            send(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, GSON.toJson(reply("0", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Form fields go to params; each file is kept and its download URL goes to fileUrls under the field name. */
    private void parseMultipart(byte[] raw, String boundary, Request request) throws IOException {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (file.find()) {
                // Only image parts are taken: a part whose type names no image is refused.
                if (!headers.toLowerCase(Locale.US).matches("(?s).*content-type: image/(jpeg|jpg|png|gif|webp)\\b.*"))
                    throw new IllegalArgumentException("not an image: " + file.group(1));
                // The stored name starts with a fresh id, so two uploads with the same file name
                // never overwrite each other.
                String stored = (nextId++) + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(files.resolve(stored), content.getBytes(StandardCharsets.ISO_8859_1));
                request.fileUrls.put(name.group(1), url + "files/" + stored);
            } else {
                request.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- helpers shared by the route groups ----

    String newId() {
        return String.valueOf(nextId++);
    }

    static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("message_code", status);
        return o;
    }

    static JsonObject with(JsonObject o, String key, Object value) {
        o.add(key, value instanceof JsonElement ? (JsonElement) value : value == null ? null : new JsonPrimitive(String.valueOf(value)));
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double[] latLng(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    // ---- the driver's side ----

    /**
     * The driver's side changes a ride's status; the rider's channel hears "2". Accepting assigns the
     * nearest driver of its type; a stop reached (8) records where and when the next stop was reached,
     * and completing (9) the stops left.
     */
    public static void setRideStatus(String rideId, String status) {
        JsonObject ride;
        synchronized (current) {
            ride = current.rides.get(rideId);
            ride.addProperty("status", status);
            if (status.equals("8") || status.equals("9")) {
                for (JsonElement e : ride.getAsJsonArray("location")) {
                    JsonObject stop = e.getAsJsonObject();
                    if (stop.has("reach_latlng") && !stop.get("reach_latlng").getAsString().isEmpty()) continue;
                    with(with(stop, "reach_latlng", stop.get("latlong").getAsString()), "reach_at", now());
                    if (status.equals("8")) break;
                }
            }
            if (status.equals("5") && ride.getAsJsonArray("driver_info").size() == 0) Backend.assignDriver(current, ride);
            if (status.equals("9")) Backend.finishRide(ride);
        }
        PubNub.publishToChannel("U_" + ride.get("user_id").getAsString(), new JsonPrimitive("2"));
    }

    /** The driver's app writes its position where the rider's map and the drivers service listen. */
    public static void moveDriver(String driverId, double lat, double lng) {
        Object[] d = Backend.driver(driverId);
        JsonObject node = new JsonObject();
        with(node, "driver_id", driverId);
        with(node, "driver_name", d[1]);
        with(node, "vehicle_type_id", d[2]);
        with(node, "vehicle_name", Backend.truck((String) d[2])[1]);
        with(node, "latitude", lat);
        with(node, "longitude", lng);
        with(node, "online_status", "1");
        with(node, "last_update", now());
        FirebaseDatabase.getInstance().getReference().child("Taxi/Live/drivers/" + driverId).setValue(node);
    }

    /** A new user who logs in with the phone as password; returns the id. */
    public synchronized String newUser(String first, String last, String phone) {
        return Backend.addUser(this, newId(), first, last, first.toLowerCase() + "." + phone + "@quicktruck.test", phone, "").get("id").getAsString();
    }

    /** A ride the user booked earlier, from Gateway of India to Andheri Station with one item, in this status. */
    public synchronized JsonObject newRide(String userId, String status, String category, String insurance) {
        JsonObject ride = Backend.newRide(this, userId);
        JsonArray stops = new JsonArray();
        for (Object[] place : new Object[][]{PLACES[0], PLACES[3]}) {
            JsonObject stop = new JsonObject();
            with(stop, "location_id", stops.size());
            with(stop, "latlong", place[3] + "," + place[4]);
            with(stop, "location_name", Maps.address(place));
            with(stop, "status", "0");
            stops.add(stop);
        }
        ride.add("location", stops);
        JsonObject item = with(with(with(new JsonObject(), "item_id", newId()), "item_name", "Parcel Box"), "count", "2");
        item.add("images", new JsonArray());
        ride.getAsJsonArray("items").add(item);
        with(ride, "truck_type", "1");
        with(ride, "ride_km", "22.5");
        with(ride, "ride_hrs", "2700");
        with(ride, "ride_category", category);
        with(ride, "insurance_type", insurance);
        String[] now = now().split(" ");
        with(ride, "ride_date", now[0]);
        with(ride, "ride_time", now[1]);
        ride.add("truck_type_info", Backend.array(with(with(new JsonObject(), "name", "Mini truck"), "off_image", "")));
        Backend.price(ride, TRUCKS[0]);
        with(ride, "status", status);
        if (Integer.parseInt(status) >= 5 && !status.equals("10") && !status.equals("11") && !status.equals("12")) Backend.assignDriver(this, ride);
        if (status.equals("9")) Backend.finishRide(ride);
        return ride;
    }

    /** A courier the user booked earlier, Delhi to Mumbai on the standard plan, in this status. */
    public synchronized JsonObject newCourier(String userId, String status) {
        String id = newId();
        JsonObject c = new JsonObject();
        with(c, "user_id", userId);
        with(c, "courier_id", id);
        with(c, "order_id", "QC" + id);
        with(c, "date_time", now());
        with(c, "courier_type", "Domestic");
        with(c, "status", status);
        c.add("sender_info", with(with(with(new JsonObject(), "name", "Sender " + id), "address1", "1 Janpath"), "city", "New Delhi"));
        c.add("receiver_info", with(with(with(new JsonObject(), "name", "Receiver " + id), "address1", "2 Marine Drive"), "city", "Mumbai"));
        c.add("payment_info", with(with(new JsonObject(), "total_payment", "150.00"), "payment_mode", "cash"));
        JsonObject plan = with(with(new JsonObject(), "id", "1"), "plan_name", "Standard");
        plan.add("features", Backend.array(with(with(with(new JsonObject(), "name", "Delivery"), "description", "3-5 days"), "image", "")));
        c.add("plan_info", plan);
        couriers.put(id, c);
        return c;
    }

    public JsonObject courier(String courierId) {
        return couriers.get(courierId);
    }

    public JsonObject ride(String rideId) {
        return rides.get(rideId);
    }

    public JsonObject user(String userId) {
        return users.get(userId);
    }

    /** The code last sent to this mobile, as the user reads it in the SMS. */
    public String otp(String phone) {
        return otps.get(phone);
    }

    public List<String> sosRides() {
        return sos;
    }
}
