/*
 * Defines the view and presenter pair for the detail of one missed sign-in. The view exposes an id
 * and takes the route name, members, plan date and time, missed points and feedback text, and the
 * presenter offers one load method.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;

import java.util.List;

import app.ui.Starter;

/**
 * @Description:漏签详情
 */
public interface LeakSignInfoContract {

    interface View extends IView {

        String getId();

        void showPatrolWayName(String patrolLineName);

        void showPatrolMember(String members);

        void showPatrolWayDate(String planDate);

        void showPatrolWayTime(String patrolLineTime);

        void showLeakPoint(String leakPoint);

        void showFeedBackTxt(String feedbackTxt);

        /**
         * Photos arrive as a list of strings, one string per picture.
         */
        void showFeedBackPhoto(List<String> pics);
    }

    interface LeakSignInfoPresenter extends Starter {

        void loadLeakSignInfo();
    }

}
