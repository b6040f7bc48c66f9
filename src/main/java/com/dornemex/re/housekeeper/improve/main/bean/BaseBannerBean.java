/*
 * Holder for the banner list, returned as parsed and possibly null.
 */
package com.dornemex.re.housekeeper.improve.main.bean;

import java.util.List;

/**
 * 广告列表(getAdvertisingList)
 */
public class BaseBannerBean {

    private List<BannerBean> rows;

    public List<BannerBean> getRows() {
        return rows;
    }
}
