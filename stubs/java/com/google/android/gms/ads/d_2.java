package com.google.android.gms.ads;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the ads SDK's AdRequest.Builder (ads are not rebuilt): keeps gender, birthday and
 * test devices for the request it builds.
 */
public class d_2 {

    private int gender = 0;
    private Date birthday;
    private final Set<String> testDevices = new HashSet<String>();

    // setGender
    public d_2 a(int gender) {
        this.gender = gender;
        return this;
    }

    // setBirthday
    public d_2 a(Date birthday) {
        this.birthday = birthday;
        return this;
    }

    // addTestDevice
    public d_2 b(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    // build
    public b_2 a() {
        return new b_2(gender, birthday, new HashSet<String>(testDevices));
    }
}
