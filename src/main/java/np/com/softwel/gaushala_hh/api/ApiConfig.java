/*
 * Builds the Retrofit ApiService for the survey server, with Gson converting the bodies. Both
 * getters build a new, identical client on every call from BASE_URL, passed through address.
 * address and host are public so that other calls can apply the same server override to their own
 * addresses.
 */
package np.com.softwel.gaushala_hh.api;

import java.net.URI;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the survey server. The system property "gaushala.server" (for example
 * http://127.0.0.1:8089) points the server and the other fixed addresses the app calls at another
 * host; without it they stay as written.
 */
public class ApiConfig {
    private static final String BASE_URL = "https://apps.vendor.example/";

    public static ApiService getApiService() {
        return create();
    }

    public static ApiService getApiService2() {
        return create();
    }

    private static ApiService create() {
        return new Retrofit.Builder()
                .baseUrl(address(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The address itself, or its path on the server that "gaushala.server" names.
     */
    public static String address(String address) {
        String server = System.getProperty("gaushala.server");
        // Only the raw path of the address is kept, so a query or fragment is dropped; an address
        // whose path is /api/x maps to the override followed by /api/x.
        return server == null ? address : server + URI.create(address).getRawPath();
    }

    public static String host(String host) {
        String server = System.getProperty("gaushala.server");
        // Gives only the host name of the override, without its scheme or port.
        return server == null ? host : URI.create(server).getHost();
    }
}
