/*
 * Defines the view and presenter pair for one member's patrol trail. The view exposes the member
 * user id, project id, patrol task id and start time as strings, and receives a single TractBean
 * and a list of patrol line entries. The presenter has three load methods.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolLineBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.TractBean;

import java.util.List;

import app.ui.Starter;

/**
 * @Description:成员轨迹
 */
public interface MemberTrailContract {

    interface View extends IView {
        String getMemberUserId();

        String getProjectId();

        String getPatrolTaskId();

        String getStartTime();

        void onTractBean(TractBean tractBean);

        void showPatrolLine(List<PatrolLineBean.PatrolLineInfoBean> list);
    }

    interface MemberTrailPresenter extends Starter {

        /**
         * Takes the user id as an argument instead of reading getMemberUserId from the view.
         */
        void loadTractBean(String userId);

        void loadPatrolLine();

        void loadMemberTrail();
    }

}
