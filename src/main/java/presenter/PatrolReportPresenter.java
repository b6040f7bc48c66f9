/*
 * Feeds a patrol report screen from four separate server requests, each keyed by the project id
 * read from the view. loadPatrolReport fills the summary figures, the missed-sign rate and its
 * chart. loadRecentSignature fills the missed-sign counts for yesterday, last week and last month.
 * changeQueryDate fills the sign-in ranking for a date. switchReportType fills the latest sign-ins
 * and today's member count. Each request shows progress on subscribe and hides it when the request
 * ends.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.LeakageSignInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.RecentSignatureInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureMemberInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolReportContract;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import java.util.List;

import app.rx.RxTransformers;

public class PatrolReportPresenter extends ValueHolder<PatrolReportContract.View> implements PatrolReportContract.PatrolReportPresenter {
    public PatrolReportPresenter(PatrolReportContract.View value) {
        super(value);
    }

    @Override
    public void loadPatrolReport(String date) {
        // The report type comes from the view while the date is passed in, so the same type can be
        // reloaded for different dates.
        RetrofitManager.getService().getAppSignInfo(value.getType(), date, value.getProjectId())
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<SignatureInfoBean>() {
                    @Override
                    public void onSuccess(SignatureInfoBean data) {
                        // 完成率
                        value.showCompleteRate(data.getFinishRate() + "%");
                        // 巡更点
                        value.showPatrolPointCount(String.valueOf(data.getPatrolPointNum()));
                        // 巡更路线
                        value.showPatrolWayCount(String.valueOf(data.getPatrolLineNum()));
                        // 巡更人员
                        value.showPatrolPersonCount(String.valueOf(data.getEmployeeNum()));
                        // 漏签率
                        List<String> signMap = data.getSignMap().getValue();
                        // The rate shown is the last value of the chart series. For example,
                        // ["12","8","5"] gives "5%", while an empty series gives "0" with no
                        // percent sign.
                        String unsignRate = ListUtils.isEmpty(signMap) ? "0" : signMap.get(signMap.size() - 1) + "%";
                        value.showPatrolUnsignRate(unsignRate);
                        // 漏签图
                        value.showSignTable(data.getSignMap());
                    }
                });
    }

    @Override
    public void loadRecentSignature() {
        RetrofitManager.getService().getLeakageSignStatistics(value.getProjectId())
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<LeakageSignInfoBean>() {
                    @Override
                    public void onSuccess(LeakageSignInfoBean data) {
                        // The three counts are passed on exactly as the bean returns them, with
                        // none of the string conversion used in loadPatrolReport.
                        value.showYesterdayCount(data.getYesterdayCount());
                        value.showLastWeekCount(data.getLastweekCount());
                        value.showLastMonthCount(data.getLastmonthCount());
                    }
                });
    }

    @Override
    public void changeQueryDate(String date) {
        RetrofitManager.getService().getSignInRanking(value.getProjectId(), date)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<List<SignatureMemberInfoBean>>() {
                    @Override
                    public void onSuccess(List<SignatureMemberInfoBean> data) {
                        // The full ranking list is passed on; this method does not cut it down to
                        // three entries.
                        value.showSignTopThree(data);
                    }
                });
    }

    @Override
    public void start() {
    }

    @Override
    public void switchReportType(int type) {
        // The type argument goes to the service as an int, unlike loadPatrolReport, which takes
        // its type from the view.
        RetrofitManager.getService().getAppPatrolSignLatest(type, value.getProjectId())
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<RecentSignatureInfoBean>() {
                    @Override
                    public void onSuccess(RecentSignatureInfoBean data) {
                        value.showRecentSignature(data);
                        // The same response feeds both the recent list and today's member count,
                        // which is taken from its count field.
                        value.showTodaySignMemberCount(data.getCount());
                    }
                });
    }
}
