/*
 * Static helpers for fenced code in markdown: extract each fenced block with its language tag,
 * test for a fence, or strip all fenced blocks and keep the rest.
 */
package com.garravik.aiworkorder.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses markdown content and extracts code blocks into separate segments.
 */
public final class CodeBlockParser {

    private CodeBlockParser() {
        // Throwing here blocks instances even through reflection.
        throw new AssertionError("No CodeBlockParser instances for you!");
    }

    public static class CodeBlock {
        private final String language;
        private final String code;

        public CodeBlock(String language, String code) {
            this.language = language;
            this.code = code;
        }

        public String getLanguage() {
            return language;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Extract code blocks from markdown text
     */
    public static List<CodeBlock> extractCodeBlocks(String markdown) {
        List<CodeBlock> blocks = new ArrayList<>();
        if (markdown == null) {
            return blocks;
        }

        // Pattern to match ```language code ```
        Pattern pattern = Pattern.compile("```(\\w*)\\n?([\\s\\S]*?)```");

        Matcher matcher = pattern.matcher(markdown);
        while (matcher.find()) {
            String language = matcher.group(1);
            // An untagged fence is labelled text.
            if (language == null || language.isEmpty()) {
                language = "text";
            }
            String code = matcher.group(2);
            if (code != null) {
                code = code.trim();
                // Blocks that are blank after trimming are dropped.
                if (!code.isEmpty()) {
                    blocks.add(new CodeBlock(language, code));
                }
            }
        }

        return blocks;
    }

    /**
     * Check if the markdown contains any code blocks
     */
    public static boolean hasCodeBlock(String markdown) {
        // Checks only for a fence marker, so a lone unclosed fence returns true though
        // extractCodeBlocks would find no block.
        return markdown != null && markdown.contains("```");
    }

    /**
     * Remove code blocks from markdown and return the remaining text
     */
    public static String removeCodeBlocks(String markdown) {
        if (markdown == null) {
            return "";
        }
        // Same pattern as extraction, so blank blocks are removed too and an unclosed fence stays
        // in the text.
        return markdown.replaceAll("```\\w*\\n?[\\s\\S]*?```", "").trim();
    }
}
