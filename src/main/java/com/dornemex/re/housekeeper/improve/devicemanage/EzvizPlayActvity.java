/*
 * Plays a device's live video stream in an EZUIPlayer. The device arrives as the "deviceEntity"
 * intent extra in initData; initView titles the screen from it and loadData asks the presenter for
 * an access token using its app key, secret and monitor type. A valid token is stored and
 * startPlay sets up the SDK, loading view, callback and stream URL, and playback itself starts
 * once the player reports it is prepared. The player is resumed, stopped and released with the
 * activity's lifecycle.
 */
package com.dornemex.re.housekeeper.improve.devicemanage;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.dornemex.lib.gui.BaseFragmentActivity;
import com.dornemex.lib.vp.BasePresenter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.DeviceEntity;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.EzvizTokenEntity;
import com.dornemex.re.housekeeper.improve.devicemanage.contract.DeviceManageContract;
import com.dornemex.re.housekeeper.improve.devicemanage.presenter.DeviceManagePresenter;
import android.text.TextUtils;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;
import statusbar.StatusBarUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;

import java.util.Calendar;

public class EzvizPlayActvity extends BaseFragmentActivity implements DeviceManageContract.PlayView {

    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.player_ui)
    EZUIPlayer mPlayer;

    /**
     * Must be present in the launching intent, since initView and loadData read it without a null
     * check.
     */
    private DeviceEntity deviceEntity;
    /**
     * Set only in getEzvizTokenSuccess, right before startPlay reads it.
     */
    private String accessToken;

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    protected DeviceManagePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DeviceManagePresenter(this);
        }
        return (DeviceManagePresenter) presenter;
    }

    @Override
    public View getContainerView() {
        return rlContent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ezviz_play;
    }

    @Override
    protected void initData() {
        deviceEntity = getIntent().getParcelableExtra("deviceEntity");

    }


    private boolean hasUserName() {
        try {
            EzvizAPI instance = EzvizAPI.getInstance();
            instance.getUserName();
            return true;
        } catch (BaseException e) {
            e.printStackTrace();
            e.getErrorCode();
            return false;
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils.applyTheme(this);
        StatusBarUtils.setColor(this, Color.WHITE);
            // Names longer than 8 characters are cut to their first 9 plus "...", e.g.
            // "LivingRoomCam" becomes "LivingRoo..."; empty or null names leave the title unset.
            String name = deviceEntity.getName();
        if(!TextUtils.isEmpty(name)){
            if(name.length() > 8){
                setTitle(name.substring(0,9)+"...");
            }else{
                setTitle(name);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        // The result comes back through getEzvizTokenSuccess or getEzvizTokenFail.
        getPresenter().getEzvizToken(deviceEntity.getAppKey(), deviceEntity.getAppSecret(), deviceEntity.getMonitorTypeId());

    }

    /**
     * The SDK gets the app key and token before the player is configured, and the callback is
     * registered before the URL is set, so onPrepared reaches this callback.
     */
    private void startPlay() {
        EZUIKit.initWithAppKey(getApplication(), deviceEntity.getAppKey());
        EZUIKit.setAccessToken( accessToken);


        View view = LayoutInflater.from(this).inflate(R.layout.layout_common_loading, null);
        mPlayer.setLoadingView(view);
        // 设置取流回调
        mPlayer.setCallBack(new EZUIPlayer.EZUIPlayerCallBack() {
            @Override
            public void onPlaySuccess() {
                Log.e("", "success");
            }

            @Override
            public void onPrepared() {
                // Playback is started only here, once the player reports it is prepared for the
                // URL.
                mPlayer.startPlay();

            }

            @Override
            public void onPlayFail(EZUIError error) {

            }

            @Override
            public void onPlayFinish() {

            }

            @Override
            public void onPlayTime(Calendar calendar) {

            }

            @Override
            public void onVideoSizeChange(int width, int height) {


            }
        });

        //设置 url
        String url = "ezopen://open.ys7.com/" + deviceEntity.getSerial() + "/1.hd.live";
        // The URL is built from the device serial with the path "/1.hd.live" appended after it.
        mPlayer.setUrl(url);
    }

    @Override
    public void getEzvizTokenSuccess(EzvizTokenEntity ezvizTokenEntity) {
        // A null entity or empty token counts as a failure: a toast and the error view are shown,
        // and no playback is set up.
        if (ezvizTokenEntity == null || TextUtils.isEmpty(ezvizTokenEntity.getAccessToken())) {
            ToastUtils.showToast(this, "获取的token无效");
            showNetErrorView();
            return;
        }
        // The loading view is hidden only once a usable token has arrived.
        hideLoading();
        accessToken = ezvizTokenEntity.getAccessToken();
        startPlay();
    }

    @Override
    public void getEzvizTokenFail(String msg) {
        // Shows the presenter's message and the error view; the player is never configured.
        ToastUtils.showToast(this, msg);
        showNetErrorView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The bound player field can be null, hence the check before each lifecycle call.
        if (mPlayer != null) {
            mPlayer.resumePlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            // Stopping in onStop pairs with the resume in onResume, so the stream pauses while the
            // screen is hidden.
            mPlayer.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            // Releasing happens last, after the base onDestroy, and only here.
            mPlayer.releasePlayer();
        }
    }
}
