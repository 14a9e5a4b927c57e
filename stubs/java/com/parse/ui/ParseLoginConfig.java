package com.parse.ui;

import java.util.Arrays;
import java.util.Collection;

/**
 * Stands in for the Parse login UI's configuration: the Facebook permissions asked when linking,
 * the ones the profile fields read after linking need.
 */
public class ParseLoginConfig {

    /**
     * Returns a fixed list, while ParseUI returns whatever permissions were configured.
     */
    public static Collection<String> getFacebookLoginPermissions() {
        return Arrays.asList("public_profile", "email", "user_birthday", "user_location");
    }
}
