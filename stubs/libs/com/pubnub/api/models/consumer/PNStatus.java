package com.pubnub.api.models.consumer;

/** Stand-in for PubNub's PNStatus: the in-process bus reports no status changes. */
public class PNStatus {
}
