/*
 * Persists four named collections (InGround, Mound, MoundInABox and Material records) in the store
 * returned by MyApp.getDB(), each wrapped in a small holder object under its own string key. Every
 * operation is a read-modify-write: a getter loads the holder, falls back to an empty one, sorts
 * the list by name ignoring case and returns it; the save, delete and clear methods then write a
 * whole holder back under the same key. The record name is the identity: lookups compare names
 * exactly with TextUtils.equals, so "Site" and "site" are separate entries that merely sort next
 * to each other. Nothing is cached between calls.
 */
package com.ixleto.enjen.preference;

import android.text.TextUtils;

import com.ixleto.enjen.MyApp;
import com.ixleto.enjen.model.InGround;
import com.ixleto.enjen.model.Material;
import com.ixleto.enjen.model.Mound;
import com.ixleto.enjen.model.MoundInABox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MyDB {
    /**
     * Holder read and written as a whole under the "trench" key; its list is what getInGroundList
     * returns and callers mutate. The no-arg form yields an empty list, used when nothing is
     * stored and by clearInGroundList.
     */
    private static class InGroundDB {
        List<InGround> list = new ArrayList<>();

        InGroundDB(List<InGround> list) {
            this.list = list;
        }

        InGroundDB() {
        }
    }

    public static List<InGround> getInGroundList() {
        // A null result means nothing has been stored yet under this key; an empty holder then
        // stands in so callers get an empty list rather than null.
        InGroundDB temp = MyApp.getDB().getObject("trench", InGroundDB.class);
        if (temp == null) {
            temp = new InGroundDB();
        }
        // Sorting happens in place on every read, so appended entries need no insertion order:
        // stored ["b", "A", "c"] comes back as ["A", "b", "c"]. Names must be non-null here, since
        // compareToIgnoreCase is called on them.
        Collections.sort(temp.list, new Comparator<InGround>() {
            @Override
            public int compare(InGround o1, InGround o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        return temp.list;
    }

    /**
     * Upsert by exact name: the first stored entry whose name matches takes the incoming values
     * through its setters and the list is saved; otherwise the incoming object itself is appended.
     * Updating in place keeps any stored field that the setter chain does not copy.
     */
    public static void saveInGround(InGround inGround) {
        List<InGround> list = getInGroundList();
        for (InGround i : list) {
            if (TextUtils.equals(i.getName(), inGround.getName())) {
                i.setAmountOfEljenGSFModulesUsed(inGround.getAmountOfEljenGSFModulesUsed())
                        .setApplicationRate(inGround.getApplicationRate())
                        .setDdfPerBedroom(inGround.getDdfPerBedroom())
                        .setNumberOfTrenchRows(inGround.getNumberOfTrenchRows())
                        .setTotalNumberOfBedrooms(inGround.getTotalNumberOfBedrooms())
                        .setUnitUsed(inGround.getUnitUsed())
                        .setNumberOfLaterals(inGround.getNumberOfLaterals())
                        .setUnitInstallWidth(inGround.getUnitInstallWidth());
                // Returning right after the first match means only that entry is updated, even if
                // others share the name.
                saveInGroundList(list);
                return;
            }
        }
        // No match, so append at the end; the next read re-sorts it into place.
        list.add(inGround);
        saveInGroundList(list);
    }

    /**
     * Replaces the whole stored list with the given one, so passing a partial list drops
     * everything not in it.
     */
    public static void saveInGroundList(List<InGround> list) {
        MyApp.getDB().putObject("trench", new InGroundDB(list));
    }

    /**
     * Loads and scans the full list on each call; a null name matches only an entry whose name is
     * also null, as TextUtils.equals treats two nulls as equal.
     */
    public static boolean checkInGroundExist(String name) {
        List<InGround> list = getInGroundList();
        for (InGround i : list) {
            if (TextUtils.equals(i.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every entry with the given name, not just the first, through the iterator so the
     * list can shrink mid-loop; the list is saved even when nothing matched.
     */
    public static void deleteInGround(String name) {
        List<InGround> list = getInGroundList();
        Iterator<InGround> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getName(), name)) {
                iterator.remove();
            }
        }
        saveInGroundList(list);
    }

    /**
     * Writes an empty holder instead of removing the key, so later reads find an empty list.
     */
    public static void clearInGroundList() {
        MyApp.getDB().putObject("trench", new InGroundDB());
    }

    /**
     * Same holder shape as InGroundDB, stored under the "mound" key.
     */
    private static class MoundDB {
        List<Mound> list = new ArrayList<>();

        MoundDB(List<Mound> list) {
            this.list = list;
        }

        MoundDB() {
        }
    }

    public static List<Mound> getMoundList() {
        MoundDB temp = MyApp.getDB().getObject("mound", MoundDB.class);
        if (temp == null) {
            temp = new MoundDB();
        }
        Collections.sort(temp.list, new Comparator<Mound>() {
            @Override
            public int compare(Mound o1, Mound o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        return temp.list;
    }

    /**
     * Same upsert as saveInGround; the setter chain copies bedroom, slope, module, row, height and
     * unit values onto the stored entry.
     */
    public static void saveMound(Mound mound) {
        List<Mound> list = getMoundList();
        for (Mound i : list) {
            if (TextUtils.equals(i.getName(), mound.getName())) {
                i.setTotalNumberOfBedrooms(mound.getTotalNumberOfBedrooms())
                        .setDdfPerBedroom(mound.getDdfPerBedroom())
                        .setSoilApplicationRate(mound.getSoilApplicationRate())
                        .setSandSlope(mound.getSandSlope())
                        .setBermSlope(mound.getBermSlope())
                        .setSystemAreaSlope(mound.getSystemAreaSlope())
                        .setAmountOfEljenGsfModulesUsed(mound.getAmountOfEljenGsfModulesUsed())
                        .setNumberOfRows(mound.getNumberOfRows())
                        .setMoundHeightOverEdgeOfDistributionCell(mound.getMoundHeightOverEdgeOfDistributionCell())
                        .setMoundHeightOverCenterOfDistributionCell(mound.getMoundHeightOverCenterOfDistributionCell())
                        .setUnitUsed(mound.getUnitUsed())
                        .setUnitInstallWidth(mound.getUnitInstallWidth());
                saveMoundList(list);
                return;
            }
        }
        list.add(mound);
        saveMoundList(list);
    }

    public static void saveMoundList(List<Mound> list) {
        MyApp.getDB().putObject("mound", new MoundDB(list));
    }

    public static boolean checkMoundExist(String name) {
        List<Mound> list = getMoundList();
        for (Mound i : list) {
            if (TextUtils.equals(i.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    public static void deleteMound(String name) {
        List<Mound> list = getMoundList();
        Iterator<Mound> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getName(), name)) {
                iterator.remove();
            }
        }
        saveMoundList(list);
    }

    public static void clearMoundList() {
        MyApp.getDB().putObject("mound", new MoundDB());
    }

    /**
     * Holder for MoundInABox records under the "mound_in_a_box" key.
     */
    private static class MoundInABoxDB {
        List<MoundInABox> list = new ArrayList<>();

        MoundInABoxDB(List<MoundInABox> list) {
            this.list = list;
        }

        MoundInABoxDB() {
        }
    }

    public static List<MoundInABox> getMoundInABoxList() {
        MoundInABoxDB temp = MyApp.getDB().getObject("mound_in_a_box", MoundInABoxDB.class);
        if (temp == null) {
            temp = new MoundInABoxDB();
        }
        Collections.sort(temp.list, new Comparator<MoundInABox>() {
            @Override
            public int compare(MoundInABox o1, MoundInABox o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        return temp.list;
    }

    public static void saveMoundInABox(MoundInABox moundInABox) {
        List<MoundInABox> list = getMoundInABoxList();
        for (MoundInABox i : list) {
            if (TextUtils.equals(i.getName(), moundInABox.getName())) {
                // Unlike the other save methods, the stored entry takes the new values through
                // MoundInABox.copy rather than an explicit setter chain, so which fields carry
                // over is decided there.
                i.copy(moundInABox);
                saveMoundInABoxList(list);
                return;
            }
        }
        list.add(moundInABox);
        saveMoundInABoxList(list);
    }

    public static void saveMoundInABoxList(List<MoundInABox> list) {
        MyApp.getDB().putObject("mound_in_a_box", new MoundInABoxDB(list));
    }

    public static boolean checkMoundInABoxExist(String name) {
        List<MoundInABox> list = getMoundInABoxList();
        for (MoundInABox i : list) {
            if (TextUtils.equals(i.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches are collected first and removed in a second loop, because removing from list inside
     * its own for-each would throw ConcurrentModificationException.
     */
    public static void deleteMoundInABox(String name) {
        List<MoundInABox> list = getMoundInABoxList();
        List<MoundInABox> list2 = new ArrayList<>();
        for (MoundInABox i : list) {
            if (TextUtils.equals(i.getName(), name)) {
                list2.add(i);
            }
        }
        for (MoundInABox i : list2) {
            list.remove(i);
        }
        saveMoundInABoxList(list);
    }

    public static void clearMoundInABoxList() {
        MyApp.getDB().putObject("mound_in_a_box", new MoundInABoxDB());
    }

    /**
     * Holder for Material records under the "material" key.
     */
    private static class MaterialDB {
        List<Material> list = new ArrayList<>();

        MaterialDB(List<Material> list) {
            this.list = list;
        }

        MaterialDB() {
        }
    }

    public static List<Material> getMaterialList() {
        MaterialDB temp = MyApp.getDB().getObject("material", MaterialDB.class);
        if (temp == null) {
            temp = new MaterialDB();
        }
        Collections.sort(temp.list, new Comparator<Material>() {
            @Override
            public int compare(Material o1, Material o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        return temp.list;
    }

    public static void saveMaterial(Material material) {
        List<Material> list = getMaterialList();
        for (Material i : list) {
            if (TextUtils.equals(i.getName(), material.getName())) {
                // Only the six values set through setB3 and setB5 to setB9 are copied; any other
                // field on the stored material keeps its old value.
                i.setB3(material.getB3())
                        .setB5(material.getB5())
                        .setB6(material.getB6())
                        .setB7(material.getB7())
                        .setB8(material.getB8())
                        .setB9(material.getB9());
                saveMaterialList(list);
                return;
            }
        }
        list.add(material);
        saveMaterialList(list);
    }

    public static void saveMaterialList(List<Material> list) {
        MyApp.getDB().putObject("material", new MaterialDB(list));
    }

    public static boolean checkMaterialExist(String name) {
        List<Material> list = getMaterialList();
        for (Material i : list) {
            if (TextUtils.equals(i.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    public static void deleteMaterial(String name) {
        List<Material> list = getMaterialList();
        Iterator<Material> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getName(), name)) {
                iterator.remove();
            }
        }
        saveMaterialList(list);
    }

    public static void clearMaterialList() {
        MyApp.getDB().putObject("material", new MaterialDB());
    }
}
