/*
 * Keeps one shared privatization configuration and uses it to decide whether a flag in a given
 * module should be intercepted. The Config sits in a static field: loadConfig fills it from
 * ObjectCache under the key "privatization_config", and saveConfig replaces it and writes it to
 * the cache. shouldIntercept reads only that field, so one of those two calls must come first;
 * until then it returns false.
 */
package com.dornemex.re.housekeeper.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import log.LogUtils;
import app.activity.stack.ObjectCache;

public class PrivatizationUtils {

    /**
     * Static, so every instance reads and writes the same config; getPriToken and getPriUrl
     * dereference it and need it set first.
     */
    public static Config config;

    /**
     * Per-module rule read by shouldIntercept: type selects exclude (-1), allow all (0) or include
     * (1), and flag or excludeFlag is the list matched against.
     */
    @Keep
    public static class InterceptMenuConfig implements Serializable {
        public int type;
        public ArrayList<String> flag, excludeFlag, url, excludeUrl;
    }

    @Keep
    public static class Config implements Serializable {
        public String priToken, priUrl, priErrMsg;
        public Map<String, InterceptMenuConfig> jobUrlConfig;
    }

    public static class InstanceHolder {
        public static final PrivatizationUtils instance = new PrivatizationUtils();

        public static PrivatizationUtils getInstance() {
            return instance;
        }
    }

    public static PrivatizationUtils getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getPriToken() {
        return config.priToken;
    }

    public String getPriUrl() {
        return config.priUrl;
    }

    public void loadConfig() {
        Object o = ObjectCache.get("privatization_config");
        config = (Config) o;
    }

    public void saveConfig(Config config) {
        this.config = config;
        ObjectCache.put("privatization_config", config);
    }

    /**
     * Returns true only when a config with a URL and module rules exists, its token is set, and
     * the module's rule matches the flag. Example with type -1 and excludeFlag ["WATER_METER"]:
     * flag "meter" gives false because an entry contains METER, while flag "repair" gives true.
     */
    public boolean shouldIntercept(String flag, String module) {
        LogUtils.debug("interceptByFlag: " + flag);
        if (config != null && !TextUtils.isEmpty(config.priUrl) && config.jobUrlConfig != null) {
            // A missing token is logged and shown to the user as a toast with priErrMsg, and
            // counts as no interception.
            if (!TextUtils.isEmpty(PrivatizationUtils.config.priToken)) {
                InterceptMenuConfig menuConfig = config.jobUrlConfig.get(module);
                if (menuConfig == null) {
                    LogUtils.debug(String.format("handleByModule: %s 配置不存在", module));
                    return false;
                }
                switch (menuConfig.type) {
                    case -1:
                        // 排除 而flag中 不包含 说明 是正常的
                        if ("meter".equals(flag)) {
                            for (String s : menuConfig.excludeFlag) {
                                if (s.contains("METER")){
                                    return false;
                                }
                            }
                            return true;
                        } else {
                            // Other flags need an exact list match; a listed flag breaks out and
                            // ends at the final return false.
                            if (!menuConfig.excludeFlag.contains(flag)) {
                                return true;
                            }
                        }
                        break;
                    case 0:
                        return true;
                    case 1:
                        // 包含 而flag中也 包含 说明 是正常的
                        if ("meter".equals(flag)) {
                            // For "meter", any include entry containing METER is enough; with
                            // none, the break falls through to false.
                            for (String s : menuConfig.flag) {
                                if (s.contains("METER")){
                                    return true;
                                }
                            }
                        } else {
                            return menuConfig.flag.contains(flag);
                        }
                        break;
                    default:
                        return false;
                }
            } else {
                LogUtils.debug("interceptByFlag: " + PrivatizationUtils.config.priErrMsg);
                ToastUtils2.showToastMessage(KingdeeApp.getContext(), PrivatizationUtils.config.priErrMsg);
                return false;
            }
        }
        return false;
    }


}
