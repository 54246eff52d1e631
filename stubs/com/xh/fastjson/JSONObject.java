/* Stand-in for the XH host's JSON object (com.xh.fastjson): it hands on to com.alibaba:fastjson. */
package com.xh.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
