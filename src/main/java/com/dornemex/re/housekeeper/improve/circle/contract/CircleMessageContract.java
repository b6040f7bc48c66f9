package com.dornemex.re.housekeeper.improve.circle.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleMessage;

import java.util.List;

import app.ui.Starter;

/**
 * Message list contract. Requests are paged by a page number and a page size.
 */
public interface CircleMessageContract {

    interface CircleMessagePresenter extends Starter {

        void getMessageList(int pageNo, int pageSize);

    }

    interface View extends IView {

        void getMessageListSuccess(List<CircleMessage> messages, int totalPage);

        void getMessageListFail(int errorCode, String errorMessage);

    }
}
