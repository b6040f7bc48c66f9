package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.dornemex.re.housekeeper.model.ServiceMenuListEntity.MenuEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页各数量信息
 *
 */
public class HomePageCountInfoEntity extends BaseEntity
{
    private static final long serialVersionUID = 8101602612725612045L;

    /**
     * Has no initializer, so it stays null until parse assigns it; an entity built directly with
     * new has no result.
     */
    public ResultEntity resultEntity;
    
    public ServiceMenuListEntity.MenuEntity evalTask = new ServiceMenuListEntity.MenuEntity();
    
    public ServiceMenuListEntity.MenuEntity qyCheck = new ServiceMenuListEntity.MenuEntity();
    
    public ServiceMenuListEntity.MenuEntity qyPatrol = new ServiceMenuListEntity.MenuEntity();
    
    public ServiceMenuListEntity.MenuEntity equMaintenance = new ServiceMenuListEntity.MenuEntity();

    public ServiceMenuListEntity.MenuEntity equMaiPlan = new ServiceMenuListEntity.MenuEntity();
    
    public ServiceMenuListEntity.MenuEntity qyOrder= new ServiceMenuListEntity.MenuEntity();
    
    public ServiceMenuListEntity.MenuEntity equPatrol= new ServiceMenuListEntity.MenuEntity();
    
    public ServiceMenuListEntity.MenuEntity workOrder= new ServiceMenuListEntity.MenuEntity();

    /**
     * Filled with the string form of the value: a numeric 5 in the JSON becomes "5", because
     * getString converts non-string values.
     */
    public String	toDoCount	= "";

    public static HomePageCountInfoEntity parse(JSONObject object, Context mContext) throws JSONException
    {
        HomePageCountInfoEntity mEntity = new HomePageCountInfoEntity();
        // result
        mEntity.resultEntity = ResultEntity.parse(object);

        // data
        JSONObject data = null;
        if (object.has("data"))
        {
            data = object.getJSONObject("data");
            parseData(mEntity, data, mContext);
        }
        return mEntity;
    }

    /**
     * Receives the inner "data" object, not the whole response, and writes straight into the
     * entity it is given.
     */
    private static void parseData(HomePageCountInfoEntity mEntity, JSONObject data, Context mContext) throws JSONException
    {
    	if (data.has("toDoCount"))
        {
    		mEntity.toDoCount = data.getString("toDoCount");
        }
    	
        JSONObject temp = null;
        // Every slot follows the same pattern. For data {"qyCheck":{…}}, only qyCheck is parsed
        // and the other seven get empty MenuEntity objects. temp is reused for every slot.
        if (data.has("qyCheck"))
        {
        	temp = data.getJSONObject("qyCheck");
        	mEntity.qyCheck = MenuEntity.parseV2(temp, mContext);
        }
        else
        {
        	mEntity.qyCheck = new MenuEntity();
        }
        
        if (data.has("qyPatrol"))
        {
        	temp = data.getJSONObject("qyPatrol");
        	mEntity.qyPatrol = MenuEntity.parseV2(temp, mContext);
        }
        else
        {
        	mEntity.qyPatrol = new MenuEntity();
        }
        
        if (data.has("equMaintenance"))
        {
        	temp = data.getJSONObject("equMaintenance");
        	mEntity.equMaintenance = MenuEntity.parseV2(temp, mContext);
        }
        else
        {
        	mEntity.equMaintenance = new MenuEntity();
        }
        
        
        if (data.has("equMaiPlan"))
        {
        	temp = data.getJSONObject("equMaiPlan");
        	mEntity.equMaiPlan = MenuEntity.parseV2(temp, mContext);
        }
        else
        {
        	mEntity.equMaiPlan = new MenuEntity();
        }
        
        if (data.has("qyOrder"))
        {
        	temp = data.getJSONObject("qyOrder");
        	mEntity.qyOrder = MenuEntity.parseV2(temp, mContext);
        }
        else
        {
        	mEntity.qyOrder = new MenuEntity();
        }
        
        if (data.has("equPatrol"))
        {
        	temp = data.getJSONObject("equPatrol");
        	mEntity.equPatrol = MenuEntity.parseV2(temp, mContext);
        }
        else
        {
        	mEntity.equPatrol = new MenuEntity();
        }
        
        if (data.has("workOrder"))
        {
        	temp = data.getJSONObject("workOrder");
        	mEntity.workOrder = MenuEntity.parseV2(temp, mContext);
        }
        else
        {
        	mEntity.workOrder = new MenuEntity();
        }
        
        // evalTask is handled last, but each block is independent of the others, so their order
        // does not change the result.
        if (data.has("evalTask"))
        {
        	temp = data.getJSONObject("evalTask");
        	mEntity.evalTask = MenuEntity.parseV2(temp, mContext);
        }
        else
        {
        	mEntity.evalTask = new MenuEntity();
        }
        
    }

}
