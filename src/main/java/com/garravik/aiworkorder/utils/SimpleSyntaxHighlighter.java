/*
 * Builds an Android SpannableStringBuilder that colors a code snippet with regular expressions,
 * without parsing any particular language. highlight picks five colors, taking each one from the
 * SDKTheme when it is non-zero and from the defaults otherwise, and then runs five passes over the
 * same text: comments, strings, numbers, keywords and function names. Each pass adds
 * ForegroundColorSpan objects, and the number, keyword and function passes skip any range that
 * already carries one, so the call order sets the priority. The static keyword set, filled once
 * with words from several languages, also keeps keyword-like names out of the function pass.
 */
package com.garravik.aiworkorder.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.garravik.aiworkorder.models.SDKTheme;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SimpleSyntaxHighlighter - 代码语法高亮处理器
 *
 * 提供基础的代码语法高亮功能，支持多种编程语言。
 * 使用正则表达式匹配关键字、字符串、注释等元素并应用不同颜色。
 */
public final class SimpleSyntaxHighlighter {

    // 默认配色方案
    private static final int DEFAULT_KEYWORD_COLOR = Color.parseColor("#c678dd");    // 关键字 - 紫色
    private static final int DEFAULT_STRING_COLOR = Color.parseColor("#98c379");     // 字符串 - 绿色
    private static final int DEFAULT_NUMBER_COLOR = Color.parseColor("#d19a66");     // 数字 - 橙色
    private static final int DEFAULT_COMMENT_COLOR = Color.parseColor("#5c6370");    // 注释 - 灰色
    private static final int DEFAULT_FUNCTION_COLOR = Color.parseColor("#61afef");   // 函数 - 蓝色

    // 关键字集合（支持多种语言）
    private static final Set<String> KEYWORDS = new HashSet<>();

    static {
        // Kotlin/Java 关键字
        KEYWORDS.add("fun");
        // Words repeated across the language groups, such as var, class and if, are stored only
        // once because this is a HashSet. Matching is case-sensitive, so SQL words are listed in
        // upper case, and a lower-case select is not highlighted.
        KEYWORDS.add("val");
        KEYWORDS.add("var");
        KEYWORDS.add("class");
        KEYWORDS.add("interface");
        KEYWORDS.add("object");
        KEYWORDS.add("if");
        KEYWORDS.add("else");
        KEYWORDS.add("when");
        KEYWORDS.add("for");
        KEYWORDS.add("while");
        KEYWORDS.add("return");
        KEYWORDS.add("break");
        KEYWORDS.add("continue");
        KEYWORDS.add("null");
        KEYWORDS.add("true");
        KEYWORDS.add("false");
        KEYWORDS.add("is");
        KEYWORDS.add("in");
        KEYWORDS.add("as");
        KEYWORDS.add("import");
        KEYWORDS.add("package");
        KEYWORDS.add("private");
        KEYWORDS.add("public");
        KEYWORDS.add("protected");
        KEYWORDS.add("override");
        KEYWORDS.add("abstract");
        KEYWORDS.add("open");
        KEYWORDS.add("data");
        KEYWORDS.add("sealed");
        KEYWORDS.add("enum");
        KEYWORDS.add("companion");
        KEYWORDS.add("suspend");
        KEYWORDS.add("inline");
        KEYWORDS.add("reified");
        KEYWORDS.add("lateinit");
        KEYWORDS.add("by");
        KEYWORDS.add("this");
        KEYWORDS.add("super");
        KEYWORDS.add("new");
        KEYWORDS.add("void");
        KEYWORDS.add("int");
        KEYWORDS.add("long");
        KEYWORDS.add("double");
        KEYWORDS.add("float");
        KEYWORDS.add("boolean");
        KEYWORDS.add("char");
        // Type names such as String and Integer count as keywords too, so they get keyword color
        // and bold, and String( is never colored as a function.
        KEYWORDS.add("String");
        KEYWORDS.add("Integer");
        KEYWORDS.add("Long");
        KEYWORDS.add("Double");
        KEYWORDS.add("Float");
        KEYWORDS.add("Boolean");

        // JavaScript/TypeScript 关键字
        KEYWORDS.add("function");
        KEYWORDS.add("const");
        KEYWORDS.add("let");
        KEYWORDS.add("var");
        KEYWORDS.add("class");
        KEYWORDS.add("extends");
        KEYWORDS.add("implements");
        KEYWORDS.add("import");
        KEYWORDS.add("export");
        KEYWORDS.add("from");
        KEYWORDS.add("default");
        KEYWORDS.add("async");
        KEYWORDS.add("await");
        KEYWORDS.add("yield");
        KEYWORDS.add("typeof");
        KEYWORDS.add("instanceof");
        KEYWORDS.add("delete");
        KEYWORDS.add("switch");
        KEYWORDS.add("case");
        KEYWORDS.add("try");
        KEYWORDS.add("catch");
        KEYWORDS.add("finally");
        KEYWORDS.add("throw");
        KEYWORDS.add("throws");

        // Python 关键字
        KEYWORDS.add("def");
        KEYWORDS.add("lambda");
        KEYWORDS.add("class");
        KEYWORDS.add("self");
        KEYWORDS.add("cls");
        KEYWORDS.add("global");
        KEYWORDS.add("nonlocal");
        KEYWORDS.add("with");
        KEYWORDS.add("as");
        KEYWORDS.add("assert");
        KEYWORDS.add("pass");
        KEYWORDS.add("raise");
        KEYWORDS.add("except");
        KEYWORDS.add("finally");
        KEYWORDS.add("elif");
        KEYWORDS.add("del");

        // C/C++ 关键字
        KEYWORDS.add("struct");
        KEYWORDS.add("typedef");
        KEYWORDS.add("enum");
        KEYWORDS.add("union");
        KEYWORDS.add("sizeof");
        KEYWORDS.add("alignof");
        KEYWORDS.add("constexpr");
        KEYWORDS.add("namespace");
        KEYWORDS.add("template");
        KEYWORDS.add("typename");
        KEYWORDS.add("virtual");
        KEYWORDS.add("friend");
        KEYWORDS.add("operator");
        KEYWORDS.add("explicit");
        KEYWORDS.add("mutable");

        // SQL 关键字
        KEYWORDS.add("SELECT");
        KEYWORDS.add("FROM");
        KEYWORDS.add("WHERE");
        KEYWORDS.add("INSERT");
        KEYWORDS.add("UPDATE");
        KEYWORDS.add("DELETE");
        KEYWORDS.add("CREATE");
        KEYWORDS.add("ALTER");
        KEYWORDS.add("DROP");
        KEYWORDS.add("TABLE");
        KEYWORDS.add("INDEX");
        KEYWORDS.add("VIEW");
        KEYWORDS.add("JOIN");
        KEYWORDS.add("INNER");
        KEYWORDS.add("OUTER");
        KEYWORDS.add("LEFT");
        KEYWORDS.add("RIGHT");
        KEYWORDS.add("ON");
        KEYWORDS.add("AND");
        KEYWORDS.add("OR");
        KEYWORDS.add("NOT");
        KEYWORDS.add("IN");
        KEYWORDS.add("BETWEEN");
        KEYWORDS.add("LIKE");
        KEYWORDS.add("ORDER");
        KEYWORDS.add("BY");
        KEYWORDS.add("GROUP");
        KEYWORDS.add("HAVING");
        KEYWORDS.add("LIMIT");
        KEYWORDS.add("OFFSET");
        KEYWORDS.add("AS");
        KEYWORDS.add("DISTINCT");
        KEYWORDS.add("COUNT");
        KEYWORDS.add("SUM");
        KEYWORDS.add("AVG");
        KEYWORDS.add("MAX");
        KEYWORDS.add("MIN");
        KEYWORDS.add("SET");
        KEYWORDS.add("VALUES");
        KEYWORDS.add("INTO");

        // Shell/Bash 常用关键字
        KEYWORDS.add("echo");
        KEYWORDS.add("if");
        KEYWORDS.add("then");
        KEYWORDS.add("else");
        KEYWORDS.add("elif");
        KEYWORDS.add("fi");
        KEYWORDS.add("for");
        KEYWORDS.add("while");
        KEYWORDS.add("do");
        KEYWORDS.add("done");
        KEYWORDS.add("case");
        KEYWORDS.add("esac");
        KEYWORDS.add("function");
        KEYWORDS.add("return");
        KEYWORDS.add("exit");
        KEYWORDS.add("read");
        KEYWORDS.add("export");
        KEYWORDS.add("source");
        KEYWORDS.add("alias");

        // 其他常用
        KEYWORDS.add("print");
        // print, println, console and log are in the set, so calls such as println( or
        // console.log( get keyword styling rather than the function color.
        KEYWORDS.add("println");
        KEYWORDS.add("console");
        KEYWORDS.add("log");
        KEYWORDS.add("throw");
        KEYWORDS.add("throws");
    }

    private SimpleSyntaxHighlighter() {
        // Throwing blocks instantiation even through reflection.
        throw new AssertionError("No SimpleSyntaxHighlighter instances for you!");
    }

    /**
     * 对代码进行语法高亮
     *
     * @param code 代码内容
     * @param language 编程语言（当前未使用）
     * @param theme 主题配置（用于自定义颜色）
     * @return 带语法高亮的 SpannableStringBuilder
     */
    public static SpannableStringBuilder highlight(String code, String language, SDKTheme theme) {
        // 1. 确定颜色
        int keywordColor = theme != null && theme.getSyntaxKeywordColor() != 0 ? theme.getSyntaxKeywordColor() : DEFAULT_KEYWORD_COLOR;
        // As for the keyword color above, each color uses the theme value only when the theme is
        // non-null and the value is non-zero; 0 means unset, so fully transparent black cannot be
        // chosen through the theme.
        int stringColor = theme != null && theme.getSyntaxStringColor() != 0 ? theme.getSyntaxStringColor() : DEFAULT_STRING_COLOR;
        int numberColor = theme != null && theme.getSyntaxNumberColor() != 0 ? theme.getSyntaxNumberColor() : DEFAULT_NUMBER_COLOR;
        int commentColor = theme != null && theme.getSyntaxCommentColor() != 0 ? theme.getSyntaxCommentColor() : DEFAULT_COMMENT_COLOR;
        int functionColor = theme != null && theme.getSyntaxFunctionColor() != 0 ? theme.getSyntaxFunctionColor() : DEFAULT_FUNCTION_COLOR;

        // The builder is created before the null check, so null code gives an empty builder with
        // no spans instead of null.
        SpannableStringBuilder highlighted = new SpannableStringBuilder(code != null ? code : "");

        // 2. 处理空代码
        if (code == null) {
            return highlighted;
        }

        // 3. 按顺序应用高亮规则（优先级：注释 > 字符串 > 数字 > 关键字 > 函数）
        highlightComments(highlighted, code, commentColor);
        // The comment and string passes add spans without checking for existing ones, while the
        // later passes skip covered ranges; for example, the 42 inside "42" keeps the string
        // color.
        highlightStrings(highlighted, code, stringColor);
        highlightNumbers(highlighted, code, numberColor);
        highlightKeywords(highlighted, code, keywordColor);
        // Functions run last, so a name that is already colored as a keyword, or that sits inside
        // a comment or a string, is left alone.
        highlightFunctions(highlighted, code, functionColor);

        return highlighted;
    }

    /**
     * 使用默认主题进行语法高亮
     */
    public static SpannableStringBuilder highlight(String code) {
        // Delegates with a null theme, so all five default colors are used.
        return highlight(code, "", null);
    }

    /**
     * 指定语言进行语法高亮
     */
    public static SpannableStringBuilder highlight(String code, String language) {
        // The result depends only on code and theme, so this gives the same output as
        // highlight(code).
        return highlight(code, language, null);
    }

    // 高亮注释（支持 //, #, /* */）
    private static void highlightComments(SpannableStringBuilder spannable, String code, int color) {
        if (code == null) return;
        // 单行注释 // 或 #
        // Quoted text on the same line is matched first so that // or # inside it is not a comment.
        Pattern singleComment = Pattern.compile("\"[^\"\\\\\\n]*(?:\\\\.[^\"\\\\\\n]*)*\"|'[^'\\\\\\n]*(?:\\\\.[^'\\\\\\n]*)*'|(//|#)[^\\n]*");
        Matcher matcher = singleComment.matcher(code);
        while (matcher.find()) {
            // Group 1 is set only by the comment branch, so quoted matches are consumed and
            // skipped. Example: in print("a#b") # note, the quoted text matches first and is
            // skipped, then "# note" becomes a comment. A # starts a comment anywhere, so a C line
            // such as #include <x> is colored in full.
            if (matcher.group(1) == null) continue;
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 多行注释 /* */
        Pattern multiComment = Pattern.compile("/\\*[\\s\\S]*?\\*/");
        Matcher multiMatcher = multiComment.matcher(code);
        while (multiMatcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), multiMatcher.start(), multiMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // 高亮函数调用和定义
    private static void highlightFunctions(SpannableStringBuilder spannable, String code, int color) {
        if (code == null) return;
        // 匹配后面紧跟 ( 的标识符
        Pattern pattern = Pattern.compile("\\b([a-zA-Z_][a-zA-Z0-9_]*)\\s*\\(");
        // Example: in foo (x), the group covers only foo, not the space or the parenthesis; in if
        // (x), if is skipped because it is a keyword.
        Matcher matcher = pattern.matcher(code);
        while (matcher.find()) {
            String word = matcher.group(1);
            if (!KEYWORDS.contains(word)) {
                // 仅在该范围尚未被其他规则高亮时设置
                if (spannable.getSpans(matcher.start(1), matcher.end(1), ForegroundColorSpan.class).length == 0) {
                    spannable.setSpan(new ForegroundColorSpan(color), matcher.start(1), matcher.end(1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    // 高亮关键字
    private static void highlightKeywords(SpannableStringBuilder spannable, String code, int color) {
        if (code == null) return;
        // 构建正则：\bkeyword1\b|\bkeyword2\b|...
        StringBuilder keywordPattern = new StringBuilder();
        // The whole set is compiled into one alternation on each call. Every alternative has a
        // word boundary on both sides, so the set's iteration order does not matter; for example,
        // in cannot match inside instanceof.
        for (String keyword : KEYWORDS) {
            if (keywordPattern.length() > 0) {
                keywordPattern.append("|");
            }
            // Pattern.quote makes any regex metacharacter in a keyword match literally.
            keywordPattern.append("\\b").append(Pattern.quote(keyword)).append("\\b");
        }

        Pattern pattern = Pattern.compile(keywordPattern.toString());
        Matcher matcher = pattern.matcher(code);
        while (matcher.find()) {
            // 已被注释、字符串或数字高亮的范围不再处理
            if (spannable.getSpans(matcher.start(), matcher.end(), ForegroundColorSpan.class).length == 0) {
                // Bold is added only together with the color, so a keyword inside a comment or a
                // string gets neither.
                spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // 高亮数字
    private static void highlightNumbers(SpannableStringBuilder spannable, String code, int color) {
        if (code == null) return;
        // Matches hex literals such as 0xFF and decimals such as 3, 1.5 and 2e10, each with an
        // optional f, L or d suffix. The leading word boundary keeps digits inside identifiers
        // such as x1 from matching.
        Pattern pattern = Pattern.compile("\\b(0[xX][0-9a-fA-F]+|[0-9]+\\.?[0-9]*([eE][+-]?[0-9]+)?)[fFlLdD]?\\b");
        Matcher matcher = pattern.matcher(code);
        while (matcher.find()) {
             // Because of this check, a number inside a comment or a string keeps that earlier
             // color.
             if (spannable.getSpans(matcher.start(), matcher.end(), ForegroundColorSpan.class).length == 0) {
                spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // 高亮字符串
    private static void highlightStrings(SpannableStringBuilder spannable, String code, int color) {
        if (code == null) return;
        // 双引号字符串
        Pattern doublePattern = Pattern.compile("\"[^\"\\\\]*(?:\\\\.[^\"\\\\]*)*\"");
        // Double-quoted strings accept backslash escapes such as an escaped quote, and they may
        // run across line breaks because newline is not excluded.
        Matcher doubleMatcher = doublePattern.matcher(code);
        while (doubleMatcher.find()) {
             spannable.setSpan(new ForegroundColorSpan(color), doubleMatcher.start(), doubleMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 单引号字符串
        Pattern singlePattern = Pattern.compile("'[^'\\\\\\n]*(?:\\\\.[^'\\\\\\n]*)*'");
        // Same escape rule as double quotes, so both char literals like '\n' and single-quoted
        // strings match; unlike double quotes, the body ends at the line.
        Matcher singleMatcher = singlePattern.matcher(code);
        while (singleMatcher.find()) {
             spannable.setSpan(new ForegroundColorSpan(color), singleMatcher.start(), singleMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 反引号字符串 (JS Template Literals)
        Pattern backtickPattern = Pattern.compile("`[^`]*`");
        // Backtick strings have no escape handling and end at the next backtick, across lines if
        // needed.
        Matcher backtickMatcher = backtickPattern.matcher(code);
        while (backtickMatcher.find()) {
             spannable.setSpan(new ForegroundColorSpan(color), backtickMatcher.start(), backtickMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
