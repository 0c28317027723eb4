/*
 * Answers the courier routes from in-memory state. Plans are priced from the fixed two-plan table,
 * the weight, a parcel factor and the great-circle distance between two ZONES entries. Each priced
 * plan is remembered per user in lastPlans, and createcourier looks the chosen plan up there.
 */
package landatra.quicktruck.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static landatra.quicktruck.server.StandInServer.ZONES;
import static landatra.quicktruck.server.StandInServer.km;
import static landatra.quicktruck.server.StandInServer.money;
import static landatra.quicktruck.server.StandInServer.now;
import static landatra.quicktruck.server.StandInServer.number;
import static landatra.quicktruck.server.StandInServer.reply;
import static landatra.quicktruck.server.StandInServer.with;

/**
 * Part of the backend stand-in (see StandInServer): courier plans priced from weight, type and the
 * distance between pincodes or cities, and the couriers booked, under static/.
 */
class Couriers {
    /** Plans: id, name, delivery, base, per kg, per 100 km. */
    static final Object[][] PLANS = {{"1", "Standard", "3-5 days", 50.0, 40.0, 8.0}, {"2", "Express", "1-2 days", 120.0, 70.0, 15.0}};
    static final double ParcelFactor = 1.5;

    static void register(StandInServer s) {
        s.routes.put("static/plans", r -> {
            boolean domestic = r.p("method").equals("Domestic"), imports = r.p("method").equals("Import");
            Object[] from = zone(imports ? r.p("pick_city") : "", r.p("pick_pincode"));
            Object[] to = zone(domestic ? "" : r.p("drop_city"), r.p("drop_pincode"));
            double weight = number(r.p("weight"));
            if (from == null || to == null) return reply("false", "We don't serve these places");
            if (!(weight > 0)) return reply("false", "Invalid weight: " + r.p("weight"));
            double distance = km((double) from[4], (double) from[5], (double) to[4], (double) to[5]);
            double factor = r.p("type").equals("parcel") ? ParcelFactor : 1;
            JsonObject o = reply("true", "plans");
            o.add("pick_address", address(from));
            o.add("drop_address", address(to));
            JsonArray plans = new JsonArray();
            for (Object[] p : PLANS) {
                // For example, the Standard plan for a 2 kg parcel sent 100 km costs (50 + 40·2 +
                // 8·100/100) · 1.5 = 207.00.
                double amount = ((double) p[3] + (double) p[4] * weight + (double) p[5] * distance / 100) * factor;
                JsonObject plan = new JsonObject();
                with(plan, "id", p[0]);
                with(plan, "plan_name", p[1]);
                with(plan, "delivery", p[2]);
                with(plan, "amount", money(amount));
                with(plan, "cash_amount", money(amount));
                with(plan, "cash_comment", "Pay the agent at pickup");
                with(plan, "details", p[1] + " delivery, " + money(distance) + " km");
                with(plan, "image", "");
                JsonArray features = new JsonArray();
                features.add(with(with(with(new JsonObject(), "name", "Delivery"), "description", p[2]), "image", ""));
                features.add(with(with(with(new JsonObject(), "name", "Weight"), "description", weight + " kg " + r.p("type")), "image", ""));
                plan.add("features", features);
                plans.add(plan);
                s.lastPlans.put(r.p("user_id") + "/" + p[0], plan);
            }
            o.add("plans", plans);
            return o;
        });
        s.routes.put("static/createcourier", r -> {
            JsonObject user = s.users.get(r.p("user_id"));
            JsonObject plan = s.lastPlans.get(r.p("user_id") + "/" + r.p("plan"));
            if (user == null || plan == null) return reply("false", "Search and choose a plan first");
            double amount = number(plan.get("amount").getAsString());
            if (r.p("payment_mode").equalsIgnoreCase("wallet")) {
                if (amount > number(user.get("wallet_balance").getAsString())) return reply("false", "Wallet balance is too low");
                Backend.addToWallet(s, user, -amount, "Courier " + plan.get("plan_name").getAsString());
            }
            JsonObject c = new JsonObject();
            String id = s.newId();
            with(c, "user_id", r.p("user_id"));
            with(c, "courier_id", id);
            with(c, "order_id", "QC" + id);
            with(c, "date_time", now());
            with(c, "courier_type", r.p("courier_type"));
            with(c, "status", "2");
            for (String part : new String[]{"domestic", "international", "imports"}) if (r.body.has(part)) c.add(part, r.body.get(part));
            c.add("sender_info", r.body.get("sender_details"));
            c.add("receiver_info", r.body.get("receiver_details"));
            c.add("gst_info", r.body.get("gst_details"));
            c.add("pickup_info", r.body.get("pickup_address"));
            c.add("customer_info", with(with(new JsonObject(), "name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString()), "phone", user.get("phone").getAsString()));
            c.add("agent_info", new JsonObject());
            c.add("order_info", new JsonObject());
            c.add("payment_info", with(with(new JsonObject(), "total_payment", money(amount)), "payment_mode", r.p("payment_mode")));
            c.add("plan_info", plan);
            s.couriers.put(id, c);
            JsonObject o = reply("true", "courier created");
            JsonArray list = new JsonArray();
            list.add(c);
            o.add("couriers", list);
            return o;
        });
        s.routes.put("static/courierlist", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.couriers.values()) {
                boolean pending = number(c.get("status").getAsString()) <= 6;
                if (c.get("user_id").getAsString().equals(r.p("user_id")) && pending == r.p("type").equals("1")) list.add(c);
            }
            JsonObject o = reply("true", "couriers");
            o.add("couriers", list);
            return o;
        });
        s.routes.put("static/cancelcourier", r -> {
            JsonObject c = s.couriers.get(r.p("courier_id"));
            if (c == null || !c.get("user_id").getAsString().equals(r.p("user_id")) || number(c.get("status").getAsString()) > 6)
                return reply("false", "This courier can't be cancelled");
            with(c, "status", "10");
            with(c, "cancel_reason", r.p("reason"));
            return reply("true", "courier cancelled");
        });
    }

    /** A city's zone (by the id of the app's city list or by name), else a pincode's. */
    static Object[] zone(String city, String pincode) {
        for (Object[] z : ZONES) if (!city.isEmpty() && (city.equals(z[6]) || ((String) z[1]).equalsIgnoreCase(city.trim()))) return z;
        for (Object[] z : ZONES) if (!pincode.isEmpty() && z[0].equals(pincode)) return z;
        return null;
    }

    static JsonObject address(Object[] z) {
        return with(with(with(with(new JsonObject(), "zipcode", z[0]), "city", z[1]), "state", z[2]), "country", z[3]);
    }
}
