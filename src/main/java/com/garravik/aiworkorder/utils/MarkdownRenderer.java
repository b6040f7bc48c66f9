package com.garravik.aiworkorder.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garravik.aiworkorder.models.SDKTheme;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.SoftBreakAddsNewLinePlugin;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.movement.MovementMethodPlugin;

/**
 * Markdown 渲染器
 * 使用 Markwon 将 Markdown 文本渲染为格式化文本
 *
 * <p>要点：
 * <ul>
 *   <li>使用单例模式避免重复创建 Markwon 实例</li>
 *   <li>链接点击回调：支持自定义拦截处理</li>
 * </ul>
 */
public class MarkdownRenderer {

    /**
     * volatile is required for the double-checked locking in getInstance. A thread that reads a
     * non-null value then sees a fully built instance.
     */
    private static volatile MarkdownRenderer instance;
    
    private final Markwon markwon;
    /**
     * This is null on the shared instance. It is non-null only on the per-call instances that
     * getInstance creates.
     */
    private final OnLinkClickListener onLinkClick;

    /**
     * 链接点击回调接口
     *
     * <p>当消息中的 Markdown 链接被点击时触发。
     * 返回 true 表示已由宿主处理，SDK 不再打开浏览器；
     * 返回 false 表示交由 SDK 默认处理（打开浏览器）。
     */
    public interface OnLinkClickListener {
        /**
         * 链接被点击时的回调
         *
         * @param context 上下文
         * @param url     链接 URL
         * @return true = 宿主已处理，SDK 不再处理；false = SDK 处理（默认打开浏览器）
         */
        boolean onLinkClick(Context context, String url);
    }

    /**
     * The context received here is always the application context, because getInstance passes
     * nothing else.
     */
    private MarkdownRenderer(Context context, SDKTheme theme, OnLinkClickListener onLinkClick) {
        this.onLinkClick = onLinkClick;
        this.markwon = Markwon.builder(context)
                .usePlugin(SoftBreakAddsNewLinePlugin.create())
                .usePlugin(MovementMethodPlugin.create())
                .usePlugin(new CodeHighlightPlugin(theme))
                .build();
    }

    /**
     * 代码高亮插件
     *
     * <p>为 Markdown 代码应用主题配色：代码背景色、文字颜色和等宽字体。
     */
    public static class CodeHighlightPlugin extends AbstractMarkwonPlugin {

        private final SDKTheme theme;

        public CodeHighlightPlugin(SDKTheme theme) {
            // A null theme is replaced with the default, so configureTheme never sees null.
            this.theme = theme != null ? theme : SDKTheme.getDefault();
        }

        @Override
        public void configureTheme(MarkwonTheme.Builder builder) {
            MarkwonTheme.Builder colored = builder
                    .codeBackgroundColor(theme.getCodeBgColor())
                    .codeTextColor(theme.getCodeTextColor());
            Typeface typeface = Typeface.MONOSPACE;
            colored.codeTypeface(typeface)
                    .codeBlockBackgroundColor(theme.getCodeBgColor())
                    .codeBlockTextColor(theme.getCodeTextColor())
                    .codeBlockTypeface(typeface);
        }
    }

    /**
     * Returns the shared instance with no listener. If this is the first call, the default theme
     * applies.
     */
    public static MarkdownRenderer getInstance(Context context) {
        return getInstance(context, null);
    }

    /**
     * 获取 Markdown 渲染器实例（支持主题高亮）
     *
     * @param context 上下文
     * @param theme   SDK 主题，用于代码高亮。null 时使用默认主题
     * @return Markdown 渲染器实例
     */
    public static MarkdownRenderer getInstance(Context context, SDKTheme theme) {
        return getInstance(context, theme, null);
    }

    /**
     * 获取 Markdown 渲染器实例（支持主题高亮 + 链接点击回调）
     *
     * @param context   上下文
     * @param theme     SDK 主题，用于代码高亮。null 时使用默认主题
     * @param onLinkClick 链接点击回调，null 时由 SDK 默认处理
     * @return Markdown 渲染器实例
     */
    public static MarkdownRenderer getInstance(Context context, SDKTheme theme, OnLinkClickListener onLinkClick) {
        // With a listener, a new renderer is built on every call and never cached. The shared
        // instance therefore never carries a listener.
        if (onLinkClick != null) {
            // 有自定义回调时返回独立实例，不使用共享单例
            return new MarkdownRenderer(context.getApplicationContext(), theme, onLinkClick);
        }
        // Only the first call without a listener builds the shared instance, and its theme sticks.
        // Later calls get that same instance whatever theme they pass.
        if (instance == null) {
            synchronized (MarkdownRenderer.class) {
                if (instance == null) {
                    // The application context is used so the process-wide instance does not hold
                    // the caller's Activity.
                    instance = new MarkdownRenderer(context.getApplicationContext(), theme, null);
                }
            }
        }
        return instance;
    }

    /**
     * 渲染 Markdown 文本到 TextView
     *
     * @param textView 目标 TextView
     * @param markdown Markdown 格式文本
     */
    public void render(TextView textView, String markdown) {
        // Any exception falls back to the raw Markdown as plain text, with no link interception.
        try {
            markwon.setMarkdown(textView, markdown);
            // 如果启用了自定义回调，拦截 URLSpan 替换为自定义处理
            if (onLinkClick != null) {
                // This must run after rendering, because it rewrites the URLSpans that rendering
                // placed on the TextView.
                interceptLinkClicks(textView);
            }
        } catch (Exception e) {
            textView.setText(markdown);
        }
    }

    /**
     * 将 TextView 中的默认 URLSpan 替换为 InterceptUrlSpan，
     * 自定义回调可拦截链接点击
     */
    private void interceptLinkClicks(TextView textView) {
        CharSequence text = textView.getText();
        // Only Spannable text carries spans that can be swapped. Anything else is left as
        // rendered.
        if (!(text instanceof Spannable)) {
            return;
        }
        Spanned spanned = (Spannable) text;
        URLSpan[] spans = spanned.getSpans(0, text.length(), URLSpan.class);
        if (spans.length == 0) {
            return;
        }
        // Spans are read from the original text but swapped on a copy that already holds them.
        // Start, end and flags keep their original values.
        SpannableString newText = new SpannableString(text);
        for (URLSpan span : spans) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            int flags = spanned.getSpanFlags(span);
            String url = span.getURL();
            newText.removeSpan(span);
            newText.setSpan(new InterceptUrlSpan(url, onLinkClick), start, end, flags);
        }
        textView.setText(newText);
        // Without LinkMovementMethod, taps never reach the spans' onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 静态方法直接设置 Markdown 到 TextView（使用默认单例，不设主题高亮）
     *
     * @param textView 目标 TextView
     * @param markdown Markdown 格式文本
     */
    public static void setMarkdown(TextView textView, String markdown) {
        getInstance(textView.getContext()).render(textView, markdown);
    }

    /**
     * 静态方法直接设置 Markdown 到 TextView（支持链接点击回调）
     *
     * @param textView    目标 TextView
     * @param markdown    Markdown 格式文本
     * @param onLinkClick 链接点击回调，null 表示由 SDK 默认处理
     */
    public static void setMarkdown(TextView textView, String markdown, OnLinkClickListener onLinkClick) {
        // A null listener gives the shared instance. A non-null listener gives a fresh instance
        // for this call.
        getInstance(textView.getContext(), null, onLinkClick).render(textView, markdown);
    }

    /**
     * 渲染 Markdown 文本（返回格式化文本）
     *
     * @param markdown Markdown 格式文本
     * @return 格式化后的文本，失败时返回原文本
     */
    public CharSequence render(String markdown) {
        try {
            // On failure, the raw Markdown string is returned instead of a styled result.
            return markwon.toMarkdown(markdown);
        } catch (Exception e) {
            return markdown;
        }
    }

    /**
     * 自定义 URL Span，将点击事件分发给上层回调处理
     *
     * <p>先通知宿主回调，仅当回调返回 false 时才打开浏览器。
     * 回调返回 true 表示宿主已处理，SDK 不再打开浏览器。
     *
     * <p>此 Span 继承自 {@link URLSpan}，保持链接样式一致，同时拦截 URL
     * 并交由 {@link OnLinkClickListener#onLinkClick(Context, String)} 决策是否使用默认浏览器打开。
     *
     * @see OnLinkClickListener
     */
    public static class InterceptUrlSpan extends URLSpan {

        private final OnLinkClickListener onLinkClick;

        public InterceptUrlSpan(String url, OnLinkClickListener onLinkClick) {
            super(url);
            this.onLinkClick = onLinkClick;
        }

        /**
         * onLinkClick is never null here, because interceptLinkClicks only creates this span when
         * the renderer has a listener.
         */
        @Override
        public void onClick(View widget) {
            // 回调优先，不直接打开浏览器。回调返回 true 表示宿主已处理，SDK 不再处理
            if (!onLinkClick.onLinkClick(widget.getContext(), getURL())) {
                // 回调返回 false，SDK 通过默认浏览器打开
                try {
                    // This is reached only when the listener returns false. Any failure to open
                    // the URL, such as no activity handling it, shows a toast instead of throwing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getURL()));
                    widget.getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(widget.getContext(),
                            "无法打开链接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
