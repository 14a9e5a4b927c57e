/*
 * Carries only the graph object and the error, less than the SDK's Response.
 */
package com.facebook;

import com.facebook.model.GraphObject;

/**
 * Stands in for the Facebook SDK's Response (Facebook is not rebuilt): the answer's fields, or its
 * error.
 */
public class Response {

    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(GraphObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
