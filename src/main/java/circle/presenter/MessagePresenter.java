/*
 * Loads pages of timeline messages and reports them to the message view. getMessageList requests
 * one page by number and size, then passes either the page's rows with the total page count, or
 * the failure code and message after BaseObserver's own handling.
 */
package circle.presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleMessageOuter;
import com.dornemex.re.housekeeper.improve.circle.contract.CircleMessageContract;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;

public class MessagePresenter extends ValueHolder<CircleMessageContract.View> implements CircleMessageContract.CircleMessagePresenter{

    public MessagePresenter(CircleMessageContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    @Override
    public void getMessageList(int pageNo, int pageSize) {
        // The request runs on io and results arrive on main.
        RetrofitManager.getService().getMessageList(pageNo,pageSize)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<CircleMessageOuter>() {

                    @Override
                    public void onSuccess(CircleMessageOuter result) {
                        // Rows and page count come from the same response, so the page count
                        // always describes the request that produced these rows.
                        value.getMessageListSuccess(result.getRows(),result.getPages());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        value.getMessageListFail(code, msg);
                    }
                });
    }
}
