/*
 * Posts a JSON string through the recordMenuBuryingPoint service call without waiting for it; the
 * response and any error are both dropped, so callers get no feedback.
 */
package com.dornemex.re.housekeeper.improve.utils;

import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;

import app.rx.RxTransformers;

public class RequestSender {
    
    public static void sendRequest(String json) {
        RetrofitManager
                .getService()
                .recordMenuBuryingPoint(json)
                .compose(RxTransformers.ioOtherObservableTransformer())
                .subscribe(new SimpleObserver() {

                    // Empty handlers: neither a response nor a failure reaches the caller.
                    @Override
                    public void onNext(Object object) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
