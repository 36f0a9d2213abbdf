package app.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One log call. level is an android.util.Log priority; the time is taken when the record is made.
 */
public class LogRecord {
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US));

    public final long time = System.currentTimeMillis();
    public String source;
    public int level;
    public int category;
    public String threadName;
    public Throwable throwable;
    public List<String> mergedTags;
    public String message;

    @Override
    public String toString() {
        return DATE_FORMAT.get().format(new Date(time)) + " [" + threadName + "] " + category + " " + mergedTags + ": " + message;
    }
}
