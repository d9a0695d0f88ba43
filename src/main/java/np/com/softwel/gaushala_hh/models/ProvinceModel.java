/*
 * Plain province record with public fields; id has no getter and is read directly as a field.
 */
package np.com.softwel.gaushala_hh.models;

public class ProvinceModel {

    public int id;
    public String province_name;
    public String province_code;

    public ProvinceModel() {
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getProvince_code() {
        return province_code;
    }
}
