/*
 * Holds a material entry: the shared name and checked flag plus six text values that start at "0".
 * The accessors named B3 and B5 through B9 read and write the fields property3 and property5
 * through property9 with the same digit. Every setter returns this, so calls can chain before
 * save.
 */
package com.ixleto.enjen.model;

import com.ixleto.enjen.preference.MyDB;

public  class Material extends CheckableItem {


    String property3 = "0";
    String property5 = "0";
    String property6 = "0";
    String property7 = "0";
    String property8 = "0";
    String property9 = "0";

    @Override
    public String getName() {
        return name;
    }

    /**
     * Narrows the return type so a chain can continue with the B setters.
     */
    @Override
    public Material setName(String name) {
        this.name = name;
        return this;
    }

    public String getB3() {
        return property3;
    }

    public Material setB3(String property3) {
        this.property3 = property3;
        return this;
    }

    public String getB5() {
        return property5;
    }

    public Material setB5(String property5) {
        this.property5 = property5;
        return this;
    }

    public String getB6() {
        return property6;
    }

    public Material setB6(String property6) {
        this.property6 = property6;
        return this;
    }

    public String getB7() {
        return property7;
    }

    public Material setB7(String property7) {
        this.property7 = property7;
        return this;
    }

    public String getB8() {
        return property8;
    }

    public Material setB8(String property8) {
        this.property8 = property8;
        return this;
    }

    public String getB9() {
        return property9;
    }

    public Material setB9(String property9) {
        this.property9 = property9;
        return this;
    }

    /**
     * Hands this instance to MyDB.saveMaterial, then returns it for chaining.
     */
    public Material save(){
        MyDB.saveMaterial(this);
        return this;
    }

}
