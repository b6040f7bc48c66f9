/*
 * Drives a voice chat screen for filing a repair report: a tap starts speech recognition, the
 * recognized text goes to the presenter's chat call, and replies come back through the
 * AIContract.View callbacks, which append chat messages to the adapter and speak them through the
 * speech synthesizer. Startup is a chain: initData asks for work types, getWorkTypeSuccess picks
 * the one named 报事 and then opens a session and loads accept users, and the session id stored by
 * thirdNewSessionSuccess is passed on every later chat call. Replies with intention T001 collect
 * slot words into a shared map and WorkOrder until a confirmed status submits them. After a
 * successful submit, handler choices are offered only if the current user is among the accept
 * users. The status field holds the recognizer state; both the tap toggle and the recognizer
 * listener write it, and updateVoiceUi redraws the button from it.
 */
package com.dornemex.re.housekeeper.improve.ai.view;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.vp.DoCallBack;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.ai.adapter.ChatAdapter;
import com.dornemex.re.housekeeper.improve.ai.bean.AIResult;
import com.dornemex.re.housekeeper.improve.ai.bean.AcceptUser;
import com.dornemex.re.housekeeper.improve.ai.bean.ChatMessage;
import com.dornemex.re.housekeeper.improve.ai.bean.HandlerUser;
import com.dornemex.re.housekeeper.improve.ai.bean.WordsLots;
import com.dornemex.re.housekeeper.improve.ai.bean.WorkOrder;
import com.dornemex.re.housekeeper.improve.ai.bean.WorkType;
import com.dornemex.re.housekeeper.improve.ai.contract.AIContract;
import com.dornemex.re.housekeeper.improve.ai.listener.SynthesizerListener;
import com.dornemex.re.housekeeper.improve.ai.presenter.AIPresenter;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.TtsModelFiles;
import com.dornemex.re.housekeeper.utils.Analytics;
import com.dornemex.re.housekeeper.utils.GestureCodeUtils;
import com.dornemex.re.housekeeper.utils.PermissionUtils;
import com.dornemex.re.housekeeper.utils.TextUtils2;
import com.dornemex.re.housekeeper.widget.MyListView;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;
import log.LogUtils;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the click listener for the two layouts and as the list's item listener, and both paths
 * only close any inline edit in the adapter; it is also the presenter's view.
 */
public class AIActivity extends BaseActivity implements View.OnClickListener,IStatus,AIContract.View, MyListView.OnCustomItemClickListener {


    @BindView(R.id.rlCurrent)
    RelativeLayout rlCurrent;
    @BindView(R.id.rlSpeak)
    RelativeLayout rlSpeak;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.lvMessage)
    MyListView lvMessage;

    @BindView(R.id.btnSpeek)
    TextView btnSpeek;
    @BindView(R.id.ivGif)
    GifImageView ivGif;
    @BindView(R.id.tvSpeak)
    TextView tvSpeak;
    /**
     * Set to true only in getAcceptUserListSuccess when the current user id matches an accept
     * user; read after a submit to decide whether handlers are offered, and copied onto the
     * submitted WorkOrder.
     */
    private boolean hasAppointPermission=false;
    ChatAdapter chatAdapter;
    /**
     * Voice state: 2 idle, 8001 after a start request, 3 to 7 from recognizer callbacks, 10 after
     * a manual stop; values matching no case fall to default and change nothing.
     */
    private int status;
    /**
     * Created on first use and reused for every later scroll post.
     */
    private Runnable scrollRunnable;
    private List<AcceptUser> acceptUserList;
    /**
     * Filled by getHandlerUserListSuccess; stays null when the user has no appoint permission,
     * because the list is only requested in that case.
     */
    private List<HandlerUser> handlerUsers;

    /**
     * 语音合成引擎
     */
    private SpeechSynthesizer synthesizer;
    /**
     * Passed to createModelFiles; if the model files can't be created, no model file parameters
     * are set.
     */
    protected String modelDir = "M";
    /**
     * Draft being filled from slot words; chatResponse replaces it when it is null or already
     * submitted, so a submitted card keeps its own object.
     */
    WorkOrder workOrder;

    /**
     * Created while the activity is constructed, so posted runnables run on that thread's looper.
     */
    private Handler handler = new Handler();


    /**
     * Request parameters for addWorkOrder; slot words accumulate here across replies until a
     * confirmed status, and a canceled status replaces it with an empty map.
     */
    private Map<String, String> map;

    private String projectID;

    /**
     * Id of the work type named 报事; sent as woType when an order is added.
     */
    private String workTypeId;

    /**
     * Set by thirdNewSessionSuccess and passed to every chat call.
     */
    private String sessionId;

    /**
     * Returned by addWorkOrderSuccess and sent by submitReportHandler, so a handler can only be
     * assigned to the most recently submitted order.
     */
    private String woID;

    /**
     * Delegates to getRepairPresenter so the base class and this class share one AIPresenter
     * instance.
     */
    @Override
    protected DoCallBack createPresenter() {
        return getRepairPresenter();
    }

    /**
     * The EventManager listener only resets the prompt text on asr.ready; recognition itself runs
     * through MyRecognizer with AsrRecogListener. Synthesizer setup runs on a background thread,
     * so synthesizer stays null until initSpeech assigns it there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.onEvent(this, "AI-进入页面", "enterAIRepair");

        //语音回调
        EventManager asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {

                if (name.equals("asr.ready")){
                    tvSpeak.setText("点我，对我说");
                }
                if (name.equals("asr.finish")) {

                }
            }
        });
        // 初始化识别引擎
        recognizer = new MyRecognizer(this, new AsrRecogListener());
        new Thread(){
            public void run(){
                //初始化文字转语音
                initSpeech();
            };
        }.start();
    }


    /**
     * Authorizes in MIX mode, then sets parameters and calls initTts; returns false with a toast
     * when authorization fails or initTts returns nonzero, and true otherwise.
     */
    protected boolean initSpeech() {
        TtsMode ttsMode = TtsMode.MIX;
        // 获取语音合成对象实例
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(this);
        // 设置回调监听
        synthesizer.setSpeechSynthesizerListener(new SynthesizerListener());
        // 设置sdk的app_id
        synthesizer.setAppId("YOUR_APP_ID");
        // 设置在线引擎的授权码
        synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");

        //鉴权
        AuthInfo authInfo = synthesizer.auth(ttsMode);
        if (authInfo.isSuccess()) {
            //验证通过，进行初始化
            setTtsParams();
            int result = synthesizer.initTts(ttsMode);
            if (result != 0) {
                ToastUtils.showToast(this,"初始化失败");
                return false;
            }
        }else{
            String error = authInfo.getTtsError().getDetailMessage();
            ToastUtils.showToast(this,"鉴权失败");
            return false;
        }

        return true;
    }

    /**
     * All values are passed as strings; the model file parameters are set only when
     * createModelFiles returns non-null.
     */
    protected void setTtsParams(){//实现根据需要设置相应参数
        //设置发音人
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");

        // 设置合成的音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        TtsModelFiles ttsModelFiles = createModelFiles(modelDir);//模型
        if (ttsModelFiles != null) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, ttsModelFiles.getTextModelFile());
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, ttsModelFiles.getSpeechModelFile());
        }

    }


    /**
     * Returns null instead of throwing when the TtsModelFiles constructor fails, after logging the
     * exception.
     */
    protected TtsModelFiles createModelFiles(String modelName) {
        TtsModelFiles ttsModelFiles = null;
        try {
            ttsModelFiles = new TtsModelFiles(this, modelName);
        } catch (Exception e) {
            LogUtils.e("小 K,创建目录", e);
        }
        return ttsModelFiles;
    }

    /**
     * Creates the presenter into the inherited field on first call and casts it back; every
     * presenter call in this class goes through here.
     */
    protected AIPresenter getRepairPresenter(){
        if (presenter == null) {
            presenter = new AIPresenter(this);
        }
        return (AIPresenter) presenter;
    }

    @Override
    protected void initView() {
        tvTitle.setText("智能小K报事");
        StatusBarUtils.setupBars(this);
        StatusBarUtils.setBarColor(this,-1);

        chatAdapter = new ChatAdapter(this,new ArrayList<>());
        lvMessage.setAdapter(chatAdapter,true);
    }

    /**
     * Status is reset to 2 so that the first granted tap starts recognition. Each tap asks for
     * RECORD_AUDIO with request code 104, and a grant leads to toggleRecording.
     */
    @Override
    protected void initListener() {
        status = 2;
        btnSpeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.requestPermission(AIActivity.this, Manifest.permission.RECORD_AUDIO,
                        104, new PermissionUtils.Callback() {
                            @Override
                            public void onGranted() {
                                // 权限 Accepted 的执行代码
                                toggleRecording();
                            }

                            @Override
                            public void onDenied(String requestPermission) {
                                // 权限 Denied 的执行代码
                                PermissionUtils.showDeniedTip(AIActivity.this, requestPermission, false);
                            }
                        });
            }
        });

        rlCurrent.setOnClickListener(this);
        rlSpeak.setOnClickListener(this);
        lvMessage.setOnCustomItemClickListener(this);
    }

    /**
     * Stops any speech first, then steps the state. A tap at 2 starts and moves to 8001; a tap
     * during 8001 or 3 to 6 stops the recognizer and moves to 10; a tap at 7 or 10 cancels and
     * returns to 2. So after a stop, a second tap is needed before listening starts again.
     */
    private void toggleRecording() {
        synthesizer.stop();
        switch (status) {
            case 2:
                start();
                status = 8001;
                updateVoiceUi();
                break;
            case 8001:
            case 3:
            case 4:
            case 5:
            case 6:
                recognizer.stop();
                status = 10;
                updateVoiceUi();
                break;
            case 7: // 长语音已经完成。
            case 10:
                recognizer.cancel();
                status = 2;
                updateVoiceUi();
                break;
            default:
                break;
        }
    }

    /**
     * Status 6 matches no case, so after a final result or an error the screen keeps whatever was
     * last drawn.
     */
    private void updateVoiceUi() {
        switch (status) {
            case 2:// 初始状态
                tvSpeak.setText("点我，对我说");
                btnSpeek.setEnabled(true);
                btnSpeek.setVisibility(View.VISIBLE);
                ivGif.setVisibility(View.GONE);
                break;
            case 8001: // 引擎准备中
            case 3:
            case 4:
            case 5:
                tvSpeak.setText("你说，我在听...");
                btnSpeek.setEnabled(true);
                btnSpeek.setVisibility(View.GONE);
                ivGif.setVisibility(View.VISIBLE);

                break;
            case 7: // 长语音已经完成。
            case 10:
                tvSpeak.setText("已取消");
                btnSpeek.setEnabled(true);
                btnSpeek.setVisibility(View.VISIBLE);
                ivGif.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Created in onCreate and released in onDestroy.
     */
    private MyRecognizer recognizer;

    /**
     * Starts recognition with an empty parameter map.
     */
    protected void start() {
        Map<String, Object> params = new HashMap<String, Object>();
        recognizer.start(params);
    }



    //百度语音对话回调
    class AsrRecogListener implements IRecogListener {

        public AsrRecogListener(){}

        /**
         * Each callback writes status and then redraws: 3 ready, 4 begin, 5 end, 6 final result,
         * error or NLU result, 7 long finish, 2 exit.
         */
        @Override
        public void onAsrReady() {
            status = 3;
            updateVoiceUi();
        }

        @Override
        public void onAsrBegin() {
            status = 4;
            updateVoiceUi();
        }

        @Override
        public void onAsrEnd() {
            status = 5;
            updateVoiceUi();

        }

        @Override
        public void onAsrPartialResult(String[] results, RecogResult recogResult) {

        }

        /**
         * Only the first candidate is used: it is shown as an editable user message (type 1,
         * canEdit true) and sent to chat with the current sessionId.
         */
        @Override
        public void onAsrFinalResult(String[] results, RecogResult recogResult) {
            status = 6;
            updateVoiceUi();
            addWordMessage(1,results[0],true);
            getRepairPresenter().chat(sessionId,results[0]);
            Analytics.onEvent(AIActivity.this, "AI-语音说话", "AIRepairChat");
        }

        @Override
        public void onAsrFinish(RecogResult recogResult) {

        }

        @Override
        public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage,
                                     RecogResult recogResult) {
            status = 6;
            updateVoiceUi();

        }

        @Override
        public void onAsrLongFinish() {
            status = 7;
            updateVoiceUi();
        }

        @Override
        public void onAsrVolume(int volume, int volumePercent) {

        }

        @Override
        public void onAsrAudio(byte[] data, int offset, int length) {

        }

        /**
         * Returning to 2 lets the next tap start a new recognition.
         */
        @Override
        public void onAsrExit() {
            status = 2;
            updateVoiceUi();

        }

        @Override
        public void onAsrOnlineNluResult(String nluResult) {
            status = 6;
            updateVoiceUi();

        }

        @Override
        public void onOfflineLoaded() {
        }

        @Override
        public void onOfflineUnLoaded() {
        }
    }



    @Override
    protected void initParams() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai;
    }


    /**
     * Starts the startup chain; projectID must be set here before getWorkTypeSuccess uses it for
     * the accept user request.
     */
    @Override
    protected void initData() {
        projectID = GestureCodeUtils.getProjectId(this);
        getRepairPresenter().getWorkTypes();
    }



    /**
     * Handles the result for request code 104 issued in initListener; a grant toggles recording
     * just as the direct grant path does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 104: {
                PermissionUtils.handleRequestResult(this, Manifest.permission.RECORD_AUDIO,
                        grantResults, new PermissionUtils.ResultCallback() {
                            @Override
                            public void onGranted() {
                                // 权限 Granted 的执行代码
                                toggleRecording();
                            }

                            @Override
                            public void onDenied(String requestPermission) {
                                // 权限 denied 的执行代码
                                PermissionUtils.showDeniedTip(AIActivity.this, requestPermission, false);
                            }

                            @Override
                            public void onSkipped() {
                            }
                        });
            }
            break;


        }
    }

    /**
     * Stops speech and releases the recognizer before super; the null checks cover a synthesizer
     * that the background thread has not yet assigned.
     */
    @Override
    protected void onDestroy() {
        //停止语音合成
        if (synthesizer != null) {
            synthesizer.stop();
        }
        // 释放识别资源
        if (recognizer != null) {
            recognizer.release();
        }
        super.onDestroy();
    }

    @Override
    public void thirdNewSessionSuccess(String sessionId) {
        this.sessionId = sessionId;
        // Shown through addBotMessage but not spoken.
        addBotMessage("Hi～我是小K，请参照下面模板说出你的报事需求吧。");
    }

    /**
     * A reply whose intention is not T001 is spoken and shown. For T001 the map is created if
     * needed and the draft is renewed when null or submitted; then confirmed submits, canceled
     * resets, and any other status merges slot words into the draft card.
     */
    @Override
    public void chatResponse(AIResult aiResult) {

        if ("T001".equals(aiResult.getKdIntention().getIntention())) {
              if(map==null){
                  map = new HashMap<>();
              }
            if (workOrder == null || workOrder.isHasSubmit()){
                workOrder = new WorkOrder();
            }
            if ("confirmed".equals(aiResult.getKdIntention().getStatus())) {
                // time is the current epoch milliseconds as a string; the slot keys publicAreaName
                // and description stay in map from earlier replies, and the other keys are fixed
                // values or empty strings.
                map.put("time", "" + new Date().getTime());
                map.put("registerPerType","1");
                map.put("areaType","1");
                map.put("woType", workTypeId);
                map.put("roomID", "");
                map.put("cusName", "");
                map.put("customerID", "");
                map.put("cusTel", "");
                map.put("picId", "");
                map.put("expectDate", "");
                map.put("nextHandler","");

                // The reply text is not shown here; the user sees the result only through
                // addWorkOrderSuccess.
                getRepairPresenter().addWorkOrder(map);

                Analytics.onEvent(AIActivity.this, "AI-提交报事单", "submitAIRepair");
            } else if("canceled".equals(aiResult.getKdIntention().getStatus())){
                //清空之前的数据
                synthesizer.speak(TextUtils2.toSpeechText(aiResult.getMessage().getText()));
                addBotMessage(aiResult.getMessage().getText());
                map =new HashMap<>();
                workOrder = new WorkOrder();
            }else {
                // In this branch the reply is spoken but not added as a message; only the draft
                // card shows progress.
                synthesizer.speak(TextUtils2.toSpeechText(aiResult.getMessage().getText()));
                List<WordsLots> wordsLots = aiResult.getKdIntention().getKdWordslots();
                // An empty slot list leaves the chat unchanged apart from the spoken reply.
                if(!ListUtils.isListEmpty(wordsLots)){
                    for (WordsLots lots:wordsLots) {
                        // Slots other than publicAreaName and description are ignored; a later
                        // slot with the same name overwrites the earlier value in both workOrder
                        // and map.
                        if("publicAreaName".equals(lots.getNumber())){
                            workOrder.setPublicAreaName(lots.getNormalizedWord());
                            map.put("publicAreaName",lots.getNormalizedWord());

                        }else  if("description".equals(lots.getNumber())){
                            workOrder.setDescription(lots.getNormalizedWord());
                            map.put("description",lots.getNormalizedWord());
                        }
                    }


                    //需要把原出现的填写模板去掉,做一次清理
                    if(chatAdapter.getData()!=null){
                        // Index ends at the last unsubmitted type-3 card, and only that card is
                        // removed. Because the same workOrder object is added again, the card
                        // moves to the end with updated fields: [bot, user, card, user] becomes
                        // [bot, user, user, card].
                        int index = -1;
                        for(int i =0;i<chatAdapter.getData().size();i++){
                            ChatMessage chatMessage = (ChatMessage)chatAdapter.getData().get(i);
                            if(chatMessage.getType()==3){
                                if(chatMessage.getWorkOrder()!=null&&!chatMessage.getWorkOrder().isHasSubmit()){
                                    index=i;
                                }
                            }
                        }
                        if(index!=-1){
                            chatAdapter.getData().remove(index);
                        }
                    }
                    ChatMessage orderMessage = new ChatMessage();
                    orderMessage.setType(3);
                    orderMessage.setWorkOrder(workOrder);
                    chatAdapter.add(orderMessage);

                    lvMessage.notifyDataSetChanged();

                    scrollToBottom();
                }

            }

        }else {
            synthesizer.speak(TextUtils2.toSpeechText(aiResult.getMessage().getText()));
            addBotMessage(aiResult.getMessage().getText());
        }
    }

    /**
     * Stops at the first work type named 报事; if none matches, no session is opened and workTypeId
     * stays null.
     */
    @Override
    public void getWorkTypeSuccess(List<WorkType> workTypes) {
        if(!ListUtils.isListEmpty(workTypes)){
            for (WorkType workType:workTypes) {
                if("报事".equals(workType.getName())){
                    workTypeId =workType.getId();
                    getRepairPresenter().thirdNewSession();
                    getRepairPresenter().getAcceptUserList(projectID,workTypeId);
                    break;
                }
            }
        }
    }

    /**
     * The list is stored whether or not it matches; the handler list is fetched only when the
     * current user id equals some accept user's id.
     */
    @Override
    public void getAcceptUserListSuccess(List<AcceptUser> acceptUserList) {
        this.acceptUserList = acceptUserList;
        String userId = GestureCodeUtils.getUserId(this);
        if(!ListUtils.isListEmpty(acceptUserList)){
            for (AcceptUser acceptUser:acceptUserList) {
                if(userId.equals(acceptUser.getUserID())){
                    hasAppointPermission = true;
                    getRepairPresenter().getHandlerUserList();
                    break;
                }
            }
        }
    }

    /**
     * The scroll is posted to the handler, so it runs on a later turn of the message loop rather
     * than inside the current call.
     */
    private void scrollToBottom() {
        if (scrollRunnable == null) {
            scrollRunnable = new Runnable() {

                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            };
        }
        handler.post(scrollRunnable);
    }

    /**
     * After appending the type-2 text, the last type-4 entry is removed and added again, or
     * created when there is none. This keeps the one type-4 entry this method manages at the end
     * of the list.
     */
    private void addBotMessage(String text) {
        ChatMessage message = new ChatMessage();
        message.setContent(text);
        message.setType(2);
        chatAdapter.add(message);
        ChatMessage loadingMessage = null;
        int index = -1;
        if(chatAdapter.getData()!=null){
            for(int i =0;i<chatAdapter.getData().size();i++){
                ChatMessage chatMessage = (ChatMessage)chatAdapter.getData().get(i);
                if(chatMessage.getType()==4){
                    loadingMessage = chatMessage;
                    index=i;
                }
            }
            if(index!=-1){
                chatAdapter.getData().remove(index);
            }
        }

        if(loadingMessage==null){
            loadingMessage = new ChatMessage();
            loadingMessage.setType(4);
        }
        chatAdapter.add(loadingMessage);


        lvMessage.notifyDataSetChanged();

        scrollToBottom();

    }




    /**
     * Stores woID, cuts off current speech and announces success. The last unsubmitted card is
     * moved to the end, marked submitted and given the permission flag; marking it submitted makes
     * the next T001 reply start a new WorkOrder.
     */
    @Override
    public void addWorkOrderSuccess(String woID) {
        this.woID = woID;
        synthesizer.stop();
        synthesizer.speak("已成功为您提交报事工单");
        ChatMessage message = new ChatMessage();
        message.setType(2);
        message.setContent("已成功为您提交报事工单");
        chatAdapter.add(message);

        ChatMessage chatMessage = removeUnsubmittedOrder();
        if(chatMessage!=null){
            chatMessage.getWorkOrder().setHasSubmit(true);
            chatMessage.getWorkOrder().setHasAppointPermission(hasAppointPermission);
            chatAdapter.add(chatMessage);
        }

        lvMessage.notifyDataSetChanged();

        scrollToBottom();

        // Runs 3000 ms later; it refreshes and scrolls even when no handler offer is added.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(hasAppointPermission){
                    synthesizer.speak("是否需要指派维修人？请选择要指派的维修人员");
                    ChatMessage message = new ChatMessage();
                    message.setType(2);
                    message.setContent("是否需要指派维修人？请选择要指派的维修人员");
                    chatAdapter.add(message);

                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setType(5);
                    // A new list for each offer, left empty when the handler list was never
                    // loaded.
                    List<HandlerUser> handlerUserList = new ArrayList<>();
                    if (handlerUsers != null) {
                        for (HandlerUser user:handlerUsers) {
                            handlerUserList.add(user.clone());
                        }
                    }
                    chatMessage.setHandlerList(handlerUserList);
                    chatAdapter.add(chatMessage);

                }


                lvMessage.notifyDataSetChanged();

                scrollToBottom();
            }
        }, 3000);

    }

    @Override
    public void getHandlerUserListSuccess(List<HandlerUser> handlerUsers) {
        this.handlerUsers = handlerUsers;

    }

    @Override
    public void submitReportHandlerSuccess() {
        addBotMessageAndSpeak("已成功为您指派处理人，您还可以继续语音报事");
    }

    /**
     * Stopping first means a newer message cuts off any sentence still being spoken.
     */
    private void addBotMessageAndSpeak(String message) {

        synthesizer.stop();
        synthesizer.speak(message);
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(2);
        chatMessage.setContent(message);

        chatAdapter.add(chatMessage);

        lvMessage.notifyDataSetChanged();

        scrollToBottom();
    }

    /**
     * Removes the draft card locally, then shows 取消 as a non-editable user message and sends it to
     * chat; the canceled reply later resets map and workOrder.
     */
    public void cancelCurrentRepair(){
        removeUnsubmittedOrder();
        addWordMessage(1,"取消",false);
        getRepairPresenter().chat(sessionId,"取消");

    }

    /**
     * Returns the last unsubmitted type-3 card, or null when there is none; any earlier
     * unsubmitted cards are left in place.
     */
    private ChatMessage removeUnsubmittedOrder() {
        ChatMessage chatMessage = null;
        int index =-1;
        if(chatAdapter.getData()!=null){
            for(int i =0;i<chatAdapter.getData().size();i++){
                ChatMessage orderMessage = (ChatMessage)chatAdapter.getData().get(i);
                if(orderMessage.getType()==3){
                    if(orderMessage.getWorkOrder()!=null&&!orderMessage.getWorkOrder().isHasSubmit()){
                        index=i;
                        chatMessage = orderMessage;
                    }
                }
            }
            if(index!=-1){
                chatAdapter.getData().remove(index);
            }
        }
        return chatMessage;
    }

    /**
     * Leaves the card alone; only a confirmed reply to this 提交 text triggers addWorkOrder.
     */
    public void submitCurrentRepair(){
        addWordMessage(1, "提交", false);
        getRepairPresenter().chat(sessionId,"提交");
    }

    /**
     * The first parameter is the message type, which callers pass as 1; the message is added
     * straight to the adapter's data list.
     */
    public void addWordMessage(int message,String content,boolean canEdit){
        ChatMessage userMessage = new ChatMessage();
        userMessage.setType(message);
        userMessage.setCanEdit(canEdit);
        userMessage.setContent(content);
        chatAdapter.getData().add(userMessage);

        lvMessage.notifyDataSetChanged();

        scrollToBottom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCurrent:
            case R.id.rlSpeak:

                if (chatAdapter != null) {
                    chatAdapter.dismissEditing();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCustomItemClick(MyListView listView, int position, View view) {
        if (chatAdapter != null) {
            chatAdapter.dismissEditing();
        }
    }




    /**
     * Sends the word to chat without adding a user message here.
     */
    public void submitToAI(String word) {
        getRepairPresenter().chat(sessionId,word);
    }

    /**
     * Uses a local map, not the field, with woID from the last successful submit and the chosen
     * user's id as duty.
     */
    public void submitReportHandler(HandlerUser user) {
        Map<String,String> map = new HashMap<>();
        map.put("woID",woID);
        map.put("duty",user.getId());
        getRepairPresenter().submitReportHandler(map);
    }

    /**
     * Ends the handler offer with a spoken and shown message; the presenter is not called.
     */
    public void notAppointHandler() {
        addBotMessageAndSpeak("已成功生成工单，您还可以继续语音报事");

    }
}
