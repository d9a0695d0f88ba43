/*
 * Mutable record of one livestock or poultry entry: the kind, its count, milk, meat, egg, wool and
 * bone or skin output, sales income and remarks. All answers are Strings set through setters after
 * the empty constructor, and none is parsed or range-checked, so a count such as "12", an empty
 * value or null comes back exactly as stored. Each entry also keeps an int id, which starts at 0,
 * and a uuid that can only be written.
 */
package np.com.softwel.gaushala_hh.models;

public class LivestockPoultryDetailsModel {

    private int id;
    private String uuid;
    private String livestockPoultry;
    /**
     * Count kept as text; summing or comparing counts needs parsing by the caller, and non-numeric
     * text is not rejected here.
     */
    private String noOfLivestockPoultry;
    private String milk_production;
    private String meat_production;
    private String egg_production;
    private String wool_production;
    private String bonesSkinProduction;
    /**
     * Income is text as well, so its number format is whatever the caller wrote.
     */
    private String incomeFromSales;
    private String remarks;

    public LivestockPoultryDetailsModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLivestockPoultry() {
        return livestockPoultry;
    }

    public void setLivestockPoultry(String livestockPoultry) {
        this.livestockPoultry = livestockPoultry;
    }

    public String getNoOfLivestockPoultry() {
        return noOfLivestockPoultry;
    }

    public void setNoOfLivestockPoultry(String noOfLivestockPoultry) {
        this.noOfLivestockPoultry = noOfLivestockPoultry;
    }

    public String getMilk_production() {
        return milk_production;
    }

    public void setMilk_production(String milk_production) {
        this.milk_production = milk_production;
    }

    public String getMeat_production() {
        return meat_production;
    }

    public void setMeat_production(String meat_production) {
        this.meat_production = meat_production;
    }

    public String getEgg_production() {
        return egg_production;
    }

    public void setEgg_production(String egg_production) {
        this.egg_production = egg_production;
    }

    public String getWool_production() {
        return wool_production;
    }

    public void setWool_production(String wool_production) {
        this.wool_production = wool_production;
    }

    public String getBonesSkinProduction() {
        return bonesSkinProduction;
    }

    public void setBonesSkinProduction(String bonesSkinProduction) {
        this.bonesSkinProduction = bonesSkinProduction;
    }

    public String getIncomeFromSales() {
        return incomeFromSales;
    }

    public void setIncomeFromSales(String incomeFromSales) {
        this.incomeFromSales = incomeFromSales;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
