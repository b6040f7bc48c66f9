/*
 * Defines the view and presenter pair for one patrol point's sign records. The view supplies the
 * point id, project id and a start and end date, and takes the point's name, address, sign count
 * and query date as strings, plus a list of task-point entries from PatrolWayBean.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolWayBean;

import java.util.List;

import app.ui.Starter;

public interface PatrolPointInfoContract {

    interface View extends IView {
        String getPointId();

        String getProjectId();

        String getStartDate();

        String getEndDate();

        void setPointName(String pointName);

        void setPointAddress(String pointAddress);

        void setSignCount(String signCount);

        void setQueryDate(String queryDate);

        void showPointSignList(List<PatrolWayBean.PatrolLineTaskPointVoListBean> list);
    }

    interface PatrolPointInfoPresenter extends Starter {

        void loadPointSignList();
    }

}
