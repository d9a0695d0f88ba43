/*
 * Holds one record of pond, beehive, sericulture and production values, built either empty and
 * filled through setters or all at once through the eleven-argument constructor. Apart from the
 * int id, every value is a String kept as given, with no parsing, checks or derived fields.
 */
package np.com.softwel.gaushala_hh.models;

public class LivestockDescriptionModel {

    private int id;
    private String uuid;
    /**
     * Counts and areas are text, so a value such as "3" must be parsed by the caller, and
     * non-numeric input is stored unchanged.
     */
    private String noOfPisciculturePond;
    private String pisciculturePondArea;
    private String yearlyProductionPisciculture;
    private String noOfBeehives;
    private String yearlyProductionApiculture;
    private String sericultureArea;
    private String sericultureSilkCocoons;
    private String sericultureYearlyProduction;
    private String productionSustainFamilyNeeds;

    /**
     * Leaves id at 0 and every String null, so callers using this constructor fill the fields
     * through the setters.
     */
    public LivestockDescriptionModel() {
    }

    /**
     * Arguments bind by position, and ten of the eleven are Strings. Swapping two of them, for
     * example noOfBeehives and yearlyProductionApiculture, still compiles and stores each value in
     * the other field.
     */
    public LivestockDescriptionModel(int id, String uuid, String noOfPisciculturePond, String pisciculturePondArea, String yearlyProductionPisciculture, String noOfBeehives, String yearlyProductionApiculture, String sericultureArea, String sericultureSilkCocoons, String sericultureYearlyProduction, String productionSustainFamilyNeeds) {
        this.id = id;
        this.uuid = uuid;
        this.noOfPisciculturePond = noOfPisciculturePond;
        this.pisciculturePondArea = pisciculturePondArea;
        this.yearlyProductionPisciculture = yearlyProductionPisciculture;
        this.noOfBeehives = noOfBeehives;
        this.yearlyProductionApiculture = yearlyProductionApiculture;
        this.sericultureArea = sericultureArea;
        this.sericultureSilkCocoons = sericultureSilkCocoons;
        this.sericultureYearlyProduction = sericultureYearlyProduction;
        this.productionSustainFamilyNeeds = productionSustainFamilyNeeds;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNoOfPisciculturePond() {
        return noOfPisciculturePond;
    }

    public void setNoOfPisciculturePond(String noOfPisciculturePond) {
        this.noOfPisciculturePond = noOfPisciculturePond;
    }

    public String getPisciculturePondArea() {
        return pisciculturePondArea;
    }

    public void setPisciculturePondArea(String pisciculturePondArea) {
        this.pisciculturePondArea = pisciculturePondArea;
    }

    public String getYearlyProductionPisciculture() {
        return yearlyProductionPisciculture;
    }

    public void setYearlyProductionPisciculture(String yearlyProductionPisciculture) {
        this.yearlyProductionPisciculture = yearlyProductionPisciculture;
    }

    public String getNoOfBeehives() {
        return noOfBeehives;
    }

    public void setNoOfBeehives(String noOfBeehives) {
        this.noOfBeehives = noOfBeehives;
    }

    public String getYearlyProductionApiculture() {
        return yearlyProductionApiculture;
    }

    public void setYearlyProductionApiculture(String yearlyProductionApiculture) {
        this.yearlyProductionApiculture = yearlyProductionApiculture;
    }

    public String getSericultureArea() {
        return sericultureArea;
    }

    public void setSericultureArea(String sericultureArea) {
        this.sericultureArea = sericultureArea;
    }

    public String getSericultureSilkCocoons() {
        return sericultureSilkCocoons;
    }

    public void setSericultureSilkCocoons(String sericultureSilkCocoons) {
        this.sericultureSilkCocoons = sericultureSilkCocoons;
    }

    public String getSericultureYearlyProduction() {
        return sericultureYearlyProduction;
    }

    public void setSericultureYearlyProduction(String sericultureYearlyProduction) {
        this.sericultureYearlyProduction = sericultureYearlyProduction;
    }

    /**
     * Returns the stored text as is, with no fixed set of answers enforced by this class.
     */
    public String getProductionSustainFamilyNeeds() {
        return productionSustainFamilyNeeds;
    }

    public void setProductionSustainFamilyNeeds(String productionSustainFamilyNeeds) {
        this.productionSustainFamilyNeeds = productionSustainFamilyNeeds;
    }
}
