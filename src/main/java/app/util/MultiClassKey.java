package app.util;

import com.bumptech.glide.util.Util;

/**
 * A key made of up to three classes, used to look up
 * data in a data structure (eg, HashMap).
 */
public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Create a MultiClassKey.
     *
     * @param first  The first class to use in the key.
     * @param second The second class to use in the key.
     * @param third  The third class to use in the key, may be null.
     */
    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Empty constructor; the fields are set later.
     */
    public MultiClassKey() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This requires an exact class match, so a subclass instance never equals a MultiClassKey.
        if (o == null || MultiClassKey.class != o.getClass()) return false;

        MultiClassKey other = (MultiClassKey) o;

        // first and second must be non-null on this key, or this throws. third may be null on
        // either side.
        if (!first.equals(other.first)) return false;
        if (!second.equals(other.second)) return false;
        if (!Util.bothNullOrEqual(third, other.third)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // This hashes the same three fields that equals compares, and a null third adds 0.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MultiClassKey{");
        sb.append("first=").append(first);
        sb.append(", second=").append(second);
        sb.append('}');
        return sb.toString();
    }
}
