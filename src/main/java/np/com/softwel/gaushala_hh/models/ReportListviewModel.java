/*
 * Holds a single report name through its accessor pair; it stays null until setReport_name is
 * called.
 */
package np.com.softwel.gaushala_hh.models;

public class ReportListviewModel {

    private String report_name;

    public ReportListviewModel() {
    }

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }
}
