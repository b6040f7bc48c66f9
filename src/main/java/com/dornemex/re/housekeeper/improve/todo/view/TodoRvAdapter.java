package com.dornemex.re.housekeeper.improve.todo.view;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemTodoNewBinding;
import com.dornemex.re.housekeeper.improve.todo.bean.AnimStatus;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoBean;
import com.dornemex.re.housekeeper.improve.todo.common.TodoManager;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.utils.ConstantUtil;

import app.bean.AbstractMarker;

import anim.AnimEndListener;

import bus.EventBusHelper;

public class TodoRvAdapter extends BaseQuickAdapter<TodoBean, TodoRvAdapter.ViewHolder> {


    public TodoRvAdapter() {
        super(R.layout.item_todo_new);
        // Tapping the row itself opens the row's own URL, which is separate from the action
        // buttons' URLs. A row without a URL does nothing.
        setOnItemClickListener((adapter, view, position) -> {
            TodoBean todoBean = mData.get(position);
            String action = todoBean.url;
            if (TextUtils.isEmpty(action)) {
                return;
            }
            TodoManager.jumpToUrl(mContext, action, todoBean.isH5 == 1);
        });
    }

    /**
     * Marks only the first action whose URL equals actionName, scanning rows in order and checking
     * action1 before action2 within a row. It then rebinds that row so convert plays the finish
     * animation. actionName must not be null, because it is the receiver of equals.
     */
    public void finishTask(String actionName) {
        if (!ListUtils.isEmpty(getData())) {
            for (int i = 0; i < getData().size(); i++) {
                TodoBean todoBean = getData().get(i);
                TodoBean.ActionBean action1 = todoBean.getAction1();
                TodoBean.ActionBean action2 = todoBean.getAction2();
                if (action1 != null && actionName.equals(action1.url)) {
                    action1.animStatus = AnimStatus.FINISH;
                    notifyItemChanged(i);
                    break;
                } else if (action2 != null && actionName.equals(action2.url)) {
                    action2.animStatus = AnimStatus.FINISH;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void convert(ViewHolder helper, TodoBean item) {
        // A remote icon path is appended to the base URL and loaded with Glide. Otherwise a
        // non-zero drawable resource is used.
        if (!TextUtils.isEmpty(item.iconUrl)) {
            String url = ConstantUtil.getBaseUrl() + item.iconUrl;
            Glide.with(mContext).load(url).into(helper.binding.ivTodoIcon);
        } else {
            if (item.drawableId != 0) {
                helper.binding.ivTodoIcon.setImageResource(item.drawableId);
            }
        }
        helper.binding.tvTodoTitle.setText(item.title);
        helper.binding.dashDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Rows of type "2" show a progress bar instead of the description and count.
        if ("2".equals(item.type)) {
            helper.binding.groupProgress.setVisibility(View.VISIBLE);
            helper.binding.groupTodoDesc.setVisibility(View.GONE);
            int progressValue = TextSpanUtils.parseIntOrZero(item.progressValue);
            int remainingValue = TextSpanUtils.parseIntOrZero(item.remainingValue);
            // Define types 108 and 112 format the parsed numbers into local string resources. Any
            // other type shows the progressText and remainingText supplied with the item.
            switch (item.defineType) {
                case 108:
                    helper.binding.tvProgressText.setText(mContext.getString(R.string.devices_progress_upload, progressValue));
                    helper.binding.tvRemainingText.setText(mContext.getString(R.string.devices_remaining_finish, remainingValue));
                    break;
                case 112:
                    helper.binding.tvProgressText.setText(mContext.getString(R.string.devices_progress_upload, progressValue));
                    helper.binding.tvRemainingText.setText(mContext.getString(R.string.devices_remaining_finish, remainingValue));
                    break;
                default:
                    helper.binding.tvProgressText.setText(item.progressText);
                    helper.binding.tvRemainingText.setText(item.remainingText);
                    break;
            }
            // The bar's maximum is done plus remaining. For example, progress 3 and remaining 7
            // give a maximum of 10 with 3 filled.
            helper.binding.pbTodo.setMax(progressValue + remainingValue);
            helper.binding.pbTodo.setProgress(progressValue);
        } else {
            helper.binding.groupProgress.setVisibility(View.GONE);
            helper.binding.groupTodoDesc.setVisibility(View.VISIBLE);
            helper.binding.tvTodoDesc.setText(item.todoDesc);
            helper.binding.tvTodoCount.setText(String.format("%s", item.todoCount));
        }
        TodoBean.ActionBean action1 = item.getAction1();
        TodoBean.ActionBean action2 = item.getAction2();
        if (action1 != null) {
            helper.binding.tvAction1.setText(action1.actionName);
            helper.binding.tvAction1.setVisibility(View.VISIBLE);
            helper.binding.action1ClickView.setVisibility(View.VISIBLE);
            // setActionAnim must run before the START check. It resets the listener and hides the
            // animation, and playInitAnim then shows and restarts it, so a row rebound while still
            // working keeps looping.
            setActionAnim(helper.binding.ivAction1, helper.binding.animAction1, item, action1);
            helper.binding.action1ClickView.setOnClickListener((v) -> {
                setActionClick(helper.binding.ivAction1, helper.binding.animAction1, action1, item.isH5 == 1);
            });
            if (action1.animStatus == AnimStatus.START) {
                playInitAnim(helper.binding.ivAction1, helper.binding.animAction1, action1);
            }
        } else {
            // Action1 is hidden with INVISIBLE so it keeps its space in the layout, while action2
            // is removed with GONE. Both click areas become GONE, so neither can be tapped.
            hideAction1(helper);
        }
        if (action2 != null) {
            helper.binding.tvAction2.setText(action2.actionName);
            helper.binding.tvAction2.setVisibility(View.VISIBLE);
            setActionAnim(helper.binding.ivAction2, helper.binding.animAction2, item, action2);
            helper.binding.action2ClickView.setVisibility(View.VISIBLE);
            helper.binding.action2ClickView.setOnClickListener((v) -> {
                setActionClick(helper.binding.ivAction2, helper.binding.animAction2, action2, item.isH5 == 1);
            });
            if (action2.animStatus == AnimStatus.START) {
                playInitAnim(helper.binding.ivAction2, helper.binding.animAction2, action2);
            }
        } else {
            hideAction2(helper);
        }
    }

    private void hideAction2(ViewHolder helper) {
        helper.binding.ivAction2.setVisibility(View.GONE);
        helper.binding.tvAction2.setVisibility(View.GONE);
        helper.binding.animAction2.setVisibility(View.GONE);
        helper.binding.action2ClickView.setVisibility(View.GONE);
    }

    private void hideAction1(ViewHolder helper) {
        helper.binding.ivAction1.setVisibility(View.INVISIBLE);
        helper.binding.tvAction1.setVisibility(View.INVISIBLE);
        helper.binding.animAction1.setVisibility(View.INVISIBLE);
        helper.binding.action1ClickView.setVisibility(View.GONE);
    }

    private void setActionAnim(ImageView iv, LottieAnimationView anim,
                               TodoBean todoBean, TodoBean.ActionBean action) {
        if (!TextUtils.isEmpty(action.iconUrl)) {
            String url = ConstantUtil.getBaseUrl() + action.iconUrl;
            Glide.with(mContext).load(url).into(iv);
        } else {
            if (action.drawableId != 0) {
                iv.setImageResource(action.drawableId);
            }
        }
        // Listeners are cleared first because row views are recycled; otherwise a listener from an
        // earlier row would keep acting on this view.
        anim.removeAllAnimatorListeners();
        anim.addAnimatorListener(new AnimEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of the finish animation resets state. The listener ignores the end
                // of an animation whose action is not FINISH.
                if (action.animStatus == AnimStatus.FINISH) {
                    hideAnim(iv, anim);
                    initAnimType(anim, action);
                    action.animStatus = AnimStatus.IDLE;
                    EventBusHelper.getDefault().post(new AbstractMarker());
                }
            }
        });
        hideAnim(iv, anim);
        // Actions without an animType keep just the static icon. A FINISH action plays
        // "finish.json" with a repeat count of 1. Any other status gets its looping animation
        // loaded but left hidden until playInitAnim shows it.
        if (!TextUtils.isEmpty(action.animType)) {
            if (action.animStatus == AnimStatus.FINISH) {
                anim.clearAnimation();
                anim.setRepeatCount(1);
                anim.setAnimation("finish.json");
                showAnim(iv, anim);
                anim.playAnimation();
                return;
            }
            initAnimType(anim, action);
        }
    }

    private void playInitAnim(ImageView iv, LottieAnimationView anim,
                              TodoBean.ActionBean action) {
        action.animStatus = AnimStatus.START;
        showAnim(iv, anim);
        anim.playAnimation();
    }

    private void setActionClick(ImageView iv, LottieAnimationView anim,
                                TodoBean.ActionBean action, boolean isH5) {
        String url = action.url;
        // Clicks on an animated action are accepted only while it is IDLE, so taps during the
        // looping or finish animation are ignored. Actions without an animType navigate on every
        // tap.
        if (action.animStatus == AnimStatus.IDLE
                && !TextUtils.isEmpty(action.animType)) {
            playInitAnim(iv, anim, action);
            jumpTodoUrl(url, isH5);
        } else {
            if (TextUtils.isEmpty(action.animType)) {
                jumpTodoUrl(url, isH5);
            }
        }
    }

    private void jumpTodoUrl(String url, boolean isH5) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TodoManager.jumpToUrl(mContext, url, isH5);
    }

    /**
     * Sets infinite repeat and picks the asset by animType. An unrecognised animType sets no new
     * asset.
     */
    private void initAnimType(LottieAnimationView anim, TodoBean.ActionBean action) {
        anim.clearAnimation();
        anim.setRepeatCount(LottieDrawable.INFINITE);
        switch (action.animType) {
            case "anim_uploading":
                anim.setAnimation("upload.json");
                break;
            case "sync_task":
                anim.setAnimation("sync_task.json");
                break;
            default:
                break;
        }
    }

    /**
     * hideAnim and showAnim swap the static icon and the animation. The icon becomes INVISIBLE
     * rather than GONE, so the button keeps its size while animating.
     */
    private void hideAnim(ImageView iv, LottieAnimationView anim) {
        iv.setVisibility(View.VISIBLE);
        anim.setVisibility(View.GONE);
    }

    private void showAnim(ImageView iv, LottieAnimationView anim) {
        iv.setVisibility(View.INVISIBLE);
        anim.setVisibility(View.VISIBLE);
    }

    public void release() {
    }

    public static class ViewHolder extends BaseViewHolder {
        ItemTodoNewBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per holder, so convert reuses the same views on every
            // rebind.
            binding = ItemTodoNewBinding.bind(itemView);
        }
    }
}
