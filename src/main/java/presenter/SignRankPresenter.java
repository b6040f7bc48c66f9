/*
 * Loads the sign-in ranking of a project for a date, both read from the view at call time, and
 * shows it with a total. Progress is shown on subscribe and hidden after success, error or
 * disposal.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureMemberInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.SignRankContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import java.util.List;

import app.rx.RxTransformers;

public class SignRankPresenter extends ValueHolder<SignRankContract.View> implements SignRankContract.SignRankPresenter {
    public SignRankPresenter(SignRankContract.View value) {
        super(value);
    }

    @Override
    public void loadSignRank() {
        String projectId = value.getProjectId();
        String date = value.getDate();
        // This is the same ranking request that the report screen's changeQueryDate makes, but
        // here the whole list is shown together with its size.
        RetrofitManager.getService().getSignInRanking(projectId, date)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<List<SignatureMemberInfoBean>>() {
                    @Override
                    public void onSuccess(List<SignatureMemberInfoBean> data) {
                        value.showRankList(data);
                        // The total is the number of ranked entries in this response, so a list of
                        // seven gives "7" and an empty list gives "0".
                        value.showTotalSignCount(String.valueOf(data.size()));
                    }
                });
    }

    @Override
    public void start() {
    }
}
