package model;

/**
 * A keyed value stamped with a time; clones are shallow copies.
 */
public class Entry implements Cloneable {
    public String key;
    public long timestamp;
    public Object value;

    public Entry(String key, long timestamp, Object value) {
        this.key = key;
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public Entry clone() {
        try {
            return (Entry) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
