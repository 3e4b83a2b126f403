/*
 * Parsed reply with a ret code and a data block holding a click id and a destination link, the
 * same two values that TokenBiResponseBean.setTwoDownLoadData takes as parameters.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

public class TwoDownLoadBean {

    private DataBean data;
    /**
     * Primitive, so it reads 0 whenever it is never set.
     */
    private int ret;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataBean {

        private String clickid;
        private String dstlink;

        public String getClickid() {
            return clickid;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public String getDstlink() {
            return dstlink;
        }

        public void setDstlink(String dstlink) {
            this.dstlink = dstlink;
        }
    }
}
