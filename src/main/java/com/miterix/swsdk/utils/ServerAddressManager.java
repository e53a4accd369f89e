/*
 * Picks the addresses of an init server and a resolve server and remembers the last working ones.
 * All state is static. getInstance sets the test-environment flag from the app id, loads the
 * cached ips, port and timestamps from the "SoundSdkSocket" preferences through refresh, and seeds
 * a host index from the clock. The two address getters return a cached ip when one exists.
 * Otherwise they build a candidate host from the retry count, resolve it by DNS and advance the
 * count each attempt. Callers report a working address through updateIpInfo, clear it through
 * resetIpInfo and check the limit with needToRetry2.
 */
package com.miterix.swsdk.utils;

import android.text.TextUtils;

import com.miterix.swsdk.SoundSdk;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class ServerAddressManager {
    /**
     * Created on the first getInstance call. All other state is static, so the static methods work
     * even before an instance exists, although refresh has then not loaded the cache yet.
     */
    private static ServerAddressManager instance = null;
    /**
     * An empty value means nothing is cached. The value is persisted under
     * key_valid_init_server_ip.
     */
    private static String lastValidInitServerIp = "";
    private static String lastValidResolveServerIp = "";
    /**
     * Milliseconds since the epoch when the ip was cached, or 0 once cleared. Only the resolve
     * timestamp is checked for expiry.
     */
    private static long initServerTimestamp = 0L;
    private static long resolveServerTimestamp = 0L;
    /**
     * A digit from 0 to 9 put into the init host name. It advances by one on each production init
     * attempt and wraps from 9 to 0.
     */
    private static long hostIndex = 0L;
    /**
     * 0 means no cached port, and getServerPort then falls back to randomPort.
     */
    public static int resolveServerPort = 0;
    private static boolean useTestEnv = false;
    /**
     * When not empty, this replaces every candidate address the getters build, in both
     * environments.
     */
    private static String serverHost = "";
    /**
     * The number of attempts since the last reset. The getters return null once a count is above
     * 5, and needToRetry2 reports true only while it is below 5.
     */
    public static int initRetryTimes = 0;
    public static int resolveRetryTimes = 0;
    private static int maxInitRetryTimes = 5;
    private static int maxResolveRetryTimes = 5;

    private ServerAddressManager() {
    }

    public static ServerAddressManager getInstance() {
        if (instance == null) {
            instance = new ServerAddressManager();
            // A null app id means production. SoundSdk.params itself must already be set, or this
            // line throws.
            useTestEnv = SoundSdk.params.appId != null && SoundSdk.params.appId.startsWith("t");
            String partnerId = SoundSdk.params.appId;
            // refresh must run here because until it does, the cached ips are empty and every
            // getter would start by building candidates.
            refresh();
            // The index is the last digit of the current second, so a clock reading of 123457
            // seconds gives index 7.
            hostIndex = System.currentTimeMillis() / 1000L % 10L;
            new StringBuilder("getInstance lastValidInitServerIp=").append(lastValidInitServerIp).append("\nlastValidResolveServerIp=").append(lastValidResolveServerIp);
        }

        return instance;
    }

    /** Reloads the stored server addresses and the server host that the app's settings name. */
    public static void refresh() {
        // TextUtils.isEmpty treats null and "" alike, so a missing setting means no override.
        serverHost = SystemUtils.getSetting("setting_sound_server_host");
        lastValidInitServerIp = PrefsUtil.getString("SoundSdkSocket", "key_valid_init_server_ip", "");
        lastValidResolveServerIp = PrefsUtil.getString("SoundSdkSocket", "key_valid_resolve_server_ip", "");
        // A missing stored port reads as 0, which means no cached port.
        resolveServerPort = PrefsUtil.getInt("SoundSdkSocket", "key_valid_resolve_server_port");
        initServerTimestamp = PrefsUtil.getLong("SoundSdkSocket", "timestamp_for_init_server");
        resolveServerTimestamp = PrefsUtil.getLong("SoundSdkSocket", "timestamp_for_resolve_server");
    }

    /** The resolve server's last valid port, else one of the servers' ports 19800-19809. */
    public int getServerPort(boolean forInitServer) {
        // The init server always gets a random port, and so does the resolve server until
        // updateIpInfo stores a positive port.
        if (!forInitServer && resolveServerPort > 0) {
            return resolveServerPort;
        }
        return randomPort();
    }

    public static int randomPort() {
        // Uses the last decimal digit of the millisecond clock, so a time ending in 3 gives 19803.
        // Two calls made close together can return different ports.
        return (int)(System.currentTimeMillis() % 10L + 19800L);
    }

    /**
     * Only the counter is cleared. The cached ip and the preferences are left unchanged.
     */
    public static void resetRetryCount(boolean forInitServer) {
        if (forInitServer) {
            initRetryTimes = 0;
        } else {
            resolveRetryTimes = 0;
        }

    }

    /**
     * Memory is cleared only when an ip is cached, and only then is the retry count zeroed too.
     * The preferences are always overwritten, so calling this with nothing cached leaves the count
     * as it was.
     */
    public static void resetIpInfo(boolean forInitServer) {
        if (forInitServer) {
            new StringBuilder("=> resetIpInfo lastValidInitServerIp = ").append(lastValidInitServerIp).append(" ,ori retryInitServerTimes = ").append(initRetryTimes);
            // Clearing the timestamp to 0 also makes the resolve branch count as expired in
            // getResolveServerAddress.
            if (!TextUtils.isEmpty(lastValidInitServerIp)) {
                initRetryTimes = 0;
                lastValidInitServerIp = "";
                initServerTimestamp = 0L;
            }

            PrefsUtil.setString("SoundSdkSocket", "key_valid_init_server_ip", "");
            PrefsUtil.setLong("SoundSdkSocket", "timestamp_for_init_server", 0L);
        } else {
            new StringBuilder("=> resetIpInfo lastValidResolveServerIp = ").append(lastValidResolveServerIp).append(" ,ori retryResolveTimes = ").append(resolveRetryTimes);
            if (!TextUtils.isEmpty(lastValidResolveServerIp)) {
                resolveRetryTimes = 0;
                lastValidResolveServerIp = "";
                resolveServerTimestamp = 0L;
                resolveServerPort = 0;
            }

            PrefsUtil.setString("SoundSdkSocket", "key_valid_resolve_server_ip", "");
            PrefsUtil.setLong("SoundSdkSocket", "timestamp_for_resolve_server", 0L);
            PrefsUtil.setInt("SoundSdkSocket", "key_valid_resolve_server_port", 0);
        }

    }

    public static void updateIpInfo(boolean forInitServer, String ip, int port) {
        // An empty or null ip is ignored entirely, including its port.
        if (!TextUtils.isEmpty(ip)) {
            if (forInitServer) {
                // The comparison ignores case. Reporting the same ip again keeps its first
                // timestamp and leaves the retry count as it is.
                if (!ip.equalsIgnoreCase(lastValidInitServerIp)) {
                    lastValidInitServerIp = ip;
                    initServerTimestamp = System.currentTimeMillis();
                    initRetryTimes = 0;
                    PrefsUtil.setString("SoundSdkSocket", "key_valid_init_server_ip", lastValidInitServerIp);
                    PrefsUtil.setLong("SoundSdkSocket", "timestamp_for_init_server", initServerTimestamp);
                }
            } else {
                new StringBuilder("updateIpInfo ==> ").append(ip).append("  ").append(port).append("  ori: ").append(lastValidResolveServerIp).append(" ").append(port);
                // The port is stored even when the ip is unchanged, so a new port for the same ip
                // is still saved.
                if (resolveServerPort != port) {
                    resolveServerPort = port;
                    PrefsUtil.setInt("SoundSdkSocket", "key_valid_resolve_server_port", resolveServerPort);
                }

                if (!ip.equalsIgnoreCase(lastValidResolveServerIp)) {
                    lastValidResolveServerIp = ip;
                    resolveServerTimestamp = System.currentTimeMillis();
                    resolveRetryTimes = 0;
                    PrefsUtil.setString("SoundSdkSocket", "key_valid_resolve_server_ip", lastValidResolveServerIp);
                    PrefsUtil.setLong("SoundSdkSocket", "timestamp_for_resolve_server", resolveServerTimestamp);
                }
            }

        }
    }

    public static boolean needToRetry2(boolean forInitServer) {
        boolean rlt;
        if (forInitServer) {
            // Counts 0 to 4 report true. The getters themselves still allow an attempt at count 5.
            rlt = initRetryTimes < maxInitRetryTimes;
        } else {
            new StringBuilder("needToRetry() retryResolveTimes = ").append(resolveRetryTimes);
            rlt = resolveRetryTimes < maxResolveRetryTimes;
        }

        return rlt;
    }

    public static String getInitServerAddress() {
        String address = "";

        do {
            // A cached ip is returned without any DNS lookup, and the attempt count restarts from
            // 0.
            if (!TextUtils.isEmpty(lastValidInitServerIp)) {
                initRetryTimes = 0;
                new StringBuilder("getInitServerAddress exists: ").append(lastValidInitServerIp);
                return lastValidInitServerIp;
            }

            // Reached with a count of 6 or more, which only happens after earlier calls used up
            // their attempts without updateIpInfo storing an ip.
            if (initRetryTimes > maxInitRetryTimes) {
                return null;
            }

            boolean isOverseas = SoundSdk.params.isOverseas();
            if (useTestEnv) {
                // In the test environment, counts 0 to 2 use a bare host and count 3 and above use
                // the https URL form.
                if (initRetryTimes <= 2) {
                    address = isOverseas ? "c.init-test.0.service-two.example" : "c.init-test.service-one.example";
                } else {
                    address = isOverseas ? "https://init-test.0.service-two.example:443" : "https://init-test.service-one.example:443";
                }
            } else {
                // Attempts 0, 1 and 3 use the first domain family, attempts from 3 on switch to https.
                boolean isOld = initRetryTimes == 0 || initRetryTimes == 1 || initRetryTimes == 3;
                boolean bIsHttps = initRetryTimes >= 3;
                int countryCode = SoundSdk.params.getCountryCode();
                String urlFormat = (isOverseas ? countryCode + ".service-four.example" : "service-three.example");
                String prefixFormat = "c.";
                String portInfo = "";
                if (bIsHttps) {
                    prefixFormat = "https://";
                    portInfo = ":443";
                }

                String serverFormat = prefixFormat + "init%s." + (isOld ? urlFormat : (isOverseas ? countryCode + ".service-two.example" : "service-one.example")) + portInfo;
                address = String.format(serverFormat, hostIndex);
                hostIndex = (hostIndex + 1L) % 10L;
            }

            if (!TextUtils.isEmpty(serverHost)) {
                address = serverHost;
            }
            // The count is increased before this check, so the attempts at counts 0, 1 and 2 are
            // resolved by DNS. The attempt that starts at count 3, and every later one, returns
            // the built address as is.
            ++initRetryTimes;
            new StringBuilder("getInitServerAddress retryTimes=").append(initRetryTimes).append(",result = ").append(address);
            if (initRetryTimes > 3) {
                return address;
            }

            // resolveHost returns "" when DNS fails, and the loop then tries the next count. A
            // single call therefore returns at most four candidates' worth of work and gives null
            // only when it starts above the limit.
            address = resolveHost(address, false);
        } while (TextUtils.isEmpty(address));

        return address;
    }

    public static String getResolveServerAddress() {
        String address = "";

        do {
            long now = System.currentTimeMillis();
            // A cached resolve server ip expires after one day.
            if (now - resolveServerTimestamp > 86400000L) {
                new StringBuilder("checkIpValidity resetIpInfo ").append(initServerTimestamp).append(" ").append(resolveServerTimestamp);
                resetIpInfo(false);
            }

            if (!TextUtils.isEmpty(lastValidResolveServerIp)) {
                resolveRetryTimes = 0;
                new StringBuilder("getResolveServerAddress exists: ").append(lastValidResolveServerIp);
                return lastValidResolveServerIp;
            }

            // Reached with a count of 6 or more, for example after resolveHost(host, true) has set
            // the count to 5 and one more call has used it.
            if (resolveRetryTimes > maxResolveRetryTimes) {
                return null;
            }

            boolean isOverseas = SoundSdk.params.isOverseas();
            if (useTestEnv) {
                if (resolveRetryTimes <= 2) {
                    address = isOverseas ? "c.appid-test.0.service-two.example" : "c.appid-test.service-one.example";
                } else {
                    address = isOverseas ? "https://appid-test.0.service-two.example:443" : "https://appid-test.service-one.example:443";
                }
            } else {
                boolean isOld = resolveRetryTimes == 0 || resolveRetryTimes == 1 || resolveRetryTimes == 3;
                boolean bIsHttps = resolveRetryTimes >= 3;
                int countryCode = SoundSdk.params.getCountryCode();
                String urlFormat = (isOverseas ? countryCode + ".service-four.example" : "service-three.example");
                String prefixFormat = "c.";
                String portInfo = "";
                if (bIsHttps) {
                    prefixFormat = "https://";
                    portInfo = ":443";
                }

                // The resolve host puts the app id where the init host puts the index, with no
                // rotation. For example, app id "abc" at count 0 in a domestic setup gives
                // c.abc.service-three.example.
                String serverFormat = prefixFormat + "%s." + (isOld ? urlFormat : (isOverseas ? countryCode + ".service-two.example" : "service-one.example")) + portInfo;
                address = String.format(serverFormat, new Object[]{SoundSdk.params.appId});
            }

            if (!TextUtils.isEmpty(serverHost)) {
                address = serverHost;
            }
            ++resolveRetryTimes;
            new StringBuilder("getResolveServerAddress retryTimes=").append(resolveRetryTimes).append(",result = ").append(address);
            // As with the init server, the attempts from count 3 on return the https or overridden
            // address without a DNS lookup.
            if (resolveRetryTimes > 3) {
                return address;
            }

            address = resolveHost(address, false);
        } while (TextUtils.isEmpty(address));

        return address;
    }

    /**
     * Returns the host's textual ip, or "" when the name cannot be resolved. Setting reset forces
     * the resolve counter to its limit whatever host is being resolved, and it leaves the init
     * counter untouched.
     */
    public static String resolveHost(final String host, boolean reset) {
        String ip = "";
        if (reset) {
            resolveRetryTimes = maxResolveRetryTimes;
        }

        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            ip = inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return ip;
    }
}
