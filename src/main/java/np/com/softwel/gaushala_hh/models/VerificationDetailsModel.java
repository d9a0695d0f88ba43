/*
 * Mutable record of the informant, enumerator and certifying person: a name and a photo byte array
 * for each, plus a set-only id and uuid. Setters store the given array and getters return that
 * same array, so a caller that changes the bytes after setting them also changes what the model
 * holds.
 */
package np.com.softwel.gaushala_hh.models;

public class VerificationDetailsModel {

    private int id;
    private String uuid;
    private String informant_name;
    private String enumerator_name;
    private String certifying_person_name;
    /**
     * Photos stay null until set; an empty array is stored as it is, with no size or format check
     * here.
     */
    private byte[] informant_photo;
    private byte[] enumerator_photo;
    private byte[] certifying_person_photo;

    public VerificationDetailsModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getInformant_name() {
        return informant_name;
    }

    public void setInformant_name(String informant_name) {
        this.informant_name = informant_name;
    }

    public String getEnumerator_name() {
        return enumerator_name;
    }

    public void setEnumerator_name(String enumerator_name) {
        this.enumerator_name = enumerator_name;
    }

    public String getCertifying_person_name() {
        return certifying_person_name;
    }

    public void setCertifying_person_name(String certifying_person_name) {
        this.certifying_person_name = certifying_person_name;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getInformant_photo() {
        return informant_photo;
    }

    public void setInformant_photo(byte[] informant_photo) {
        this.informant_photo = informant_photo;
    }

    public byte[] getEnumerator_photo() {
        return enumerator_photo;
    }

    public void setEnumerator_photo(byte[] enumerator_photo) {
        this.enumerator_photo = enumerator_photo;
    }

    public byte[] getCertifying_person_photo() {
        return certifying_person_photo;
    }

    public void setCertifying_person_photo(byte[] certifying_person_photo) {
        this.certifying_person_photo = certifying_person_photo;
    }
}
