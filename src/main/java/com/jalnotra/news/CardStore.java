package com.jalnotra.news;

import com.jalnotra.news.model.NamedStamp;

import java.util.ArrayList;
import java.util.List;

/**
 * A single static list shared by all callers for the whole process; getCards returns this live
 * list, not a copy.
 */
public class CardStore {
    private static List<NamedStamp> cards = new ArrayList<>();

    public static List<NamedStamp> getCards() {
        return cards;
    }

    public static void addCard(NamedStamp card) {
        // Adding a card that is already present (by equals) moves it to the end, so addCard never
        // creates duplicates.
        if (cards.contains(card)) {
            cards.remove(card);
        }

        cards.add(card);
    }

    public static void clearCards() {
        cards.clear();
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
