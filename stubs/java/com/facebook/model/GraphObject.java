/*
 * Only getProperty, fewer methods than the SDK's.
 */
package com.facebook.model;

/**
 * Stands in for the Facebook SDK's GraphObject (Facebook is not rebuilt): a graph answer's fields.
 */
public interface GraphObject {

    Object getProperty(String propertyName);
}
