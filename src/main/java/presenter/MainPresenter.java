/*
 * Home screen presenter. Each load method starts its own request on the Retrofit service, which
 * runs on an io thread, delivers on the main thread and is bound to the view's destruction.
 * loadPageData fires three of these at once, so their results arrive in any order, and one failure
 * does not stop the others. Results go either to the view or, for loadConfig, into ConfigPrefs,
 * where other screens read them later. None of the requests overrides onFailure, so failures get
 * only BaseObserver's own handling.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItemOuter;
import com.dornemex.re.housekeeper.improve.common.bean.TodoPatrolGotoConfig;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.main.bean.BaseBannerBean;
import com.dornemex.re.housekeeper.improve.main.bean.GjAiWorkOrderBean;
import com.dornemex.re.housekeeper.improve.main.contract.MainContract;
import com.dornemex.re.housekeeper.improve.patrol.bean.ElePatrolMapStatusBean;
import com.dornemex.re.housekeeper.improve.quality.bean.PhotoSaveConfig;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;

/**
 * Presenter of the home screen. loadPageData loads what the screen shows (newest circle post,
 * map-patrol switch, ad popup), loadConfig the project settings other screens read from
 * ConfigPrefs, loadVoiceConfig the switch of the voice work-order button.
 */
public class MainPresenter extends ValueHolder<MainContract.View> implements MainContract.Presenter {
    /**
     * Advertising place of the home-screen popup (1 is the banner place).
     */
    private static final int AD_PLACE_POPUP = 2;

    public MainPresenter(MainContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    public void loadPageData() {
        loadFirstCircle();
        loadEleMapPatrolStatus();
        loadAdPopup();
    }

    /**
     * Saves the settings read elsewhere: "todoOfflinePatrol" (TodoManager opens the offline patrol
     * screen for the patrol to-do) and "quality_photo_save_time" (days QualityPhotoCleaner keeps
     * quality photos).
     */
    public void loadConfig() {
        RetrofitManager.getService().getTodoPatrolGotoConfig()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<TodoPatrolGotoConfig>() {
                    @Override
                    public void onSuccess(TodoPatrolGotoConfig config) {
                        // Anything other than the string "1", a null body included, stores false,
                        // so an old true value is overwritten rather than kept.
                        ConfigPrefs.putBoolean("todoOfflinePatrol", config != null && "1".equals(config.todoOfflinePatrol));
                    }
                });
        RetrofitManager.getService().getPhotoAvailableDay()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<PhotoSaveConfig>() {
                    @Override
                    public void onSuccess(PhotoSaveConfig config) {
                        // A null body or a null day count leaves the value stored earlier in
                        // place.
                        if (config != null && config.photoAvailableDay != null) {
                            ConfigPrefs.putString("quality_photo_save_time", config.photoAvailableDay);
                        }
                    }
                });
    }

    public void loadVoiceConfig() {
        // Runs the same request as loadGjAiWorkOrderConfig under the name the screen calls.
        loadGjAiWorkOrderConfig();
    }

    @Override
    public void loadFirstCircle() {
        // Asking for page 1 with page size 1 fetches only the newest post.
        RetrofitManager.getService().getTimelineList(1, 1)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<CircleItemOuter>() {
                    @Override
                    public void onSuccess(CircleItemOuter outer) {
                        // When the timeline is missing or empty, the view is not called and keeps
                        // what it showed before.
                        if (outer != null && !ListUtils.isEmpty(outer.getRows())) {
                            CircleItem first = outer.getRows().get(0);
                            value.getFirstCircleSuccess(first);
                        }
                    }
                });
    }

    @Override
    public void loadEleMapPatrolStatus() {
        RetrofitManager.getService().getPatrolEMapStatus()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<ElePatrolMapStatusBean>() {
                    @Override
                    public void onSuccess(ElePatrolMapStatusBean bean) {
                        // The bean is passed on as received, null included, so the view decides
                        // what a null status means.
                        value.setEleMapPatrolStatus(bean);
                    }
                });
    }

    @Override
    public void loadGjAiWorkOrderConfig() {
        RetrofitManager.getService().getGjAiWorkOrderConfig()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<GjAiWorkOrderBean>() {
                    @Override
                    public void onSuccess(GjAiWorkOrderBean bean) {
                        value.setGjAiWorkOrderConfig(bean);
                    }
                });
    }

    @Override
    public void loadAdPopup() {
        RetrofitManager.getService().getAdvertisingList(AD_PLACE_POPUP)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<BaseBannerBean>() {
                    @Override
                    public void onSuccess(BaseBannerBean bean) {
                        // The popup is shown only when at least one ad row comes back.
                        if (bean != null && !ListUtils.isEmpty(bean.getRows())) {
                            value.showAdPopup(bean);
                        }
                    }
                });
    }
}
