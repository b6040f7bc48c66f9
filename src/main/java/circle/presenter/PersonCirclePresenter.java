/*
 * Loads one user's timeline posts page by page and inherits comment, like and delete handling from
 * BaseCirclePresenter. loadPersonTimeLine requests a page for a given user id and passes the rows
 * and total page count, or the failure code and message, to the personal timeline view.
 */
package circle.presenter;

import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItemOuter;
import com.dornemex.re.housekeeper.improve.circle.contract.CircleContract;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import java.util.List;

import app.rx.RxTransformers;

/**
 * 个人的朋友圈动态
 */
public class PersonCirclePresenter extends BaseCirclePresenter implements CircleContract.PraisePresenter {


    /**
     * The PersonCircleView type here is what makes the later casts of value succeed; any other
     * CircleBaseView would fail with a ClassCastException on the first result.
     */
    public PersonCirclePresenter(CircleContract.PersonCircleView view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadPersonTimeLine(String userId, int pageNo, int pageSize) {
        RetrofitManager.getService().getOtherTimeLineList(userId,pageNo, pageSize)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<CircleItemOuter>() {
                    @Override
                    public void onSuccess(CircleItemOuter circleItemOuter) {
                        // The rows are passed as returned, together with the page count from the
                        // same response.
                        List<CircleItem> list = circleItemOuter.getRows();
                        ((CircleContract.PersonCircleView) value).getPersonTimeLineSuccess(list,circleItemOuter.getPages());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        ((CircleContract.PersonCircleView) value).getPersonTimeLineFail(code, msg);
                    }
                });
    }
}
