/* Stand-in for the XH host's role (com.xh.libcommon.model), which can't be had here. */
package com.xh.libcommon.model;

public class RoleInfo {
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    public String role_level;
}
