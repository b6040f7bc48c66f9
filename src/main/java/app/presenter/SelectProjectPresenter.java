/*
 * Two requests go through the same Rx chain, each with an indicator. loadProjects passes the list
 * held in the returned bean to the view. switchProject calls the view back only when the answer
 * carries an entity.
 */
package app.presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.mine.bean.ProjectListBean;
import com.dornemex.re.housekeeper.improve.mine.contract.SelectProjectContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;

import app.rx.RxTransformers;

/**
 * Presenter of the project picker: loads the organisation tree of the user's projects and switches
 * the current project to a picked leaf.
 */
public class SelectProjectPresenter extends ValueHolder<SelectProjectContract.View> implements SelectProjectContract.Presenter {

    public SelectProjectPresenter(SelectProjectContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadProjects() {
        RetrofitManager.getService().getOrgUnitsProjects()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showLoading())
                .doFinally(() -> value.hideLoading())
                .subscribe(new BaseObserver<ProjectListBean>(true) {
                    @Override
                    public void onSuccess(ProjectListBean data) {
                        // A null bean becomes a null list, so setProjectData must handle null as
                        // well as an empty list.
                        value.setProjectData(data == null ? null : data.list);
                    }
                });
    }

    @Override
    public void switchProject(String projectId) {
        RetrofitManager.getService().switchProject(projectId)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> value.showProgress())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver<SwitchProjectEntity>(true) {
                    @Override
                    public void onSuccess(SwitchProjectEntity entity) {
                        // A null entity ends the call without a callback to the view.
                        if (entity != null) {
                            value.afterSwitchProject(entity);
                        }
                    }
                });
    }
}
