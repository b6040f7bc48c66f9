/*
 * Sends an open-door request for a room on a background thread and reports the result back through
 * a Handler. The Handler is built inside openDoor, so it binds to the calling thread's Looper:
 * call openDoor from a thread that has one, normally the main thread. The worker sends exactly one
 * Message in every case. A short success toast appears only when the result's index is 2.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.remote.HousekeeperApi;

public class DoorOpener {

    public static void openDoor(final Context context, final String roomId) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2: {

                        Toast.makeText(context, "开门成功", Toast.LENGTH_SHORT).show();
                    }
                    default:break;
                }
            }

        };

        new Thread() {

            public void run() {
                Message msg = new Message();
                // Any exception, including one from the request, leaves msg.what at its default of
                // 0, so the handler ignores the message and no toast appears.
                try{
                    HousekeeperApi client = new HousekeeperApi(context);
                    StateHolder entity =  client.openDoor(roomId);
                    if(entity.index== 2){
                        msg.what = entity.index;
                        msg.obj = entity;
                    }else{
                        msg.what = 0;
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

}
