package landatra.quicktruck.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static landatra.quicktruck.server.StandInServer.DRIVERS;
import static landatra.quicktruck.server.StandInServer.PLACES;
import static landatra.quicktruck.server.StandInServer.TRUCKS;
import static landatra.quicktruck.server.StandInServer.km;
import static landatra.quicktruck.server.StandInServer.latLng;
import static landatra.quicktruck.server.StandInServer.money;
import static landatra.quicktruck.server.StandInServer.now;
import static landatra.quicktruck.server.StandInServer.number;
import static landatra.quicktruck.server.StandInServer.reply;
import static landatra.quicktruck.server.StandInServer.with;

/** Part of the backend stand-in (see StandInServer): users, profile, OTPs, wallet and rides, under api/. */
class Backend {
    /**
     * Ride status codes grouped as the ride lists use them: ridelist picks one group by its type
     * parameter, and cancelride accepts OPEN, the first three of UNDER_WAY and "13".
     */
    static final List<String> UNDER_WAY = Arrays.asList("4", "5", "6", "7", "8", "13");
    static final List<String> OPEN = Arrays.asList("1", "2", "3");
    static final List<String> CLOSED = Arrays.asList("9", "10", "11", "12", "14");
    /**
     * NearbyKm is the search radius of nearbyDrivers; TaxRate is charged twice in price, once as
     * CGST and once as SGST, so tax adds 18% in all.
     */
    static final double NearbyKm = 10, TaxRate = 0.09;

    /**
     * addUser gives the demo users their phone number as password, so user 1 logs in with
     * 9000000001 as both username and password.
     */
    static void register(StandInServer s) {
        addUser(s, "1", "Demo", "customer", "demo1@quicktruck.test", "9000000001", "");
        addUser(s, "2", "Demo", "business", "demo2@quicktruck.test", "9000000002", "Demo Logistics");
        // The parameters register copies into a new user; keys missing from addUser's defaults,
        // such as email_verified, are added by that copy.
        String[] profileFields = {"first_name", "last_name", "email", "ccp", "phone", "password", "image", "source", "source_id",
                "email_verified", "mobile_verified", "company_name", "vat_number", "address", "position"};

        // Username matches the phone exactly or the e-mail ignoring case; the first such user
        // whose password also matches exactly is returned.
        s.routes.put("api/login", r -> {
            for (JsonObject u : s.users.values()) {
                boolean match = r.p("username").equals(u.get("phone").getAsString()) || r.p("username").equalsIgnoreCase(u.get("email").getAsString());
                if (match && r.p("password").equals(u.get("password").getAsString())) return userReply(u);
            }
            return reply("0", "Wrong mobile number, e-mail or password");
        });
        // Looks the user up by phone and returns the user record; no OTP is made or checked here.
        s.routes.put("api/forgotpassword", r -> {
            JsonObject u = find(s, "phone", r.p("phone"));
            return u == null ? reply("0", "No account has this mobile number") : userReply(u);
        });
        s.routes.put("api/register", r -> {
            // Duplicates are checked through find, which skips empty values, so an empty e-mail or
            // phone never counts as taken. The new user starts from addUser's defaults (wallet
            // 0.00), then every profile field, password included, is overwritten from the request.
            if (find(s, "email", r.p("email")) != null) return reply("0", "This e-mail address is already registered");
            if (find(s, "phone", r.p("phone")) != null) return reply("0", "This mobile number is already registered");
            JsonObject u = addUser(s, s.newId(), "", "", "", "", "");
            for (String field : profileFields) with(u, field, r.p(field));
            return userReply(u);
        });
        // Both checks answer "1" when the value already belongs to some user and "0" when it is
        // free.
        s.routes.put("api/verifyemail", r -> reply(find(s, "email", r.p("email")) != null ? "1" : "0", "e-mail check"));
        s.routes.put("api/verifymobile", r -> reply(find(s, "phone", r.p("phone")) != null ? "1" : "0", "mobile check"));
        // Two routes into the same OTP logic; they differ only in the parameter that holds the
        // phone.
        s.routes.put("api/otp", r -> otpReply(s, r.p("mobile")));
        s.routes.put("api/generateotp", r -> otpReply(s, r.p("phone")));
        s.routes.put("api/riderinfo", r -> userOr(s, r, u -> userReply(u)));
        s.routes.put("api/resetpassword", r -> userOr(s, r, u -> userReply(with(u, "password", r.p("password")))));
        s.routes.put("api/updatename", r -> userOr(s, r, u -> userReply(with(with(u, "first_name", r.p("first_name")), "last_name", r.p("last_name")))));
        // Another user with the same e-mail, ignoring case, blocks the change; matching the user's
        // own record does not, so a change in letter case only goes through.
        s.routes.put("api/updateemail", r -> userOr(s, r, u -> {
            JsonObject other = find(s, "email", r.p("email"));
            return other != null && other != u ? reply("0", "This e-mail address is already registered") : userReply(with(u, "email", r.p("email")));
        }));
        // The old password must match exactly before the new one is stored.
        s.routes.put("api/updatepassword", r -> userOr(s, r, u -> !u.get("password").getAsString().equals(r.p("old_password"))
                ? reply("0", "The old password is wrong") : userReply(with(u, "password", r.p("new_password")))));
        s.routes.put("api/updatephone", r -> userOr(s, r, u -> userReply(with(with(u, "ccp", r.p("ccp")), "phone", r.p("phone")))));
        // Makes api/updatecompanyname, api/updatevatnumber, api/updateaddress and
        // api/updateposition; each lambda captures its own loop variable, so each route writes
        // only its own field.
        for (String field : new String[]{"company_name", "vat_number", "address", "position"}) {
            s.routes.put("api/update" + field.replace("_", ""), r -> userOr(s, r, u -> userReply(with(u, field, r.p(field)))));
        }
        // Stores the URL of the uploaded file named image, or an empty string when none came.
        s.routes.put("api/updatepic", r -> userOr(s, r, u -> userReply(with(u, "image", r.fileUrls.getOrDefault("image", "")))));
        // Keeps one token per user as device_id/token, replacing any earlier one; signout removes
        // it.
        s.routes.put("api/updatetoken", r -> userOr(s, r, u -> {
            s.pushTokens.put(u.get("id").getAsString(), r.p("device_id") + "/" + r.p("token"));
            return reply("1", "token stored");
        }));
        s.routes.put("api/signout", r -> userOr(s, r, u -> {
            s.pushTokens.remove(u.get("id").getAsString());
            return reply("1", "signed out");
        }));

        s.routes.put("api/addmoney", r -> userOr(s, r, u -> {
            // The test is written as !(amount > 0) so that zero, negative and NaN amounts are all
            // refused.
            double amount = number(r.p("amount"));
            if (!(amount > 0)) return reply("0", "Invalid amount");
            addToWallet(s, u, amount, "Added to wallet");
            return userReply(u);
        }));
        // Not checked against users: an unknown user_id gets an empty list. Entries come newest
        // first because addToWallet inserts at the front.
        s.routes.put("api/wallethistory", r -> {
            JsonObject o = reply("1", "wallet history");
            JsonArray list = new JsonArray();
            for (JsonObject t : s.wallet.getOrDefault(r.p("user_id"), new ArrayList<>())) list.add(t);
            o.add("transactions", list);
            return o;
        });

        // A single fixed ride type.
        s.routes.put("api/ridetypes", r -> {
            JsonObject o = reply("1", "ride types");
            JsonObject type = with(with(with(new JsonObject(), "id", "1"), "type_name", "Truck"), "short_description", "Goods by truck");
            o.add("ride_types", array(with(with(type, "image", ""), "details_description", "A truck of the size you choose")));
            return o;
        });
        // One entry per TRUCKS row. available_trucks counts the drivers of that type within
        // NearbyKm of latlng, and is 0 when latlng can't be parsed.
        s.routes.put("api/trucktypes", r -> {
            JsonObject o = reply("1", "truck types");
            JsonArray list = new JsonArray();
            for (Object[] t : TRUCKS) {
                JsonObject type = new JsonObject();
                with(type, "id", t[0]);
                with(type, "name", t[1]);
                with(type, "variant", "1,2");
                with(type, "variant_type", "open");
                with(type, "capacity", t[2]);
                with(type, "base_fare", t[3]);
                with(type, "additional_distance_fare", t[4]);
                with(type, "additional_duration_fare", t[5]);
                with(type, "min_distance", "0");
                with(type, "min_duration", "0");
                with(type, "details", t[1] + " for up to " + t[2] + " ton");
                with(type, "on_image", "");
                with(type, "off_image", "");
                with(type, "created_at", "2020-01-01 00:00:00");
                with(type, "updated_at", "2020-01-01 00:00:00");
                with(type, "available_trucks", nearbyDrivers(r.p("latlng"), (String) t[0]).size());
                list.add(type);
            }
            o.add("truck_types", list);
            return o;
        });
        // An empty truck_type_id lists nearby drivers of every type.
        s.routes.put("api/drivers", r -> {
            JsonObject o = reply("1", "drivers");
            JsonArray list = new JsonArray();
            for (Object[] d : nearbyDrivers(r.p("latlng"), r.p("truck_type_id")))
                list.add(with(with(with(new JsonObject(), "driver_id", d[0]), "truck_type", d[2]), "current_latlng", d[3] + "," + d[4]));
            o.add("data", list);
            return o;
        });
        // Answers "1" when any known place matches either the city or the state.
        s.routes.put("api/availability", r -> {
            for (Object[] p : PLACES) {
                if (p[1].equals(r.p("city")) || p[2].equals(r.p("state"))) return reply("1", "Trucks are available here");
            }
            return reply("0", "No trucks here yet");
        });

        // A ride_id not in s.rides starts a new ride for user_id.
        s.routes.put("api/saveridelocation", r -> {
            JsonObject ride = s.rides.get(r.p("ride_id"));
            if (ride == null) {
                ride = newRide(s, r.p("user_id"));
            }
            // The whole stop list is replaced: stops are renumbered from 0 in request order, with
            // empty reach fields and status 0.
            JsonArray stops = new JsonArray();
            int i = 0;
            for (JsonElement e : JsonParser.parseString(r.p("ride_location")).getAsJsonArray()) {
                JsonObject stop = new JsonObject();
                with(stop, "location_id", i++);
                with(stop, "latlong", e.getAsJsonObject().get("latlong").getAsString());
                with(stop, "location_name", e.getAsJsonObject().get("location_name").getAsString());
                with(stop, "reach_latlng", "");
                with(stop, "reach_at", "");
                with(stop, "status", "0");
                stops.add(stop);
            }
            ride.add("location", stops);
            with(ride, "ride_km", r.p("ride_km"));
            with(ride, "ride_hrs", r.p("ride_hrs"));
            with(ride, "truck_type", r.p("truck_type"));
            // An unknown truck_type falls back to the first TRUCKS row for the name and price,
            // while the ride keeps the id it was sent.
            Object[] truck = truck(r.p("truck_type"));
            ride.add("truck_type_info", array(with(with(new JsonObject(), "name", truck[1]), "off_image", "")));
            // price reads ride_km and ride_hrs, so both must be stored before this call.
            price(ride, truck);
            return with(reply("1", "ride saved"), "ride_id", ride.get("id").getAsString());
        });
        // rideOf requires the ride to belong to user_id; otherwise the list is empty.
        s.routes.put("api/ride", r -> ridesReply(rideOf(s, r) == null ? new ArrayList<>() : List.of(rideOf(s, r))));
        // An item_id that names an existing item updates it; any other value creates an item with
        // a fresh id. Images come from item_image1, item_image2 and so on, stopping at the first
        // missing number, so item_image1 and item_image3 add only the first. Images are appended,
        // never replaced.
        s.routes.put("api/addrideitem", r -> rideOr(s, r, ride -> {
            JsonArray items = ride.getAsJsonArray("items");
            JsonObject item = byId(items, "item_id", r.p("item_id"));
            if (item == null) {
                item = with(new JsonObject(), "item_id", s.newId());
                item.add("images", new JsonArray());
                items.add(item);
            }
            with(item, "item_name", r.p("name"));
            for (String field : new String[]{"count", "length", "height", "width", "weight", "description"}) with(item, field, r.p(field));
            for (int i = 1; r.fileUrls.containsKey("item_image" + i); i++)
                item.getAsJsonArray("images").add(image(s, r.fileUrls.get("item_image" + i)));
            return reply("1", "item saved");
        }));
        // byId gives null for an unknown item_id, and removing null leaves the array unchanged, so
        // this answers "1" either way.
        s.routes.put("api/removerideitem", r -> rideOr(s, r, ride -> {
            JsonArray items = ride.getAsJsonArray("items");
            items.remove(byId(items, "item_id", r.p("item_id")));
            return reply("1", "item removed");
        }));
        // Answers "0" when the item is unknown or when remove finds no image with that id.
        s.routes.put("api/removeitemimage", r -> rideOr(s, r, ride -> {
            JsonObject item = byId(ride.getAsJsonArray("items"), "item_id", r.p("item_id"));
            if (item == null || !item.getAsJsonArray("images").remove(byId(item.getAsJsonArray("images"), "image_id", r.p("image_id"))))
                return reply("0", "No such image");
            return reply("1", "image removed");
        }));
        // The three uploads share document(); each keeps its number under its own key.
        s.routes.put("api/uploadinvoice", r -> rideOr(s, r, ride -> document(s, r, ride, "invoice_document", "invoice_number", r.p("invoice_number"))));
        s.routes.put("api/uploadewaybill", r -> rideOr(s, r, ride -> document(s, r, ride, "eway_document", "eway_number", r.p("eway_bill"))));
        s.routes.put("api/uploadinsurance", r -> rideOr(s, r, ride -> document(s, r, ride, "insurance_document", "policy_number", r.p("insurance_policy_number"))));
        s.routes.put("api/removedocumentimage", r -> rideOr(s, r, ride -> {
            // The type ewaybill maps to eway_document; other types name the list directly, so
            // invoice gives invoice_document. Only the first document holding the image loses it.
            String list = r.p("type").equals("ewaybill") ? "eway_document" : r.p("type") + "_document";
            for (JsonElement doc : ride.getAsJsonArray(list)) {
                JsonArray images = doc.getAsJsonObject().getAsJsonArray("document");
                if (images.remove(byId(images, "image_id", r.p("image_id")))) return reply("1", "image removed");
            }
            return reply("0", "No such image");
        }));
        s.routes.put("api/confirmride", r -> rideOr(s, r, ride -> {
            // A ride for now takes its date and time from now(), split at the space; a later ride
            // uses the date and time sent. Either way the status becomes 2.
            boolean later = r.p("is_ride_later").equals("1");
            String[] nowParts = now().split(" ");
            with(ride, "isRideLater", later ? "1" : "0");
            with(ride, "ride_date", later ? r.p("date") : nowParts[0]);
            with(ride, "ride_time", later ? r.p("time") : nowParts[1]);
            with(ride, "ride_category", r.p("category"));
            with(ride, "insurance_type", r.p("insurance"));
            with(ride, "status", "2");
            for (String field : new String[]{"pickup_contact_name", "pickup_contact_phone", "drop_contact_name", "drop_contact_phone", "note", "load_type", "can_stack"})
                with(ride, field, r.p(field));
            return reply("1", "ride confirmed");
        }));
        s.routes.put("api/paymentconfirmation", r -> rideOr(s, r, ride -> {
            // Wallet payments need enough balance and are debited first; !(amount <= balance) also
            // refuses a NaN amount. Other modes are recorded without a check. A zero or NaN amount
            // is stored as "0", any other through money(). The status is set to whatever the
            // request sends.
            double amount = number(r.p("advance_payment"));
            if (r.p("payment_mode").equals("Wallet")) {
                JsonObject u = s.users.get(ride.get("user_id").getAsString());
                if (!(amount <= number(u.get("wallet_balance").getAsString()))) return reply("0", "Wallet balance is too low");
                addToWallet(s, u, -amount, "Ride " + ride.get("id").getAsString());
            }
            JsonObject payment = ride.getAsJsonObject("payment");
            with(payment, "advance_payment", Double.isNaN(amount) || amount == 0 ? "0" : money(amount));
            with(payment, "payment_mode", r.p("payment_mode"));
            with(payment, "transaction_id", r.p("transaction_id"));
            with(ride, "status", r.p("status"));
            return reply("1", "payment recorded");
        }));
        // Statuses 3 to 8 and 13, so unlike UNDER_WAY this includes 3; it always returns the first
        // page.
        s.routes.put("api/ongoingrides", r -> ridesReply(filter(s, r.p("user_id"), Arrays.asList("3", "4", "5", "6", "7", "8", "13"), "-1")));
        s.routes.put("api/ridelist", r -> {
            // The types ongoing and open pick their groups; any other type gives CLOSED.
            List<String> statuses = r.p("type").equals("ongoing") ? UNDER_WAY : r.p("type").equals("open") ? OPEN : CLOSED;
            return ridesReply(filter(s, r.p("user_id"), statuses, r.p("last_ride_id")));
        });
        s.routes.put("api/deleteride", r -> rideOr(s, r, ride -> {
            // Only status 1, the one newRide sets, allows deletion.
            if (!ride.get("status").getAsString().equals("1")) return reply("0", "Only a new ride can be deleted");
            s.rides.remove(ride.get("id").getAsString());
            return reply("1", "ride deleted");
        }));
        s.routes.put("api/cancelride", r -> rideOr(s, r, ride -> {
            // Allowed from statuses 1 to 6 and 13; 7, 8 and every CLOSED status are refused. A
            // cancelled ride gets status 11.
            if (!OPEN.contains(ride.get("status").getAsString()) && !UNDER_WAY.subList(0, 3).contains(ride.get("status").getAsString())
                    && !ride.get("status").getAsString().equals("13"))
                return reply("0", "This ride can't be cancelled now");
            with(ride, "status", "11");
            with(ride, "cancel_reason", r.p("reason"));
            return reply("1", "ride cancelled");
        }));
        s.routes.put("api/sos", r -> {
            // Needs only an existing ride_id.
            if (!s.rides.containsKey(r.p("ride_id"))) return reply("0", "No such ride");
            s.sos.add(r.p("ride_id"));
            return reply("1", "SOS sent");
        });
    }

    /**
     * Every key is first set to "" so readers can call get(key).getAsString() without a null
     * check, then the given values are written. The phone doubles as the starting password, the
     * country code is +91 and the wallet starts at 0.00. An existing id is overwritten in s.users.
     */
    static JsonObject addUser(StandInServer s, String id, String first, String last, String email, String phone, String company) {
        JsonObject u = new JsonObject();
        for (String field : new String[]{"id", "first_name", "last_name", "email", "ccp", "phone", "image", "password", "source",
                "company_name", "vat_number", "address", "position", "wallet_balance"}) with(u, field, "");
        with(u, "id", id);
        with(u, "first_name", first);
        with(u, "last_name", last);
        with(u, "email", email);
        with(u, "ccp", "+91");
        with(u, "phone", phone);
        with(u, "password", phone);
        with(u, "source", "normal");
        with(u, "company_name", company);
        with(u, "wallet_balance", "0.00");
        s.users.put(id, u);
        return u;
    }

    static JsonObject find(StandInServer s, String field, String value) {
        // Case-insensitive match on one field. An empty value never matches, so find(s, "email",
        // "") is null even when some user has an empty e-mail. Every user must have the field, as
        // addUser ensures for its keys.
        for (JsonObject u : s.users.values()) if (!value.isEmpty() && u.get(field).getAsString().equalsIgnoreCase(value)) return u;
        return null;
    }

    /**
     * Puts the user object itself under data, with code 1.
     */
    static JsonObject userReply(JsonObject u) {
        JsonObject o = reply("1", "ok");
        o.add("data", u);
        return o;
    }

    /**
     * Runs then on the user named by user_id, or answers "0" with "No such user" when there is
     * none.
     */
    static Object userOr(StandInServer s, StandInServer.Request r, java.util.function.Function<JsonObject, Object> then) {
        JsonObject u = s.users.get(r.p("user_id"));
        return u == null ? reply("0", "No such user") : then.apply(u);
    }

    static JsonObject otpReply(StandInServer s, String phone) {
        // 1000 + nextInt(9000) gives 1000 to 9999, always four digits. The OTP is stored by phone,
        // replacing any earlier one, and is also returned in the reply.
        String otp = String.valueOf(1000 + s.random.nextInt(9000));
        s.otps.put(phone, otp);
        return with(reply("1", "OTP sent"), "otp", otp);
    }

    /**
     * A negative amount debits. Example: balance "100.00" with amount -40 gives money(60.0) and a
     * DEBITED entry of money(40.0). Zero counts as CREDITED. Each entry goes to the front of the
     * user's list, so the list runs newest first.
     */
    static void addToWallet(StandInServer s, JsonObject u, double amount, String what) {
        with(u, "wallet_balance", money(number(u.get("wallet_balance").getAsString()) + amount));
        JsonObject t = new JsonObject();
        with(t, "status", amount >= 0 ? "CREDITED" : "DEBITED");
        with(t, "amount", money(Math.abs(amount)));
        with(t, "datetime", now());
        with(t, "description", what);
        s.wallet.computeIfAbsent(u.get("id").getAsString(), k -> new ArrayList<>()).add(0, t);
    }

    static JsonArray array(JsonObject... objects) {
        JsonArray a = new JsonArray();
        for (JsonObject o : objects) a.add(o);
        return a;
    }

    static JsonObject byId(JsonArray list, String key, String id) {
        // Returns the first element whose key equals id exactly, or null; every element must be an
        // object that has that key.
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    static Object[] truck(String id) {
        // Unknown ids fall back to the first row instead of failing.
        for (Object[] t : TRUCKS) if (t[0].equals(id)) return t;
        return TRUCKS[0];
    }

    static Object[] driver(String id) {
        for (Object[] d : DRIVERS) if (d[0].equals(id)) return d;
        // Unlike truck, an unknown driver id throws.
        throw new IllegalArgumentException("no driver " + id);
    }

    /**
     * Keeps the DRIVERS rows of the type (empty means any) that lie at most NearbyKm from latlng.
     * A runtime exception ends the search and returns what was found so far, which is nothing when
     * latlng fails to parse.
     */
    static List<Object[]> nearbyDrivers(String latlng, String truckType) {
        List<Object[]> found = new ArrayList<>();
        try {
            double[] at = latLng(latlng);
            for (Object[] d : DRIVERS)
                if ((truckType.isEmpty() || d[2].equals(truckType)) && km(at[0], at[1], (double) d[3], (double) d[4]) <= NearbyKm) found.add(d);
        } catch (RuntimeException ignored) {
        }
        return found;
    }

    /**
     * Every scalar key starts as "" and every list as an empty array, so handlers can read or
     * append without checks. New rides get status 1, a tracking code of QT plus the id and a
     * four-digit ride OTP. The ride is stored in s.rides before it is returned.
     */
    static JsonObject newRide(StandInServer s, String userId) {
        JsonObject ride = new JsonObject();
        String id = s.newId();
        for (String field : new String[]{"id", "user_id", "status", "tracking_code", "ride_date", "ride_time", "isRideLater", "ride_category",
                "insurance_type", "rider_feedback"}) with(ride, field, "");
        with(ride, "id", id);
        with(ride, "user_id", userId);
        with(ride, "status", "1");
        with(ride, "isRideLater", "0");
        with(ride, "tracking_code", "QT" + id);
        with(ride, "ride_otp", String.valueOf(1000 + s.random.nextInt(9000)));
        ride.add("payment", with(new JsonObject(), "advance_payment", "0"));
        ride.add("final_fare_info", new JsonObject());
        for (String list : new String[]{"location", "items", "driver_info", "truck_info", "truck_type_info", "invoice_document",
                "eway_document", "insurance_document"}) ride.add(list, new JsonArray());
        s.rides.put(id, ride);
        return ride;
    }

    /** The estimate from the truck type's rates: base fare, distance and time, and 9% each of CGST and SGST. */
    static void price(JsonObject ride, Object[] truck) {
        // Base fare, plus the per-km rate times ride_km, plus the third rate times ride_hrs
        // divided by 60. Example: rates 300, 20 and 2 with ride_km 10 and ride_hrs 30 give 300 +
        // 200 + 1 = 501. That makes tax 45.09 each, tax_fare 90.18 and estimated_fare 591.18. The
        // casts need the rate cells to hold Integers.
        double fare = (int) truck[3] + (int) truck[4] * number(ride.get("ride_km").getAsString())
                + (int) truck[5] * number(ride.get("ride_hrs").getAsString()) / 60.0;
        double tax = fare * TaxRate;
        JsonObject info = new JsonObject();
        with(info, "ride_fare", money(fare));
        for (String zero : new String[]{"insurance_fare", "helper_fare", "cess_fare", "surge_fare", "night_fare"}) with(info, zero, "0.00");
        with(info, "cgst_fare", money(tax));
        with(info, "sgst_fare", money(tax));
        with(info, "tax_fare", money(2 * tax));
        with(info, "estimated_fare", money(fare + 2 * tax));
        ride.add("estimated_fare_info", info);
    }

    /** A finished ride's final fare is its estimate rounded to whole rupees. */
    static void finishRide(JsonObject ride) {
        // Needs estimated_fare_info from price. Copies every estimate entry, then adds the rounded
        // total and the difference: 591.18 gives final_total_fare money(591) and round_off_fare
        // money(-0.18), while 591.5 rounds up to 592.
        JsonObject est = ride.getAsJsonObject("estimated_fare_info"), fin = new JsonObject();
        for (String key : est.keySet()) fin.add(key, est.get(key));
        double total = number(est.get("estimated_fare").getAsString());
        with(fin, "final_total_fare", money(Math.round(total)));
        with(fin, "round_off_fare", money(Math.round(total) - total));
        ride.add("final_fare_info", fin);
    }

    static void assignDriver(StandInServer s, JsonObject ride) {
        // The ride needs at least one stop; distances are measured from the first.
        double[] start = latLng(ride.getAsJsonArray("location").get(0).getAsJsonObject().get("latlong").getAsString());
        Object[] best = null;
        // Keeps the nearest driver of the ride's truck type; on equal distance the earlier DRIVERS
        // row stays, since the test is strict.
        for (Object[] d : DRIVERS) {
            if (d[2].equals(ride.get("truck_type").getAsString()) && (best == null
                    || km(start[0], start[1], (double) d[3], (double) d[4]) < km(start[0], start[1], (double) best[3], (double) best[4]))) best = d;
        }
        // With no driver of that type, the first DRIVERS row is used whatever its type.
        if (best == null) best = DRIVERS[0];
        JsonObject driver = new JsonObject();
        with(driver, "id", best[0]);
        with(driver, "driver_name", best[1]);
        // Phone and e-mail are built from the driver id, so id 3 gives phone 983000000.
        with(driver, "phone", "98" + best[0] + "000000");
        with(driver, "ccp", "+91");
        with(driver, "image", "");
        with(driver, "ratting", "4");
        with(driver, "email", "driver" + best[0] + "@quicktruck.test");
        ride.add("driver_info", array(driver));
        JsonObject truckInfo = new JsonObject();
        with(truckInfo, "truck_type_name", truck((String) best[2])[1]);
        with(truckInfo, "plate", "MH 01 AB " + best[0] + "00");
        with(truckInfo, "model_name", "Tata Ace");
        with(truckInfo, "year", "2020");
        // Fields ending in image, off_image included, get ""; the rest get the upper-cased name
        // and the driver id, so permit_no for driver 3 gives PERMIT_NO-3.
        for (String field : new String[]{"registration_certificate", "permit_no", "policy_number", "registration_image", "insurance_image",
                "permit_image", "off_image"}) with(truckInfo, field, field.endsWith("image") ? "" : field.toUpperCase() + "-" + best[0]);
        // Both lists are replaced, so a second call swaps the driver and truck.
        ride.add("truck_info", array(truckInfo));
    }

    static JsonObject rideOf(StandInServer s, StandInServer.Request r) {
        JsonObject ride = s.rides.get(r.p("ride_id"));
        // A ride belonging to another user is treated as missing.
        return ride != null && ride.get("user_id").getAsString().equals(r.p("user_id")) ? ride : null;
    }

    static Object rideOr(StandInServer s, StandInServer.Request r, java.util.function.Function<JsonObject, Object> then) {
        JsonObject ride = rideOf(s, r);
        return ride == null ? reply("0", "No such ride") : then.apply(ride);
    }

    static JsonObject ridesReply(List<JsonObject> list) {
        JsonObject o = reply("1", "rides");
        JsonArray rides = new JsonArray();
        for (JsonObject ride : list) rides.add(ride);
        o.add("rides", rides);
        return o;
    }

    /** The user's rides in these statuses, newest first, ten a page after last_ride_id ("-1" for the first). */
    static List<JsonObject> filter(StandInServer s, String userId, List<String> statuses, String lastRideId) {
        List<JsonObject> found = new ArrayList<>();
        // Pages by id: only rides whose numeric id is below last_ride_id count, and -1 means no
        // limit. The walk runs from the end of s.rides' iteration order and stops at ten matches.
        // With rides kept in ascending id order, 25 matching rides give 25 to 16 first, then 15 to
        // 6 for last_ride_id 16.
        double last = lastRideId.equals("-1") ? Double.MAX_VALUE : number(lastRideId);
        List<JsonObject> all = new ArrayList<>(s.rides.values());
        for (int i = all.size() - 1; i >= 0 && found.size() < 10; i--) {
            JsonObject ride = all.get(i);
            if (ride.get("user_id").getAsString().equals(userId) && statuses.contains(ride.get("status").getAsString())
                    && number(ride.get("id").getAsString()) < last) found.add(ride);
        }
        return found;
    }

    static JsonObject image(StandInServer s, String url) {
        return with(with(new JsonObject(), "image_id", s.newId()), "image_url", url);
    }

    static Object document(StandInServer s, StandInServer.Request r, JsonObject ride, String list, String numberKey, String number) {
        // A ride keeps one document per list, created on the first upload. Each call overwrites
        // its number and appends the files image1, image2 and so on, up to the first missing
        // number.
        JsonArray docs = ride.getAsJsonArray(list);
        if (docs.size() == 0) docs.add(with(new JsonObject(), numberKey, number));
        JsonObject doc = docs.get(0).getAsJsonObject();
        with(doc, numberKey, number);
        if (!doc.has("document")) doc.add("document", new JsonArray());
        for (int i = 1; r.fileUrls.containsKey("image" + i); i++) doc.getAsJsonArray("document").add(image(s, r.fileUrls.get("image" + i)));
        return reply("1", "document saved");
    }
}
