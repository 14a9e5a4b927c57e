package com.google.android.gms.ads;

import java.util.Date;
import java.util.Set;

/**
 * Stands in for the ads SDK's AdRequest under its short name (ads are not rebuilt).
 */
public class b_2 extends AdRequest {

    // the test-device id of an emulator
    public static final String a = "emulator";

    b_2(int gender, Date birthday, Set<String> testDevices) {
        super(gender, birthday, testDevices);
    }
}
