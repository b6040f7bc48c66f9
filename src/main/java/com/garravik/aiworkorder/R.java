package com.garravik.aiworkorder;

/**
 * SDK资源ID（R类）
 */
public final class R {
    
    private R() {
    }
    
    /**
     * 颜色资源
     */
    public static final class color {
        private color() {}
        
        public static final int ai_sdk_primary = 2131099691;
        public static final int ai_sdk_primary_light = 2131099694;
        public static final int ai_sdk_primary_dark = 2131099692;
        public static final int ai_sdk_primary_deeper = 2131099693;
        
        public static final int ai_sdk_text_primary = 2131099698;
        public static final int ai_sdk_text_secondary = 2131099699;
        public static final int ai_sdk_text_tertiary = 2131099700;
        public static final int ai_sdk_text_placeholder = 2131099697;
        public static final int ai_sdk_text_hint = 2131099696;
        public static final int ai_sdk_text_white = 2131099701;
        
        public static final int ai_sdk_background = 2131099675;
        public static final int ai_sdk_bg_primary = 2131099678;
        public static final int ai_sdk_bg_secondary = 2131099679;
        public static final int ai_sdk_bg_tertiary = 2131099680;
        public static final int ai_sdk_input_bg = 2131099690;
        
        public static final int ai_sdk_border_color = 2131099681;
        public static final int ai_sdk_border_light = 2131099682;
        
        public static final int ai_sdk_code_bg = 2131099683;
        public static final int ai_sdk_code_border = 2131099684;
        public static final int ai_sdk_code_header_bg = 2131099685;
        public static final int ai_sdk_code_text = 2131099686;
        
        public static final int ai_sdk_success = 2131099695;
        public static final int ai_sdk_warning = 2131099702;
        public static final int ai_sdk_error = 2131099688;
        public static final int ai_sdk_info = 2131099689;
        public static final int ai_sdk_danger = 2131099687;
        
        // 组件状态颜色
        public static final int ai_sdk_bg_hover = 2131099677;
        public static final int ai_sdk_bg_active = 2131099676;
    }
    
    /**
     * 样式资源ID
     */
    public static final class style {
        private style() {}
        
        public static final int Widget_AIWorkorder_Button_Primary = 2131689889;
        public static final int Theme_AIWorkorder = 2131689813;
        public static final int Widget_AIWorkorder_InputBar = 2131689890;
    }
    
    /**
     * 布局文件ID
     */
    public static final class layout {
        private layout() {}
        
        public static final int activity_chat = 2131492902;
        public static final int activity_chat_history = 2131492903;
        public static final int activity_webview = 2131492995;
        public static final int view_input_bar = 2131493363;
        public static final int view_recording_status = 2131493367;
        public static final int item_message = 2131493162;
        public static final int item_history_group = 2131493132;
        public static final int item_history_record = 2131493133;
    }
    
    /**
     * ID资源
     */
    public static final class id {
        private id() {}
        
        // 布局根视图
        public static final int rootView = 2131297390;
        
        // 工具栏
        public static final int toolbar = 2131297602;
        public static final int btnChatHistory = 2131296392;
        public static final int btnNewChat = 2131296397;
        
        // 列表和空视图
        public static final int recyclerView = 2131297338;
        public static final int typingIndicator = 2131298169;
        public static final int emptyView = 2131296644;
        
        // 进度和错误视图
        public static final int progressBar = 2131297246;
        public static final int errorText = 2131296653;
        
        // 输入区容器
        public static final int inputBar = 2131296764;
        public static final int inputBox = 2131296765;
        
        // 图片预览容器
        public static final int imagePreviewContainer = 2131296752;
        public static final int imagePreviewList = 2131296753;
        
        // 语音模式容器
        public static final int voiceModeContainer = 2131298205;
        public static final int switchToTextBtn = 2131297548;
        public static final int voiceInputBtn = 2131298204;
        public static final int voiceGalleryBtn = 2131298203;
        
        // 文字模式容器
        public static final int textModeContainer = 2131297574;
        public static final int switchToVoiceBtn = 2131297549;
        public static final int messageInput = 2131297149;
        public static final int textGalleryBtn = 2131297572;
        public static final int sendButton = 2131297492;
        
        // 录音状态覆盖层
        public static final int statusText = 2131297532;
        public static final int waveBars = 2131298219;
        public static final int tipText = 2131297588;
        public static final int cancelTip = 2131296494;
        public static final int micIcon = 2131297152;
        
        // 滚动到底部按钮
        public static final int scrollToBottomBtn = 2131297471;
        
        public static final int webView = 2131298221;
        
        // 聊天记录 Item
        public static final int tvGroupLabel = 2131297632;
        public static final int cardContainer = 2131296497;
        public static final int imagesContainer = 2131296759;
        public static final int tvTitle = 2131297647;
        public static final int tvTime = 2131297646;
        
        // 小部件容器
        public static final int widgetContainer = 2131298229;
        
        // 气泡视图
        public static final int bubbleView = 2131296489;
        public static final int textMessage = 2131297573;
        
        // 代码块容器
        public static final int codeBlockContainer = 2131296527;
        
        // 选项卡容器
        public static final int optionCardsContainer = 2131297185;
        
        // 欢迎区域
        public static final int welcomeContainer = 2131298224;
        public static final int welcomeIcon = 2131298225;
        public static final int welcomeTitle = 2131298227;
        public static final int welcomeSubtitle = 2131298226;
    }
    
    /**
     * 图片资源
     */
    public static final class drawable {
        private drawable() {}
        
        public static final int bg_input_bar = 2131230824;
        public static final int bg_message_user = 2131230827;
        public static final int bg_message_ai = 2131230826;
        
        // 语音按钮背景
        public static final int bg_voice_btn_normal = 2131230838;
        public static final int bg_voice_btn_recording = 2131230839;
        public static final int bg_voice_btn_cancelled = 2131230837;
        
        // 录音状态
        public static final int bg_recording_status = 2131230832;
        public static final int bg_recording_indicator = 2131230831;
        
        // 输入栏光晕
        public static final int bg_input_bar_glow = 2131230825;
        
        // 滚动到底部按钮
        public static final int bg_scroll_to_bottom = 2131230834;
        
        // 打字动画点
        public static final int bg_typing_dot = 2131230836;
        
        // 图标
        public static final int ic_send = 2131231096;
        public static final int ic_mic = 2131231046;
        public static final int ic_keyboard = 2131231022;
        public static final int ic_camera = 2131230967;
        public static final int ic_scroll_down = 2131231092;
        public static final int ic_recording_dot = 2131231083;
        public static final int ic_ai_avatar = 2131230939;
        public static final int ic_new_chat = 2131231054;
        public static final int ic_chat_history = 2131230972;
        public static final int ic_back = 2131230953;
        public static final int ic_widget_close = 2131231155;
        public static final int ic_widget_check = 2131231154;
        public static final int ic_widget_warning = 2131231159;
        public static final int ic_widget_info = 2131231158;
        public static final int ic_widget_dashboard = 2131231156;
    }
    
    /**
     * 字符串资源
     */
    public static final class string {
        private string() {}
        
        public static final int app_name = 2131624046;
        public static final int input_hint = 2131624350;
        public static final int send_message = 2131624753;
        public static final int camera_input = 2131624086;
        public static final int select_image = 2131624751;
        public static final int switch_to_voice = 2131624789;
        public static final int switch_to_text = 2131624788;
        public static final int voice_input = 2131624877;
        public static final int voice_press_to_speak = 2131624878;
        public static final int voice_release_to_send = 2131624882;
        public static final int voice_release_to_cancel = 2131624881;
        public static final int voice_cancel_tip = 2131624875;
        public static final int voice_processing = 2131624879;
        public static final int recording = 2131624705;
        public static final int scroll_to_bottom = 2131624747;
        public static final int error_message = 2131624303;
        public static final int image_upload_done = 2131624343;
        public static final int image_upload_error = 2131624344;
        public static final int welcome_icon_description = 2131624890;
        public static final int welcome_title = 2131624894;
        public static final int welcome_subtitle = 2131624893;
    }
}
