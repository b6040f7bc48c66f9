/*
 * Defines the view and presenter pair for the patrol task screen. The presenter loads a project
 * list, and the view shows that list in a pop-up, shows the project name and changes its bottom
 * bar by an int status.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.ProjectBean;

import java.util.List;

import app.ui.Starter;

public interface PatrolTaskContract {

    interface View extends IView {
        void changeBottomBarStatus(int status);

        void showProjectListPop(List<ProjectBean> list);

        void showProjectName();
    }

    interface PatrolTaskPresenter extends Starter {
        void loadProjectList();
    }
}
