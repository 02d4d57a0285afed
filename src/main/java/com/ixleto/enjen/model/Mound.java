/*
 * Holds the text inputs for one mound entry on top of the shared name and checked flag. The
 * bedroom count, ddfPerBedroom, the application rate, three slopes, modules used, the row count
 * and two heights are strings that start at "0", and the two unit settings are ints that start at
 * 1 and 2. No setter parses or validates its value, so a bad number is only found by whatever
 * reads it later. Every setter returns this, letting a caller build the object in one chain and
 * finish with save.
 */
package com.ixleto.enjen.model;

import com.ixleto.enjen.preference.MyDB;

public class Mound extends CheckableItem {

    /**
     * All the String fields start at "0" rather than null, so a getter on a fresh Mound returns a
     * string; it returns null only if a setter stored null.
     */
    String totalNumberOfBedrooms = "0";
    String ddfPerBedroom = "0";
    String soilApplicationRate = "0";
    String sandSlope = "0";
    String bermSlope = "0";
    String systemAreaSlope = "0";
    String amountOfEljenGsfModulesUsed = "0";
    String numberOfRows = "0";
    /**
     * The edge and center heights are two separate values; nothing here ties one to the other or
     * checks their order.
     */
    String moundHeightOverEdgeOfDistributionCell = "0";
    String moundHeightOverCenterOfDistributionCell = "0";
    /**
     * The unit fields are ints kept apart from the text inputs, and their setters accept any int.
     */
    int unitUsed = 1;

    int unitInstallWidth = 2;

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns Mound instead of CheckableItem so the chain stays typed as Mound.
     */
    @Override
    public Mound setName(String name) {
        this.name = name;
        return this;
    }

    public String getTotalNumberOfBedrooms() {
        return totalNumberOfBedrooms;
    }

    public Mound setTotalNumberOfBedrooms(String totalNumberOfBedrooms) {
        this.totalNumberOfBedrooms = totalNumberOfBedrooms;
        return this;
    }

    public String getDdfPerBedroom() {
        return ddfPerBedroom;
    }

    public Mound setDdfPerBedroom(String ddfPerBedroom) {
        this.ddfPerBedroom = ddfPerBedroom;
        return this;
    }

    public String getSoilApplicationRate() {
        return soilApplicationRate;
    }

    public Mound setSoilApplicationRate(String soilApplicationRate) {
        this.soilApplicationRate = soilApplicationRate;
        return this;
    }

    public String getSandSlope() {
        return sandSlope;
    }

    public Mound setSandSlope(String sandSlope) {
        this.sandSlope = sandSlope;
        return this;
    }

    public String getBermSlope() {
        return bermSlope;
    }

    public Mound setBermSlope(String bermSlope) {
        this.bermSlope = bermSlope;
        return this;
    }

    public String getSystemAreaSlope() {
        return systemAreaSlope;
    }

    public Mound setSystemAreaSlope(String systemAreaSlope) {
        this.systemAreaSlope = systemAreaSlope;
        return this;
    }

    public String getAmountOfEljenGsfModulesUsed() {
        return amountOfEljenGsfModulesUsed;
    }

    public Mound setAmountOfEljenGsfModulesUsed(String amountOfEljenGsfModulesUsed) {
        this.amountOfEljenGsfModulesUsed = amountOfEljenGsfModulesUsed;
        return this;
    }

    public String getNumberOfRows() {
        return numberOfRows;
    }

    public Mound setNumberOfRows(String numberOfRows) {
        this.numberOfRows = numberOfRows;
        return this;
    }

    public String getMoundHeightOverEdgeOfDistributionCell() {
        return moundHeightOverEdgeOfDistributionCell;
    }

    public Mound setMoundHeightOverEdgeOfDistributionCell(String moundHeightOverEdgeOfDistributionCell) {
        this.moundHeightOverEdgeOfDistributionCell = moundHeightOverEdgeOfDistributionCell;
        return this;
    }

    public String getMoundHeightOverCenterOfDistributionCell() {
        return moundHeightOverCenterOfDistributionCell;
    }

    public Mound setMoundHeightOverCenterOfDistributionCell(String moundHeightOverCenterOfDistributionCell) {
        this.moundHeightOverCenterOfDistributionCell = moundHeightOverCenterOfDistributionCell;
        return this;
    }

    public int getUnitUsed() {
        return unitUsed;
    }

    public Mound setUnitUsed(int unitUsed) {
        this.unitUsed = unitUsed;
        return this;
    }

    public int getUnitInstallWidth() {
        return unitInstallWidth;
    }

    public Mound setUnitInstallWidth(int unitInstallWidth) {
        this.unitInstallWidth = unitInstallWidth;
        return this;
    }

    /**
     * Gives this instance to MyDB.saveMound and returns it, so save can end a chain.
     */
    public Mound save(){
        MyDB.saveMound(this);
        return this;
    }
}
