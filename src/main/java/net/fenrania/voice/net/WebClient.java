/*
 * Adds GET to the inherited form client and reuses its read, so replies are decoded as GBK and the
 * connection is disconnected afterwards.
 */
package net.fenrania.voice.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 语音网关的HTTP客户端：表单提交沿用短信网关的客户端，另加GET请求.
 */
public class WebClient extends net.fenrania.msg.net.WebClient {

    /**
     * GET请求，返回应答内容（语音网关使用GBK编码）.
     */
    public String doGet(String url) throws IOException {
        // No request method is set, so HttpURLConnection uses its default, GET.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        return read(conn, "gbk");
    }
}
