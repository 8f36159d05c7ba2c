/*
 * Sends one text message by posting corp credentials, a fixed service code, the phone and the
 * content as parameters. The target URL comes from the sms.msg.url system property. The raw
 * response body is returned to the caller.
 */
package net.fenrania.msg.sdk;

import java.util.HashMap;
import java.util.Map;

import net.fenrania.msg.net.WebClient;

public class ClientSDK {
    private WebClient webclient = new WebClient();
    /**
     * The property is read once, when the instance is created.
     */
    private String baseurl = System.getProperty("sms.msg.url", "http://service6.hongshutech.com:8080/sms_send2.do");


    public String sendSms(String username, String password, String phone, String content) throws Exception {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("corp_id", username);
        paramMap.put("corp_pwd", password);
        paramMap.put("corp_service", "106550576yd");

        paramMap.put("mobile", phone);
        paramMap.put("msg_content", content);
        return webclient.doPost(baseurl, paramMap, "gbk");
    }
}
