package android.support.v4.app;

/**
 * Replaces the short-named NotificationCompat.BigTextStyle: hands on to the real style.
 */
public class bi {

    final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

    // bigText
    public bi a(String text) {
        style.bigText(text);
        return this;
    }
}
