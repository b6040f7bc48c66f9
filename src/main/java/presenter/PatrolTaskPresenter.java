/*
 * Requests a project list with a service call that takes no arguments, then passes the projects
 * field of the response to the view's pop-up list. start does nothing.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.BaseReportProjectBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolTaskContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;

public class PatrolTaskPresenter extends ValueHolder<PatrolTaskContract.View> implements PatrolTaskContract.PatrolTaskPresenter {
    public PatrolTaskPresenter(PatrolTaskContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadProjectList() {
        RetrofitManager.getService().getProjectsByEmployeeId()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<BaseReportProjectBean>() {
                    @Override
                    public void onSuccess(BaseReportProjectBean data) {
                        // Only the projects field of the response is used, and whatever it holds,
                        // null included, is passed on as is.
                        value.showProjectListPop(data.projects);
                    }
                });
    }
}
