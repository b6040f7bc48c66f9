/*
 * Fills a popup list with H5 action buttons, one row per H5ButtonEntity, and binds each row to a
 * script call in the given WebView. A tap calls the page's h5Bridge function with that button's cb
 * value and then dismisses the popup. The adapter therefore needs both the WebView and the popup
 * it sits in.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.H5ButtonEntity;
import com.dornemex.re.housekeeper.widget.H5MoreListPopupView;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * Description : H5加载弹出列表-适配器
 */
public class H5MoreAdapter extends BaseAdapter {

    public Activity activity;
    public WebView webView;
    public ListView listView;
    public List<H5ButtonEntity> buttons;
    public H5MoreListPopupView popup;

    public H5MoreAdapter(ListView listView, Activity activity, WebView webView, List<H5ButtonEntity> buttons, H5MoreListPopupView popup) {
        this.activity = activity;
        this.webView = webView;
        this.buttons = buttons;
        this.listView = listView;
        this.popup = popup;
        // Attaches itself here, so creating the adapter is enough to fill the list.
        this.listView.setAdapter(this);
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_h5_more_lst, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final H5ButtonEntity item = (H5ButtonEntity) getItem(position);
        holder.getNameView().setText(item.name);//设置标题文本
        // Rebound on every getView so a recycled row triggers the button it now shows, not the one
        // it was inflated for.
        holder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cb value is placed inside single quotes as the only argument; for a cb of
                // share the loaded URL becomes javascript:h5Bridge('share').
                webView.loadUrl("javascript:h5Bridge('" + item.cb + "')");//加载JS方法
                // Dismissed after the script call is issued, so each tap runs at most one action
                // per opening of the popup.
                popup.dismiss();//隐藏弹出列表
            }
        });

        return convertView;
    }

    /**
     * Holds the row view and looks up its children on first use, keeping them for later binds of
     * the same recycled row.
     */
    public class ViewHolder {
        public View itemView;
        public TextView nameView;
        public LinearLayout selectorLayout;

        public ViewHolder(View convertView) {
            this.itemView = convertView;
        }


        public TextView getNameView() {
            if (nameView == null) {
                nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            }
            return nameView;
        }

        public LinearLayout getSelectorLayout() {
            if (selectorLayout == null) {
                selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
            }
            return selectorLayout;
        }
    }
}
