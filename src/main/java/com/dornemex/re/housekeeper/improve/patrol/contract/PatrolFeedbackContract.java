/*
 * Defines the view and presenter pair for patrol feedback. The view supplies no ids and only
 * receives the feedback entity, its picture list and the abnormal types, while loadAbnormalType
 * takes the project id as an argument.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolAbnormalBean;
import com.dornemex.re.housekeeper.model.PatrolFeedbackEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.Starter;

public interface PatrolFeedbackContract {

    interface View extends IView {
        void setFeedbackData(PatrolFeedbackEntity data);
        void setPicData(ArrayList<String> pics);
        void setPatrolAbnormalType(List<PatrolAbnormalBean> paDatas);
    }

    interface PatrolFeedbackPresenter extends Starter {
        void loadFeedbackData();
        void loadAbnormalType(String projectId);
    }
}
