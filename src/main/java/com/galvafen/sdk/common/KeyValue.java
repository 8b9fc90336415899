/*
 * Pairs a string key with any value in final fields. equals and hashCode look only at the key, so
 * new KeyValue("a", 1) equals new KeyValue("a", 2), and a hash set keeps just one of them.
 */
package com.galvafen.sdk.common;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns null for a null value instead of the text "null".
     */
    public String getValueString() {
        return value == null ? null : value.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyValue keyValue = (KeyValue) o;

        return key != null ? key.equals(keyValue.key) : keyValue.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "KeyValue{" +
                "key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
