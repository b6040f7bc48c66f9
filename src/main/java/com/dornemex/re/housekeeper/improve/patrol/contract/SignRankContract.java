/*
 * Defines the view and presenter pair for a sign-in ranking. The view supplies the project id and
 * a date, can be given a date and a month string, and shows the ranked members and the total sign
 * count as a string.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureMemberInfoBean;

import java.util.List;

import app.ui.Starter;

public interface SignRankContract {

    interface View extends IView {
        String getProjectId();

        String getDate();

        void setDate(String date);

        void setMonth(String month);

        void showRankList(List<SignatureMemberInfoBean> data);

        void showTotalSignCount(String totalSignCount);
    }

    interface SignRankPresenter extends Starter {

        void loadSignRank();
    }

}
