package com.facebook;

/** Stand-in for the Facebook SDK's AccessToken: the stand-in login never grants one. */
public class AccessToken {
}
