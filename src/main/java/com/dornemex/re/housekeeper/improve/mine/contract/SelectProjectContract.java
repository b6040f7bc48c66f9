/*
 * Pairs a presenter that loads projects and switches to one by id, with a view that receives the
 * ProjectBean list and the SwitchProjectEntity returned by a switch.
 */
package com.dornemex.re.housekeeper.improve.mine.contract;

import app.ui.Starter;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.mine.bean.ProjectBean;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;

import java.util.List;

public interface SelectProjectContract {

    interface Presenter extends Starter {

        void loadProjects();

        void switchProject(String projectId);
    }

    interface View extends IView {

        void setProjectData(List<ProjectBean> beans);

        void afterSwitchProject(SwitchProjectEntity entity);
    }

}
