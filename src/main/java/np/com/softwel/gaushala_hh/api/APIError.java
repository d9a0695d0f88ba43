/*
 * Holds an error message and status code, read through status() and message().
 */
package np.com.softwel.gaushala_hh.api;

public class APIError {

    private String message;
    private int statusCode;

    public APIError() {
    }

    public int status () {
        return statusCode;
    }

    public String message() {
        return message;
    }
}
