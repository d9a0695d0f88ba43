/*
 * Plain municipality record with public fields and a getter for each; unlike the district record
 * it has no id field.
 */
package np.com.softwel.gaushala_hh.models;

public class MunicipalityModel {

    public String mun_name;
    public String mun_code;
    public String province_code;
    public String district_code;

    public MunicipalityModel() {
    }

    public String getMun_name() {
        return mun_name;
    }

    public String getMun_code() {
        return mun_code;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getDistrict_code() {
        return district_code;
    }
}
