/*
 * Holds one flat record of values whose field names cover housing, pupils studying by level,
 * school travel times, non-enrolment by age band, dropout, under-5 enrolment and child labour.
 * Every value is read and written only through its own get and set pair. Each setter assigns
 * exactly one field and each getter returns exactly one field, so no value is ever derived from
 * another inside this class. Apart from the int id, every value is a String kept exactly as given,
 * so parsing and arithmetic are left to the caller. With no declared constructor, a new instance
 * starts with id 0 and every String null.
 */
package np.com.softwel.gaushala_hh.models;

/**
 * There is no equals, hashCode or toString override, so two instances holding identical values are
 * unequal under equals and print in Object's default form.
 */
public class HouseholdDescriptionModel {

    /**
     * Defaults to 0 until setId runs; nothing here checks that ids are unique or positive.
     */
    private int id;
    /**
     * Stored as passed, with no format check; null is accepted.
     */
    private String uuid;
    /**
     * Kept as text, so a value such as "2" must be parsed by the caller, and non-numeric text is
     * stored unchanged.
     */
    private String no_of_house;
    private String house_ownership;
    /**
     * The roof type and its _other companion are independent: setting house_roofType neither
     * clears nor requires house_roofType_other, and both can hold values at once.
     */
    private String house_roofType;
    private String house_roofType_other;
    /**
     * Follows the same pairing as the roof fields: house_structure and house_Structure_other are
     * set separately, and neither constrains the other.
     */
    private String house_structure;
    /**
     * The capital S carries into the accessor names getHouse_Structure_other and
     * setHouse_Structure_other, so any code that locates accessors by name must match this exact
     * spelling.
     */
    private String house_Structure_other;

    /**
     * Both values are free text with no fixed set of allowed answers enforced here.
     */
    private String house_standard;
    private String earthquake_resistance;
    /**
     * Each school level gets a male, female and total triple, and the total is stored on its own
     * rather than summed. For example, setting male to "3" and female to "2" leaves the total null
     * until it is set to "5" explicitly.
     */
    private String studyingMalePrimaryLeveInsideMuni;
    private String studyingFemalePrimaryLeveInsideMuni;
    private String studyingTotalPrimaryLeveInsideMuni;

    /**
     * Same male, female and total layout as the level above, with the total again independent of
     * the other two.
     */
    private String studyingMaleLowerSecInsideMuni;
    private String studyingFemaleLowerSecInsideMuni;
    private String studyingTotalLowerSecInsideMuni;

    /**
     * The third inside triple, with the total again independent of the other two.
     */
    private String studyingMaleSecLevelInsideMuni;
    private String studyingFemaleSecLevelInsideMuni;
    private String studyingTotalSecLevelInsideMuni;

    /**
     * Mirrors the three inside triples field for field, so the two sets can be filled in the same
     * order, and each total must be kept in step by the caller.
     */
    private String studyingMalePrimaryLeveOutsideMuni;
    private String studyingFemalePrimaryLeveOutsideMuni;
    private String studyingTotalPrimaryLeveOutsideMuni;

    private String studyingMaleLowerSecOutsideMuni;
    private String studyingFemaleLowerSecOutsideMuni;
    private String studyingTotalLowerSecOutsideMuni;

    private String studyingMaleSecLevelOutsideMuni;
    private String studyingFemaleSecLevelOutsideMuni;
    private String studyingTotalSecLevelOutsideMuni;

    /**
     * Four travel-time values, one per school level, kept as text with no unit field alongside
     * them.
     */
    private String timeToReachPrimaryLevelSchool;
    private String timeToReachLowerSecSchool;
    private String timeToReachSecLevelSchool;
    private String timeToReachUpperSecSchool;

    /**
     * Twelve not-enrolled counts follow, split into three age bands, each by normal or abnormal
     * and by male or female. None of these bands has a total field, and no method relates one band
     * to another.
     */
    private String normalMaleUnder10NotEnrolled;
    private String normalFemaleUnder10NotEnrolled;
    private String abnormalMaleUnder10NotEnrolled;
    private String abnormalFemaleUnder10NotEnrolled;

    private String normalMaleUnder13NotEnrolled;
    private String normalFemaleUnder13NotEnrolled;
    private String abnormalMaleUnder13NotEnrolled;
    private String abnormalFemaleUnder13NotEnrolled;

    private String normalMaleUnder15NotEnrolled;
    private String normalFemaleUnder15NotEnrolled;
    private String abnormalMaleUnder15NotEnrolled;
    private String abnormalFemaleUnder15NotEnrolled;

    /**
     * totalDropoutMaleBelow15 is stored by its own setter and is not computed from
     * dropoutMaleBelow15 or dropoutFemaleBelow15.
     */
    private String dropoutMaleBelow15;
    private String dropoutFemaleBelow15;
    private String totalDropoutMaleBelow15;
    /**
     * Free-text reason with no length or value check.
     */
    private String dropoutReason;

    /**
     * The total here is also independent: male "1" and female "1" do not make it "2" unless
     * setTotalMinorBelow5Enrolled is called with that value.
     */
    private String minorMaleBelow5Enrolled;
    private String minorFemaleBelow5Enrolled;
    private String totalMinorBelow5Enrolled;

    /**
     * Only male and female values exist for this group, so any combined figure has to be worked
     * out by the caller from the two Strings.
     */
    private String maleChildLabourBelow15;
    private String femaleChildLabourBelow15;


    /**
     * Returns 0 for an instance whose setId was never called.
     */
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

    public String getNo_of_house() {
        return no_of_house;
    }

    /**
     * Stores the reference as given, with no trimming, so " 2" and "2" remain different values.
     */
    public void setNo_of_house(String no_of_house) {
        this.no_of_house = no_of_house;
    }

    public String getHouse_ownership() {
        return house_ownership;
    }

    public void setHouse_ownership(String house_ownership) {
        this.house_ownership = house_ownership;
    }

    public String getHouse_roofType() {
        return house_roofType;
    }

    public void setHouse_roofType(String house_roofType) {
        this.house_roofType = house_roofType;
    }

    public String getHouse_roofType_other() {
        return house_roofType_other;
    }

    public void setHouse_roofType_other(String house_roofType_other) {
        this.house_roofType_other = house_roofType_other;
    }

    public String getHouse_structure() {
        return house_structure;
    }

    public void setHouse_structure(String house_structure) {
        this.house_structure = house_structure;
    }

    public String getHouse_Structure_other() {
        return house_Structure_other;
    }

    public void setHouse_Structure_other(String house_Structure_other) {
        this.house_Structure_other = house_Structure_other;
    }

    public String getHouse_standard() {
        return house_standard;
    }

    public void setHouse_standard(String house_standard) {
        this.house_standard = house_standard;
    }

    public String getEarthquake_resistance() {
        return earthquake_resistance;
    }

    public void setEarthquake_resistance(String earthquake_resistance) {
        this.earthquake_resistance = earthquake_resistance;
    }

    public String getStudyingMalePrimaryLeveInsideMuni() {
        return studyingMalePrimaryLeveInsideMuni;
    }

    public void setStudyingMalePrimaryLeveInsideMuni(String studyingMalePrimaryLeveInsideMuni) {
        this.studyingMalePrimaryLeveInsideMuni = studyingMalePrimaryLeveInsideMuni;
    }

    public String getStudyingFemalePrimaryLeveInsideMuni() {
        return studyingFemalePrimaryLeveInsideMuni;
    }

    public void setStudyingFemalePrimaryLeveInsideMuni(String studyingFemalePrimaryLeveInsideMuni) {
        this.studyingFemalePrimaryLeveInsideMuni = studyingFemalePrimaryLeveInsideMuni;
    }

    /**
     * Returns only what setStudyingTotalPrimaryLeveInsideMuni stored, which may disagree with the
     * male and female values or be null.
     */
    public String getStudyingTotalPrimaryLeveInsideMuni() {
        return studyingTotalPrimaryLeveInsideMuni;
    }

    public void setStudyingTotalPrimaryLeveInsideMuni(String studyingTotalPrimaryLeveInsideMuni) {
        this.studyingTotalPrimaryLeveInsideMuni = studyingTotalPrimaryLeveInsideMuni;
    }

    public String getStudyingMaleLowerSecInsideMuni() {
        return studyingMaleLowerSecInsideMuni;
    }

    public void setStudyingMaleLowerSecInsideMuni(String studyingMaleLowerSecInsideMuni) {
        this.studyingMaleLowerSecInsideMuni = studyingMaleLowerSecInsideMuni;
    }

    public String getStudyingFemaleLowerSecInsideMuni() {
        return studyingFemaleLowerSecInsideMuni;
    }

    public void setStudyingFemaleLowerSecInsideMuni(String studyingFemaleLowerSecInsideMuni) {
        this.studyingFemaleLowerSecInsideMuni = studyingFemaleLowerSecInsideMuni;
    }

    public String getStudyingTotalLowerSecInsideMuni() {
        return studyingTotalLowerSecInsideMuni;
    }

    public void setStudyingTotalLowerSecInsideMuni(String studyingTotalLowerSecInsideMuni) {
        this.studyingTotalLowerSecInsideMuni = studyingTotalLowerSecInsideMuni;
    }

    public String getStudyingMaleSecLevelInsideMuni() {
        return studyingMaleSecLevelInsideMuni;
    }

    public void setStudyingMaleSecLevelInsideMuni(String studyingMaleSecLevelInsideMuni) {
        this.studyingMaleSecLevelInsideMuni = studyingMaleSecLevelInsideMuni;
    }

    public String getStudyingFemaleSecLevelInsideMuni() {
        return studyingFemaleSecLevelInsideMuni;
    }

    public void setStudyingFemaleSecLevelInsideMuni(String studyingFemaleSecLevelInsideMuni) {
        this.studyingFemaleSecLevelInsideMuni = studyingFemaleSecLevelInsideMuni;
    }

    public String getStudyingTotalSecLevelInsideMuni() {
        return studyingTotalSecLevelInsideMuni;
    }

    public void setStudyingTotalSecLevelInsideMuni(String studyingTotalSecLevelInsideMuni) {
        this.studyingTotalSecLevelInsideMuni = studyingTotalSecLevelInsideMuni;
    }

    public String getStudyingMalePrimaryLeveOutsideMuni() {
        return studyingMalePrimaryLeveOutsideMuni;
    }

    public void setStudyingMalePrimaryLeveOutsideMuni(String studyingMalePrimaryLeveOutsideMuni) {
        this.studyingMalePrimaryLeveOutsideMuni = studyingMalePrimaryLeveOutsideMuni;
    }

    public String getStudyingFemalePrimaryLeveOutsideMuni() {
        return studyingFemalePrimaryLeveOutsideMuni;
    }

    public void setStudyingFemalePrimaryLeveOutsideMuni(String studyingFemalePrimaryLeveOutsideMuni) {
        this.studyingFemalePrimaryLeveOutsideMuni = studyingFemalePrimaryLeveOutsideMuni;
    }

    /**
     * Like its inside counterpart, this returns the stored total and not a sum of the outside male
     * and female values.
     */
    public String getStudyingTotalPrimaryLeveOutsideMuni() {
        return studyingTotalPrimaryLeveOutsideMuni;
    }

    public void setStudyingTotalPrimaryLeveOutsideMuni(String studyingTotalPrimaryLeveOutsideMuni) {
        this.studyingTotalPrimaryLeveOutsideMuni = studyingTotalPrimaryLeveOutsideMuni;
    }

    public String getStudyingMaleLowerSecOutsideMuni() {
        return studyingMaleLowerSecOutsideMuni;
    }

    public void setStudyingMaleLowerSecOutsideMuni(String studyingMaleLowerSecOutsideMuni) {
        this.studyingMaleLowerSecOutsideMuni = studyingMaleLowerSecOutsideMuni;
    }

    public String getStudyingFemaleLowerSecOutsideMuni() {
        return studyingFemaleLowerSecOutsideMuni;
    }

    public void setStudyingFemaleLowerSecOutsideMuni(String studyingFemaleLowerSecOutsideMuni) {
        this.studyingFemaleLowerSecOutsideMuni = studyingFemaleLowerSecOutsideMuni;
    }

    public String getStudyingTotalLowerSecOutsideMuni() {
        return studyingTotalLowerSecOutsideMuni;
    }

    public void setStudyingTotalLowerSecOutsideMuni(String studyingTotalLowerSecOutsideMuni) {
        this.studyingTotalLowerSecOutsideMuni = studyingTotalLowerSecOutsideMuni;
    }

    public String getStudyingMaleSecLevelOutsideMuni() {
        return studyingMaleSecLevelOutsideMuni;
    }

    public void setStudyingMaleSecLevelOutsideMuni(String studyingMaleSecLevelOutsideMuni) {
        this.studyingMaleSecLevelOutsideMuni = studyingMaleSecLevelOutsideMuni;
    }

    public String getStudyingFemaleSecLevelOutsideMuni() {
        return studyingFemaleSecLevelOutsideMuni;
    }

    public void setStudyingFemaleSecLevelOutsideMuni(String studyingFemaleSecLevelOutsideMuni) {
        this.studyingFemaleSecLevelOutsideMuni = studyingFemaleSecLevelOutsideMuni;
    }

    public String getStudyingTotalSecLevelOutsideMuni() {
        return studyingTotalSecLevelOutsideMuni;
    }

    public void setStudyingTotalSecLevelOutsideMuni(String studyingTotalSecLevelOutsideMuni) {
        this.studyingTotalSecLevelOutsideMuni = studyingTotalSecLevelOutsideMuni;
    }

    /**
     * Returns the raw text; any comparison of travel times needs parsing first, because String
     * ordering would put "10" before "9".
     */
    public String getTimeToReachPrimaryLevelSchool() {
        return timeToReachPrimaryLevelSchool;
    }

    public void setTimeToReachPrimaryLevelSchool(String timeToReachPrimaryLevelSchool) {
        this.timeToReachPrimaryLevelSchool = timeToReachPrimaryLevelSchool;
    }

    public String getTimeToReachLowerSecSchool() {
        return timeToReachLowerSecSchool;
    }

    public void setTimeToReachLowerSecSchool(String timeToReachLowerSecSchool) {
        this.timeToReachLowerSecSchool = timeToReachLowerSecSchool;
    }

    public String getTimeToReachSecLevelSchool() {
        return timeToReachSecLevelSchool;
    }

    public void setTimeToReachSecLevelSchool(String timeToReachSecLevelSchool) {
        this.timeToReachSecLevelSchool = timeToReachSecLevelSchool;
    }

    public String getTimeToReachUpperSecSchool() {
        return timeToReachUpperSecSchool;
    }

    public void setTimeToReachUpperSecSchool(String timeToReachUpperSecSchool) {
        this.timeToReachUpperSecSchool = timeToReachUpperSecSchool;
    }

    /**
     * Returns null if the matching setter has not run, so a caller summing several bands should
     * treat null separately from "0".
     */
    public String getNormalMaleUnder10NotEnrolled() {
        return normalMaleUnder10NotEnrolled;
    }

    public void setNormalMaleUnder10NotEnrolled(String normalMaleUnder10NotEnrolled) {
        this.normalMaleUnder10NotEnrolled = normalMaleUnder10NotEnrolled;
    }

    public String getNormalFemaleUnder10NotEnrolled() {
        return normalFemaleUnder10NotEnrolled;
    }

    public void setNormalFemaleUnder10NotEnrolled(String normalFemaleUnder10NotEnrolled) {
        this.normalFemaleUnder10NotEnrolled = normalFemaleUnder10NotEnrolled;
    }

    public String getAbnormalMaleUnder10NotEnrolled() {
        return abnormalMaleUnder10NotEnrolled;
    }

    public void setAbnormalMaleUnder10NotEnrolled(String abnormalMaleUnder10NotEnrolled) {
        this.abnormalMaleUnder10NotEnrolled = abnormalMaleUnder10NotEnrolled;
    }

    public String getAbnormalFemaleUnder10NotEnrolled() {
        return abnormalFemaleUnder10NotEnrolled;
    }

    public void setAbnormalFemaleUnder10NotEnrolled(String abnormalFemaleUnder10NotEnrolled) {
        this.abnormalFemaleUnder10NotEnrolled = abnormalFemaleUnder10NotEnrolled;
    }

    public String getNormalMaleUnder13NotEnrolled() {
        return normalMaleUnder13NotEnrolled;
    }

    public void setNormalMaleUnder13NotEnrolled(String normalMaleUnder13NotEnrolled) {
        this.normalMaleUnder13NotEnrolled = normalMaleUnder13NotEnrolled;
    }

    public String getNormalFemaleUnder13NotEnrolled() {
        return normalFemaleUnder13NotEnrolled;
    }

    public void setNormalFemaleUnder13NotEnrolled(String normalFemaleUnder13NotEnrolled) {
        this.normalFemaleUnder13NotEnrolled = normalFemaleUnder13NotEnrolled;
    }

    public String getAbnormalMaleUnder13NotEnrolled() {
        return abnormalMaleUnder13NotEnrolled;
    }

    public void setAbnormalMaleUnder13NotEnrolled(String abnormalMaleUnder13NotEnrolled) {
        this.abnormalMaleUnder13NotEnrolled = abnormalMaleUnder13NotEnrolled;
    }

    public String getAbnormalFemaleUnder13NotEnrolled() {
        return abnormalFemaleUnder13NotEnrolled;
    }

    public void setAbnormalFemaleUnder13NotEnrolled(String abnormalFemaleUnder13NotEnrolled) {
        this.abnormalFemaleUnder13NotEnrolled = abnormalFemaleUnder13NotEnrolled;
    }

    public String getNormalMaleUnder15NotEnrolled() {
        return normalMaleUnder15NotEnrolled;
    }

    public void setNormalMaleUnder15NotEnrolled(String normalMaleUnder15NotEnrolled) {
        this.normalMaleUnder15NotEnrolled = normalMaleUnder15NotEnrolled;
    }

    public String getNormalFemaleUnder15NotEnrolled() {
        return normalFemaleUnder15NotEnrolled;
    }

    public void setNormalFemaleUnder15NotEnrolled(String normalFemaleUnder15NotEnrolled) {
        this.normalFemaleUnder15NotEnrolled = normalFemaleUnder15NotEnrolled;
    }

    public String getAbnormalMaleUnder15NotEnrolled() {
        return abnormalMaleUnder15NotEnrolled;
    }

    public void setAbnormalMaleUnder15NotEnrolled(String abnormalMaleUnder15NotEnrolled) {
        this.abnormalMaleUnder15NotEnrolled = abnormalMaleUnder15NotEnrolled;
    }

    public String getAbnormalFemaleUnder15NotEnrolled() {
        return abnormalFemaleUnder15NotEnrolled;
    }

    public void setAbnormalFemaleUnder15NotEnrolled(String abnormalFemaleUnder15NotEnrolled) {
        this.abnormalFemaleUnder15NotEnrolled = abnormalFemaleUnder15NotEnrolled;
    }

    public String getDropoutMaleBelow15() {
        return dropoutMaleBelow15;
    }

    public void setDropoutMaleBelow15(String dropoutMaleBelow15) {
        this.dropoutMaleBelow15 = dropoutMaleBelow15;
    }

    public String getDropoutFemaleBelow15() {
        return dropoutFemaleBelow15;
    }

    public void setDropoutFemaleBelow15(String dropoutFemaleBelow15) {
        this.dropoutFemaleBelow15 = dropoutFemaleBelow15;
    }

    /**
     * Returns whatever setTotalDropoutMaleBelow15 last stored, with no link to the two dropout
     * counts above.
     */
    public String getTotalDropoutMaleBelow15() {
        return totalDropoutMaleBelow15;
    }

    public void setTotalDropoutMaleBelow15(String totalDropoutMaleBelow15) {
        this.totalDropoutMaleBelow15 = totalDropoutMaleBelow15;
    }

    public String getDropoutReason() {
        return dropoutReason;
    }

    public void setDropoutReason(String dropoutReason) {
        this.dropoutReason = dropoutReason;
    }

    public String getMinorMaleBelow5Enrolled() {
        return minorMaleBelow5Enrolled;
    }

    public void setMinorMaleBelow5Enrolled(String minorMaleBelow5Enrolled) {
        this.minorMaleBelow5Enrolled = minorMaleBelow5Enrolled;
    }

    public String getMinorFemaleBelow5Enrolled() {
        return minorFemaleBelow5Enrolled;
    }

    public void setMinorFemaleBelow5Enrolled(String minorFemaleBelow5Enrolled) {
        this.minorFemaleBelow5Enrolled = minorFemaleBelow5Enrolled;
    }

    /**
     * Like the other totals, this can be null even when both minor counts are set.
     */
    public String getTotalMinorBelow5Enrolled() {
        return totalMinorBelow5Enrolled;
    }

    public void setTotalMinorBelow5Enrolled(String totalMinorBelow5Enrolled) {
        this.totalMinorBelow5Enrolled = totalMinorBelow5Enrolled;
    }

    public String getMaleChildLabourBelow15() {
        return maleChildLabourBelow15;
    }

    public void setMaleChildLabourBelow15(String maleChildLabourBelow15) {
        this.maleChildLabourBelow15 = maleChildLabourBelow15;
    }

    /**
     * Returns null until setFemaleChildLabourBelow15 has been called.
     */
    public String getFemaleChildLabourBelow15() {
        return femaleChildLabourBelow15;
    }

    public void setFemaleChildLabourBelow15(String femaleChildLabourBelow15) {
        this.femaleChildLabourBelow15 = femaleChildLabourBelow15;
    }
}
