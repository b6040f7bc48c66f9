/*
 * Pairs a View callback interface with a Presenter request interface. The presenter starts
 * sessions, sends messages, loads work types and user lists, and adds or submits work orders, and
 * results return through the View's methods, such as getWorkType answered by getWorkTypeSuccess.
 */
package com.dornemex.re.housekeeper.improve.ai.contract;

import com.dornemex.lib.vp.IPresenter;
import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.ai.bean.AIResult;
import com.dornemex.re.housekeeper.improve.ai.bean.AcceptUser;
import com.dornemex.re.housekeeper.improve.ai.bean.HandlerUser;
import com.dornemex.re.housekeeper.improve.ai.bean.WorkType;

import java.util.List;
import java.util.Map;

public interface AIContract {
    interface View extends IView {

        void chatResponse(AIResult aiResult);

        void thirdNewSessionSuccess(String sessionId);

        void addWorkOrderSuccess(String workId);

        void getWorkTypeSuccess(List<WorkType> list);

        void getAcceptUserListSuccess(List<AcceptUser> list);

        void getHandlerUserListSuccess(List<HandlerUser> list);

        void submitReportHandlerSuccess();
    }


    interface Presenter extends IPresenter {

        void createThirdSession(String type);

        /**
         * Both work-order requests take a string map of fields; only addWorkOrder has a success
         * callback, and it carries an id.
         */
        void addWorkOrder(Map<String, String> map);

        void submitWorkOrder(Map<String, String> map);

        void getWorkType();

        void getAcceptUserList();

        void getHandlerUserList();

        /**
         * Takes the process instance id and reason as plain strings; success comes back through
         * submitReportHandlerSuccess, which has no arguments.
         */
        void submitReportHandler(String procInstId, String reason);

        void sendChatMessage(String content, String sessionId);
    }
}
