/* Stand-in for the XH host's order (com.xh.channel.bean), which can't be had here. */
package com.xh.channel.bean;

public class OrderBean {
    public DataBean data;

    public static class DataBean {
        public PartnerDataBean partner_data;

        public static class PartnerDataBean {
            public String cpOrderId;
            public String amount;
            public String goodsId;
            public String goodsName;
            public String roleId;
            public String roleName;
            public String serverId;
            public String serverName;
            public String level;
            public String extendParams;
        }
    }
}
