package com.dornemex.re.housekeeper.improve.work.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentWorkBinding;
import com.dornemex.re.housekeeper.databinding.ItemWorkToolbarBinding;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.improve.common.bean.EpidemicSituationBean;
import com.dornemex.re.housekeeper.improve.common.bean.OfflineTaskCountBean;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.todo.common.TodoManager;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.DoorLockController;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.ScanCodeUtils;
import com.dornemex.re.housekeeper.improve.utils.TimeCalibrationUtils;
import com.dornemex.re.housekeeper.improve.work.bean.ApprovalBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuListBean;
import com.dornemex.re.housekeeper.improve.work.bean.OrderReceiveStatusBean;
import com.dornemex.re.housekeeper.improve.work.bean.SubmitDataBean;
import com.dornemex.re.housekeeper.improve.work.bean.WorkMenuBean;
import com.dornemex.re.housekeeper.improve.work.contract.WorkContract;
import com.dornemex.re.housekeeper.improve.work.view.ApprovalProcessDialog;
import com.dornemex.re.housekeeper.improve.work.view.SubmitTaskDialog;
import com.dornemex.re.housekeeper.improve.work.view.activity.WorkReportActivity;
import com.dornemex.re.housekeeper.improve.work.view.adapter.WorkRvAdapter;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.UserKeyUtil;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.dialog.CopyTextDialog;
import com.dornemex.re.housekeeper.widget.dialog.PermissionExplainDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;

import cache.WorkMenuCache;

import app.bean.ActiveFlag;
import app.bean.AddressRecord;
import app.bean.ConstMarker;
import app.bean.FinallyMarker;
import app.bean.IntHolder;
import app.bean.OffsetRecord;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import gui.UserVisibleListener;

import listener.UrlFinishListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import log.LogUtils;

import permission.PermissionRequester;

import work.presenter.WorkPresenter;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作台
 */
public class WorkFragment extends BaseFragment<WorkPresenter, FragmentWorkBinding> implements WorkContract.View, UserVisibleListener, UrlFinishListener {
  /**
   * Kept as a field so the same instance registered in initChildTaskReceiver can be unregistered
   * in onDestroy.
   */
  private BroadcastReceiver mEndReceiver;
  private int mTodoCount;
  /**
   * Both flags are cleared by fetchData and set by setFetchedMenuData and setFetchedTodoCount; the
   * refresh spinner finishes only when both are true, whichever arrives second.
   */
  private boolean isFetchedMenu;
  private boolean isTodoFectched;

  /**
   * Request codes for the routes opened from the toolbar; onActivityResult uses them to refetch
   * the receiving status or the order count.
   */
  private static final int REQ_ORDER_RECEIVING = 896;
  private static final int REQ_ORDER_GRABBING = 897;

  private WorkRvAdapter mWorkRvAdapter;
  private TextView mTvOrderCount;
  private TextView mTvOrderReceiving;
  private TextView mTvUnCommittedCount;
  private TextView mTvApprovalCount;
  /**
   * Latest workflow list; its size decides whether the approval card opens a page directly or
   * shows the chooser dialog.
   */
  private List<ApprovalBean> mApprovalBeans;

  private ApprovalProcessDialog mApprovalProcessDialog;
  /**
   * Package-private so TaskFinishReceiver can update the counts and the open dialog when an upload
   * finishes.
   */
  SubmitTaskDialog mSubmitTaskDialog;
  SubmitDataBean mSubmitDataBean = new SubmitDataBean();
  private PermissionRequester mRxPermissions;
  private PermissionExplainDialog mPermissionExplainDialog;
  private ArrayList<MenuBean> mReportData;
  public View mWorkReportView;
  private View mEpidemicView;

  /**
   * A Bundle is always attached, so initData sees non-null arguments; without a menu it falls back
   * to the full fetchData path.
   */
  public static WorkFragment newInstance(@Nullable WorkMenuBean workMenu) {
    Bundle args = new Bundle();
    if (workMenu != null) {
      args.putSerializable("workMenu", workMenu);
    }
    WorkFragment fragment = new WorkFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Makes the first visible callback a no-op; every later visible callback refetches the task
   * count.
   */
  private boolean isFirst = true;

  @Override
  public void userVisibleAction(boolean userVisible) {
    if (userVisible) {
      if (!isFirst) {
        mPresenter.fetchTaskCount();
        return;
      }
      isFirst = false;
    }
  }

  @Override
  public FragmentWorkBinding createBinding(LayoutInflater inflater, ViewGroup container) {
    return FragmentWorkBinding.inflate(inflater, container, false);
  }

  @Override
  public void initListener() {

  }

  @Override
  public WorkPresenter getPresenter() {
    return new WorkPresenter(this);
  }

  /**
   * Registers for EventBus events and the child-task broadcast; onDestroy undoes both.
   */
  @Override
  public void initBundleData() {
    EventBusHelper.getInstance().register(this);
    initChildTaskReceiver();
  }

  @Override
  public void initData() {
    // With a preset menu, fetchMenuData and fetchTodoCount are not called and the refresh flags
    // are left as they are; without one, fetchData loads everything including the menu. Null
    // arguments fetch nothing.
    if (getArguments() != null) {
      WorkMenuBean menuBean = (WorkMenuBean) getArguments().getSerializable("workMenu");
      if (menuBean != null) {
        mPresenter.setWorkMenu(menuBean);
        mPresenter.fetchTaskCount();
        mPresenter.fetchOrderReceiveStatus();
        mPresenter.fetchOrderCount();
        mPresenter.fetchWorkFlowData();
        mPresenter.fetchReportData();
        mPresenter.fetchEpidemicStatus();
        return;
      }
      fetchData();
    }
  }

  /**
   * Flags are reset before the requests go out so that only callbacks from this round complete the
   * refresh. Called from initData, pull-to-refresh, the LoadSir reload and the two marker events.
   */
  private void fetchData() {
    isFetchedMenu = false;
    isTodoFectched = false;
    mPresenter.fetchTaskCount();
    mPresenter.fetchMenuData();
    mPresenter.fetchOrderReceiveStatus();
    mPresenter.fetchOrderCount();
    mPresenter.fetchWorkFlowData();
    mPresenter.fetchReportData();
    mPresenter.fetchEpidemicStatus();
    mPresenter.fetchTodoCount();
  }

  @Override
  public void initView() {
    //后台菜单列表
    mWorkRvAdapter = new WorkRvAdapter();
    binding.rvWork.setLayoutManager(new LinearLayoutManager(getContext()));
    mWorkRvAdapter.bindToRecyclerView(binding.rvWork);
    initWorkToolbar();

    //工作报表
    mWorkReportView = getLayoutInflater().inflate(R.layout.item_work_report, binding.rvWork, false);
    initWorkReport(mWorkReportView);
    mWorkRvAdapter.addHeaderView(mWorkReportView, 2);
    binding.refreshLayout.setEnableLoadMore(false);
    binding.refreshLayout.setOnRefreshListener(refreshLayout -> fetchData());
    // LoadSir's reload action reruns fetchData; setMenuData switches it to the success state once
    // menus arrive.
    mLoadService = LoadSir.getDefault().register(binding.refreshLayout, (Callback.OnReloadListener) v -> fetchData());
    // The same requester is shared with the adapter and with the door and scan buttons.
    mRxPermissions = new PermissionRequester(this);
    mWorkRvAdapter.setPermission(mRxPermissions);
  }

  @Override
  public void setFetchedMenuData() {
    isFetchedMenu = true;
    // binding is checked because the callback can arrive after the view has been destroyed.
    if (isTodoFectched && binding != null) {
      binding.refreshLayout.finishRefresh();
    }
  }

  @Override
  public void setFetchedTodoCount() {
    isTodoFectched = true;
    if (isFetchedMenu && binding != null) {
      binding.refreshLayout.finishRefresh();
    }
  }

  @Override
  public void setMenuData(ArrayList<MenuListBean> menuData) {
    mWorkRvAdapter.setNewData(menuData);
    mLoadService.showCallback(SuccessCallback.class);
  }

  @Override
  public void setOrderReceiveData(OrderReceiveStatusBean receiveBean) {
    // Only status "1" counts as receiving; any other value, null included, shows the
    // start-receiving label.
    if ("1".equals(receiveBean.receivingStatus)) {
      mTvOrderReceiving.setText("接单中");
    } else {
      mTvOrderReceiving.setText("开始接单");
    }
  }

  @Override
  public void setWorkFlowData(List<ApprovalBean> approvalBeans) {
    mApprovalBeans = approvalBeans;
    // Sums flowCount over all flows, e.g. counts 2 and 3 show "5", and caches the sum in
    // WorkMenuCache. A null or empty list shows "--" and leaves the cached count unchanged.
    int count = 0;
    if (!ListUtils.isEmpty(approvalBeans)) {
      for (ApprovalBean bean : approvalBeans) {
        count += bean.flowCount;
      }
      mTvApprovalCount.setText(String.format(Locale.getDefault(), "%d", count));
      WorkMenuCache.approvalCount = count;
      WorkMenuCache.save(getContext());
    } else {
      mTvApprovalCount.setText("--");
    }
  }

  @Override
  public void setTaskCountData(OfflineTaskCountBean taskCount) {
    // Keeps the per-type counts for SubmitTaskDialog and shows only the total on the report card.
    mSubmitDataBean.inspectionCount = taskCount.insCount;
    mSubmitDataBean.maintenanceCount = taskCount.mainCount;
    mTvUnCommittedCount.setText(String.valueOf(taskCount.total));
  }

  @Override
  public void setReportData(ArrayList<MenuBean> data) {
    mReportData = data;
  }

  @Override
  public void setEpidemicStatus(EpidemicSituationBean epidemicStatus) {
    // A null status counts as off. The flag is saved under a key prefixed with the phone number.
    // The banner is added once when the switch turns on and removed when it turns off, and
    // ActiveFlag is posted on every call so subscribers follow the same state.
    boolean showEpidemic = false;
    if (epidemicStatus != null) {
      showEpidemic = "1".equals(epidemicStatus.getEpidemicSituationSwitch());
    }
    ConfigPrefs.putBoolean(DeviceInfoUtils.getPhone(getContext()) + "_isShowEpidemic", showEpidemic);
    if (mEpidemicView == null) {
      if (showEpidemic) {
        initYearReport();
      }
    } else {
      if (!showEpidemic) {
        mWorkRvAdapter.removeHeaderView(mEpidemicView);
        mEpidemicView = null;
      }
    }
    ActiveFlag flag = new ActiveFlag();
    flag.active = showEpidemic;
    EventBusHelper.getInstance().post(flag);
  }

  private void initWorkReport(View reportView) {
    // mReportData is read at click time, so the page gets whatever setReportData last stored,
    // possibly null before the first response.
    reportView.setOnClickListener(v -> WorkReportActivity.show(getContext(), mReportData));
    // The activity is captured once here; the uncommitted-count click uses it to ask
    // MainActivity's task service whether each upload type is still running.
    MainActivity activity = (MainActivity) getActivity();
    reportView.findViewById(R.id.view_work_uncommitted).setOnClickListener(v -> {
      if (mSubmitTaskDialog == null) {
        mSubmitTaskDialog = new SubmitTaskDialog(getContext());
      }
      // Without the activity or its service the uploading flags keep their previous values, which
      // TaskFinishReceiver clears when an upload completes.
      if (activity != null && activity.mTaskService != null) {
        mSubmitDataBean.isInsUploading = activity.mTaskService.hasTaskType(TaskType.INSPECTION_UPLOAD);
        mSubmitDataBean.isMainUploading = activity.mTaskService.hasTaskType(TaskType.MAINTENANCE_UPLOAD);
      }
      mSubmitTaskDialog.setData(mSubmitDataBean);
      mSubmitTaskDialog.show();
    });
    reportView.findViewById(R.id.view_work_approval).setOnClickListener(v -> {
      if (ListUtils.isEmpty(mApprovalBeans)) {
        return;
      }
      if (getActivity() == null) {
        return;
      }
      if (mApprovalBeans.size() == 1) {
        String jumpUrl = mApprovalBeans.get(0).jumpUrl;
        // Any "http" prefix, https included, opens as a web page; other values are routes opened
        // for result REQ_APPROVAL, which reloads the workflow data.
        if (jumpUrl.startsWith("http")) {
          WebUrlHelper.openWebPage(mContext, jumpUrl);
        } else {
          WebUrlHelper.openTargetDetailForResult(getActivity(), jumpUrl, ApprovalProcessDialog.REQ_APPROVAL);
        }
      } else {
        // Several flows go through ApprovalProcessDialog, created once and refilled with the
        // current list on each click.
        if (mApprovalProcessDialog == null) {
          mApprovalProcessDialog = new ApprovalProcessDialog(getActivity());
        }
        mApprovalProcessDialog.setData(mApprovalBeans);
        mApprovalProcessDialog.show();
      }
    });
    mTvUnCommittedCount = reportView.findViewById(R.id.tv_uncommitted_count);
    mTvApprovalCount = reportView.findViewById(R.id.tv_approval_count);
  }

  @SuppressLint("CheckResult")
  private void initWorkToolbar() {
    // Inflated without a parent and added as the first header; its count and receiving views are
    // kept for later updates.
    ItemWorkToolbarBinding toolbarBinding = ItemWorkToolbarBinding.inflate(LayoutInflater.from(getContext()));
    mWorkRvAdapter.addHeaderView(toolbarBinding.getRoot(), 0);
    mTvOrderCount = toolbarBinding.tvOrderCount;
    mTvOrderReceiving = toolbarBinding.tvOrderReceiving;
    toolbarBinding.tvOrderSnatching.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // REQ_ORDER_GRABBING is the code onActivityResult answers by refetching the order count.
        WebUrlHelper.openTargetDetailForResult(getActivity(), ConstantUtil.getWorkTaskRoute(), REQ_ORDER_GRABBING);
      }
    });
    //开门
    toolbarBinding.tvOpenDoor.setOnClickListener(v -> {
      if (getActivity() != null) {
        // The explain dialog appears when the permission request is subscribed and is dismissed in
        // doFinally, whether the request completes or fails.
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
          .doOnSubscribe((d) -> {
            if (mPermissionExplainDialog == null) {
              mPermissionExplainDialog = new PermissionExplainDialog(getActivity());
            }
            mPermissionExplainDialog.setExplainText("为了进行蓝牙开门,需要获取\"位置\"权限,请授予\"位置\"权限,拒绝后\"一键开门\"功能不可用");
            mPermissionExplainDialog.show();
          }).doFinally(() -> {
          if (mPermissionExplainDialog != null) {
            mPermissionExplainDialog.dismiss();
          }
        }).subscribe(granted -> {
          if (granted) {
            // The controller singleton is re-initialised with a new DoorOpenCallback on each tap
            // before tryOpenDoor runs.
            UserKeyUtil userKeyUtil = new UserKeyUtil();
            DoorLockController controller = DoorLockController.getInstance();
            controller.init(getActivity(), new DoorOpenCallback(this));
            userKeyUtil.tryOpenDoor(getActivity());
          } else {
            showMessage("开门功能需要获取位置权限,请授予位置权限");
          }
        });
      }
    });

    toolbarBinding.tvScan.setOnClickListener(v -> {
      if (getActivity() != null) {
        // Permissions are requested only after the server-time check calls back.
        TimeCalibrationUtils.checkServerTime(getActivity(), () -> {
          // requestEach emits one result per permission: the camera result decides whether the
          // scanner opens, while a location denial only shows a warning.
          mRxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
            .doOnSubscribe((d) -> {
              if (mPermissionExplainDialog == null) {
                mPermissionExplainDialog = new PermissionExplainDialog(getActivity());
              }
              mPermissionExplainDialog.setExplainText("为了识别二维码,进行\"设备巡检、设备维保\",请授予\"拍照\"以及获取\"位置\"权限,拒绝后设备任务功能不可用");
              mPermissionExplainDialog.show();
            }).doFinally(() -> {
            if (mPermissionExplainDialog != null) {
              mPermissionExplainDialog.dismiss();
            }
          }).subscribe(permission -> {
            if (permission.name.equals(Manifest.permission.CAMERA)) {
              if (permission.granted) {
                // 1009 is the request code onActivityResult checks, together with RESULT_OK,
                // before passing the scan data to ScanCodeUtils.
                Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
                intent.putExtra("dealCutScreen", true);
                intent.putExtra("isFromHome", true);
                getActivity().startActivityForResult(intent, 1009);
              } else {
                showMessage("扫码功能需要拍照权限,请授予拍照权限!");
              }
            } else if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
              if (!permission.granted) {
                showMessage("部分扫码任务需要位置权限,请授予位置权限!");
              }
            }
          });
        });
      }
    });
    toolbarBinding.tvOrderReceiving.setOnClickListener(v -> {
      // REQ_ORDER_RECEIVING lets onActivityResult refetch the receiving status when the route
      // returns.
      WebUrlHelper.openTargetDetailForResult(getActivity(), ConstantUtil.getSignInReceiptRoute(), REQ_ORDER_RECEIVING);
    });
  }

  /**
   * Called only while mEpidemicView is null, so at most one banner is added at a time; index 1
   * keeps it below the toolbar.
   */
  private void initYearReport() {
    mEpidemicView = getLayoutInflater().inflate(R.layout.item_year_report, binding.rvWork, false);
    mEpidemicView.setOnClickListener(v -> WebUrlHelper.openHashPage(getContext(), "/health"));
    mWorkRvAdapter.addHeaderView(mEpidemicView, 1);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(IntHolder intHolder) {
    mTodoCount = intHolder.value;
    mPresenter.updateTodoCount(mTodoCount);
  }

  private void initChildTaskReceiver() {
    mEndReceiver = new TaskFinishReceiver(this);
    IntentFilter filter = new IntentFilter("action_child_task_finish");
    // With no context yet, nothing is registered. RECEIVER_NOT_EXPORTED limits delivery to
    // broadcasts sent from within this app.
    if (getContext() != null) {
      getContext().registerReceiver(mEndReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

    }
  }

  @Override
  public void onFinishUrl(String actionUrl) {
    // Only the inspection and maintenance upload action refreshes the uncommitted count; any other
    // URL is ignored.
    if (TodoManager.ActionType.INSPECTION_MAINTENANCE_UPLOAD.getActionUrl().equals(actionUrl)) {
      if (mPresenter != null) {
        mPresenter.fetchTaskCount();
      }
    }
  }

  /**
   * Both marker events trigger a full reload through fetchData.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ConstMarker marker) {
    fetchData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FinallyMarker marker) {
    fetchData();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The checks are separate ifs, so each request code refreshes only its own data. The scan
    // result is used only on RESULT_OK, while the other codes refetch on any result, including a
    // cancel.
    if (requestCode == REQ_ORDER_GRABBING) {
      if (mPresenter != null) {
        mPresenter.fetchOrderCount();
      }
    }
    if (requestCode == REQ_ORDER_RECEIVING) {
      if (mPresenter != null) {
        mPresenter.fetchOrderReceiveStatus();
      }
    }
    if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
      LogUtils.logEvent("首页扫一扫");
      ScanCodeUtils.handleScanIntent(getContext(), data);
    }
    if (requestCode == ApprovalProcessDialog.REQ_APPROVAL) {
      if (mPresenter != null) {
        mPresenter.fetchWorkFlowData();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the registrations from initBundleData and disconnects the door-lock controller that
    // the open-door button initialises.
    EventBusHelper.getInstance().unregister(this);
    if (getContext() != null) {
      getContext().unregisterReceiver(mEndReceiver);
    }
    DoorLockController.getInstance().disconnect();
  }

  @Override
  public View getContainerView() {
    return null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AddressRecord event) {
    // Each event builds a new dialog that shows the posted address for copying.
    CopyTextDialog infoDialog = new CopyTextDialog(getContext());
    infoDialog.setContent(event.address);
    infoDialog.show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(OffsetRecord event) {
    // Zero or a negative value hides the badge; values above 999 are capped, e.g. 1500 shows
    // "999+", while 42 shows "42".
    if (event.offset > 0) {
      mTvOrderCount.setVisibility(View.VISIBLE);
      if (event.offset > 999) {
        mTvOrderCount.setText("999+");
      } else {
        mTvOrderCount.setText(String.valueOf(event.offset));
      }
    } else {
      mTvOrderCount.setVisibility(View.GONE);
    }
  }
}
