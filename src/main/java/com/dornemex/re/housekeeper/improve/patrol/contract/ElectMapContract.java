/*
 * Defines the view and presenter pair for a map of patrol members. The view supplies the project
 * id and shows the online, offline and out-of-line counts, the map markers and a member list,
 * while the presenter adds only a switch for whether the counts are visible.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import android.util.Pair;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolMemberInfoBean;

import java.util.List;

import app.ui.Starter;

public interface ElectMapContract {

    interface View extends IView {
        String getProjectId();

        void showOnLineCount(int count);

        void showOffLineCount(int count);

        void showOutLineCount(int count);

        /**
         * Each pair couples a Baidu map coordinate with the bitmap drawn at that point.
         */
        void showPosition(List<Pair<LatLng, BitmapDescriptor>> list);

        void showPatrolMemberList(List<PatrolMemberInfoBean> list);
    }

    interface ElectMapPresenter extends Starter {
        void setCountVisible(boolean visible);
    }
}
