/*
 * Holds a response made of a code string and a nested dataBean. dataBean carries a duration, a
 * start count and loop flag for videos, plan and product ids, and the list of AdvInfoBean entries.
 * Every field is public and also has a plain getter and setter, so both paths read and write the
 * same value.
 */
package com.brasaren.api.bean;

import java.util.List;

public class AdvBean {

    public String code;
    public dataBean data;

    public String getCode() {
        return code;
    }

    public dataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(dataBean data) {
        this.data = data;
    }

    /**
     * Its fields start as 0, false or null until set, so advs may be null rather than empty.
     */
    public static class dataBean {

        public int duration;
        public int initTimesForVideos;
        public boolean isLoopVideos;
        public String planId;
        public int productId;
        public List<AdvInfoBean> advs;

        public List<AdvInfoBean> getAdvs() {
            return advs;
        }

        public int getDuration() {
            return duration;
        }

        public int getInitTimesForVideos() {
            return initTimesForVideos;
        }

        public String getPlanId() {
            return planId;
        }

        public int getProductId() {
            return productId;
        }


        public boolean isLoopVideos() {
            return isLoopVideos;
        }

        public void setAdvs(List<AdvInfoBean> advs) {
            this.advs = advs;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setInitTimesForVideos(int initTimesForVideos) {
            this.initTimesForVideos = initTimesForVideos;
        }

        /**
         * The setter is named setLoopVideos while the field and getter keep the is prefix.
         */
        public void setLoopVideos(boolean loopVideos) {
            isLoopVideos = loopVideos;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }
    }
}
