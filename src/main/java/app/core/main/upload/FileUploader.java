package app.core.main.upload;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;

import app.api.ApiUrls;
import app.api.RequestParams;
import app.core.common.JsonObjectBuilder;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Uploads a local file to the back end (ApiUrls.UPLOAD_FILE: its name and its content in
 * Base64, with the common parameters). The file is read off the main thread; the callback hears
 * the result on the main thread.
 */
public final class FileUploader {
    private FileUploader() {
    }

    public static void upload(Context context, String path, UploadCallback callback) {
        Observable.fromCallable(() -> {
                    File file = new File(path);
                    return JsonObjectBuilder.create()
                            .put("name", file.getName())
                            .put("content", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP))
                            .build().toString();
                })
                .subscribeOn(Schedulers.io())
                .flatMap(body -> HttpClient.getInstance().post(ApiUrls.UPLOAD_FILE, body,
                        new RequestParams.RequestParamsBuilder().build(context), new ClassParser<UploadResult>(UploadResult.class)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onUploadSuccess,
                        e -> callback.onUploadFailure(e instanceof Exception ? (Exception) e : new Exception(e)));
    }
}
