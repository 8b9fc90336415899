/*
 * Adds map-style checks to a raw SparseArray; containsValue uses indexOfValue, which compares by
 * reference, so an equal but distinct String is not found.
 */
package com.galvafen.sdk.utils;

import android.util.SparseArray;

public class GalvaFenSparseArray extends SparseArray {

    public boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(String value) {
        return indexOfValue(value) >= 0;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public void put(int key, Object value)
    {
        super.put(key, value);
    }
}
