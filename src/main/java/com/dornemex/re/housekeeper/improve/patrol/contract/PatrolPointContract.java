/*
 * Defines the view and presenter pair for a paged list of patrol points. The view supplies the
 * project id and takes a list, a further list and a completion signal, while the presenter can
 * load, load more or select a page by index.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolPointBean;

import java.util.List;

import app.ui.Starter;

public interface PatrolPointContract {

    interface View extends IView {
        String getProjectId();

        void showPatrolPoint(List<PatrolPointBean> list);

        void showMorePatrolPoint(List<PatrolPointBean> list);

        void requestComplete();
    }

    interface PatrolPointPresenter extends Starter {
        void loadPatrolPoints();

        void loadMorePatrolPoints();

        void selectPatrolPoint(int pageIndex);
    }
}
