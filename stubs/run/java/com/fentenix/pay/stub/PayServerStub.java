// Stand-in for the payment (billing) server, which this project does not contain; see the class comment.
package com.fentenix.pay.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the payment (billing) server, used by tests and the launcher: it speaks the payment
 * module's protocol (JSON over HTTP POST to <url>/<command>) on 127.0.0.1, keeping accounts, orders,
 * card charges and recorded events in memory.
 *
 * It answers UNPAID by default: balances are 0, orders stay pending (99) and every card is refused.
 * Only a test's own calls change that (credit, registerCard, markPaid, failOrder, closeAccount,
 * setPrice, setConfig). An order with no price (neither in the request nor in the price table) is
 * refused, so a zero price never pays an order by itself.
 */
public class PayServerStub
{
    private static final class Account
    {
        String id;
        String userId;
        int balance;
        boolean closed;
    }

    private static final class Order
    {
        String orderNo;
        String exOrderNo;
        String waresId;
        Account account;
        int price;
        int status = 99;
        String message = "正在处理";
        String time;
    }

    private static final class Charge
    {
        Account account;
        int amount;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, Charge> charges = new HashMap<String, Charge>();
    private final Set<String> cards = new HashSet<String>();
    private final Map<String, Integer> prices = new HashMap<String, Integer>();
    private final Map<String, String> config = new LinkedHashMap<String, String>();
    private final List<JSONObject> events = new ArrayList<JSONObject>();
    private final Map<String, JSONObject> lastRequests = new HashMap<String, JSONObject>();
    private int seq;
    private HttpServer server;

    public void start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                serve(exchange);
            }
        });
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    /** "http://127.0.0.1:<port>", the value for the app's server_url. */
    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- what a test may change ----

    /** Adds fen to an account, named by its account id or by its app id (made if new). */
    public synchronized void credit(String accountOrAppId, int fen)
    {
        account(accountOrAppId).balance += fen;
    }

    /** Makes one card valid (used up once accepted). */
    public synchronized void registerCard(String cardNo, String cardPwd)
    {
        cards.add(cardNo + "\n" + cardPwd);
    }

    /** orderNo is the server's order number or the app's exOrderNo. */
    public synchronized void markPaid(String orderNo)
    {
        Order order = existingOrder(orderNo);
        order.status = 0;
        order.message = "支付成功";
    }

    public synchronized void failOrder(String orderNo, String message)
    {
        Order order = existingOrder(orderNo);
        order.status = 1;
        order.message = message;
    }

    /** Balance (and pay, detail) answers for this account become 309. */
    public synchronized void closeAccount(String accountId)
    {
        account(accountId).closed = true;
    }

    /** The price (fen) of an order whose request price is 0. */
    public synchronized void setPrice(String waresId, int chargePoint, int fen)
    {
        prices.put(waresId + "#" + chargePoint, fen);
    }

    /** A config pair that every order answer carries (beside account_id, user_id and order_price). */
    public synchronized void setConfig(String key, String value)
    {
        config.put(key, value);
    }

    // ---- what a test may read ----

    /** The recorded event requests ({event, data}), oldest first. */
    public synchronized List<JSONObject> events()
    {
        return new ArrayList<JSONObject>(events);
    }

    /** The last request body of a command ("order", "viewpay", ...), or null. */
    public synchronized JSONObject lastRequest(String command)
    {
        return lastRequests.get(command);
    }

    // ---- the protocol ----

    private void serve(HttpExchange exchange) throws IOException
    {
        String command = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        String type = "application/json; charset=utf-8";
        String answer;
        try {
            JSONObject request = params(exchange);
            synchronized (this) {
                lastRequests.put(command, request);
                if (command.equals("viewpay") || command.equals("altpay")) {
                    type = "text/html; charset=utf-8";
                    answer = payPage(request);
                } else if (command.equals("result")) {
                    type = "text/html; charset=utf-8";
                    answer = "<html><body>" + request.optString("result") + "</body></html>";
                } else {
                    JSONObject json = answer(command, request);
                    if (json == null) {
                        status = 404;
                        answer = "unknown command";
                    } else {
                        answer = json.toString();
                    }
                }
            }
        } catch (JSONException e) {
            status = 400;
            answer = e.toString();
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject answer(String command, JSONObject request) throws JSONException
    {
        if (command.equals("order")) {
            return order(request);
        }
        if (command.equals("balance")) {
            Account account = accountById(request.optString("accountId"));
            if (account == null) {
                return result(309, "账户不存在或已关闭");
            }
            return result(0, "ok").put("balance", account.balance);
        }
        if (command.equals("charge")) {
            return charge(request);
        }
        if (command.equals("payresult")) {
            Order order = findOrder(request.optString("orderNo"));
            if (order == null) {
                return result(0, "订单不存在").put("result", 1);
            }
            return result(0, order.message).put("result", order.status);
        }
        if (command.equals("card")) {
            Charge charge = charges.get(request.optString("transId"));
            String card = request.optString("cardNo") + "\n" + request.optString("cardPwd");
            if (charge == null || !cards.remove(card)) {
                return result(1, "卡号或密码错误");
            }
            charges.remove(request.optString("transId"));
            int amount = request.optInt("amount", charge.amount);
            charge.account.balance += amount;
            return result(0, "充值成功");
        }
        if (command.equals("detail")) {
            return detail(request);
        }
        if (command.equals("event")) {
            events.add(request);
            return result(0, "ok");
        }
        return null;
    }

    private JSONObject order(JSONObject request) throws JSONException
    {
        String waresId = request.optString("waresId");
        int price = request.optInt("price");
        if (price <= 0) {
            Integer tablePrice = prices.get(waresId + "#" + request.optInt("chargePoint"));
            price = tablePrice == null ? 0 : tablePrice.intValue();
        }
        if (price <= 0) {
            return result(1, "商品价格未设置");
        }
        Order order = new Order();
        order.orderNo = "T" + (++seq);
        order.exOrderNo = request.optString("exOrderNo");
        order.waresId = waresId;
        order.account = account(request.optString("appId"));
        order.price = price;
        order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.put(order.orderNo, order);

        JSONObject orderConfig = new JSONObject(config);
        orderConfig.put("account_id", order.account.id);
        orderConfig.put("user_id", order.account.userId);
        orderConfig.put("order_price", String.valueOf(price));
        return result(0, "ok").put("config", orderConfig);
    }

    private JSONObject charge(JSONObject request) throws JSONException
    {
        String orderNo = request.optString("orderNo");
        // 不带订单号：点卡充值，先记下待充值的交易
        if (orderNo.length() == 0) {
            Account account = accountByUser(request.optString("userId"));
            if (account == null) {
                return result(309, "账户不存在或已关闭");
            }
            Charge charge = new Charge();
            charge.account = account;
            charge.amount = request.optInt("amount");
            String transId = "C" + (++seq);
            charges.put(transId, charge);
            return result(0, "ok").put("transId", transId);
        }
        // 带订单号：从余额支付
        Order order = findOrder(orderNo);
        Account account = accountById(request.optString("param"));
        if (order == null) {
            return result(1, "订单不存在");
        }
        if (account == null) {
            return result(309, "账户不存在或已关闭");
        }
        if (order.status == 0) {
            return result(0, "订单已支付");
        }
        if (account.balance < order.price) {
            return result(1, "余额不足");
        }
        account.balance -= order.price;
        order.status = 0;
        order.message = "支付成功";
        return result(0, "支付成功");
    }

    private JSONObject detail(JSONObject request) throws JSONException
    {
        Account account = accountById(request.optString("accountId"));
        if (account == null) {
            return result(309, "账户不存在或已关闭");
        }
        JSONArray records = new JSONArray();
        for (Order order : orders.values()) {
            if (order.account == account) {
                records.put(new JSONObject().put("orderNo", order.orderNo).put("waresId", order.waresId)
                        .put("price", order.price).put("status", order.status).put("time", order.time));
            }
        }
        JSONObject accountJson = new JSONObject().put("accountId", account.id).put("userId", account.userId)
                .put("balance", account.balance);
        return result(0, "ok").put("account", accountJson).put("records", records);
    }

    // 网页支付的页面：链接通往结果地址，支付成功与否仍以服务器的订单状态为准
    private String payPage(JSONObject request) throws UnsupportedEncodingException
    {
        String orderNo = request.optString("orderNo");
        String resultUrl = url() + "/result?result=" + URLEncoder.encode("status=0&orderNo=" + orderNo, "UTF-8") + "&ok=1";
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                + "<p>金额 " + request.optInt("amount") + " 分</p>"
                + "<a id=\"pay\" href=\"" + resultUrl + "\">确认支付</a>"
                + "</body></html>";
    }

    private static JSONObject result(int code, String message) throws JSONException
    {
        return new JSONObject().put("code", code).put("message", message);
    }

    // ---- state ----

    /** The account of an app id, or of an account id; a new app id gets a new account. */
    private Account account(String key)
    {
        Account account = accountById(key);
        if (account == null) {
            account = accounts.get(key);
        }
        if (account == null) {
            account = new Account();
            account.id = "acct_" + key;
            account.userId = "user_" + key;
            accounts.put(key, account);
        }
        return account;
    }

    /** An open account by its id, or null. */
    private Account accountById(String id)
    {
        for (Account account : accounts.values()) {
            if (account.id.equals(id) && !account.closed) {
                return account;
            }
        }
        return null;
    }

    private Account accountByUser(String userId)
    {
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId) && !account.closed) {
                return account;
            }
        }
        return null;
    }

    /** The latest order whose number or exOrderNo is the given one, or null. */
    private Order findOrder(String orderNo)
    {
        Order found = null;
        for (Order order : orders.values()) {
            if (order.orderNo.equals(orderNo) || order.exOrderNo.equals(orderNo)) {
                found = order;
            }
        }
        return found;
    }

    private Order existingOrder(String orderNo)
    {
        Order order = findOrder(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        return order;
    }

    /** The request's fields: its JSON body, or its query and form fields (as a WebView sends them). */
    private static JSONObject params(HttpExchange exchange) throws IOException, JSONException
    {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        String body = buffer.toString("UTF-8").trim();
        if (body.startsWith("{")) {
            return new JSONObject(body);
        }
        JSONObject fields = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String form : new String[] {query, body}) {
            if (form == null || form.length() == 0) {
                continue;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return fields;
    }
}
