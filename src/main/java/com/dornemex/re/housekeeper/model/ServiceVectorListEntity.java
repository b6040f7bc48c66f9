/*
 * Builds a sectioned menu model in which each section is a ServiceVectorEntity holding a title and
 * a slice of menu items, grouped into rows by ServiceMenuUtils. Every parse method starts with a
 * new, empty dataList and appends the groups returned for each source list. parse groups one whole
 * menu list by three under a single fixed title. parseV2 and parseMenuData go through five
 * categories in a fixed order (engineer, service, security, business, report). They skip empty
 * categories, take each title from a string resource and group by four, so the section order in
 * dataList follows the order of the if blocks.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.work.bean.WorkMenuBean;
import com.dornemex.re.housekeeper.utils.ServiceMenuUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceVectorListEntity extends BaseEntity {
	private static final long serialVersionUID = 6077974097020865035L;
	
	public ResultEntity resultEntity;
	/**
	 * Null until one of the parse methods assigns a new list; each parse call replaces it with a
	 * freshly built one.
	 */
	public List<ServiceVectorEntity> dataList = null;
	
	public static class ServiceVectorEntity extends BaseEntity {
		private static final long serialVersionUID = -6700355071386484789L;
		
		public String title = "";
		public List<ServiceMenuListEntity.MenuEntity> dataList = null;
		/**
		 * Starts as true for every new section, and nothing in this class changes it.
		 */
		public boolean bUpdate = true;
	}
	
	/**
	 * Groups all of _menuList.menuList in threes under the literal title "sHotTitle", which is
	 * passed through unchanged.
	 */
	public static ServiceVectorListEntity parse(Context _context, ServiceMenuListEntity _menuList) {
		ServiceVectorListEntity entity = new ServiceVectorListEntity();
		String title = "";
		entity.dataList = new ArrayList<ServiceVectorEntity>();
		
		title = "sHotTitle";
		entity.dataList.addAll(ServiceMenuUtils.groupMenusByThree(title, _menuList.menuList));
		return entity;
	}

    public static ServiceVectorListEntity parseV2(Context _context, ServiceMenuListEntity _menuList) {
        ServiceVectorListEntity entity = new ServiceVectorListEntity();
        String title = "";
        entity.dataList = new ArrayList<ServiceVectorEntity>();

        // size() is called directly, so each category list here must be non-null. An empty list
        // adds no section, so if engineerList has 0 items and serviceList has 5, the first section
        // comes from serviceList.
        if (_menuList.engineerList.size()>0){
            title = _context.getString(R.string.engineer_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenusByFour(title, _menuList.engineerList));
        }

        if (_menuList.serviceList.size()>0){
            title = _context.getString(R.string.service_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenusByFour(title, _menuList.serviceList));
        }

        if (_menuList.securityList.size()>0){
            title = _context.getString(R.string.security_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenusByFour(title, _menuList.securityList));
        }

        if (_menuList.businessList.size()>0){
            title = _context.getString(R.string.business_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenusByFour(title, _menuList.businessList));
        }

        if (_menuList.reportList.size()>0){
            title = _context.getString(R.string.report_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenusByFour(title, _menuList.reportList));
        }

        return entity;
    }

    /**
     * Same five-section layout as parseV2, but built from a WorkMenuBean with ListUtils.isEmpty as
     * the test. The reportcenter field feeds the report title.
     */
    public static ServiceVectorListEntity parseMenuData(Context context, WorkMenuBean _menuList) {
        ServiceVectorListEntity entity = new ServiceVectorListEntity();
        entity.dataList = new ArrayList<ServiceVectorEntity>();

        if (!ListUtils.isEmpty(_menuList.engineer)) {
            String title = context.getString(R.string.engineer_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenuBeansByFour(title, _menuList.engineer));
        }

        if (!ListUtils.isEmpty(_menuList.service)) {
            String title = context.getString(R.string.service_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenuBeansByFour(title, _menuList.service));
        }

        if (!ListUtils.isEmpty(_menuList.security)) {
            String title = context.getString(R.string.security_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenuBeansByFour(title, _menuList.security));
        }

        if (!ListUtils.isEmpty(_menuList.business)) {
            String title = context.getString(R.string.business_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenuBeansByFour(title, _menuList.business));
        }

        if (!ListUtils.isEmpty(_menuList.reportcenter)) {
            String title = context.getString(R.string.report_service_title);
            entity.dataList.addAll(ServiceMenuUtils.groupMenuBeansByFour(title, _menuList.reportcenter));
        }

        return entity;
    }
}
