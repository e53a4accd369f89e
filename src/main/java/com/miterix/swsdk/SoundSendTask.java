/*
 * Builds a binary request from a HandlerData signature, sends it to a server in the background and
 * hands the response text to an OnDeviceListener. doInBackground takes the host and port from the
 * request's message URL or falls back to ServerAddressManager. buildAndSend frames the payload and
 * either posts it Base64-encoded over HTTPS or writes it to a raw socket through
 * sendBytesToSocket. Type 1 opens and closes a socket per request, while other types reuse one
 * static socket shared across tasks. A JSON reply updates the stored server address.
 */
package com.miterix.swsdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miterix.swsdk.bean.HandlerData;
import com.miterix.swsdk.callback.OnDeviceListener;
import com.miterix.swsdk.utils.ByteUtil;
import com.miterix.swsdk.utils.HttpUtil;
import com.miterix.swsdk.utils.ServerAddressManager;
import com.miterix.swsdk.utils.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public final class SoundSendTask extends AsyncTask {

    private OnDeviceListener callback;

    /**
     * Type 1 means a per-request socket and the init server address; types 2 and 3 also add the
     * SDK's extra meta to the payload.
     */
    private final int type;

    private HandlerData request;

    private URL serverUrl;

    private static Socket sharedSocket;

    /**
     * Returns the shared socket while it is connected, open both ways and pointed at the same IP
     * and port. Otherwise it connects a new one with a 60 s connect timeout and a 5 s read
     * timeout, which becomes the shared socket only when resolveSocket is false. Returns null if
     * connecting fails, and also when resolveSocket is false and serverIp is empty or starts with
     * "http", because needCreate then stays false.
     */
    @Nullable
    private static Socket openSocket(boolean resolveSocket, String serverIp, int port) {
        boolean needCreate = resolveSocket;
        if (!needCreate && !TextUtils.isEmpty(serverIp) && !serverIp.startsWith("http")) {
            //create socket
            if (sharedSocket == null || !sharedSocket.isConnected() || sharedSocket.isClosed() || sharedSocket.isInputShutdown() || sharedSocket.isOutputShutdown()) {
                needCreate = true;
            } else {
                //test again
                InetSocketAddress address = (InetSocketAddress) sharedSocket.getRemoteSocketAddress();
                int targetPort = address.getPort();
                String ip = address.getAddress().getHostAddress();
                // The remote side is compared as a textual IP, so a host name passed as serverIp
                // never matches and forces a new connection.
                boolean check = serverIp.equalsIgnoreCase(ip);

                if (!check || targetPort != port) {
                    needCreate = true;
                } else {
                    return sharedSocket;
                }
            }
        }

        if (needCreate) {
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(serverIp, port), 60000);
                socket.setSoTimeout(5000);
                if (!resolveSocket) {
                    sharedSocket = socket;
                }
                return socket;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Frame layout: six timestamp bytes, version byte 3, a zero reserved byte, the UTF-8 app id
     * with no length prefix, two payload-length bytes, two meta-length bytes, the payload, then
     * the meta text. Returns the server's reply, or null for an empty address or an I/O error.
     */
    private String buildAndSend(String serverIpAddress, int port, long timestamp, byte[] bytes, String meta) {
        if (TextUtils.isEmpty(serverIpAddress)) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] timestampBytes = ByteUtil.longToBytes(timestamp);
            // Keeps bytes 2 to 7 of ByteUtil.longToBytes(timestamp), dropping the first two.
            byteArrayOutputStream.write(timestampBytes[2]);//6 bytes
            byteArrayOutputStream.write(timestampBytes[3]);
            byteArrayOutputStream.write(timestampBytes[4]);
            byteArrayOutputStream.write(timestampBytes[5]);
            byteArrayOutputStream.write(timestampBytes[6]);
            byteArrayOutputStream.write(timestampBytes[7]);

            Integer version = 3;
            Integer reservedBits = 0;
            byteArrayOutputStream.write(version.byteValue());//1 byte
            byteArrayOutputStream.write(reservedBits.byteValue());//1 byte

            byte[] appIds = SoundSdk.params.appId.getBytes("utf-8");

            byteArrayOutputStream.write(appIds);

            // Only the last two bytes of ByteUtil.intToBytes are written for each length field.
            byte[] dataLength = ByteUtil.intToBytes(bytes.length);
            byteArrayOutputStream.write(dataLength[2]);//2 bytes
            byteArrayOutputStream.write(dataLength[3]);

            // Meta is comma-joined: fingerprint, SDK version name, the extra meta for types 2 and
            // 3, then the request's own meta when present; type 2 with meta m gives
            // fingerprint,version,extra,m.
            String finalMetaData = SystemUtils.getDeviceFingerprint() + "," + SoundSdk.params.getSdkVersionName();

            if (2 == type || 3 == type) {
                finalMetaData += "," + SoundSdk.getExtraMeta();
            }

            if (!TextUtils.isEmpty(meta)) {
                finalMetaData += "," + meta;
            }

            byte[] metaDataLength;

            //meta 数据部分的长度，为 0 时不写 meta 数据
            int metaDataLengthValue = 0;
            // The length is the UTF-8 byte count, not the character count, so each multi-byte
            // character counts as several.
            if (!TextUtils.isEmpty(finalMetaData)) {
                metaDataLengthValue = finalMetaData.getBytes("utf-8").length;
            }

            metaDataLength = ByteUtil.intToBytes(metaDataLengthValue);
            byteArrayOutputStream.write(metaDataLength[2]);//2 bytes
            byteArrayOutputStream.write(metaDataLength[3]);

            byteArrayOutputStream.write(bytes);

            if (metaDataLengthValue > 0) {
                byteArrayOutputStream.write(finalMetaData.getBytes("utf-8"));
            }
            byte[] reqBytes = byteArrayOutputStream.toByteArray();

            String respJson = null;

            String dataEncodeBase64 = Base64.encodeToString(reqBytes, Base64.NO_WRAP);

            // An address starting with https goes through HttpUtil.request with the Base64 frame
            // under key DATA; any other address goes to the socket unless the task was cancelled,
            // which leaves the result null.
            if (serverIpAddress.startsWith("https")) {


                HashMap<String, String> map = new HashMap<>();
                map.put("DATA", dataEncodeBase64);
                respJson = HttpUtil.request(serverIpAddress, map);

            } else if (!isCancelled()) {
                respJson = sendBytesToSocket(serverIpAddress, port, reqBytes);
            }

            return respJson;

        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The reply's first byte is skipped, bytes 1 and 2 form an unsigned 16-bit big-endian body
     * length and the body starts at byte 3. For example, 0x01 0x2C gives size 300, so reading goes
     * on until offset reaches 303 or the 10240-byte buffer fills.
     */
    private String sendBytesToSocket(String serverIpAddress, int port, byte[] reqBytes) {
        if (TextUtils.isEmpty(serverIpAddress)) {
            return null;
        }
        boolean resolveSocket = 1 == type;
        Socket socket = openSocket(resolveSocket, serverIpAddress, port);
        if (socket == null) {
            if (resolveSocket) {
                closeSocket(true, socket);
            }
            return null;
        }

        int maxReadBytes = 10240;
        int readLen = 0;
        int offset = 0;
        byte[] readBuf = new byte[maxReadBytes];
        String body = null;
        try {
            OutputStream out = socket.getOutputStream();
            out.write(reqBytes);
            out.flush();

            InputStream in = socket.getInputStream();
            // A read may return fewer than 3 bytes; the loop keeps reading until the 3-byte header
            // is in or a read yields nothing.
            readLen = in.read(readBuf, offset, maxReadBytes);
            if (readLen < 0) {
                readLen = 0;
            }
            offset = readLen;
            while (offset < 3 && readLen > 0) {
                readLen = in.read(readBuf, offset, maxReadBytes - offset);
                if (readLen < 0) {
                    readLen = 0;
                }

                offset += readLen;
            }

            // Header bytes that never arrived are still zero in the freshly allocated buffer.
            byte[] lenUByte = Arrays.copyOfRange(readBuf, 1, 3);

            byte[] lenByte = new byte[]{0, 0, lenUByte[0], lenUByte[1]};
            int size = ByteBuffer.wrap(lenByte).getInt();
            // Reads on until the whole body has arrived, the buffer is full, or the stream ends.
            while (size > (offset - 3) && offset < maxReadBytes) {
                int moreLen = in.read(readBuf, offset, maxReadBytes - offset);
                if (moreLen < 0) {
                    break;
                }
                readLen += moreLen;
                offset += moreLen;
            }
            // A non-zero size strips the header. With size 0 but bytes read, the whole buffer,
            // header included, is decoded; otherwise the result is null.
            if (size > 0) {
                body = new String(Arrays.copyOfRange(readBuf, 3, offset), "utf-8");
            } else if (readLen > 0) {
                body = new String(Arrays.copyOfRange(readBuf, 0, offset), "utf-8");
            }
            return body;
        } catch (IOException e) {
            e.printStackTrace();
            closeSocket(resolveSocket, socket);
            return null;
        } finally {

            // Per-request sockets are closed after each attempt; the shared socket stays open for
            // reuse.
            if (resolveSocket) {
                closeSocket(true, socket);
            }
        }
    }

    /**
     * Clearing sharedSocket only when resolveSocket is false keeps closing a per-request socket
     * from discarding the shared connection.
     */
    private static void closeSocket(boolean resolveSocket, Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!resolveSocket) {
            sharedSocket = null;
        }
    }

    /**
     * The request's message becomes the server URL only when it starts with http. A malformed
     * value leaves serverUrl null, and doInBackground then takes the address and port from
     * ServerAddressManager.
     */
    public SoundSendTask(@NonNull HandlerData request, int type, OnDeviceListener callback) {

        this.request = request;
        this.type = type;
        this.callback = callback;
        String strServerUrl = this.request.getMsg();
        this.serverUrl = null;
        if (!TextUtils.isEmpty(strServerUrl) && strServerUrl.startsWith("http")) {
            try {
                this.serverUrl = new URL(strServerUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        boolean resolveSocket = type == 1;
        String respJson = null;

        byte[] signature = request.getSignature();
        // Without a signature nothing is sent, and an empty string reaches the callback.
        if (signature == null || signature.length <= 0) {
            return "";
        }
        String serverIP = null;

        ServerAddressManager serverAddressManager = ServerAddressManager.getInstance();
        if (serverUrl != null) {
            serverIP = serverAddressManager.resolveHost(serverUrl.getHost(), true);
        }

        if (TextUtils.isEmpty(serverIP)) {
            boolean tryInitList = 1 == type;
            boolean doInit = TextUtils.isEmpty("");
            if (doInit) {
                // Type 1 takes the init server address; other types take the resolve server
                // address.
                if (tryInitList) {
                    serverIP = serverAddressManager.getInitServerAddress();
                } else {
                    serverIP = ServerAddressManager.getResolveServerAddress();
                }
            } else {
                ++ServerAddressManager.initRetryTimes;
            }
        }


        // Port comes from the URL, then the scheme's default (443 for https), then
        // ServerAddressManager when there is no URL.
        int port = -1;
        if (serverUrl != null) {
            port = serverUrl.getPort();
            if (port == -1) {
                port = serverUrl.getDefaultPort();
            }
        }
        if (port < 0) {
            port = ServerAddressManager.getInstance().getServerPort(1 == type);
        }

        respJson = buildAndSend(serverIP, port, request.getTimeStamp(), signature, request.getMeta());

        // 响应为 JSON 且服务器地址不为空时更新地址信息
        boolean isResponse = SystemUtils.isJsonObject(respJson);
        boolean isSuccess = !TextUtils.isEmpty(serverIP);
        if (isResponse && isSuccess) {
            ServerAddressManager.updateIpInfo(resolveSocket, serverIP, port);
        }

        return respJson;
    }

    @Override
    protected final void onCancelled(Object o) {
        String respJson = (String) o;
        super.onCancelled(respJson);
        ServerAddressManager.getInstance().resetRetryCount(1 == type);
    }

    @Override
    protected final void onPostExecute(Object o) {
        String respJson = (String) o;
        super.onPostExecute(respJson);
        if (callback != null) {
            callback.onDevice(request, respJson, type);
        }
    }
}
