/*
 * Track response grouped by period. The parsed types, SeqSignListBean and PointsBean, are
 * read-only. SignListBean has setters because it is built on the device by regrouping PointsBean
 * entries by date, and it reuses the same PointsBean objects.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import java.util.List;

/**
 * 人员轨迹(getWatchTrackBySearch): one entry per patrol period ("day|HH:mm-HH:mm") with its
 * signed points. SignListBean is the per-day list built on the device for the trail view.
 */
public class TractBean {

    private List<SeqSignListBean> seqSignList;

    public List<SeqSignListBean> getSeqSignList() {
        return seqSignList;
    }

    public static class SeqSignListBean {
        /**
         * Holds the period key in the "day|HH:mm-HH:mm" form, which callers split on the bar to
         * get the day and the time range.
         */
        private String seqTime;
        private List<PointsBean> points;

        public String getSeqTime() {
            return seqTime;
        }

        public List<PointsBean> getPoints() {
            return points;
        }
    }

    public static class PointsBean {
        /**
         * Read as given and not interpreted here.
         */
        private String svg;
        private String signTime;
        private String signName;
        /**
         * Each picture entry holds only a url string.
         */
        private List<ImageUrlBean> imgList;

        public String getSvg() {
            return svg;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getSignName() {
            return signName;
        }

        public List<ImageUrlBean> getImgList() {
            return imgList;
        }

        public static class ImageUrlBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * Unlike the parsed types, both fields stay null until the setters fill them.
     */
    public static class SignListBean {
        private String date;
        private List<PointsBean> points;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<PointsBean> getPoints() {
            return points;
        }

        /**
         * The list is kept as given, so it shares its PointsBean entries with the parsed response.
         */
        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }
    }
}
