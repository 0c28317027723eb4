package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database: one in-process JSON tree. Writes store at a path;
 * listeners on that path, above or below it, hear what changed on the main looper.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    private static class Registration {
        final String path;
        final Object listener;
        JsonElement last;

        Registration(String path, Object listener, JsonElement last) {
            this.path = path;
            this.listener = listener;
            this.last = last;
        }
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
        }
        return node == null ? null : node.deepCopy();
    }

    synchronized void write(String path, JsonElement value) {
        String[] keys = path.split("/");
        JsonObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = node.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                if (value == null) return;
                next = new JsonObject();
                node.add(keys[i], next);
            }
            node = next.getAsJsonObject();
        }
        // Removing a node leaves its emptied parents in place, and empty objects or arrays are
        // stored as given; Firebase keeps no empty node.
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.add(keys[keys.length - 1], value);
        for (Registration r : new ArrayList<>(registrations)) {
            JsonElement now = read(r.path);
            JsonElement before = r.last;
            if (now == null ? before == null : now.equals(before)) continue;
            r.last = now;
            dispatch(r, before, now);
        }
    }

    synchronized void register(String path, Object listener) {
        Registration r = new Registration(path, listener, read(path));
        registrations.add(r);
        dispatch(r, null, r.last);
    }

    synchronized void unregister(String path, Object listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    private void dispatch(Registration r, JsonElement before, JsonElement now) {
        String key = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (r.listener instanceof ValueEventListener) {
            post(r, () -> ((ValueEventListener) r.listener).onDataChange(new DataSnapshot(key, now)));
            return;
        }
        ChildEventListener listener = (ChildEventListener) r.listener;
        JsonObject old = before != null && before.isJsonObject() ? before.getAsJsonObject() : new JsonObject();
        JsonObject cur = now != null && now.isJsonObject() ? now.getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : cur.entrySet()) {
            DataSnapshot child = new DataSnapshot(e.getKey(), e.getValue());
            // previousChildName is always null here; Firebase passes the preceding sibling's key.
            if (!old.has(e.getKey())) post(r, () -> listener.onChildAdded(child, null));
            else if (!old.get(e.getKey()).equals(e.getValue())) post(r, () -> listener.onChildChanged(child, null));
        }
        for (Map.Entry<String, JsonElement> e : old.entrySet()) {
            if (!cur.has(e.getKey())) post(r, () -> listener.onChildRemoved(new DataSnapshot(e.getKey(), e.getValue())));
        }
    }

    private void post(Registration r, Runnable call) {
        main.post(() -> {
            if (registrations.contains(r)) call.run();
        });
    }
}
