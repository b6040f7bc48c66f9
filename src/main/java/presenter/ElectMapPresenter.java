/*
 * Presenter of the patrol staff map. loadMemberList fetches the project's staff through the
 * Retrofit service on an io thread. On the main thread, showMembers tallies the statuses, builds
 * the marker pairs, and passes the counts, markers and list to the view. countVisible, which the
 * view sets, only decides whether the three counts are shown.
 */
package presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolMemberInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.ElectMapContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import app.rx.RxTransformers;

/**
 * Electronic map: loads the project's patrol staff, counts them by status (在线/离线/断线) and puts
 * a marker on the map for each member with a position (green online, red otherwise).
 */
public class ElectMapPresenter extends ValueHolder<ElectMapContract.View> implements ElectMapContract.ElectMapPresenter {

    /**
     * It is true by default, so counts are shown until the view turns them off; it is read when a
     * result arrives, not when loading starts.
     */
    private boolean countVisible = true;

    public ElectMapPresenter(ElectMapContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    @Override
    public void setCountVisible(boolean visible) {
        countVisible = visible;
    }

    public void loadMemberList(boolean showProgress) {
        // bindUntilDestroy ends the request together with the view, and doFinally hides the
        // progress on success, failure and disposal alike.
        RetrofitManager.getService().getProjectStaffInfo(value.getProjectId())
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> {
                    if (showProgress) value.showProgress();
                })
                .doFinally(() -> {
                    if (showProgress) value.hideProgress();
                })
                .subscribe(new BaseObserver<List<PatrolMemberInfoBean>>() {
                    @Override
                    public void onSuccess(List<PatrolMemberInfoBean> data) {
                        // A null body is shown as an empty list, so the view still gets zero
                        // counts and empty positions.
                        showMembers(data == null ? new ArrayList<>() : data);
                    }
                });
    }

    private void showMembers(List<PatrolMemberInfoBean> members) {
        int online = 0;
        int offline = 0;
        int outline = 0;
        List<Pair<LatLng, BitmapDescriptor>> positions = new ArrayList<>();
        for (PatrolMemberInfoBean member : members) {
            boolean isOnline = "在线".equals(member.getStatus());
            if (isOnline) {
                online++;
            } else if ("断线".equals(member.getStatus())) {
                outline++;
            } else {
                offline++;
            }
            // A member missing either coordinate is counted but gets no marker; only 在线 gets the
            // green icon, so 断线 members are red as well.
            if (!TextUtils.isEmpty(member.getLatitude()) && !TextUtils.isEmpty(member.getLongitude())) {
                LatLng latLng = new LatLng(Double.parseDouble(member.getLatitude()), Double.parseDouble(member.getLongitude()));
                positions.add(new Pair<>(latLng, BitmapDescriptorFactory.fromResource(
                        isOnline ? R.drawable.ic_loc_marker_green : R.drawable.ic_loc_marker_red)));
            }
        }
        if (countVisible) {
            value.showOnLineCount(online);
            value.showOffLineCount(offline);
            value.showOutLineCount(outline);
        }
        // The positions and the list are always passed on, whatever countVisible is.
        value.showPosition(positions);
        value.showPatrolMemberList(members);
    }
}
