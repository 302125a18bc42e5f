/*
 * Carries an order's courier company, its phone number and tracking number, and the list of
 * tracking steps, each one a time and a text.
 */
package bravolio.online.shopUser.beans;

import java.util.List;

/**
 * Logistics track of an order.
 */
public class ExpressInfo {
    private String logisticsCom;
    private String logisticsPhone;
    private String logisticsNo;
    /**
     * The steps keep the order in which they arrive; nothing in this class sorts them.
     */
    private List<DataBean> data;

    public String getLogisticsCom() {
        return logisticsCom;
    }

    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One tracking step. time is plain text, so any ordering by time depends on the format the
     * values come in.
     */
    public static class DataBean {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }
    }
}
