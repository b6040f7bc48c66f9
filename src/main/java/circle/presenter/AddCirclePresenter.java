/*
 * Publishes a new timeline post and uploads the images attached to it. addCircle copies its
 * arguments into a CircleItem, serializes it to JSON with Gson and sends that string through
 * publishTimeline, then tells the view to hide loading and reports success or shows the error
 * message. uploadFiles sends local image files as one multipart request and hands the view three
 * index-aligned lists (ids, full URLs, thumbnail URLs). These lists match the types and order of
 * addCircle's relationIds, imgUrls and otherImgUrls parameters.
 */
package circle.presenter;

import com.google.gson.Gson;
import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.contract.AddCircleContract;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.rx.RxTransformers;

public class AddCirclePresenter extends ValueHolder<AddCircleContract.View> implements AddCircleContract.AddCirclePresenter {

    public AddCirclePresenter(AddCircleContract.View value) {
        super(value);
    }

    @Override
    public void addCircle(final String type, final String content, List<String>  relationIds,List<String> imgUrls,List<String> otherImgUrls,
                          int visitorvisible, String address, double lat, double lng,String h5Title, String h5URL) {
        // The parameter names differ from the bean's fields: relationIds becomes fileIdList,
        // imgUrls becomes bigPicList and otherImgUrls becomes smallPicList.
        CircleItem circleItem = new CircleItem();
        circleItem.setType(type);
        circleItem.setFileIdList(relationIds);
        circleItem.setBigPicList(imgUrls);
        circleItem.setSmallPicList(otherImgUrls);
        circleItem.setContent(content);
        circleItem.setAddress(address);
        circleItem.setLatitude(lat);
        circleItem.setLongitude(lng);
        circleItem.setVisitorvisible(visitorvisible);
        circleItem.setH5Title(h5Title);
        circleItem.setH5URL(h5URL);
        // Default Gson leaves out null fields, so a null address, h5Title or h5URL is absent from
        // the JSON rather than sent as null.
        String dataJson = new Gson().toJson(circleItem);
        RetrofitManager.getService().publishTimeline(dataJson).compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<Object>() {
                    // Both outcomes call hideLoading, but this presenter never shows loading
                    // itself, so the caller must show it before calling addCircle.
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        value.hideLoading();
                        HttpCallback.showMsg(msg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        value.hideLoading();
                        value.sendCircleSuccess();
                    }
                });
    }

    @Override
    public void uploadFiles(final String flag,List<String> imgUrl) {
        RequestBody fileRQ;
        MultipartBody.Builder multipartBody=new MultipartBody.Builder();
        // Each entry adds one part named "files", so the number of parts equals imgUrl.size(). An
        // empty list sends no file parts at all.
        for (int i =0 ; i < imgUrl.size() ; i++){
            String path = imgUrl.get(i);
            if(path.startsWith("file://")){
                path = path.substring(7);
            }
            File file = new File(path);
            // Every file is labeled image/jpeg whatever its extension. The file is only read when
            // OkHttp writes the request, so a missing file fails during the send, not here.
            fileRQ = RequestBody.create(MediaType.parse("image/jpeg"), file);
            multipartBody.addFormDataPart("files",imgUrl.get(i),fileRQ);
        }
        // This part is always added, so build() always has at least one part even when the list is
        // empty; that case sends "0".
        multipartBody.addFormDataPart("file_length",String.valueOf(imgUrl.size()));
        RetrofitManager.getService().uploadFiles(multipartBody.build()).compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<List<SaveFileBean>>() {
                    @Override
                    public void onSuccess(List<SaveFileBean> response) {
                        // The three lists are filled in step from the same SaveFileBean, so index
                        // i refers to the same uploaded file in each. A null or empty response
                        // still delivers three empty lists.
                        List<String> relationIds=new ArrayList<>();
                        List<String> imgUrls=new ArrayList<>();
                        List<String> otherImgUrls=new ArrayList<>();
                        if(!ListUtils.isEmpty(response)){
                            for (SaveFileBean saveFileBean : response) {
                                relationIds.add(saveFileBean.id);
                                imgUrls.add(saveFileBean.url);
                                otherImgUrls.add(saveFileBean.thumbUrl);
                            }
                        };

                        value.uploadFileSuccess(relationIds,imgUrls,otherImgUrls );
                    }

                    // On failure no view method is called here, so loading state and the view are
                    // not notified beyond what BaseObserver does.
                    @Override
                    public void onFailure(int code, String msg) {

                        super.onFailure(code, msg);
                    }
                });
    }


    @Override
    public void start() {

    }

}
