/*
 * Sends an inspection check-in to the server, uploading any attached image or voice files first.
 * checkIn and saveCheckIn split the entity's imgPathList into files and pass them to
 * ImageUploader. They copy the joined result lists back onto the entity and then submit it:
 * checkIn through submitCheckInById and saveCheckIn through submitCheckInByEquipment. Both submit
 * methods build a form map from the entity, subscribe the request on the io scheduler bound to the
 * view, and hand the same entity back through onCheckInSuc or onCheckInFailed.
 */
package app.inspect.presenter;

import android.text.TextUtils;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.epu_inspect.constract.CheckInContract;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.InspectProjectEntity;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

public class CheckInPresenter extends ValueHolder<CheckInContract.View> implements CheckInContract.Presenter {
    public CheckInPresenter(CheckInContract.View value) {
        super(value);
    }

    @Override
    public void start() {

    }

    //按设备,上传巡检任务
    public final void submitCheckInByEquipment(InspectProjectEntity inspectProjectEntity) {
        // Keys are the server's form field names. status, isMai and description are always put,
        // even when the entity leaves them null, while imgId, equHitchTypeID and maiEngineer are
        // put only when non-empty.
        Map<String, String> params = new HashMap<>();

        params.put("equipmentId", inspectProjectEntity.equipmentId);
        params.put("status", inspectProjectEntity.status);
        params.put("isMai", inspectProjectEntity.isMai);
        params.put("description", inspectProjectEntity.description);

        //如果有图片/语音,设置上传过去
        if (!TextUtils.isEmpty(inspectProjectEntity.imgDataList)) {
            // saveCheckIn fills imgDataList from the upload result; when no upload ran, it keeps
            // whatever value the entity already had.
            params.put("imgId", inspectProjectEntity.imgDataList);
        }

        //巡检时间
        params.put("currTime", inspectProjectEntity.inspectDate);
        //设备故障类型id
        if (!TextUtils.isEmpty(inspectProjectEntity.equipHitchTypeID)) {
            params.put("equipHitchTypeID", inspectProjectEntity.equipHitchTypeID);
        }

        //维保工程师
        if (!TextUtils.isEmpty(inspectProjectEntity.handlerID)) {
            // Only this by-equipment request sends the handler as maiEngineer; submitCheckInById
            // leaves it out.
            params.put("maiEngineer", inspectProjectEntity.handlerID);
        }

        RetrofitManager.getService().addEquInspect(params)
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<String>() {
                    // The server's returned string becomes the first half of the stored key: for a
                    // returned 57 and inspectDate X, idAddPlanDate becomes 57_X.
                    @Override
                    public void onSuccess(String idAddPlanDate) {

                        //按 id_巡检时间 格式存
                        inspectProjectEntity.idAddPlanDate = idAddPlanDate + "_" + inspectProjectEntity.inspectDate;
                        value.onCheckInSuc(inspectProjectEntity);
                    }

                    // The base failure handling runs first, then a fixed message is shown instead
                    // of the server's msg, and the entity is passed to onCheckInFailed.
                    @Override
                    public void onFailure(int errCode, String msg) {
                        super.onFailure(errCode, msg);
                        value.showMessage("上传巡查任务,已暂存该任务,请稍后上传");
                        value.onCheckInFailed(inspectProjectEntity);
                    }
                });
    }

    //按id,上传巡检任务
    public final void submitCheckInById(InspectProjectEntity inspectProjectEntity) {

        Map<String, String> params = new HashMap<>();
        // The form matches the equipment variant, except that the record is addressed by id and no
        // maiEngineer is sent.
        params.put("id", inspectProjectEntity.id);
        params.put("status", inspectProjectEntity.status);
        params.put("isMai", inspectProjectEntity.isMai);
        params.put("description", inspectProjectEntity.description);

        //如果有图片/语音,设置上传过去
        if (!TextUtils.isEmpty(inspectProjectEntity.imgDataList)) {
            params.put("imgId", inspectProjectEntity.imgDataList);
        }

        //巡检时间
        params.put("currTime", inspectProjectEntity.inspectDate);

        //设备故障类型id
        if (!TextUtils.isEmpty(inspectProjectEntity.equipHitchTypeID)) {
            params.put("equipHitchTypeID", inspectProjectEntity.equipHitchTypeID);
        }

        // The response body is not read, so a raw BaseObserver is used and the key is built from
        // the entity's own id, e.g. id 12 gives 12_X. Unlike the equipment path, a failure shows
        // the server's own msg.
        RetrofitManager.getService().updateEquInspect(params)
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        //按 id_巡检时间 格式存
                        inspectProjectEntity.idAddPlanDate = inspectProjectEntity.id + "_" + inspectProjectEntity.inspectDate;
                        value.onCheckInSuc(inspectProjectEntity);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        super.onFailure(errCode, msg);
                        value.showMessage(msg);
                        value.onCheckInFailed(inspectProjectEntity);
                    }
                });
    }

    /**
     * Entries that start with http are not uploaded again; only local paths are sent to
     * ImageUploader before the record is submitted by id.
     */
    @Override
    public void checkIn(InspectProjectEntity inspectProjectEntity) {
        //先上传图片,再上传任务

        List<String> files = ImageUtils.splitToStrings(inspectProjectEntity.imgPathList);
        List<String> voices = new ArrayList<>();

        // With no paths, the upload step is skipped and the record is submitted straight away.
        if (!ListUtils.isEmpty(files)) {
            //遍历files
            File[] fileArr = new File[files.size()];
            File file;
            String imgOrVoiceUrl;

            for (int i = 0; i < files.size(); i++) {
                imgOrVoiceUrl = files.get(i);

                // Empty and http entries are not turned into files, and their slots keep the
                // array's default null, so fileArr keeps the same length and index order as files.
                if (!TextUtils.isEmpty(imgOrVoiceUrl)) {
                    //这种,才是文件
                    if (!imgOrVoiceUrl.startsWith("http")) {
                        file = new File(imgOrVoiceUrl);
                        fileArr[i] = file;
                    }
                }
            }

            // On upload success, the joined URL and data strings are stored on the entity before
            // submitting, so the request carries the new imgId. On upload error, submitting never
            // runs and the view gets onCheckInFailed.
            ImageUploader.uploadImages((urlList, imgDataList) -> {

                inspectProjectEntity.urlList = ImageUtils.joinStrings(urlList);
                inspectProjectEntity.imgDataList = ImageUtils.joinStrings(imgDataList);

                submitCheckInById(inspectProjectEntity);
            }, error -> {
                value.showMessage("上传图片失败,已暂存巡查任务,请稍后上传");
                value.onCheckInFailed(inspectProjectEntity);
            }, fileArr);

        } else {
            submitCheckInById(inspectProjectEntity);
        }

    }

    /**
     * Works like checkIn, but it submits through submitCheckInByEquipment and turns every path
     * into a File without the empty or http checks.
     */
    @Override
    public void saveCheckIn(InspectProjectEntity inspectProjectEntity) {
        List<String> files = ImageUtils.splitToStrings(inspectProjectEntity.imgPathList);

        if (!ListUtils.isEmpty(files)) {
            //遍历files
            File[] fileArr = new File[files.size()];
            File file;
            String imgOrVoiceUrl;

            for (int i = 0; i < files.size(); i++) {
                imgOrVoiceUrl = files.get(i);


                file = new File(imgOrVoiceUrl);
                fileArr[i] = file;
            }

            ImageUploader.uploadImages((urlList, imgDataList) -> {

                inspectProjectEntity.urlList = ImageUtils.joinStrings(urlList);
                inspectProjectEntity.imgDataList = ImageUtils.joinStrings(imgDataList);

                submitCheckInByEquipment(inspectProjectEntity);

            }, error -> {
                value.showMessage("上传图片失败,已暂存巡查任务,请稍后上传");
                value.onCheckInFailed(inspectProjectEntity);
            }, fileArr);


        } else {

            submitCheckInByEquipment(inspectProjectEntity);
        }

    }
}
