package com.dornemex.re.housekeeper.improve.circle.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleMessage;

import java.util.List;

import app.ui.Starter;

/**
 * Message list contract. Requests are keyed by lastReadId plus a count, not by a page index.
 */
public interface CircleMessageContract {

    interface CircleMessagePresenter extends Starter {

        void getMessageList(int lastReadId, int count);

    }

    interface View extends IView {

        void getMessageListSuccess(List<CircleMessage> messages, int count);

        void getMessageListFail(int errorCode, String errorMessage);

    }
}
