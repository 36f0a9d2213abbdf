/*
 * Base logger that fills {} placeholders from the arguments in order, stamps each message with
 * this logger's tags, level, category and calling thread, and hands the record to LogDispatcher.
 * Nothing is built or dispatched while LogDispatcher reports logging as disabled.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractLogger implements Logger {

    static {
        new ConcurrentHashMap<>();
    }

    public final List<String> tags = new ArrayList<String>();

    /**
     * Each instance starts with one tag built from its identity hash, such as logger@12345, which
     * stays first in every merged list.
     */
    public AbstractLogger() {
        tags.add("logger@" + hashCode());
    }

    /**
     * With no extra tags, this returns the instance's own list, so the caller shares it. Otherwise
     * it returns a new list with this logger's tags first, followed by the extra ones.
     */
    public List<String> mergeTags(List<String> newTags) {
        if (newTags != null && newTags.size() > 0) {
            List<String> mergedTags = new ArrayList<String>();
            mergedTags.addAll(tags);
            mergedTags.addAll(newTags);
            return mergedTags;
        } else {
            return tags;
        }
    }

    public void log(int level, int category, List<String> addTags, Throwable throwable, String msg, Object... args) {
        if (LogDispatcher.isDisabled()) {
            return;
        }
        LogRecord logRecord = new LogRecord();
        logRecord.source = null;
        logRecord.level = level;
        logRecord.category = category;
        logRecord.threadName = Thread.currentThread().getName();
        logRecord.throwable = throwable;
        logRecord.mergedTags = mergeTags(addTags);
        logRecord.message = format(msg, args);
        LogDispatcher.dispatch(logRecord);
    }

    /**
     * Each {} takes the next argument, a null argument becomes empty text, and a {} left without
     * an argument is dropped. For example, "a{}b{}c" with the single argument 1 gives "a1bc". Any
     * failure returns the raw message.
     */
    public String format(String msg, Object... args) {
        String formatted = msg;
        try {
            StringBuilder sb = new StringBuilder();
            if (args != null && args.length != 0 && msg.contains("{}")) {
                int length = msg.length();
                int argIndex = 0;
                int i = 0, c, nextC;
                while (i < length) {
                    c = msg.charAt(i);
                    nextC = (i < length - 1) ? msg.charAt(i + 1) : ' ';
                    if (c == '{' && nextC == '}') {
                        if (argIndex < args.length) {
                            Object arg = args[argIndex++];
                            sb.append(arg != null ? arg.toString() : "");
                        }
                        i++; // Скипаем '}'
                    } else {
                        sb.append((char) c);
                    }
                    i++;
                }
            } else {
                sb.append(msg);
            }
            formatted = sb.toString();
        } catch (Throwable ignored) {

        }
        return formatted;
    }


}
