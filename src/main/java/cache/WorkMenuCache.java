/*
 * Keeps the menu both in a static field and as Gson JSON in preferences. saveMenu writes both,
 * loadMenu fills the field lazily from the stored JSON, refresh drops only the field, and clear
 * empties field and storage. saveTimeline stores the timeline and rederives the ConstantUtil
 * circle flags from it. The approval count lives in a public field that callers set and
 * save(Context) persists.
 */
package cache;

import android.content.Context;

import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.WorkMenuBean;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The last work menu the server sent, kept in the app preferences so the home screen can show it
 * offline, with the circle (timeline) entries and the approval count shown on the work tab.
 */
public class WorkMenuCache {

    private static final String KEY_MENU = "work_menu_cache";
    private static final String KEY_TIMELINE = "work_menu_timeline";
    private static final String KEY_APPROVAL_COUNT = "work_menu_approval_count";

    private static final Gson GSON = new Gson();

    /**
     * Written to preferences only by save(Context); clear resets it to 0.
     */
    public static int approvalCount;

    /**
     * Null means either not read yet or nothing stored; loadMenu fills it.
     */
    private static WorkMenuBean menu;

    public static void saveMenu(WorkMenuBean workMenu) {
        menu = workMenu;
        // A null menu is stored as an empty string, which loadMenu reads as nothing saved.
        PreferenceUtils.putString(KEY_MENU, workMenu == null ? "" : GSON.toJson(workMenu));
    }

    /** The cached menu, or null when none was saved. */
    public static WorkMenuBean loadMenu() {
        // Preferences are read only while the field is null, so an empty store is read again on
        // every call.
        if (menu == null) {
            String json = PreferenceUtils.getString(KEY_MENU, "");
            if (json != null && !json.isEmpty()) {
                menu = GSON.fromJson(json, WorkMenuBean.class);
            }
        }
        return menu;
    }

    public static void saveTimeline(ArrayList<MenuBean> timeline) {
        // A null timeline is stored as an empty string, and because hasNumber then finds nothing,
        // every circle flag is turned off.
        PreferenceUtils.putString(KEY_TIMELINE, timeline == null ? "" : GSON.toJson(timeline));
        // The circle permissions come as timeline entries, as ServiceMenuListEntity reads them:
        // 501 post, 502 like, 503 comment, 504 delete, 505 repair order.
        ConstantUtil.FLAG_CIRCLE_POST = hasNumber(timeline, "501");
        ConstantUtil.FLAG_CIRCLE_LIKE = hasNumber(timeline, "502");
        ConstantUtil.FLAG_CIRCLE_COMMENT = hasNumber(timeline, "503");
        ConstantUtil.FLAG_CIRCLE_DELETE = hasNumber(timeline, "504");
        ConstantUtil.FLAG_CIRCLE_REPAIR_ORDER = hasNumber(timeline, "505");
    }

    private static boolean hasNumber(ArrayList<MenuBean> timeline, String number) {
        // A linear scan in which the first entry whose number equals the code gives true. For
        // example, a timeline holding 501 and 503 turns post and comment on and the other three
        // flags off.
        if (timeline != null) {
            for (MenuBean menuBean : timeline) {
                if (number.equals(menuBean.number)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps the approval count. */
    public static void save(Context context) {
        PreferenceUtils.putInt(KEY_APPROVAL_COUNT, approvalCount);
    }

    /** Keeps the menu; a null menu leaves the cached one as it is. */
    public static void save(Context context, WorkMenuBean workMenu) {
        if (workMenu != null) {
            saveMenu(workMenu);
        }
    }

    /** Forgets the in-memory copy, so the next loadMenu reads the stored menu again. */
    public static void refresh() {
        menu = null;
    }

    /** Drops the menu, the timeline and the approval count (another project or account). */
    public static void clear(Context context) {
        menu = null;
        approvalCount = 0;
        PreferenceUtils.putString(KEY_MENU, "");
        // The ConstantUtil circle flags keep their values; only the stored timeline is emptied.
        PreferenceUtils.putString(KEY_TIMELINE, "");
        PreferenceUtils.putInt(KEY_APPROVAL_COUNT, 0);
    }

    /**
     * Opens the home screen with the cached menu (MainActivity.show).
     */
    public static void openHome(Context context) {
        // loadMenu gives null when nothing is cached, and that null is passed on.
        MainActivity.show(context, loadMenu());
    }
}
