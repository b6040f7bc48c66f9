/*
 * Shows a scrolling list of the third-party libraries bundled with the app. A hard-coded list of
 * beans is built in code and handed to a quick adapter on a vertical RecyclerView. Each row is
 * filled from one bean's four text fields. The only state kept is the view binding, which onCreate
 * sets before anything reads it.
 */
package com.dornemex.re.housekeeper.improve.mine.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityThirdPartySdkBinding;
import com.dornemex.re.housekeeper.improve.common.bean.SdkInfoBean;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

/**
 * 第三方SDK目录页面
 */
public class ThirdPartySdkActivity extends AppCompatActivity {

    /**
     * Set only in onCreate after inflation; every view access goes through it, so it must not be
     * read before that point.
     */
    private ActivityThirdPartySdkBinding binding;

    /**
     * Builds a new list on every call, and the order of the add calls is the order rows appear on
     * screen. All text is literal here, not taken from string resources.
     */
    private List<SdkInfoBean> sdkList() {
        List<SdkInfoBean> list = new ArrayList<>();
        // Each entry passes four strings, and the adapter later shows the bean's name, company,
        // purpose and infoTypes fields.
        list.add(new SdkInfoBean(
                "友盟移动统计SDK", "友盟同欣（北京）科技有限公司",
                "提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力",
                "设备信息（IMEI/IMSI/MAC/Android ID/IDFA/GUID/SIM卡）、粗略地理位置、网络信息"));
        list.add(new SdkInfoBean(
                "腾讯移动推送TPNS", "深圳市腾讯计算机系统有限公司",
                "向管家推送工单、巡检等业务消息",
                "设备标识符、设备信息、应用信息、网络状态"));
        list.add(new SdkInfoBean(
                "华为推送HMS Push", "华为软件技术有限公司",
                "用于华为设备的消息推送",
                "设备信息（设备型号、设备名称、SIM卡序列号、设备唯一标识符IMEI/IMSI/AndroidID/IDFA/OAID）、网络信息"));
        list.add(new SdkInfoBean(
                "小米推送SDK", "北京小米移动软件有限公司",
                "用于小米设备的消息推送",
                "设备标识符（如Android ID、OAID、GAID）、设备信息"));
        list.add(new SdkInfoBean(
                "OPPO推送SDK", "广东欢太科技有限公司",
                "用于OPPO设备的消息推送",
                "设备标识符（如IMEI、ICCID、IMSI、Android ID、GAID）、应用信息（应用包名、版本号和运行状态）、网络信息（如IP或域名连接结果、当前网络类型）"));
        list.add(new SdkInfoBean(
                "vivo推送SDK", "维沃移动通信有限公司",
                "用于vivo设备的消息推送",
                "设备标识符、设备信息、网络信息"));
        list.add(new SdkInfoBean(
                "荣耀推送SDK", "荣耀终端有限公司",
                "用于荣耀设备的消息推送",
                "设备标识符、设备信息、网络信息"));
        list.add(new SdkInfoBean(
                "腾讯Bugly", "深圳市腾讯计算机系统有限公司",
                "收集崩溃与异常信息，用于定位和修复问题",
                "设备信息（设备型号、操作系统版本、Android ID）、应用信息、运行日志"));
        list.add(new SdkInfoBean(
                "腾讯X5浏览器内核（TBS）", "深圳市腾讯计算机系统有限公司",
                "提供网页渲染能力，用于加载协议与H5页面",
                "已通过 canGetDeviceId/canGetAndroidId/canGetSubscriberId 关闭设备标识采集，仅收集网络状态与本地内核信息"));
        list.add(new SdkInfoBean(
                "百度定位SDK", "北京百度网讯科技有限公司",
                "为管家提供定位功能及服务，用于巡更、巡检、维保等业务的定位打卡",
                "设备信息（设备型号、操作系统、CPU类型）、应用信息（包名、版本号）、Wi-Fi状态和参数（不包含Wi-Fi MAC）、IP地址、AndroidID、精确位置信息、附近的Wi-Fi、CellID、OAID、BSSID、SSID"));
        list.add(new SdkInfoBean(
                "百度地图SDK", "北京百度网讯科技有限公司",
                "提供地图展示与轨迹绘制能力，用于巡更路线与设备点位查看",
                "设备信息、精确位置信息、网络信息"));
        list.add(new SdkInfoBean(
                "百度语音SDK", "北京百度网讯科技有限公司",
                "提供语音合成与语音识别能力，用于工单语音播报与语音录入",
                "用户主动录入的音频信息、设备信息、网络状态"));
        list.add(new SdkInfoBean(
                "微信OpenSDK", "深圳市腾讯计算机系统有限公司",
                "提供微信登录与分享能力",
                "设备信息、网络状态"));
        list.add(new SdkInfoBean(
                "腾讯云API SDK（COS对象存储、大模型知识引擎）", "深圳市腾讯计算机系统有限公司",
                "提供附件云端存储与工单智能处理能力",
                "用户上传的附件内容、工单文本、设备信息、网络状态"));
        list.add(new SdkInfoBean(
                "Android_CN_OAID", "开源项目",
                "获取OAID作为设备标识，替代无法获取的IMEI",
                "OAID"));
        // The returned list becomes the adapter's data directly; nothing else keeps a reference to
        // it.
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is coloured before the content view is set, so the colour is applied from
        // the first frame.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Inflating and setting the content view must come before the titlebar and rvSdk lines
        // below, since those read views through the binding.
        binding = ActivityThirdPartySdkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titlebar.tvToolbarTitle.setText(R.string.third_party_sdk_title);
        // Back simply finishes this activity, returning to whatever screen launched it.
        binding.titlebar.ivToolbarBack.setOnClickListener(view -> finish());

        // A LinearLayoutManager defaults to vertical; without a layout manager the RecyclerView
        // lays out no rows.
        binding.rvSdk.setLayoutManager(new LinearLayoutManager(this));
        // convert runs each time a row is bound, including when a recycled view is reused, so it
        // sets every text view on every call.
        binding.rvSdk.setAdapter(new BaseQuickAdapter<SdkInfoBean, BaseViewHolder>(R.layout.item_third_party_sdk, sdkList()) {
            @Override
            public void convert(BaseViewHolder holder, SdkInfoBean item) {
                holder.setText(R.id.tv_sdk_name, item.name);
                holder.setText(R.id.tv_sdk_company, item.company);
                // The purpose text is passed as a format argument to the prefix resource, so it
                // appears wherever that resource's format specifier places it.
                holder.setText(R.id.tv_sdk_purpose,
                        getString(R.string.third_party_sdk_purpose_prefix, item.purpose));
                holder.setText(R.id.tv_sdk_info_types,
                        getString(R.string.third_party_sdk_info_prefix, item.infoTypes));
            }
        });
    }
}
