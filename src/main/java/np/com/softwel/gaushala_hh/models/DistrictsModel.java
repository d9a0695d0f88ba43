/*
 * Plain district record with public fields; only name and code have getters, so id and
 * province_code are read directly.
 */
package np.com.softwel.gaushala_hh.models;

public class DistrictsModel {

    public int id;
    public String district_name;
    public String district_code;
    public String province_code;

    public DistrictsModel() {
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getDistrict_code() {
        return district_code;
    }
}
