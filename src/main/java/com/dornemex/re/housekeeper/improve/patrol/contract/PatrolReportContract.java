/*
 * Defines the view and presenter pair for the patrol report screen. The view supplies the project
 * id and the current tab through getType, and takes recent signatures, week and month counts,
 * person, route and point totals, a sign table, the top three signers, today's and yesterday's
 * counts, completion and unsigned rates and the request time.
 */
package com.dornemex.re.housekeeper.improve.patrol.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.patrol.bean.RecentSignatureInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureMemberInfoBean;

import java.util.List;

import app.ui.Starter;

public interface PatrolReportContract {

    interface View extends IView {
        String getProjectId();

        void showRecentSignature(RecentSignatureInfoBean data);

        /**
         * Week and month counts arrive as ints, while the person, route and point totals below
         * arrive as strings.
         */
        void showLastWeekCount(int count);

        void showLastMonthCount(int count);

        void showPatrolPersonCount(String data);

        void showPatrolWayCount(String data);

        void showPatrolPointCount(String data);

        void showSignTable(SignatureInfoBean.SignMapBean data);

        void showSignTopThree(List<SignatureMemberInfoBean> list);

        void showTodaySignMemberCount(int count);

        void showYesterdayCount(int count);

        void showCompleteRate(String data);

        void showPatrolUnsignRate(String data);

        void showRequestTime(String date);

        /**
         * 当前切换哪个Tab
         */
        int getType();
    }

    interface PatrolReportPresenter extends Starter {

        /**
         * The report date is passed in as a string, and changeQueryDate takes its own query date
         * string.
         */
        void loadPatrolReport(String date);

        void loadRecentSignature();

        void changeQueryDate(String queryDate);

        /**
         * Takes an int tab type, the same type of value that getType returns.
         */
        void switchReportType(int type);
    }
}
