/*
 * Sorts three history entries with PbHistoryComparator and checks that larger timestamps come
 * first and that equal timestamps compare as 0.
 */
package com.syratec.profitbandit.sellonamazon.comparators;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PbHistoryComparatorTest {

    /**
     * Gives each entry its barcode for the first two constructor arguments and sets only the
     * timestamp, so the barcode tells the entries apart after sorting.
     */
    private static PbHistory at(String barcode, long timestamp) {
        PbHistory history = new PbHistory(barcode, barcode, "title " + barcode, "", "");
        history.setTimestamp(timestamp);
        return history;
    }

    @Test
    public void historySortsNewestFirst() {
        List<PbHistory> list = new ArrayList<>(Arrays.asList(at("old", 1000L), at("new", 3000L), at("mid", 2000L)));
        Collections.sort(list, new PbHistoryComparator());
        assertEquals("new", list.get(0).getBarcode());
        assertEquals("mid", list.get(1).getBarcode());
        assertEquals("old", list.get(2).getBarcode());
        // a and b share timestamp 5 but differ in barcode, and must still compare as 0.
        assertEquals(0, new PbHistoryComparator().compare(at("a", 5L), at("b", 5L)));
    }
}
