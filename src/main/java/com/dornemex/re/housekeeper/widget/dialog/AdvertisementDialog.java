/*
 * Shows a banner image in a dialog that neither the back key nor an outside tap can close; only
 * the close icon dismisses it. Tapping the image opens the banner's link. The Builder only carries
 * a BannerBean and applies it right after the dialog is constructed.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.main.bean.BannerBean;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

public class AdvertisementDialog extends RxDialog {
    private ImageView mIvImage;
    private BannerBean mData;

    public AdvertisementDialog(Context context) {
        super(context, R.style.comment_dialog);
        setContentView(R.layout.dialog_advertisement);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mIvImage = findViewById(R.id.iv_image);
        findViewById(R.id.iv_close).setOnClickListener(v -> AdvertisementDialog.this.dismiss());

    }


    public void setData(BannerBean data) {
        this.mData = data;
        // The listener uses the data passed in, not mData. Any url that starts with "http", https
        // included, opens as a web page; anything else opens as an in-app hash route.
        mIvImage.setOnClickListener(v -> {
            if (data.url.startsWith("http")) {
                //外部链接
                WebUrlHelper.openWebPage(getContext(), data.url);
            } else {
                //内部Hash值跳转
                WebUrlHelper.openHashPage(getContext(), data.url);
            }
        });
        Glide.with(mContext).load(data.imageUrl).into(mIvImage);
    }

    public static class Builder {
        private BannerBean mData;

        public AdvertisementDialog build(Context context) {

            AdvertisementDialog dialog = new AdvertisementDialog(context);
            dialog.setData(mData);
            return dialog;
        }

        public Builder setData(BannerBean data) {
            mData = data;
            return this;
        }
    }

}
