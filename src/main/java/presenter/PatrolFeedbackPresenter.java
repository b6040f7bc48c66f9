/*
 * Supplies the feedback screen with two kinds of data. loadFeedbackData passes the server's list
 * of abnormal patrol types straight to the view. loadAbnormalType reads one task's feedback record
 * from the local database inside an Observable. If the record has image paths, it splits them into
 * a picture list before it hands over the record itself.
 */
package presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolAbnormalBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolFeedbackContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.PatrolFeedbackEntity;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import app.dao.PatrolFeedbackDao;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import log.LogUtils;

import app.rx.RxTransformers;

public class PatrolFeedbackPresenter extends ValueHolder<PatrolFeedbackContract.View> implements PatrolFeedbackContract.PatrolFeedbackPresenter {
    public PatrolFeedbackPresenter(PatrolFeedbackContract.View value) {
        super(value);
    }

    @Override
    public void loadFeedbackData() {
        RetrofitManager.getService().getPatrolAbnType()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<List<PatrolAbnormalBean>>() {
                    @Override
                    public void onSuccess(List<PatrolAbnormalBean> data) {
                        value.setPatrolAbnormalType(data);
                    }
                });
    }

    @Override
    public void start() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadAbnormalType(String taskId) {
        // Observable.create defers the lookup until subscription, so it runs on whatever thread
        // the composed chain subscribes on.
        Observable.<PatrolFeedbackEntity>create(emitter -> {
            PatrolFeedbackDao dao = new PatrolFeedbackDao();
            PatrolFeedbackEntity entity = dao.findByTaskId(taskId);
            if (entity != null) {
                emitter.onNext(entity);
            } else {
                // A missing record is sent as an error, so it reaches the logging handler below
                // and the view is not updated.
                emitter.onError(new Throwable("没有反馈数据!"));
            }
            emitter.onComplete();
        }).compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(entity -> {
                            // Pictures are set before the feedback data, and only when imgPath is
                            // non-empty; for a record without images, setPicData is not called at
                            // all.
                            if (!TextUtils.isEmpty(entity.imgPath)) {
                                ArrayList<String> picData = ImageUtils.splitToStrings(entity.imgPath);
                                value.setPicData(picData);
                            }
                            value.setFeedbackData(entity);
                        }
                        , throwable -> {
                            LogUtils.error("查询巡更反馈数据错误:", throwable);
                        });
    }
}
