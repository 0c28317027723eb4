package com.pubnub.api.models.consumer.pubsub;

import com.google.gson.JsonElement;

/** Stand-in for PubNub's PNMessageResult: a message and the channel it came on. */
public class PNMessageResult {
    private final String channel;
    private final JsonElement message;

    public PNMessageResult(String channel, JsonElement message) {
        this.channel = channel;
        this.message = message;
    }

    public JsonElement getMessage() {
        return message;
    }
}
