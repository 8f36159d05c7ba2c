/*
 * HTTP client that URL-encodes a map into an application/x-www-form-urlencoded body, POSTs it, and
 * decodes the reply with the same charset. read is protected so the voice client can reuse it for
 * GET requests.
 */
package net.fenrania.msg.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 短信网关的HTTP客户端.
 */
public class WebClient {

    /**
     * 以指定编码提交表单，返回应答内容（按同一编码解码）.
     */
    public String doPost(String url, Map<String, String> params, String charset) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // '&' is placed only between pairs. Pair order follows the map's iteration order,
            // which a HashMap leaves unspecified.
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty field ("key=") rather than as the text "null".
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(URLEncoder.encode(param.getKey(), charset)).append('=').append(URLEncoder.encode(value, charset));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        // The body is written and the stream closed before read asks for the response.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(charset));
        }
        return read(conn, charset);
    }

    /**
     * 读取应答内容并断开连接.
     */
    protected String read(HttpURLConnection conn, String charset) throws IOException {
        // For status 400 and above, HttpURLConnection.getInputStream throws IOException, so such
        // replies reach callers as exceptions rather than text. The connection is disconnected
        // either way.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), charset);
        } finally {
            conn.disconnect();
        }
    }
}
