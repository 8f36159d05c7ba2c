// Stand-in for the gateways this library sends through, which can't be had here: the text
// gateway of msg.sdk.ClientSDK and the chuanglan text gateway of msg.chuanglan.HttpSender.
// It answers on 127.0.0.1 (port 18088 unless given as the first argument), replies as those
// gateways' callers read it, prints each message it accepts and keeps it in `accepted`.
package gateway;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GatewayStub {
    public static final int PORT = 18088;

    /** Every message accepted so far, oldest first. */
    public static final List<Message> accepted = new CopyOnWriteArrayList<Message>();

    public static class Message {
        public final String gateway;
        public final String account;
        public final String phone;
        public final String text;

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

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GatewayStub::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String charset = "GBK";
        Map<String, String> params;
        if ("POST".equals(exchange.getRequestMethod())) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            charset = at < 0 ? "UTF-8" : type.substring(at + 8).trim();
            params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), charset);
        } else {
            params = parse(exchange.getRequestURI().getRawQuery(), charset);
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
        default:
            status = 404;
            reply = "not found: " + path;
        }
        byte[] body = reply.getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=" + charset);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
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
