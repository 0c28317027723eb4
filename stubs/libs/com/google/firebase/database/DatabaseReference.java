package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.util.Map;

/** Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the in-process tree. */
public class DatabaseReference {
    private static final Gson GSON = new Gson();
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String relative) {
        // Keys with '.', '#', '$', '[' or ']' pass here; Firebase rejects them.
        String joined = (path + "/" + relative).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new DatabaseReference(database, joined);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value == null ? null : GSON.toJsonTree(value));
        return Task.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> children) {
        // Writes and notifies each path separately; Firebase applies updateChildren atomically.
        for (Map.Entry<String, Object> e : children.entrySet()) child(e.getKey()).setValue(e.getValue());
        return Task.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(path, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(path, listener);
    }
}
