/*
 * Holds one pen service reference in a static field that any caller can set and read.
 */
package com.youdao.robolibrary.manager;

import cn.robotpen.pen.RobotPenService;

public class RoboPenManager {

    public static RobotPenService service;

    public static RobotPenService getService() {
        return service;
    }

    public static void setService(RobotPenService penService) {
        service = penService;
    }

}
