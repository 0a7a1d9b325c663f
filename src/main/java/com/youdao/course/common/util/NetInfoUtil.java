/*
 * Collects network diagnostics by running shell commands: the DNS servers from system properties,
 * and a ping of a given host whose average round trip and resolved node are parsed from the ping
 * summary. update() fills one shared static NetInfo, reading DNS only while none is stored and
 * running the ping on a new thread, so getNetInfo() and getParamStr() can return values from an
 * earlier run until that thread finishes. detectCDNNetInfo() runs the same probe into its own
 * NetInfo and passes the result to a listener. getIPAddress() resolves the device's IPv4 address
 * for mobile or Wi-Fi connections.
 */
package com.youdao.course.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.youdao.course.common.interceptor.DetectCDNInterceptor;
import com.youdao.course.model.NetInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NetInfoUtil {
    public static final String TAG = "NetInfoUtil";

    /**
     * Used both as the packet count (-c) and as the deadline in seconds (-w) of each ping, so one
     * ping run lasts at most about five seconds.
     */
    private static final int pingCount = 5;

    /**
     * Shared result of update(). ping() writes it from a background thread, and getNetInfo() and
     * getParamStr() read it.
     */
    private static NetInfo netInfo = new NetInfo();

    /**
     * Returns at once; pingAvg and node in netInfo change only when the started thread has parsed
     * the output.
     */
    private static void ping(final String host) {
        new Thread() {
            @Override
            public void run() {
                // ping
                if (NetInfoUtil.netInfo == null) {
                    NetInfoUtil.netInfo = new NetInfo();
                }
                String result = CommandLineUtil
                        .sync(String.format("ping -c %d -w %d %s", pingCount,
                                pingCount, host))[0];
                // The last '=' is expected in the summary, as in "rtt min/avg/max/mdev =
                // 10.1/12.3/15.0/1.2 ms"; output with no '=' is recorded as node "pingError" with
                // pingAvg 0.
                int start = result.lastIndexOf("=");
                if (start == -1) {
                    NetInfoUtil.netInfo.setNode("pingError");
                    NetInfoUtil.netInfo.setPingAvg(0d);
                } else {
                    // Skips "= " so the substring starts at the first number; splitting
                    // "10.1/12.3/15.0/1.2 ms" on '/' gives the average "12.3" at index 1.
                    start += 2;
                    int end = 0;
                    try {
                        NetInfoUtil.netInfo
                                .setPingAvg(Double.parseDouble(result.substring(
                                        start).split("/")[1]));

                        // The node is the text between the first '(' and the first ") ", which is
                        // the address in ping's header line "PING host (address) 56(84) bytes".
                        start = result.indexOf("(") + 1;
                        end = result.indexOf(") ");
                        NetInfoUtil.netInfo.setNode(result.substring(start,
                                end));
                    } catch (Exception e) {
                        // If parsing fails, the result is reported the same way as a missing
                        // summary.
                        NetInfoUtil.netInfo.setNode("pingError");
                        NetInfoUtil.netInfo.setPingAvg(0d);
                        Log.i(TAG, e.toString());
                    }
                }
            }
        }.start();
    }

    /**
     * Queries net.dns1, net.dns2 and so on in order, and stops at the first index whose output is
     * null or blank, so a gap in the numbering ends the list.
     */
    private static void dns() {
        if (NetInfoUtil.netInfo == null) {
            NetInfoUtil.netInfo = new NetInfo();
        }
        List<String> ret = new LinkedList<String>();
        int i = 1;
        while (true) {
            String str = CommandLineUtil.sync("getprop net.dns" + i)[0];
            if (str == null) {
                break;
            }
            str = str.trim().replace("\n", "");
            if (str.equals("")) {
                break;
            }
            i++;

            ret.add(str);
        }

        NetInfoUtil.netInfo.setDns(ret);
    }

    private static void optimize(boolean isOptimize) {
        if (NetInfoUtil.netInfo == null) {
            NetInfoUtil.netInfo = new NetInfo();
        }
        NetInfoUtil.netInfo.setOptimize(isOptimize);
    }

    /**
     * A null or empty host changes nothing. The DNS read runs synchronously on the calling thread
     * and the optimize flag is set immediately, while the ping result arrives later from its own
     * thread.
     */
    public static void update(String host, boolean isOptimize) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (NetInfoUtil.netInfo.getDns() == null) {
            dns(); // dns只需要获取一次
        }
        ping(host);
        optimize(isOptimize);
    }

    public static NetInfo getNetInfo() {
        return netInfo;
    }

    /**
     * Builds a query fragment in which each part starts with '&'. For example, DNS [a, b], node n,
     * pingAvg 12.3 and optimize off give "&dns=[a,b]&node=n&pingAvg=12.3&isOptimize=false". An
     * empty DNS list, a null node and a zero pingAvg are left out, so a failed ping adds only
     * "&node=pingError". isOptimize is always present, and the method returns "" only when netInfo
     * is null.
     */
    public static String getParamStr() {
        String ret = "";
        if (netInfo != null) {
            List<String> dns = netInfo.getDns();
            String node = netInfo.getNode();
            double pingAvg = netInfo.getPingAvg();
            boolean isOptimize = netInfo.isOptimize();
            if (dns != null && !dns.isEmpty()) {
                String dnsStr = "&dns=" + "[";
                for (int i = 0; i < netInfo.getDns().size(); i++) {
                    dnsStr += dns.get(i);
                    if (i != dns.size() - 1) {
                        dnsStr += ",";
                    }
                }
                dnsStr += "]";
                ret += dnsStr;
            }
            if (node != null) {
                ret += "&node=" + node;
            }
            if (pingAvg != 0) {
                ret += "&pingAvg=" + pingAvg;
            }
            if (isOptimize) {
                ret += "&isOptimize=" + "true";
            }else{
                ret += "&isOptimize=" + "false";
            }

        }
        return ret;
    }

    /**
     * Returns null when there is no connected active network, when that network is neither mobile
     * nor Wi-Fi, or when no matching address is found.
     */
    public static String getIPAddress(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
                try {
                    // On mobile data, returns the first non-loopback IPv4 address over all
                    // interfaces, in the order the platform lists them; IPv6 addresses are
                    // skipped.
                    Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface intf = en.nextElement();
                        Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {// 当前使用无线网络
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo gives the address as an int, which intIP2StringIP() turns into dotted
                // text.
                return intIP2StringIP(wifiInfo.getIpAddress());// 得到IPV4地址

            }
        }
        return null;
    }

    /**
     * 将得到的int类型的IP转换为String类型
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * Does nothing for an empty host or a null listener. Otherwise it reads DNS synchronously,
     * pings on a new thread and calls listener.onResult() from that thread, not from the caller's
     * thread. The shared netInfo is never touched.
     */
    public static void detectCDNNetInfo(
            final DetectCDNInterceptor.OnCDNResourceDetectListener listener, final String host,
            boolean isOptimize) {
        if (TextUtils.isEmpty(host) || listener == null) {
            return;
        }
        final NetInfo cdnNetInfo = new NetInfo();
        List<String> ret = new LinkedList<String>();
        int i = 1;
        while (true) {
            String str = CommandLineUtil.sync("getprop net.dns" + i)[0];
            if (str == null) {
                break;
            }
            str = str.trim().replace("\n", "");
            if (str.equals("")) {
                break;
            }
            i++;

            ret.add(str);
        }

        cdnNetInfo.setDns(ret);

        cdnNetInfo.setOptimize(isOptimize);
        new Thread() {
            @Override
            public void run() {
                // ping
                boolean isException = false;
                String result = CommandLineUtil
                        .sync(String.format("ping -c %d -w %d %s", pingCount,
                                pingCount, host))[0];
                int start = result.lastIndexOf("=");
                if (start == -1) {
                    cdnNetInfo.setNode("pingError");
                    cdnNetInfo.setPingAvg(0d);
                } else {
                    start += 2;
                    int end = 0;
                    try {
                        cdnNetInfo.setPingAvg(Double
                                .parseDouble(result.substring(start).split("/")[1]));

                        start = result.indexOf("(") + 1;
                        end = result.indexOf(") ");
                        cdnNetInfo.setNode(result.substring(start, end));
                    } catch (Exception e) {
                        // A parse failure reports probeNode "pingError" with a null probeDns. A
                        // missing '=' leaves isException false, so it reports "pingError" together
                        // with the first DNS server.
                        isException = true;
                        Log.i(TAG, e.toString());
                    }
                }

                // The map carries only probeNode and probeDns; the parsed pingAvg is not included.
                Map<String, String> map = new HashMap<String, String>();
                // DNS字段，只取DNS1即可
                if (!isException) {
                    String dns = null;
                    List<String> dnsList = cdnNetInfo.getDns();
                    if (dnsList != null && dnsList.size() > 0) {
                        dns = dnsList.get(0);
                    }
                    String node = cdnNetInfo.getNode();
                    map.put("probeNode", node);
                    map.put("probeDns", dns);
                } else {
                    map.put("probeNode", "pingError");
                    map.put("probeDns", null);
                }

                listener.onResult(map);
            }
        }.start();
    }
}
