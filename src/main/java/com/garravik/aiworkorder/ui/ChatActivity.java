/*
 * Runs a chat screen where typed text, picked option cards, recognized speech or widget button
 * taps become questions, and an AI reply is streamed back over SSE into the newest message in the
 * list. sendMessage turns pending uploads into markdown image links, and sendMessageInternal
 * appends a user message plus an empty typing placeholder. ChatAPI events are then moved onto the
 * UI thread, where handleSSEEvent fills in the placeholder. The messages list is shared by the
 * adapter, the SSE handlers and the history loader, and most code treats its last element as the
 * reply in progress. Uploads, history saves, history loads and image fetches run on plain threads
 * and post results back with runOnUiThread. onCreate must read the intent before any setup step,
 * because every later step reads config and theme.
 */
package com.garravik.aiworkorder.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garravik.aiworkorder.AIWorkorderSDK;
import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.api.ChatAPI;
import com.garravik.aiworkorder.api.HistoryAPI;
import com.garravik.aiworkorder.api.UploadAPI;
import com.garravik.aiworkorder.models.ChatConfig;
import com.garravik.aiworkorder.models.Message;
import com.garravik.aiworkorder.models.SDKTheme;
import com.garravik.aiworkorder.models.SSEEvent;
import com.garravik.aiworkorder.models.SSEEventType;
import com.garravik.aiworkorder.models.SSEWorkFlowContent;
import com.garravik.aiworkorder.models.UploadResult;
import com.garravik.aiworkorder.models.WidgetActionRequest;
import com.garravik.aiworkorder.models.WidgetData;
import com.garravik.aiworkorder.utils.HtmlToMarkdown;
import com.garravik.aiworkorder.utils.SessionContentMapper;
import com.garravik.aiworkorder.voice.VoiceService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 对话界面 Activity
 */
public class ChatActivity extends AppCompatActivity {
    private static final String TAG = "Kingdee_Chat";

    /**
     * Intent extra keys written by createIntent and read back in parseIntent; both values travel
     * as Parcelable extras.
     */
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_THEME = "theme";

    // Views
    private FrameLayout rootView;
    private Toolbar toolbar;
    /**
     * Package-private rather than private, unlike most view fields here, so code elsewhere in this
     * package can reach it directly.
     */
    RecyclerView recyclerView;
    InputBarView inputBar;
    private LinearLayout imagePreviewContainer;
    private LinearLayout imagePreviewList;
    private LinearLayout welcomeContainer;
    private android.widget.ImageView welcomeIcon;
    private android.widget.TextView welcomeTitle;
    private android.widget.TextView welcomeSubtitle;
    private ImageButton scrollToBottomBtn;

    private ImageButton btnNewChat;
    private ImageButton btnChatHistory;

    // 历史会话相关
    private static final int REQUEST_CODE_HISTORY = 1001;
    /**
     * Built in setupAPIs from the config's base URL and token. It serves both the per-message
     * saves and the detail lookup when a past session is opened.
     */
    private HistoryAPI historyAPI;
    /** 当前加载任务的线程引用，用于取消之前的加载 */
    private Thread currentLoadTask;

    // Data
    final List<Message> messages = new ArrayList<>();
    /**
     * Holds the same list instance as messages, so every change to that list must be followed by a
     * matching notify call on the UI thread.
     */
    MessageAdapter messageAdapter;
    /**
     * Set when a request starts and cleared on SSE or network error, on a new chat and on a
     * history load.
     */
    boolean isTyping = false;

    // Config
    private ChatConfig config;
    private SDKTheme theme;
    /**
     * A fresh random UUID per activity instance. parseIntent replaces it with the caller's session
     * id when one is given; startNewChat and loadHistorySession replace it later.
     */
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Holds the record id of the history session being loaded, and is compared in the load
     * callback to drop results from an older load.
     */
    private String currentSessionRecordId = null;  // 当前会话记录的id（从历史进入时使用）
    /**
     * Set just before each request, then used as the saved title and as the gate in
     * saveSessionAfterComplete.
     */
    private String currentQuestion = null;  // 当前问题内容，用于保存会话记录
    /**
     * Reset to 0 per question and overwritten by each TOKEN_STAT event; sent as a string when the
     * reply record is saved.
     */
    private int currentToken = 0;  // 当前会话的最后一条消息的token消耗

    // APIs
    private ChatAPI chatAPI;
    /**
     * Created with the base URL and access token only, and used from background threads in
     * uploadSingleImage.
     */
    private UploadAPI uploadAPI;
    /**
     * Created and initialized in setupVoiceService, and released in onDestroy.
     */
    private VoiceService voiceService;

    // Overlay views
    private FrameLayout errorBarView;
    /**
     * Full-screen layer added to rootView in setupOverlays and hidden until showImageModal fills
     * it.
     */
    private FrameLayout imageModalView;
    /**
     * Replaced on each showError call; the old one has its pending hide removed first.
     */
    private Handler errorBarHandler;
    /**
     * Built once in setupOverlays, shown during recording and dismissed only by
     * hideRecordingOverlay, since it is not cancelable.
     */
    private BottomSheetDialog recordingDialog;

    /**
     * Package-private like the other shared view fields; it receives volume updates from the voice
     * delegate and is started or stopped with the overlay state.
     */
    VoiceWaveView voiceWaveView;
    /**
     * Shows either the hold hint, the cancel hint or the recognizing text, depending on the
     * gesture state.
     */
    private TextView recordingStatusText;
    /**
     * Its rounded background is rebuilt in active or cancel colors each time the overlay state
     * flips.
     */
    private FrameLayout recordingCardView;

    // Image upload
    private final List<ImagePreviewView> selectedImages = new ArrayList<>();
    /**
     * URLs, ids and previews in uploadedImageUrls, uploadedImageIds and uploadedPreviews are
     * parallel lists. Entry i in each belongs to the same finished upload, and they are only added
     * to or removed from together.
     */
    private final List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Joined with commas in sendMessage and passed to ChatAPI next to the content.
     */
    private final List<String> uploadedImageIds = new ArrayList<>();  // 上传图片成功后返回的 id 列表
    /**
     * Holds only previews whose upload finished, in completion order; selectedImages also holds
     * previews still uploading or failed.
     */
    private final List<ImagePreviewView> uploadedPreviews = new ArrayList<>();  // 与 URL、id 列表一一对应的预览
    /**
     * Cap on selectedImages, which counts uploading and failed previews too, checked per URI in
     * the picker callback.
     */
    private static final int maxImageCount = 9;

    // Voice recording
    private boolean isVoiceCancelled = false;
    /**
     * True only after the init and permission checks in the voice-start callback pass. onVoiceStop
     * acts only when it is true, so a denied or uninitialized start never triggers stopRecording.
     */
    boolean voiceRecordingStarted = false;

    // Permission launchers
    private final ActivityResultLauncher<String[]> imagePickerLauncher =
        registerForActivityResult(
            new ActivityResultContracts.OpenMultipleDocuments(),
            uris -> {
                // Adds picked URIs in order until the cap is reached. With 7 previews present and
                // 5 URIs picked, only the first 2 are added and the rest are dropped silently.
                for (Uri uri : uris) {
                    if (selectedImages.size() < maxImageCount) {
                        addImagePreview(uri);
                    }
                }
                // Runs even when the picker returns no URIs, which leaves the container state as
                // it was.
                updateImagePreviewVisibility();
            }
        );

    private final ActivityResultLauncher<String[]> recordAudioPermissionLauncher =
        registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                // A grant does not start recording; it only clears the recognizing flag, so the
                // user must press the voice button again.
                Boolean granted = result.get(Manifest.permission.RECORD_AUDIO);
                if (Boolean.TRUE.equals(granted)) {
                    inputBar.setRecognizing(false);
                } else {
                    // Shown when the result map has no entry for the permission or the entry is
                    // false.
                    showError("需要麦克风权限才能录音");
                }
            }
        );

    /**
     * Only one permission is ever requested per launch (see requestStoragePermission), so in
     * practice the loop checks a single result.
     */
    private final ActivityResultLauncher<String[]> storagePermissionLauncher =
        registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                // 任一权限授予即可选择图片
                for (Boolean granted : result.values()) {
                    // Unboxes each result; the first granted one reopens the picker, which now
                    // passes the permission check.
                    if (granted) {
                        openImagePicker();
                        return;
                    }
                }
                // Reached only when no requested permission was granted.
                showError("需要存储权限才能选择图片");
            }
        );

    /**
     * 创建 ChatActivity 的 Intent
     * @param context 上下文
     * @param config 配置信息
     * @param theme 主题配置（可为null，使用默认主题）
     */
    public static Intent createIntent(Context context, ChatConfig config, SDKTheme theme) {
        // Both objects are written as Parcelable extras. A null theme is stored as a null extra,
        // and parseIntent then falls back to the default theme.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        intent.putExtra(EXTRA_THEME, theme);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: parseIntent fills config and theme, which every setup step after it
        // reads. The initial message is handled last so the input bar callbacks and chatAPI
        // already exist.
        super.onCreate(savedInstanceState);
        // Views are looked up right after inflation; every later setup step assumes these ids
        // exist in this layout.
        setContentView(R.layout.activity_chat);

        // Find views
        rootView = findViewById(R.id.rootView);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        inputBar = findViewById(R.id.inputBar);
        imagePreviewContainer = findViewById(R.id.imagePreviewContainer);
        imagePreviewList = findViewById(R.id.imagePreviewList);
        welcomeContainer = findViewById(R.id.welcomeContainer);
        welcomeIcon = findViewById(R.id.welcomeIcon);
        welcomeTitle = findViewById(R.id.welcomeTitle);
        welcomeSubtitle = findViewById(R.id.welcomeSubtitle);
        scrollToBottomBtn = findViewById(R.id.scrollToBottomBtn);

        btnNewChat = findViewById(R.id.btnNewChat);
        btnChatHistory = findViewById(R.id.btnChatHistory);

        // Parse intent
        parseIntent();

        // Setup UI
        setupUI();

        // Setup APIs
        setupAPIs();

        // Setup voice service
        setupVoiceService();

        // Setup overlays
        setupOverlays();

        // Toolbar actions
        setupToolbarActions();

        // Send initial message if present
        sendInitialMessageIfNeeded();
    }

    @Override
    public void onDestroy() {
        // Teardown stops work that could otherwise call back into this finished activity: the
        // history loader, the SSE stream, the recognizer, the error bar timer and the wave
        // animation.
        super.onDestroy();
        // 取消正在进行的加载任务
        if (currentLoadTask != null && currentLoadTask.isAlive()) {
            // Only sets the thread's interrupt flag; the loader checks that flag before and after
            // its network call.
            currentLoadTask.interrupt();
        }
        // 取消正在进行的 SSE 请求
        if (chatAPI != null) {
            // Ends the current SSE stream so its listener stops posting events to this activity.
            chatAPI.cancel();
        }
        if (voiceService != null) {
            voiceService.release();
        }
        if (errorBarHandler != null) {
            // Drops the pending five-second hide so it does not animate or remove views after
            // destroy.
            errorBarHandler.removeCallbacksAndMessages(null);
        }
        // Stop voice wave animation
        if (voiceWaveView != null) {
            voiceWaveView.stopAnimation();
        }
    }

    /**
     * Throws in onCreate when no config extra is present, so the screen cannot open without one.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // Config must be Parcelable, matching how createIntent writes it.
        config = intent.getParcelableExtra(EXTRA_CONFIG);
        if (config == null) {
            throw new IllegalArgumentException("Config required");
        }
        // 获取主题配置，如果没有传入则使用默认主题
        theme = intent.getParcelableExtra(EXTRA_THEME);
        if (theme == null) {
            theme = SDKTheme.getDefault();
        }

        // Either adopts the caller's session id, or writes the generated UUID back into config so
        // ChatAPI, built from the same config object, uses the same id.
        if (config.getSessionId() != null && !config.getSessionId().isEmpty()) {
            this.sessionId = config.getSessionId();
        } else {
            config.setSessionId(this.sessionId);
        }
    }

    /**
     * Wires the list, the scroll button and every input bar callback. All of them depend on theme,
     * so this must run after parseIntent.
     */
    private void setupUI() {
        // Background
        rootView.setBackgroundColor(theme.getBgSecondaryColor());

        // Setup toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The toolbar's up arrow behaves the same as the system back action.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Setup RecyclerView
        messageAdapter = new MessageAdapter(messages, theme);
        // Image taps in message rows open the full-screen modal built in setupOverlays.
        messageAdapter.setOnImageClick(url -> showImageModal(url));
        // Null widget fields are turned into empty strings, since handleWidgetAction switches on
        // actionType and a switch on a null String throws NullPointerException.
        messageAdapter.setOnWidgetButtonClick(node -> {
            String widgetId = node.getWidgetId() != null ? node.getWidgetId() : "";
            String widgetRunId = node.getWidgetRunId() != null ? node.getWidgetRunId() : "";
            String actionType = node.getActionType() != null ? node.getActionType() : "";
            String payload = node.getPayload() != null ? node.getPayload() : "";
            handleWidgetAction(widgetId, widgetRunId, actionType, payload);
        });
        // Sends an option card's text through the same path as typed text, so any finished image
        // uploads are sent with it.
        messageAdapter.setOnOptionClick(option -> {
            inputBar.setText(option);
            sendMessage();
        });
        // A link handler registered on AIWorkorderSDK decides whether the tap was handled; without
        // one, the link opens in the SDK's WebView and the tap counts as handled.
        messageAdapter.setOnLinkClick((ctx, url) -> {
            if (AIWorkorderSDK.getOnLinkClick() != null) {
                return AIWorkorderSDK.getOnLinkClick().onLinkClick(ctx, url);
            } else {
                AIWorkorderSDK.openLinkWithWebView(ctx, url, theme);
                return true;
            }
        });
        // A default vertical LinearLayoutManager; checkScrollToBottomButtonVisibility casts to
        // this type.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);

        // Scroll to bottom button
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A negative dy means the list moved back toward older messages, and the keyboard
                // is hidden then.
                if (dy < 0) {
                    hideKeyboard();
                }
                // Rechecked on every scroll step in either direction.
                checkScrollToBottomButtonVisibility();
            }
        });
        // Scrolls to the newest message, and scrollToBottom also hides the button.
        scrollToBottomBtn.setOnClickListener(v -> scrollToBottom());

        // InputBar callbacks
        inputBar.setOnSendClick(text -> sendMessage());
        // The camera button goes through the permission check before the picker opens.
        inputBar.setOnCameraClick(this::openImagePicker);

        // Runs when a press-to-talk gesture starts; each failed check resets the input bar so it
        // does not stay in its recording state.
        inputBar.setOnVoiceStart(() -> {
            // A new gesture starts uncancelled until the input bar reports a cancel move.
            isVoiceCancelled = false;

            // Initialization is asynchronous, so an early press or a failed config fetch lands
            // here.
            if (!voiceService.isInitialized()) {
                showError("语音识别服务未初始化");
                inputBar.resetRecordingState();
                return;
            }

            // Requests permission instead of recording; voiceRecordingStarted stays false, so the
            // matching stop callback does nothing.
            if (!hasRecordAudioPermission()) {
                voiceRecordingStarted = false;
                inputBar.resetRecordingState();
                requestRecordAudioPermission();
                return;
            }

            // The flag is set before recording starts so that a quick release still reaches
            // stopRecording.
            voiceRecordingStarted = true;
            showRecordingOverlay();
            voiceService.startRecording();
        });

        // Stopping switches the overlay to recognizing; the text arrives later in the delegate's
        // onResult or onError.
        inputBar.setOnVoiceStop(() -> {
            if (voiceRecordingStarted) {
                updateRecordingOverlayText("正在识别...");
                inputBar.setRecognizing(true);
                if (voiceService != null) {
                    voiceService.stopRecording();
                }
            }
        });
        // Cancelling discards the recording and clears both gesture flags, so no later stop acts
        // on it.
        inputBar.setOnVoiceCancel(() -> {
            hideRecordingOverlay();
            if (voiceService != null) {
                voiceService.cancelRecording();
            }
            isVoiceCancelled = false;
            voiceRecordingStarted = false;
        });
        // Mirrors the slide-to-cancel state into the overlay colors and text while the finger is
        // still down.
        inputBar.setOnVoiceCancelledChanged(isCancelled -> {
            isVoiceCancelled = isCancelled;
            updateRecordingOverlayState(isCancelled);
        });

        // Welcome animation
        startWelcomeAnimation();
    }

    /**
     * All three clients share the config's base URL and access token; ChatAPI gets the whole
     * config, including the session id set in parseIntent.
     */
    private void setupAPIs() {
        chatAPI = new ChatAPI(config);
        uploadAPI = new UploadAPI(config.getBaseUrl(), config.getAccessToken());
        historyAPI = new HistoryAPI(config.getBaseUrl(), config.getAccessToken());
    }

    private void setupVoiceService() {
        // The delegate is set before initialize so no callback is missed.
        voiceService = new VoiceService(this, config.getBaseUrl(), config.getAccessToken());
        voiceService.setDelegate(new VoiceService.VoiceServiceDelegate() {
            @Override
            public void onVolumeChanged(int volume) {
                // 每次收到音量回调都更新声波
                if (voiceWaveView != null) {
                    // Forwards every volume level straight to the wave view.
                    voiceWaveView.setVolume(volume);
                }
            }

            @Override
            public void onResult(String text) {
                // Result handling touches views, so it is moved to the UI thread.
                runOnUiThread(() -> {
                    voiceRecordingStarted = false;
                    hideRecordingOverlay();
                    inputBar.setRecognizing(false);
                    // Non-blank text is put into the input bar and sent as if typed, so finished
                    // image uploads go with it; blank or null text only shows an error.
                    if (text != null && !text.trim().isEmpty()) {
                        inputBar.setText(text);
                        sendMessage();
                    } else {
                        showError("语音识别结果为空");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Clears recording state and the overlay first, then shows the recognizer's
                // message.
                runOnUiThread(() -> {
                    voiceRecordingStarted = false;
                    hideRecordingOverlay();
                    inputBar.setRecognizing(false);
                    showError("语音识别失败: " + e.getMessage());
                });
            }

            @Override
            public void onRecordingStateChanged(boolean isRecording) {
            }
        });

        // Initialization success needs no action; a failure leaves the service uninitialized,
        // which the voice-start callback then reports on each press.
        voiceService.initialize(new VoiceService.InitializeCallback() {
            @Override
            public void onSuccess() {
                // 语音识别初始化成功
            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(() -> {
                    showError("语音识别配置获取失败");
                });
            }
        });
    }

    /**
     * Builds three overlays once: the error bar, attached to rootView only while an error shows;
     * the image modal, attached now but hidden; and the recording dialog's content.
     */
    private void setupOverlays() {
        // Error bar
        errorBarView = new FrameLayout(this);
        errorBarView.setBackgroundColor(theme.getDangerColor());
        errorBarView.setPadding(15, 10, 15, 10);
        // The text view must be the bar's first child, because showError reads child 0 as a
        // TextView.
        TextView errorText = new TextView(this);
        errorText.setTextColor(theme.getTextWhiteColor());
        errorText.setTextSize(14);
        errorBarView.addView(errorText);

        // Image modal
        imageModalView = new FrameLayout(this);
        // Tapping anywhere on the modal, not just the close button, hides it.
        imageModalView.setBackgroundColor(theme.getCodeBgColor());
        imageModalView.setVisibility(View.GONE);
        imageModalView.setOnClickListener(v -> hideImageModal());

        // A first close button; showImageModal clears the modal and adds its own each time it
        // opens.
        TextView closeBtn = new TextView(this);
        closeBtn.setText("×");
        closeBtn.setTextSize(30);
        closeBtn.setTextColor(theme.getTextWhiteColor());
        closeBtn.setOnClickListener(v -> hideImageModal());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(100, 100);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        imageModalView.addView(closeBtn, closeParams);

        recordingDialog = new BottomSheetDialog(this);
        // Converts dp to pixels for the dialog layout; at density 3.0, 20 dp becomes 60 px.
        float density = getResources().getDisplayMetrics().density;

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        // Padding of 10, 20, 10 and 24 dp, cast to whole pixels.
        contentLayout.setPadding(
            (int) (10 * density),
            (int) (20 * density),
            (int) (10 * density),
            (int) (24 * density)
        );

        recordingStatusText = new TextView(this);
        recordingStatusText.setText("松手发送 上移取消");
        recordingStatusText.setTextSize(16);
        recordingStatusText.setTextColor(theme.getTextPrimaryColor());
        recordingStatusText.setGravity(Gravity.CENTER);
        recordingStatusText.setClickable(false);

        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        statusParams.gravity = Gravity.CENTER;
        contentLayout.addView(recordingStatusText, statusParams);

        // A rounded card, 22 dp corner radius, in the active voice color; its background is
        // swapped by updateRecordingOverlayState.
        recordingCardView = new FrameLayout(this);

        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(theme.getVoiceActiveColor());
        cardBg.setCornerRadius(22 * density);
        recordingCardView.setBackground(cardBg);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Places the card 20 dp below the status text.
        cardParams.topMargin = (int) (20 * density);

        int verticalPadding = (int) (6 * density);
        recordingCardView.setPadding(0, verticalPadding, 0, verticalPadding);

        // The wave is 44 dp tall with 40 dp side margins, centered in the card; it is not
        // clickable, so touches pass through.
        voiceWaveView = new VoiceWaveView(this);
        voiceWaveView.setClickable(false);
        int sideMargin = (int) (40 * density);
        FrameLayout.LayoutParams waveParams = new FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int) (44 * density)
        );
        waveParams.leftMargin = sideMargin;
        waveParams.rightMargin = sideMargin;
        waveParams.gravity = Gravity.CENTER;
        recordingCardView.addView(voiceWaveView, waveParams);

        contentLayout.addView(recordingCardView, cardParams);

        // Not cancelable, so back presses and outside taps cannot dismiss it; only
        // hideRecordingOverlay does.
        recordingDialog.setContentView(contentLayout);
        recordingDialog.setCancelable(false);

        // The modal fills rootView and is added last, so it draws over the list and the input bar.
        rootView.addView(imageModalView, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Both toolbar buttons reset the screen: one to an empty session, the other through the
     * history picker.
     */
    private void setupToolbarActions() {
        // 发起对话
        btnNewChat.setOnClickListener(v -> {
            startNewChat();
        });

        btnChatHistory.setOnClickListener(v -> {
            openChatHistory();
        });
    }

    // ============ Message Handling ============

    final void sendMessage() {
        // Sends when there is text, or at least one finished upload. Previews still uploading or
        // failed do not count.
        String content = inputBar.getText().trim();
        boolean hasImages = !uploadedImageUrls.isEmpty();

        if (content.isEmpty() && !hasImages) return;

        // Copies the URLs because clearImagePreviews clears the source list right after.
        List<String> imageUrls = uploadedImageUrls.isEmpty() ? null : new ArrayList<>(uploadedImageUrls);
        // With ids a1 and a2 this gives "a1,a2"; with no uploads it is null, not an empty string.
        String imageIds = uploadedImageIds.isEmpty() ? null : String.join(",", uploadedImageIds);

        // Image-only sends get fixed text, so the user bubble and saved record are never empty.
        // With two uploads and no text, the content sent is that text plus
        // "\n![](url1)\n![](url2)".
        String displayContent = content.isEmpty() ? "请查看图片" : content;
        String contentWithImages = buildMessageContent(displayContent, uploadedImageUrls);
        sendMessageInternal(displayContent, imageUrls, contentWithImages, imageIds);

        // Clears every preview, including ones still uploading; those uploads later see their
        // preview gone and drop their result.
        clearImagePreviews();
    }

    /**
     * Shared send path: the user bubble shows displayContent, while the server gets
     * contentWithImages and the image ids.
     */
    private void sendMessageInternal(String displayContent, List<String> imageUrls,
                                     String contentWithImages, String imageIds) {
        // 先使所有现有的 widget 按钮失效（当开始新的对话时）
        markAllWidgetButtonsInvalid();

        // Recorded before saving, since saveUserMessageRecord builds the title from it.
        this.currentQuestion = displayContent;
        // 重置 token
        currentToken = 0;

        // The user message goes first and an empty typing placeholder second; the placeholder is
        // then the last element, which handleSSEEvent fills in.
        Message userMessage = Message.createUserMessage(displayContent, imageUrls);
        addMessage(userMessage);
        // Saved right away, before any reply, so the question is kept even when the stream fails.
        saveUserMessageRecord(userMessage);
        // Clears the input only after the text was read in sendMessage.
        inputBar.setText("");

        Message aiMessage = Message.createAIMessage("", true);
        addMessage(aiMessage);

        // Marked typing before the request starts.
        isTyping = true;

        // The null widget action marks this as a plain question, unlike sendWidgetChatAction.
        chatAPI.sendMessage(contentWithImages, imageIds, null, new ChatAPI.SSEEventListener() {
            @Override
            public void onEvent(SSEEvent event) {
                // handleSSEEvent changes the shared list and adapter, so it runs on the UI thread;
                // no completion callback is needed for plain questions.
                runOnUiThread(() -> handleSSEEvent(event, null));
            }

            @Override
            public void onError(Throwable error) {
                // On a network failure the last message, normally the placeholder, stops typing
                // and shows the error in its row, besides the error bar.
                runOnUiThread(() -> {
                    isTyping = false;
                    if (!messages.isEmpty()) {
                        messages.get(messages.size() - 1).setTyping(false);
                        messages.get(messages.size() - 1).setHasError(true);
                        messages.get(messages.size() - 1).setErrorMessage(error.getMessage());
                        messageAdapter.notifyItemChanged(messages.size() - 1);
                    }
                    showError("请求失败: " + error.getMessage());
                });
            }

            // Completion triggers the reply save on the UI thread, which reads the finished last
            // message.
            @Override
            public void onComplete() {
                // 聊天完成时保存会话记录
                runOnUiThread(() -> saveSessionAfterComplete());
            }
        });
    }

    /**
     * Applies one stream event to the last message. REPLY events not marked as from self append
     * content, widgets and option cards; TOKEN_STAT stores the count; ERROR marks the row failed.
     * Other types are ignored.
     */
    final void handleSSEEvent(SSEEvent event, Runnable onCompleteCallback) {
        if (event.getType() == SSEEventType.REPLY) {
            // Replies flagged as from self are skipped, so only the assistant's chunks change the
            // placeholder.
            if (event.getPayload() != null && !Boolean.TRUE.equals(event.getPayload().getIsFromSelf())) {
                // The typing indicator is cleared on the first counted chunk, so text shows while
                // more arrives.
                if (!messages.isEmpty() && messages.get(messages.size() - 1).isTyping()) {
                    messages.get(messages.size() - 1).setTyping(false);
                }

                // Each chunk is converted to markdown on its own and then appended. Chunks "Hel"
                // and "lo" give "Hello".
                String content = event.getPayload().getContent();
                if (content != null) {
                    String markdownContent = HtmlToMarkdown.htmlToMarkdown(content);
                    String existingText = messages.get(messages.size() - 1).getTextContent();
                    if (existingText == null) {
                        existingText = "";
                    }
                    messages.get(messages.size() - 1).setTextContent(existingText + markdownContent);
                }
                // Every workflow content with a widget overwrites the last one, so the last widget
                // in an event is the one kept.
                if (event.getPayload().getWorkFlowSnake() != null &&
                    event.getPayload().getWorkFlowSnake().getContents() != null) {
                    for (SSEWorkFlowContent workFlowContent : event.getPayload().getWorkFlowSnake().getContents()) {
                        if (workFlowContent.getWidget() != null) {
                            messages.get(messages.size() - 1).setWidgetData(workFlowContent.getWidget());
                        }
                    }
                }

                // Option cards replace earlier ones only when the event carries a non-empty list.
                List<String> optionCards = event.getPayload().getOptionCards();
                if (optionCards != null && !optionCards.isEmpty()) {
                    messages.get(messages.size() - 1).setOptionCards(optionCards);
                }

                // The row is refreshed and the list scrolled on every counted REPLY event.
                messageAdapter.notifyItemChanged(messages.size() - 1);
                scrollToBottom();
                // The widget flow's callback runs only once the server marks the reply final.
                if (onCompleteCallback != null && Boolean.TRUE.equals(event.getPayload().getIsFinal())) {
                    onCompleteCallback.run();
                }
                // Returns early so a REPLY never falls into the other branches.
                return;
            }
        }
        else if (event.getType() == SSEEventType.TOKEN_STAT) {
            // 收集 TOKEN_STAT 中的 tokenCount 值
            if (event.getPayload() != null) {
                // Each TOKEN_STAT overwrites the stored count; counts are not summed.
                currentToken = event.getPayload().getTokenCount();
            }
            return;
        }
        else if (event.getType() == SSEEventType.ERROR) {
            // Stops typing for the whole screen and the last row, and shows the server's message
            // or a fallback in both the row and the bar.
            isTyping = false;
            if (!messages.isEmpty()) {
                messages.get(messages.size() - 1).setTyping(false);
                messages.get(messages.size() - 1).setHasError(true);
                String errorMsg = event.getError() != null ? event.getError() : "Unknown error";
                messages.get(messages.size() - 1).setErrorMessage(errorMsg);
                messageAdapter.notifyItemChanged(messages.size() - 1);
                showError(event.getError() != null ? event.getError() : "发送失败");
            }
        }
    }

    /**
     * SSE 调用完成时保存第二条会话记录（AI回答）
     */
    final void saveSessionAfterComplete() {
        // Saves nothing when no question was recorded, for example after a history load where no
        // new question was asked.
        if (currentQuestion == null || currentQuestion.isEmpty()) {
            return;
        }

        // 提取AI回复的内容、widgetData、optionCards 和消息ID
        String replyText = "";
        WidgetData widgetData = null;
        // Defaults match an answer with no cards, encoded as an empty JSON array.
        String optionCards = "[]";
        String messageId = "";
        
        // The last message is taken to be the finished reply that this stream filled in.
        if (!messages.isEmpty()) {
            Message aiMessage = messages.get(messages.size() - 1);
            replyText = aiMessage.getTextContent() != null ? aiMessage.getTextContent() : "";
            widgetData = aiMessage.getWidgetData();
            messageId = aiMessage.getId() != null ? aiMessage.getId() : "";
            // 获取 optionCards
            List<String> optionCardsList = aiMessage.getOptionCards();
            // The card list is stored as a JSON string in the record.
            optionCards = SessionContentMapper.optionCardsToJson(optionCardsList);
        }

        // A reply with no text and no widget is not saved.
        if (replyText.isEmpty() && widgetData == null) {
            return;
        }

        // 在后台线程中保存（网络操作不能在UI线程执行）
        final String finalReplyText = replyText;
        // Values are copied into finals so the thread uses what existed at completion, even if
        // later questions change the fields.
        final WidgetData finalWidgetData = widgetData;
        final String finalQuestion = currentQuestion;
        final String finalMessageId = messageId;
        final long finalTimestamp = System.currentTimeMillis();
        final String finalToken = String.valueOf(currentToken);
        final String finalOptionCards = optionCards;

        // 自动更新标题
        String newTitle = finalQuestion.length() > 30 ? finalQuestion.substring(0, 30) : finalQuestion;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(newTitle);
        }

        // The save runs on its own thread; any failure is caught and dropped, leaving the chat
        // unaffected.
        new Thread(() -> {
            try {
                // 按照约定的格式构建 content JSON
                String sessionContentJson = SessionContentMapper.buildContentJson(
                        finalReplyText, finalMessageId, finalTimestamp, false, finalWidgetData, finalOptionCards);

                // The title, session, message id, content JSON and token count form one reply
                // record for this session.
                historyAPI.saveSession(
                        newTitle,
                        sessionId,
                        finalMessageId,
                        sessionContentJson,
                        finalToken
                );
            } catch (Exception e) {
                // 保存会话记录失败，不影响用户使用
            }
        }).start();
    }

    /**
     * 用户提问后立即保存第一条会话记录（用户问题）
     * 仅在拿到 userMessage 后调用
     */
    private void saveUserMessageRecord(Message userMessage) {
        // Saves nothing for a missing message or empty text; sendMessage always passes non-empty
        // text.
        if (userMessage == null || userMessage.getTextContent() == null || userMessage.getTextContent().isEmpty()) {
            return;
        }

        // 在后台线程中保存（网络操作不能在UI线程执行）
        final String questionContent = userMessage.getTextContent();
        // Uses an empty id when the message has none.
        final String messageId = userMessage.getId() != null ? userMessage.getId() : "";
        // Both callers set currentQuestion before calling here, so the title is that question cut
        // to 30 characters.
        final String newTitle = currentQuestion != null ? (currentQuestion.length() > 30 ? currentQuestion.substring(0, 30) : currentQuestion) : "";
        // 获取用户消息的 timestamp，如果为0则使用当前时间
        final long messageTimestamp = userMessage.getTimestamp() > 0 ? userMessage.getTimestamp() : System.currentTimeMillis();

        // Like the reply save, this runs on a plain thread and drops any failure.
        new Thread(() -> {
            try {
                // 按照约定的格式构建 content JSON
                String userContentJson = SessionContentMapper.buildContentJson(
                        questionContent, messageId, messageTimestamp, true, null, "[]");

                // The user record carries token "0"; only the reply record carries the counted
                // tokens.
                historyAPI.saveSession(
                        newTitle,
                        sessionId,
                        messageId,
                        userContentJson,
                        "0"
                );
            } catch (Exception e) {
                // 保存用户问题失败，不影响用户使用
            }
        }).start();
    }

    /**
     * 开始新对话：清空消息，重置状态，并结束当前 SSE
     */
    private void startNewChat() {
        // 取消当前正在进行的 SSE 请求
        if (chatAPI != null) {
            // Ends the running stream first, so no late event writes into the cleared list.
            chatAPI.cancel();
        }

        // Stops typing before the list is emptied.
        isTyping = false;

        // 清空消息列表
        messages.clear();
        // A full refresh, since every row was removed at once.
        messageAdapter.notifyDataSetChanged();

        // 生成新的 sessionId（UUID）
        sessionId = UUID.randomUUID().toString();
        // Keeps config in step with the new id, since ChatAPI was built from this same config
        // object.
        config.setSessionId(sessionId);

        // 清空图片
        clearImagePreviews();

        // 清空输入框
        inputBar.setText("");

        // 显示欢迎界面
        welcomeContainer.setVisibility(View.VISIBLE);
        // Replays the welcome animation from its reset state.
        startWelcomeAnimation();

        // 重置会话记录id参数
        currentSessionRecordId = null;
    }

    /**
     * 打开对话记录页面
     */
    private void openChatHistory() {
        // Passes only the base URL and token; the picked session returns in onActivityResult under
        // REQUEST_CODE_HISTORY.
        Intent intent = new Intent(this, ChatHistoryActivity.class);
        intent.putExtra("baseUrl", config.getBaseUrl());
        intent.putExtra("accessToken", config.getAccessToken());
        startActivityForResult(intent, REQUEST_CODE_HISTORY);
    }

    /**
     * 处理历史对话选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on a confirmed pick from the history screen that returns data.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_HISTORY && resultCode == Activity.RESULT_OK && data != null) {
            // The sessionId, title and id extras are the keys the history screen returns.
            String selectedSessionId = data.getStringExtra("sessionId");
            String selectedTitle = data.getStringExtra("title");
            // 获取 id 参数（用于精准查询会话）
            String id = data.getStringExtra("id");

            // A pick without a session id is ignored, and the current chat stays as it is.
            if (selectedSessionId != null && !selectedSessionId.isEmpty()) {
                loadHistorySession(selectedSessionId, selectedTitle, id);
            }
        }
    }

    /**
     * 加载历史会话
     * - 使用 id 参数查询会话详情
     * - 每次调用都结束上次的加载作业，确保旧数据不影响新结果
     */
    private void loadHistorySession(String selectedSessionId, String title, String id) {
        // 结束当前正在进行的 SSE 请求
        if (chatAPI != null) {
            // Resets the screen like startNewChat before loading, but keeps the chosen session id
            // instead of making a new one.
            chatAPI.cancel();
        }

        // Typing is stopped because the stream it tracked was just cancelled.
        isTyping = false;

        // 清空当前消息、图片和输入框
        messages.clear();
        // Cleared now so old rows do not show while the detail loads.
        messageAdapter.notifyDataSetChanged();
        clearImagePreviews();
        inputBar.setText("");

        // 更新 sessionId 为选中的 sessionId（用于后续发送消息）
        sessionId = selectedSessionId;
        // Later questions in this screen continue the chosen session.
        config.setSessionId(selectedSessionId);

        // 更新当前会话的id
        currentSessionRecordId = id;

        // 隐藏欢迎界面
        welcomeContainer.setVisibility(View.GONE);

        // 更新标题
        if (getSupportActionBar() != null && title != null && !title.isEmpty()) {
            // Titles longer than 30 characters are cut to their first 30.
            String newTitle = title.length() > 30 ? title.substring(0, 30) : title;
            getSupportActionBar().setTitle(newTitle);
        }

        // 如果有之前的加载作业，取消它
        if (currentLoadTask != null && currentLoadTask.isAlive()) {
            // Only sets the interrupt flag; a load already past its checks still posts, and the id
            // check on the UI thread drops it.
            currentLoadTask.interrupt();
        }

        // 在后台线程中加载会话详情
        currentLoadTask = new Thread(() -> {
            // Any exception from the lookup is caught below and shown unless the thread was
            // interrupted.
            try {
                // Returns before the network call when the flag was set before the thread started.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                // 调用 API 获取会话详情
                HistoryAPI.SessionDetailResult result = historyAPI.getSessionDetail(id, 1);

                // 检查是否被中断
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                // Copies the records before leaving the background thread.
                final List<HistoryAPI.SessionRecord> records = new ArrayList<>(result.records);
                runOnUiThread(() -> {
                    // Applies results only if this load is still the current one. If the user
                    // opens session A and then B, A's late result is dropped because the current
                    // id is now B's.
                    if (id.equals(currentSessionRecordId)) {
                        // 转换 records 为 Message 对象
                        for (HistoryAPI.SessionRecord record : records) {
                            // 解析 content 字段，通过 SessionContentMapper 返回 SessionContent
                            SessionContentMapper.SessionContent sessionContent =
                                    SessionContentMapper.parseContent(record.content);

                            // Records are rebuilt in order, so each user record only invalidates
                            // widgets on earlier messages.
                            if (sessionContent.isFromSelf) {
                                // 用户message
                                // A question asked after a card left it invalid when it was sent,
                                // and so it stays when the session is opened again.
                                markAllWidgetButtonsInvalid();
                                Message msg = Message.createUserMessage(sessionContent.content, null);
                                messages.add(msg);
                            } else {
                                // ai message
                                String aicontent = sessionContent.content;
                                // Stored replies are converted to markdown only when they look
                                // like HTML, matching how live chunks are displayed.
                                if (HtmlToMarkdown.isHtmlContent(aicontent)) {
                                    aicontent = HtmlToMarkdown.htmlToMarkdown(aicontent);
                                }
                                // Rebuilt replies are not typing, since they are already complete.
                                Message msg = Message.createAIMessage(aicontent, false);

                                // 设置 widgetData（如果有）
                                if (sessionContent.widgetData != null) {
                                    msg.setWidgetData(sessionContent.widgetData);
                                }

                                // 从 optionCards JSON 字符串中提取 options 数组
                                List<String> optionCards = SessionContentMapper.parseOptionCards(sessionContent.optionCards);
                                // The card list is parsed back from the JSON string saved with
                                // each reply.
                                if (optionCards != null && !optionCards.isEmpty()) {
                                    msg.setOptionCards(optionCards);
                                }

                                messages.add(msg);
                            }
                        }

                        // 一次性刷新列表（不使用动画）
                        messageAdapter.notifyDataSetChanged();

                        // Jumps to the last message without animation, since the whole list was
                        // just rebuilt.
                        if (!messages.isEmpty()) {
                            recyclerView.scrollToPosition(messages.size() - 1);
                        }
                    }
                });
            } catch (Exception e) {
                // 检查是否是被中断了，中断后的异常不需要显示
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // 在主线程显示错误
                runOnUiThread(() -> {
                    // Other failures show the exception's message in the error bar.
                    showError("加载历史对话失败: " + e.getMessage());
                });
            }
        });
        currentLoadTask.start();
    }

    /**
     * Any message hides the welcome view, is appended, and is announced as a single insertion
     * before the list scrolls.
     */
    private void addMessage(Message message) {
        welcomeContainer.setVisibility(View.GONE);
        messages.add(message);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * 使所有的 widget 按钮失效
     * 当开始新的对话时调用，确保之前的所有按钮都显示为失效状态
     */
    private void markAllWidgetButtonsInvalid() {
        // 遍历所有的 ViewHolder，将所有 Widget 按钮标记为失效
        for (int i = 0; i < messages.size(); i++) {
            // The state is kept on the card's data, which MessageAdapter applies when a row is
            // bound; only rows that currently have a bound view holder are changed here.
            if (messages.get(i).getWidgetData() != null) {
                // The state is written to every widget card's data so rows bound later draw as
                // invalid.
                messages.get(i).getWidgetData().setState(WidgetView.WidgetState.INVALID.name());
            }
            // Returns null for rows without a bound view holder; those rely on the data state
            // above.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                android.widget.FrameLayout widgetContainer = viewHolder.itemView.findViewById(R.id.widgetContainer);
                if (widgetContainer != null && widgetContainer.getVisibility() == android.view.View.VISIBLE
                    && widgetContainer.getChildCount() > 0) {

                    View widgetView = widgetContainer.getChildAt(0);
                    if (widgetView instanceof WidgetView) {
                        ((WidgetView) widgetView).setInvalid();
                    }
                }
            }
        }
    }

    /**
     * Animates to the newest message and hides the jump button either way.
     */
    private void scrollToBottom() {
        if (!messages.isEmpty()) {
            recyclerView.smoothScrollToPosition(messages.size() - 1);
        }
        hideScrollToBottomButton();
    }

    // ============ Image Upload ============

    private void openImagePicker() {
        // Without permission this only requests it; the permission callback reopens the picker on
        // a grant.
        if (!hasStoragePermission()) {
            requestStoragePermission();
            return;
        }

        // Accepts only image MIME types.
        imagePickerLauncher.launch(new String[]{"image/*"});
    }

    /**
     * Each picked image gets a preview that starts uploading at once. The removal callback keeps
     * the three parallel upload lists aligned.
     */
    private void addImagePreview(Uri uri) {
        ImagePreviewView previewView = new ImagePreviewView(
            this,
            theme,
            uri,
            (removedPreview) -> {
                // The index is looked up in uploadedPreviews, not selectedImages, because only
                // finished uploads have URL and id entries.
                int index = uploadedPreviews.indexOf(removedPreview);
                selectedImages.remove(removedPreview);
                // The preview's position among finished uploads is the index into the URL and id
                // lists. Those lists are always added to and removed from together, so they stay
                // the same length.
                if (index >= 0 && index < uploadedImageUrls.size()) {
                    // With previews A, B and C where A and C finished, uploadedPreviews is [A, C].
                    // Removing C gives index 1, which drops the second URL and id. Removing B
                    // gives -1, so only selectedImages changes.
                    uploadedPreviews.remove(index);
                    uploadedImageUrls.remove(index);
                    uploadedImageIds.remove(index);
                }
                // The view is removed whether or not its upload finished.
                imagePreviewList.removeView(removedPreview);
                // The container hides once the last preview is removed.
                updateImagePreviewVisibility();
            }
        );
        // Added to selectedImages before the upload starts, so the upload callback's contains
        // check can pass.
        selectedImages.add(previewView);
        imagePreviewList.addView(previewView);
        uploadSingleImage(previewView);
    }

    private void uploadSingleImage(ImagePreviewView preview) {
        // The preview shows the uploading state before the thread starts.
        preview.updateStatus(ImageUploadStatus.UPLOADING);

        new Thread(() -> {
            try {
                // Reads the image through the content resolver and uploads it off the UI thread.
                UploadResult result = uploadAPI.uploadImage(preview.getUri(), getContentResolver());
                runOnUiThread(() -> {
                    // A preview removed or cleared while uploading is gone from selectedImages,
                    // and its result is discarded.
                    if (!selectedImages.contains(preview)) return;
                    // The three lists are appended together, so their order follows upload
                    // completion, not pick order.
                    preview.updateStatus(ImageUploadStatus.DONE);
                    uploadedPreviews.add(preview);
                    uploadedImageUrls.add(result.getUrl());
                    uploadedImageIds.add(result.getId());
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    // A failed preview stays in selectedImages with an error status; since it
                    // never reaches the URL list, sendMessage ignores it.
                    preview.updateStatus(ImageUploadStatus.ERROR, e.getMessage());
                });
            }
        }).start();
    }

    private void clearImagePreviews() {
        // Clears all four lists and the preview views together, so the parallel lists stay
        // aligned.
        selectedImages.clear();
        uploadedPreviews.clear();
        uploadedImageUrls.clear();
        uploadedImageIds.clear();
        imagePreviewList.removeAllViews();
        imagePreviewContainer.setVisibility(View.GONE);
    }

    private void updateImagePreviewVisibility() {
        // Visibility follows selectedImages, so uploading and failed previews keep the container
        // shown.
        imagePreviewContainer.setVisibility(selectedImages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // ============ Image Modal ============

    private void showImageModal(String imageUrl) {
        // A new image view is built per opening and filled asynchronously; the modal shows empty
        // until the bitmap arrives.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        imageParams.gravity = Gravity.CENTER;
        imageParams.leftMargin = 40;
        imageParams.rightMargin = 40;
        imageView.setLayoutParams(imageParams);

        new Thread(() -> {
            try {
                // Fetches and decodes the image off the UI thread with a plain URL stream; any
                // failure leaves the modal empty.
                java.net.URL url = new java.net.URL(imageUrl);
                android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(url.openStream());
                runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                // Ignore
            }
        }).start();

        // Clear previous views and add image then close button
        imageModalView.removeAllViews();

        // The close button is rebuilt because removeAllViews just dropped the earlier one.
        TextView closeBtn = new TextView(this);
        closeBtn.setText("×");
        closeBtn.setTextSize(30);
        closeBtn.setTextColor(theme.getTextWhiteColor());
        closeBtn.setOnClickListener(v -> hideImageModal());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(100, 100);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        imageModalView.addView(closeBtn, closeParams);

        // The image goes in at index 0, under the close button, because FrameLayout draws later
        // children on top.
        imageModalView.addView(imageView, 0);
        imageModalView.setVisibility(View.VISIBLE);
        // Fades in from fully transparent over 300 ms.
        imageModalView.setAlpha(0f);
        imageModalView.animate().alpha(1f).setDuration(300).start();
    }

    private void hideImageModal() {
        // The modal is set to GONE only after the 300 ms fade ends, so it keeps taking touches
        // while fading.
        imageModalView.animate().alpha(0f).setDuration(300).withEndAction(() -> {
            imageModalView.setVisibility(View.GONE);
        }).start();
    }

    // ============ Voice Recording ============

    private boolean hasRecordAudioPermission() {
        // Checks only the record permission; initialization is checked separately in the
        // voice-start callback.
        return ContextCompat.checkSelfPermission(this,
            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestRecordAudioPermission() {
        // The result arrives in recordAudioPermissionLauncher's callback.
        recordAudioPermissionLauncher.launch(new String[]{ Manifest.permission.RECORD_AUDIO });
    }

    private boolean hasStoragePermission() {
        // On Android 13 (TIRAMISU) and later, image access uses READ_MEDIA_IMAGES; earlier
        // versions use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Requests the same permission that hasStoragePermission checks on this API level.
            storagePermissionLauncher.launch(new String[]{ Manifest.permission.READ_MEDIA_IMAGES });
        } else {
            storagePermissionLauncher.launch(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE });
        }
    }

    /**
     * Resets the card, text and colors to the active state, since an earlier gesture may have left
     * the cancel look in place.
     */
    private void showRecordingOverlay() {
        isVoiceCancelled = false;

        // Restore normal state
        if (recordingCardView != null) {
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setColor(theme.getVoiceActiveColor());
            cardBg.setCornerRadius(22 * density);
            recordingCardView.setBackground(cardBg);
        }

        if (recordingStatusText != null) {
            recordingStatusText.setText("松手发送 上移取消");
            recordingStatusText.setTextColor(theme.getTextPrimaryColor());
        }

        // Show dialog and start animation
        if (!recordingDialog.isShowing()) {
            // Shows the dialog only if it is not already up, so repeated starts do not stack
            // calls.
            recordingDialog.show();
        }

        if (voiceWaveView != null) {
            // The wave starts after the dialog is shown.
            voiceWaveView.startAnimation();
        }
    }

    final void hideRecordingOverlay() {
        // Also clears the cancel flag, so the next gesture starts uncancelled.
        isVoiceCancelled = false;

        // Stop wave animation
        if (voiceWaveView != null) {
            voiceWaveView.stopAnimation();
        }

        // Hide dialog
        if (recordingDialog.isShowing()) {
            // Dismisses only when showing, so calls from both onResult and onCancel are harmless.
            recordingDialog.dismiss();
        }
    }

    private void updateRecordingOverlayState(boolean cancelled) {
        // The cancel state recolors the card, changes the hint and freezes the wave; the other
        // branch restores the active look and restarts it.
        if (cancelled) {
            if (recordingCardView != null) {
                float density = getResources().getDisplayMetrics().density;
                GradientDrawable cardBg = new GradientDrawable();
                cardBg.setColor(theme.getVoiceCancelColor());
                cardBg.setCornerRadius(22 * density);
                recordingCardView.setBackground(cardBg);
            }
            if (recordingStatusText != null) {
                recordingStatusText.setText("松手取消");
                recordingStatusText.setTextColor(theme.getVoiceCancelTextColor());
            }
            if (voiceWaveView != null) {
                voiceWaveView.stopAnimation();
            }
        } else {
            if (recordingCardView != null) {
                float density = getResources().getDisplayMetrics().density;
                GradientDrawable cardBg = new GradientDrawable();
                cardBg.setColor(theme.getVoiceActiveColor());
                cardBg.setCornerRadius(22 * density);
                recordingCardView.setBackground(cardBg);
            }
            if (recordingStatusText != null) {
                recordingStatusText.setText("松手发送 上移取消");
                recordingStatusText.setTextColor(theme.getTextPrimaryColor());
            }
            if (voiceWaveView != null) {
                voiceWaveView.startAnimation();
            }
        }
    }

    /**
     * Used for the recognizing phase: shows the given text and stops the wave, since no more audio
     * is taken.
     */
    private void updateRecordingOverlayText(String text) {
        if (recordingStatusText != null) {
            recordingStatusText.setText(text);
        }
        // 停止动画（识别中）
        if (voiceWaveView != null) {
            voiceWaveView.stopAnimation();
        }
    }

    // ============ Error Handling ============

    final void showError(String message) {
        // Errors raised before setupOverlays runs are ignored.
        if (errorBarView == null) return;

        // 安全地获取 TextView
        if (errorBarView.getChildCount() > 0) {
            // Child 0 is the text view added in setupOverlays.
            TextView errorText = (TextView) errorBarView.getChildAt(0);
            if (errorText != null) {
                errorText.setText(message);
            }
        }

        // Detaches the bar first; adding a view that still has a parent throws
        // IllegalStateException.
        if (errorBarView.getParent() != null) {
            ((FrameLayout) errorBarView.getParent()).removeView(errorBarView);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Places the bar 100 px from the top with 15 px side margins, as raw pixels rather than
        // dp.
        params.topMargin = 100;
        params.leftMargin = 15;
        params.rightMargin = 15;
        // Re-added on every call, so the bar draws above views added earlier, including the image
        // modal.
        rootView.addView(errorBarView, params);

        // Fades in from transparent over 300 ms.
        errorBarView.setVisibility(View.VISIBLE);
        errorBarView.setAlpha(0f);
        errorBarView.animate().alpha(1f).setDuration(300).start();

        // Drops the previous hide timer, so each new error stays up for a full five seconds.
        if (errorBarHandler != null) {
            errorBarHandler.removeCallbacksAndMessages(null);
        }
        errorBarHandler = new Handler(Looper.getMainLooper());
        errorBarHandler.postDelayed(() -> {
            // After five seconds the bar fades out, then is hidden and detached from rootView.
            errorBarView.animate().alpha(0f).setDuration(300).withEndAction(() -> {
                errorBarView.setVisibility(View.GONE);
                rootView.removeView(errorBarView);
            }).start();
        }, 5000);
    }

    // ============ Overlay Scroll Button ============

    private void checkScrollToBottomButtonVisibility() {
        // The cast relies on the LinearLayoutManager set in setupUI.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // Only fully visible rows count, so a half-shown last message still counts as not at the
        // bottom.
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int totalItemCount = messages.size();

        // Shows the button when more than three messages lie past the last fully visible one. With
        // 20 messages, position 16 shows it (16 < 17) and 17 hides it; -1, meaning no row is fully
        // visible, also shows it once there are 3 or more messages.
        if (totalItemCount > 0 && lastVisibleItemPosition < totalItemCount - 3) {
            showScrollToBottomButton();
        } else {
            // 滑到底部了，隐藏并重置状态
            hideScrollToBottomButton();
        }
    }

    private void showScrollToBottomButton() {
        // Animates only on a real change, so repeated scroll events do not restart the fade.
        if (scrollToBottomBtn.getVisibility() != View.VISIBLE) {
            scrollToBottomBtn.setVisibility(View.VISIBLE);
            scrollToBottomBtn.setAlpha(0f);
            scrollToBottomBtn.animate()
                .alpha(1f)
                .setDuration(250)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        }
    }

    private void hideScrollToBottomButton() {
        // Fades out over 250 ms and sets GONE only after the fade ends.
        if (scrollToBottomBtn.getVisibility() == View.VISIBLE) {
            scrollToBottomBtn.animate()
                .alpha(0f)
                .setDuration(250)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> {
                    scrollToBottomBtn.setVisibility(View.GONE);
                })
                .start();
        }
    }

    // ============ Welcome Animation ============

    private void startWelcomeAnimation() {
        // Reset and show
        welcomeIcon.setVisibility(View.VISIBLE);
        // Every element is reset before animating, so each call replays the entrance from the
        // start.
        welcomeIcon.setAlpha(0f);
        welcomeIcon.setScaleX(0.5f);
        welcomeIcon.setScaleY(0.5f);

        welcomeTitle.setVisibility(View.VISIBLE);
        welcomeTitle.setAlpha(0f);
        // The title starts 40 dp lower and slides up to its place.
        welcomeTitle.setTranslationY(40f * getResources().getDisplayMetrics().density);

        welcomeSubtitle.setAlpha(0f);
        // The subtitle is not made visible here, so it keeps whatever visibility the layout gives
        // it.
        welcomeSubtitle.setTranslationY(40f * getResources().getDisplayMetrics().density);

        // Icon animation
        welcomeIcon.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(500)
            .setInterpolator(new android.view.animation.OvershootInterpolator(1.5f))
            .setStartDelay(100)
            .start();

        // Title animation
        welcomeTitle.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(700)
            .setInterpolator(new android.view.animation.BounceInterpolator())
            .setStartDelay(200)
            .start();

        // Subtitle animation
        welcomeSubtitle.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(600)
            .setInterpolator(new android.view.animation.DecelerateInterpolator(1.5f))
            .setStartDelay(400)
            .start();
    }

    // ============ Helpers ============

    private void hideKeyboard() {
        // Hides the keyboard for whatever field holds it in this window, using rootView's window
        // token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /**
     * 生成包含图片URL的markdown格式内容
     * @param content 原始文本内容
     * @param imageUrls 图片URL列表
     * @return 包含markdown图片语法的内容
     */
    private String buildMessageContent(String content, List<String> imageUrls) {
        // No images means the text is returned unchanged, including a null or empty value.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return content;
        }

        StringBuilder sb = new StringBuilder();
        // 如果有文本内容，先添加
        if (content != null && !content.isEmpty()) {
            // Text comes first; with text "Hi" and two URLs the result is "Hi\n![](u1)\n![](u2)".
            sb.append(content);
        }
        // 添加所有图片的markdown格式
        for (String imageUrl : imageUrls) {
            // A newline goes before each image except when nothing precedes it, so an image-only
            // result starts with "![](".
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("![](")
              .append(imageUrl)
              .append(")");
        }
        return sb.toString();
    }

    /**
     * Sends the configured opening question once, after the screen is set up.
     */
    private void sendInitialMessageIfNeeded() {
        if (config != null) {
            String initialMessage = config.getInitialMessage();
            // Blank or whitespace-only messages are skipped.
            if (initialMessage != null && !initialMessage.trim().isEmpty()) {
                String msg = initialMessage;
                // Posted to the main looper so the send runs after onCreate returns and the views
                // are laid out.
                new Handler(Looper.getMainLooper()).post(() -> {
                    inputBar.setText(msg);
                    sendMessage();
                });
                // Cleared from config right after posting, so this config object does not send it
                // again.
                config.setInitialMessage(null);
            }
        }
    }

    // ============ Widget Action Handling ============

    /**
     * 处理Widget按钮的action路由
     */
    public void handleWidgetAction(String widgetId, String widgetRunId, String actionType, String payload) {
        // The payload's meaning depends on the type: chat sends it as the question, go_to_url and
        // download read a URL from it. Unknown types only show an error.
        switch (actionType) {
            case "sys.chat":
                // [确定]-自动作为提问发送
            	// 相当于用户输入了"确认"
                sendWidgetChatAction(widgetId, widgetRunId, actionType, payload);
                break;
            case "sys.go_to_url":
                // [自定义链接地址]-客户端执行打开
            	openUrl(payload);
                break;
            case "sys.download":
                // [自定义下载地址]-打开下载链接
            	downloadFile(payload);
                break;
            default:
                showError("未知的操作类型: " + actionType);
                break;
        }
    }

    /**
     * 处理sys.chat类型的Widget Action：发送widget.data到服务器，接收SSE流式返回
     */
    private void sendWidgetChatAction(String widgetId, String widgetRunId, String actionType, String payload) {
        // 添加用户消息指示
    	String userInput = "确认";
        // The user bubble always shows a fixed confirm text; the server receives the payload
        // instead.
        Message userMessage = Message.createUserMessage(userInput, null);
        addMessage(userMessage);

        Message typingMessage = Message.createAIMessage("", true);
        // A typing placeholder follows, as in sendMessageInternal, so handleSSEEvent writes into
        // it.
        addMessage(typingMessage);

        // 标记所有Widget按钮为失效状态（异步操作还未完成时禁用按钮）
        markAllWidgetButtonsInvalid();

        // Bundles the widget's ids, action type and payload for the server.
        WidgetActionRequest widgetAction = new WidgetActionRequest(
            widgetId, widgetRunId, actionType, payload
        );

        // The payload becomes the current question, so it is the title used when the reply is
        // saved.
        this.currentQuestion = payload;
        // 重置 token
        currentToken = 0;

        // 保存用户消息记录
        saveUserMessageRecord(userMessage);

        // Unlike a plain question, this passes no image ids and a widget action, with the payload
        // as content.
        chatAPI.sendMessage(payload, null, widgetAction, new ChatAPI.SSEEventListener() {
            @Override
            public void onEvent(SSEEvent event) {
                runOnUiThread(() -> handleSSEEvent(event, () -> {
                	// 找到倒数第三条消息（用户确认和AI回复之上的widget消息）并标记Widget按钮为已提交
                    WidgetData card = messages.size() < 3 ? null : messages.get(messages.size() - 3).getWidgetData();
                    if (card != null) {
                        card.setState(WidgetView.WidgetState.SUBMITTED.name());
                    }
                    // Updates the card's row right away if it is bound; otherwise the submitted
                    // state above shows when it is next bound.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(messages.size() - 3);
                    if (viewHolder != null) {
                        FrameLayout widgetContainer = viewHolder.itemView.findViewById(R.id.widgetContainer);
                        if (widgetContainer != null && widgetContainer.getVisibility() == android.view.View.VISIBLE
                            && widgetContainer.getChildCount() > 0) {

                            View widgetView = widgetContainer.getChildAt(0);
                            if (widgetView instanceof WidgetView) {
                                // 所有按钮都设置为已提交状态
                                ((WidgetView) widgetView).setSubmitted();
                            }
                        }
                    }
                }));
            }

            @Override
            public void onError(Throwable error) {
                // Same failure handling as a plain question: the placeholder shows the error and
                // the bar shows the message.
                runOnUiThread(() -> {
                    isTyping = false;
                    if (!messages.isEmpty()) {
                        messages.get(messages.size() - 1).setTyping(false);
                        messages.get(messages.size() - 1).setHasError(true);
                        messages.get(messages.size() - 1).setErrorMessage(error.getMessage());
                        messageAdapter.notifyItemChanged(messages.size() - 1);
                    }
                    showError("请求失败: " + error.getMessage());
                });
            }

            // Completion saves the reply record, as for a plain question.
            @Override
            public void onComplete() {
                // 聊天完成时保存会话记录
                runOnUiThread(() -> saveSessionAfterComplete());
            }
        });
    }

    /**
     * 处理sys.go_to_url类型的Widget Action：打开URL
     */
    private void openUrl(String payload) {
        try {
            // Accepts either a bare URL or JSON with a "url" key; an empty result is reported as
            // invalid.
            String url = extractUrlFromPayload(payload);
            if (!url.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                // Opens the URL in whatever app handles ACTION_VIEW for it; a missing handler
                // throws, which the catch reports.
                startActivity(intent);
            } else {
                showError("无效的URL");
            }
        } catch (Exception e) {
            showError("无法打开链接: " + e.getMessage());
        }
    }

    /**
     * 处理sys.download类型的Widget Action：下载文件
     */
    private void downloadFile(String payload) {
        try {
            // Always returns two entries, URL and filename, so the array reads below need no
            // length check.
            String[] downloadInfo = extractDownloadInfoFromPayload(payload);
            String downloadUrl = downloadInfo[0];
            String filename = downloadInfo[1];

            if (!downloadUrl.isEmpty()) {
                // The filename only appears in the toast; the URL opens through ACTION_VIEW.
                Toast.makeText(this, "开始下载: " + filename, Toast.LENGTH_SHORT).show();
                // 这里用浏览器打开链接
                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(downloadUrl));
                // Starts the viewer in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                showError("无效的下载链接");
            }
        } catch (Exception e) {
            showError("下载失败: " + e.getMessage());
        }
    }

    /**
     * 从payload字符串中提取下载信息
     * @return String数组：[url, filename]
     */
    private String[] extractDownloadInfoFromPayload(String payload) {
        try {
            // A payload beginning with "{" is parsed as JSON. {"url":"u"} gives URL "u" and
            // filename "download"; a missing "url" gives an empty URL, which downloadFile reports
            // as invalid.
            if (payload.startsWith("{")) {
                JSONObject json = new JSONObject(payload);
                String url = json.optString("url", "");
                String filename = json.optString("filename", "download");
                return new String[]{url, filename};
            }
            // Any other payload is used whole as the URL, with filename "download".
            return new String[]{payload, "download"};
        } catch (Exception e) {
            // Malformed JSON that starts with "{" falls back to the whole payload as the URL.
            return new String[]{payload, "download"};
        }
    }

    /**
     * 从payload中提取URL
     */
    private String extractUrlFromPayload(String payload) {
        try {
            // JSON payloads yield their "url" field, or an empty string when it is absent.
            if (payload.startsWith("{")) {
                JSONObject json = new JSONObject(payload);
                return json.optString("url", "");
            }
            return payload;
        } catch (Exception e) {
            // Parse failures return the raw payload, so openUrl attempts it as a URL.
            return payload;
        }
    }
}
