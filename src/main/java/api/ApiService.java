/*
 * Retrofit declaration of a single multipart upload. The token and the type go in the query string
 * and the file goes as a body part. The reply is parsed into an UploadFileBean, which an RxJava
 * Observable emits.
 */
package api;

import com.dornemex.re.housekeeper.improve.common.bean.UploadFileBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * File store upload used by ImageUploader.uploadFile: the file goes as the multipart part
 * "newfile", with the user's file-store token and an upload type.
 */
public interface ApiService {

    @Multipart
    @POST("/api/file/uploadFile")
    Observable<UploadFileBean> uploadFile(@Query("auth") String token, @Query("type") String type, @Part MultipartBody.Part file);
}
