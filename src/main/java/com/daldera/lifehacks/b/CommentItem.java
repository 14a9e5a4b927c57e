package com.daldera.lifehacks.b;

import android.text.format.DateUtils;

import com.parse.hn;
import com.parse.iu;

import java.util.Date;

public class CommentItem {

    private iu card;
    private String content;
    private String userId;
    private String userName;
    private hn picture;
    private Date date;

    /**
     * The comment must hold a "user" value, since both the name and the picture are read through
     * it.
     */
    public CommentItem(iu comment) {
        card = comment;
        content = comment.h("content");
        date = card.q();
        userId = comment.h("userId");
        userName = comment.p("user").h("name");
        picture = comment.p("user").q("picture");
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public hn getPicture() {
        return picture;
    }

    /**
     * Only an exact millisecond match gives "Just now"; otherwise DateUtils formats the span with
     * a one-second minimum resolution, e.g. 90 seconds ago gives "1 minute ago".
     */
    public String getTimeAgo() {
        Date today = new Date();
        long timeNow = today.getTime();
        return date.getTime() == timeNow ?
                "Just now" :
                DateUtils.getRelativeTimeSpanString(
                        date.getTime(),
                        timeNow,
                        1000L).toString();
    }
}
