/*
 * Gson fills both fields from the success and message JSON keys; there are no setters, and an
 * absent key leaves null.
 */
package np.com.softwel.gaushala_hh.api;

import com.google.gson.annotations.SerializedName;

public class CheckUserResponse {

    @SerializedName("success")
    private Boolean success;

    @SerializedName("message")
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
