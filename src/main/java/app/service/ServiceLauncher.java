/*
 * Starts and stops the app's background submit and download services through one Context given at
 * construction. Each start method builds an Intent that names a service class, sometimes with a
 * "from_url" extra, and passes it to startService. The two download methods first start the
 * matching submit service with the URL, then hand an Intent carrying only that URL to the download
 * service's enqueueWork. Stopping is done either by calling stopService for four submit classes or
 * by sending a "cmd.stop.service" broadcast. The only state is the context, so the methods can be
 * called in any order.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

import com.dornemex.re.housekeeper.improve.equ_maintenance.service.EquMainDownloadService;
import com.dornemex.re.housekeeper.improve.equ_patrol.service.EquPatrolDownloadService;
import com.dornemex.re.housekeeper.service.DealRoomSubmitServiceV2;
import com.dornemex.re.housekeeper.service.InspectProjectSubmitService;
import com.dornemex.re.housekeeper.service.InspectionProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.service.MaintenanceProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.service.RoomSubmitServiceV2;

/**
 * Service启动管理器
 */
public final class ServiceLauncher {

    /**
     * Every method except noOp relies on this context, so it must be set to a non-null value
     * before any call.
     */
    public Context context;

    public ServiceLauncher(Context context) {
        this.context = context;
    }

    /**
     * 启动设备巡检设备下载服务（带URL）
     * @param url 请求URL
     */
    public void startEquPatrolDownload(String url) {
        // The inspection submit service is asked to start with the same URL before the download
        // work is queued.
        startInspectionProjectSubmitFromUrl(url);

        // This Intent names no component; it only carries the from_url extra to enqueueWork.
        Intent serviceIntent = new Intent().putExtra("from_url", url);
        EquPatrolDownloadService.enqueueWork(context, serviceIntent);
    }

    /**
     * 启动处理维修房间提交服务
     */
    public void startDealRoomSubmit() {
        Intent intent = new Intent(context, DealRoomSubmitServiceV2.class);
        context.startService(intent);
    }

    /**
     * 启动维修工程提交服务
     */
    public void startMaintenanceProjectSubmit() {
        Intent intent = new Intent(context, MaintenanceProjectSubmitServiceV2.class);
        context.startService(intent);
    }

    /**
     * 带URL的服务启动
     * @param url 请求URL
     */
    public void startMaintenanceProjectSubmitFromUrl(String url) {
        Intent intent = new Intent(context, MaintenanceProjectSubmitServiceV2.class);
        // This is the same Intent as in startMaintenanceProjectSubmit, plus the caller's URL,
        // which is stored even when it is null.
        intent.putExtra("from_url", url);
        context.startService(intent);
    }

    /**
     * 启动设备维护设备下载服务（带URL）
     * @param url 请求URL
     */
    public void startEquMainDownload(String url) {
        // This mirrors startEquPatrolDownload: the maintenance submit gets the URL first, then the
        // maintenance download work is queued.
        startMaintenanceProjectSubmitFromUrl(url);

        Intent serviceIntent = new Intent().putExtra("from_url", url);
        EquMainDownloadService.enqueueWork(context, serviceIntent);
    }

    /**
     * 启动物业巡检项目提交服务
     */
    public void startInspectProjectSubmit() {
        // This starts InspectProjectSubmitService, which is a different class from the
        // InspectionProjectSubmitServiceV2 started by startInspectionProjectSubmit.
        Intent intent = new Intent(context, InspectProjectSubmitService.class);
        context.startService(intent);
    }

    /**
     * 启动房间提交服务
     */
    public void startRoomSubmit() {
        Intent intent = new Intent(context, RoomSubmitServiceV2.class);
        context.startService(intent);
    }

    /**
     * 启动巡检项目与维修工程提交服务
     */
    public void startAllSubmits() {
        // 启动巡检项目提交服务
        startInspectionProjectSubmit();

        // 启动维修工程提交服务
        startMaintenanceProjectSubmit();
    }

    /**
     * 启动巡检项目提交服务
     */
    public void startInspectionProjectSubmit() {
        Intent intent = new Intent(context, InspectionProjectSubmitServiceV2.class);
        context.startService(intent);
    }

    /**
     * 空操作方法
     */
    public void noOp() {
    }

    /**
     * 发送停止服务命令广播
     * @param clearDbService 是否清除数据库
     */
    public void broadcastStopCommand(boolean clearDbService) {
        Intent intent = new Intent();
        intent.setAction("cmd.stop.service");
        // The cmd extra is always the int 36, and clear_db_service carries the caller's flag
        // unchanged.
        intent.putExtra("cmd", 36);
        intent.putExtra("clear_db_service", clearDbService);
        context.sendBroadcast(intent);
    }

    /**
     * 带URL的服务启动
     * @param url 请求URL
     */
    public void startInspectionProjectSubmitFromUrl(String url) {
        Intent intent = new Intent(context, InspectionProjectSubmitServiceV2.class);
        intent.putExtra("from_url", url);
        context.startService(intent);
    }

    /**
     * 停止房间、巡检项目、维修工程及处理房间提交服务
     */
    public void stopAllSubmits() {
        // One variable is reused for four stop Intents, and stopService just returns false for a
        // service that is not running, so the order of the four calls has no effect.
        Intent intent = new Intent(context, RoomSubmitServiceV2.class);
        context.stopService(intent);

        intent = new Intent(context, InspectionProjectSubmitServiceV2.class);
        context.stopService(intent);

        intent = new Intent(context, MaintenanceProjectSubmitServiceV2.class);
        context.stopService(intent);

        intent = new Intent(context, DealRoomSubmitServiceV2.class);
        context.stopService(intent);
    }

    /**
     * 带URL的服务启动
     * @param url 请求URL
     */
    public void startAllSubmitsFromUrl(String url) {
        // 启动巡检项目提交服务，传递URL参数
        startInspectionProjectSubmitFromUrl(url);

        // 启动维修工程提交服务，传递URL参数
        startMaintenanceProjectSubmitFromUrl(url);
    }
}
