/*
 * Provides the comment, like, delete and comment-box actions shared by the timeline list, personal
 * timeline and detail presenters. Each action sends one request through RetrofitManager's service
 * and composes it with the same two transformers. Comment and delete results go to the view, while
 * like results go to a per-call callback. Subclasses add their own loading method and cast the
 * inherited value to the narrower view type that their constructors require.
 */
package circle.presenter;

import android.view.View;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.circle.adapter.CircleListAdapter;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.Comment;
import com.dornemex.re.housekeeper.improve.circle.bean.CommentConfig;
import com.dornemex.re.housekeeper.improve.circle.contract.CircleContract;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.rx.RxTransformers;
import session.SessionManager;

/**
 * 朋友圈的基类
 */
public class BaseCirclePresenter extends ValueHolder<CircleContract.CircleBaseView> implements CircleContract.CirclePresenter{

    public BaseCirclePresenter(CircleContract.CircleBaseView value) {
        super(value);
    }

    @Override
    public void start() {

    }

    @Override
    public void addComment(String content, CommentConfig config) {
        // config must carry a circleItem, because its id picks the post. replyUserId is sent for
        // every comment type, not only replies.
        RetrofitManager.getService().commentTimeline(config.circleItem.getId(),content,config.replyUserId)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The server's response is ignored. The new comment is built locally from
                        // the submitted text and the stored customer id and user name, so the view
                        // can add it without reloading.
                        Comment newComment = new Comment();
                        newComment.setCommentContent(content);
                        newComment.setUserId(DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()));
                        String name = DeviceInfoUtils.getUserName(KingdeeApp.getContext());
                        // The user name is set only when non-empty, so a missing stored name
                        // leaves the bean's default in place.
                        if(!StringUtils.isEmpty(name)){
                            newComment.setUserName(name);
                        }
                        // Reply fields are filled only for REPLY comments. Other types leave them
                        // unset even though replyUserId was sent in the request.
                        if(config.commentType == CommentConfig.Type.REPLY){
                            newComment.setReplyUserId(config.replyUserId);
                            newComment.setReplyUserName(config.replyUserName);
                        }
                        value.addCommentSuccess(config.circleItem,newComment);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        value.addCommentFail(code, msg);
                    }
                });
    }

    @Override
    public void thumbUp(String circleId, final CircleListAdapter.OperationCallback operationCallback) {
        RetrofitManager.getService().thumbUpTimeline(circleId)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object response) {
                        // The result goes to the caller's callback rather than to the view, so the
                        // row that started the like can update itself.
                        operationCallback.onSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        operationCallback.onError(code,msg);
                    }
                });
    }

    /**
     * Unlike the network methods, this one checks value for null. It only ever makes the edit box
     * visible, and the config is passed so the view knows what the reply targets.
     */
    public void showCommentBox(CommentConfig commentConfig) {
        if(value != null){
            value.updateEditTextBodyVisible(View.VISIBLE,commentConfig);
        }
    }

    @Override
    public void deleteCircle(String circleId, final CircleItem circleItem) {
        // The access token is read from SessionManager's context, whereas addComment reads user
        // data from the application context.
        String accessToken = DeviceInfoUtils.getAccessToken(SessionManager.getContext());
        RetrofitManager.getService().deleteTimeline(circleId,accessToken)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // The circleItem given by the caller comes back unchanged so the view can
                        // remove that exact item. Nothing checks that circleId matches circleItem.
                        value.deleteCircleSuccess(circleItem);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        value.deleteCircleFail(code,msg);
                    }
                });
    }

}
