/*
 * Fetches the photo list for one task point and hands it to the view unchanged through
 * showFeedBackPhoto. loadLeakSignInfo reads the id from the view, requests the images through the
 * shared Retrofit service, and shows the list on success. start does nothing.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.contract.LeakSignInfoContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import java.util.List;

import app.rx.RxTransformers;

public class LeakSignInfoPresenter extends ValueHolder<LeakSignInfoContract.View> implements LeakSignInfoContract.LeakSignInfoPresenter {
    public LeakSignInfoPresenter(LeakSignInfoContract.View value) {
        super(value);
    }

    @Override
    public void loadLeakSignInfo() {
        // The id is read at call time, so the view must already hold the task point it shows
        // before this runs.
        String taskPointId = value.getId();
        RetrofitManager.getService().getPhotoImages(taskPointId)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        value.showFeedBackPhoto(data);
                    }
                });
    }

    @Override
    public void start() {
    }
}
