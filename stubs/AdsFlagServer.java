// Stand-in for the ads-flag server (ad services are not rebuilt here). It runs on its own, is not
// packed into the game, and answers every POST with the VservAppAdsEnabled header set to the value
// it was started with, printing the method, path and smAppId it received.
// Start: java stubs/AdsFlagServer.java PORT Yes|No   (bound to 127.0.0.1; the game reaches it as its
// HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT)

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AdsFlagServer {

    public static void main(String[] args) throws IOException {
        final String flag = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                        + " smAppId=" + exchange.getRequestHeaders().getFirst("smAppId"));
                if ("POST".equals(exchange.getRequestMethod())) {
                    exchange.getResponseHeaders().set("VservAppAdsEnabled", flag);
                }
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        System.out.println("ads-flag stand-in on 127.0.0.1:" + args[0] + " answering " + flag);
    }
}
