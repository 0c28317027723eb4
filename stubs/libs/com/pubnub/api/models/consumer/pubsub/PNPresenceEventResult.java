package com.pubnub.api.models.consumer.pubsub;

/** Stand-in for PubNub's PNPresenceEventResult: the in-process bus sends no presence events. */
public class PNPresenceEventResult {
}
