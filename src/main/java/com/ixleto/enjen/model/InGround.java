/*
 * Holds one in-ground entry's inputs as a chainable bean built on the shared name and checked
 * flag. Its numeric inputs are kept as strings that start at "0" and are stored as given, with no
 * parsing or checks, while the two unit fields are ints. Setters return the same instance, so a
 * caller can fill it and end with save(), which hands the instance to MyDB.
 */
package com.ixleto.enjen.model;

import com.ixleto.enjen.preference.MyDB;

public class InGround extends CheckableItem {

    /**
     * These fields are kept as text, so whatever the caller supplies is stored unchanged and any
     * parsing is left to the code that reads it.
     */
    String numberOfLaterals = "0";
    String totalNumberOfBedrooms = "0";
    String ddfPerBedroom = "0";
    String applicationRate = "0";
    String amountOfEljenGSFModulesUsed = "0";
    String numberOfTrenchRows = "0";
    /**
     * The two unit fields start at 1 and 2, and their setters accept any int without range checks.
     */
    int unitUsed = 1;
    int unitInstallWidth = 2;


    @Override
    public String getName() {
        return name;
    }

    /**
     * Overridden only to narrow the return type, so a chain that calls setName can go on to the
     * InGround setters.
     */
    @Override
    public InGround setName(String name) {
        this.name = name;
        return this;
    }

    public String getNumberOfLaterals() {
        return numberOfLaterals;
    }

    public InGround setNumberOfLaterals(String numberOfLaterals) {
        this.numberOfLaterals = numberOfLaterals;
        return this;
    }

    public String getTotalNumberOfBedrooms() {
        return totalNumberOfBedrooms;
    }

    public InGround setTotalNumberOfBedrooms(String totalNumberOfBedrooms) {
        this.totalNumberOfBedrooms = totalNumberOfBedrooms;
        return this;
    }

    public String getDdfPerBedroom() {
        return ddfPerBedroom;
    }

    public InGround setDdfPerBedroom(String ddfPerBedroom) {
        this.ddfPerBedroom = ddfPerBedroom;
        return this;
    }

    public String getApplicationRate() {
        return applicationRate;
    }

    public InGround setApplicationRate(String applicationRate) {
        this.applicationRate = applicationRate;
        return this;
    }

    public String getAmountOfEljenGSFModulesUsed() {
        return amountOfEljenGSFModulesUsed;
    }

    public InGround setAmountOfEljenGSFModulesUsed(String amountOfEljenGSFModulesUsed) {
        this.amountOfEljenGSFModulesUsed = amountOfEljenGSFModulesUsed;
        return this;
    }

    public String getNumberOfTrenchRows() {
        return numberOfTrenchRows;
    }

    public InGround setNumberOfTrenchRows(String numberOfTrenchRows) {
        this.numberOfTrenchRows = numberOfTrenchRows;
        return this;
    }

    public int getUnitUsed() {
        return unitUsed;
    }

    public InGround setUnitUsed(int unitUsed) {
        this.unitUsed = unitUsed;
        return this;
    }

    public int getUnitInstallWidth() {
        return unitInstallWidth;
    }

    public InGround setUnitInstallWidth(int unitInstallWidth) {
        this.unitInstallWidth = unitInstallWidth;
        return this;
    }

    /**
     * Passes this instance to MyDB.saveInGround and returns it, so save can close a setter chain.
     */
    public InGround save(){
        MyDB.saveInGround(this);
        return this;
    }
}
