// Stand-in for the Qiyu customer-service SDK (see Unicorn): the look of the service screen.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
}
