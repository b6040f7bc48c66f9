/*
 * Loads a paged list of leakage records for one project between a start date and an end date. It
 * reads all three values from the view at call time. loadLeakSignData is the first load: it shows
 * progress, asks for page "1", and fills both the total count and the list. refreshLeakSign asks
 * for the same first page without progress and replaces the list, but leaves the count alone.
 * loadMoreLeakSign asks for a given page and appends the rows through showMoreList. Every path
 * calls requestComplete when its request ends.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.LeakSignBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.LeakSignContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;

public class LeakSignPresenter extends ValueHolder<LeakSignContract.View> implements LeakSignContract.LeakSignPresenter {

    public LeakSignPresenter(LeakSignContract.View value) {
        super(value);
    }

    @Override
    public void loadLeakSignData() {
        String startDate = value.getStartDate();
        String endDate = value.getEndDate();
        String projectId = value.getProjectId();
        // The first argument is the page, fixed at "1" here, and the second stays at "10" on every
        // call in this class.
        RetrofitManager.getService().getAppLeakageDetailList("1", "10", startDate, endDate, projectId)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> {
                    value.requestComplete();
                    value.hideProgress();
                })
                .subscribe(new BaseObserver<LeakSignBean>() {
                    @Override
                    public void onSuccess(LeakSignBean data) {
                        // The count comes from the server's total, not from the number of rows in
                        // this response, so it can be larger than the list shown.
                        value.setLeakSignCount(String.valueOf(data.getTotal()));
                        value.showLeakList(data);
                    }
                });
    }

    @Override
    public void start() {
    }

    @Override
    public void loadMoreLeakSign(int page) {
        String startDate = value.getStartDate();
        String endDate = value.getEndDate();
        String projectId = value.getProjectId();
        // The page number is sent as the first argument, in place of the "1" the other loads use.
        // Results go to showMoreList, and no progress is shown.
        RetrofitManager.getService().getAppLeakageDetailList(String.valueOf(page), "10", startDate, endDate, projectId)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> value.requestComplete())
                .subscribe(new BaseObserver<LeakSignBean>() {
                    @Override
                    public void onSuccess(LeakSignBean data) {
                        value.showMoreList(data);
                    }
                });
    }

    @Override
    public void refreshLeakSign() {
        String startDate = value.getStartDate();
        String endDate = value.getEndDate();
        String projectId = value.getProjectId();
        RetrofitManager.getService().getAppLeakageDetailList("1", "10", startDate, endDate, projectId)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> value.requestComplete())
                .subscribe(new BaseObserver<LeakSignBean>() {
                    @Override
                    public void onSuccess(LeakSignBean data) {
                        value.showLeakList(data);
                    }
                });
    }
}
