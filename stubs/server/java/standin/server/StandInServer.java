/*
 * Stand-in for app4023's back end (the REST API under /api/, the uploads and the chat hub),
 * which can't be had here. It keeps its state in memory, starts from the seed data in
 * stubs/server/data, and computes every answer from the requests and that state.
 * Start it in-process with StandInServer.start(port) (0 = any free port) or alone with
 * main(port). A small front on the port relays each connection to the JDK's HttpServer or, when
 * it asks for a web socket (which the HttpServer can't serve), to the web-socket server.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.server.WebSocketServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** A handler answers a call with a JSON tree, an object for Gson, a File, or null (empty 200). */
    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern UPGRADE = Pattern.compile("^Upgrade:\\s*websocket\\s*$", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    public final Store store;
    /** Set when the chat registers: the profiles show the viewer's chat with a user. */
    ChatApi chat;
    private final ServerSocket mFront;
    private final HttpServer mHttp;
    // Long polls of the chat hub and relayed connections hold their threads, so each gets its own.
    private final ExecutorService mThreads = Executors.newCachedThreadPool();
    private final List<Route> mRoutes = new ArrayList<>();
    private WebSocketServer mWebSockets;

    private StandInServer(int port) throws IOException {
        store = new Store();
        mFront = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mHttp.setExecutor(mThreads);
        mHttp.createContext("/", this::dispatch);
        AppApi.register(this);
        UploadApi.register(this);
        AccountApi.register(this);
        FeedApi.register(this);
        ShopApi.register(this);
        BookingApi.register(this);
        ChatApi.register(this);
        InfoApi.register(this);
        StoreApi.register(this);
        PushApi.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.mHttp.start();
        server.mThreads.execute(server::front);
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.url());
    }

    /** The base that the app's `app.server` setting takes, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + mFront.getLocalPort();
    }

    public void stop() throws IOException {
        mFront.close();
        mHttp.stop(0);
        try {
            mWebSockets.stop(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Connections that ask for a web socket go on to this server (listening on the loopback). */
    void webSockets(WebSocketServer webSockets) {
        mWebSockets = webSockets;
    }

    private void front() {
        while (!mFront.isClosed()) {
            try {
                Socket client = mFront.accept();
                mThreads.execute(() -> relay(client));
            } catch (IOException e) {
                // stopped
            }
        }
    }

    /** Reads the first request's head and relays the connection, both ways, to the server that serves it. */
    private void relay(Socket client) {
        try (Socket from = client) {
            InputStream in = new BufferedInputStream(from.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                head.write(b);
                last = last << 8 | b;
            }
            boolean upgrade = UPGRADE.matcher(head.toString(StandardCharsets.ISO_8859_1)).find();
            try (Socket to = new Socket(InetAddress.getLoopbackAddress(), upgrade ? mWebSockets.getPort() : mHttp.getAddress().getPort())) {
                // Relayed bytes go out at once, not held back to fill a packet.
                from.setTcpNoDelay(true);
                to.setTcpNoDelay(true);
                to.getOutputStream().write(head.toByteArray());
                InputStream answers = to.getInputStream();
                Future<?> back = mThreads.submit(() -> pump(answers, from));
                pump(in, to);
                back.get();
            }
        } catch (IOException | InterruptedException | ExecutionException e) {
            // the client or the server went away
        }
    }

    /** Copies until the input ends, then ends the output too. */
    private static void pump(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side went away
        }
    }

    /** Adds a route; the template is the path after /api/, with {name} parts. */
    public void route(String method, String template, Handler handler) {
        mRoutes.add(new Route(method, "/api/" + template, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Route route : mRoutes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    Call call = new Call(this, exchange);
                    for (int i = 0; i < route.names.size(); i++) {
                        call.pathParams.put(route.names.get(i), java.net.URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    try {
                        String appId = call.header("appId");
                        JsonObject app = appId == null || !appId.matches("\\d+") ? null : store.app(Integer.parseInt(appId));
                        if (app != null) {
                            AppApi.checkRunning(app);
                        }
                        send(exchange, 200, route.handler.handle(call));
                    } catch (ApiError e) {
                        send(exchange, e.status, e.body());
                    }
                    return;
                }
            }
            send(exchange, 404, new ApiError(404, "NOT_FOUND").body());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new ApiError(500, "AN_INTERNAL_SERVER_ERROR").body());
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, Object result) throws IOException {
        byte[] body;
        if (result instanceof Store.FileBody) {
            Store.FileBody file = (Store.FileBody) result;
            body = file.bytes;
            exchange.getResponseHeaders().set("Content-Type", file.contentType);
        } else if (result instanceof Call.Redirect) {
            exchange.getResponseHeaders().set("Location", ((Call.Redirect) result).location);
            exchange.sendResponseHeaders(302, -1);
            return;
        } else if (result instanceof Call.Page) {
            body = ((Call.Page) result).html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            String json = result == null ? "" : result instanceof JsonElement ? GSON.toJson((JsonElement) result) : GSON.toJson(result);
            body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
