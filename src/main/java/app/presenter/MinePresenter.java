/*
 * Each presenter method starts one RxJava request on the shared Retrofit service and passes it
 * through the view-binding and scheduling transformers. A loading or progress indicator is shown
 * around the request, and the results go back to the held view. The profile load also stores the
 * user's fields on the device. The portrait upload chains the file upload and the avatar lookup
 * into one stream.
 */
package app.presenter;

import android.text.TextUtils;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.exception.CustomMsgException;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.mine.contract.MineContract;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.LoginUserEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.rx.RxTransformers;

import com.google.gson.Gson;

import log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Presenter of the mine page (home screen, third tab). loadUserInfo loads the user's profile
 * (true from pull-to-refresh, false on the first load, which shows the loading state); the FAQ
 * ("常见问题"), operating guide ("操作指南") and community ("社区") pages take their address
 * from getCommunityUrl.
 */
public class MinePresenter extends ValueHolder<MineContract.View> implements MineContract.Presenter {
    /**
     * The three page keys are sent in one request shape, and only the key differs; the server
     * answers with the address kept under that key.
     */
    static final String KEY_QUESTION_URL = "home.question.redirectUrl";
    static final String KEY_INSTRUCTION_URL = "home.instruction.redirectUrl";
    static final String KEY_COMMUNITY_URL = "home.community.redirectUrl";

    public MinePresenter(MineContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadUserInfo(boolean isRefresh) {
        // A refresh has its own indicator, so the loading state is shown only on the first load;
        // hideLoading still runs at the end in both cases.
        if (!isRefresh) {
            value.showLoading();
        }
        RetrofitManager.getService().getUserInfo()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> value.hideLoading())
                .subscribe(new BaseObserver<LoginUserEntity>() {
                    @Override
                    public void onSuccess(LoginUserEntity user) {
                        // A null user leaves the stored data and the view as they were.
                        if (user == null) {
                            return;
                        }
                        // The user is turned back into JSON with Gson and wrapped under "data",
                        // the shape that parse reads. A JSON error is only logged, so the fields
                        // below are still saved and the view is still updated.
                        try {
                            // keeps the ids (userId, ecId, customer id) that offline rows, uploads and H5 addresses read
                            LoginUserEntity.parse(new JSONObject().put("data", new JSONObject(new Gson().toJson(user))), KingdeeApp.getContext());
                        } catch (JSONException e) {
                            LogUtils.error("用户信息", e);
                        }
                        DeviceInfoUtils.saveUserName(KingdeeApp.getContext(), user.empName);
                        DeviceInfoUtils.saveEmpName(KingdeeApp.getContext(), user.empName);
                        DeviceInfoUtils.saveUserImageUrl(KingdeeApp.getContext(), user.userImageUrl);
                        value.setUserInfo(user);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base failure handling runs first, then the server's message is
                        // shown.
                        super.onFailure(code, msg);
                        HttpCallback.showMsg(msg);
                    }
                });
    }

    @Override
    public void openQuestionPage() {
        openConfiguredPage(KEY_QUESTION_URL);
    }

    @Override
    public void openInstructionPage() {
        openConfiguredPage(KEY_INSTRUCTION_URL);
    }

    @Override
    public void openCommunityPage() {
        openConfiguredPage(KEY_COMMUNITY_URL);
    }

    /**
     * All three pages share this request. An address that comes back empty opens nothing and shows
     * no message.
     */
    private void openConfiguredPage(String paramKey) {
        RetrofitManager.getService().getCommunityUrl(paramKey)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<String>(true) {
                    @Override
                    public void onSuccess(String url) {
                        if (!TextUtils.isEmpty(url)) {
                            value.jumpH5ByUrl(url);
                        }
                    }
                });
    }

    /**
     * Uploads the picked picture, then asks for the address of the new avatar and keeps it.
     */
    @Override
    public void uploadPortrait(String filePath) {
        // The upload's answer is checked and then mapped to the avatar request. Only the first
        // stored file's id is used, and the address that getAvatar returns becomes the value
        // onSuccess receives.
        ImageUploader.uploadFilesRequest(new File(filePath))
                .flatMap(response -> {
                    // A failed upload or an empty result list throws inside flatMap, which RxJava
                    // turns into an error. getAvatar is then never called and onSuccess is not
                    // reached.
                    if (!response.isSuccess() || ListUtils.isEmpty(response.getResult())) {
                        throw new CustomMsgException(response.getMsg());
                    }
                    SaveFileBean file = response.getResult().get(0);
                    return RetrofitManager.getService().getAvatar(file.id);
                })
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<String>(true) {
                    @Override
                    public void onSuccess(String url) {
                        // The new address is saved before the view is told, so the stored avatar
                        // is current when afterUploadPortrait runs.
                        DeviceInfoUtils.saveUserImageUrl(KingdeeApp.getContext(), url);
                        value.afterUploadPortrait();
                    }
                });
    }
}
