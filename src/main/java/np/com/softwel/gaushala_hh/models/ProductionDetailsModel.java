/*
 * Mutable record of one crop entry: type, subtype, amount produced, area, unit and quantity sold,
 * all as Strings set one by one after the empty constructor. Nothing is parsed or checked, so an
 * empty or non-numeric value comes back unchanged; uuid is set-only and id starts at 0.
 */
package np.com.softwel.gaushala_hh.models;

public class ProductionDetailsModel {

    private int id;
    private String uuid;
    private String cropType;
    private String cropSubtypes;
    private String cropProduction;
    private String cropProductionArea;
    /**
     * A separate text field; the amounts beside it carry no unit of their own.
     */
    private String cropProductionUnit;
    private String cropSalesQuantity;

    public ProductionDetailsModel() {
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

    public String getCropType() {
        return cropType;
    }

    public void setCropType(String cropType) {
        this.cropType = cropType;
    }

    public String getCropSubtypes() {
        return cropSubtypes;
    }

    public void setCropSubtypes(String cropSubtypes) {
        this.cropSubtypes = cropSubtypes;
    }

    public String getCropProduction() {
        return cropProduction;
    }

    public void setCropProduction(String cropProduction) {
        this.cropProduction = cropProduction;
    }

    public String getCropProductionArea() {
        return cropProductionArea;
    }

    public void setCropProductionArea(String cropProductionArea) {
        this.cropProductionArea = cropProductionArea;
    }

    public String getCropProductionUnit() {
        return cropProductionUnit;
    }

    public void setCropProductionUnit(String cropProductionUnit) {
        this.cropProductionUnit = cropProductionUnit;
    }

    public String getCropSalesQuantity() {
        return cropSalesQuantity;
    }

    public void setCropSalesQuantity(String cropSalesQuantity) {
        this.cropSalesQuantity = cropSalesQuantity;
    }
}
