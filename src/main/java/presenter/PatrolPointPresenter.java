/*
 * Loads a project's patrol points in pages and reads the project id from the view each time.
 * loadPatrolPoints shows progress and sends its result to showPatrolPoint. loadMorePatrolPoints
 * makes the same request without progress and also sends the result to showPatrolPoint.
 * selectPatrolPoint asks for a given page and sends the result to showMorePatrolPoint. Each path
 * calls requestComplete when its request ends.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolPointBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolPointContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import java.util.List;

import app.rx.RxTransformers;

public class PatrolPointPresenter extends ValueHolder<PatrolPointContract.View> implements PatrolPointContract.PatrolPointPresenter {
    public PatrolPointPresenter(PatrolPointContract.View value) {
        super(value);
    }

    @Override
    public void loadPatrolPoints() {
        String projectId = value.getProjectId();
        // The third argument carries the page index, as selectPatrolPoint shows, and the second is
        // fixed at "10"; here the first page is requested.
        RetrofitManager.getService().getPatrolPointPagingListByProject(projectId,"10","1")
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> {
                    value.requestComplete();
                    value.hideProgress();
                })
                .subscribe(new BaseObserver<List<PatrolPointBean>>() {
                    @Override
                    public void onSuccess(List<PatrolPointBean> data) {
                        value.showPatrolPoint(data);
                    }
                });
    }

    @Override
    public void loadMorePatrolPoints() {
        String projectId = value.getProjectId();
        RetrofitManager.getService().getPatrolPointPagingListByProject(projectId,"10","1")
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> value.requestComplete())
                .subscribe(new BaseObserver<List<PatrolPointBean>>() {
                    @Override
                    public void onSuccess(List<PatrolPointBean> data) {
                        value.showPatrolPoint(data);
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void selectPatrolPoint(int pageIndex) {
        String projectId = value.getProjectId();
        // The page index is sent as its decimal string, so pageIndex 2 becomes "2"; no progress is
        // shown for this load.
        RetrofitManager.getService().getPatrolPointPagingListByProject(projectId,"10",String.valueOf(pageIndex))
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> value.requestComplete())
                .subscribe(new BaseObserver<List<PatrolPointBean>>() {
                    @Override
                    public void onSuccess(List<PatrolPointBean> data) {
                        // This is the only path that passes results to showMorePatrolPoint.
                        value.showMorePatrolPoint(data);
                    }
                });
    }
}
