/*
 * Models the JSON reply of the sync-data request: a result flag, a message, and four lists of
 * municipality, agency, district and province records. Gson fills each field from the key named in
 * its @SerializedName annotation, so Java names can differ from the JSON casing. Each nested item
 * class mirrors one record and offers toContentValues, which copies a chosen subset of its fields
 * into Android ContentValues, trimming strings, ready to be written as a table row. Fields such as
 * dates, years and geometry are typed Object and are only held as parsed, since no converter here
 * writes them.
 */
package np.com.softwel.gaushala_hh.api;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncDataResponse {

    /**
     * Boxed, so an absent or null "result" key stays null; unboxing it straight into a boolean
     * would throw a NullPointerException.
     */
    @SerializedName("result")
    private Boolean result;

    /**
     * Gson leaves each of the four lists null, not empty, when its key is missing from the reply,
     * so callers iterating them must check for null first.
     */
    @SerializedName("Municipality")
    private List<MunicipalityItem> municipality;

    @SerializedName("Agency")
    private List<AgencyItem> agency;

    @SerializedName("District")
    private List<DistrictItem> district;

    @SerializedName("Province")
    private List<ProvinceItem> province;

    /**
     * Text from the server alongside result; null when the key is absent.
     */
    @SerializedName("message")
    private String message;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it affect this response.
     */
    public List<MunicipalityItem> getMunicipality() {
        return municipality;
    }

    public void setMunicipality(List<MunicipalityItem> municipality) {
        this.municipality = municipality;
    }

    public List<AgencyItem> getAgency() {
        return agency;
    }

    public void setAgency(List<AgencyItem> agency) {
        this.agency = agency;
    }

    public List<DistrictItem> getDistrict() {
        return district;
    }

    public void setDistrict(List<DistrictItem> district) {
        this.district = district;
    }

    public List<ProvinceItem> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceItem> province) {
        this.province = province;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One municipality record; its provinceCode and districtCode are written under the same column
     * names that ProvinceItem and DistrictItem use for their own codes.
     */
    public static class MunicipalityItem {

        @SerializedName("MunName")
        private String munName;

        /**
         * Codes are Strings, so any leading zeros or padding in the JSON value survive parsing and
         * are trimmed only later by toContentValues.
         */
        @SerializedName("MunCode")
        private String munCode;

        /**
         * Typed Object so Gson accepts any JSON shape here: a string stays a String, a number
         * becomes a Double, an object becomes a map, and null stays null.
         */
        @SerializedName("AddDate")
        private Object addDate;

        @SerializedName("DataYear")
        private Object dataYear;

        /**
         * Geometry arrives in whatever JSON form the server sends and is held as parsed; no
         * converter here writes it.
         */
        @SerializedName("TheGeom")
        private Object theGeom;

        @SerializedName("AddBy")
        private Object addBy;

        /**
         * Boxed, so a missing Id parses as null; toContentValues carries that null into the row
         * unchanged instead of turning it into zero.
         */
        @SerializedName("Id")
        private Integer id;

        @SerializedName("ProvinceCode")
        private String provinceCode;

        @SerializedName("MunNameNep")
        private String munNameNep;

        @SerializedName("MunUuid")
        private String munUuid;

        @SerializedName("MunType")
        private String munType;

        @SerializedName("DistrictCode")
        private String districtCode;

        public String getMunNameNep() {
            return munNameNep;
        }

        public void setMunNameNep(String munNameNep) {
            this.munNameNep = munNameNep;
        }

        public Object getAddDate() {
            return addDate;
        }

        public void setAddDate(Object addDate) {
            this.addDate = addDate;
        }

        public String getMunCode() {
            return munCode;
        }

        public void setMunCode(String munCode) {
            this.munCode = munCode;
        }

        public String getMunName() {
            return munName;
        }

        public void setMunName(String munName) {
            this.munName = munName;
        }

        public Object getDataYear() {
            return dataYear;
        }

        public void setDataYear(Object dataYear) {
            this.dataYear = dataYear;
        }

        public Object getTheGeom() {
            return theGeom;
        }

        public void setTheGeom(Object theGeom) {
            this.theGeom = theGeom;
        }

        public Object getAddBy() {
            return addBy;
        }

        public void setAddBy(Object addBy) {
            this.addBy = addBy;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getMunUuid() {
            return munUuid;
        }

        public void setMunUuid(String munUuid) {
            this.munUuid = munUuid;
        }

        public String getMunType() {
            return munType;
        }

        public void setMunType(String munType) {
            this.munType = munType;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }
        /**
         * Builds a row from the item passed in, not from this instance, so calling it on one item
         * with another as argument copies the argument's values. Only id, munName, munCode,
         * provinceCode and districtCode are written; the Nepali name, uuid, type, date, year,
         * geometry and author fields are left out.
         */
        public ContentValues toContentValues(SyncDataResponse.MunicipalityItem muni_details) {
            ContentValues cv = new ContentValues();

            cv.put("id", muni_details.getId());
            // Each string is trimmed only when non-null, so a null name is stored as a null value
            // instead of throwing; for example " 10101 " becomes "10101".
            cv.put("munName", muni_details.getMunName() != null ? muni_details.getMunName().trim() : null);
            cv.put("munCode", muni_details.getMunCode() != null ? muni_details.getMunCode().trim() : null);
            cv.put("provinceCode", muni_details.getProvinceCode() != null ? muni_details.getProvinceCode().trim() : null);
            // Both code keys are trimmed the same way DistrictItem and ProvinceItem trim theirs,
            // so a value like " 101 " is stored as "101" in every table.
            cv.put("districtCode", muni_details.getDistrictCode() != null ? muni_details.getDistrictCode().trim() : null);

            return cv;
        }
    }

    /**
     * One agency record; only its Id and OrgName are copied by toContentValues, while address,
     * uuid, short name and audit fields are not written.
     */
    public static class AgencyItem {

        @SerializedName("Address")
        private Object address;

        @SerializedName("AddDate")
        private Object addDate;

        @SerializedName("OrgUuid")
        private String orgUuid;

        @SerializedName("AddBy")
        private Object addBy;

        @SerializedName("Id")
        private Integer id;

        @SerializedName("PrgShortName")
        private String prgShortName;

        @SerializedName("OrgName")
        private String orgName;

        public Object getAddDate() {
            return addDate;
        }

        public void setAddDate(Object addDate) {
            this.addDate = addDate;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public String getOrgUuid() {
            return orgUuid;
        }

        public void setOrgUuid(String orgUuid) {
            this.orgUuid = orgUuid;
        }

        public String getPrgShortName() {
            return prgShortName;
        }

        public void setPrgShortName(String prgShortName) {
            this.prgShortName = prgShortName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public Object getAddBy() {
            return addBy;
        }

        public void setAddBy(Object addBy) {
            this.addBy = addBy;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Writes two keys, id and orgName, taken from the argument rather than this; a null name
         * maps to a null value and a padded name is trimmed.
         */
        public ContentValues toContentValues(SyncDataResponse.AgencyItem org_details) {
            ContentValues cv = new ContentValues();

            cv.put("id", org_details.getId());
            cv.put("orgName", org_details.getOrgName() != null ? org_details.getOrgName().trim() : null);

            return cv;
        }
    }

    /**
     * One district record; unlike MunicipalityItem's String uuid, its DistrictUuid is typed
     * Object, so any JSON value there is accepted as parsed.
     */
    public static class DistrictItem {

        /**
         * Stored trimmed under the districtCode key, the same key MunicipalityItem uses for its
         * own district code.
         */
        @SerializedName("DistrictCode")
        private String districtCode;

        @SerializedName("DistrictName")
        private String districtName;

        @SerializedName("AddDate")
        private Object addDate;

        @SerializedName("DistrictUuid")
        private Object districtUuid;

        @SerializedName("DataYear")
        private Object dataYear;

        @SerializedName("TheGeom")
        private Object theGeom;

        @SerializedName("AddBy")
        private Object addBy;

        @SerializedName("Id")
        private Integer id;

        @SerializedName("ProvinceCode")
        private String provinceCode;

        @SerializedName("DistrictNameNep")
        private String districtNameNep;

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public Object getAddDate() {
            return addDate;
        }

        public void setAddDate(Object addDate) {
            this.addDate = addDate;
        }

        public Object getDistrictUuid() {
            return districtUuid;
        }

        public void setDistrictUuid(Object districtUuid) {
            this.districtUuid = districtUuid;
        }

        public Object getDataYear() {
            return dataYear;
        }

        public void setDataYear(Object dataYear) {
            this.dataYear = dataYear;
        }

        public Object getTheGeom() {
            return theGeom;
        }

        public void setTheGeom(Object theGeom) {
            this.theGeom = theGeom;
        }

        public Object getAddBy() {
            return addBy;
        }

        public void setAddBy(Object addBy) {
            this.addBy = addBy;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getDistrictNameNep() {
            return districtNameNep;
        }

        public void setDistrictNameNep(String districtNameNep) {
            this.districtNameNep = districtNameNep;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        /**
         * Copies id, districtCode, districtName and provinceCode from the argument, trimming
         * non-null strings; the Nepali name, uuid and audit fields are not written.
         */
        public ContentValues toContentValues(SyncDataResponse.DistrictItem district) {
            ContentValues cv = new ContentValues();

            // As in the other converters, id is put as a boxed Integer, so a missing Id becomes a
            // null column value rather than zero.
            cv.put("id", district.getId());
            cv.put("districtCode", district.getDistrictCode() != null ? district.getDistrictCode().trim() : null);
            cv.put("districtName", district.getDistrictName() != null ? district.getDistrictName().trim() : null);
            cv.put("provinceCode", district.getProvinceCode() != null ? district.getProvinceCode().trim() : null);

            return cv;
        }
    }

    /**
     * One province record; DistrictItem and MunicipalityItem both carry a ProvinceCode field read
     * from the same JSON key as this record's code.
     */
    public static class ProvinceItem {

        @SerializedName("ProvinceName")
        private String provinceName;

        @SerializedName("AddDate")
        private Object addDate;

        /**
         * Written under provinceCode, the key DistrictItem and MunicipalityItem also write.
         */
        @SerializedName("ProvinceCode")
        private String provinceCode;

        @SerializedName("ProvinceUuid")
        private Object provinceUuid;

        @SerializedName("ProvinceNameNep")
        private String provinceNameNep;

        @SerializedName("DataYear")
        private Object dataYear;

        @SerializedName("TheGeom")
        private Object theGeom;

        @SerializedName("AddBy")
        private Object addBy;

        @SerializedName("Id")
        private Integer id;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public Object getAddDate() {
            return addDate;
        }

        public void setAddDate(Object addDate) {
            this.addDate = addDate;
        }

        public Object getProvinceUuid() {
            return provinceUuid;
        }

        public void setProvinceUuid(Object provinceUuid) {
            this.provinceUuid = provinceUuid;
        }

        public String getProvinceNameNep() {
            return provinceNameNep;
        }

        public void setProvinceNameNep(String provinceNameNep) {
            this.provinceNameNep = provinceNameNep;
        }

        public Object getDataYear() {
            return dataYear;
        }

        public void setDataYear(Object dataYear) {
            this.dataYear = dataYear;
        }

        public Object getTheGeom() {
            return theGeom;
        }

        public void setTheGeom(Object theGeom) {
            this.theGeom = theGeom;
        }

        public Object getAddBy() {
            return addBy;
        }

        public void setAddBy(Object addBy) {
            this.addBy = addBy;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        /**
         * The only converter here that stores a Nepali name: it writes id, provinceName,
         * provinceNameNep and provinceCode from the argument, each string trimmed when present and
         * null otherwise.
         */
        public ContentValues toContentValues(SyncDataResponse.ProvinceItem province) {
            ContentValues cv = new ContentValues();

            cv.put("id", province.getId());
            cv.put("provinceName", province.getProvinceName() != null ? province.getProvinceName().trim() : null);
            cv.put("provinceNameNep", province.getProvinceNameNep() != null ? province.getProvinceNameNep().trim() : null);
            cv.put("provinceCode", province.getProvinceCode() != null ? province.getProvinceCode().trim() : null);

            return cv;
        }
    }
}
