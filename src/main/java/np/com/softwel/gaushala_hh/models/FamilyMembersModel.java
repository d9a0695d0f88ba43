/*
 * Mutable holder for one family member's answers, filled field by field through setters after the
 * no-argument constructor. Every answer, age included, is kept as a String, so nothing is parsed
 * or range-checked here, and an empty or null value comes back exactly as given. The id and uuid
 * tie the member to a stored record, but uuid can only be written.
 */
package np.com.softwel.gaushala_hh.models;

public class FamilyMembersModel {

    /**
     * Defaults to 0 until setId is called, so a member that was never given an id reads back 0.
     */
    private int id;
    /**
     * Write-only: this class offers no getter for it.
     */
    private String uuid;
    private String name;
    private String sex;
    /**
     * Text, not a number: a value such as "35", an empty string or null is stored and returned
     * unchanged.
     */
    private String age;
    private String hhHead;
    private String education;
    private String residentialStatus;
    private String occupation;
    private String maritalStatus;
    private String physicalCondition;
    private String healthCondition;

    public FamilyMembersModel() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHhHead() {
        return hhHead;
    }

    public void setHhHead(String hhHead) {
        this.hhHead = hhHead;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getResidentialStatus() {
        return residentialStatus;
    }

    public void setResidentialStatus(String residentialStatus) {
        this.residentialStatus = residentialStatus;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getPhysicalCondition() {
        return physicalCondition;
    }

    public void setPhysicalCondition(String physicalCondition) {
        this.physicalCondition = physicalCondition;
    }

    public String getHealthCondition() {
        return healthCondition;
    }

    public void setHealthCondition(String healthCondition) {
        this.healthCondition = healthCondition;
    }
}
