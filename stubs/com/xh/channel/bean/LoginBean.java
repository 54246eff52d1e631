/* Stand-in for the XH host's login answer (com.xh.channel.bean), which can't be had here. */
package com.xh.channel.bean;

public class LoginBean {
    public String partner_data;
}
