// Stand-in for the Qiyu customer-service SDK (see Unicorn): how new messages are notified (defaults only).
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
