/*
 * Loads a single timeline post for the detail screen and inherits comment, like and delete
 * handling from BaseCirclePresenter. getTimeLineDetail fetches by id, unwraps the post from the
 * CircleDetail response and passes it, or the failure code and message, to the detail view.
 */
package circle.presenter;

import com.dornemex.re.housekeeper.improve.circle.bean.CircleDetail;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.contract.CircleContract;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;

/**
 * 朋友圈详情查询
 */
public class DetailPresenter extends BaseCirclePresenter implements CircleContract.CircleDetailPresenter {


    /**
     * Needs a DetailView, because getTimeLineDetail casts value to it. Comment and delete calls
     * come from BaseCirclePresenter.
     */
    public DetailPresenter(CircleContract.DetailView view) {
        super(view);
    }

    @Override
    public void getTimeLineDetail(String circleId) {
        RetrofitManager.getService().getTimelineDetail(circleId)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<CircleDetail>() {

                    @Override
                    public void onSuccess(CircleDetail response) {
                        // The post is nested inside CircleDetail. Only that inner item reaches the
                        // view, and a null item is passed through as is.
                        CircleItem circleItem =response.getTimeLineDetail();
                        ((CircleContract.DetailView) value).getTimeLineDetailSuccess(circleItem);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        ((CircleContract.DetailView) value).getTimeLineDetailFail(code, msg);
                    }
                });
    }

    /**
     * Nothing loads on start; the caller must call getTimeLineDetail with an id.
     */
    @Override
    public void start() {

    }

}
