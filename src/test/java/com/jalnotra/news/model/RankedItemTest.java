package com.jalnotra.news.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankedItemTest {

    private static RankedItem item(String name, int rank) {
        RankedItem item = new RankedItem();
        item.setName(name);
        item.setRank(rank);
        return item;
    }

    @Test
    public void sortPutsLowerRanksFirst() {
        List<RankedItem> items = new ArrayList<>();
        items.add(item("c", 2));
        items.add(item("a", 0));
        items.add(item("b", 1));
        Collections.sort(items);
        assertEquals("a", items.get(0).getName());
        assertEquals("b", items.get(1).getName());
        assertEquals("c", items.get(2).getName());
    }
}
