package app.cache;

public interface CacheKey {
    java.nio.charset.Charset CHARSET = java.nio.charset.StandardCharsets.UTF_8;

    void updateDigest(java.security.MessageDigest digest);
}
