/*
 * Copies a comment object's text, author name, author picture and creation time for display, and
 * computes a relative age on each call.
 */
package com.daldera.lifehacks.b;

import android.text.format.DateUtils;

import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.Date;

public class CommentItem {

    private ParseObject card;
    private String content;
    private String userId;
    private String userName;
    private ParseFile picture;
    private Date date;

    public CommentItem(ParseObject comment) {
        card = comment;
        content = comment.getString("content");
        date = card.getCreatedAt();
        userId = comment.getString("userId");
        // The name and picture come from the object stored under "user", so that object's data
        // must already be present on the comment.
        userName = comment.getParseObject("user").getString("name");
        picture = comment.getParseObject("user").getParseFile("picture");
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public ParseFile getPicture() {
        return picture;
    }

    public String getTimeAgo() {
        Date today = new Date();
        long timeNow = today.getTime();
        // Exactly equal milliseconds give "Just now". Otherwise the 1000 ms resolution keeps the
        // span no finer than seconds, so a comment made 45 000 ms ago is reported in seconds.
        return date.getTime() == timeNow ?
                "Just now" :
                DateUtils.getRelativeTimeSpanString(
                        date.getTime(),
                        timeNow,
                        1000L).toString();
    }
}
