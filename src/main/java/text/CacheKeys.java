package text;

/**
 * Keys of stored values: a prefix joined to a name (Kotlin's string plus: a null name reads "null").
 */
public final class CacheKeys {

    public static String build(String prefix, Object name) {
        return prefix + name;
    }
}
