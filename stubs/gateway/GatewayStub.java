// Stand-in for the gateways this library sends through, which can't be had here: the text
// gateway of msg.sdk.ClientSDK, the chuanglan text gateway of msg.chuanglan.HttpSender and the
// voice gateway of voice.sdk.ClientSdk (mt, template upload, delivery reports).
// It answers on 127.0.0.1 (port 18088 unless given as the first argument), replies as those
// gateways' callers read it, prints each message it accepts and keeps it in `accepted`.
package gateway;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.Gson;

public class GatewayStub {
    public static final int PORT = 18088;

    /** Every message accepted so far, oldest first. */
    public static final List<Message> accepted = new CopyOnWriteArrayList<Message>();
    private static final List<String> templates = new ArrayList<String>();

    public static class Message {
        public final String gateway;
        public final String account;
        public final String phone;
        public final String text;
        boolean reported;

        Message(String gateway, String account, String phone, String text) {
            this.gateway = gateway;
            this.account = account;
            this.phone = phone;
            this.text = text;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("gateway stand-in listening on http://127.0.0.1:" + port);
    }

    /**
     * Listens on 127.0.0.1 in a thread of its own. A plain socket, since the JDK's HttpServer
     * refuses the "//ivrapi/..." paths that ClientSdk builds from a base address ending in "/".
     */
    public static ServerSocket start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    handle(socket.getInputStream(), socket.getOutputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "gateway-stub").start();
        return server;
    }

    private static void handle(InputStream socketIn, OutputStream out) throws IOException {
        InputStream in = new BufferedInputStream(socketIn);
        String[] request = line(in).split(" ");
        String type = null;
        int length = 0;
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            String name = header.substring(0, header.indexOf(':')).trim();
            String value = header.substring(header.indexOf(':') + 1).trim();
            if (name.equalsIgnoreCase("Content-Type")) {
                type = value;
            } else if (name.equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(value);
            }
        }
        int query = request[1].indexOf('?');
        String path = (query < 0 ? request[1] : request[1].substring(0, query)).replaceAll("/+", "/");
        String charset = "GBK";
        Map<String, String> params;
        if ("POST".equals(request[0])) {
            int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            charset = at < 0 ? "UTF-8" : type.substring(at + 8).trim();
            params = parse(new String(in.readNBytes(length), StandardCharsets.ISO_8859_1), charset);
        } else {
            params = parse(query < 0 ? null : request[1].substring(query + 1), charset);
        }
        String reply;
        int status = 200;
        switch (path) {
        case "/sms_send2.do":
            reply = text(params);
            break;
        case "/msg/send":
            reply = chuanglan(params);
            break;
        case "/ivrapi/mt":
            reply = voiceMt(params);
            break;
        case "/ivrapi/upload":
            reply = voiceUpload(params);
            break;
        case "/ivrapi/report":
            reply = voiceReport(params);
            break;
        default:
            status = 404;
            reply = "not found: " + path;
        }
        byte[] body = reply.getBytes(charset);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: text/plain; charset=" + charset
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** ClientSDK's gateway: "0#" and the count of numbers, or an error code when a field is empty. */
    private static String text(Map<String, String> p) {
        if (anyBlank(p, "corp_id", "corp_pwd", "corp_service", "mobile", "msg_content")) {
            return "-1";
        }
        accept("text", p.get("corp_id"), p.get("mobile"), p.get("msg_content"));
        return "0#" + p.get("mobile").split(",").length;
    }

    /** HttpSender's gateway: "time,code" on the first line, code 0 and a message id when accepted. */
    private static String chuanglan(Map<String, String> p) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        if (anyBlank(p, "account", "pswd", "mobile", "msg")) {
            return time + ",101";
        }
        accept("chuanglan", p.get("account"), p.get("mobile"), p.get("msg"));
        return time + ",0\n" + accepted.size();
    }

    /** The voice gateway's mt: rc 200 when uid, pwd, phone and content are there, 400 when one is missing. */
    private static String voiceMt(Map<String, String> p) {
        if (anyBlank(p, "uid", "pwd", "phone", "content")) {
            return json(400, null, null);
        }
        accept("voice", p.get("uid"), p.get("phone"), p.get("content"));
        return json(200, null, null);
    }

    /** The voice gateway's template upload: rc 200 and the template's id, 400 when a field is missing or not Base64. */
    private static String voiceUpload(Map<String, String> p) {
        if (anyBlank(p, "uid", "pwd", "content")) {
            return json(400, null, null);
        }
        try {
            templates.add(new String(Base64.getDecoder().decode(p.get("content").trim()), Charset.forName("GBK")));
        } catch (IllegalArgumentException e) {
            return json(400, null, null);
        }
        System.out.println("[voice] template " + templates.size() + " " + templates.get(templates.size() - 1));
        return json(200, String.valueOf(templates.size()), null);
    }

    /** The voice gateway's reports: the account's accepted mt calls not reported before. */
    private static String voiceReport(Map<String, String> p) {
        if (anyBlank(p, "uid", "pwd")) {
            return json(400, null, null);
        }
        List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
        for (Message m : accepted) {
            if ("voice".equals(m.gateway) && m.account.equals(p.get("uid")) && !m.reported) {
                m.reported = true;
                Map<String, String> report = new HashMap<String, String>();
                report.put("phone", m.phone);
                report.put("content", m.text);
                report.put("status", "DELIVRD");
                reports.add(report);
            }
        }
        return json(200, null, reports);
    }

    private static String json(int rc, String templateId, List<Map<String, String>> reports) {
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("rc", rc);
        reply.put("templateId", templateId);
        reply.put("reports", reports);
        return new Gson().toJson(reply);
    }

    private static void accept(String gateway, String account, String phone, String text) {
        accepted.add(new Message(gateway, account, phone, text));
        System.out.println("[" + gateway + "] " + phone + " " + text);
    }

    private static boolean anyBlank(Map<String, String> p, String... names) {
        for (String name : names) {
            if (p.get(name) == null || p.get(name).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> parse(String form, String charset) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(name, charset), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        }
        return params;
    }
}
