/*
 * Renders a widget card described by JSON into native Android views and keeps its buttons in step
 * with a widget-wide state. configure resets the view, lowercases every "type" value in the view
 * JSON, parses it into a tree of node objects, and builds nested layouts through recursive
 * createView calls; when there is no view JSON it stacks the WidgetData children directly. Buttons
 * built along the way are kept in a shared list and tagged with their nodes, so setWidgetState can
 * restyle all of them at once. A button tap moves the whole widget to PROCESSING and then passes a
 * WidgetButtonNode with the widget ids, action type and payload to the listener. Later calls to
 * setSubmitted, setInvalid or setWidgetState move the widget on from there.
 */
package com.garravik.aiworkorder.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.models.AnyWidgetNode;
import com.garravik.aiworkorder.models.SDKTheme;
import com.garravik.aiworkorder.models.WidgetAction;
import com.garravik.aiworkorder.models.WidgetBadgeNode;
import com.garravik.aiworkorder.models.WidgetBoxNode;
import com.garravik.aiworkorder.models.WidgetButtonNode;
import com.garravik.aiworkorder.models.WidgetCardNode;
import com.garravik.aiworkorder.models.WidgetCarouselNode;
import com.garravik.aiworkorder.models.WidgetClickableNode;
import com.garravik.aiworkorder.models.WidgetColNode;
import com.garravik.aiworkorder.models.WidgetData;
import com.garravik.aiworkorder.models.WidgetDividerNode;
import com.garravik.aiworkorder.models.WidgetIconNode;
import com.garravik.aiworkorder.models.WidgetListNode;
import com.garravik.aiworkorder.models.WidgetMeta;
import com.garravik.aiworkorder.models.WidgetRowNode;
import com.garravik.aiworkorder.models.WidgetSpacerNode;
import com.garravik.aiworkorder.models.WidgetTextNode;
import com.garravik.aiworkorder.models.WidgetTitleNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Widget 卡片渲染 View
 * <p>
 * 使用方法：
 * <pre>
 *   WidgetView widgetView = new WidgetView(context);
 *   widgetView.configure(widgetData, theme, listener);
 * </pre>
 */
public class WidgetView extends LinearLayout {

    private static final String TAG = "AiWidget";

    // Widget 状态（驱动按钮样式和交互）
    public enum WidgetState {
        ACTIVE,       // 初始，可交互
        PROCESSING,   // 点击后，待响应
        SUBMITTED,    // 已提交，只读
        INVALID       // 已失效，禁用
    }

    // 按钮点击监听
    public interface OnButtonClickListener {
        /**
         * Receives a new WidgetButtonNode built at tap time, not the node from the parsed tree.
         */
        void onButtonClick(WidgetButtonNode buttonNode);
    }

    // 渲染状态
    private WidgetState widgetState = WidgetState.ACTIVE;
    /**
     * Holds the buttons built for the current tree that were not disabled when created.
     * setWidgetState walks this list, and configure clears it before rebuilding so that removed
     * buttons are not restyled.
     */
    private final List<Button> allButtonViews = new ArrayList<>();
    /**
     * Replaced on each configure. It is read while views are built and again when setWidgetState
     * restyles buttons, so a restyle uses the theme from the last configure.
     */
    private SDKTheme theme = SDKTheme.getDefault();
    /**
     * May be null. Both the button handler and the clickable-frame handler check it before
     * calling, so a tap still vibrates and, for buttons, still enters PROCESSING even when nothing
     * is delivered.
     */
    private OnButtonClickListener onButtonClick;
    /**
     * Fallback ids copied from WidgetData. A button node without its own widget id or run id sends
     * these instead; clickable frames never read them.
     */
    private String widgetId;
    private String widgetRunId;
    /**
     * Becomes true only when a root view is actually added. It stays false when the JSON is blank,
     * fails to parse, or has a root type with no builder.
     */
    private boolean contentRendered = false;

    /**
     * Lets callers tell an empty card from a rendered one after configure.
     */
    public boolean hasContent() {
        return contentRendered;
    }

    public WidgetView(Context context) {
        this(context, null);
    }

    public WidgetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ========== 公共 API ==========

    /**
     * 配置并渲染 Widget 卡片
     *
     * @param widgetData Widget 数据
     * @param theme SDK 主题
     * @param listener 按钮点击监听（可为 null）
     */
    public void configure(WidgetData widgetData, SDKTheme theme, OnButtonClickListener listener) {
        // A null theme falls back to SDKTheme.getDefault(), so every later colour lookup has a
        // theme object to read.
        this.theme = theme != null ? theme : SDKTheme.getDefault();
        this.onButtonClick = listener;
        // widgetData must not be null, because its ids are read here before any check.
        this.widgetId = widgetData.getWidgetId();
        this.widgetRunId = widgetData.getWidgetRunId();
        // Every configure starts in ACTIVE with no tracked buttons. A view reused for another
        // widget therefore inherits neither the old SUBMITTED or INVALID look nor the old button
        // list.
        this.widgetState = WidgetState.ACTIVE;
        this.allButtonViews.clear();
        this.contentRendered = false;

        // Old content is removed first, so a second configure replaces the card instead of
        // appending another one.
        removeAllViews();
        setOrientation(VERTICAL);
        // Layout params already given by a parent are kept. Only a view with no params gets full
        // width and wrap-content height.
        setLayoutParams(getLayoutParams() != null ? getLayoutParams() : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        String viewJson = widgetData.getView();
        // Blank, "{}" and "null" view strings count as no view, and only then are the plain
        // children used. A non-empty view that fails to parse does not fall back to the children.
        if (viewJson != null && !viewJson.isEmpty() && !viewJson.equals("{}") && !viewJson.equals("null")) {
            try {
                // Lowercasing has to come first because parseNodeFromJson matches type names
                // case-sensitively. For example, "Card" would otherwise become a generic node and
                // render nothing.
                String normalizedJson = normalizeTypeFields(viewJson);
                AnyWidgetNode rootNode = parseNode(normalizedJson);
                if (rootNode != null) {
                    // createView returns null for a root type with no builder. In that case
                    // nothing is added and contentRendered stays false.
                    View view = createView(getContext(), rootNode);
                    if (view != null) {
                        addView(view);
                        contentRendered = true;
                    }
                }
            } catch (Exception e) {
                // 解析失败时不渲染内容
            }
        } else if (widgetData.getChildren() != null) {
            // Children go into a LinearLayout that is horizontal only when the direction is
            // exactly "horizontal", and vertical for null or any other value. contentRendered
            // becomes true even if no child yields a view.
            View stackView = createStackView(getContext(), widgetData.getChildren(),
                    widgetData.getDirection() != null ? widgetData.getDirection() : "vertical");
            addView(stackView);
            contentRendered = true;
        }
    }

    /**
     * 配置并渲染 Widget 卡片（使用默认主题，无按钮监听）
     */
    public void configure(WidgetData widgetData) {
        // Passes the default theme and no listener. Buttons still switch to PROCESSING on tap, but
        // no event leaves the view.
        configure(widgetData, SDKTheme.getDefault(), null);
    }

    /**
     * 配置并渲染 Widget 卡片（无按钮监听）
     */
    public void configure(WidgetData widgetData, SDKTheme theme) {
        configure(widgetData, theme, null);
    }

    // ========== 状态管理 ==========

    /**
     * 设置 Widget 状态
     */
    public void setWidgetState(WidgetState state) {
        // The state is stored first because updateButtonBackground reads the widgetState field,
        // not the argument. Reversing the order would paint the previous state's colours.
        this.widgetState = state;
        float density = getContext().getResources().getDisplayMetrics().density;

        // Only buttons registered by createButtonView are touched. Buttons that were disabled when
        // built are not in the list and keep their original look.
        for (Button btn : allButtonViews) {
            Object tag = btn.getTag();
            // The tag set in createButtonView holds the node needed to restore the original text
            // and style; any other tag is skipped.
            if (!(tag instanceof WidgetButtonNode)) continue;

            WidgetButtonNode node = (WidgetButtonNode) tag;
            // Uses the same rule as createButtonView: only style "default" is outlined, so a null
            // or unknown style counts as filled. A null disabled flag counts as enabled.
            boolean isFilled = !"default".equals(node.getStyle());
            boolean isDisabled = node.getDisabled() != null && node.getDisabled();

            switch (state) {
                case PROCESSING:
                    // PROCESSING, SUBMITTED and INVALID each replace the label with a fixed status
                    // text, disable the button and use white text. Only the background differs,
                    // and updateButtonBackground chooses it.
                    btn.setText("处理中...");
                    btn.setEnabled(false);
                    btn.setTextColor(theme.getTextWhiteColor());
                    break;
                case SUBMITTED:
                    btn.setText("已提交");
                    btn.setEnabled(false);
                    btn.setTextColor(theme.getTextWhiteColor());
                    break;
                case INVALID:
                    btn.setText("已失效");
                    btn.setEnabled(false);
                    btn.setTextColor(theme.getTextWhiteColor());
                    break;
                case ACTIVE:
                default: {
                    // Returning to ACTIVE rebuilds the label in the same content, label, then "按钮"
                    // order as createButtonView. It also restores the outlined or filled text
                    // colour and re-enables the button unless the node is disabled.
                    String text = node.getContent() != null ? node.getContent()
                            : node.getLabel() != null ? node.getLabel() : "按钮";
                    btn.setText(text);
                    btn.setEnabled(!isDisabled);
                    btn.setTextColor(isFilled ? theme.getTextWhiteColor() : theme.getPrimaryColor());
                    break;
                }
            }

            updateButtonBackground(btn, isFilled, isDisabled, density);
        }
    }

    public void setInvalid() {
        setWidgetState(WidgetState.INVALID);
    }

    public void setSubmitted() {
        setWidgetState(WidgetState.SUBMITTED);
    }

    // ========== 按钮样式 ==========

    private void updateButtonBackground(Button button, boolean isFilled, boolean isDisabled, float dp) {
        // Filled buttons get a three-stop gradient from top-left to bottom-right, chosen first by
        // the disabled flag and then by widgetState, so the disabled flag wins over the state. For
        // example, an enabled filled button in SUBMITTED is a flat success colour, while in
        // PROCESSING it fades from the tertiary to the active background.
        GradientDrawable bg;
        if (isFilled) {
            int[] colors;
            if (isDisabled) {
                colors = new int[]{theme.getBgTertiaryColor(), theme.getBgTertiaryColor(), theme.getBgActiveColor()};
            } else {
                switch (widgetState) {
                    case PROCESSING:
                        colors = new int[]{theme.getBgTertiaryColor(), theme.getBgActiveColor(), theme.getBgActiveColor()};
                        break;
                    case SUBMITTED:
                        colors = new int[]{theme.getSuccessColor(), theme.getSuccessColor(), theme.getSuccessColor()};
                        break;
                    case INVALID:
                        colors = new int[]{theme.getBgActiveColor(), theme.getBgActiveColor(), theme.getBgActiveColor()};
                        break;
                    default:
                        colors = new int[]{theme.getPrimaryColor(), theme.getPrimaryColor(), theme.getPrimaryColor()};
                        break;
                }
            }
            bg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        } else {
            // Outlined buttons keep a flat primary-background fill and show state only through the
            // stroke colour. The disabled flag is not read on this path.
            bg = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{theme.getBgPrimaryColor(), theme.getBgPrimaryColor()});
            int strokeColor;
            switch (widgetState) {
                case PROCESSING:
                    strokeColor = theme.getBgTertiaryColor();
                    break;
                case SUBMITTED:
                    strokeColor = theme.getSuccessColor();
                    break;
                case INVALID:
                    strokeColor = theme.getTextPlaceholderColor();
                    break;
                default:
                    strokeColor = theme.getPrimaryColor();
                    break;
            }
            // Stroke width and corner radius are scaled by density. At density 2 the stroke is 3
            // px and the radius set below is 12 px.
            bg.setStroke((int) (1.5f * dp), strokeColor);
        }
        bg.setCornerRadius(6 * dp);
        button.setBackground(bg);
    }

    // ========== JSON 解析 ==========

    /**
     * 标准化节点 type 字段值（将 type 转为小写）
     */
    private String normalizeTypeFields(String json) {
        // Matches every "type": "…" pair anywhere in the text, not only node types, so an
        // onClickAction type or a payload field named type is lowercased too. Spacing around the
        // colon is collapsed in the output; for example, "type" : "Row" becomes "type":"row".
        Pattern pattern = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(json);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String typeValue = matcher.group(1);
            typeValue = typeValue.toLowerCase();
            matcher.appendReplacement(sb, "\"type\":\"" + typeValue + "\"");
        }
        // appendTail copies everything after the last match. Without it the JSON would be cut off
        // after the final type value.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Any JSON syntax error returns null instead of throwing, and configure treats that as nothing
     * to render.
     */
    private AnyWidgetNode parseNode(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            return parseNodeFromJson(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns one JSON object into a node and recurses through parseChildren for containers, so a
     * whole tree is built depth first.
     */
    private AnyWidgetNode parseNodeFromJson(JSONObject obj) {
        if (obj == null) return null;

        // An object with a missing or empty type is dropped together with its whole subtree.
        String type = obj.optString("type", "");
        if (type.isEmpty()) return null;

        // Meta is parsed for every object, but only the seven recognised types attach it to their
        // node.
        WidgetMeta meta = parseMeta(obj.optJSONObject("meta"));

        // Only seven lower-case type names map to specific node classes. Any other type becomes a
        // bare AnyWidgetNode, which no instanceof branch in createView matches, so it renders as
        // nothing.
        switch (type) {
            case "row": {
                WidgetRowNode node = new WidgetRowNode();
                // A container gets null children when the key is missing and an empty list when
                // the array is empty. The view builders test for null before iterating.
                node.setChildren(parseChildren(obj.optJSONArray("children")));
                node.setMeta(meta);
                return node;
            }
            case "col": {
                WidgetColNode node = new WidgetColNode();
                node.setChildren(parseChildren(obj.optJSONArray("children")));
                node.setMeta(meta);
                return node;
            }
            case "card": {
                WidgetCardNode node = new WidgetCardNode();
                node.setChildren(parseChildren(obj.optJSONArray("children")));
                node.setMeta(meta);
                return node;
            }
            case "text": {
                WidgetTextNode node = new WidgetTextNode();
                // A null fallback keeps absent keys as null, so the builders can apply their own
                // defaults such as the 14 sp size or the dark grey colour.
                node.setContent(obj.optString("content", null));
                node.setValue(obj.optString("value", null));
                node.setColor(obj.optString("color", null));
                node.setSize(obj.optString("size", null));
                node.setWeight(obj.optString("weight", null));
                // flex and minLines stay null when they are absent or getInt cannot convert them.
                // The row and text builders read null as no flex and one line.
                node.setFlex(parseInteger(obj, "flex"));
                node.setMinLines(parseInteger(obj, "minLines"));
                node.setMeta(meta);
                return node;
            }
            case "button": {
                WidgetButtonNode node = new WidgetButtonNode();
                node.setContent(obj.optString("content", null));
                node.setLabel(obj.optString("label", null));
                node.setStyle(obj.optString("style", null));
                node.setBlock(parseBoolean(obj, "block"));
                // The click action is kept as a structured object, and its payload is turned back
                // into JSON text only when the button is tapped.
                node.setOnClickAction(parseAction(obj.optJSONObject("onClickAction")));
                node.setDisabled(parseBoolean(obj, "disabled"));
                node.setMeta(meta);
                return node;
            }
            case "divider": {
                WidgetDividerNode node = new WidgetDividerNode();
                node.setFlush(parseBoolean(obj, "flush"));
                node.setMeta(meta);
                return node;
            }
            case "spacer": {
                WidgetSpacerNode node = new WidgetSpacerNode();
                node.setSize(obj.optString("size", null));
                node.setMeta(meta);
                return node;
            }
            default: {
                return new AnyWidgetNode(type);
            }
        }
    }

    /**
     * Skips entries that are not JSON objects, that lack a type, or that throw while parsing, so
     * one bad child does not drop its siblings.
     */
    private List<AnyWidgetNode> parseChildren(JSONArray arr) {
        if (arr == null) return null;
        List<AnyWidgetNode> children = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject childObj = arr.optJSONObject(i);
                if (childObj != null) {
                    AnyWidgetNode child = parseNodeFromJson(childObj);
                    if (child != null) {
                        children.add(child);
                    }
                }
            } catch (Exception e) {
                // 跳过无法解析的子节点
            }
        }
        return children;
    }

    /**
     * Returns null when meta is absent, so every builder that reads gap, padding, radius or
     * colours first checks getMeta() for null.
     */
    private WidgetMeta parseMeta(JSONObject obj) {
        if (obj == null) return null;

        WidgetMeta meta = new WidgetMeta();
        meta.setId(obj.optString("id", null));
        meta.setClassName(obj.optString("className", null));
        meta.setBgColor(obj.optString("bgColor", null));
        meta.setBorderColor(obj.optString("borderColor", null));
        // Numeric meta values have no unit here. The builders multiply gap, padding and card
        // radius by display density; for example, gap 6 at density 3 becomes 18 px.
        meta.setRadius(parseInteger(obj, "radius"));
        meta.setPadding(parseInteger(obj, "padding"));
        meta.setGap(parseInteger(obj, "gap"));
        meta.setFontSize(parseInteger(obj, "fontSize"));
        meta.setColor(obj.optString("color", null));
        return meta;
    }

    private WidgetAction parseAction(JSONObject obj) {
        if (obj == null) return null;

        WidgetAction action = new WidgetAction();
        // The type is stored as given, which is already lowercased because its key is also "type"
        // and normalizeTypeFields rewrote it.
        action.setType(obj.optString("type", null));

        JSONObject payloadObj = obj.optJSONObject("payload");
        if (payloadObj != null) {
            // Each payload value is flattened to a string with optString. Numbers and booleans
            // therefore arrive as text and a nested object as its JSON text; for example,
            // {"count":3} is stored as count mapped to "3".
            Map<String, String> payload = new HashMap<>();
            Iterator<String> keys = payloadObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                payload.put(key, payloadObj.optString(key));
            }
            action.setPayload(payload);
        }
        return action;
    }

    /**
     * Returns null both for an absent key and for a value getInt rejects, so callers can tell "not
     * set" apart from 0. A fractional number is truncated by getInt; for example, 2.7 becomes 2.
     */
    private Integer parseInteger(JSONObject obj, String key) {
        if (!obj.has(key)) return null;
        try {
            return obj.getInt(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows the same contract as parseInteger. Callers read null as false, so a button with no
     * block or disabled key wraps its width and stays enabled.
     */
    private Boolean parseBoolean(JSONObject obj, String key) {
        if (!obj.has(key)) return null;
        try {
            return obj.getBoolean(key);
        } catch (Exception e) {
            return null;
        }
    }

    // ========== 视图构建器 ==========

    private View createView(Context context, AnyWidgetNode node) {
        // Chooses a builder by the node's class. A node with no matching class returns null, and
        // every caller checks for null before adding a view.
        if (node instanceof WidgetCardNode) {
            return createCardView(context, (WidgetCardNode) node);
        } else if (node instanceof WidgetColNode) {
            return createColumnView(context, (WidgetColNode) node);
        } else if (node instanceof WidgetRowNode) {
            return createRowView(context, (WidgetRowNode) node);
        } else if (node instanceof WidgetBoxNode) {
            return createBoxView(context, (WidgetBoxNode) node);
        } else if (node instanceof WidgetClickableNode) {
            return createClickableView(context, (WidgetClickableNode) node);
        } else if (node instanceof WidgetTextNode) {
            return createTextView(context, (WidgetTextNode) node);
        } else if (node instanceof WidgetTitleNode) {
            return createTitleView(context, (WidgetTitleNode) node);
        } else if (node instanceof WidgetIconNode) {
            return createIconView(context, (WidgetIconNode) node);
        } else if (node instanceof WidgetButtonNode) {
            return createButtonView(context, (WidgetButtonNode) node);
        } else if (node instanceof WidgetBadgeNode) {
            return createBadgeView(context, (WidgetBadgeNode) node);
        } else if (node instanceof WidgetDividerNode) {
            return createDividerView(context, (WidgetDividerNode) node);
        } else if (node instanceof WidgetSpacerNode) {
            return createSpacerView(context, (WidgetSpacerNode) node);
        } else if (node instanceof WidgetCarouselNode) {
            return createCarouselView(context, (WidgetCarouselNode) node);
        } else if (node instanceof WidgetListNode) {
            return createListView(context, (WidgetListNode) node);
        }

        return null;
    }

    // --- Container Views ---

    private View createStackView(Context context, List<AnyWidgetNode> children, String direction) {
        // Callers only pass non-null lists. Each child keeps the layout params its own builder
        // set, and no gap is added between children.
        boolean isHorizontal = "horizontal".equals(direction);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(isHorizontal ? HORIZONTAL : VERTICAL);
        layout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setPadding(0, 0, 0, 0);

        for (AnyWidgetNode child : children) {
            View childView = createView(context, child);
            if (childView != null) {
                layout.addView(childView);
            }
        }
        return layout;
    }

    /**
     * Background, radius and padding come from the node's own fields, not from meta, and radius
     * and padding end up in raw pixels. For example, padding "3" gives 12 px on every side and
     * radius "lg" gives 12 px corners.
     */
    private View createBoxView(Context context, WidgetBoxNode node) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int bg = parseColor(node.getBackground(), Color.TRANSPARENT);
        float borderRadius = parseRadius(node.getRadius());
        int padding = parsePadding(node.getPadding());

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(bg);
        bgDrawable.setCornerRadius(borderRadius);
        layout.setBackground(bgDrawable);
        layout.setPadding(padding, padding, padding, padding);

        // Children always stack vertically inside the frame.
        if (node.getChildren() != null) {
            View childView = createStackView(context, node.getChildren(), "vertical");
            layout.addView(childView);
        }
        return layout;
    }

    /**
     * Builds the same frame, background and padding as createBoxView, and adds a tap handler that
     * reports the node's onClickAction.
     */
    private View createClickableView(Context context, WidgetClickableNode node) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int bg = parseColor(node.getBackground(), Color.TRANSPARENT);
        float borderRadius = parseRadius(node.getRadius());
        int padding = parsePadding(node.getPadding());

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(bg);
        bgDrawable.setCornerRadius(borderRadius);
        layout.setBackground(bgDrawable);
        layout.setPadding(padding, padding, padding, padding);

        if (node.getChildren() != null) {
            View childView = createStackView(context, node.getChildren(), "vertical");
            layout.addView(childView);
        }

        layout.setClickable(true);
        layout.setFocusable(true);

        // Unlike the button handler, this one neither checks nor changes widgetState, so it fires
        // in every state. Vibration is attempted only on API 26 and later, where VibrationEffect
        // exists.
        layout.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
            WidgetAction action = node.getOnClickAction();
            if (action != null && onButtonClick != null) {
                // Same JSON text as the button path, e.g. a payload with one entry id → 7 arrives as
                // {"id":"7"}.
                String payloadStr = action.getPayload() != null ? new JSONObject(action.getPayload()).toString() : null;
                // Ids come only from the node. Unlike buttons, there is no fallback to the ids
                // passed to configure.
                WidgetButtonNode actionNode = new WidgetButtonNode(
                        node.getWidgetId(), node.getWidgetRunId(),
                        action.getType(), payloadStr);
                onButtonClick.onButtonClick(actionNode);
            }
        });

        return layout;
    }

    /**
     * The gap defaults to 8 and is scaled by density, so at density 2.5 the default is 20 px. It
     * is added as a top margin to every child except the one at index 0.
     */
    private View createColumnView(Context context, WidgetColNode node) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int gap = (int) ((node.getMeta() != null && node.getMeta().getGap() != null
                ? node.getMeta().getGap() : 8) * context.getResources().getDisplayMetrics().density);

        if (node.getChildren() != null) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                AnyWidgetNode child = node.getChildren().get(i);
                View childView = createView(context, child);
                if (childView != null) {
                    // New params from resolveChildLayoutParams replace the ones the builder set.
                    // Inside columns this drops margins such as a text node's padding margins or a
                    // button's 2 dp and 6 dp spacing.
                    LayoutParams childLp = resolveChildLayoutParams(child);
                    // The index counts node positions, so if child 0 renders nothing, child 1
                    // still gets the gap.
                    if (gap > 0 && i > 0) {
                        childLp.setMargins(childLp.leftMargin, childLp.topMargin + gap,
                                childLp.rightMargin, childLp.bottomMargin);
                    }
                    childView.setLayoutParams(childLp);
                    layout.addView(childView);
                }
            }
        }
        return layout;
    }

    /**
     * Rows fill the parent's width and centre their children vertically. The gap defaults to 10
     * and is scaled by density.
     */
    private View createRowView(Context context, WidgetRowNode node) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(HORIZONTAL);
        layout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER_VERTICAL);

        int gap = (int) ((node.getMeta() != null && node.getMeta().getGap() != null
                ? node.getMeta().getGap() : 10) * context.getResources().getDisplayMetrics().density);

        // Set minimum height for rows with multi-line text
        if (node.getChildren() != null) {
            // A row that holds any text with minLines above 1 gets a 28 dp minimum height, and
            // other rows get 20 dp. The check only runs when the row has children.
            boolean hasLongText = false;
            for (AnyWidgetNode child : node.getChildren()) {
                if (child instanceof WidgetTextNode) {
                    Integer minLines = ((WidgetTextNode) child).getMinLines();
                    if (minLines != null && minLines > 1) {
                        hasLongText = true;
                        break;
                    }
                }
            }
            if (hasLongText) {
                layout.setMinimumHeight((int) (28 * context.getResources().getDisplayMetrics().density));
                layout.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                layout.setMinimumHeight((int) (20 * context.getResources().getDisplayMetrics().density));
                layout.setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        // Parse children
        if (node.getChildren() != null) {
            // Check for spacer
            boolean hasSpacer = false;
            for (AnyWidgetNode child : node.getChildren()) {
                if (child instanceof WidgetSpacerNode) {
                    hasSpacer = true;
                    break;
                }
            }

            // Find flex text nodes
            boolean hasFlex = false;
            // Both branches record the index, so lastTextIndex ends at the last text child
            // whatever its flex, while hasFlex records whether any text child has flex above 0.
            // For example, [text, spacer, text] with no flex gives hasFlex false and lastTextIndex
            // 2.
            int lastTextIndex = -1;
            for (int i = 0; i < node.getChildren().size(); i++) {
                AnyWidgetNode child = node.getChildren().get(i);
                if (child instanceof WidgetTextNode) {
                    WidgetTextNode textNode = (WidgetTextNode) child;
                    if (textNode.getFlex() != null && textNode.getFlex() > 0) {
                        hasFlex = true;
                        lastTextIndex = i;
                    } else {
                        lastTextIndex = i;
                    }
                }
            }

            for (int i = 0; i < node.getChildren().size(); i++) {
                AnyWidgetNode child = node.getChildren().get(i);
                View childView = createView(context, child);
                if (childView != null) {
                    // Every builder in this class sets LinearLayout.LayoutParams (inside this
                    // class, LayoutParams means LinearLayout's), so the cast holds. The builder's
                    // own params object is then changed in place below.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childView.getLayoutParams();
                    if (lp == null) {
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    // A text with flex above 0 gets zero width and its flex as weight. When no
                    // child has flex, the last text gets weight 1 instead. Both are aligned to the
                    // end, so a [label, value] row pushes the value to the right edge.
                    if (child instanceof WidgetTextNode) {
                        WidgetTextNode textNode = (WidgetTextNode) child;
                        if (textNode.getFlex() != null && textNode.getFlex() > 0) {
                            lp.width = 0;
                            lp.weight = textNode.getFlex();
                            ((TextView) childView).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                        } else if (!hasFlex && i == lastTextIndex) {
                            lp.width = 0;
                            lp.weight = 1;
                            ((TextView) childView).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                        }
                    }

                    // Without flex, the weight of 1 from createSpacerView is reset to 0 and the
                    // spacer collapses, because the last text already takes the free space. With
                    // flex, the spacer keeps weight 1 and shares the space with the flex text.
                    if (child instanceof WidgetSpacerNode && !hasFlex) {
                        lp.width = 0;
                        lp.weight = 0;
                    }

                    // Apply gap between children (minus 30dp for the weighted text)
                    int gapLeft = 0;
                    // The weighted last text has 30 dp taken off its left gap, floored at 0. With
                    // the default gap of 10 this always floors to 0; for example, at density 2 the
                    // result is max(0, 20 − 60) = 0.
                    if (i > 0) {
                        int extra = 0;
                        if (child instanceof WidgetTextNode && i == lastTextIndex) {
                            WidgetTextNode tn = (WidgetTextNode) child;
                            if (tn.getFlex() != null && tn.getFlex() > 0 || !hasFlex) {
                                // small adjustment for weight compensation
                                extra = (int) (30 * context.getResources().getDisplayMetrics().density);
                            }
                        }
                        gapLeft = Math.max(0, gap - extra);
                    }
                    // setMargins overwrites all four margins. This replaces any the builder set,
                    // such as a badge's 8 dp and 6 dp margins or a text node's padding margins.
                    lp.setMargins(gapLeft, 0, 0, 0);

                    childView.setLayoutParams(lp);
                    layout.addView(childView);
                }
            }
        }
        return layout;
    }

    /**
     * Stacks children vertically using resolveChildLayoutParams. Unlike columns and cards, lists
     * add no spacing between items.
     */
    private View createListView(Context context, WidgetListNode node) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (node.getChildren() != null) {
            for (AnyWidgetNode child : node.getChildren()) {
                View childView = createView(context, child);
                if (childView != null) {
                    childView.setLayoutParams(resolveChildLayoutParams(child));
                    layout.addView(childView);
                }
            }
        }
        return layout;
    }

    /**
     * 为子节点创建合适的 LayoutParams。
     * 按钮宽度由 block 属性决定，其他节点默认 MATCH_PARENT。
     */
    private LinearLayout.LayoutParams resolveChildLayoutParams(AnyWidgetNode child) {
        // Height is always wrap-content, and the child's own margins are not copied into the new
        // params.
        if (child instanceof WidgetDividerNode) {
            return new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (child instanceof WidgetButtonNode) {
            WidgetButtonNode buttonNode = (WidgetButtonNode) child;
            int w = Boolean.TRUE.equals(buttonNode.getBlock())
                    ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            return new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            return new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Draws the card frame with 10 dp outer margins above and below. Unless meta sets a border
     * colour, the border is the primary colour at alpha 25 of 255, and the radius defaults to 12.
     */
    private View createCardView(Context context, WidgetCardNode node) {
        float dp = context.getResources().getDisplayMetrics().density;

        FrameLayout cardLayout = new FrameLayout(context);
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardLp.setMargins(0, (int) (10 * dp), 0, (int) (10 * dp));
        cardLayout.setLayoutParams(cardLp);

        int bgColor = parseColor(node.getMeta() != null ? node.getMeta().getBgColor() : null,
                theme.getBgPrimaryColor());
        int borderColor = parseColor(node.getMeta() != null ? node.getMeta().getBorderColor() : null,
                Color.argb(25, Color.red(theme.getPrimaryColor()), Color.green(theme.getPrimaryColor()), Color.blue(theme.getPrimaryColor())));
        // Meta radius is in dp here, because it is multiplied by density below, whereas boxes use
        // parseRadius values as raw pixels. For example, radius 12 at density 3 becomes 36 px.
        float borderRadius = node.getMeta() != null && node.getMeta().getRadius() != null
                ? node.getMeta().getRadius() : 12;

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(bgColor);
        // Stroke width 1 and elevation 4 are raw pixels, not scaled by density.
        bgDrawable.setStroke(1, borderColor);
        bgDrawable.setCornerRadius((int) (borderRadius * dp));
        cardLayout.setBackground(bgDrawable);
        cardLayout.setElevation(4);

        // Horizontal padding comes from meta padding, default 16, times density. Vertical padding
        // is fixed at 12 dp whatever meta says.
        int padding = (int) ((node.getMeta() != null && node.getMeta().getPadding() != null
                ? node.getMeta().getPadding() : 16) * dp);
        int paddingV = (int) (12 * dp);
        cardLayout.setPadding(padding, paddingV, padding, paddingV);

        // Parse children with gap
        if (node.getChildren() != null) {
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(VERTICAL);
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int childGap = (int) ((node.getMeta() != null && node.getMeta().getGap() != null
                    ? node.getMeta().getGap() : 8) * dp);

            for (int i = 0; i < node.getChildren().size(); i++) {
                AnyWidgetNode child = node.getChildren().get(i);
                View childView = createView(context, child);
                if (childView != null) {
                    // The child's own margins are copied before its params are replaced, so
                    // divider spacing and text padding margins survive inside cards, unlike inside
                    // columns.
                    int lml = 0, lmt = 0, lmr = 0, lmb = 0;
                    ViewGroup.LayoutParams existingLp = childView.getLayoutParams();
                    if (existingLp instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams eLp = (LinearLayout.LayoutParams) existingLp;
                        lml = eLp.leftMargin;
                        lmt = eLp.topMargin;
                        lmr = eLp.rightMargin;
                        lmb = eLp.bottomMargin;
                    } else if (existingLp instanceof MarginLayoutParams) {
                        MarginLayoutParams mlp = (MarginLayoutParams) existingLp;
                        lml = mlp.leftMargin;
                        lmt = mlp.topMargin;
                        lmr = mlp.rightMargin;
                        lmb = mlp.bottomMargin;
                    }

                    LinearLayout.LayoutParams childLp;
                    // Dividers, columns and rows fill the card's width, and buttons follow their
                    // block flag. Every other node also fills, so this split only changes the
                    // result for buttons.
                    if (child instanceof WidgetDividerNode ||
                        child instanceof WidgetColNode ||
                        child instanceof WidgetRowNode) {
                        childLp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else if (child instanceof WidgetButtonNode) {
                        WidgetButtonNode btn = (WidgetButtonNode) child;
                        int bw = Boolean.TRUE.equals(btn.getBlock())
                                ? ViewGroup.LayoutParams.MATCH_PARENT
                                : ViewGroup.LayoutParams.WRAP_CONTENT;
                        childLp = new LinearLayout.LayoutParams(bw, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        childLp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    childLp.setMargins(lml, lmt, lmr, lmb);
                    // The gap, 8 dp by default, is added on top of any copied top margin for every
                    // child after index 0. For example, a non-flush divider at index 2 has a 5 dp
                    // top margin and sits 13 dp below the previous child.
                    if (childGap > 0 && i > 0) {
                        childLp.topMargin += childGap;
                    }
                    childView.setLayoutParams(childLp);
                    contentLayout.addView(childView);
                }
            }
            // The content column is added only when children exist, so a card with no children is
            // just the padded frame.
            cardLayout.addView(contentLayout);
        }
        return cardLayout;
    }

    /**
     * Children scroll horizontally with the scrollbar hidden. Each child gets new wrap-content
     * params that replace the ones its builder set.
     */
    private View createCarouselView(Context context, WidgetCarouselNode node) {
        float dp = context.getResources().getDisplayMetrics().density;

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(HORIZONTAL);
        contentLayout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int gap = (int) ((node.getMeta() != null && node.getMeta().getGap() != null
                ? node.getMeta().getGap() : 8) * dp);

        if (node.getChildren() != null) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                AnyWidgetNode child = node.getChildren().get(i);
                View childView = createView(context, child);
                if (childView != null) {
                    LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Interior children get the gap on both sides, so neighbouring items are 2 ×
                    // gap apart. With the default 8 dp that is 16 dp between items and nothing at
                    // the outer ends.
                    childLp.setMargins(i > 0 ? gap : 0, 0, i < node.getChildren().size() - 1 ? gap : 0, 0);
                    childView.setLayoutParams(childLp);
                    contentLayout.addView(childView);
                }
            }
        }
        scrollView.addView(contentLayout);
        return scrollView;
    }

    /**
     * Draws a 1 dp line in the tertiary background colour inside a frame. Flush dividers get 4 dp
     * margins above and below, others 5 dp.
     */
    private View createDividerView(Context context, WidgetDividerNode node) {
        float dp = context.getResources().getDisplayMetrics().density;

        FrameLayout container = new FrameLayout(context);
        // The 300 dp minimum width keeps the frame, and so the line, at least that wide even under
        // a wrap-content parent.
        container.setMinimumWidth((int) (300 * dp));

        View divider = new View(context);
        divider.setBackgroundColor(theme.getBgTertiaryColor());
        FrameLayout.LayoutParams dividerLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (1 * dp));
        divider.setLayoutParams(dividerLp);
        container.addView(divider);

        int vm = Boolean.TRUE.equals(node.getFlush()) ? 4 : 5;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, (int) (vm * dp), 0, (int) (vm * dp));
        container.setLayoutParams(lp);
        return container;
    }

    /**
     * Makes a zero-size view with weight 1, so it takes the free space in a horizontal
     * LinearLayout. createRowView may reset its weight to 0.
     */
    private View createSpacerView(Context context, WidgetSpacerNode node) {
        View view = new View(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, 0, 1.0f); // weight=1 for flexible spacer
        view.setLayoutParams(lp);
        return view;
    }

    // --- Display Views ---

    private View createIconView(Context context, WidgetIconNode node) {
        // The colour token falls back to a fixed grey. The size token defaults to 18 and is used
        // as raw pixels for the view's box, so "xl" gives a 20 × 20 px view.
        int iconColor = parseColorToken(node.getColor(), "#666666");
        int iconSize = (int) parseSize(node.getSize(), 18);

        String name = node.getName();
        // Only five names have drawable resources, and the tint recolours them with the resolved
        // colour.
        int drawableId = 0;
        if ("dashboard".equals(name)) drawableId = R.drawable.ic_widget_dashboard;
        else if ("check".equals(name)) drawableId = R.drawable.ic_widget_check;
        else if ("close".equals(name)) drawableId = R.drawable.ic_widget_close;
        else if ("info".equals(name)) drawableId = R.drawable.ic_widget_info;
        else if ("warning".equals(name)) drawableId = R.drawable.ic_widget_warning;

        if (drawableId != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(drawableId);
            imageView.setImageTintList(ColorStateList.valueOf(iconColor));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
            imageView.setLayoutParams(lp);
            return imageView;
        } else {
            // A name without a drawable becomes a Unicode symbol, with a filled dot for any
            // unknown name. The symbol is drawn at half the size value in sp; for example, size 18
            // gives 9 sp text.
            TextView label = new TextView(context);
            // Use a simple Unicode symbol fallback
            String iconText = "dashboard".equals(name) ? "📊"
                    : "check".equals(name) ? "✓"
                    : "close".equals(name) ? "×"
                    : "info".equals(name) ? "ℹ"
                    : "warning".equals(name) ? "⚠"
                    : "success".equals(name) ? "✅"
                    : "error".equals(name) ? "❌"
                    : "loading".equals(name) ? "⏳"
                    : "calendar".equals(name) ? "📅"
                    : "clock".equals(name) ? "🕐"
                    : "user".equals(name) ? "👤"
                    : "settings".equals(name) ? "⚙"
                    : "home".equals(name) ? "🏠"
                    : "arrow-right".equals(name) ? "→"
                    : "arrow-left".equals(name) ? "←"
                    : "arrow-up".equals(name) ? "↑"
                    : "arrow-down".equals(name) ? "↓"
                    : "●";
            label.setText(iconText);
            label.setTextSize(iconSize / 2f);
            label.setTextColor(iconColor);
            label.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
            label.setLayoutParams(iconLp);
            return label;
        }
    }

    /**
     * Works like createTextView but defaults to black, 16 sp and 1.4× line spacing, with 4 dp
     * vertical padding. It sets no layout params and no minLines, so containers fall back to their
     * own params.
     */
    private View createTitleView(Context context, WidgetTitleNode node) {
        String content = node.getContent() != null ? node.getContent() :
                node.getValue() != null ? node.getValue() : "";

        int color = parseColorToken(node.getColor(), "#000000");
        float fontSize = parseSize(node.getSize(), 16);
        int fontWeight = parseWeight(node.getWeight());

        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextSize(fontSize);
        textView.setTextColor(color);
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, fontWeight));
        textView.setLineSpacing(0, 1.4f);

        float dp = context.getResources().getDisplayMetrics().density;
        int paddingV = (int) (4 * dp);
        textView.setPadding(0, paddingV, 0, paddingV);

        return textView;
    }

    /**
     * The text comes from content, then value, then an empty string. The colour defaults to a dark
     * grey, the size to 14 sp, and the weight is mapped through parseWeight.
     */
    private View createTextView(Context context, WidgetTextNode node) {
        String content = node.getContent() != null ? node.getContent() :
                node.getValue() != null ? node.getValue() : "";

        int color = parseColorToken(node.getColor(), "#333333");
        float fontSize = parseSize(node.getSize(), 14);
        int fontWeight = parseWeight(node.getWeight());

        TextView textView = new TextView(context);
        textView.setText(content);
        // A minLines below 1 is raised to 1, so 0 or a negative value still gives one line.
        textView.setMinLines(node.getMinLines() != null ? Math.max(1, node.getMinLines()) : 1);
        // Text is centred by default; createRowView switches the weighted text to end alignment.
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(fontSize);
        textView.setTextColor(color);
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, fontWeight));
        textView.setLineSpacing(0, 1.6f);

        // High-quality line breaking is only available from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
        }

        float dp = context.getResources().getDisplayMetrics().density;
        // Meta padding is applied as equal outer margins in dp, not as inner padding; for example,
        // padding 4 at density 2 gives 8 px on each side. Rows and columns discard these margins.
        int pad = (int) ((node.getMeta() != null && node.getMeta().getPadding() != null
                ? node.getMeta().getPadding() : 0) * dp);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad, pad, pad, pad);
        textView.setLayoutParams(lp);

        return textView;
    }

    // --- Interactive Views ---

    private View createButtonView(Context context, WidgetButtonNode node) {
        // The label falls back from content to label to "按钮".
        String text = node.getContent() != null ? node.getContent() :
                node.getLabel() != null ? node.getLabel() : "按钮";

        // Only style "default" is outlined. A null or any other style gives a filled button with
        // white text.
        boolean isOutline = "default".equals(node.getStyle());
        boolean isFilled = !isOutline;
        boolean isDisabled = node.getDisabled() != null && node.getDisabled();

        float dp = context.getResources().getDisplayMetrics().density;

        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(isFilled ? theme.getTextWhiteColor() : theme.getPrimaryColor());

        // The background follows the current widgetState, so a button built while the widget is
        // not ACTIVE already shows that state's colours.
        updateButtonBackground(button, isFilled, isDisabled, dp);

        // Elevation shadow
        if (!isDisabled && isFilled && widgetState == WidgetState.ACTIVE) {
            // Elevation and translation are in dp and apply only to enabled filled buttons built
            // in ACTIVE. setWidgetState does not remove them later.
            button.setElevation(4 * dp);
            button.setTranslationZ(2 * dp);
        }

        // The button is enabled only when the node is not disabled and the widget is ACTIVE when
        // the button is built.
        button.setEnabled(!isDisabled && widgetState == WidgetState.ACTIVE);
        button.setAllCaps(false);
        // Both minimums are cleared because setMinHeight sets the TextView minimum and
        // setMinimumHeight sets the View minimum. Either call alone would keep the platform
        // button's default height floor.
        button.setMinHeight(0);
        button.setMinimumHeight(0);

        int paddingV = (int) (4 * dp);
        int paddingH = (int) (11 * dp);
        button.setPadding(paddingH, paddingV, paddingH, paddingV);

        int buttonWidth = Boolean.TRUE.equals(node.getBlock())
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, (int) (2 * dp), 0, (int) (6 * dp));
        button.setLayoutParams(lp);

        // The tag carries the node, so setWidgetState can rebuild this button's text and style
        // later.
        button.setTag(node);

        button.setOnClickListener(v -> {
            // isDisabled is captured when the button is built. The state check blocks repeat taps
            // once any button has moved the widget out of ACTIVE.
            if (isDisabled) return;
            if (widgetState != WidgetState.ACTIVE) return;

            // Haptic feedback
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }

            // The state changes before the listener runs, so every tracked button is disabled and
            // shows 处理中... first. A listener that calls setSubmitted or setInvalid synchronously
            // therefore has the last word.
            setWidgetState(WidgetState.PROCESSING);

            if (onButtonClick != null) {
                // The default event carries the widget ids from the node, or from configure when
                // the node's are null, plus the node's own action type and payload.
                WidgetButtonNode outNode = new WidgetButtonNode(
                        node.getWidgetId() != null ? node.getWidgetId() : widgetId,
                        node.getWidgetRunId() != null ? node.getWidgetRunId() : widgetRunId,
                        node.getActionType(), node.getPayload());

                // An onClickAction replaces the node's own action type and payload. The payload
                // map is turned into JSON text, such as {"url":"https://..."}, which the host reads
                // back as JSON (sys.go_to_url and sys.download take "url" and "filename" from it).
                if (node.getOnClickAction() != null) {
                    // JSONObject serialises the HashMap, so the key order follows the map's
                    // iteration order and not the order in the original JSON.
                    String payloadStr = node.getOnClickAction().getPayload() != null
                            ? new JSONObject(node.getOnClickAction().getPayload()).toString() : null;
                    outNode = new WidgetButtonNode(
                            node.getWidgetId() != null ? node.getWidgetId() : widgetId,
                            node.getWidgetRunId() != null ? node.getWidgetRunId() : widgetRunId,
                            node.getOnClickAction().getType(), payloadStr);
                }

                onButtonClick.onButtonClick(outNode);
            }
        });

        // Disabled buttons are not tracked, so setWidgetState never relabels or re-enables them.
        if (!isDisabled) {
            allButtonViews.add(button);
        }

        return button;
    }

    /**
     * The colour name maps to the danger, warning or success theme colour, and any other name,
     * including null, uses the primary colour. The text is white 12 sp on a pill with 10 dp
     * corners and 8 dp by 6 dp margins.
     */
    private View createBadgeView(Context context, WidgetBadgeNode node) {
        String text = node.getContent() != null ? node.getContent() :
                node.getLabel() != null ? node.getLabel() : "";

        String colorName = node.getColor();
        int backgroundColor = "danger".equals(colorName) ? theme.getDangerColor() :
                "warning".equals(colorName) ? theme.getWarningColor() :
                "success".equals(colorName) ? theme.getSuccessColor() :
                theme.getPrimaryColor();

        float dp = context.getResources().getDisplayMetrics().density;

        TextView badge = new TextView(context);
        badge.setText(text);
        badge.setTextSize(12);
        badge.setTextColor(theme.getTextWhiteColor());
        badge.setGravity(Gravity.CENTER);

        int paddingH = (int) (10 * dp);
        int paddingV = (int) (3 * dp);
        badge.setPadding(paddingH, paddingV, paddingH, paddingV);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(10 * dp);
        badge.setBackground(bg);
        // Elevation 2 is in raw pixels.
        badge.setElevation(2);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (8 * dp), (int) (6 * dp), (int) (8 * dp), (int) (6 * dp));
        badge.setLayoutParams(lp);

        return badge;
    }

    // --- Helpers ---

    private int parseColor(String color, int defaultColor) {
        // Null, empty or unparsable strings return the default. Color.parseColor accepts #RRGGBB,
        // #AARRGGBB and a set of colour names.
        if (color == null || color.isEmpty()) return defaultColor;
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    private int parseColorToken(String token, String fallback) {
        // Named tokens map to fixed colours, not theme colours. Any other token is parsed as a
        // colour string, and a null or unparsable token falls back to the caller's default hex.
        if (token == null) return parseColor(fallback, Color.parseColor(fallback));
        switch (token) {
            case "primary": return Color.parseColor("#30c2b3");
            case "success": return Color.parseColor("#52c41a");
            case "warning": return Color.parseColor("#faad14");
            case "danger": return Color.parseColor("#ff4d4f");
            case "secondary": return Color.parseColor("#666666");
            case "tertiary": return Color.parseColor("#999999");
            default: return parseColor(token, Color.parseColor(fallback));
        }
    }

    private float parseSize(String size, float defaultSize) {
        // Size tokens map to sp values. Numeric strings and unknown tokens both return the
        // default; for example, "xl" gives 20 but "18" gives the default.
        if (size == null) return defaultSize;
        switch (size) {
            case "xs": return 10;
            case "sm": return 12;
            case "md": return 14;
            case "lg": return 16;
            case "xl": return 20;
            case "2xl": return 24;
            case "3xl": return 32;
            case "4xl": return 40;
            default: return defaultSize;
        }
    }

    private int parseWeight(String weight) {
        // medium, semibold and bold all map to BOLD, and null or unknown weights give NORMAL.
        if (weight == null) return Typeface.NORMAL;
        switch (weight) {
            case "light": return Typeface.ITALIC;
            case "medium":
            case "semibold":
            case "bold": return Typeface.BOLD;
            default: return Typeface.NORMAL;
        }
    }

    private float parseRadius(String radius) {
        // Tokens map to pixel radii, and "full" uses 9999 so the corners round into a pill. Other
        // strings are parsed as floats, so "6.5" gives 6.5, and unparsable ones give 0.
        if (radius == null) return 0;
        switch (radius) {
            case "sm": return 4;
            case "md": return 8;
            case "lg": return 12;
            case "xl": return 16;
            case "2xl": return 20;
            case "full": return 9999;
            default:
                try {
                    return Float.parseFloat(radius);
                } catch (NumberFormatException e) {
                    return 0;
                }
        }
    }

    private int parsePadding(String padding) {
        // Values are counted in steps of 4 px. Any string containing "x" is read as a pair and
        // only its x part is used, so "y:2,x:4" gives 16 px, while a string with "x" but no
        // x:digits gives 0. Otherwise an integer is expected, so "3" gives 12 px, and anything
        // else gives 0.
        if (padding == null) return 0;
        if (padding.contains("x")) {
            // "y:2,x:4" format
            Pattern p = Pattern.compile("x:\\s*(\\d+)");
            Matcher m = p.matcher(padding);
            if (m.find()) {
                return Integer.parseInt(m.group(1)) * 4;
            }
            return 0;
        }
        try {
            return Integer.parseInt(padding) * 4;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
