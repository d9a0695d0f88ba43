/*
 * Mutable record of one training or skills category with male and female counts, set through
 * setters after the empty constructor; uuid is set-only and id starts at 0.
 */
package np.com.softwel.gaushala_hh.models;

public class TrainingSkillsDetailsModel {

    private int id;
    private String uuid;
    private String training_skills_category;
    /**
     * Both counts are Strings, so "3" or "" is kept as typed, and any total needs parsing
     * elsewhere.
     */
    private String noOfMale;
    private String noOfFemale;

    public TrainingSkillsDetailsModel() {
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

    public String getTraining_skills_category() {
        return training_skills_category;
    }

    public void setTraining_skills_category(String training_skills_category) {
        this.training_skills_category = training_skills_category;
    }

    public String getNoOfMale() {
        return noOfMale;
    }

    public void setNoOfMale(String noOfMale) {
        this.noOfMale = noOfMale;
    }

    public String getNoOfFemale() {
        return noOfFemale;
    }

    public void setNoOfFemale(String noOfFemale) {
        this.noOfFemale = noOfFemale;
    }
}
