/*
 * Carries one family-description record as an int id and twenty String fields, with no logic
 * beyond storing and returning them. It is filled either through the setters after the empty
 * constructor, or all at once through the full constructor, and read back through the getters.
 * Counts, areas, income and expense are all kept as text, so any parsing or validation happens in
 * the code that uses this model.
 */
package np.com.softwel.gaushala_hh.models;

public class FamilyDescriptionModel {
    /**
     * id is 0 and every String is null until set; nothing here checks or converts a value.
     */
    private int id;
    /**
     * Because these are all String, a count such as "3" or an area such as "12.5" stays text, and
     * comparing or adding them needs parsing first.
     */
    private String uuid, childDeadYesNoUnder1, noOfMaleChildDeadBelow1, maleChildAgeDeadBelow1, maleChildReasonDeadBelow1, noOfFemaleChildDeadBelow1, femaleChildAgeDeadBelow1, femaleChildReasonDeadBelow1, drinkingWaterSource, cookingFuelSource, electricitySource, toiletCondition, facilitiesInFamily, familyAgricultureLand, familyLandArea, othersNameLandArea, othersLandArea, familyBankAccount, familyYearlyIncome, familyYearlyExpense;

    /**
     * Leaves every field at its default of 0 or null, so a caller can set only the answers it has.
     */
    public FamilyDescriptionModel() {
    }

    /**
     * Arguments are positional and, apart from id, all String, so two swapped arguments still
     * compile and each value lands in the other's field; the order follows the field declarations.
     */
    public FamilyDescriptionModel(int id, String uuid, String childDeadYesNoUnder1, String noOfMaleChildDeadBelow1, String maleChildAgeDeadBelow1, String maleChildReasonDeadBelow1, String noOfFemaleChildDeadBelow1, String femaleChildAgeDeadBelow1, String femaleChildReasonDeadBelow1, String drinkingWaterSource, String cookingFuelSource, String electricitySource, String toiletCondition, String facilitiesInFamily, String familyAgricultureLand, String familyLandArea, String othersNameLandArea, String othersLandArea, String familyBankAccount, String familyYearlyIncome, String familyYearlyExpense) {
        this.id = id;
        this.uuid = uuid;
        this.childDeadYesNoUnder1 = childDeadYesNoUnder1;
        this.noOfMaleChildDeadBelow1 = noOfMaleChildDeadBelow1;
        this.maleChildAgeDeadBelow1 = maleChildAgeDeadBelow1;
        this.maleChildReasonDeadBelow1 = maleChildReasonDeadBelow1;
        this.noOfFemaleChildDeadBelow1 = noOfFemaleChildDeadBelow1;
        this.femaleChildAgeDeadBelow1 = femaleChildAgeDeadBelow1;
        this.femaleChildReasonDeadBelow1 = femaleChildReasonDeadBelow1;
        this.drinkingWaterSource = drinkingWaterSource;
        this.cookingFuelSource = cookingFuelSource;
        this.electricitySource = electricitySource;
        this.toiletCondition = toiletCondition;
        this.facilitiesInFamily = facilitiesInFamily;
        this.familyAgricultureLand = familyAgricultureLand;
        this.familyLandArea = familyLandArea;
        this.othersNameLandArea = othersNameLandArea;
        this.othersLandArea = othersLandArea;
        this.familyBankAccount = familyBankAccount;
        this.familyYearlyIncome = familyYearlyIncome;
        this.familyYearlyExpense = familyYearlyExpense;
    }

    public int getId() {
        return id;
    }

    /**
     * Any int is stored, including 0, which is also the value of an id that was never set, so 0
     * alone can't tell the two apart.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Stored as given, null included; nothing checks its format or whether another record uses it.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getChildDeadYesNoUnder1() {
        return childDeadYesNoUnder1;
    }

    /**
     * Nothing ties this answer to the male and female count, age and reason fields below; each is
     * stored on its own, so they can disagree.
     */
    public void setChildDeadYesNoUnder1(String childDeadYesNoUnder1) {
        this.childDeadYesNoUnder1 = childDeadYesNoUnder1;
    }

    public String getNoOfMaleChildDeadBelow1() {
        return noOfMaleChildDeadBelow1;
    }

    /**
     * Kept as text: "2" stays the string "2", and a non-number is accepted the same way.
     */
    public void setNoOfMaleChildDeadBelow1(String noOfMaleChildDeadBelow1) {
        this.noOfMaleChildDeadBelow1 = noOfMaleChildDeadBelow1;
    }

    public String getMaleChildAgeDeadBelow1() {
        return maleChildAgeDeadBelow1;
    }

    public void setMaleChildAgeDeadBelow1(String maleChildAgeDeadBelow1) {
        this.maleChildAgeDeadBelow1 = maleChildAgeDeadBelow1;
    }

    public String getMaleChildReasonDeadBelow1() {
        return maleChildReasonDeadBelow1;
    }

    public void setMaleChildReasonDeadBelow1(String maleChildReasonDeadBelow1) {
        this.maleChildReasonDeadBelow1 = maleChildReasonDeadBelow1;
    }

    public String getNoOfFemaleChildDeadBelow1() {
        return noOfFemaleChildDeadBelow1;
    }

    public void setNoOfFemaleChildDeadBelow1(String noOfFemaleChildDeadBelow1) {
        this.noOfFemaleChildDeadBelow1 = noOfFemaleChildDeadBelow1;
    }

    public String getFemaleChildAgeDeadBelow1() {
        return femaleChildAgeDeadBelow1;
    }

    public void setFemaleChildAgeDeadBelow1(String femaleChildAgeDeadBelow1) {
        this.femaleChildAgeDeadBelow1 = femaleChildAgeDeadBelow1;
    }

    public String getFemaleChildReasonDeadBelow1() {
        return femaleChildReasonDeadBelow1;
    }

    public void setFemaleChildReasonDeadBelow1(String femaleChildReasonDeadBelow1) {
        this.femaleChildReasonDeadBelow1 = femaleChildReasonDeadBelow1;
    }

    public String getDrinkingWaterSource() {
        return drinkingWaterSource;
    }

    /**
     * Stored unchanged; the model does not limit the water, fuel, electricity or toilet fields to
     * any set of choices.
     */
    public void setDrinkingWaterSource(String drinkingWaterSource) {
        this.drinkingWaterSource = drinkingWaterSource;
    }

    public String getCookingFuelSource() {
        return cookingFuelSource;
    }

    public void setCookingFuelSource(String cookingFuelSource) {
        this.cookingFuelSource = cookingFuelSource;
    }

    public String getElectricitySource() {
        return electricitySource;
    }

    public void setElectricitySource(String electricitySource) {
        this.electricitySource = electricitySource;
    }

    public String getToiletCondition() {
        return toiletCondition;
    }

    public void setToiletCondition(String toiletCondition) {
        this.toiletCondition = toiletCondition;
    }

    public String getFacilitiesInFamily() {
        return facilitiesInFamily;
    }

    public void setFacilitiesInFamily(String facilitiesInFamily) {
        this.facilitiesInFamily = facilitiesInFamily;
    }

    public String getFamilyAgricultureLand() {
        return familyAgricultureLand;
    }

    public void setFamilyAgricultureLand(String familyAgricultureLand) {
        this.familyAgricultureLand = familyAgricultureLand;
    }

    public String getFamilyLandArea() {
        return familyLandArea;
    }

    /**
     * familyLandArea and othersLandArea are separate strings, so a total such as "5" plus "2.5" =
     * 7.5 has to be computed by the caller after parsing both.
     */
    public void setFamilyLandArea(String familyLandArea) {
        this.familyLandArea = familyLandArea;
    }

    public String getOthersNameLandArea() {
        return othersNameLandArea;
    }

    /**
     * othersNameLandArea and othersLandArea are set independently; nothing requires one when the
     * other is present.
     */
    public void setOthersNameLandArea(String othersNameLandArea) {
        this.othersNameLandArea = othersNameLandArea;
    }

    public String getOthersLandArea() {
        return othersLandArea;
    }

    public void setOthersLandArea(String othersLandArea) {
        this.othersLandArea = othersLandArea;
    }

    public String getFamilyBankAccount() {
        return familyBankAccount;
    }

    public void setFamilyBankAccount(String familyBankAccount) {
        this.familyBankAccount = familyBankAccount;
    }

    public String getFamilyYearlyIncome() {
        return familyYearlyIncome;
    }

    /**
     * Income and expense are separate strings, so a balance such as "50000" minus "30000" = 20000
     * only comes from parsing both outside this class.
     */
    public void setFamilyYearlyIncome(String familyYearlyIncome) {
        this.familyYearlyIncome = familyYearlyIncome;
    }

    public String getFamilyYearlyExpense() {
        return familyYearlyExpense;
    }

    public void setFamilyYearlyExpense(String familyYearlyExpense) {
        this.familyYearlyExpense = familyYearlyExpense;
    }
}
