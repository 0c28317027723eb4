package com.pubnub.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the PubNub client: an in-process channel bus in place of PubNub's network.
 * {@link #publishToChannel} is how the server stand-in publishes; every live client subscribed to
 * that channel hears the message on the main looper.
 */
public class PubNub {
    private static final List<PubNub> CLIENTS = new CopyOnWriteArrayList<>();
    private final Set<String> channels = new HashSet<>();
    private final List<SubscribeCallback> listeners = new CopyOnWriteArrayList<>();

    public PubNub(PNConfiguration configuration) {
        CLIENTS.add(this);
    }

    public static void publishToChannel(String channel, JsonElement message) {
        Handler main = new Handler(Looper.getMainLooper());
        for (PubNub client : CLIENTS) {
            if (!client.channels.contains(channel)) continue;
            for (SubscribeCallback listener : client.listeners) {
                // Delivered on the main looper; the PubNub SDK calls listeners on its own worker
                // threads.
                main.post(() -> listener.message(client, new PNMessageResult(channel, message)));
            }
        }
    }

    public Subscribe subscribe() {
        return new Subscribe();
    }

    public class Subscribe {
        private final List<String> wanted = new ArrayList<>();

        public Subscribe channels(List<String> names) {
            wanted.addAll(names);
            return this;
        }

        public void execute() {
            // No status callback follows; the real client reports the connection through status().
            channels.addAll(wanted);
        }
    }

    public void addListener(SubscribeCallback listener) {
        listeners.add(listener);
    }

    public void unsubscribeAll() {
        channels.clear();
    }

    public void destroy() {
        listeners.clear();
        CLIENTS.remove(this);
    }
}
