/*
 * Declares the callbacks a message screen receives for a paged message list and, on the center
 * screen, a category list, plus the two presenter requests that produce them.
 */
package com.dornemex.re.housekeeper.improve.message.contract;

import app.ui.Starter;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCategoryEntity;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterListEntity;

import java.util.List;

public interface MessageCenterContract {
    interface View extends IView {

        void getMessageCenterListSuccess(MessageCenterListEntity res);

        void getMessageCenterListFail(String msg);
    }
    interface CenterView extends View{

        void getGroupPermissionListSuccess(List<MessageCategoryEntity> list);

        void getGroupPermissionListFail(String msg);
    }

    interface Presenter extends Starter {

        void getGroupPermissionList();
        /**
         * searchBillType is either one category key or several keys joined with commas.
         */
        void getMessageCenterList(int pageNo, int pageSize,String searchBillType);
    }

}
