/*
 * Saves, reads and clears string timestamps for cached data sets in SharedPreferences, using one
 * named preferences file per data set. Each setter and getter pair builds its key from a fixed
 * prefix plus the scope suffix from getCustomerKeySuffix or getProjectCustomerKeySuffix. Two of
 * the pairs also append a caller-supplied id. Each clear method wipes its whole file whatever the
 * scope. Every method opens its file through a package context created for a fixed package name
 * with MODE_MULTI_PROCESS and only prints a NameNotFoundException. In that case the getters return
 * an empty string, the same as for a key never stored.
 */
package com.dornemex.re.housekeeper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class HousekeeperPrefs {

    // 键后缀：企业ID_客户ID
    public static String getCustomerKeySuffix(Context context){
        // With enterprise id "12" and customer id "34" this gives "12_34". Callers append it to a
        // prefix ending in "value" with no separator, so the full key reads "...key.value12_34".
        // If either id were null, Java concatenation would write it as the text "null".
        return DeviceInfoUtils.getEcId(context) + "_"
                + DeviceInfoUtils.getCustomerId(context);
    }

    // 键后缀：企业ID_项目ID_客户ID
    public static String getProjectCustomerKeySuffix(Context context){
        // The project ID goes in the middle, so "12", "5" and "34" give "12_5_34". Keys built with
        // this suffix never equal keys built with getCustomerKeySuffix.
        return DeviceInfoUtils.getEcId(context) + "_"
                + DeviceInfoUtils.getProjectId(context) + "_"
                + DeviceInfoUtils.getCustomerId(context);
    }

    /**
     * 保存按户型获取的项目检查部位及检查项的留存时间，键与当前登录的企业和客户有关
     */
    public static void setRoomPartProjectTime(Context context, String time){
        // createPackageContext with CONTEXT_IGNORE_SECURITY yields a context for the named
        // package. It throws NameNotFoundException, the only checked exception caught here, when
        // no such package is installed, and then nothing is written.
        try {
            // The suppression covers lint's check on the mode argument. MODE_MULTI_PROCESS asks
            // the platform to re-check the file for changes made by other processes each time it
            // is fetched.
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.part.list.and.check.item.by.room.model.project.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor prefsEdit = prefs.edit();
            // Because the key carries the enterprise_customer suffix, entries for different
            // logged-in customers coexist in this file, for example prefix + "12_34" and prefix +
            // "12_35".
            String pKey = "check.room.part.list.and.check.item.by.room.model.project.time.store.key.value" + getCustomerKeySuffix(context);
            prefsEdit.putString(pKey, time);
            // commit() writes to disk on the calling thread before returning. Its boolean success
            // result is not checked.
            prefsEdit.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getRoomPartProjectTime(Context context){
        // Starting from "" means a failed package-context lookup, a key never set and a stored
        // empty string all return the same value. Callers cannot tell these cases apart.
        String time = "";
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.part.list.and.check.item.by.room.model.project.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            String pKey = "check.room.part.list.and.check.item.by.room.model.project.time.store.key.value" + getCustomerKeySuffix(context);
            time = prefs.getString(pKey, "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Clears every entry in this file, so the stored times for all enterprise and customer
     * suffixes go, not just the current one.
     */
    public static void clearRoomPartProjectTime(Context context){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.part.list.and.check.item.by.room.model.project.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存按户型获取的检查部位及检查项的留存时间，键与当前登录的企业和客户有关
     */
    public static void setRoomPartTime(Context context, String time){
        // Follows the same scheme as setRoomPartProjectTime but uses a separate file, whose name
        // lacks ".project". The two times are therefore stored and cleared independently, though
        // both use the enterprise_customer suffix.
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.part.list.and.check.item.by.room.model.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor prefsEdit = prefs.edit();
            String pKey = "check.room.part.list.and.check.item.by.room.model.time.store.key.value" + getCustomerKeySuffix(context);
            prefsEdit.putString(pKey, time);
            prefsEdit.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file and key that setRoomPartTime writes, returning "" when nothing is stored.
     */
    public static String getRoomPartTime(Context context){
        String time = "";
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.part.list.and.check.item.by.room.model.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            String pKey = "check.room.part.list.and.check.item.by.room.model.time.store.key.value" + getCustomerKeySuffix(context);
            time = prefs.getString(pKey, "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Wipes the file used by setRoomPartTime and getRoomPartTime, for all customers at once.
     */
    public static void clearRoomPartListTime(Context context){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.part.list.and.check.item.by.room.model.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存户型图的留存时间，键与当前登录的企业、项目和客户有关
     */
    public static void setRoomModelImgTime(Context context, String time){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.model.img.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor prefsEdit = prefs.edit();
            // Unlike the room-part keys, this one includes the project id. Switching to another
            // project under the same customer reads a different entry, and an unset entry comes
            // back as "".
            String rmKey = "check.room.model.img.time.store.key.value" + getProjectCustomerKeySuffix(context);
            prefsEdit.putString(rmKey, time);
            prefsEdit.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getRoomModelImgTime(Context context){
        String time = "";
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.model.img.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            String rmKey = "check.room.model.img.time.store.key.value" + getProjectCustomerKeySuffix(context);
            time = prefs.getString(rmKey, "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Removes the image times for every enterprise, project and customer combination in the file.
     */
    public static void clearRoomModelImgTime(Context context){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.model.img.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存供应商列表的留存时间，键与当前登录的企业和客户有关
     */
    public static void setSupplierListTime(Context context, String time){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.supplier.list.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor prefsEdit = prefs.edit();
            // Scoped like the room-part times, by enterprise and customer only, so one stored time
            // is shared across that customer's projects.
            String slKey = "check.room.supplier.list.time.store.key.value" + getCustomerKeySuffix(context);
            prefsEdit.putString(slKey, time);
            prefsEdit.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getSupplierListTime(Context context){
        String time = "";
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.supplier.list.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            String slKey = "check.room.supplier.list.time.store.key.value" + getCustomerKeySuffix(context);
            time = prefs.getString(slKey, "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Empties the supplier-list file for all scopes.
     */
    public static void clearSupplierListTime(Context context){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.supplier.list.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存供应商关联的留存时间，键与当前登录的企业、项目、客户及传入的标识有关
     */
    public static void setSupplierRelationTime(Context context, String itemId, String time){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.supplier.relation.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor prefsEdit = prefs.edit();
            // itemId is appended after the suffix with no separator. Suffix "12_5_34" with itemId
            // "7" gives "...value12_5_347", and a null itemId would be appended as "null".
            String srKey = "check.problem.by.building.time.store.key.value" + getProjectCustomerKeySuffix(context) + itemId;
            prefsEdit.putString(srKey, time);
            prefsEdit.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The itemId must be the same string that was passed to setSupplierRelationTime, or the lookup
     * misses and returns "".
     */
    public static String getSupplierRelationTime(Context context, String itemId){
        String time = "";
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.supplier.relation.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            String srKey = "check.problem.by.building.time.store.key.value" + getProjectCustomerKeySuffix(context) + itemId;

            time = prefs.getString(srKey, "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Removes the stored times for every itemId and every scope in one commit.
     */
    public static void clearSupplierRelationTime(Context context){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.room.supplier.relation.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setProblemByBuildingTime(Context context, String buildingId, String time){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.problem.by.building.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor prefsEdit = prefs.edit();
            // The prefix text matches the supplier-relation key, but this entry lives in a
            // different file, so the two sets never overwrite each other. buildingId is appended
            // the same separator-free way.
            String pKey = "check.problem.by.building.time.store.key.value" + getProjectCustomerKeySuffix(context) + buildingId;
            prefsEdit.putString(pKey, time);
            prefsEdit.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a building id never stored under the current enterprise, project and
     * customer.
     */
    public static String getProblemByBuildingTime(Context context, String buildingId){
        String buildingTime = "";
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.problem.by.building.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            String bKey = "check.problem.by.building.time.store.key.value" + getProjectCustomerKeySuffix(context) + buildingId;
            buildingTime = prefs.getString(bKey, "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return buildingTime;
    }

    /**
     * Empties the per-building file, dropping the times for all buildings and scopes together.
     */
    public static void clearProblemByBuildingTime(Context context){
        try {
            @SuppressLint("WrongConstant") SharedPreferences prefs =
                    context.createPackageContext("com.dornemex.re.housekeeper",
                            Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("check.problem.by.building.time.store.file.name",
                            Context.MODE_MULTI_PROCESS);

            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
