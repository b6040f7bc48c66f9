/*
 * Loads one member's movement track and assigned patrol line for a single day in a project. Both
 * requests read the project id, member id and day from the view. Each then widens the day into a
 * full-day range with buildDateTime before it calls the service, and sends the results straight to
 * the view. loadMemberTrail and start are empty.
 */
package presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolLineBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.TractBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.MemberTrailContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;

public class MemberTrailPresenter extends ValueHolder<MemberTrailContract.View> implements MemberTrailContract.MemberTrailPresenter {

    public MemberTrailPresenter(MemberTrailContract.View value) {
        super(value);
    }

    @Override
    public void loadMemberTrail() {
    }

    @Override
    public void start() {
    }

    @Override
    public void loadTractBean(String type) {
        String projectId = value.getProjectId();
        String userId = value.getMemberUserId();
        String startTime = value.getStartTime();
        // The range runs from the start of the day to 23:59:59 of the same day, and type is passed
        // to the service unchanged.
        RetrofitManager.getService().getWatchTrackBySearch(projectId, userId, buildDateTime(startTime, 0), buildDateTime(startTime, 1), type)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<TractBean>() {
                    @Override
                    public void onSuccess(TractBean data) {
                        value.onTractBean(data);
                    }
                });
    }

    // type 0 gives the start of the day, anything else the end of the day
    public final String buildDateTime(String date, int type) {
        // The date is trimmed before the time is appended. So " X " with type 0 gives "X
        // 00:00:00", and with type 1 gives "X 23:59:59". A null date throws NullPointerException.
        return type == 0 ? date.trim() + " 00:00:00" : date.trim() + " 23:59:59";
    }

    @Override
    public void loadPatrolLine() {
        String projectId = value.getProjectId();
        String userId = value.getMemberUserId();
        String startTime = value.getStartTime();
        RetrofitManager.getService().getPatrolLineByUserId(projectId, userId, buildDateTime(startTime, 0), buildDateTime(startTime, 1))
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<PatrolLineBean>() {
                    @Override
                    public void onSuccess(PatrolLineBean data) {
                        // Only the patrol line list inside the response reaches the view.
                        value.showPatrolLine(data.getPatrolLine());
                    }
                });
    }
}
