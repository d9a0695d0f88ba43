/*
 * Mutable record of one filled introduction form: region codes, address, GPS position, date and
 * head-of-household answers, set one by one after the no-argument constructor.
 * ExternalDatabase.getIntroduction returns a list of these, and the form test reads uuid,
 * municipality code, ward, house number, date, head and latitude back from it. Every answer but
 * the position is a String; latitude, longitude and elevation are doubles that start at 0.0.
 */
package np.com.softwel.gaushala_hh.models;

public class IntroductionModel {

    private int id;
    /**
     * db_name and db_version have setters but no getters, so nothing in this class reads them
     * back.
     */
    private String db_name;
    private String db_version;
    /**
     * The form test compares this with the uuid extra handed to MenuActivity after a save, so both
     * must carry the same value.
     */
    private String uuid;
    /**
     * Province and district codes are set-only here; the form test checks the saved pair, "01" and
     * "104", in the report's own database file instead.
     */
    private String province_code;
    private String district_code;
    /**
     * Holds the code part before "--" of the chosen municipality, e.g. "10402" after the test
     * picks index 2 of the list "0", "10401", "10402".
     */
    private String muni_code;
    /**
     * Ward and house number keep the typed text, e.g. "3" and "12"; the form refuses to save while
     * either is empty.
     */
    private String ward_no;
    private String settlement_name;
    private String settlement_nameOther;
    private String house_number;
    private String street_name;
    /**
     * The form refuses to save a latitude of 0; the test reads 27.1 back exactly as the GPS fix
     * supplied it.
     */
    private double latitude;
    private double longitude;
    private double elevation;
    /**
     * Date text copied from the form's date field, in the slash-separated form the GPS fix writes
     * there.
     */
    private String date;
    private String family_serial_no;
    private String hh_head;
    private String gender;
    /**
     * Caste, religion and mother tongue each have an other_ companion for free text; the form
     * shows its entry field only while the spinner holds "अन्य".
     */
    private String caste;
    private String other_caste;
    private String religion;
    private String other_religion;
    private String mother_tongue;
    private String other_motherTongue;

    public IntroductionModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDb_name(String db_name) {
        this.db_name = db_name;
    }

    public void setDb_version(String db_version) {
        this.db_version = db_version;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getMuni_code() {
        return muni_code;
    }

    public void setMuni_code(String muni_code) {
        this.muni_code = muni_code;
    }

    public String getWard_no() {
        return ward_no;
    }

    public void setWard_no(String ward_no) {
        this.ward_no = ward_no;
    }

    public String getSettlement_name() {
        return settlement_name;
    }

    public void setSettlement_name(String settlement_name) {
        this.settlement_name = settlement_name;
    }

    public String getSettlement_nameOther() {
        return settlement_nameOther;
    }

    public void setSettlement_nameOther(String settlement_nameOther) {
        this.settlement_nameOther = settlement_nameOther;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFamily_serial_no() {
        return family_serial_no;
    }

    public void setFamily_serial_no(String family_serial_no) {
        this.family_serial_no = family_serial_no;
    }

    public String getHh_head() {
        return hh_head;
    }

    public void setHh_head(String hh_head) {
        this.hh_head = hh_head;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public String getOther_caste() {
        return other_caste;
    }

    public void setOther_caste(String other_caste) {
        this.other_caste = other_caste;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getOther_religion() {
        return other_religion;
    }

    public void setOther_religion(String other_religion) {
        this.other_religion = other_religion;
    }

    public String getMother_tongue() {
        return mother_tongue;
    }

    public void setMother_tongue(String mother_tongue) {
        this.mother_tongue = mother_tongue;
    }

    public String getOther_motherTongue() {
        return other_motherTongue;
    }

    public void setOther_motherTongue(String other_motherTongue) {
        this.other_motherTongue = other_motherTongue;
    }
}
