/*
 * Uploads one file to a URL as a multipart/form-data POST and returns the HTTP status code. It
 * returns 0 when the file is missing or when an IOException occurs before a status arrives. The
 * body holds a single part under the form field "file", named after the file, followed by the
 * closing boundary, and a 200 reply body is read to the end.
 */
package com.miterix.swsdk.utils;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@SuppressWarnings("all")
public final class UploadUtils {

    public static int uploadFile(File uploadFile, String fildName, String path) {
        //创建一个新的boundary
        String boundary = UUID.randomUUID().toString();
        int resCode = 0;

        //定义数据分隔线
        // Multipart parts start with "--" + boundary; the closing line adds a trailing "--".
        String MP_BOUNDARY = "--" + boundary;
        //定义最后数据分隔线
        String END_MP_BOUNDARY = "--" + boundary + "--";
        String fileKey = null; // 上传文件名的form表单字段名

        if (TextUtils.isEmpty(fileKey)) {
            fileKey = "file";
        }
        try {
            URL url = new URL(path);
            HttpURLConnection conn = null;
            if (url.getProtocol().equalsIgnoreCase("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                conn = https;
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            // Connect and read each give up after 10 s with an IOException, which is caught below.
            conn.setReadTimeout(10000);        //milliseconds
            conn.setConnectTimeout(10000);      //milliseconds

            conn.setDoInput(true);              //表示URL连接可用于输入
            conn.setDoOutput(true);            //表示URL连接用于输出
            conn.setUseCaches(false);           //表示不使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            // With a null or missing file nothing is written or requested, and the status stays 0.
            if ((uploadFile != null) && uploadFile.exists()) {
                new StringBuilder("uploadFileName = ").append(uploadFile.getName());

                OutputStream out = conn.getOutputStream();
                DataOutputStream dos = new DataOutputStream(out);
                StringBuilder sb = new StringBuilder();

                // The part header is the delimiter line, Content-Disposition with the field and
                // file name, and the content type, then an empty line (two CRLFs) before the raw
                // bytes.
                sb.append(MP_BOUNDARY).append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"");   //这里的key是上传文件名的form字段名
                sb.append(uploadFile.getName()).append("\"").append("\r\n");
                sb.append("Content-Type:application/octet-stream;charset=UTF-8");
                sb.append("\r\n").append("\r\n");
                dos.write(sb.toString().getBytes());

                InputStream inputStream = new FileInputStream(uploadFile);
                byte[] bytes = new byte[1024];
                int len;
                while ((len = inputStream.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                inputStream.close();
                // This CRLF after the file bytes belongs to the following delimiter line, not to
                // the file content.
                dos.write("\r\n".getBytes());
                //将最后数据分隔线写入表单数据内容
                dos.write((END_MP_BOUNDARY + "\r\n").getBytes());
                dos.flush();
                dos.close();

                // The body must be fully written and the stream closed before asking for the
                // status, because that call sends the request and reads the reply headers.
                resCode = conn.getResponseCode();
                // A non-200 reply skips reading the body, and the status code is returned either
                // way.
                if (resCode == 200) {
                    InputStream in = conn.getInputStream();

                    StringBuilder sb2 = new StringBuilder();
                    int chh;
                    byte[] bytes2 = new byte[200];
                    while ((chh = in.read(bytes2)) != -1) {
                        sb2.append(new String(bytes2));
                    }
                    new StringBuilder("upload response : ").append(sb2.toString());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
        }

        return resCode;
    }

    final static HostnameVerifier allowAllHostnames = new HostnameVerifier() {
        @Override
        public boolean verify(String string, SSLSession ssls) {
            return true;
        }
    };
}
