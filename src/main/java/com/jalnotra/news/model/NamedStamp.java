/*
 * Serializable search-history entry whose identity is its name alone. Sets and list lookups
 * therefore treat two searches for the same text as one entry, whatever their timestamps.
 */
package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * A search history entry. Entries with the same name are equal, whatever their time.
 */
public class NamedStamp implements Serializable {

    private String name;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NamedStamp)) return false;
        String other = ((NamedStamp) o).name;
        // Two entries with null names are equal. A null name and a non-null name are not.
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes only the name, to match equals. A null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }
}
