/*
 * Loads the main timeline list page by page and inherits comment, like and delete handling from
 * BaseCirclePresenter. loadTimeLine requests one page by number and size, then passes the rows and
 * total page count, or the failure code and message, to the index view.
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
 * 朋友圈列表
 */
public class TimelinePresenter extends BaseCirclePresenter implements CircleContract.TimeLinePresenter {


    /**
     * Requiring IndexView here is what keeps the casts of value in loadTimeLine valid.
     */
    public TimelinePresenter(CircleContract.IndexView view) {
        super(view);
    }

    @Override
    public void loadTimeLine(int pageNo, int pageSize) {
        RetrofitManager.getService().getTimelineList(pageNo, pageSize)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<CircleItemOuter>() {
                    @Override
                    public void onSuccess(CircleItemOuter circleItemOuter) {
                        // The rows and page count both come from the same outer response object.
                        List<CircleItem> list = circleItemOuter.getRows();
                        ((CircleContract.IndexView) value).getTimeLineListSuccess(list, circleItemOuter.getPages());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        ((CircleContract.IndexView) value).getTimeLineListFail(code, msg);
                    }
                });
    }

    @Override
    public void start() {

    }

}
