/*
 * Uploads image files and turns the server's replies into parallel URL and ID lists. The current
 * path, uploadImages, drops unusable files, compresses the rest with Luban on an IO thread, sends
 * them in one multipart request through uploadFilesRequest, and reports through UploadCallback or
 * ErrorCallback2. The deprecated path, uploadBatch, resolves each file to an UploadFileBean from
 * memoryCache, then the DiskLruCache, then a single-file upload that fills both caches, and
 * finally posts all beans as JSON to saveFile. The caches and the retry counter are static, so
 * every caller shares them, and the disk cache is opened on demand by readDiskCache.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.bean.UploadFileBean;
import com.dornemex.re.housekeeper.improve.common.bean.UploadInfoBean;
import com.dornemex.re.housekeeper.improve.common.exception.LogException;
import com.dornemex.re.housekeeper.improve.common.exception.TokenInvalidateException;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.Md5Utils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import log.LogUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import com.jakewharton.disklrucache.DiskLruCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import top.zibin.luban.Luban;
import app.rx.RxTransformers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

//图片上传类
public class ImageUploader {

    /**
     * Disk cache limit in bytes: 1024 * 1024 * 10 = 10,485,760, about 10 MB.
     */
    public static final int MAX_CACHE_SIZE = 1024 * 1024 * 10;
    /**
     * initDiskCache opens the cache with one value per entry, so slot 0 is the only slot used for
     * both writing and reading the serialized bean.
     */
    public static final int ENTRY_INDEX = 0;
    /**
     * Delay in milliseconds before retryWhen in uploadBatch resubscribes.
     */
    public static final int RETRY_DELAY_MS = 3000;
    /**
     * Counts errors seen by uploadBatch's retryWhen. It is reset to 0 at each uploadBatch call and
     * is static, so overlapping batches share and reset the same counter.
     */
    public static int retryCount;
    public static int uploadSequence;
    /**
     * Null until initDiskCache opens it. If opening throws it stays null or closed, and
     * readDiskCache treats that as a cache miss.
     */
    public static DiskLruCache diskCache;
    // 内存中最多缓存30条上传结果，以文件MD5为键
    public static LruCache<String, UploadFileBean> memoryCache = new LruCache<>(30);


    /**
     * Runs uploadBatch and unpacks its HttpResponse on the main thread. A null response or an
     * empty result list becomes an error message; otherwise the url and id of each SaveFileBean go
     * into two lists in server order. doOnError only logs, and the subscribe error handler still
     * reports the failure.
     */
    @Deprecated
    @SuppressLint("CheckResult")
    public static void uploadWithCallback(UploadCallback uploadCallback,
                                          ErrorCallback2 errorCallback2,
                                          File... files) {
        uploadBatch(files)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    LogUtils.debug("doOnErr" + throwable.getMessage());
                }).subscribe(httpResponse -> {
            if (httpResponse == null) {
                errorCallback2.onError("图片上传失败,解析失败");
                return;
            }
            List<SaveFileBean> data = httpResponse.getResult();
            if (!ListUtils.isEmpty(data)) {
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> urls = new ArrayList<>();
                for (SaveFileBean saveFileBean : data) {
                    urls.add(saveFileBean.url);
                    ids.add(saveFileBean.id);
                }
                if (uploadCallback != null) {
                    uploadCallback.onUploaded(urls, ids);
                }
            } else {
                if (errorCallback2 != null) {
                    errorCallback2.onError("图片上传失败,无法获取ID");
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
            LogUtils.error("图片上传失败:", throwable);
            if (errorCallback2 != null) {
                errorCallback2.onError("图片上传失败:" + throwable.getMessage());
            }
        });
    }


    /**
     * 图片批量上传工具
     *
     * @param uploadCallback  上传成功后回调
     * @param errorCallback2 错误回调
     * @param files         图片
     */
    public static void uploadImages(UploadCallback uploadCallback,
                                    ErrorCallback2 errorCallback2,
                                    File... files) {
        //过滤无效图片
        List<File> filesList = ListUtils.filterNonEmptyFiles(Arrays.asList(files));


        // Logs how many files the filter removed; for example, passing 3 files when 2 are kept
        // logs 传入:3,有效:2.
        if (filesList.size() != files.length) {
            LogUtils.warn("[图片上传]有文件被过滤,传入:" + files.length
                    + ",有效:" + filesList.size());
        }

        // Nothing usable is left, so the error is reported once and the method returns before any
        // compression or network work.
        if (ListUtils.isEmpty(filesList)) {
            LogUtils.warn("[图片上传]没有可上传的文件,传入数量:" + files.length);
            if (errorCallback2 != null) {
                errorCallback2.onError("图片上传失败,图片不存在");
            }
            return;
        }

        // Luban's get() compresses synchronously, so it runs inside create and is subscribed on
        // Schedulers.io() to keep it off the calling thread. An exception thrown there reaches
        // onError below.
        Observable.<List<File>>create(emitter -> {
            List<File> fileList = Luban.with(KingdeeApp.getContext())
                    .load(filesList)
                    .ignoreBy(100)
                    .get();
            // The mismatch is only logged; the compressed list is uploaded even when its size
            // differs from the input.
            if (fileList.size() != filesList.size()){
                LogUtils.warn("[图片上传]压缩后数量与压缩前不一致," +
                        "压缩前:"+filesList.size()+",压缩后:"+fileList.size());
            }
            emitter.onNext(fileList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .subscribe(new SimpleObserver<List<File>>() {
                    @Override
                    public void onNext(@NonNull List<File> files) {
                        // The upload is subscribed from inside onNext, so the BaseObserver
                        // callbacks decide the outcome. An empty result list is reported as a
                        // missing-ID error rather than a success.
                        uploadFilesRequest(files.toArray(new File[0]))
                                .subscribe(new BaseObserver<List<SaveFileBean>>() {
                                    @Override
                                    public void onSuccess(List<SaveFileBean> list) {
                                        if (!ListUtils.isEmpty(list)) {
                                            ArrayList<String> urls = new ArrayList<>();
                                            ArrayList<String> ids = new ArrayList<>();
                                            // The url and id are taken from the same SaveFileBean,
                                            // so urls.get(i) and ids.get(i) describe the same
                                            // uploaded file.
                                            for (SaveFileBean saveFileBean : list) {
                                                urls.add(saveFileBean.url);
                                                ids.add(saveFileBean.id);
                                            }
                                            if (uploadCallback != null) {
                                                uploadCallback.onUploaded(urls, ids);
                                            }
                                        } else {
                                            if (errorCallback2 != null) {
                                                errorCallback2.onError("图片上传失败,无法获取ID");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg) {
                                        // Calls BaseObserver's own onFailure first, then passes
                                        // errMsg on with the upload-failed prefix.
                                        super.onFailure(errCode, errMsg);
                                        if (errorCallback2 != null) {
                                            errorCallback2.onError("图片上传失败:" + errMsg);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtils.error("上传压缩", throwable);
                        if (errorCallback2 != null) {
                            errorCallback2.onError("图片上传失败," + throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * Uploads one file as the multipart field newfile and resolves to the server's UploadFileBean.
     * Before any request, it fails with IllegalArgumentException for a null, missing or
     * zero-length file, and with TokenInvalidateException when no access token is stored.
     */
    @Deprecated
    public static Observable<UploadFileBean> uploadFile(String name, File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return Observable.error(new IllegalArgumentException("文件不存在,或者为空!"));
        }
        String token = DeviceInfoUtils.getAccessAuth(KingdeeApp.getContext());
        if (TextUtils.isEmpty(token)) {
            return Observable.error(new TokenInvalidateException("用户信息失效,请重新登录!"));
        }
        // 创建一个表单（MultipartBody.Part）
        MultipartBody.Part part = MultipartBody.Part.createFormData("newfile",
                name, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return RetrofitManager.getRetrofit().create(ApiService.class)
                .uploadFile(token, "0", part)
                .compose(RxTransformers.ioOtherObservableTransformer())
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof HttpException) {
                        HttpException exception = (HttpException) throwable;
                        String errStr = exception.response().errorBody().string();
                        if (errStr.toUpperCase().contains("TOKEN")) {
                            LogoutHelper.logout();
                        }
                    }
                    return Observable.error(throwable);
                })
                .flatMap(uploadProjectBean -> {
                    // A reply carrying data counts as success and is cached under the file's MD5,
                    // so later loadUploadFile calls for the same file skip the network.
                    if (uploadProjectBean.data != null) {
                        LogUtils.debug("文件上传成功:" + uploadProjectBean.toString());
                        cacheUploadFile(file, uploadProjectBean);
                        return Observable.just(uploadProjectBean);
                    } else {
                        // A reply without data is sent to the crash reporter. The report holds the
                        // error code, description, file size and name, and the stored phone and
                        // employee name. The error becomes a TokenInvalidateException when the
                        // description mentions TOKEN, and a generic Throwable otherwise.
                        String errData = "errCode:" + uploadProjectBean.errcode
                                + ",Desc:" + uploadProjectBean.description
                                + ",fileSize" + file.length()
                                + ",name" + file.getName()
                                + ",phone:" + DeviceInfoUtils.getPhone(KingdeeApp.getContext())
                                + ",EmpName:" + DeviceInfoUtils.getEmpName(KingdeeApp.getContext());
                        CrashReport.postCatchedException(new LogException(errData));
                        LogUtils.debug("上传文件出错,code:" + uploadProjectBean.errcode + ",desc:" + uploadProjectBean.description);
                        if (uploadProjectBean.description.toUpperCase().contains("TOKEN")) {
                            return Observable.error(new TokenInvalidateException("上传文件出错"));
                        }
                        return Observable.error(new Throwable("示例云上传失败"));
                    }
                });
    }

    /**
     * 缓存上传结果到内存和磁盘
     */
    public static void cacheUploadFile(File file, UploadFileBean uploadFileBean) {
        // The memory entry is written before the disk attempt, so a disk failure still leaves the
        // result in memoryCache.
        memoryCache.put(Md5Utils.md5OfFile(file), uploadFileBean);
        try {
            String key = Md5Utils.md5OfFile(file);
            // The bean is written with Java serialization into slot ENTRY_INDEX and the edit is
            // committed. Any exception, such as a bean that cannot be serialized, is printed and
            // ignored.
            DiskLruCache.Editor editor = diskCache.edit(key);
            OutputStream outputStream = editor.newOutputStream(ENTRY_INDEX);
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);
            oos.writeObject(uploadFileBean);
            oos.close();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each file is resolved to an UploadFileBean through createFileUploadTransformer.
     * buffer(files.length) gathers the beans into one list, and createUploadTransformer posts that
     * list in a single saveFile request. loadUploadFile yields at most one bean per file, so the
     * buffer emits once every file has produced its bean, or emits what was collected when the
     * source completes. An error from any file fails the whole batch.
     */
    @Deprecated
    public static Observable<HttpResponse<List<SaveFileBean>>> uploadBatch(File... files) {
        // Resets the shared counter read by retryWhen below, before the new chain starts.
        retryCount = 0;
        LogUtils.debug("uploadFiles:" + Arrays.toString(files));
        return Observable.fromArray(files)
                .subscribeOn(Schedulers.io())
                .flatMap(file -> {
                    return Observable.just(file)
                            .compose(createFileUploadTransformer());
                })
                .buffer(files.length)
                .flatMap(uploadFileBeans -> {
                    return Observable.just(uploadFileBeans)
                            .compose(createUploadTransformer())
                            .compose(RxTransformers.ioMainObservableTransformer());
                }).retryWhen(throwableObservable -> throwableObservable.flatMap(
                        throwable -> {
                            retryCount++;
                            if (retryCount <= 0) {
                                return Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
                            } else {
                                return Observable.error(throwable);
                            }
                        }));
    }

    /**
     * 创建批量上传的转换器
     */
    @Deprecated
    public static ObservableTransformer<List<UploadFileBean>,
            HttpResponse<List<SaveFileBean>>> createUploadTransformer() {
        // Converts each UploadFileBean with UploadInfoBean.parse and drops null results. If none
        // remain, the stream errors instead of sending an empty list; otherwise the list is
        // serialized with GsonUtils and sent as the form field files to saveFile.
        return upstream -> upstream
                .flatMap(uploadFileBeans -> {
                    ArrayList<UploadInfoBean> uploadInfoBeans = new ArrayList<>();
                    for (UploadFileBean uploadFileBean : uploadFileBeans) {
                        UploadInfoBean uploadInfoBean = UploadInfoBean.parse(uploadFileBean);
                        if (uploadInfoBean != null) {
                            uploadInfoBeans.add(uploadInfoBean);
                        }
                    }
                    return Observable.just(uploadInfoBeans);
                })
                .flatMap(uploadInfoBeans -> {
                    if (uploadInfoBeans.isEmpty()) {
                        return Observable.error(new Throwable("上传文件出错"));
                    }
                    return Observable.just(GsonUtils.toJson(uploadInfoBeans));
                })
                .flatMap(filesJson -> {
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("files", filesJson);
                    return RetrofitManager.getService().saveFile(builder.build())
                            .compose(RxTransformers.ioOtherObservableTransformer());
                });
    }

    /**
     * 创建文件的上传处理转换器
     */
    @Deprecated
    public static ObservableTransformer<File, UploadFileBean> createFileUploadTransformer() {
        // Maps each incoming file to loadUploadFile, so every file follows the memory, disk,
        // upload order.
        return upstream -> upstream.flatMap(file -> {
            return loadUploadFile(file);
        });
    }

    /**
     * 依次读取内存缓存、磁盘缓存，都没有时上传文件
     */
    public static Observable<UploadFileBean> loadUploadFile(File file) {
        // concat subscribes to the sources one after another, and firstElement stops after the
        // first bean. So the disk is read only on a memory miss, and the request is made only when
        // both caches are empty. uploadFile(...) is still called while building the chain, so its
        // file and token checks run even on a cache hit; their error matters only if that source
        // is reached.
        return Observable.concat(readMemoryCache(file),
                        readDiskCache(file),
                        uploadFile(file.getName(), file))
                .firstElement()
                .flatMapObservable(Observable::just);
    }

    /**
     * 读取本地缓存
     */
    public static Observable<UploadFileBean> readDiskCache(File file) {
        // Opens the cache on first use; the null check below covers a failed open.
        initDiskCache();
        // The key is the file's MD5 from Md5Utils, the same key cacheUploadFile writes under.
        return Observable.just(file)
                .map(Md5Utils::md5OfFile)
                .flatMap(key -> {
                    if (key == null || diskCache == null) {
                        return Observable.empty();
                    }
                    DiskLruCache.Snapshot snapshot = diskCache.get(key);
                    if (snapshot != null) {
                        try {
                            InputStream inputStream = snapshot.getInputStream(ENTRY_INDEX);
                            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
                            UploadFileBean uploadFileBean = (UploadFileBean) objectInputStream.readObject();
                            objectInputStream.close();
                            // Entries without data count as misses, so the caller falls through to
                            // uploading. A read or cast failure is printed and also ends as a
                            // miss.
                            if (uploadFileBean.data == null) {
                                return Observable.empty();
                            } else {
                                return Observable.just(uploadFileBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return Observable.empty();
                });
    }

    /**
     * 读取内存缓存
     */
    public static Observable<UploadFileBean> readMemoryCache(File file) {
        // Looks up memoryCache by the file's MD5. It emits the bean, or completes empty when the
        // key or entry is missing, which lets loadUploadFile fall through to the disk cache.
        return Observable.just(file)
                .flatMap(file1 -> {
                    String key = Md5Utils.md5OfFile(file1);
                    if (key == null) {
                        return Observable.empty();
                    }
                    UploadFileBean uploadFileBean = memoryCache.get(key);
                    if (uploadFileBean == null) {
                        return Observable.empty();
                    } else {
                        return Observable.just(uploadFileBean);
                    }
                });
    }

    /**
     * 批量上传文件
     */
    public static Observable<HttpResponse<List<SaveFileBean>>> uploadFilesRequest(File... singleFiles) {
        // Builds one multipart body with a files part for each usable file. Null, missing or empty
        // files are skipped with a warning.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        int realFileCount = 0;
        for (File singleFile : singleFiles) {
            if (singleFile == null) {
                LogUtils.warn("[图片上传]待上传文件为null,已跳过");
                continue;
            }
            if (!singleFile.exists() || singleFile.length() <= 0) {
                LogUtils.warn("[图片上传]文件不存在或为空,未加入上传列表:"
                        + singleFile.getAbsolutePath()
                        + ",exists:" + singleFile.exists()
                        + ",length:" + singleFile.length());
                continue;
            }
            // Every part is sent as image/jpeg. A name with no dot gets .jpg added, so IMG_001
            // becomes IMG_001.jpg, while photo.png is sent unchanged.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), singleFile);
            String fileName = singleFile.getName();
            if (!fileName.contains(".")){
                fileName = fileName + ".jpg";
            }
            builder.addFormDataPart("files", fileName, requestBody);
            realFileCount++;
            LogUtils.debug("文件名:" + singleFile.getName()
                    + ",size:" + singleFile.length());
        }
        // Only a warning: the request is still sent with whatever parts were added.
        if (realFileCount != singleFiles.length){
            LogUtils.warn("[图片上传]实际上传数量与传入数量不一致,传入:"
                    + singleFiles.length + ",实际:" + realFileCount);
        }
        // file_length carries the number of files passed in, not realFileCount. With 3 files
        // passed and 1 skipped, it is 3 while 2 parts are sent.
        builder.addFormDataPart("file_length", "" + singleFiles.length);
        return RetrofitManager.getService().uploadFiles(builder.build()).compose(RxTransformers.ioMainObservableTransformer());
    }

    /**
     * 创建批量文件上传的请求
     */
    public static Observable<HttpResponse<List<SaveFileBean>>> buildMultipartRequest(File... files) {
        // Builds the same multipart body as uploadFilesRequest, silently skipping missing or empty
        // files. It returns the service Observable without a scheduler transformer, so the caller
        // chooses the threads.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (File file : files) {
            if (!file.exists() || file.length() <= 0) {
                //不存在或为空的文件跳过
                continue;
            }
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
            String fileName = file.getName();
            if (!fileName.contains(".")){
                fileName = fileName + ".jpg";
            }
            builder.addFormDataPart("files", fileName, body);
            LogUtils.debug("文件名:" + file.getName() + ",size:" + file.length());
        }
        // As in uploadFilesRequest, file_length counts every file passed in, including skipped
        // ones.
        builder.addFormDataPart("file_length", "" + files.length);
        return RetrofitManager.getService().uploadFiles(builder.build());
    }

    /**
     * 初始化DiskCache
     */
    public static void initDiskCache() {
        // Returns at once when a cache is already open; a never-opened or closed cache is opened
        // again, so repeated calls are cheap.
        if (diskCache != null && !diskCache.isClosed()) {
            return;
        }
        try {
            // The cache lives in the upload_info subdirectory from StorageUtils, created if
            // absent.
            File cacheDir = new File(StorageUtils.getCacheSubDir("upload_info"));
            if (!cacheDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cacheDir.mkdirs();
            }
            // Opened with app version 1, one value per entry and the MAX_CACHE_SIZE limit. An
            // IOException is printed and leaves diskCache as it was.
            diskCache = DiskLruCache.open(cacheDir, 1, 1, MAX_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives a user-facing message; every failure path in this class prefixes it with 图片上传失败.
     */
    public interface ErrorCallback2 {
        void onError(String err);
    }

    /**
     * urls and ids are parallel lists, one pair per SaveFileBean in the order the server returned
     * them.
     */
    public interface UploadCallback {
        void onUploaded(List<String> urls, ArrayList<String> ids);
    }
}
