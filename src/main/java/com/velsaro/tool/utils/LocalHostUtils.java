/*
 * Reports facts about the running machine (OS name, host name, an IPv4 address, a usable IPv6
 * address) and about the client behind a servlet request (IP and host name). The local lookups
 * catch their checked exceptions, print them and return null. The client lookups try a fixed list
 * of request headers in order, skip values that are blank or equal to "unknown", and fall back to
 * the connection's remote address or to the host found in the request URL. getManyIP picks a
 * single entry out of a comma-separated header value.
 */
package com.velsaro.tool.utils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class LocalHostUtils {

    /**
     * 获取操作系统名称.
     *
     * @return 操作系统名称.
     */
    public static String getOsName() {
        return System.getProperty("os.name");
    }

    /**
     * 获取主机名.
     * <p>注意目标主机的编码.</p>
     *
     * @return 主机名.
     */
    public static String getHostName() {
        try {
            // getLocalHost resolves the machine's configured host name, so the name and address
            // here depend on local name resolution.
            InetAddress localHost = InetAddress.getLocalHost();
            return localHost.getHostName();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取主机IPv4.
     *
     * @return 主机IPv4.
     */
    public static String getLocalIP() {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            return localHost.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取主机IPv6.
     *
     * @return 主机IPv6.
     */
    public static String getLocalIPv6() {
        try {
            // Holds the last address looked at; when no interface has an IPv6 address outside the
            // reserved kinds, the loops run out and that last address, of any kind, is used, and
            // with no addresses at all it stays null and the getHostAddress call below throws.
            InetAddress inetAddress = null;
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            outer:
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    // isReservedAddr drops wildcard, link-local and loopback addresses, so the
                    // search stops only at an IPv6 address of wider scope.
                    if (inetAddress instanceof Inet6Address && !isReservedAddr(inetAddress)) {
                        //这里我们先找ipv6的，拿到一个即跳出外层循环
                        break outer;
                    }
                }
            }
            String ipAddr = inetAddress.getHostAddress();
            //过滤网卡,部分网卡取到的ipv6地址如fe80形式...%2可读性不强
            int index = ipAddr.indexOf('%');
            // Strips the zone suffix, for example "fe80::1%2" becomes "fe80::1"; index > 0
            // requires at least one character before the '%'.
            if (index > 0) {
                ipAddr = ipAddr.substring(0, index);
            }
            return ipAddr;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 与IPv4获取方式不同，IPv6存在其他拿到的地址，对此进行过滤.
     *
     * @param inetAddress 待判断的地址.
     * @return 是否为通配、链路本地或回环地址.
     */
    public static boolean isReservedAddr(InetAddress inetAddress) {
        if (inetAddress.isAnyLocalAddress() || inetAddress.isLinkLocalAddress() || inetAddress.isLoopbackAddress()) {
            return true;
        }
        return false;
    }

    /**
     * 获取客户端IP.
     *
     * @param request HttpServletRequest.
     * @return 客户端IP.
     */
    public static String getClientIP(HttpServletRequest request) {
        // Headers are tried in the order x-forwarded-for, Proxy-Client-IP, WL-Proxy-Client-IP; a
        // value is skipped only when blank or exactly "unknown" in any case, so "unknown, x" is
        // accepted and passed to getManyIP.
        String ip = request.getHeader("x-forwarded-for");
        if (StringUtil.isNotBlank(ip) && StringUtil.isNotBlank(ip.trim()) && !"unknown".equalsIgnoreCase(ip)) {
            return getManyIP(ip);
        }
        ip = request.getHeader("Proxy-Client-IP");
        if (StringUtil.isNotBlank(ip) && StringUtil.isNotBlank(ip.trim()) && !"unknown".equalsIgnoreCase(ip)) {
            return getManyIP(ip);
        }
        ip = request.getHeader("WL-Proxy-Client-IP");
        if (StringUtil.isNotBlank(ip) && StringUtil.isNotBlank(ip.trim()) && !"unknown".equalsIgnoreCase(ip)) {
            return getManyIP(ip);
        }
        // No header qualified, so the address of the connection itself is used; with no comma in
        // it, getManyIP returns it unchanged.
        return getManyIP(request.getRemoteAddr());
    }

    private static String getManyIP(String ip) {
        // For "unknown, a, b" this returns "a", the first trimmed part that is not "unknown"; a
        // single value comes back untrimmed, and if every part is "unknown" the whole input string
        // is returned.
        String[] arr = ip.split(",");
        if (arr.length > 1) {
            for (String str : arr) {
                if (!"unknown".equalsIgnoreCase(str.trim())) {
                    return str.trim();
                }
            }
        }
        return ip;
    }

    /**
     * 解析主机名.
     *
     * @param request HttpServletRequest.
     * @return 主机名.
     */
    public static String getClientHostName(HttpServletRequest request) {
        // Tries host-name, host and host_name in that order and returns the first usable value
        // untrimmed, so a Host header value that carries a port keeps it.
        String host = request.getHeader("host-name");
        if (StringUtil.isNotBlank(host) && StringUtil.isNotBlank(host.trim()) && !"unknown".equalsIgnoreCase(host)) {
            return host;
        }
        host = request.getHeader("host");
        if (StringUtil.isNotBlank(host) && StringUtil.isNotBlank(host.trim()) && !"unknown".equalsIgnoreCase(host)) {
            return host;
        }
        host = request.getHeader("host_name");
        if (StringUtil.isNotBlank(host) && StringUtil.isNotBlank(host.trim()) && !"unknown".equalsIgnoreCase(host)) {
            return host;
        }
        //从原始url中截取主机名
        StringBuffer requestURL = request.getRequestURL();
        // With no usable header, the full request URL rebuilt by the container is handed to
        // HttpUtils.getHost.
        return HttpUtils.getHost(requestURL.toString());
    }

}
