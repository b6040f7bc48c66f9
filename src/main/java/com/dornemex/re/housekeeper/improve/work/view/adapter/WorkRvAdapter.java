/*
 * Shows titled menu groups, each holding its own four-column grid of MenuBean tiles, and sends
 * taps on those tiles to the screen or web page that their flag and url select. convert builds the
 * inner grid adapter once per row view and afterwards only swaps its data. Each tile bind calls
 * handleUploadIcon, which shows an upload shortcut for a fixed set of flags, and each tile tap
 * calls handleMenuClick. Flags with their own screen are matched first. Any other flag falls back
 * to the tile's url, which is opened directly, resolved through a server call that returns the
 * real address, or wrapped into a private deployment page.
 */
package com.dornemex.re.housekeeper.improve.work.view.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemWorkBinding;
import com.dornemex.re.housekeeper.databinding.ItemWorkMenuBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.DeviceInspectActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMainUploadActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceTaskActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatUploadActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.meter.view.activity.EnergyMeterActivity;
import com.dornemex.re.housekeeper.improve.nfc.view.activity.NFCListActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolUploadActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityTaskActivity;
import com.dornemex.re.housekeeper.improve.utils.RequestSender;
import com.dornemex.re.housekeeper.improve.work.bean.ConvertMenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuListBean;
import com.dornemex.re.housekeeper.ui.CheckBatchActivityV3;
import com.dornemex.re.housekeeper.ui.CheckRoomUploadActivity;
import com.dornemex.re.housekeeper.ui.InspectUploadActivity;
import com.dornemex.re.housekeeper.ui.MeterBuildingActivityV2;
import com.dornemex.re.housekeeper.ui.MeterUploadActivity;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.PrivatizationUtils;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.ShareUtils;

import permission.PermissionRequester;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

import log.LogUtils;

public class WorkRvAdapter extends BaseQuickAdapter<MenuListBean, WorkRvAdapter.ViewHolder> {
    private PermissionRequester mPermission;
    /**
     * Created lazily on the first tile whose url starts with /thirdUser/auth3 and reused for every
     * later request of that kind.
     */
    private ProgressDialog mProgressDialog;

    public WorkRvAdapter() {
        super(R.layout.item_work);
    }

    public void setPermission(PermissionRequester permission) {
        mPermission = permission;
    }

    /**
     * Binds one group row. The title comes from the string resource bean.titleResID, so an unknown
     * id makes getString throw Resources.NotFoundException, and the nested RecyclerView receives
     * the group's tiles.
     */
    @Override
    public void convert(ViewHolder holder, MenuListBean bean) {
        // 标题
        holder.binding.tvWorkTitle.setText(mContext.getResources().getString(bean.titleResID));
        // 菜单
        RecyclerView rvWorkMenu = holder.binding.rvWorkMenu;
        // A row view that already carries an adapter was bound before, so only its data is
        // replaced. The cast relies on this method being what set that adapter.
        BaseQuickAdapter adapter = (BaseQuickAdapter) rvWorkMenu.getAdapter();
        if (adapter == null) {
            // Four tiles per grid row; for example, 6 tiles lay out as one row of 4 and one row of
            // 2.
            rvWorkMenu.setLayoutManager(new GridLayoutManager(mContext, 4));
            // The inner adapter starts with this group's list. Later groups bound to the same row
            // view reach it through setNewData below.
            adapter = new BaseQuickAdapter<MenuBean, MenuViewHolder>(R.layout.item_work_menu, bean.data) {
                @Override
                @Nullable
                public MenuBean getItem(int position) {
                    // Reads the backing list directly, so a position outside it makes List.get
                    // throw an IndexOutOfBoundsException instead of returning null.
                    return getData().get(position);
                }

                @Override
                public void convert(MenuViewHolder holder, MenuBean bean) {
                    // Marks each tile holder as non-recyclable, so RecyclerView does not return it
                    // to its pool for reuse by another tile.
                    holder.setIsRecyclable(false);
                    // Tiles with a null or empty icon skip the image load.
                    if (!TextUtils.isEmpty(bean.icon)) {
                        String url;
                        // Absolute addresses are loaded as given. Anything else is a path appended
                        // to the base URL; for example, "img/a.png" becomes getBaseUrl() +
                        // "img/a.png".
                        if (bean.icon.startsWith("http")) {
                            url = bean.icon;
                        } else {
                            url = ConstantUtil.getBaseUrl() + bean.icon;
                        }
                        Glide.with(mContext).load(url).into(holder.binding.ivWorkMenu);
                    }
                    holder.binding.tvWorkMenu.setText(bean.name);
                    handleUploadIcon(bean, holder.binding.ivUpload);
                }
            };
            // The tile is looked up through the inner adapter's getItem, so a null entry in the
            // list is ignored rather than passed to handleMenuClick.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                MenuBean item = (MenuBean) adapter1.getItem(position);
                if (item != null) handleMenuClick(item);
            });
            // Attaching the adapter here is what the getAdapter check above finds on later binds
            // of this row view.
            adapter.bindToRecyclerView(rvWorkMenu);
        } else {
            adapter.setNewData(bean.data);
        }
    }

    /**
     * Shows ivUpload only for flags that have an upload screen and points its click there. Meter
     * flags share MeterUploadActivity and differ only in the meterType extra: water 1, electric 2,
     * gas 3, hot water 4, heat 5, air electric 6. These are the same codes that handleMenuClick
     * passes to MeterBuildingActivityV2. bean.flag must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    private void handleUploadIcon(MenuBean bean, ImageView ivUpload) {
        // Reset to visible on every bind, so only the default branch hides it.
        ivUpload.setVisibility(View.VISIBLE);
        switch (bean.flag) {
            // 巡检上传
            case "PATROL_OFFLINE":
                ivUpload.setOnClickListener(view -> PatrolUploadActivity.show(mContext));
                break;
            // 热水表
            case "HOTWATER_METER":
                ivUpload.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MeterUploadActivity.class);
                    intent.putExtra("meterType", "4");
                    mContext.startActivity(intent);
                });
                break;
            // 设备巡检
            case "EQU_INSPECTION":
                ivUpload.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, InspectUploadActivity.class);
                    mContext.startActivity(intent);
                });
                break;
            // 保养上传
            case "EQUIPMENT_MAINTENANCE":
                ivUpload.setOnClickListener(view -> EquMainUploadActivity.show(mContext));
                break;
            // 裝修巡检
            case "RENOVATION_INSPECTIONS":
                ivUpload.setOnClickListener(view -> EquPatUploadActivity.show(mContext));
                break;
            // 查房上传
            case "CHK_ROOM":
                ivUpload.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CheckRoomUploadActivity.class);
                    mContext.startActivity(intent);
                });
                break;
            // 水表
            case "WATER_METER":
                ivUpload.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MeterUploadActivity.class);
                    intent.putExtra("meterType", "1");
                    mContext.startActivity(intent);
                });
                break;
            // 电表
            case "AM_METER":
                ivUpload.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MeterUploadActivity.class);
                    intent.putExtra("meterType", "2");
                    mContext.startActivity(intent);
                });
                break;
            // 燃气表
            case "GAS_METER":
                ivUpload.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MeterUploadActivity.class);
                    intent.putExtra("meterType", "3");
                    mContext.startActivity(intent);
                });
                break;
            // 空气电表
            case "AIRELECTRIC_METER":
                ivUpload.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MeterUploadActivity.class);
                    intent.putExtra("meterType", "6");
                    mContext.startActivity(intent);
                });
                break;
            // 热能表
            case "HEAT_METER":
                ivUpload.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MeterUploadActivity.class);
                    intent.putExtra("meterType", "5");
                    mContext.startActivity(intent);
                });
                break;
            default:
                // Flags without an upload screen hide the icon and set no listener.
                ivUpload.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends bean.id through RequestSender before anything else, so that call happens on every tap,
     * including taps on tiles whose url is empty and that open nothing. One Intent is prepared up
     * front and filled only by the branches that start an activity through it; the others use
     * their own show or start helpers. As with the upload icon, bean.flag must be non-null.
     */
    private void handleMenuClick(MenuBean bean) {
        RequestSender.sendRequest(bean.id);
        Intent intent = new Intent();
        switch (bean.flag) {
            // NFC管理
            case "NFC_SET":
                NFCListActivity.start(mContext);
                break;
            // 水表
            case "WATER_METER":
                intent.setClass(mContext, MeterBuildingActivityV2.class);
                intent.putExtra("meterType", "1");
                mContext.startActivity(intent);
                break;
            // 设备巡检
            case "EQU_INSPECTION":
                DeviceInspectActivity.show(mContext);
                break;
            // 保养工单
            case "EQUIPMENT_MAINTENANCE":
                intent.setClass(mContext, EquMaintenanceTaskActivity.class);
                mContext.startActivity(intent);
                break;
            // 裝修巡检
            case "RENOVATION_INSPECTIONS":
                intent.setClass(mContext, EquPatrolTaskActivity.class);
                mContext.startActivity(intent);
                break;
            // 装修安全巡检
            case "RENOVATION_SAFE_INSPECTIONS":
                intent.setClass(mContext, EquPatrolTaskActivity.class);
                // This opens the same task screen as RENOVATION_INSPECTIONS; the boolean extra
                // KEY_SAFE_INSPECTION is what tells the two apart.
                intent.putExtra("KEY_SAFE_INSPECTION", true);
                mContext.startActivity(intent);
                break;
            // 巡检任务
            case "PATROL_REPORT":
                PatrolTaskActivity.show(mContext);
                break;
            // 巡检
            case "PATROL_OFFLINE":
                PatrolActivity.show(mContext);
                break;
            // 热水表抄表
            case "HOTWATER_METER":
                intent.setClass(mContext, MeterBuildingActivityV2.class);
                intent.putExtra("meterType", "4");
                mContext.startActivity(intent);
                break;
            // 查房报告
            case "CHK_ROOM":
                intent.setClass(mContext, CheckBatchActivityV3.class);
                mContext.startActivity(intent);
                break;
            // 热能表抄表
            case "HEAT_METER":
                intent.setClass(mContext, MeterBuildingActivityV2.class);
                intent.putExtra("meterType", "5");
                mContext.startActivity(intent);
                break;
            // 燃气表抄表
            case "GAS_METER":
                intent.setClass(mContext, MeterBuildingActivityV2.class);
                intent.putExtra("meterType", "3");
                mContext.startActivity(intent);
                break;
            // 电表抄表
            case "AM_METER":
                intent.setClass(mContext, MeterBuildingActivityV2.class);
                intent.putExtra("meterType", "2");
                mContext.startActivity(intent);
                break;
            // 空气电表抄表
            case "AIRELECTRIC_METER":
                intent.setClass(mContext, MeterBuildingActivityV2.class);
                intent.putExtra("meterType", "6");
                mContext.startActivity(intent);
                break;
            // 能源表管理
            case "ENERGY_METER":
                EnergyMeterActivity.show(mContext);
                break;
            // 社区商家
            case "COMMUNITY_MERCHANT":
                // 跳转小程序
                ShareUtils.jumpMiniProgram(mContext, "YOUR_MINI_PROGRAM_ID", "pages/index/index");
                break;
            case "QUALITY_OFFLINE":
                QualityTaskActivity.show(mContext);
                break;
            default:
                // Any flag not matched above is routed by its url. A null or empty url ends the
                // tap here with no navigation.
                String url = bean.url;
                if (TextUtils.isEmpty(url)) return;

                // 外链
                if (url.startsWith("http")) {
                    // This check runs before the other url forms, so an absolute address is opened
                    // as given even when the privatization rule below would match its flag.
                    WebUrlHelper.openWebPage(mContext, bean.url);
                } else if (url.startsWith("/thirdUser/auth3")) {
                    // Each request shows this dialog on subscribe, and doFinally dismisses it
                    // after either success or failure.
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(mContext);
                    }
                    mProgressDialog.setTitle("请稍后...");

                    // The request runs on the IO scheduler and delivers its result on the main
                    // thread, where the dialog and page opening happen. The address sent is the
                    // base URL plus bean.url, together with the menu id.
                    RetrofitManager.getService()
                            .getConvertMenu(ConstantUtil.getBaseUrl() + bean.url, bean.id)
                            .subscribeOn(IoSchedulers.io())
                            .observeOn(MainSchedulers.mainThread())
                            .doOnSubscribe(disposable -> mProgressDialog.show())
                            .doFinally(() -> mProgressDialog.dismiss())
                            .subscribe(new BaseObserver<ConvertMenuBean>() {
                                @Override
                                public void onSuccess(ConvertMenuBean data) {
                                    // A null response, or one with an empty url, opens nothing and
                                    // shows no message.
                                    if (data != null && !TextUtils.isEmpty(data.url)) {
                                        WebUrlHelper.openWebPage(mContext, data.url);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // Keeps the base observer's failure handling, then also shows
                                    // a message with the server's msg appended and logs it.
                                    super.onFailure(code, msg);
                                    HttpCallback.showMsg("跳转出错," + msg);
                                    LogUtils.log("onFailure: " + msg);
                                }
                            });
                } else if (PrivatizationUtils.getInstance().shouldIntercept(bean.flag, bean.group)) {
                    // Intercepted tiles are wrapped in the private deployment's front end, with
                    // bean.url handed over as the hash route. For example, with priUrl "P", index
                    // path "I", token params "T" and bean.url "/repair", the address becomes
                    // "PI?T#/repair".
                    StringBuilder builder = new StringBuilder();
                    builder.append(PrivatizationUtils.getInstance().getPriUrl())
                            .append(ConstantUtil.getVueIndexPath())
                            .append("?").append(WebUrlHelper.buildPrivateTokenParams(mContext))
                            .append("#").append(bean.url);
                    WebUrlHelper.openWebPage(mContext, builder.toString());
                } else {
                    // Every other relative url is passed to openHashPage as is.
                    WebUrlHelper.openHashPage(mContext, bean.url);
                }
                break;
        }
    }

    private void showMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * BaseQuickAdapter builds this holder from the inflated item_work view. The binding is
     * attached to that same view once, in the constructor.
     */
    public static class ViewHolder extends BaseViewHolder {
        ItemWorkBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemWorkBinding.bind(itemView);
        }
    }

    /**
     * Holder for one tile in the inner grid. It binds item_work_menu to its item view once, and
     * the inner convert reads the tile's views through that binding.
     */
    public static class MenuViewHolder extends BaseViewHolder {
        ItemWorkMenuBinding binding;

        public MenuViewHolder(View itemView) {
            super(itemView);
            binding = ItemWorkMenuBinding.bind(itemView);
        }
    }
}
