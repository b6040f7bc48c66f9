/*
 * Each presenter's load method has a matching success and fail pair in one view: loadTimeLine with
 * IndexView, getTimeLineDetail with DetailView, and loadPersonTimeLine with PersonCircleView.
 * Results of the shared add-comment and delete operations come back through CircleBaseView, which
 * every view extends.
 */
package com.dornemex.re.housekeeper.improve.circle.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.circle.adapter.CircleListAdapter;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.Comment;
import com.dornemex.re.housekeeper.improve.circle.bean.CommentConfig;

import java.util.List;

import app.ui.Starter;

/**
 * Presenters and views for the circle feed, detail and per-person screens. Every presenter variant
 * inherits the comment, like and delete operations from CirclePresenter.
 */
public interface CircleContract {

    interface CirclePresenter extends Starter {

        void addComment(String content, CommentConfig config);

        /**
         * Like results have no view callback, so the outcome is reported only through the
         * adapter's OperationCallback passed in here.
         */
        void thumbUp(String circleId, CircleListAdapter.OperationCallback callBack);

        /**
         * The item is passed along with its id, and deleteCircleSuccess takes a CircleItem back,
         * so the view knows which entry the result refers to.
         */
        void deleteCircle(String circleId, CircleItem item);

    }

    /**
     * Unlike the other variants, this one loads a single user's timeline, selected by user id and
     * paged by page number and page size.
     */
    interface PraisePresenter extends CirclePresenter {

        void loadPersonTimeLine(String userId, int pageNo, int pageSize);

    }

    interface TimeLinePresenter extends CirclePresenter {

        void loadTimeLine(int pageNo, int pageSize);

    }

    interface CircleDetailPresenter extends CirclePresenter {

        void getTimeLineDetail(String timeId);

    }

    interface CircleBaseView extends IView {

        /**
         * The comment input's visibility is driven by the presenter, which passes the
         * CommentConfig for the comment being written.
         */
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void addCommentSuccess(CircleItem circleItem, Comment comment);

        /**
         * Failure callbacks carry an error code and message instead of throwing.
         */
        void addCommentFail(int errorCode, String errorMessage);

        void deleteCircleSuccess(CircleItem circleItem);

        void deleteCircleFail(int errorCode, String errorMessage);

    }

    /**
     * List results come with the total page count alongside the page items. The same pattern is
     * used for the personal timeline.
     */
    interface IndexView extends CircleBaseView {

        void getTimeLineListSuccess(List<CircleItem> datas, int totalPage);

        void getTimeLineListFail(int errorCode, String errorMessage);

    }

    interface DetailView extends CircleBaseView {

        /**
         * The detail view receives one item, not a page, so it gets no total page count.
         */
        void getTimeLineDetailSuccess(CircleItem item);

        void getTimeLineDetailFail(int errorCode, String errorMessage);

    }

    interface PersonCircleView extends CircleBaseView {

        void getPersonTimeLineSuccess(List<CircleItem> datas, int totalPage);

        void getPersonTimeLineFail(int errorCode, String errorMessage);

    }


}
