/*
 * Only the name is kept.
 */
package com.facebook.model;

/**
 * Stands in for the Facebook SDK's GraphPlace (Facebook is not rebuilt): a user's location.
 */
public interface GraphPlace {

    String getName();
}
