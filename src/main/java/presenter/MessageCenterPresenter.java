/*
 * Presenter that fetches message categories and message pages through the Retrofit service. Each
 * request runs on an io thread, delivers on the main thread and ends when the view is destroyed.
 * Every request reports back through either a success or a fail method of the view, so a screen
 * can leave its loading state on either outcome.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCategoryEntity;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterListEntity;
import com.dornemex.re.housekeeper.improve.message.contract.MessageCenterContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import java.util.List;

import app.rx.RxTransformers;

/**
 * Shared presenter of the message screens: the centre loads the categories the user may see and
 * then one page of messages; the list screen only loads pages of one category.
 */
public class MessageCenterPresenter extends ValueHolder<MessageCenterContract.View> implements MessageCenterContract.Presenter {

    public MessageCenterPresenter(MessageCenterContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    /**
     * Only the centre screen (a CenterView) asks for the categories. No group sequence is named
     * anywhere in the app, so none is sent and the server answers with every permitted category.
     */
    @Override
    public void getGroupPermissionList() {
        // The cast runs before the request, so a view that is not a CenterView throws here and
        // nothing is sent.
        MessageCenterContract.CenterView view = (MessageCenterContract.CenterView) value;
        RetrofitManager.getService().getGroupPermission(null)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<List<MessageCategoryEntity>>() {
                    @Override
                    public void onSuccess(List<MessageCategoryEntity> list) {
                        view.getGroupPermissionListSuccess(list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // super.onFailure runs first, so BaseObserver's own failure handling still
                        // happens before the view gets the message.
                        super.onFailure(code, msg);
                        view.getGroupPermissionListFail(msg);
                    }
                });
    }

    @Override
    public void getMessageCenterList(int pageNo, int pageSize, String searchBillType) {
        // pageNo, pageSize and searchBillType go to the server unchanged, so paging and filtering
        // are decided there.
        RetrofitManager.getService().getMessageCenterList(pageNo, pageSize, searchBillType)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<MessageCenterListEntity>() {
                    @Override
                    public void onSuccess(MessageCenterListEntity res) {
                        // The view gets the whole entity without a null check.
                        value.getMessageCenterListSuccess(res);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        value.getMessageCenterListFail(msg);
                    }
                });
    }
}
