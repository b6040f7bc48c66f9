/*
 * Lists chat sessions in labelled groups and lets the user pick one. onCreate builds a HistoryAPI
 * from the baseUrl and accessToken extras, and loadHistory fetches groups on a worker thread and
 * hands them to HistoryAdapter on the UI thread. The adapter flattens groups into headers and
 * records and flags each record as first, last or alone in its group. GroupBorderDecoration reads
 * those flags to outline each group, and tapping a record returns its session to the caller.
 */
package com.garravik.aiworkorder.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.api.HistoryAPI;
import com.garravik.aiworkorder.models.ChatHistoryGroup;
import com.garravik.aiworkorder.models.ChatHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天历史记录页面
 */
public class ChatHistoryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;

    private HistoryAdapter adapter;
    private HistoryAPI historyAPI;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);

        // 初始化视图
        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.emptyView);

        // 设置 Toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Leaves without calling setResult, so the caller sees RESULT_CANCELED and no session.
        toolbar.setNavigationOnClickListener(v -> finish());

        // 获取参数
        String baseUrl = getIntent().getStringExtra("baseUrl");
        String accessToken = getIntent().getStringExtra("accessToken");
        // Extras are passed on as read; a missing one arrives as null.
        historyAPI = new HistoryAPI(baseUrl, accessToken);

        // 设置适配器
        adapter = new HistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GroupBorderDecoration());

        // 加载数据
        loadHistory();
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // The spinner shows and the empty view hides before the request starts.
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // getSessionList runs off the main thread; every view change goes back through
        // runOnUiThread, since views may only be touched on the UI thread.
        new Thread(() -> {
            try {
                List<ChatHistoryGroup> groups = historyAPI.getSessionList();
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    // A null or empty result shows the empty view and leaves the adapter as it
                    // was.
                    if (groups == null || groups.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.setGroups(groups);
                    }
                });
            } catch (Exception e) {
                // Any exception is shown as text in the empty view in place of a list; a null
                // message prints as "null" through string concatenation.
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("加载失败: " + e.getMessage());
                });
            }
        }).start();
    }

    /**
     * 点击历史项
     */
    private void onHistoryItemClick(ChatHistoryItem item) {
        // The caller reads the chosen session from these three extras.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("sessionId", item.getSessionId());
        resultIntent.putExtra("title", item.getTitle());
        resultIntent.putExtra("id", item.getId());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    // ==================== 适配器 ====================

    public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        static final int TYPE_GROUP_HEADER = 0;
        static final int TYPE_RECORD = 1;

        /**
         * Groups and their items interleaved in display order, so an adapter position indexes this
         * list directly.
         */
        private final List<Object> flattenedItems = new ArrayList<>();
        /**
         * One entry per record, in the order records appear in flattenedItems; headers have no
         * entry, so this list is not indexed by adapter position.
         */
        private final List<RecordPosition> recordPositions = new ArrayList<>();

        private HistoryAdapter() {}

        /**
         * Rebuilds both lists from scratch. Example: group A with items a0, a1 and group B with b0
         * gives flattenedItems [A, a0, a1, B, b0] and recordPositions [first, last,
         * first+last+single]. A one-item group sets all three flags; an empty group adds only its
         * header.
         */
        public void setGroups(List<ChatHistoryGroup> groups) {
            flattenedItems.clear();
            recordPositions.clear();
            for (ChatHistoryGroup group : groups) {
                flattenedItems.add(group);
                List<ChatHistoryItem> items = group.getItems();
                for (int i = 0; i < items.size(); i++) {
                    flattenedItems.add(items.get(i));
                    recordPositions.add(new RecordPosition(
                            i == 0, i == items.size() - 1, items.size() == 1));
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Bounds-checked so the decoration can ask about any position without an exception.
         */
        public boolean isRecord(int position) {
            return position >= 0 && position < flattenedItems.size()
                    && flattenedItems.get(position) instanceof ChatHistoryItem;
        }

        /**
         * Maps an adapter position to its recordPositions entry by counting records up to and
         * including it, a linear scan per call. In the example above, position 4 counts records at
         * 1, 2 and 4, giving index 2, the single-item flags. Position 0 returns null; a later
         * header would return the previous record's flags, so callers check isRecord first.
         */
        public RecordPosition getRecordPosition(int adapterPosition) {
            int recordIndex = -1;
            for (int i = 0; i <= adapterPosition && i < flattenedItems.size(); i++) {
                if (flattenedItems.get(i) instanceof ChatHistoryItem) recordIndex++;
            }
            if (recordIndex >= 0 && recordIndex < recordPositions.size()) {
                return recordPositions.get(recordIndex);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            return flattenedItems.get(position) instanceof ChatHistoryGroup
                    ? TYPE_GROUP_HEADER : TYPE_RECORD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_GROUP_HEADER) {
                return new GroupHeaderViewHolder(
                        inflater.inflate(R.layout.item_history_group, parent, false));
            } else {
                return new RecordViewHolder(
                        inflater.inflate(R.layout.item_history_record, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupHeaderViewHolder) {
                ((GroupHeaderViewHolder) holder).bind((ChatHistoryGroup) flattenedItems.get(position));
            } else if (holder instanceof RecordViewHolder) {
                ((RecordViewHolder) holder).bind((ChatHistoryItem) flattenedItems.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return flattenedItems.size();
        }
    }

    // ==================== ViewHolders ====================

    public static class RecordPosition {
        /**
         * isSingle is set together with isFirst and isLast, so drawing code tests it first.
         */
        final boolean isFirst;
        final boolean isLast;
        final boolean isSingle;

        public RecordPosition(boolean isFirst, boolean isLast, boolean isSingle) {
            this.isFirst = isFirst;
            this.isLast = isLast;
            this.isSingle = isSingle;
        }
    }

    public static class GroupHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvGroupLabel;

        public GroupHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroupLabel = itemView.findViewById(R.id.tvGroupLabel);
        }

        public void bind(ChatHistoryGroup group) {
            tvGroupLabel.setText(group.getLabel());
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvTime;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
        }

        public void bind(ChatHistoryItem item) {
            tvTitle.setText(item.getTitle());
            tvTime.setText(item.getTimePart());
            // The listener is set again on every bind so a recycled view reports the item it now
            // shows.
            itemView.setOnClickListener(v -> onHistoryItemClick(item));
        }
    }

    // ==================== ItemDecoration ====================

    /**
     * A single unified ItemDecoration that draws per-item borders and dividers
     * without any gaps between items.
     */
    public class GroupBorderDecoration extends RecyclerView.ItemDecoration {
        /**
         * Sizes below are in pixels, converted once from dp in the constructor.
         */
        private final Paint strokePaint;
        private final Paint dividerPaint;
        private final float cornerRadius;
        private final float strokeWidth;
        private final float dividerPaddingH;

        public GroupBorderDecoration() {
            // Example: at density 3.0 the corner radius is 36 px, the stroke 3 px and the divider
            // inset 30 px per side.
            float density = getResources().getDisplayMetrics().density;
            cornerRadius = 12 * density;
            strokeWidth = 1 * density;
            dividerPaddingH = 10 * density;

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(Color.parseColor("#E0E0E0"));

            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setStyle(Paint.Style.FILL);
            dividerPaint.setColor(Color.parseColor("#F0F0F0"));
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
            // onDrawOver paints after the children, so the outline sits above item content; only
            // attached children are visited.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int adapterPosition = parent.getChildAdapterPosition(child);
                // Children being removed have no adapter position and are skipped.
                if (adapterPosition == RecyclerView.NO_POSITION) continue;
                if (!adapter.isRecord(adapterPosition)) continue;

                RecordPosition pos = adapter.getRecordPosition(adapterPosition);
                if (pos == null) continue;

                // Shifting each edge outward by half the stroke puts the inner edge of the stroke
                // on the view's bounds; with a 3 px stroke the path runs 1.5 px outside.
                float offset = strokeWidth / 2;
                float left = child.getLeft() - offset;
                float right = child.getRight() + offset;
                float top = child.getTop() - offset;
                float bottom = child.getBottom() + offset;

                // Single items get a full rounded box. Otherwise first items draw the top and
                // sides, last items the bottom and sides, and middle items only the sides, so
                // stacked records join into one outline per group.
                if (pos.isSingle) {
                    c.drawRoundRect(
                            new RectF(left, top, right, bottom),
                            cornerRadius, cornerRadius, strokePaint
                    );
                } else if (pos.isFirst) {
                    drawTopRounded(c, left, top, right, bottom);
                } else if (pos.isLast) {
                    drawBottomRounded(c, left, top, right, bottom);
                } else {
                    c.drawLine(left, top, left, bottom, strokePaint);
                    c.drawLine(right, top, right, bottom, strokePaint);
                }

                // A divider goes inside the bottom edge of every record except the group's last,
                // inset by dividerPaddingH on each side and one stroke width tall.
                if (!pos.isLast && !pos.isSingle) {
                    float dividerY = child.getBottom();
                    c.drawRect(
                            child.getLeft() + dividerPaddingH,
                            dividerY - strokeWidth,
                            child.getRight() - dividerPaddingH,
                            dividerY,
                            dividerPaint
                    );
                }
            }
        }

        /**
         * Open at the bottom: the path starts at bottom-left, climbs, turns both top corners with
         * quadratic curves and ends at bottom-right, leaving the join to the next record's sides.
         */
        private void drawTopRounded(Canvas c, float left, float top, float right, float bottom) {
            Path path = new Path();
            path.moveTo(left, bottom);
            path.lineTo(left, top + cornerRadius);
            path.quadTo(left, top, left + cornerRadius, top);
            path.lineTo(right - cornerRadius, top);
            path.quadTo(right, top, right, top + cornerRadius);
            path.lineTo(right, bottom);
            c.drawPath(path, strokePaint);
        }

        /**
         * Mirror of drawTopRounded, open at the top so it continues the sides of the record above.
         */
        private void drawBottomRounded(Canvas c, float left, float top, float right, float bottom) {
            Path path = new Path();
            path.moveTo(left, top);
            path.lineTo(left, bottom - cornerRadius);
            path.quadTo(left, bottom, left + cornerRadius, bottom);
            path.lineTo(right - cornerRadius, bottom);
            path.quadTo(right, bottom, right, bottom - cornerRadius);
            path.lineTo(right, top);
            c.drawPath(path, strokePaint);
        }
    }
}
