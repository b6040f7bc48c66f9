/*
 * Loads the sign-in records for one patrol point in a project over a date range read from the
 * view, and shows progress while the request runs. On success, one response fills the point's
 * name, its address, a signed/total counter and the list of task point records.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolWayBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolPointInfoContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;

public class PatrolPointInfoPresenter extends ValueHolder<PatrolPointInfoContract.View> implements PatrolPointInfoContract.PatrolPointInfoPresenter {
    public PatrolPointInfoPresenter(PatrolPointInfoContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadPointSignList() {
        String projectId = value.getProjectId();
        String startDate = value.getStartDate();
        String endDate = value.getEndDate();
        String pointId = value.getPointId();
        RetrofitManager.getService().getPatrolPointSignRecord(projectId, pointId, startDate, endDate)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<PatrolWayBean>() {
                    @Override
                    public void onSuccess(PatrolWayBean data) {
                        value.setPointName(data.getName());
                        value.setPointAddress(data.getPosition());
                        // The counter text is built by string concatenation, so 3 signed of 5
                        // gives "3/5".
                        value.setSignCount(data.getSignNum() + "/" + data.getTotalNum());
                        value.showPointSignList(data.getPatrolLineTaskPointVoList());
                    }
                });
    }
}
