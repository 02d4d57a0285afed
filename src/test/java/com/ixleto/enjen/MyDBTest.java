/*
 * Saves designs and materials through the models' own save calls, then reads them back through the
 * static MyDB lookups. One test covers the list order, the exact-name existence check and
 * deletion; the other covers a save under a name already in use.
 */
package com.ixleto.enjen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixleto.enjen.model.Material;
import com.ixleto.enjen.model.MoundInABox;
import com.ixleto.enjen.preference.MyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How saved designs are keyed, sorted, overwritten and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDBTest {

    /**
     * Reduces stored items to their names, in list order, so a whole list can be compared in one
     * assertion.
     */
    private static List<String> names(List<? extends com.ixleto.enjen.model.CheckableItem> items) {
        List<String> names = new ArrayList<>();
        for (com.ixleto.enjen.model.CheckableItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void namesSortIgnoringCaseButStayDistinct() {
        // Each model saves itself under its name; the three names differ only in case or letter.
        new MoundInABox().setName("b").save();
        new MoundInABox().setName("A").save();
        new MoundInABox().setName("a").save();
        // The list is ordered ignoring case, yet "A" and "a" remain two separate entries.
        assertEquals(List.of("A", "a", "b"), names(MyDB.getMoundInABoxList()));
        // The existence check matches case exactly, so "B" is not found even though "b" is stored.
        assertFalse(MyDB.checkMoundInABoxExist("B"));

        // Deleting by name removes only the exact match; "a" survives the deletion of "A".
        MyDB.deleteMoundInABox("A");
        assertEquals(List.of("a", "b"), names(MyDB.getMoundInABoxList()));
    }

    @Test
    public void savingUnderAStoredNameReplacesItsValues() {
        new Material().setName("Lot").setB3("1").setB9("2").save();
        // The second save reuses the name "Lot", so it replaces the stored B3 and B9 values
        // instead of adding a row.
        new Material().setName("Lot").setB3("3").setB9("4").save();
        List<Material> stored = MyDB.getMaterialList();
        assertEquals(1, stored.size());
        assertEquals("3", stored.get(0).getB3());
        assertEquals("4", stored.get(0).getB9());
    }
}
