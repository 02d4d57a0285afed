/*
 * Base item holding a name and a checked flag; setters return this so calls chain, and subclasses
 * in this package read both fields directly.
 */
package com.ixleto.enjen.model;

public class CheckableItem {
    boolean isChecked = false;
    String name = "";
    public String getName() {
        return name;
    }
    public CheckableItem setName(String name) {
        this.name = name;
        return this;
    }
    public boolean isChecked() {
        return isChecked;
    }
    public CheckableItem setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

}
