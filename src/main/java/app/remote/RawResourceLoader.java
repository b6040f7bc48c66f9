/*
 * Turns a named request into the text of one bundled raw resource: each getter passes its own
 * resource id to readRawResource. That method opens the resource from the given Context, decodes
 * it as UTF-8 and returns it as a String. The class holds no fields, so any instance serves any
 * call and calls can run in any order. Failures never propagate: readRawResource catches every
 * Exception, prints its stack trace and returns whatever text it had collected, often an empty
 * string. The mapping from method to resource is fixed at build time and lives only in these
 * getters.
 */
package app.remote;

import android.content.Context;

import com.dornemex.re.housekeeper.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stateless; ApiRequests creates a new instance for each request.
 */
public class RawResourceLoader {
    public String getPatrolTaskRecord(Context context) {
        // Every getter follows this shape: one resource id, one read and no parsing, so the caller
        // receives the raw text as stored.
        return readRawResource(context, R.raw.get_patrol_task_record);
    }

    public String getPatrolTaskLine(Context context) {
        return readRawResource(context, R.raw.get_patrol_task_line);
    }

    public String getWechatPayVoucher(Context context) {
        // Reads wechat_pay_voucher; the resource name differs from the method name, so the id, not
        // the method name, decides which file is returned.
        return readRawResource(context, R.raw.wechat_pay_voucher);
    }

    public String getOftenUsedApplicationV2(Context context) {
        return readRawResource(context, R.raw.get_often_used_application_v2);
    }

    public String getPossessionOrderDetail(Context context) {
        return readRawResource(context, R.raw.get_possession_order_detail);
    }

    public String getReceivingStatus(Context context) {
        return readRawResource(context, R.raw.get_receiving_status);
    }

    public String getRoomList(Context context) {
        // Returns the same room list text on every call; nothing here filters or pages it.
        return readRawResource(context, R.raw.get_room_list);
    }

    public String getServiceMenuList(Context context) {
        return readRawResource(context, R.raw.get_service_menu_list);
    }

    public String getThirdAccountList(Context context) {
        return readRawResource(context, R.raw.get_third_account_list);
    }

    public String getTopActivityList(Context context) {
        return readRawResource(context, R.raw.get_top_activity_list);
    }

    public String getUnitList(Context context) {
        return readRawResource(context, R.raw.get_unit_list);
    }

    public String getUntreatedEquCount(Context context) {
        return readRawResource(context, R.raw.get_untreated_equ_count);
    }

    public String getUserByThirdId(Context context) {
        return readRawResource(context, R.raw.get_user_by_third_id);
    }

    public String getUserInfo(Context context) {
        return readRawResource(context, R.raw.get_user_info);
    }

    public String getUserKeyList(Context context) {
        return readRawResource(context, R.raw.get_user_key_list);
    }

    public String getVoucherList(Context context) {
        return readRawResource(context, R.raw.get_voucher_list);
    }

    public String getWeather(Context context) {
        return readRawResource(context, R.raw.get_weather);
    }

    public String getWechatOauth2(Context context) {
        return readRawResource(context, R.raw.wechat_oauth2);
    }

    public String getWechatUserinfo(Context context) {
        return readRawResource(context, R.raw.wechat_userinfo);
    }

    public String getWorkOrderCount(Context context) {
        return readRawResource(context, R.raw.get_work_order_count);
    }

    public String initPatrolTaskLine(Context context) {
        return readRawResource(context, R.raw.init_patrol_task_line);
    }

    public String login(Context context) {
        // Returns the login resource text without reading any credentials.
        return readRawResource(context, R.raw.login);
    }

    public String getNotAcceptRoom(Context context) {
        return readRawResource(context, R.raw.not_accept_room);
    }

    public String getDelayInspectEquipmentAndProjectList(Context context) {
        return readRawResource(context, R.raw.get_delay_inspect_equipment_and_project_list);
    }

    public String getPageCheckBatchList(Context context) {
        // The resource name page_check_batch_list drops the get_ prefix the method has; renaming
        // the resource means changing this id.
        return readRawResource(context, R.raw.page_check_batch_list);
    }

    public String getCheckRoomByBuilding(Context context) {
        return readRawResource(context, R.raw.get_check_room_by_building);
    }

    public String getEmpProjectList(Context context) {
        return readRawResource(context, R.raw.get_emp_project_list);
    }

    public String getPageCheckUnitListByBuilding(Context context) {
        return readRawResource(context, R.raw.page_check_unit_list_by_building);
    }

    public String cancelCheckProblem(Context context) {
        return readRawResource(context, R.raw.cancel_check_problem);
    }

    public String getEquInspectByEquId(Context context) {
        // Takes no equipment id; every call returns the same get_equ_inspect_by_equ_id text.
        return readRawResource(context, R.raw.get_equ_inspect_by_equ_id);
    }

    public String passCheckProblem(Context context) {
        return readRawResource(context, R.raw.pass_check_problem);
    }

    public String addCheckProblem(Context context) {
        return readRawResource(context, R.raw.add_check_problem);
    }

    public String chkAccount(Context context) {
        return readRawResource(context, R.raw.chk_account);
    }

    public String equipInsProjList(Context context) {
        return readRawResource(context, R.raw.equip_ins_proj_list);
    }

    public String findPwd(Context context) {
        return readRawResource(context, R.raw.find_pwd);
    }

    public String getCheckRoomCountByBuilding(Context context) {
        return readRawResource(context, R.raw.get_check_room_count_by_building);
    }

    public String getEquipPartsList(Context context) {
        return readRawResource(context, R.raw.get_equip_parts_list);
    }

    public String patrolFeedBack(Context context) {
        return readRawResource(context, R.raw.patrol_feed_back);
    }

    public String getCheckPartListByRoom(Context context) {
        // As with every getter, the lookup keys named in the method, here the room, are not
        // parameters; only the Context is.
        return readRawResource(context, R.raw.get_check_part_list_by_room);
    }

    public String getEquipmentAndEquInspectByType(Context context) {
        return readRawResource(context, R.raw.get_equipment_and_equ_inspect_by_type);
    }

    public String returnCheckProblem(Context context) {
        return readRawResource(context, R.raw.return_check_problem);
    }

    public String addPatrolFeedback(Context context) {
        return readRawResource(context, R.raw.add_patrol_feedback);
    }

    public String getCheckProblemByBuilding(Context context) {
        return readRawResource(context, R.raw.get_check_problem_by_building);
    }

    public String getEquipmentInsAnsMaiByMonth(Context context) {
        return readRawResource(context, R.raw.get_equipment_ins_ans_mai_by_month);
    }

    public String sendCode(Context context) {
        return readRawResource(context, R.raw.send_code);
    }

    public String getAdvertList(Context context) {
        return readRawResource(context, R.raw.get_advert_list);
    }

    public String getCheckProblemDetail(Context context) {
        return readRawResource(context, R.raw.get_check_problem_detail);
    }

    public String getIddDiallingCodeCountry(Context context) {
        // Reads idd_dialling_code_country; the method adds a get prefix that the resource lacks.
        return readRawResource(context, R.raw.idd_dialling_code_country);
    }

    public String getPermissionListByCategory(Context context) {
        return readRawResource(context, R.raw.get_permission_list_by_category);
    }

    public String submitImage(Context context) {
        return readRawResource(context, R.raw.submit_image);
    }

    public String addPatrolRecord(Context context) {
        return readRawResource(context, R.raw.add_patrol_record);
    }

    public String getHomePageCountInfo(Context context) {
        return readRawResource(context, R.raw.get_home_page_count_info);
    }

    public String submitUser(Context context) {
        return readRawResource(context, R.raw.submit_user);
    }

    public String getInsEquTypeEquipmentEquProject(Context context) {
        return readRawResource(context, R.raw.get_ins_equ_type_equipment_equ_project);
    }

    public String switchProject(Context context) {
        return readRawResource(context, R.raw.switch_project);
    }

    public String getCountByStatus(Context context) {
        return readRawResource(context, R.raw.get_count_by_status);
    }

    public String getCheckFloorListByBuildUnit(Context context) {
        return readRawResource(context, R.raw.get_check_floor_list_by_build_unit);
    }

    public String getDefaultErrorResult(Context context) {
        // Reads the error fallback; if this resource itself fails to load, the caller gets an
        // empty string, not an error result.
        return readRawResource(context, R.raw.default_error_result);
    }

    public String getCheckRoomModelImg(Context context) {
        return readRawResource(context, R.raw.get_check_room_model_img);
    }

    public String getInspectEquipmentList(Context context) {
        return readRawResource(context, R.raw.get_inspect_equipment_list);
    }

    public String uploadAvatarId(Context context) {
        return readRawResource(context, R.raw.upload_avatar_id);
    }

    public String getInspectTypeList(Context context) {
        return readRawResource(context, R.raw.get_inspect_type_list);
    }

    public String getInspectEquGroupAndEquipmentList(Context context) {
        return readRawResource(context, R.raw.get_inspect_equ_group_and_equipment_list);
    }

    public String getInspectEquipmentAndProjectList(Context context) {
        return readRawResource(context, R.raw.get_inspect_equipment_and_project_list);
    }

    public String equipInspectionList(Context context) {
        return readRawResource(context, R.raw.equip_inspection_list);
    }

    public String getCheckItemList(Context context) {
        return readRawResource(context, R.raw.get_check_item_list);
    }

    public String acceptRoom(Context context) {
        return readRawResource(context, R.raw.accept_room);
    }

    public String getInspectionTypeList(Context context) {
        return readRawResource(context, R.raw.get_inspection_type_list);
    }

    /**
     * Reads the whole resource into memory and returns it; it is final, so subclasses cannot
     * change how every getter reads. A null Context or an unknown id throws inside the try and
     * yields an empty string.
     */
    public final String readRawResource(Context context, int rawResourceId) {
        // Starts empty so the return value is defined on every path, including an exception before
        // the first read.
        StringBuffer stringBuffer =new StringBuffer();
        try {
            // Throws Resources.NotFoundException for an id that names no raw resource; the catch
            // below turns that into an empty result.
            InputStream inputStream = context.getResources().openRawResource(rawResourceId);
            // Decodes bytes as UTF-8 whatever the device's default charset, so text stored as
            // UTF-8 decodes the same on every device.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // The chunk size only bounds each read; the file can be any length. A 2500-char
            // resource is read as 1024, 1024 and 452 characters, then read returns -1.
            char[] cha = new char[1024];
            int ch;
            // read may return fewer than 1024 chars before the end; the loop stops only on -1, so
            // short reads are still collected.
            while ((ch = bufferedReader.read(cha)) != -1)
            {
                // Only the first ch characters are copied because the array keeps leftovers from
                // earlier reads: after the 452-char read above, slots 452 to 1023 still hold the
                // tail of the previous chunk.
                stringBuffer.append(new String(cha, 0, ch));
            }
            // These closes run only when the loop finishes without an exception; closing the
            // BufferedReader also closes the reader and stream it wraps.
            inputStream.close();;
            inputStreamReader.close();;
            bufferedReader.close();;
        } catch (Exception e){
            // Reached for any Exception, including an IOException while reading or an encoding
            // error, so no getter throws from reading.
            e.printStackTrace();
        }
        // After a failure this returns the text gathered before the exception: empty if opening
        // failed, partial if an error occurred mid-read. Callers cannot tell a partial read from a
        // complete one.
        return stringBuffer.toString();
    }

    public String getCheckProblemImgByBuilding(Context context) {
        return readRawResource(context, R.raw.get_check_problem_img_by_building);
    }

    public String getCheckProblemListByRoom(Context context) {
        return readRawResource(context,R.raw.get_check_problem_list_by_room);
    }

    public String getCheckRoomPartListAndCheckItemByRoomModel(Context context) {
        return readRawResource(context,R.raw.get_check_room_part_list_and_check_item_by_room_model);
    }

    public String getCheckItemListByPart(Context context) {
        return readRawResource(context,R.raw.get_check_item_list_by_part);
    }

    public String getLoadingInfo(Context context) {
        return readRawResource(context,R.raw.get_loading_info);
    }

    public String getEquipmentAndEqupartList(Context context) {
        return readRawResource(context,R.raw.get_equipment_and_equpart_list);
    }

    public String getCheckItemListForFuzzyQuery(Context context) {
        return readRawResource(context,R.raw.get_check_item_list_for_fuzzy_query);
    }

    public String getEquipmentList(Context context) {
        return readRawResource(context,R.raw.get_equipment_list);
    }

    public String getCheckItemQuestionList(Context context) {
        return readRawResource(context,R.raw.get_check_item_question_list);
    }

    public String getCheckRoomListForFuzzyQuery(Context context) {
        return readRawResource(context,R.raw.get_check_room_list_for_fuzzy_query);
    }

    public String getAppVersion(Context context) {
        return readRawResource(context,R.raw.get_app_version);
    }

    public String getCheckRoomModelImgByBuilding(Context context) {
        return readRawResource(context,R.raw.get_check_room_model_img_by_building);
    }

    public String getDefaultResult(Context context) {
        // Reads default_result, the non-error fallback paired with default_error_result.
        return readRawResource(context,R.raw.default_result);
    }

    public String getMaintenanceTypeList(Context context) {
        return readRawResource(context,R.raw.get_maintenance_type_list);
    }

    public String adoptCheckRoom(Context context) {
        return readRawResource(context,R.raw.adopt_check_room);
    }

    public String getBuildingList(Context context) {
        return readRawResource(context,R.raw.get_building_list);
    }

    public String getCheckPartList(Context context) {
        return readRawResource(context,R.raw.get_check_part_list);
    }

    public String getCheckRoomPartListAndCheckItemByRoomModelV1(Context context) {
        // The V1 variant reads its own resource, separate from
        // getCheckRoomPartListAndCheckItemByRoomModel above.
        return readRawResource(context,R.raw.get_check_room_part_list_and_check_item_by_room_model_v1);
    }

    public String acceptRoomImg(Context context) {
        return readRawResource(context,R.raw.accept_room_img);
    }

    public String getMaintenanceUntreatedRecord(Context context) {
        return readRawResource(context,R.raw.get_maintenance_untreated_record);
    }

    public String getMerchantList(Context context) {
        return readRawResource(context,R.raw.get_merchant_list);
    }

    public String getCheckRoomModelByRoom(Context context) {
        return readRawResource(context, R.raw.get_check_room_model_by_room);
    }

    public String getModuleDetail(Context context) {
        // Reads module_detail; the resource name lacks the get prefix of the method.
        return readRawResource(context, R.raw.module_detail);
    }

    public String getChargeButStatus(Context context) {
        return readRawResource(context,R.raw.get_charge_but_status);
    }

    public String getModulesCCsc(Context context) {
        // modules_c_csc and modules_type_c below are separate resources, so getModulesCCsc and
        // getModulesTypeC can return different text.
        return readRawResource(context,R.raw.modules_c_csc);
    }

    public String getModulesTypeC(Context context) {
        return readRawResource(context,R.raw.modules_type_c);
    }

    public String getNoticeList(Context context) {
        return readRawResource(context,R.raw.get_notice_list);
    }

    public String getOftenUsedApplication(Context context) {
        return readRawResource(context,R.raw.get_often_used_application);
    }

    public String getOrgUnitsProjectsByEmployeeId(Context context) {
        return readRawResource(context,R.raw.get_org_units_projects_by_employee_id);
    }

    public String getPatrolTaskImage(Context context) {
        // Adding a request means adding a raw resource and a getter here that passes its id, plus
        // a wrapper in ApiRequests if callers reach it there.
        return readRawResource(context,R.raw.get_patrol_task_image);
    }
}
