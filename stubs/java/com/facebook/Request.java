/*
 * Posts its answer to the main looper from the session's profile, with no Graph API call as in the
 * SDK; a closed or null session answers an authentication error.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * Stands in for the Facebook SDK's Request (Facebook is not rebuilt), for the "me" request only:
 * no network call, it answers from the profile of the session it is given, on the main thread.
 * Without an open session it answers an authentication error.
 */
public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session != null && session.isOpened()) {
                    ProfileUser user = new ProfileUser(session.profile);
                    callback.onCompleted(user, new Response(user, null));
                } else {
                    callback.onCompleted(null, new Response(null,
                            new FacebookRequestError(FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION)));
                }
            }
        });
    }
}
