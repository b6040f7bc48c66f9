/*
 * Loads the work page's menu from the server, falls back to WorkMenuCache when the answer is empty
 * or the call fails, and splits the menu into titled groups and report entries for the view. Every
 * request is bound to the view's lifecycle through RxUtils.bindUntilDestroy and passed through
 * RxTransformers before its BaseObserver runs. mWorkMenu keeps the last menu shown, so
 * fetchReportData can answer without a request. The to-do and order counts are posted on the event
 * bus instead of being set on the view, and updateTodoCount is the way back that ends the to-do
 * refresh.
 */
package work.presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.common.bean.EpidemicSituationBean;
import com.dornemex.re.housekeeper.improve.common.bean.OfflineTaskCountBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.utils.OfflineUtils;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoTaskBean;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.work.bean.ApprovalBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuListBean;
import com.dornemex.re.housekeeper.improve.work.bean.OrderReceiveStatusBean;
import com.dornemex.re.housekeeper.improve.work.bean.WorkMenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.WorkOrderCountBean;
import com.dornemex.re.housekeeper.improve.work.contract.WorkContract;

import app.bean.IntHolder;
import app.bean.OffsetRecord;
import app.rx.RxTransformers;

import cache.WorkMenuCache;

import bus.EventBusHelper;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Presenter of the work page. The menu comes from getGroupPermissionList (scope 4, as on the
 * welcome screen) and is cached in WorkMenuCache; its groups fill the menu list and its
 * report-centre entries the report list. The order count and the to-do count go out as events
 * (OffsetRecord, IntHolder) that the page and the home screen subscribe to.
 */
public class WorkPresenter extends ValueHolder<WorkContract.View> implements WorkContract.WorkContractPresenter {
    /**
     * Sent to getGroupPermissionList as an int and to getHomePageCountInfo as the string "4".
     */
    private static final int MENU_SCOPE = 4;

    /**
     * The menu last passed to setWorkMenu. While it is null, fetchReportData reads the cache
     * instead.
     */
    private WorkMenuBean mWorkMenu;

    public WorkPresenter(WorkContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    /**
     * Shows a menu already at hand (the "workMenu" argument) without asking the server.
     */
    public void setWorkMenu(WorkMenuBean workMenu) {
        // Needs a non-null workMenu. Groups are added in a fixed order, and an empty group gets no
        // title entry. With an empty engineer list and three filled ones, for example, the view
        // receives three MenuListBean entries.
        mWorkMenu = workMenu;
        ArrayList<MenuListBean> menuData = new ArrayList<>();
        addGroup(menuData, R.string.engineer_service_title, workMenu.engineer);
        addGroup(menuData, R.string.service_service_title, workMenu.service);
        addGroup(menuData, R.string.security_service_title, workMenu.security);
        addGroup(menuData, R.string.business_service_title, workMenu.business);
        value.setMenuData(menuData);
        // Called after setMenuData on every path, so the page always leaves its loading state once
        // a menu is shown.
        value.setFetchedMenuData();
        // A null report centre leaves whatever report list the view already holds.
        if (workMenu.reportcenter != null) {
            value.setReportData(workMenu.reportcenter);
        }
    }

    /**
     * Skips the group when ListUtils.isEmpty reports it empty, so no title is shown over zero
     * entries.
     */
    private static void addGroup(ArrayList<MenuListBean> menuData, int titleResID, List<MenuBean> menus) {
        if (!ListUtils.isEmpty(menus)) {
            menuData.add(new MenuListBean(titleResID, menus));
        }
    }

    @Override
    public void fetchMenuData() {
        RetrofitManager.getService().getGroupPermissionList(MENU_SCOPE)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<WorkMenuBean>() {
                    @Override
                    public void onSuccess(WorkMenuBean workMenu) {
                        // An empty body is never saved, so it cannot overwrite a good cached menu;
                        // the cached menu is shown instead.
                        if (workMenu == null) {
                            workMenu = WorkMenuCache.loadMenu();
                        } else {
                            // The timeline and the menu are cached before they are shown, so a
                            // later failure or empty answer can still show this menu.
                            WorkMenuCache.saveTimeline(workMenu.timeline);
                            WorkMenuCache.saveMenu(workMenu);
                        }
                        if (workMenu != null) {
                            setWorkMenu(workMenu);
                        } else {
                            // With neither a body nor a cached menu, loading ends, but unlike
                            // onFailure no error view is shown.
                            value.setFetchedMenuData();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base observer's failure handling runs first, and only then the cache
                        // fallback.
                        super.onFailure(code, msg);
                        // Without an answer the cached menu is shown, or the error page when
                        // there is none.
                        WorkMenuBean cached = WorkMenuCache.loadMenu();
                        if (cached != null) {
                            setWorkMenu(cached);
                        } else {
                            value.setFetchedMenuData();
                            value.showNetErrorView();
                        }
                    }
                });
    }

    @Override
    public void fetchEpidemicStatus() {
        RetrofitManager.getService().getEpidemicSituationSwitch()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<EpidemicSituationBean>() {
                    @Override
                    public void onSuccess(EpidemicSituationBean data) {
                        // The bean is passed on as received, null included.
                        value.setEpidemicStatus(data);
                    }
                });
    }

    @Override
    public void fetchTodoCount() {
        // The current local time with seconds on a 24-hour clock, in the format
        // getHomePageCountInfo receives.
        String currTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        RetrofitManager.getService().getHomePageCountInfo(currTime, String.valueOf(MENU_SCOPE))
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<TodoTaskBean>() {
                    // A null body counts as zero to-dos. On success the count leaves only through
                    // the bus, so this path does not end the refresh itself.
                    @Override
                    public void onSuccess(TodoTaskBean data) {
                        // The page ends its refresh when the count comes back through
                        // updateTodoCount.
                        EventBusHelper.getInstance().post(new IntHolder(data == null ? 0 : data.todoCount));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // On failure nothing is posted and updateTodoCount is never reached, so
                        // the refresh is ended here directly.
                        value.setFetchedTodoCount();
                    }
                });
    }

    /**
     * The to-do count has arrived (from this page or from the to-do page).
     */
    public void updateTodoCount(int todoCount) {
        // Ends the page's to-do refresh, whichever page fetched the count.
        value.setFetchedTodoCount();
    }

    @Override
    public void fetchTaskCount() {
        // Reads the offline task count through a Callable, using the same lifecycle and thread
        // transformers as the network calls. Under RxJava 2 a null result becomes an error, and
        // errors are only printed, which leaves the view's task count unchanged.
        Observable.fromCallable(OfflineUtils::getOfflineTaskCount)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe((OfflineTaskCountBean count) -> value.setTaskCountData(count), Throwable::printStackTrace);
    }

    @Override
    public void fetchReportData() {
        // Prefers the menu in memory, then the cached one, and makes no request. With neither
        // menu, or with no report centre, the view is left as it is.
        WorkMenuBean workMenu = mWorkMenu != null ? mWorkMenu : WorkMenuCache.loadMenu();
        if (workMenu != null && workMenu.reportcenter != null) {
            value.setReportData(workMenu.reportcenter);
        }
    }

    @Override
    public void fetchOrderReceiveStatus() {
        RetrofitManager.getService().getReceivingStatus()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<OrderReceiveStatusBean>() {
                    @Override
                    public void onSuccess(OrderReceiveStatusBean data) {
                        // A null body is ignored rather than passed on.
                        if (data != null) {
                            value.setOrderReceiveData(data);
                        }
                    }
                });
    }

    /**
     * 获取工单数量（工具栏角标）
     */
    public void fetchOrderCount() {
        RetrofitManager.getService().getWorkOrderCount()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<WorkOrderCountBean>() {
                    @Override
                    public void onSuccess(WorkOrderCountBean data) {
                        // A fresh OffsetRecord per answer carries the total, or zero for a null
                        // body, to the bus subscribers. Nothing is set on the view, and a failure
                        // posts nothing.
                        OffsetRecord record = new OffsetRecord();
                        record.offset = data == null ? 0 : data.total;
                        EventBusHelper.getInstance().post(record);
                    }
                });
    }

    @Override
    public void fetchWorkFlowData() {
        RetrofitManager.getService().getWorkflowList()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<List<ApprovalBean>>() {
                    @Override
                    public void onSuccess(List<ApprovalBean> data) {
                        // The list is passed on as received, so it may be null or empty.
                        value.setWorkFlowData(data);
                    }
                });
    }
}
