/*
 * Pairs the work screen's presenter, which starts each fetch, with the view that receives the
 * results. The fetch methods have matching setters on the view for menus, epidemic level, task
 * counts, report data, received orders and pending approvals. The contract fixes no call order
 * among the fetches.
 */
package com.dornemex.re.housekeeper.improve.work.contract;

import app.ui.Starter;
import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.common.bean.EpidemicSituationBean;
import com.dornemex.re.housekeeper.improve.common.bean.OfflineTaskCountBean;
import com.dornemex.re.housekeeper.improve.work.bean.ApprovalBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuListBean;
import com.dornemex.re.housekeeper.improve.work.bean.OrderReceiveStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP契约类
 */
public interface WorkContract {

    /**
     * Presenter side. Each fetch returns nothing, so results reach the screen only through the
     * View setters.
     */
    interface WorkContractPresenter extends Starter {
        /**
         * 获取菜单模块数据
         */
        void fetchMenuData();

        /**
         * 获取疫情风险等级
         */
        void fetchEpidemicStatus();

        void fetchTodoCount();

        /**
         * 获取待办事宜数量(待处理、待跟进)
         * 获取巡更计划数量(今日巡更、定位巡更)
         */
        void fetchTaskCount();

        /**
         * 获取平台年报数据
         */
        void fetchReportData();

        /**
         * 获取已接取的工单数量（待处理、待跟进、待确认、已完成、已评价）
         */
        void fetchOrderReceiveStatus();

        /**
         * 获取待审批列表
         */
        void fetchWorkFlowData();

    }

    /**
     * Screen side. setMenuData and setReportData take an ArrayList, while setWorkFlowData takes
     * any List, the same type ApprovalProcessDialog.setData accepts.
     */
    interface View extends IView {
        /**
         * 设置菜单模块列表数据
         *
         * @param menuData 列表数据
         */
        void setMenuData(ArrayList<MenuListBean> menuData);

        /**
         * 设置菜单模块是否展示加载结束的样式
         */
        void setFetchedMenuData();

        /**
         * 设置待办是否展示加载结束的样式
         */
        void setFetchedTodoCount();

        /**
         * 设置疫情风险等级
         */
        void setEpidemicStatus(EpidemicSituationBean data);

        /**
         * 设置已接取的工单数量
         */
        void setOrderReceiveData(OrderReceiveStatusBean data);

        /**
         * 设置待处理任务数量和今日任务和定位巡更任务
         */
        void setTaskCountData(OfflineTaskCountBean data);

        /**
         * 设置平台年报数据
         */
        void setReportData(ArrayList<MenuBean> reportData);

        /**
         * 设置待审批列表
         */
        void setWorkFlowData(List<ApprovalBean> data);
    }
}
