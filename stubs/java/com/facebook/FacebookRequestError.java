/*
 * Only two of the SDK's error categories exist here.
 */
package com.facebook;

/**
 * Stands in for the Facebook SDK's FacebookRequestError (Facebook is not rebuilt).
 */
public class FacebookRequestError {

    public enum Category {
        AUTHENTICATION_RETRY,
        AUTHENTICATION_REOPEN_SESSION
    }

    private final Category category;

    FacebookRequestError(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
