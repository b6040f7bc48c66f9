/*
 * Builds WeChat share and mini-program launch requests and sends them through an IWXAPI instance.
 * share and shareMicroProgram each build a WXMediaMessage inside an RxJava Observable subscribed
 * on the IO scheduler, where Glide's blocking Future.get and bitmap decoding can wait without
 * stalling the UI. Each then wraps the message in a SendMessageToWX.Req and sends it. Every send
 * goes through getWxApi, which creates and registers a new API object on each call, so no API
 * state is kept between calls.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.improve.common.bean.ShareBean;
import com.dornemex.re.housekeeper.improve.common.bean.ShareMicroprogramBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import io.reactivex.Observable;

import log.LogUtils;

import schedulers.IoSchedulers;

/**
 * 分享 辅助类
 */

public class ShareUtils {


    /**
     * 生成transaction
     *
     * @param type type
     * @return trans
     */
    private static String buildTransaction(final String type) {
        // Appends the current epoch milliseconds to the type so each request gets its own
        // transaction tag. For example, "wxWebpageObject" at 1700000000000 ms gives
        // "wxWebpageObject1700000000000", while a null or empty type yields only the digits.
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void showShare(Context context, ShareBean cloudbean) {
    }

    /**
     * The image source is picked in this order: an imgUrl starting with "http" is downloaded, any
     * other non-empty imgUrl is read as a local file path, then raw imgData, then imgBase64Data.
     * With type 2 the image itself is sent as a WXImageObject; any other type sends a webpage and
     * uses the image only as its thumbnail.
     */
    public static void share(Context context, ShareBean cloudbean, final boolean isWxzone) {
        // 必须将代码放在非主线程中执行（子线程中）
        Observable.create(emitter -> {
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.title = cloudbean.title;
            mediaMessage.description = cloudbean.description;

            SendMessageToWX.Req req = new SendMessageToWX.Req();


            if (!TextUtils.isEmpty(cloudbean.imgUrl)) {
                if (cloudbean.imgUrl.startsWith("http")) {
                    // into(1080, 1920) returns a Future, and get() blocks this IO thread until the
                    // bitmap has loaded or failed.
                    Future<Bitmap> myTarget = Glide.with(context)
                            .load(cloudbean.imgUrl)
                            .asBitmap()
                            .into(1080, 1920);
                    try {
                        Bitmap bmp = myTarget.get();
                        if (cloudbean.type == 2) {
                            mediaMessage.mediaObject = new WXImageObject(bmp);

                        } else {
                            // The thumbnail is always scaled to exactly 150x120, whatever the
                            // source aspect ratio.
                            mediaMessage.setThumbImage(Bitmap.createScaledBitmap(bmp, 150, 120, true));
                        }

                    } catch (InterruptedException e) {
                        LogUtils.error("分享图片下载失败", e);
                    } catch (ExecutionException e) {
                        LogUtils.error("分享图片下载失败", e);
                    }

                } else {

                    // decodeFile returns null for a missing or undecodable file, and then no
                    // thumbnail is set.
                    Bitmap bmp = BitmapFactory.decodeFile(cloudbean.imgUrl);
                    if (bmp != null) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 120, true);
                        mediaMessage.setThumbImage(thumbBmp);
                    }

                }
            } else if (cloudbean.imgData != null) {
                mediaMessage.setThumbImage(cloudbean.imgData);
            } else if (cloudbean.imgBase64Data != null) {
                // Everything up to and including the first comma is dropped, which strips a
                // data-URI prefix such as "data:image/png;base64,". With no comma, indexOf gives
                // -1 and the whole string is decoded.
                byte[] bs = Base64.decode(cloudbean.imgBase64Data.substring(cloudbean.imgBase64Data.indexOf(",") + 1), 0);
                Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                if (bmp == null) {
                    // An undecodable image is skipped and the message is sent without it.
                } else if (cloudbean.type == 2) {
                    mediaMessage.mediaObject = new WXImageObject(bmp);

                } else {
                    mediaMessage.setThumbImage(bmp);
                }
            }
            // For any type other than 2 this replaces whatever media object was set above, so the
            // image branches only supply a thumbnail. An empty link falls back to the fixed URL.
            if (cloudbean.type != 2) {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = TextUtils.isEmpty(cloudbean.link) ? "www.share.example" : cloudbean.link;
                mediaMessage.mediaObject = webpageObject;
            }

            req.transaction = buildTransaction("wxWebpageObject");
            req.message = mediaMessage;
            // A true isWxzone selects the chat-session scene, and false selects the timeline
            // scene.
            req.scene = isWxzone ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            ShareUtils.getWxApi(context).sendReq(req);
        }).subscribeOn(IoSchedulers.io()).subscribe();

    }


    /**
     * Passes a null appId, so the two-argument overload falls back to its built-in id.
     */
    public static IWXAPI getWxApi(Context context) {
        return getWxApi(context, null);
    }


    /**
     * 获取微信的 API
     *
     * @param appId appId
     * @return WXApi
     */
    public static IWXAPI getWxApi(Context context, String appId) {
        // Both null and empty appId fall back to the built-in id.
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WECHAT_APP_ID";
        }
        // The third argument, true, asks the SDK to check the app signature.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId, true);

        // 将该app注册到微信
        iwxapi.registerApp(appId);
        return iwxapi;
    }


    /**
     * Unlike the share methods, this sends the launch request right away on the caller's thread
     * and always targets the release build.
     */
    public static void jumpMiniProgram(Context context, String originID, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originID; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        getWxApi(context).sendReq(req);
    }


    /**
     * The title fills both the title and the description, and the message always goes to the
     * chat-session scene. The thumbnail comes from imgBase64Data when it is non-null; otherwise it
     * is downloaded from imageUrl at 560x560.
     */
    public static void shareMicroProgram(Context context, ShareMicroprogramBean shareMicroprogramBean) {
        // 必须将代码放在非主线程中执行（子线程中）
        Observable.create(emitter -> {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

            miniProgramObj.webpageUrl = "https://www.share.example";// 微信低版本使用的网页地址
            miniProgramObj.userName = shareMicroprogramBean.originID;     // 小程序原始ID
            miniProgramObj.path = shareMicroprogramBean.path;            //小程序页面路径
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = shareMicroprogramBean.title;                    // 小程序消息title
            msg.description = shareMicroprogramBean.title;          // 小程序消息desc
            if (shareMicroprogramBean.imgBase64Data != null) {
                // Strips any data-URI prefix in the same way as share; an undecodable image leaves
                // the message without a thumbnail.
                byte[] bs = Base64.decode(shareMicroprogramBean.imgBase64Data.substring(shareMicroprogramBean.imgBase64Data.indexOf(",") + 1), 0);
                Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                if (bmp != null) {
                    msg.setThumbImage(bmp);
                }

            } else {
                Future<Bitmap> futureTarget =
                        Glide.with(context)
                                .load(shareMicroprogramBean.imageUrl)
                                .asBitmap()
                                .into(560, 560); // Width and height
                // If the download fails, the stack trace is printed and the request is still sent
                // without a thumbnail.
                try {
                    msg.setThumbImage(futureTarget.get());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // An empty transaction tag is used here rather than a buildTransaction value.
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
            getWxApi(context).sendReq(req);
        }).subscribeOn(IoSchedulers.io()).subscribe();
    }
}
