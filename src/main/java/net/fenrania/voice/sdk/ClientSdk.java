/*
 * Wraps a voice-message HTTP API whose base URL comes from the sms.voice.url system property. mt
 * sends a message by GET with the request fields in the query string. uploadTemplate posts
 * credentials and a Base64 template. getReport fetches reports. Each JSON reply is deserialized
 * into its matching result bean. The methods share only the WebClient and the base URL, so they
 * can be called in any order.
 */
package net.fenrania.voice.sdk;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.fenrania.voice.bean.MtRequest;
import net.fenrania.voice.bean.MtResult;
import net.fenrania.voice.bean.ReportRequest;
import net.fenrania.voice.bean.ReportResponse;
import net.fenrania.voice.bean.TemplateRequest;
import net.fenrania.voice.bean.TemplateResult;
import net.fenrania.voice.net.WebClient;
import net.fenrania.voice.utils.JsonUtils;

/**
 * 调用短信HTTP API的SDK.
 *
 *
 */
public class ClientSdk {
    private WebClient webclient = new WebClient();
    private String baseurl = System.getProperty("sms.voice.url", "http://42.120.6.101:8686/");

    public MtResult mt(MtRequest request) throws Exception {
        // Only content is URL-encoded, using GBK; the other fields are concatenated as they are,
        // so a null field appears as the text "null".
        String url = baseurl+"/ivrapi/mt?uid=" + request.getUid() + "&pwd=" + request.getPwd() + "&phone=" + request.getPhone() + "&content=" + URLEncoder.encode(request.getContent(), "gbk") + "&redirect=" + request.getRedirect() + "&spnumber=" + request.getSpnumber() + "&templateId=" + request.getTemplateId();
        String retJson = webclient.doGet(url);
        // HTTP and JSON errors are not caught here and propagate to the caller.
        return JsonUtils.deserialize(retJson, MtResult.class);
    }

    public TemplateResult uploadTemplate(TemplateRequest request) throws Exception {
        String url = baseurl+"/ivrapi/upload";

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", request.getUid());
        map.put("pwd", request.getPwd());
        map.put("content", request.getBase64Template());
        String contentString = webclient.doPost(url, map, "gbk");
        return JsonUtils.deserialize(contentString, TemplateResult.class);
    }

    public ReportResponse getReport(ReportRequest request) throws Exception {
        String url = baseurl + "/ivrapi/report?uid=" + request.getUid() + "&pwd=" + request.getPwd();
        String retJson = webclient.doGet(url);
        return JsonUtils.deserialize(retJson, ReportResponse.class);
    }
}
