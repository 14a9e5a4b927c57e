/*
 * Counts as open whenever it has a profile map, unlike the SDK's state-tracked Session.
 */
package com.facebook;

import java.util.Map;

/**
 * Stands in for the Facebook SDK's Session (Facebook is not rebuilt): the session that the
 * stand-in com.parse.ParseFacebookUtils opens when it links a user, holding the profile that the
 * "me" request answers from.
 */
public class Session {

    final Map<String, String> profile;

    public Session(Map<String, String> profile) {
        this.profile = profile;
    }

    public boolean isOpened() {
        return profile != null;
    }
}
