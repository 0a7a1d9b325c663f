// Stand-in for the NIM SDK: init options (nothing is preloaded here either way).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public boolean preLoadServers = true;
}
