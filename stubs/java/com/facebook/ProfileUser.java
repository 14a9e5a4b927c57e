/*
 * A GraphUser backed by a plain string map; its location carries only a name.
 */
package com.facebook;

import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.util.Map;

/**
 * Part of the Facebook stand-in (Facebook is not rebuilt): a GraphUser read from a session's
 * profile, whose keys are the graph field names (id, name, email, gender, birthday, location).
 */
class ProfileUser implements GraphUser {

    private final Map<String, String> profile;

    ProfileUser(Map<String, String> profile) {
        this.profile = profile;
    }

    @Override
    public Object getProperty(String propertyName) {
        return profile.get(propertyName);
    }

    @Override
    public String getId() {
        return profile.get("id");
    }

    @Override
    public String getName() {
        return profile.get("name");
    }

    @Override
    public String getBirthday() {
        return profile.get("birthday");
    }

    @Override
    public GraphPlace getLocation() {
        final String location = profile.get("location");
        if (location == null) {
            return null;
        }
        return new GraphPlace() {
            @Override
            public String getName() {
                return location;
            }
        };
    }
}
