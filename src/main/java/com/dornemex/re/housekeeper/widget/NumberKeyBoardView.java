/*
 * Builds a numeric keypad from a four-column staggered RecyclerView whose keys are the KeyBean
 * entries listed in initView. The inner KeyAdapter shows one of four child views per key, chosen
 * by its code, and makes the confirm key three rows tall. On each tap it vibrates, hides the
 * keypad for code 13, then passes the KeyBean to the registered OnKeyClickListener. showKeyboard
 * and hideKeyboard pair a slide animation with a visibility change.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dornemex.re.housekeeper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全键盘
 */

public class NumberKeyBoardView extends LinearLayout {
    private static final String TAG = "NumberKeyBoardView";
    private OnKeyClickListener mOnKeyClickListener;
    private Vibrator vibrator;

    public NumberKeyBoardView(Context context) {
        super(context);
        initView();
    }

    public NumberKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Rounds to the nearest pixel: 48 dp at density 2.75 gives 132 + 0.5 = 132.5, truncated to
     * 132.
     */
    private int dp2Px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void initView() {
        setOrientation(VERTICAL);
        RecyclerView recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));

        // In the order of the list below, each key goes into the shortest of the four columns, so
        // inserting or moving an entry shifts every key after it.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        List<KeyBean> keys = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            keys.add(new KeyBean(i, String.valueOf(i)));
        }

        keys.add(new KeyBean(11, "del"));

        for (int i = 4; i <= 6; i++) {
            keys.add(new KeyBean(i, String.valueOf(i)));
        }

        // Three rows high, so it fills the fourth column beside 4-6, 7-9 and ". 0 down".
        keys.add(new KeyBean(12, "确认"));

        for (int i = 7; i <= 9; i++) {
            keys.add(new KeyBean(i, String.valueOf(i)));
        }

        keys.add(new KeyBean(10, "."));
        keys.add(new KeyBean(0, "0"));

        keys.add(new KeyBean(13, "down"));

        recyclerView.setAdapter(new KeyAdapter(keys));
    }

    /**
     * The vibrator service is looked up once and then cached. Any exception, such as a missing
     * vibrate permission, is printed, and the tap still goes on to its handling.
     */
    private void vibrate()  {
        try {
            if(vibrator == null){
                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A direct call does not notify the key listener; when the down key is tapped, the listener
     * still gets code 13 after this runs.
     */
    public void hideKeyboard() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out));
        setVisibility(View.GONE);
    }

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        mOnKeyClickListener = onKeyClickListener;
    }

    public void showKeyboard() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in));
        setVisibility(View.VISIBLE);
    }

    public static class KeyBean {
        public KeyBean(int code, String name) {
            this.code = code;
            this.name = name;
        }

        // 0-9为普通数据
        // 10 点
        // 11 删除
        // 12 确定
        // 13 隐藏键盘
        public int code;
        public String name;

        @Override
        public String toString() {
            return "KeyBean{" +
                    "code=" + code +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    public interface OnKeyClickListener {
        void onClick(KeyBean keyBean);
    }

    /**
     * An inner class, so bound keys can reach the enclosing view's listener, vibrate and
     * hideKeyboard; it keeps the list passed in, not a copy.
     */
    public class KeyAdapter extends RecyclerView.Adapter<KeyAdapter.ViewHolder> {
        private List<KeyBean> mList;

        public KeyAdapter(List<KeyBean> list) {
            mList = list;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int adapterPosition = holder.getAdapterPosition();
            KeyBean keyBean = mList.get(adapterPosition);
            holder.btnKey.setText(keyBean.name);

            // 控制显示与隐藏
            holder.hide.setVisibility(GONE);
            holder.delete.setVisibility(GONE);
            holder.btnKey.setVisibility(GONE);
            holder.btnConfirm.setVisibility(GONE);
            // Holders are recycled, so every child is reset to GONE and the minimum height is set
            // on every bind. Without this, a holder that last showed the confirm key would keep
            // its 144 dp height and button.
            holder.itemView.setMinimumHeight(dp2Px(keyBean.code == 12 ? 48 * 3 : 48));

            // Exactly one child becomes visible: delete for 11, confirm for 12, hide for 13, and
            // the text label for the digits and the dot.
            if (keyBean.code == 11) {
                holder.delete.setVisibility(VISIBLE);

            } else if (keyBean.code == 12) {
                holder.btnConfirm.setVisibility(VISIBLE);

            } else if (keyBean.code == 13) {
                holder.hide.setVisibility(VISIBLE);

            } else {
                holder.btnKey.setVisibility(VISIBLE);
            }

            // The listener is replaced on each bind and captures that bind's keyBean, so a rebound
            // holder reports its new key.
            holder.itemView.setOnClickListener(view -> {
                vibrate();

                // 隐藏键盘的回调
                if (keyBean.code == 13) {
                    hideKeyboard();
                }

                // Every key, the down key included, reaches the listener; with none set, a tap
                // only vibrates.
                if (mOnKeyClickListener != null) {
                    mOnKeyClickListener.onClick(keyBean);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the inflater does not apply layout_ attributes on the
            // item's root.
            View inflate = View.inflate(getContext(), R.layout.view_keyboard_item, null);
            return new ViewHolder(inflate);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView btnKey;
            TextView btnConfirm;
            View delete;
            View hide;

            public ViewHolder(View itemView) {
                super(itemView);

                btnKey = itemView.findViewById(R.id.btn_keys);
                btnConfirm = itemView.findViewById(R.id.btn_confirm);
                delete = itemView.findViewById(R.id.imgDelete);
                hide = itemView.findViewById(R.id.iv_keyboard_hide);
            }
        }
    }
}
