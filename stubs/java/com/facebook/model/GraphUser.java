/*
 * Fewer getters than the SDK's GraphUser.
 */
package com.facebook.model;

/**
 * Stands in for the Facebook SDK's GraphUser (Facebook is not rebuilt): the profile fields the app
 * reads.
 */
public interface GraphUser extends GraphObject {

    String getId();

    String getName();

    // MM/dd/yyyy
    String getBirthday();

    GraphPlace getLocation();
}
