/*
 * Serves test pages and files from one loopback HTTP server, which the first url call creates on a
 * free port after starting FetchService with the test.tls.dir system property. serve,
 * serveUnsized, page and redirect all register through handle, so the last call for a path decides
 * its answer. The server and its handlers are static and shared by every test in the JVM.
 */
package com.calrenor.tube.app;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import fetchservice.FetchService;

/** Pages and files served on this machine for the tests, and the fetch service started once. */
public final class TestSite {
    private static HttpServer server;

    private TestSite() {
    }

    /**
     * Synchronized so that two first calls cannot both start the service or create the server.
     */
    public static synchronized String url(String path) throws Exception {
        if (server == null) {
            FetchService.start(System.getProperty("test.tls.dir"));
            // Port 0 lets the system pick a free port, which is read back below.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void handle(String path, HttpHandler handler) throws Exception {
        url(path);
        try {
            // removeContext throws IllegalArgumentException when nothing is at the path, and that
            // is ignored; createContext would throw if a handler were still registered there.
            server.removeContext(path);
        } catch (IllegalArgumentException notThere) {
        }
        server.createContext(path, handler);
    }

    /** Serves the bytes at the path (replacing what was there). */
    public static void serve(String path, String contentType, byte[] body) throws Exception {
        handle(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Serves the bytes without saying their length. */
    public static void serveUnsized(String path, byte[] body) throws Exception {
        handle(path, exchange -> {
            // A length of 0 sends the body chunked, with no Content-Length header.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Serves a page whose head holds the given meta tags. */
    public static String page(String path, String meta) throws Exception {
        serve(path, "text/html", ("<html><head>" + meta + "</head><body>page</body></html>").getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    /** A redirect from the path to the location, answered after the delay. */
    public static String redirect(String path, String location, long delayMillis) throws Exception {
        handle(path, exchange -> {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            exchange.getResponseHeaders().set("Location", location);
            // A length of -1 means the redirect has no response body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        return url(path);
    }

}
