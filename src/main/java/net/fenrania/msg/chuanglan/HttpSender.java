/*
 * Posts account, password, phone and text as a UTF-8 form through one WebClient shared by all
 * calls, and reports acceptance from the first line of the reply.
 */
package net.fenrania.msg.chuanglan;

import java.util.HashMap;
import java.util.Map;

import net.fenrania.msg.net.WebClient;

/**
 * 创蓝短信通道.
 */
public class HttpSender {
    private static WebClient webclient = new WebClient();

    /**
     * 发送短信. 网关应答首行为"时间,状态码"，状态码为0时表示网关已受理.
     */
    public static boolean send(String url, String user, String pwd, String content, String phone) throws Exception {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("account", user);
        paramMap.put("pswd", pwd);
        paramMap.put("mobile", phone);
        paramMap.put("msg", content);
        String ret = webclient.doPost(url, paramMap, "utf-8");
        // For the reply "T,0\n42" the first line splits into ["T", "0"], and the trimmed second
        // field "0" gives true. A first line with no comma gives false rather than an exception.
        String[] head = ret.split("\n")[0].split(",");
        return head.length > 1 && "0".equals(head[1].trim());
    }
}
