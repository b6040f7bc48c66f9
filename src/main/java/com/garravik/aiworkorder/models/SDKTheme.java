/*
 * Holds the full set of colors and two font sizes used to style the chat UI: brand, status, text,
 * background, border, code block, syntax highlight, voice recorder and chat screen values. The
 * public constructor fills every field with a built-in palette, and each value can then be changed
 * by its setter. getDefault() hands out one lazily created shared instance, so edits made to it
 * are seen by every later caller. Parceling writes 38 int colors and 2 float sizes in a fixed
 * order, and the private Parcel constructor reads them back in that same order.
 */
package com.garravik.aiworkorder.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDK theme configuration: colors and font sizes
 */
public class SDKTheme implements Parcelable {

    /**
     * Null until the first getDefault() call; after that the same object is returned every time.
     */
    private static SDKTheme defaultInstance;

    // Primary brand color
    private int primaryColor;

    // Primary color variants
    private int primaryLightColor;
    private int primaryDarkColor;
    private int primaryDeeperColor;

    // Status colors
    private int successColor;
    private int warningColor;
    private int dangerColor;
    private int infoColor;

    // Text colors
    private int textPrimaryColor;
    private int textSecondaryColor;
    private int textTertiaryColor;
    private int textPlaceholderColor;
    private int textWhiteColor;

    // Background colors
    private int bgPrimaryColor;
    private int bgSecondaryColor;
    private int bgTertiaryColor;
    private int bgHoverColor;
    private int bgActiveColor;

    // Border colors
    private int borderColor;
    private int borderLightColor;

    // Code block colors
    private int codeBgColor;           // Code background
    private int codeTextColor;         // Code text
    private int codeHeaderBgColor;     // Code header background
    private int codeBorderColor;       // Code border

    // Syntax highlighting colors
    private int syntaxKeywordColor;    // Keywords (if, else, function, etc.)
    private int syntaxStringColor;     // Strings
    private int syntaxCommentColor;    // Comments
    private int syntaxNumberColor;     // Numbers
    private int syntaxFunctionColor;   // Functions
    private int syntaxTypeColor;       // Types/Classes

    // Dimensions
    private float messageFontSize;
    private float titleFontSize;

    // Voice recording colors
    private int voiceActiveColor;       // Voice recorder active background
    private int voiceCancelColor;       // Cancel text background
    private int voiceCancelTextColor;   // Cancel text color

    // Chat screen colors
    private int backgroundColor;        // Page background
    private int userBubbleColor;        // User message bubble
    private int aiBubbleColor;          // AI message bubble
    private int inputBackgroundColor;   // Input area background
    private int secondaryTextColor;     // Secondary text

    /**
     * Get the shared default theme instance, created lazily
     */
    public static SDKTheme getDefault() {
        // The theme is built on first use only. Later calls skip construction and return the
        // stored theme, including any setter changes made to it.
        if (defaultInstance == null) {
            defaultInstance = new SDKTheme();
        }
        return defaultInstance;
    }

    /**
     * Default constructor with default values
     */
    public SDKTheme() {
        // Primary Colors - 基础颜色 #30c2b3
        primaryColor = Color.parseColor("#30c2b3");
        // Color.parseColor turns a six-digit #RRGGBB string into an ARGB int with full alpha, so
        // #4ed4c7 becomes 0xFF4ED4C7. A malformed string would throw IllegalArgumentException
        // during construction.
        primaryLightColor = Color.parseColor("#4ed4c7");
        primaryDarkColor = Color.parseColor("#269e92");
        primaryDeeperColor = Color.parseColor("#1e9a8a");  // 比 primary 暗一些

        // Status Colors
        successColor = Color.parseColor("#52c41a");
        warningColor = Color.parseColor("#faad14");
        dangerColor = Color.parseColor("#ff4d4f");
        infoColor = Color.parseColor("#1890ff");

        // Text Colors
        textPrimaryColor = Color.parseColor("#333333");
        textSecondaryColor = Color.parseColor("#666666");
        textTertiaryColor = Color.parseColor("#999999");
        textPlaceholderColor = Color.parseColor("#cccccc");
        // Color.WHITE is already an opaque ARGB int, so no parsing is needed.
        textWhiteColor = Color.WHITE;

        // Background Colors
        bgPrimaryColor = Color.WHITE;
        bgSecondaryColor = Color.parseColor("#f5f5f5");
        bgTertiaryColor = Color.parseColor("#eeeeee");
        bgHoverColor = Color.parseColor("#f0f0f0");
        bgActiveColor = Color.parseColor("#e0e0e0");

        // Border Colors
        borderColor = Color.parseColor("#e5e5e5");
        borderLightColor = Color.parseColor("#dddddd");

        // Code block colors
        codeBgColor = Color.parseColor("#1e1e1e");
        // Code blocks use a dark palette against the light page colors above. These values and the
        // syntax colors below do not depend on primaryColor.
        codeTextColor = Color.parseColor("#abb2bf");
        codeHeaderBgColor = Color.parseColor("#21252b");
        codeBorderColor = Color.parseColor("#3e4451");

        // Syntax highlighting colors
        syntaxKeywordColor = Color.parseColor("#c678dd");
        syntaxStringColor = Color.parseColor("#98c379");
        syntaxCommentColor = Color.parseColor("#5c6370");
        syntaxNumberColor = Color.parseColor("#d19a66");
        syntaxFunctionColor = Color.parseColor("#61afef");
        syntaxTypeColor = Color.parseColor("#e5c07b");

        // Dimensions
        messageFontSize = 16f;
        // No unit is applied to the two sizes here; the code that reads them decides how to scale
        // them.
        titleFontSize = 18f;

        // Voice recording colors
        voiceActiveColor = primaryColor;
        // voiceActiveColor above copies primaryColor's value at this moment. A later
        // setPrimaryColor does not change it, so both must be set to keep them in step.
        voiceCancelColor = Color.parseColor("#FF9E9E");
        voiceCancelTextColor = Color.parseColor("#E07070");

        // Chat screen colors
        backgroundColor = Color.WHITE;
        // userBubbleColor repeats the primary hex as its own value instead of reading
        // primaryColor, so changing the primary color leaves user bubbles unchanged.
        userBubbleColor = Color.parseColor("#30c2b3");
        aiBubbleColor = Color.parseColor("#f5f5f5");
        inputBackgroundColor = Color.parseColor("#f5f5f5");
        secondaryTextColor = Color.parseColor("#666666");
    }

    /**
     * Reads the 40 values in exactly the order writeToParcel writes them. Reordering, adding or
     * removing a field on one side only shifts every later read and corrupts the theme. This
     * constructor is reached through CREATOR.
     */
    private SDKTheme(Parcel in) {
        primaryColor = in.readInt();
        primaryLightColor = in.readInt();
        primaryDarkColor = in.readInt();
        primaryDeeperColor = in.readInt();
        successColor = in.readInt();
        warningColor = in.readInt();
        dangerColor = in.readInt();
        infoColor = in.readInt();
        textPrimaryColor = in.readInt();
        textSecondaryColor = in.readInt();
        textTertiaryColor = in.readInt();
        textPlaceholderColor = in.readInt();
        textWhiteColor = in.readInt();
        bgPrimaryColor = in.readInt();
        bgSecondaryColor = in.readInt();
        bgTertiaryColor = in.readInt();
        bgHoverColor = in.readInt();
        bgActiveColor = in.readInt();
        borderColor = in.readInt();
        borderLightColor = in.readInt();
        codeBgColor = in.readInt();
        codeTextColor = in.readInt();
        codeHeaderBgColor = in.readInt();
        codeBorderColor = in.readInt();
        syntaxKeywordColor = in.readInt();
        syntaxStringColor = in.readInt();
        syntaxCommentColor = in.readInt();
        syntaxNumberColor = in.readInt();
        syntaxFunctionColor = in.readInt();
        syntaxTypeColor = in.readInt();
        // The two sizes sit between the syntax and chat screen colors and are read with readFloat
        // to match writeFloat.
        messageFontSize = in.readFloat();
        titleFontSize = in.readFloat();
        // Chat screen colors come before the voice colors here, unlike their declaration order;
        // writeToParcel uses the same sequence.
        backgroundColor = in.readInt();
        userBubbleColor = in.readInt();
        aiBubbleColor = in.readInt();
        inputBackgroundColor = in.readInt();
        secondaryTextColor = in.readInt();
        voiceActiveColor = in.readInt();
        voiceCancelColor = in.readInt();
        voiceCancelTextColor = in.readInt();
    }

    // Getters
    public int getPrimaryColor() { return primaryColor; }
    public int getPrimaryLightColor() { return primaryLightColor; }
    public int getPrimaryDarkColor() { return primaryDarkColor; }
    public int getPrimaryDeeperColor() { return primaryDeeperColor; }
    public int getSuccessColor() { return successColor; }
    public int getWarningColor() { return warningColor; }
    public int getDangerColor() { return dangerColor; }
    public int getInfoColor() { return infoColor; }
    public int getTextPrimaryColor() { return textPrimaryColor; }
    public int getTextSecondaryColor() { return textSecondaryColor; }
    public int getTextTertiaryColor() { return textTertiaryColor; }
    public int getTextPlaceholderColor() { return textPlaceholderColor; }
    public int getTextWhiteColor() { return textWhiteColor; }
    public int getBgPrimaryColor() { return bgPrimaryColor; }
    public int getBgSecondaryColor() { return bgSecondaryColor; }
    public int getBgTertiaryColor() { return bgTertiaryColor; }
    public int getBgHoverColor() { return bgHoverColor; }
    public int getBgActiveColor() { return bgActiveColor; }
    public int getBorderColor() { return borderColor; }
    public int getBorderLightColor() { return borderLightColor; }
    public int getCodeBgColor() { return codeBgColor; }
    public int getCodeTextColor() { return codeTextColor; }
    public int getCodeHeaderBgColor() { return codeHeaderBgColor; }
    public int getCodeBorderColor() { return codeBorderColor; }
    public int getSyntaxKeywordColor() { return syntaxKeywordColor; }
    public int getSyntaxStringColor() { return syntaxStringColor; }
    public int getSyntaxCommentColor() { return syntaxCommentColor; }
    public int getSyntaxNumberColor() { return syntaxNumberColor; }
    public int getSyntaxFunctionColor() { return syntaxFunctionColor; }
    public int getSyntaxTypeColor() { return syntaxTypeColor; }
    public float getMessageFontSize() { return messageFontSize; }
    public float getTitleFontSize() { return titleFontSize; }
    public int getBackgroundColor() { return backgroundColor; }
    public int getUserBubbleColor() { return userBubbleColor; }
    public int getAiBubbleColor() { return aiBubbleColor; }
    public int getInputBackgroundColor() { return inputBackgroundColor; }
    public int getSecondaryTextColor() { return secondaryTextColor; }
    public int getVoiceActiveColor() { return voiceActiveColor; }
    public int getVoiceCancelColor() { return voiceCancelColor; }
    public int getVoiceCancelTextColor() { return voiceCancelTextColor; }

    // Setters
    public void setPrimaryColor(int primaryColor) { this.primaryColor = primaryColor; }
    /**
     * Setters store values unchecked: any int is accepted as a color and any float as a size.
     */
    public void setPrimaryLightColor(int primaryLightColor) { this.primaryLightColor = primaryLightColor; }
    public void setPrimaryDarkColor(int primaryDarkColor) { this.primaryDarkColor = primaryDarkColor; }
    public void setPrimaryDeeperColor(int primaryDeeperColor) { this.primaryDeeperColor = primaryDeeperColor; }
    public void setSuccessColor(int successColor) { this.successColor = successColor; }
    public void setWarningColor(int warningColor) { this.warningColor = warningColor; }
    public void setDangerColor(int dangerColor) { this.dangerColor = dangerColor; }
    public void setInfoColor(int infoColor) { this.infoColor = infoColor; }
    public void setTextPrimaryColor(int textPrimaryColor) { this.textPrimaryColor = textPrimaryColor; }
    public void setTextSecondaryColor(int textSecondaryColor) { this.textSecondaryColor = textSecondaryColor; }
    public void setTextTertiaryColor(int textTertiaryColor) { this.textTertiaryColor = textTertiaryColor; }
    public void setTextPlaceholderColor(int textPlaceholderColor) { this.textPlaceholderColor = textPlaceholderColor; }
    public void setTextWhiteColor(int textWhiteColor) { this.textWhiteColor = textWhiteColor; }
    public void setBgPrimaryColor(int bgPrimaryColor) { this.bgPrimaryColor = bgPrimaryColor; }
    public void setBgSecondaryColor(int bgSecondaryColor) { this.bgSecondaryColor = bgSecondaryColor; }
    public void setBgTertiaryColor(int bgTertiaryColor) { this.bgTertiaryColor = bgTertiaryColor; }
    public void setBgHoverColor(int bgHoverColor) { this.bgHoverColor = bgHoverColor; }
    public void setBgActiveColor(int bgActiveColor) { this.bgActiveColor = bgActiveColor; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
    public void setBorderLightColor(int borderLightColor) { this.borderLightColor = borderLightColor; }
    public void setCodeBgColor(int codeBgColor) { this.codeBgColor = codeBgColor; }
    public void setCodeTextColor(int codeTextColor) { this.codeTextColor = codeTextColor; }
    public void setCodeHeaderBgColor(int codeHeaderBgColor) { this.codeHeaderBgColor = codeHeaderBgColor; }
    public void setCodeBorderColor(int codeBorderColor) { this.codeBorderColor = codeBorderColor; }
    public void setSyntaxKeywordColor(int syntaxKeywordColor) { this.syntaxKeywordColor = syntaxKeywordColor; }
    public void setSyntaxStringColor(int syntaxStringColor) { this.syntaxStringColor = syntaxStringColor; }
    public void setSyntaxCommentColor(int syntaxCommentColor) { this.syntaxCommentColor = syntaxCommentColor; }
    public void setSyntaxNumberColor(int syntaxNumberColor) { this.syntaxNumberColor = syntaxNumberColor; }
    public void setSyntaxFunctionColor(int syntaxFunctionColor) { this.syntaxFunctionColor = syntaxFunctionColor; }
    public void setSyntaxTypeColor(int syntaxTypeColor) { this.syntaxTypeColor = syntaxTypeColor; }
    public void setMessageFontSize(float messageFontSize) { this.messageFontSize = messageFontSize; }
    public void setTitleFontSize(float titleFontSize) { this.titleFontSize = titleFontSize; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public void setUserBubbleColor(int userBubbleColor) { this.userBubbleColor = userBubbleColor; }
    public void setAiBubbleColor(int aiBubbleColor) { this.aiBubbleColor = aiBubbleColor; }
    public void setInputBackgroundColor(int inputBackgroundColor) { this.inputBackgroundColor = inputBackgroundColor; }
    public void setSecondaryTextColor(int secondaryTextColor) { this.secondaryTextColor = secondaryTextColor; }
    public void setVoiceActiveColor(int voiceActiveColor) { this.voiceActiveColor = voiceActiveColor; }
    public void setVoiceCancelColor(int voiceCancelColor) { this.voiceCancelColor = voiceCancelColor; }
    public void setVoiceCancelTextColor(int voiceCancelTextColor) { this.voiceCancelTextColor = voiceCancelTextColor; }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: brand, status, text, background, border, code and
        // syntax colors, then the two sizes, then chat screen and voice colors. The Parcel
        // constructor must read the same sequence.
        dest.writeInt(primaryColor);
        dest.writeInt(primaryLightColor);
        dest.writeInt(primaryDarkColor);
        dest.writeInt(primaryDeeperColor);
        dest.writeInt(successColor);
        dest.writeInt(warningColor);
        dest.writeInt(dangerColor);
        dest.writeInt(infoColor);
        dest.writeInt(textPrimaryColor);
        dest.writeInt(textSecondaryColor);
        dest.writeInt(textTertiaryColor);
        dest.writeInt(textPlaceholderColor);
        dest.writeInt(textWhiteColor);
        dest.writeInt(bgPrimaryColor);
        dest.writeInt(bgSecondaryColor);
        dest.writeInt(bgTertiaryColor);
        dest.writeInt(bgHoverColor);
        dest.writeInt(bgActiveColor);
        dest.writeInt(borderColor);
        dest.writeInt(borderLightColor);
        dest.writeInt(codeBgColor);
        dest.writeInt(codeTextColor);
        dest.writeInt(codeHeaderBgColor);
        dest.writeInt(codeBorderColor);
        dest.writeInt(syntaxKeywordColor);
        dest.writeInt(syntaxStringColor);
        dest.writeInt(syntaxCommentColor);
        dest.writeInt(syntaxNumberColor);
        dest.writeInt(syntaxFunctionColor);
        dest.writeInt(syntaxTypeColor);
        // Written as floats so readFloat returns the same size on the other side.
        dest.writeFloat(messageFontSize);
        dest.writeFloat(titleFontSize);
        dest.writeInt(backgroundColor);
        dest.writeInt(userBubbleColor);
        dest.writeInt(aiBubbleColor);
        dest.writeInt(inputBackgroundColor);
        dest.writeInt(secondaryTextColor);
        // Voice colors come last in the parcel, even though they are declared before the chat
        // screen colors.
        dest.writeInt(voiceActiveColor);
        dest.writeInt(voiceCancelColor);
        dest.writeInt(voiceCancelTextColor);
    }

    public static final Creator<SDKTheme> CREATOR = new Creator<SDKTheme>() {
        @Override
        public SDKTheme createFromParcel(Parcel in) {
            // Builds the theme from the parcel's values rather than from the default palette.
            return new SDKTheme(in);
        }

        @Override
        public SDKTheme[] newArray(int size) {
            // Array slots start null.
            return new SDKTheme[size];
        }
    };
}
