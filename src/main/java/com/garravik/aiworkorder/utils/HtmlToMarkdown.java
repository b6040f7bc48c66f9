package com.garravik.aiworkorder.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 轻量级 HTML 转 Markdown 转换器
 * 
 * <p>仅支持常用 HTML 标签转换，不依赖第三方库。
 * 不支持 style 属性解析。<a>、<img> 只取 href/src 直接作为链接/图片显示。
 * 
 * <h3>支持转换的标签：</h3>
 * <ul>
 *   <li>加粗：&lt;strong&gt; &lt;b&gt; → **text**</li>
 *   <li>斜体：&lt;em&gt; &lt;i&gt; → *text*</li>
 *   <li>标题：&lt;h1&gt; ~ &lt;h6&gt; → # ## ### 等</li>
 *   <li>链接：&lt;a href="url"&gt;text&lt;/a&gt; → [text](url)</li>
 *   <li>图片：&lt;img src="url" alt="desc"/&gt; → ![desc](url)</li>
 *   <li>无序列表：&lt;ul&gt;&lt;li&gt; → - item</li>
 *   <li>有序列表：&lt;ol&gt;&lt;li&gt; → 1. item</li>
 *   <li>代码：&lt;code&gt; → `code`</li>
 *   <li>代码块：&lt;pre&gt;&lt;code&gt; → ```code```</li>
 *   <li>引用：&lt;blockquote&gt; → &gt; quote</li>
 *   <li>换行：&lt;br/&gt; → 换行, &lt;p&gt; → 段落换行</li>
 *   <li>删除线：&lt;s&gt; &lt;del&gt; → ~~text~~</li>
 *   <li>下划线：&lt;u&gt; → _text_</li>
 *   <li>表格：&lt;table&gt;&lt;tr&gt;&lt;td&gt; → Markdown 表格</li>
 * </ul>
 * 
 * <h3>使用方法：</h3>
 * <pre>
 * String html = "&lt;strong&gt;加粗&lt;/strong&gt; &lt;a href='https://example.com'&gt;链接&lt;/a&gt;";
 * String markdown = HtmlToMarkdown.htmlToMarkdown(html);
 * // 结果: **加粗** [链接](https://example.com)
 * 
 * // 检查是否为 HTML
 * boolean isHtml = HtmlToMarkdown.isHtmlContent(text);
 * </pre>
 */
public final class HtmlToMarkdown {

    private HtmlToMarkdown() {}

    // ==================== 函数式接口 ====================

    /**
     * 替换器函数式接口
     */
    public interface Replacer {
        /**
         * Receives the matcher positioned on the current match. Whatever it returns is inserted
         * literally in place of that match.
         */
        String apply(Matcher matcher);
    }

    /**
     * 正则规则：匹配模式及对应的替换器
     */
    public static final class Rule {
        final Pattern pattern;
        final Replacer replacer;

        /**
         * Patterns are compiled once, in the static initializer. Flags go to Pattern.compile as
         * given, so 0 is valid for the comment rule because [\s\S] already spans newlines without
         * DOTALL.
         */
        public Rule(String regex, int flags, Replacer replacer) {
            this.pattern = Pattern.compile(regex, flags);
            this.replacer = replacer;
        }
    }

    // ==================== 常量 ====================

    /**
     * 表格行中 td/th 提取正则
     */
    private static final Pattern TD = Pattern.compile("<t[hd][^>]*>(.*?)</t[hd]>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    
    /**
     * 内联标签正则 — 默认 DOTALL 以支持多行HTML内容
     * 行内元素通常也可能有嵌套行内文本跨行
     */
    private static final List<Rule> INLINE_RULES = new ArrayList<>();
    
    /**
     * 块级标签正则 — 默认 DOTALL + CASE_INSENSITIVE
     * 块级元素可能需要匹配多行内容
     */
    private static final List<Rule> BLOCK_RULES = new ArrayList<>();

    /**
     * 任意 HTML 标签正则（用于去除残留标签）
     */
    private static final Pattern ANY_TAG = Pattern.compile("<[^>]+>");

    /**
     * 清理连续超过 2 个的空行
     */
    private static final Pattern MULTI_NEWLINE = Pattern.compile("\\n{3,}");

    /**
     * 代码块与行内代码：其中转义的标签在最后才解码，按字面显示
     */
    private static final Rule DECODE_CODE = new Rule("```[\\s\\S]*?```|`[^`]*`", 0, m -> decodeHtml(m.group()));

    // ==================== 常量 - HTML 检测 ====================

    /**
     * 标志检测正则：同时满足以下条件则认为是 HTML 内容
     * - 包含标准 HTML 标签结构 <tag ...>（宽泛匹配 <[a-zA-Z]...），跨行也不影响检测
     * - 不以 &lt;（已转义字符）开头
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z][^>]*>");
    /**
     * The ^ anchor means only a leading &lt; counts. An escaped tag later in the text does not
     * block detection.
     */
    private static final Pattern LEADING_LT_ENTITY = Pattern.compile("^&lt;");

    // ==================== 常量 - 解码触发 ====================

    /**
     * 用于快速检测是否需要解码 HTML entity 的触发规则
     * &lt;+字母开头 很可能是被转义的 HTML 标签
     */
    private static final Pattern DECODE_TRIGGER = Pattern.compile("&lt;[a-zA-Z]");

    /**
     * CASE_INSENSITIVE | DOTALL — 不区分大小写 + . 匹配换行
     */
    private static final int CASE_INSENSITIVE_DOTALL_FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;

    /**
     * 仅 CASE_INSENSITIVE — 不区分大小写，不影响 . 行为
     */
    private static final int CASE_INSENSITIVE_FLAGS = Pattern.CASE_INSENSITIVE;

    /**
     * 列表项正则 — 懒惰捕获每个 li 的内容
     */
    private static final Pattern LI = Pattern.compile("<li[^>]*>(.*?)</li>", 34); // CASE_INSENSITIVE | DOTALL
    /**
     * 表格行正则 — 懒惰捕获每个 tr 的内容
     */
    private static final Pattern TR = Pattern.compile("<tr[^>]*>(.*?)</tr>", 34); // CASE_INSENSITIVE | DOTALL

    static {
        // ==== 内联标签规则 ====
        // 加粗 — 支持带属性的标签如 <strong style="...">
        INLINE_RULES.add(new Rule(
                "<strong[^>]*>(.*?)</strong>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "**" + groupOrEmpty(m, 1) + "**"));
        // <b[^>]*> also matches an opening <blockquote>. Blockquotes are converted in the block
        // phase, before this list runs.
        INLINE_RULES.add(new Rule(
                "<b(?!r)[^>]*>(.*?)</b>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "**" + groupOrEmpty(m, 1) + "**"));
        // 斜体
        INLINE_RULES.add(new Rule(
                "<em[^>]*>(.*?)</em>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "*" + groupOrEmpty(m, 1) + "*"));
        // <i[^>]*> also matches <img>, <u[^>]*> matches <ul>, and <s[^>]*> matches <span>. Those
        // tags are consumed in the block phase first, so only the inline tags remain here.
        INLINE_RULES.add(new Rule(
                "<i[^>]*>(.*?)</i>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "*" + groupOrEmpty(m, 1) + "*"));
        // 下划线
        INLINE_RULES.add(new Rule(
                "<u[^>]*>(.*?)</u>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "_" + groupOrEmpty(m, 1) + "_"));
        // 删除线
        INLINE_RULES.add(new Rule(
                "<s[^>]*>(.*?)</s>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "~~" + groupOrEmpty(m, 1) + "~~"));
        // The <s[^>]*> rule above would also match an opening <strong ...>. The <strong> rule
        // earlier in this list consumes those first, so keep that order.
        INLINE_RULES.add(new Rule(
                "<del[^>]*>(.*?)</del>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "~~" + groupOrEmpty(m, 1) + "~~"));
        // 链接
        INLINE_RULES.add(new Rule(
                "<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "[" + groupOrEmpty(m, 2) + "](" + groupOrEmpty(m, 1) + ")"));
        // 单引号链接
        INLINE_RULES.add(new Rule(
                "<a[^>]*href='([^']*)'[^>]*>(.*?)</a>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "[" + groupOrEmpty(m, 2) + "](" + groupOrEmpty(m, 1) + ")"));
        // 代码
        INLINE_RULES.add(new Rule(
                "<code[^>]*>(.*?)</code>",
                CASE_INSENSITIVE_FLAGS,
                m -> "`" + groupOrEmpty(m, 1) + "`"));
        // 换行
        INLINE_RULES.add(new Rule(
                "<br\\s*/?>",
                CASE_INSENSITIVE_FLAGS,
                m -> "\n"));

        // ==== 块级标签规则 ====
        // HTML 注释（提前处理，避免注释内容干扰标签匹配）
        BLOCK_RULES.add(new Rule(
                "<!--[\\s\\S]*?-->",
                0,
                m -> ""));
        // 标题 h1~h6
        BLOCK_RULES.add(new Rule(
                "<h1[^>]*>(.*?)</h1>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "# " + stripTags(groupOrEmpty(m, 1)) + "\n\n"));
        // Heading text passes through stripTags before the inline phase runs. Bold, links or code
        // inside a heading therefore come out as plain text.
        BLOCK_RULES.add(new Rule(
                "<h2[^>]*>(.*?)</h2>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "## " + stripTags(groupOrEmpty(m, 1)) + "\n\n"));
        BLOCK_RULES.add(new Rule(
                "<h3[^>]*>(.*?)</h3>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "### " + stripTags(groupOrEmpty(m, 1)) + "\n\n"));
        BLOCK_RULES.add(new Rule(
                "<h4[^>]*>(.*?)</h4>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "#### " + stripTags(groupOrEmpty(m, 1)) + "\n\n"));
        BLOCK_RULES.add(new Rule(
                "<h5[^>]*>(.*?)</h5>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "##### " + stripTags(groupOrEmpty(m, 1)) + "\n\n"));
        BLOCK_RULES.add(new Rule(
                "<h6[^>]*>(.*?)</h6>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "###### " + stripTags(groupOrEmpty(m, 1)) + "\n\n"));
        // 代码块（必须在表格、列表等块级规则之前，因为 pre 里如果有 <table> 等标签会被误处理）
        BLOCK_RULES.add(new Rule(
                "<pre[^>]*><code[^>]*>(.*?)</code></pre>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "\n```\n" + groupOrEmpty(m, 1) + "\n```\n\n"));
        // This is tried after the <pre><code> form. If it ran first, the inner <code> tags would
        // survive inside the fence and later turn into backticks.
        BLOCK_RULES.add(new Rule(
                "<pre[^>]*>(.*?)</pre>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> "\n```\n" + groupOrEmpty(m, 1) + "\n```\n\n"));
        // 引用
        BLOCK_RULES.add(new Rule(
                "<blockquote[^>]*>(.*?)</blockquote>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> {
                    // Inner tags are dropped and the text trimmed before each line gets "> ". For
                    // example, "a\nb" becomes "> a\n> b\n\n", and empty content still yields a
                    // single "> ".
                    String content = stripTags(groupOrEmpty(m, 1)).trim();
                    String[] lines = content.split("\n", -1);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < lines.length; i++) {
                        if (i > 0) sb.append("\n");
                        sb.append("> ").append(lines[i]);
                    }
                    sb.append("\n\n");
                    return sb.toString();
                }));
        // 表格
        BLOCK_RULES.add(new Rule(
                "<table[^>]*>(.*?)</table>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> convertTable(groupOrEmpty(m, 1))));
        // 无序列表
        BLOCK_RULES.add(new Rule(
                "<ul[^>]*>(.*?)</ul>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> convertList(groupOrEmpty(m, 1), false)));
        // 有序列表
        BLOCK_RULES.add(new Rule(
                "<ol[^>]*>(.*?)</ol>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> convertList(groupOrEmpty(m, 1), true)));
        // 段落
        BLOCK_RULES.add(new Rule(
                "<p[^>]*>(.*?)</p>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> groupOrEmpty(m, 1) + "\n\n"));
        // 图片（自闭合 <img>）— 双引号 src 和 alt
        BLOCK_RULES.add(new Rule(
                "<img[^>]*src=\"([^\"]*)\"[^>]*alt=\"([^\"]*)\"[^>]*/?>",
                CASE_INSENSITIVE_FLAGS,
                m -> "![" + groupOrEmpty(m, 2) + "](" + groupOrEmpty(m, 1) + ")"));
        // This is tried after the src+alt form, which only matches when alt comes after src. If it
        // ran first, every alt would be lost. <img alt=.. src=..> lands here with an empty alt.
        BLOCK_RULES.add(new Rule(
                "<img[^>]*src=\"([^\"]*)\"[^>]*/?>",
                CASE_INSENSITIVE_FLAGS,
                m -> "![](" + groupOrEmpty(m, 1) + ")"));
        // 图片 — 单引号 src 和 alt
        BLOCK_RULES.add(new Rule(
                "<img[^>]*src='([^']*)'[^>]*alt='([^']*)'[^>]*/?>",
                CASE_INSENSITIVE_FLAGS,
                m -> "![" + groupOrEmpty(m, 2) + "](" + groupOrEmpty(m, 1) + ")"));
        // Same ordering rule as the double-quoted pair above, for single-quoted attributes.
        BLOCK_RULES.add(new Rule(
                "<img[^>]*src='([^']*)'[^>]*/?>",
                CASE_INSENSITIVE_FLAGS,
                m -> "![](" + groupOrEmpty(m, 1) + ")"));
        // div
        BLOCK_RULES.add(new Rule(
                "<div[^>]*>(.*?)</div>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> groupOrEmpty(m, 1) + "\n\n"));
        // span（保留内部文本）
        BLOCK_RULES.add(new Rule(
                "<span[^>]*>(.*?)</span>",
                CASE_INSENSITIVE_DOTALL_FLAGS,
                m -> groupOrEmpty(m, 1)));
    }

    // ==================== 公共 API ====================

    /**
     * 将 HTML 内容转换为 Markdown 文本
     *
     * <p>支持跨行 HTML 内容的解析，能正确处理：
     * <ul>
     *   <li>多行加粗文本（如 &lt;b&gt;...&lt;br&gt;...&lt;/b&gt;）</li>
     *   <li>多行链接文本</li>
     *   <li>多行图片 alt</li>
     *   <li>跨行的 blockquote、代码块等</li>
     * </ul>
     *
     * <p>解析顺序：先块级标签（块级标签优先，防止块内含行内标签冲突）→ 再内联标签 → 然后去除所有残留标签。
     *
     * @param text 输入文本，可能包含 HTML 标签（支持跨行）
     * @return Markdown 文本，如果输入不含 HTML 标签则返回去除首尾空白的输入文本
     */
    public static String htmlToMarkdown(String text) {
        // Null and empty input both give "".
        if (text == null || text.isEmpty()) {
            return "";
        }

        // 如果 HTML 被转义（如 &lt;b&gt;），先进行 HTML 解码
        // &lt;+字母 是主要触发条件
        if (!isHtmlContent(text) && DECODE_TRIGGER.matcher(text).find()) {
            // Decoding runs before detection, and only when the text holds no real tags, so fully
            // escaped input such as "&lt;b&gt;x&lt;/b&gt;" is converted and yields "**x**". All
            // six entities are decoded here, not only those in tags.
            text = decodeHtml(text);
        }

        // 检测是否为 HTML 内容
        if (!isHtmlContent(text)) {
            // Plain text is only trimmed. Entities stay as they are unless the trigger above
            // fired, so "a &amp; b" comes back unchanged.
            return text.trim();
        }

        // 阶段一：处理块级标签（块级优先，防止内联标签在块内被错误匹配）
        for (Rule rule : BLOCK_RULES) {
            // Block rules run first so that tags the inline patterns would also match are already
            // converted. Order inside each list matters as well: the first matching rule wins.
            text = applyRule(text, rule);
        }

        // 阶段二：处理内联标签
        for (Rule rule : INLINE_RULES) {
            text = applyRule(text, rule);
        }

        // 阶段三：去除剩余所有 HTML 标签
        text = stripTags(text);

        // 阶段四：清理多余空行
        text = cleanWhitespace(text);

        // Escaped markup in code stays escaped through the phases above, so no rule takes it for
        // a tag, and is decoded only here.
        return applyRule(text, DECODE_CODE);
    }

    /**
     * 检测一段文本是否包含 HTML 标签（快速判断，不进行完整转换）
     *
     * <p>直接判定标准：
     * <ol>
     *   <li>包含标准 HTML 标签 &lt;tag ...&gt;（支持跨行）</li>
     *   <li>且不以 &lt;（已转义）开头</li>
     * </ol>
     *
     * @param text 输入文本
     * @return true 表示包含完整的 HTML 标签结构
     */
    public static boolean isHtmlContent(String text) {
        // Two conditions must hold: a '<' followed by a letter and closed by '>', and no leading
        // &lt;. "a < b" is not HTML, and neither is "&lt;p&gt; <b>x</b>".
        if (text == null || text.isEmpty()) return false;
        // 宽泛匹配 <字母... 涵盖跨行内容
        boolean hasHtmlTag = HTML_TAG.matcher(text).find();
        // 且不是被转义的（以 &lt; 开头说明是字面量不是真标签）
        boolean notLiteral = !LEADING_LT_ENTITY.matcher(text).find();
        return hasHtmlTag && notLiteral;
    }

    // ==================== 内部工具方法 ====================

    /**
     * HTML 解码 — 替换常见 HTML 实体
     */
    private static String decodeHtml(String text) {
        if (text == null) {
            return "";
        }
        // &lt; and &gt; are replaced before &amp;, so only one level is decoded. "&amp;lt;"
        // becomes "&lt;", not "<". Entities outside these six, such as numeric ones other than
        // &#39;, are left alone.
        return text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ");
    }

    /**
     * 应用单条正则替换规则
     *
     * <p>替换结果按字面量插入，不解析其中的 $ 和 \ 。
     */
    private static String applyRule(String text, Rule rule) {
        // Each match is replaced once. Output produced by the replacer is not rescanned by the
        // same rule, but later rules in the list do see it.
        Matcher m = rule.pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String match = rule.replacer.apply(m);
            m.appendReplacement(sb, Matcher.quoteReplacement(match));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 安全地获取 Matcher 的指定捕获组（避免 null）
     */
    private static String groupOrEmpty(Matcher m, int group) {
        // Matcher.group returns null for a group that did not take part in the match. Callers
        // always get a string instead.
        String v = m.group(group);
        return v != null ? v : "";
    }

    /**
     * 将 HTML 表格内容转换为 Markdown 表格
     */
    private static String convertTable(String tableContent) {
        if (tableContent == null) return "\n\n";
        List<List<String>> rows = new ArrayList<>();

        // 先用 TR 正则只匹配当前 table 内的 tr
        Matcher trMatcher = TR.matcher(tableContent);
        // TR only sees the inner text of this <table>. A <tr> with no td/th cells is dropped.
        while (trMatcher.find()) {
            List<String> cells = new ArrayList<>();
            String trContent = trMatcher.group(1);
            Matcher tdMatcher = TD.matcher(trContent);
            while (tdMatcher.find()) {
                cells.add(stripTags(groupOrEmpty(tdMatcher, 1)).trim());
            }
            if (!cells.isEmpty()) rows.add(cells);
        }

        // When no rows parse, the table's plain text is kept so its content is not lost.
        if (rows.isEmpty()) {
            // 无法解析为表格时去除所有标签，返回纯文本
            return stripTags(tableContent) + "\n\n";
        }

        // 确定列数（以第一行为基准）
        int colCount = rows.get(0).size();
        // The first parsed row always becomes the header, even if it uses <td>. colCount comes
        // from that row.
        StringBuilder md = new StringBuilder();

        // 表头
        md.append("| ").append(join(" | ", rows.get(0))).append(" |");
        md.append("\n");

        // 分隔行
        List<String> sep = new ArrayList<>();
        for (int i = 0; i < colCount; i++) sep.add("---");
        md.append("| ").append(join(" | ", sep)).append(" |");
        md.append("\n");

        // 数据行（补齐列数）
        for (int r = 1; r < rows.size(); r++) {
            // The row is copied so that padding does not change the stored row. Short rows gain
            // empty cells and longer rows keep their extras. For example, header [A, B] with row
            // [1] gives "| 1 |  |".
            List<String> row = new ArrayList<>((Collection<String>) rows.get(r));
            while (row.size() < colCount) row.add("");
            md.append("| ").append(join(" | ", row)).append(" |");
            md.append("\n");
        }
        md.append("\n");

        return md.toString();
    }

    /**
     * 将 HTML 列表内容转换为 Markdown 列表
     *
     * <p>逐个提取 li 内容并去除其中标签，嵌套列表不做缩进处理。
     *
     * @param listContent 列表内的 HTML 内容
     * @param ordered     是否为有序列表
     * @return Markdown 文本
     */
    private static String convertList(String listContent, boolean ordered) {
        if (listContent == null) return "\n\n";
        // 解析当前列表内容
        Matcher liMatcher = LI.matcher(listContent);
        List<String> items = new ArrayList<>();
        int idx = 0;
        while (liMatcher.find()) {
            // Numbers count <li> matches from 1 and ignore any start attribute. Items of nested
            // lists are flattened into the same sequence. "<li>a</li><li><b>b</b></li>" ordered
            // gives "1. a\n2. b\n\n".
            idx++;
            String content = stripTags(groupOrEmpty(liMatcher, 1)).trim();
            items.add((ordered ? (idx + ".") : "-") + " " + content);
        }
        // With no <li>, the list's plain text is returned instead of an empty result.
        String result = items.isEmpty() ? stripTags(listContent) : join("\n", items);
        return result + "\n\n";
    }

    /**
     * Null or empty items give "".
     */
    private static String join(String sep, List<String> items) {
        if (items == null || items.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(sep);
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    /**
     * 去除所有 HTML 标签
     */
    private static String stripTags(String text) {
        if (text == null) return "";
        // Removes everything from '<' to the next '>' in one pass. Entities are not decoded here.
        return ANY_TAG.matcher(text).replaceAll("");
    }

    /**
     * 清理多余空行和首尾空白
     */
    private static String cleanWhitespace(String text) {
        // Any run of three or more newlines becomes exactly two. For example, "a\n\n\n\nb" becomes
        // "a\n\nb". Lines holding only spaces are not collapsed.
        if (text == null) {
            return "";
        }
        // 将连续超过 2 个的空行替换为 2 个
        text = MULTI_NEWLINE.matcher(text).replaceAll("\n\n");
        // 去除首尾空白
        text = text.trim();
        return text;
    }
}
