/*
 * Holds the upload reply's message and success flag; success is a boxed Boolean, null if absent.
 */
package np.com.softwel.gaushala_hh.api;

import com.google.gson.annotations.SerializedName;

public class UploadSyncResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
