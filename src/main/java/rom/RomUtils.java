/*
 * Works out which vendor Android skin a device runs, and its version, by reading vendor-specific
 * system properties chosen by Build.MANUFACTURER. detectRom creates a RomInfo seeded from Build
 * and lets at most one manufacturer branch fill in the ROM name and version. When no branch sets a
 * name, it falls back to the name "Android" with the platform release. Property reads go through
 * getSystemProperty, which calls the hidden android.os.SystemProperties.get by reflection and
 * yields null on any failure. The static shortcuts each run a fresh detection, and
 * dumpSystemProperties lists a fixed set of related properties for diagnostics.
 */
package rom;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

// ROM检测工具类
public class RomUtils {
    public static final String LOG_TAG = "CustomRomHelper";

    // ROM制造商常量
    public static final String XIAOMI = "Xiaomi";
    /**
     * These are matched with equalsIgnoreCase against Build.MANUFACTURER in detectRom, so the
     * letter case of these values does not affect detection.
     */
    public static final String HUAWEI = "HUAWEI";
    public static final String HONOR = "Honor";
    public static final String OPPO = "OPPO";
    public static final String VIVO = "vivo";
    public static final String SAMSUNG = "samsung";
    public static final String MEIZU = "Meizu";
    public static final String LENOVO = "LENOVO";
    public static final String NUBIA = "nubia";

    /**
     * ROM信息数据类
     */
    public static class RomInfo {
        public String manufacturer;
        public String romName;
        public String romVersion;
        public String androidVersion;
        public String fullRomVersion;

        /**
         * Only manufacturer and androidVersion are filled from Build here; romName, romVersion and
         * fullRomVersion stay null until detectRom or a setter sets them.
         */
        public RomInfo() {
            this.manufacturer = Build.MANUFACTURER;
            this.androidVersion = Build.VERSION.RELEASE;
        }

        // Getters and Setters
        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getRomName() {
            return romName;
        }

        public void setRomName(String romName) {
            this.romName = romName;
        }

        public String getRomVersion() {
            return romVersion;
        }

        public void setRomVersion(String romVersion) {
            this.romVersion = romVersion;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        /**
         * Picks the first available form: an explicit fullRomVersion, else romName and romVersion
         * joined by one space, else "Android " plus androidVersion. A name without a version skips
         * the middle case.
         */
        public String getFullRomVersion() {
            if (!TextUtils.isEmpty(fullRomVersion)) {
                return fullRomVersion;
            }

            if (!TextUtils.isEmpty(romName) && !TextUtils.isEmpty(romVersion)) {
                return romName + " " + romVersion;
            }

            return "Android " + androidVersion;
        }

        public void setFullRomVersion(String fullRomVersion) {
            this.fullRomVersion = fullRomVersion;
        }

        @Override
        public String toString() {
            // Prints the value derived by getFullRomVersion rather than the raw field, so a null
            // fullRomVersion still shows a readable string.
            return "RomInfo{" +
                    "manufacturer='" + manufacturer + '\'' +
                    ", romName='" + romName + '\'' +
                    ", romVersion='" + romVersion + '\'' +
                    ", androidVersion='" + androidVersion + '\'' +
                    ", fullRomVersion='" + getFullRomVersion() + '\'' +
                    '}';
        }
    }

    /**
     * 检测ROM信息（主要逻辑）
     */
    public static RomInfo detectRom() {
        // RomInfo starts with no ROM name, and the fallback below keys off that, so any branch
        // that finds nothing leaves the name empty.
        RomInfo romInfo = new RomInfo();

        // 1. 按制造商分类检测
        String manufacturer = Build.MANUFACTURER;

        // The manufacturer branches are exclusive and tested in order; a manufacturer that matches
        // none of them goes straight to the fallback.
        if (XIAOMI.equalsIgnoreCase(manufacturer)) {
            // 小米HyperOS/MIUI
            String hyperOsVersion = getSystemProperty("ro.mi.os.version.name");
            String miuiVersionName = getSystemProperty("ro.miui.ui.version.name");
            String miuiInternalVersion = getSystemProperty("ro.miui.ui.internal.version");

            // The ro.mi.os key is checked before the ro.miui keys, so a device exposing both is
            // reported under this first name.
            if (!TextUtils.isEmpty(hyperOsVersion)) {
                // HyperOS
                romInfo.setRomName("HyperOS");
                romInfo.setRomVersion(hyperOsVersion);
            } else if (!TextUtils.isEmpty(miuiVersionName)) {
                // MIUI
                romInfo.setRomName("MIUI");
                romInfo.setRomVersion(miuiVersionName);

                // 有内部版本号时拼接完整版本
                if (!TextUtils.isEmpty(miuiInternalVersion)) {
                    // This is the only place fullRomVersion is set explicitly: the ROM name, the
                    // version name, then the internal version in parentheses. Every other branch
                    // leaves getFullRomVersion to derive it.
                    romInfo.setFullRomVersion("MIUI " + miuiVersionName + " (" + miuiInternalVersion + ")");
                }
            }
        } else if (HUAWEI.equalsIgnoreCase(manufacturer) || HONOR.equalsIgnoreCase(manufacturer)) {
            // 华为EMUI/HarmonyOS
            String emuiVersion = getSystemProperty("ro.build.version.emui");
            String harmonyVersion = getSystemProperty("ro.build.version.harmony");

            // The ro.build.version.harmony key wins over the ro.build.version.emui key when both
            // are set.
            if (!TextUtils.isEmpty(harmonyVersion)) {
                // HarmonyOS
                romInfo.setRomName("HarmonyOS");
                romInfo.setRomVersion(harmonyVersion);
            } else if (!TextUtils.isEmpty(emuiVersion)) {
                // EMUI，版本含下划线时取下划线后的部分
                if (emuiVersion.contains("_")) {
                    // split drops trailing empty pieces, so "a_b_c" keeps "b" and "_a" keeps "a".
                    // "a_" yields one piece, so the whole string is kept.
                    String[] parts = emuiVersion.split("_");
                    romInfo.setRomName("EMUI");
                    romInfo.setRomVersion(parts.length > 1 ? parts[1] : emuiVersion);
                } else {
                    romInfo.setRomName("EMUI");
                    romInfo.setRomVersion(emuiVersion);
                }
            }
        } else if (OPPO.equalsIgnoreCase(manufacturer)) {
            // OPPO ColorOS
            String oppoVersion = getSystemProperty("ro.build.version.opporom");

            if (!TextUtils.isEmpty(oppoVersion)) {
                romInfo.setRomName("ColorOS");
                romInfo.setRomVersion(oppoVersion);
            }
        } else if (VIVO.equalsIgnoreCase(manufacturer)) {
            // vivo系统
            String vivoVersion = getSystemProperty("ro.vivo.os.version");
            String vivoOsName = getSystemProperty("ro.vivo.os.name");

            if (!TextUtils.isEmpty(vivoVersion)) {
                // The name property is optional and falls back to a fixed name when empty, but the
                // version property must be present for either value to be set.
                romInfo.setRomName(TextUtils.isEmpty(vivoOsName) ? "Funtouch OS" : vivoOsName);
                romInfo.setRomVersion(vivoVersion);
            }
        } else if (SAMSUNG.equalsIgnoreCase(manufacturer)) {
            // 三星 One UI
            String oneUiVersion = getSystemProperty("ro.build.version.oneui");

            if (!TextUtils.isEmpty(oneUiVersion)) {
                romInfo.setRomName("One UI");
                romInfo.setRomVersion(oneUiVersion);
            } else {
                // The ro.build.version.samsung key is read only when ro.build.version.oneui is
                // empty.
                String samsungVersion = getSystemProperty("ro.build.version.samsung");
                if (!TextUtils.isEmpty(samsungVersion)) {
                    romInfo.setRomName("Samsung Experience");
                    romInfo.setRomVersion(samsungVersion);
                }
            }
        } else if (MEIZU.equalsIgnoreCase(manufacturer)) {
            // 魅族 Flyme
            String flymeVersion = getSystemProperty("ro.flyme.published");

            if (!TextUtils.isEmpty(flymeVersion)) {
                romInfo.setRomName("Flyme");
                romInfo.setRomVersion(flymeVersion);
            }
        } else if (LENOVO.equalsIgnoreCase(manufacturer)) {
            // 联想 ZUI
            String zuiVersion = getSystemProperty("ro.lenovo.rom");

            if (!TextUtils.isEmpty(zuiVersion)) {
                romInfo.setRomName("ZUI");
                romInfo.setRomVersion(zuiVersion);
            }
        }

        // 2. 如果无法识别，使用默认值
        if (TextUtils.isEmpty(romInfo.getRomName())) {
            romInfo.setRomName("Android");
            romInfo.setRomVersion(Build.VERSION.RELEASE);
        }

        return romInfo;
    }

    /**
     * 通用系统属性获取方法
     */
    public static String getSystemProperty(String key) {
        // A null or empty key returns null at once, without any reflection.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            // 反射调用SystemProperties
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);

            // The receiver is null because get is static.
            Object result = getMethod.invoke(null, key);

            // A non-String result, or any exception from lookup or invocation, ends in the null
            // return below.
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return null;
    }

    /**
     * 通用系统属性获取方法（带默认值）
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = getSystemProperty(key);
        // An empty value is treated the same as a missing one, so both yield defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * 简化调用：获取ROM名称
     */
    public static String getRomName() {
        // Each shortcut runs the whole detectRom again, so fetching the name and the version
        // separately reads the properties twice.
        return detectRom().getRomName();
    }

    /**
     * 简化调用：获取ROM版本
     */
    public static String getRomVersion() {
        return detectRom().getRomVersion();
    }

    /**
     * 简化调用：获取完整版本信息
     */
    public static String getFullRomVersion() {
        return detectRom().getFullRomVersion();
    }

    /**
     * 判断是否为指定制造商
     */
    public static boolean isManufacturer(String manufacturer) {
        // The match is case-insensitive, as in detectRom. The argument must be non-null, since
        // equalsIgnoreCase is called on it.
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 获取常见ROM相关系统属性
     */
    public static String dumpSystemProperties() {
        // Any exception stops the loop but keeps the lines already appended, so a partial dump is
        // returned instead of an error. Empty values are left out.
        StringBuilder sb = new StringBuilder();

        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);

            // This list is wider than the keys detectRom reads: it adds further vendor keys and
            // generic build identifiers such as ro.build.display.id and ro.product.name.
            String[] keys = {
                    "ro.miui.ui.version.name",          // MIUI版本
                    "ro.miui.ui.internal.version",      // MIUI内部版本
                    "ro.mi.os.version.name",            // HyperOS版本
                    "ro.build.version.emui",          // EMUI版本
                    "ro.build.version.harmony",       // HarmonyOS版本
                    "ro.build.version.opporom",       // ColorOS版本
                    "ro.vivo.os.version",             // vivo系统版本
                    "ro.vivo.os.name",                // vivo系统名称
                    "ro.build.version.oneui",         // One UI版本
                    "ro.build.version.samsung",       // 三星系统版本
                    "ro.flyme.published",             // Flyme版本
                    "ro.lenovo.rom",                  // ZUI版本
                    "ro.nubia.rom",                   // 努比亚OS版本
                    "ro.build.version.magic",         // 荣耀MagicUI版本
                    "ro.build.version.coloros",       // ColorOS版本
                    "ro.build.version.originos",      // OriginOS版本
                    "ro.build.display.id",            // 系统显示版本
                    "ro.build.description",           // 系统描述
                    "ro.product.name"                 // 产品名称
            };

            for (String key : keys) {
                String value = (String) getMethod.invoke(null, key);
                if (!TextUtils.isEmpty(value)) {
                    sb.append(key).append(": ").append(value).append("\n");
                }
            }
        } catch (Exception e) {
        }

        return sb.toString();
    }
}
