/*
 * Declares the main screen's view and presenter roles. The view is an IView and receives a
 * CircleItem, an ElePatrolMapStatusBean, a GjAiWorkOrderBean and a BaseBannerBean shown as a
 * popup. The presenter extends Starter and exposes four load calls that take no arguments.
 */
package com.dornemex.re.housekeeper.improve.main.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.main.bean.BaseBannerBean;
import com.dornemex.re.housekeeper.improve.main.bean.GjAiWorkOrderBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.ElePatrolMapStatusBean;

import app.ui.Starter;

public interface MainContract {
    interface View extends IView {
        void getFirstCircleSuccess(CircleItem circleItem);

        void setEleMapPatrolStatus(ElePatrolMapStatusBean eleMapPatrolStatusBean);

        void setGjAiWorkOrderConfig(GjAiWorkOrderBean bean);

        void showAdPopup(BaseBannerBean bean);
    }

    interface Presenter extends Starter {
        void loadFirstCircle();

        void loadEleMapPatrolStatus();

        void loadGjAiWorkOrderConfig();

        void loadAdPopup();
    }
}
