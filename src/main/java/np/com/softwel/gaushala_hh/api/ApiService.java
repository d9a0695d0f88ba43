/*
 * Declares three Retrofit POST endpoints: a form-encoded user check taking email and password, a
 * multipart upload of one file part, and a form-encoded sync fetch.
 */
package np.com.softwel.gaushala_hh.api;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    @FormUrlEncoded
    @POST("api/Upload/checkuser")
    Call<CheckUserResponse> checkUser(@Field("email") String email,
                                          @Field("password") String password);

    @Multipart
    @POST("api/upload/upload_hh")
    Call<UploadSyncResponse> uploadSync(@Part MultipartBody.Part file);

    /**
     * The form field here is "Email" with a capital E, unlike the lowercase "email" sent by
     * checkUser.
     */
    @FormUrlEncoded
    @POST("api/fetchData/SyncData/")
    Call<SyncDataResponse> getSyncData(@Field("Email") String userEmail);
}
