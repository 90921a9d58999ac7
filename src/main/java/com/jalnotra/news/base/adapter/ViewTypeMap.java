/*
 * Caches, per layout id, the adapter position whose item creates holders; BaseRecyclerAdapter
 * fills it lazily and clears it whenever item order changes.
 */
package com.jalnotra.news.base.adapter;

import java.util.HashMap;
import java.util.Map;

// Maps a view type (layout id) to the first adapter position that uses it
public class ViewTypeMap {

    public static int NO_INDEX = -1;
    private Map<Integer, Integer> typeIndexMap = new HashMap<>();

    public int getIndex(int type) {
        // A missing key and a null value both give NO_INDEX.
        return typeIndexMap.containsKey(type) && typeIndexMap.get(type) != null ? typeIndexMap.get(type) : NO_INDEX;
    }

    public void putIndex(int layoutId, int position) {
        typeIndexMap.put(layoutId, position);
    }

    public void clear() {
        typeIndexMap.clear();
    }

}
