package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the push service's instance id, which is not served here: it gives this install
 * one token, made when first asked.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
