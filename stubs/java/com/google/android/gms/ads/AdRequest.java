package com.google.android.gms.ads;

import java.util.Date;
import java.util.Set;

/**
 * Stands in for the ads SDK's AdRequest (ads are not rebuilt): it only keeps what the builder d_2
 * was given.
 */
public class AdRequest {

    final int gender;
    final Date birthday;
    final Set<String> testDevices;

    AdRequest(int gender, Date birthday, Set<String> testDevices) {
        this.gender = gender;
        this.birthday = birthday;
        this.testDevices = testDevices;
    }
}
