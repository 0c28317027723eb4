package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/** Stand-in for the Firebase Realtime Database's DataSnapshot: a key and the JSON under it, mapped to a class by field name. */
public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        try {
            return new Gson().fromJson(value, type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new DatabaseException("can't map " + key + " to " + type.getName() + ": " + e.getMessage());
        }
    }
}
