package app.logging;

import java.util.List;

/**
 * A logger: each call becomes one {@link LogRecord} handed to {@link LogDispatcher}.
 */
public interface Logger {
    void log(int level, int category, List<String> addTags, Throwable throwable, String msg, Object... args);
}
