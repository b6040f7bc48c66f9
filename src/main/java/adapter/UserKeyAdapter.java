/*
 * Lists a user's door keys in a paged, pull-to-refresh list and opens a door when a row's action
 * view is tapped. Paging and data come from BaseListAdapter and a DefaultLoader. Pulling to
 * refresh asks the loader to fetch again, and each time a page ends, the loaded keys of type "1"
 * are handed to DoorKeyHelper as virtual keys. The click handler checks Bluetooth for types "1"
 * and "3" and records the key id in UserKeyUtil.defaultKeyId. It then opens the door in the way
 * the key type selects, with type "4" going through an optional callback set by setKeyOpener.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.DoorLockController;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.UserKeyListEntity.UserKeyEntity;
import com.dornemex.re.housekeeper.ui.BarcodeOpenDoorActivity;
import com.dornemex.re.housekeeper.utils.DoorKeyHelper;
import com.dornemex.re.housekeeper.utils.DoorLockUtils;
import com.dornemex.re.housekeeper.utils.DoorOpener;
import com.dornemex.re.housekeeper.utils.UserKeyUtil;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import base.BaseListAdapter;
import base.DataListener;
import app.inspect.page.DefaultLoader;
import app.inspect.page.PagedListHelper;

import java.util.ArrayList;

public class UserKeyAdapter extends BaseListAdapter<BaseEntity> implements PullToRefreshListView.OnRefreshListener{

	
	public PullToRefreshListView listView;
	public Activity activity;
	public View parentView;
    public DefaultLoader loader;
    
    /**
     * Only used for type "4" keys. If it was never set, tapping such a key shows the hint toast
     * and does nothing else.
     */
    public DoorLockUtils.OpenCallback keyOpener;
       
    public UserKeyAdapter(PullToRefreshListView listView, Activity activity,
            View parentView,  int page, int pageSize, DataListener<BaseEntity> listener) {
        super(listView, activity, page, pageSize, listener);
        this.listView = listView;
        this.activity = activity;
        this.parentView = parentView;
        
        // The listener has to be a DefaultLoader or this cast throws. The same object is the data
        // listener given to the base class and the loader used for paging and refresh.
        this.loader = (DefaultLoader) listener;

        listView.setAdapter(this);
        // The adapter is passed as its own scroll listener, so BaseListAdapter has to be a scroll
        // listener as well.
        this.listView.setOnScrollListener(this);
        this.listView.setOnRefreshListener(this);
        listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));

        loader.setPagingListener(new PagedListHelper.PagingListener() {
            @Override
            public void onPageStart() {
            }

            @Override
            public void onPageEnd() {
                // Every loaded item is cast to UserKeyEntity, and only type "1" keys are kept.
                ArrayList<UserKeyEntity> keys = new ArrayList<>();
                ArrayList<BaseEntity> userKeys = getDataList();
                for( BaseEntity key : userKeys ){
                    UserKeyEntity userKey = (UserKeyEntity)key;
                    if( userKey.type.equals("1") ){
                        keys.add(userKey);
                    }
                }
                // The key agent is set up and given the list only when at least one type "1" key
                // was loaded. Otherwise DoorKeyHelper is left as it was.
                if(keys.size() > 0){
                    DoorKeyHelper.initKeyAgent(activity);
                    DoorKeyHelper.setKeyList(DoorKeyHelper.toVirtualKeys(activity, keys));
                }
            }
        });
    }
    
    public void setKeyOpener(DoorLockUtils.OpenCallback opener){
    	keyOpener = opener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// The item comes from BaseListAdapter's getItem and is read before the row view is
    	// prepared.
    	final UserKeyEntity item = (UserKeyEntity) getItem(position);

        UserKeyViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_user_key_lst, null);
            holder = new UserKeyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserKeyViewHolder) convertView.getTag();
        }

        holder.getTitleView().setText(item.keyName);
        holder.getDescView().setText(item.community);

        // A fresh listener on every bind captures this row's key, so a recycled row acts on the
        // key it now shows.
        holder.getDealView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types "1" and "3" need Bluetooth; other types skip this check.
                if (!EltavexKeyAgent.checkBluetoothEnable() &&
                        (item.type.equals("1") || item.type.equals("3"))) { // 当前手机蓝牙未打开
                    Toast.makeText(activity,
                            activity.getString(R.string.deal_open_door_need_blue_tooth_hint),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // This is set on every tap that passes the Bluetooth check, before the type
                // decides how the door opens.
                UserKeyUtil.defaultKeyId = item.id;
                if (item.type.equals("3")) { //二维码开门，扫描二维码
                	Intent intent = new Intent();
                    intent.setClass(activity, BarcodeOpenDoorActivity.class);
                    intent.putExtra("key", item.keyId);
                    activity.startActivity(intent);
                }else{
                    // The hint toast shows for every type except "3". Types matched by no branch
                    // below get only the toast.
                    Toast.makeText(activity,
                            activity.getString(R.string.deal_open_door_hint),
                            Toast.LENGTH_SHORT).show();
                    if(item.type.equals("1")){
        				DoorKeyHelper.openDoor(DoorKeyHelper.toVirtualKey(activity, item));
                    }else if(item.type.equals("4")){
						if (keyOpener != null) {
							keyOpener.open();
						}
					}else if(item.type.equals("6") || "10".equals(item.type) || "17".equals(item.type)){
						DoorOpener.openDoor(activity , item.id);
					}else if("16".equals(item.type)){
						DoorOpener.openDoor(activity, item.id);
                        // Type "16" also connects to the lock through DoorLockController after the
                        // DoorOpener call, using its bluetoothNum passed through formatMac and its
                        // PIN.
                        DoorLockController.getInstance().connectWithKey(DoorLockController.formatMac(item.bluetoothNum), item.bluetoothPIN);
					}

                }
            }
        });

        return convertView;
    }

    @Override
    public void onRefresh() {
    	// Passes the current time in milliseconds to the loader's fetchAsync.
    	loader.fetchAsync(System.currentTimeMillis());
    }

    /**
     * Each getter finds its view once and caches it for later binds of the same row.
     */
    public class UserKeyViewHolder {
        public TextView dealView;
        public TextView descView;
        public TextView titleView;
        public View itemView;

        public UserKeyViewHolder(View itemView){
            this.itemView = itemView;
        }

        public TextView getTitleView() {
            if (titleView == null) {
            	titleView = (TextView) itemView.findViewById(R.id.tv_title);
            }
            return titleView;
        }

        public TextView getDealView() {
            if (dealView == null) {
                dealView = (TextView) itemView.findViewById(R.id.tv_deal);
            }
            return dealView;
        }

        public TextView getDescView() {
            if (descView == null) {
            	descView = (TextView) itemView.findViewById(R.id.tv_desc);
            }
            return descView;
        }
    }
}
