/*
 * Stand-in for the SDK's report and pay servers (README: how to start it). It keeps and answers each role report and makes
 * orders with their own ids (switch 1 unless started "off"). A billing stand-in: it takes no money, so orders check unpaid.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServer {
    static final Map<String, Map<String, String>> roles = new HashMap<>();
    static final Map<String, Integer> prices = new HashMap<>();

    public static void main(String[] args) throws Exception {
        String swi = args.length > 1 && args[1].equals("off") ? "0" : "1";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new TreeMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String route = String.valueOf(query.remove("r")), reply = "{\"code\":1,\"message\":\"unknown\"}";
            synchronized (roles) {
                if (route.equals("pay/upGradeGameUserRoles")) {
                    Map<String, String> role = roles.computeIfAbsent(query.get("player_id"), id -> new TreeMap<>());
                    role.putAll(query);
                    StringBuilder data = new StringBuilder();
                    role.forEach((k, v) -> data.append(data.length() == 0 ? "{\"" : ",\"").append(k).append("\":\"").append(v.replace("\"", "\\\"")).append('"'));
                    reply = ok(data + "}");
                } else if (route.equals("pay/order")) {
                    String orderId = "SO" + (1000 + prices.size());
                    prices.put(orderId, Integer.parseInt(field(body, "product_price")));
                    reply = ok("{\"order_id\":\"" + orderId + "\",\"switch\":" + swi
                            + ",\"pay_url\":\"http://api.pay-sdk.example/index.php?r=pay/page&order_id=" + orderId + "\"}");
                } else if (route.equals("pay/page")) {
                    reply = "<p>Stand-in pay page: no money is taken; order " + query.get("order_id") + " stays unpaid.</p>";
                } else if (route.equals("pay/checkPay")) {
                    Integer price = prices.get(field(body, "order_id"));
                    if (price != null) {
                        reply = ok("{\"pay_status\":0,\"product_price\":" + price + "}");
                    }
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    static String ok(String data) {
        return "{\"code\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
