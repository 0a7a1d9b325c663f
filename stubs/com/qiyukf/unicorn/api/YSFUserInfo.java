// Stand-in for the Qiyu customer-service SDK (see Unicorn): the signed-in user and their data (a JSON array).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
