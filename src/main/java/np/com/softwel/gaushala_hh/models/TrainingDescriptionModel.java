/*
 * Mutable record holding one free-text training and skills answer, tied to a record by an id and a
 * uuid, both of which are set-only.
 */
package np.com.softwel.gaushala_hh.models;

public class TrainingDescriptionModel {

    private int id;
    private String uuid;
    private String training_skills_past_3_years;

    public TrainingDescriptionModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTraining_skills_past_3_years() {
        return training_skills_past_3_years;
    }

    public void setTraining_skills_past_3_years(String training_skills_past_3_years) {
        this.training_skills_past_3_years = training_skills_past_3_years;
    }
}
