/*
 * Boots an application with EnableHttpClient and starts a local server that echoes the method, URI
 * and body. It then checks that a proxied call comes back intact and that easy-http.read-timeout=2
 * reaches the client bean as 2000 ms.
 */
package cn.obdalin.easy.http.proxy;

import cn.obdalin.easy.http.annotations.EnableHttpClient;
import cn.obdalin.easy.http.annotations.HttpRequest;
import cn.obdalin.easy.http.constant.HttpMethod;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;
import okhttp3.OkHttpClient;
import org.junit.jupiter.api.Test;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest(properties = "easy-http.read-timeout=2")
class EasyHttpTest {

    @SpringBootApplication
    @EnableHttpClient
    static class App {
    }

    /**
     * This port must match the one the test server binds.
     */
    @HttpRequest(baseUrl = "http://localhost:18080")
    interface EchoClient {
        /**
         * A PUT makes the proxy send the argument as the request body.
         */
        @HttpRequest(pathUrl = "/echo", httpMethod = HttpMethod.PUT)
        String send(String body);
    }

    @Test
    void sendsCallsThroughConfiguredClient(@Autowired EchoClient client, @Autowired OkHttpClient okHttpClient)
            throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/", exchange -> {
            // A length of 0 tells HttpServer to stream a chunked response of unknown size.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write((exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes())).getBytes());
            exchange.close();
        });
        server.start();
        // The expected text is "PUT" + " " + "/echo" + " " + "hello", built by the handler above.
        assertEquals("PUT /echo hello", client.send("hello"));
        server.stop(0);
        assertEquals(2000, okHttpClient.readTimeoutMillis());
    }
}
