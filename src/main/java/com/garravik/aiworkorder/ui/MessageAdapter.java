/*
 * Binds a list of chat messages to RecyclerView rows. Each row is a themed bubble that can hold
 * plain or Markdown-rendered text, code blocks, a typing indicator, up to nine network images, a
 * widget card, option cards and an error line. onCreateViewHolder inflates the row layout and the
 * ViewHolder caches its sub-views once. onBindViewHolder then resets and refills every part of a
 * recycled row in a fixed order, so content from the message the row showed before does not carry
 * over. The four click callbacks are stored in fields and read only when a tap happens, so they
 * may be set before or after rows are bound.
 */
package com.garravik.aiworkorder.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.models.Message;
import com.garravik.aiworkorder.models.SDKTheme;
import com.garravik.aiworkorder.models.Sender;
import com.garravik.aiworkorder.models.WidgetButtonNode;
import com.garravik.aiworkorder.models.WidgetData;
import com.garravik.aiworkorder.utils.MarkdownRenderer;

import java.net.URL;
import java.util.List;

/**
 * 消息适配器
 * 负责将消息数据绑定到RecyclerView的每一项
 * 支持文本、代码块、图片、选项卡片和 Widget 组件
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /** 消息数据列表 */
    private final List<Message> messages;

    /** 图片点击监听器 */
    private OnImageClickListener onImageClick;

    /** 选项点击监听器 */
    private OnOptionClickListener onOptionClick;

    /** Widget 按钮点击监听器 */
    private OnWidgetButtonClickListener onWidgetButtonClick;

    /** 链接点击监听器 */
    private MarkdownRenderer.OnLinkClickListener onLinkClick;

    /** SDK 主题配置 */
    private final SDKTheme theme;

    /**
     * 图片点击事件监听器接口
     */
    public interface OnImageClickListener {
        /**
         * 图片被点击时触发
         *
         * @param url 图片URL
         */
        void onImageClick(String url);
    }

    /**
     * 选项点击事件监听器接口
     */
    public interface OnOptionClickListener {
        /**
         * 选项卡片被点击时触发
         *
         * @param option 选项文本
         */
        void onOptionClick(String option);
    }

    /**
     * Widget 按钮点击事件监听器接口
     */
    public interface OnWidgetButtonClickListener {
        /**
         * Receives the button node that was tapped inside a widget card.
         */
        void onWidgetButtonClick(WidgetButtonNode button);
    }

    /**
     * 构造函数
     *
     * @param messages 消息列表
     * @param theme    SDK主题
     */
    public MessageAdapter(List<Message> messages, SDKTheme theme) {
        // The adapter keeps the caller's list itself rather than a copy, so getItemCount and
        // binding always read its current contents; a null theme falls back to
        // SDKTheme.getDefault().
        this.messages = messages;
        this.theme = theme != null ? theme : SDKTheme.getDefault();
    }

    /**
     * 获取消息列表项数量
     *
     * @return 消息数量
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * 设置图片点击监听器
     *
     * @param listener 监听器
     */
    public void setOnImageClick(OnImageClickListener listener) {
        this.onImageClick = listener;
    }

    /**
     * 设置链接点击监听器
     *
     * @param listener 监听器
     */
    public void setOnLinkClick(MarkdownRenderer.OnLinkClickListener listener) {
        this.onLinkClick = listener;
    }

    /**
     * 设置选项点击监听器
     *
     * @param listener 监听器
     */
    public void setOnOptionClick(OnOptionClickListener listener) {
        this.onOptionClick = listener;
    }

    /**
     * 设置 Widget 按钮点击监听器
     *
     * @param listener 监听器
     */
    public void setOnWidgetButtonClick(OnWidgetButtonClickListener listener) {
        this.onWidgetButtonClick = listener;
    }

    /**
     * 绑定消息数据到视图持有者
     *
     * @param holder   视图持有者
     * @param position 位置索引
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message message = messages.get(position);
        // Only USER messages count as the user's; every other sender is drawn as a left-aligned
        // agent bubble.
        boolean isUser = message.getSender() == Sender.USER;

        // A recycled holder may still have the bubble GONE from an earlier widget row, so
        // visibility is restored before any content decision; the widget step further down can
        // hide it again.
        holder.bubbleView.setVisibility(View.VISIBLE);

        // Add fade-in animation
        addFadeInAnimation(holder.bubbleView);

        // Apply layout params based on sender
        android.widget.FrameLayout.LayoutParams layoutParams =
                (android.widget.FrameLayout.LayoutParams) holder.bubbleView.getLayoutParams();
        // Margins are passed as plain pixel values, not scaled by density, and the wide 60 margin
        // always sits on the side away from the sender's edge.
        if (isUser) {
            // User message: right-aligned
            layoutParams.gravity = Gravity.END;
            layoutParams.setMarginStart(60);
            layoutParams.setMarginEnd(16);

            // Apply gradient background for user messages
            GradientDrawable userBg = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    new int[]{theme.getPrimaryColor(), theme.getPrimaryColor(), theme.getPrimaryColor()});
            // The eight values are four x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so every corner of a user bubble gets radius 16.
            userBg.setCornerRadii(new float[]{16, 16, 16, 16, 16, 16, 16, 16});
            holder.bubbleView.setBackground(userBg);

            // Text color for user messages: white
            holder.textMessage.setTextColor(theme.getTextWhiteColor());
        } else {
            // Agent message: left-aligned
            layoutParams.gravity = Gravity.START;
            layoutParams.setMarginStart(16);
            layoutParams.setMarginEnd(60);

            // Apply background for agent messages
            GradientDrawable agentBg = new GradientDrawable();
            agentBg.setColor(theme.getBgPrimaryColor());
            // With the same pair order, only the bottom-right corner is reduced to 4 while the
            // other three stay 16.
            agentBg.setCornerRadii(new float[]{16, 16, 16, 16, 4, 4, 16, 16});
            holder.bubbleView.setBackground(agentBg);

            // Shadow for agent messages
            holder.bubbleView.setElevation(2);

            // Text color for agent messages: primary text color
            holder.textMessage.setTextColor(theme.getTextPrimaryColor());
        }

        // Width is reset to WRAP_CONTENT on every bind because code blocks and option cards below
        // widen a recycled bubble to MATCH_PARENT.
        holder.bubbleView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;

        // 显示或隐藏打字指示器
        if (message.isTyping()) {
            // Show typing indicator, hide text message
            holder.textMessage.setVisibility(View.GONE);
            // Code views from an earlier bind are dropped so that a row switching to typing shows
            // only the indicator.
            holder.codeBlockContainer.removeAllViews();
            holder.codeBlockContainer.setVisibility(View.GONE);
            // The indicator is looked up by id inside the bubble, so a recycled holder reuses the
            // one it already has instead of stacking a second.
            TypingIndicatorView existingIndicator = holder.bubbleView.findViewById(R.id.typingIndicator);
            if (existingIndicator == null) {
                TypingIndicatorView indicator = new TypingIndicatorView(holder.itemView.getContext());
                indicator.setId(R.id.typingIndicator);
                LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Index 0 places the dots ahead of the bubble's other children.
                holder.bubbleView.addView(indicator, 0, indicatorParams);
                existingIndicator = indicator;
            }
            // startAnimation does nothing while the indicator is already running, so rebinding a
            // typing row does not restart the dots.
            existingIndicator.startAnimation();
        } else {
            // Hide typing indicator, show text message
            TypingIndicatorView existingIndicator = holder.bubbleView.findViewById(R.id.typingIndicator);
            if (existingIndicator != null) {
                existingIndicator.stopAnimation();
                // The indicator is stopped and removed, so a row reused for a finished message
                // carries no dots.
                holder.bubbleView.removeView(existingIndicator);
            }
            holder.textMessage.setVisibility(View.VISIBLE);
            // A null text is treated as empty; that takes the plain-text path below and shows an
            // empty TextView.
            String textContent = message.getTextContent() != null ? message.getTextContent() : "";
            // Use markdown rendering for agent messages with markdown content
            if (!isUser && containsMarkdown(textContent)) {
                // User text is never rendered as Markdown. Agent text goes through
                // MarkdownRenderer only when containsMarkdown finds one of its markers, and the
                // link callback is handed along for taps.
                MarkdownRenderer.setMarkdown(holder.textMessage, textContent, onLinkClick);
            } else {
                holder.textMessage.setText(textContent);
            }
            // The size is set after the text so that both render paths end at 15sp.
            holder.textMessage.setTextSize(15);
            
            // 处理代码块
            holder.codeBlockContainer.removeAllViews();
            // Code blocks become separate CodeBlockView children, and only for agent messages.
            // hasCodeBlock is a quick test and extractCodeBlocks may still return none, in which
            // case the container is hidden.
            if (!isUser && CodeBlockParser.hasCodeBlock(textContent)) {
                List<CodeBlockParser.CodeBlock> codeBlocks =
                        CodeBlockParser.extractCodeBlocks(textContent);
                if (!codeBlocks.isEmpty()) {
                    holder.codeBlockContainer.setVisibility(View.VISIBLE);
                    // A bubble that holds code is widened to the full row width.
                    holder.bubbleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    for (CodeBlockParser.CodeBlock codeBlock : codeBlocks) {
                        CodeBlockView codeBlockView = new CodeBlockView(
                                holder.itemView.getContext(),
                                codeBlock.getCode(),
                                codeBlock.getLanguage(),
                                theme);
                        holder.codeBlockContainer.addView(codeBlockView);
                    }
                } else {
                    holder.codeBlockContainer.setVisibility(View.GONE);
                }
            } else {
                holder.codeBlockContainer.setVisibility(View.GONE);
            }
        }

        // 清空并显示图片容器
        holder.imagesContainer.removeAllViews();
        List<String> images = message.getImages();
        // Both a null list and an empty list hide the image strip.
        if (images != null && !images.isEmpty()) {
            holder.imagesContainer.setVisibility(View.VISIBLE);

            // 创建图片缩略图视图
            int maxImages = Math.min(9, images.size());
            // At most nine thumbnails are built: a message with 12 image URLs shows the first 9
            // and ignores the rest.
            for (int i = 0; i < maxImages; i++) {
                String imageUrl = images.get(i);
                View imageItem = createImageView(holder.itemView.getContext(), imageUrl, isUser);
                holder.imagesContainer.addView(imageItem);
            }

        } else {
            holder.imagesContainer.setVisibility(View.GONE);
        }

        // Handle Widget 媒体内容消息
        holder.widgetContainer.removeAllViews();
        WidgetData widgetData = message.getWidgetData();
        if (widgetData != null) {
            WidgetView widgetView = createWidgetView(holder.itemView.getContext(), widgetData);
            // The widget step runs after text, code and images, so a widget with content overrides
            // them by hiding the text, the code blocks and the whole bubble. A widget without
            // content leaves the bubble as already drawn.
            if (widgetView.hasContent()) {
                holder.widgetContainer.setVisibility(View.VISIBLE);
                android.widget.FrameLayout.LayoutParams widgetParams = new android.widget.FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                holder.widgetContainer.addView(widgetView, widgetParams);
                // Hide text bubble when showing widget
                holder.textMessage.setVisibility(View.GONE);
                holder.codeBlockContainer.setVisibility(View.GONE);
                holder.bubbleView.setVisibility(View.GONE);
            } else {
                holder.widgetContainer.setVisibility(View.GONE);
            }
        } else {
            holder.widgetContainer.setVisibility(View.GONE);
        }

        // 清空并显示选项卡片容器
        holder.optionCardsContainer.removeAllViews();
        List<String> optionCards = message.getOptionCards();
        // Option cards are added whether or not a widget is shown, and a non-empty list also
        // forces the bubble to full width.
        if (optionCards != null && !optionCards.isEmpty()) {
            holder.optionCardsContainer.setVisibility(View.VISIBLE);

            // 创建选项卡片流式容器
            OptionCardsView optionCardsView = createOptionCardsView(
                    holder.itemView.getContext(), optionCards);
            android.widget.FrameLayout.LayoutParams optionParams = new android.widget.FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            holder.optionCardsContainer.addView(optionCardsView, optionParams);

            // Option cards need full width in the bubble
            holder.bubbleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            holder.optionCardsContainer.setVisibility(View.GONE);
        }

        // 显示错误状态（如果存在）
        if (message.isHasError()) {
            holder.errorText.setVisibility(View.VISIBLE);
            // isHasError alone decides visibility; a null error message falls back to a fixed
            // failure text.
            holder.errorText.setText(message.getErrorMessage() != null ?
                    message.getErrorMessage() : "发送失败");
        } else {
            holder.errorText.setVisibility(View.GONE);
        }
    }

    /**
     * 添加淡入动画
     *
     * @param view 要添加动画的视图
     */
    private void addFadeInAnimation(View view) {
        // This runs on every bind, including when a row scrolls back into view: alpha goes from 0
        // to 1 while translationY slides from 10 pixels to 0, both over 300 ms with ease-in-out.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY", 10f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn, slideUp);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * 检测文本是否包含 Markdown 语法
     *
     * @param text 要检测的文本
     * @return true 如果包含 Markdown 语法，false 否则
     */
    private boolean containsMarkdown(String text) {
        // This is a plain substring test, and any one marker sends the text to Markdown rendering.
        // Even a single newline or a lone '[' counts, while text such as 'Price 5 USD' stays
        // plain.
        return text.contains("#") || text.contains("**") || text.contains("`") ||
               text.contains("\n") || text.contains("- ") || text.contains("1. ") ||
               text.contains("[") || text.contains("|");
    }

    /**
     * 创建图片视图项
     *
     * @param context 上下文
     * @param url      图片URL
     * @param isUser  是否为用户消息
     * @return 图片视图
     */
    private View createImageView(Context context, String url, boolean isUser) {
        // 创建容器
        android.widget.FrameLayout container = new android.widget.FrameLayout(context);
        // Each thumbnail is a fixed 200 by 200 pixel frame with an end margin of 8 and a bottom
        // margin of 4, laid out in the images LinearLayout.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(200, 200);
        containerParams.setMarginEnd(8);
        containerParams.bottomMargin = 4;
        container.setLayoutParams(containerParams);

        // 创建图片视图
        ImageView imageView = new ImageView(context);
        android.widget.FrameLayout.LayoutParams imageParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The frame shows the secondary background colour until a bitmap arrives.
        imageView.setBackgroundColor(theme.getBgSecondaryColor());

        // 设置点击事件
        imageView.setOnClickListener(v -> {
            // The listener field is read at tap time, so with no listener set a tap does nothing.
            if (onImageClick != null) {
                onImageClick.onImageClick(url);
            }
        });

        // 添加到容器
        container.addView(imageView);

        // 创建加载失败占位符
        TextView placeholder = new TextView(context);
        android.widget.FrameLayout.LayoutParams placeholderParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        placeholder.setLayoutParams(placeholderParams);
        placeholder.setText("图片加载失败");
        placeholder.setTextSize(12);
        placeholder.setTextColor(theme.getTextTertiaryColor());
        // The placeholder stays hidden until loading fails; it sits centred over the image in the
        // same frame.
        placeholder.setVisibility(View.GONE);
        placeholder.setBackgroundColor(theme.getBgSecondaryColor());
        placeholder.setPadding(4, 4, 4, 4);
        container.addView(placeholder);

        // 异步加载图片
        new Thread(() -> {
            // Each call starts a new thread that downloads and decodes the URL off the main
            // thread, then posts the outcome back through the container so that view changes run
            // on the UI thread.
            try {
                URL urlObj = new URL(url);
                // Any exception from building the URL or from opening or reading the stream goes
                // to the catch branch.
                Bitmap bitmap = BitmapFactory.decodeStream(urlObj.openStream());
                container.post(() -> {
                    imageView.setImageBitmap(bitmap);
                    placeholder.setVisibility(View.GONE);
                });
            } catch (Exception e) {
                container.post(() -> {
                    // On failure the image is hidden and the text placeholder shows in its place.
                    imageView.setVisibility(View.GONE);
                    placeholder.setVisibility(View.VISIBLE);
                });
            }
        }).start();

        return container;
    }

    /**
     * 创建选项卡片容器
     *
     * @param context 上下文
     * @param options 选项列表
     * @return 选项卡片容器
     */
    private OptionCardsView createOptionCardsView(Context context, List<String> options) {
        OptionCardsView view = new OptionCardsView(context);
        // The card callback forwards to the adapter's option listener, read at tap time;
        // OptionCardsView itself ignores every tap after the first.
        view.configure(options, theme, option -> {
            if (onOptionClick != null) {
                onOptionClick.onOptionClick(option);
            }
        });
        return view;
    }

    /**
     * 创建 Widget 视图
     *
     * @param context 上下文
     * @param widgetData Widget 数据
     * @return WidgetView
     */
    private WidgetView createWidgetView(Context context, WidgetData widgetData) {
        WidgetView widgetView = new WidgetView(context);
        // A tapped button node is forwarded to the adapter's widget listener, read at tap time.
        widgetView.configure(widgetData, theme, button -> {
            if (onWidgetButtonClick != null) {
                onWidgetButtonClick.onWidgetButtonClick(button);
            }
        });
        // configure starts every card ACTIVE; the state kept on the card's data (invalidated or
        // submitted) holds when its row is bound again.
        for (WidgetView.WidgetState state : WidgetView.WidgetState.values()) {
            // A state is applied only when its enum name equals the stored string exactly; a null
            // or unknown value leaves the state configure set.
            if (state.name().equals(widgetData.getState())) widgetView.setWidgetState(state);
        }
        return widgetView;
    }

    /**
     * 创建新的视图持有者
     *
     * @param parent   父视图组
     * @param viewType 视图类型
     * @return 视图持有者
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 消息视图持有者
     *
     * 用于缓存视图组件引用，提高性能
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** 消息气泡容器 */
        public LinearLayout bubbleView;

        /** 消息文本视图 */
        public TextView textMessage;

        /** 图片容器 */
        public LinearLayout imagesContainer;

        /** 选项卡片容器 */
        public FrameLayout optionCardsContainer;

        /** 代码块容器 */
        public FrameLayout codeBlockContainer;

        /** 错误状态视图 */
        public TextView errorText;

        /** Widget 容器视图 */
        public FrameLayout widgetContainer;

        /**
         * 构造函数，初始化视图组件引用
         *
         * @param itemView 项目视图
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each sub-view is looked up once by id here, and onBindViewHolder uses all seven of
            // them on every bind.
            bubbleView = itemView.findViewById(R.id.bubbleView);
            textMessage = itemView.findViewById(R.id.textMessage);
            imagesContainer = itemView.findViewById(R.id.imagesContainer);
            optionCardsContainer = itemView.findViewById(R.id.optionCardsContainer);
            codeBlockContainer = itemView.findViewById(R.id.codeBlockContainer);
            errorText = itemView.findViewById(R.id.errorText);
            widgetContainer = itemView.findViewById(R.id.widgetContainer);
        }
    }
}
