/*
 * Only stores gender, birthday and test devices, and nothing here reads them, whereas the SDK
 * sends them with an ad request; build copies the device set.
 */
package com.google.android.gms.ads;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the ads SDK's AdRequest (ads are not rebuilt): it only keeps what its Builder
 * was given.
 */
public class AdRequest {

    // the test-device id of an emulator
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    final int gender;
    final Date birthday;
    final Set<String> testDevices;

    AdRequest(int gender, Date birthday, Set<String> testDevices) {
        this.gender = gender;
        this.birthday = birthday;
        this.testDevices = testDevices;
    }

    /**
     * Stands in for the ads SDK's AdRequest.Builder: keeps gender, birthday and test devices for
     * the request it builds.
     */
    public static class Builder {

        private int gender = 0;
        private Date birthday;
        private final Set<String> testDevices = new HashSet<String>();

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(gender, birthday, new HashSet<String>(testDevices));
        }
    }
}
