package com.jalnotra.news;

import com.jalnotra.news.model.NamedStamp;

import java.util.ArrayList;
import java.util.List;

/**
 * A single static list shared by all callers for the whole process; getEntries returns this live
 * list, not a copy.
 */
public class CardStore {
    private static List<NamedStamp> entries = new ArrayList<>();

    public static List<NamedStamp> getEntries() {
        return entries;
    }

    public static void addEntry(NamedStamp entry) {
        // Adding an entry that is already present (by equals) moves it to the end, so addEntry never
        // creates duplicates.
        if (entries.contains(entry)) {
            entries.remove(entry);
        }

        entries.add(entry);
    }

    public static void clear() {
        entries.clear();
    }

    public static List<String> getDemoLabels() {
        List<String> labels = new ArrayList<>();
        labels.add("1");
        labels.add("33333");
        labels.add("大是大非爱妃");
        labels.add("1");
        labels.add("发放");
        labels.add("aggregate而");
        labels.add("大是大非爱妃");
        labels.add("23");
        labels.add("14423423发放");
        labels.add("afakj jdaodo ");
        return labels;
    }
}
