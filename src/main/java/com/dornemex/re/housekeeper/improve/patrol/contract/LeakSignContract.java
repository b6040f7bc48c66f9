/*
 * Defines the view and presenter pair for a paged list of missed sign-ins. The view supplies the
 * project id and a start and end date as strings, and takes a count string, list data, more list
 * data and a completion signal.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.LeakSignBean;

import app.ui.Starter;

public interface LeakSignContract {
    interface View extends IView {
        String getProjectId();

        String getStartDate();

        String getEndDate();

        void setLeakSignCount(String count);

        void showLeakList(LeakSignBean data);

        void showMoreList(LeakSignBean data);

        void requestComplete();
    }

    interface LeakSignPresenter extends Starter {

        void loadLeakSignData();

        void refreshLeakSign();

        /**
         * The caller chooses the page number here, while refreshLeakSign takes no argument.
         */
        void loadMoreLeakSign(int page);
    }
}
