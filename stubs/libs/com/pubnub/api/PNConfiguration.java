package com.pubnub.api;

/** Stand-in for PubNub's PNConfiguration: the keys are kept; the in-process bus needs none. */
public class PNConfiguration {
    private String publishKey;
    private String subscribeKey;
    private boolean secure;

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }

    public void setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }
}
