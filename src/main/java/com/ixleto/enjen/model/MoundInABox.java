/*
 * Holds the inputs for a mound-in-a-box entry: a site type named by three constants, text
 * measurements that start at "0", and two int unit settings that start at 1 and 2. Besides the
 * chainable getters and setters, copy overwrites this object's values with another's while leaving
 * its name and checked flag alone. A caller can therefore load values into an existing item and
 * then call save, which passes the item to MyDB.
 */
package com.ixleto.enjen.model;

import com.ixleto.enjen.preference.MyDB;

public class MoundInABox extends CheckableItem {
    /**
     * siteType starts at SITE_TYPE_NONE, but setSiteType stores any string, so keeping one of
     * these three values depends on its callers.
     */
    public static final String SITE_TYPE_NONE = "";
    public static final String SITE_TYPE_LEVEL = "Level";
    public static final String SITE_TYPE_SLOPED = "Sloped";
    /**
     * Any field added here must also be added to copy, or copied items will keep their old value
     * for it.
     */
    String siteType = SITE_TYPE_NONE;
    String totalNumberOfBedrooms = "0";
    String ddfPerBedroom = "0";
    String soilApplicationRate = "0";
    String systemAreaSlope = "0";
    String amountOfEljenGsfModulesUsed = "0";
    String numberOfRows = "0";
    String moundHeightOverEdgeOfDistributionCell = "0";
    String moundHeightOverCenterOfDistributionCell = "0";
    /**
     * Starts at "0" like the other text inputs and is carried over by copy.
     */
    String measurementToRestrictiveLayer = "0";
    int unitUsed = 1;
    int unitInstallWidth = 2;

    /**
     * Passes this instance to MyDB.saveMoundInABox and returns it for chaining.
     */
    public MoundInABox save(){
        MyDB.saveMoundInABox(this);
        return this;
    }

    /**
     * Copies every value field from mound into this one, but not name or isChecked, so the target
     * keeps its own name and checked state. Strings are immutable, so sharing the references is
     * enough. A null argument throws NullPointerException at the first field read. Unlike the
     * setters it returns void, so it cannot sit in a chain; call save afterwards if the copied
     * values are to go to MyDB.
     */
    public void copy(MoundInABox mound){
        this.siteType = mound.siteType;
        this.totalNumberOfBedrooms = mound.totalNumberOfBedrooms;
        this.ddfPerBedroom = mound.ddfPerBedroom;
        this.soilApplicationRate = mound.soilApplicationRate;
        this.systemAreaSlope = mound.systemAreaSlope;
        this.amountOfEljenGsfModulesUsed = mound.amountOfEljenGsfModulesUsed;
        this.numberOfRows = mound.numberOfRows;
        this.moundHeightOverEdgeOfDistributionCell = mound.moundHeightOverEdgeOfDistributionCell;
        this.moundHeightOverCenterOfDistributionCell = mound.moundHeightOverCenterOfDistributionCell;
        this.measurementToRestrictiveLayer = mound.measurementToRestrictiveLayer;
        this.unitUsed = mound.unitUsed;
        this.unitInstallWidth = mound.unitInstallWidth;
    }

    public String getSiteType() {
        return siteType;
    }

    /**
     * No check against the constants: any text, including null, is stored as given.
     */
    public MoundInABox setSiteType(String siteType) {
        this.siteType = siteType;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The narrowed return type keeps chained calls typed as MoundInABox.
     */
    @Override
    public MoundInABox setName(String name) {
        this.name = name;
        return this;
    }

    public String getMeasurementToRestrictiveLayer() {
        return measurementToRestrictiveLayer;
    }

    public MoundInABox setMeasurementToRestrictiveLayer(String measurementToRestrictiveLayer) {
        this.measurementToRestrictiveLayer = measurementToRestrictiveLayer;
        return this;
    }

    public String getTotalNumberOfBedrooms() {
        return totalNumberOfBedrooms;
    }

    public MoundInABox setTotalNumberOfBedrooms(String totalNumberOfBedrooms) {
        this.totalNumberOfBedrooms = totalNumberOfBedrooms;
        return this;
    }

    public String getDdfPerBedroom() {
        return ddfPerBedroom;
    }

    public MoundInABox setDdfPerBedroom(String ddfPerBedroom) {
        this.ddfPerBedroom = ddfPerBedroom;
        return this;
    }

    public String getSoilApplicationRate() {
        return soilApplicationRate;
    }

    public MoundInABox setSoilApplicationRate(String soilApplicationRate) {
        this.soilApplicationRate = soilApplicationRate;
        return this;
    }

    public String getSystemAreaSlope() {
        return systemAreaSlope;
    }

    public MoundInABox setSystemAreaSlope(String systemAreaSlope) {
        this.systemAreaSlope = systemAreaSlope;
        return this;
    }

    public String getAmountOfEljenGsfModulesUsed() {
        return amountOfEljenGsfModulesUsed;
    }

    public MoundInABox setAmountOfEljenGsfModulesUsed(String amountOfEljenGsfModulesUsed) {
        this.amountOfEljenGsfModulesUsed = amountOfEljenGsfModulesUsed;
        return this;
    }

    public String getNumberOfRows() {
        return numberOfRows;
    }

    public MoundInABox setNumberOfRows(String numberOfRows) {
        this.numberOfRows = numberOfRows;
        return this;
    }

    public String getMoundHeightOverEdgeOfDistributionCell() {
        return moundHeightOverEdgeOfDistributionCell;
    }

    public MoundInABox setMoundHeightOverEdgeOfDistributionCell(String moundHeightOverEdgeOfDistributionCell) {
        this.moundHeightOverEdgeOfDistributionCell = moundHeightOverEdgeOfDistributionCell;
        return this;
    }

    public String getMoundHeightOverCenterOfDistributionCell() {
        return moundHeightOverCenterOfDistributionCell;
    }

    public MoundInABox setMoundHeightOverCenterOfDistributionCell(String moundHeightOverCenterOfDistributionCell) {
        this.moundHeightOverCenterOfDistributionCell = moundHeightOverCenterOfDistributionCell;
        return this;
    }

    public int getUnitUsed() {
        return unitUsed;
    }

    public MoundInABox setUnitUsed(int unitUsed) {
        this.unitUsed = unitUsed;
        return this;
    }

    public int getUnitInstallWidth() {
        return unitInstallWidth;
    }

    public MoundInABox setUnitInstallWidth(int unitInstallWidth) {
        this.unitInstallWidth = unitInstallWidth;
        return this;
    }
}
