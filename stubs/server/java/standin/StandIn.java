package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The backend stand-in: one HTTPS server on a loopback address of its own (127.x.y.z from the PID), ports 443 and
 * 9750 (and plain HTTP on port 80), for every `.example` host name in the certificate (stubs/server/san.txt). The JVM finds those names through
 * -Djdk.net.hosts.file (written here before the first lookup) and trusts the certificate through
 * -Djavax.net.ssl.trustStore (the same PKCS12 file is the server's key store). Routes come from the classes in
 * package standin.area, state from the standin/*.json files on the class path.
 */
public final class StandIn {
    private static final String SERVERS = "standin.servers", OWNER = "standin.handler";
    private static State state;
    private static HttpHandler handler;

    private StandIn() {
    }

    /**
     * Binds once per JVM. Robolectric loads this class once per sandbox, so a sandbox that starts it gets its own
     * state, and its handler serves from then on (the servers, JDK classes, are kept in the system properties).
     */
    public static State start() {
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            try {
                if (state == null) {
                    ClassLoader cl = StandIn.class.getClassLoader();
                    Routes routes = new Routes();
                    for (String name : list(cl, "standin/area", ".class")) {
                        if (name.contains("$")) continue;
                        Class<?> c = Class.forName("standin.area." + name.replace(".class", ""), true, cl);
                        if (Area.class.isAssignableFrom(c) && !c.isInterface()) {
                            ((Area) c.getDeclaredConstructor().newInstance()).routes(routes);
                        }
                    }
                    State s = State.load(cl, list(cl, "standin", ".json"));
                    handler = ex -> serve(ex, routes, s);
                    state = s;
                }
                if (jvm.get(SERVERS) == null) {
                    jvm.put(SERVERS, bind());
                }
                jvm.put(OWNER, handler);
                return state;
            } catch (Exception e) {
                throw new IllegalStateException("stand-in did not start: " + e, e);
            }
        }
    }

    public static State state() {
        return start();
    }

    /** 127.(64..127).y.z from the PID: one address per process, so runs side by side don't collide. */
    private static String address() {
        long pid = ProcessHandle.current().pid();
        return "127." + (64 + ((pid >> 16) & 63)) + "." + ((pid >> 8) & 255) + "." + (pid & 255);
    }

    private static HttpServer[] bind() throws Exception {
        String storePath = System.getProperty("javax.net.ssl.trustStore");
        String hostsPath = System.getProperty("jdk.net.hosts.file");
        if (storePath == null || hostsPath == null) {
            throw new IllegalStateException("run with -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (pom.xml argLine)");
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(storePath)) {
            keys.load(in, password);
        }
        String address = address();
        StringBuilder hosts = new StringBuilder(address);
        X509Certificate cert = (X509Certificate) keys.getCertificate(keys.aliases().nextElement());
        for (List<?> san : cert.getSubjectAlternativeNames()) {
            if (Integer.valueOf(2).equals(san.get(0)) && san.get(1).toString().endsWith(".example")) {
                hosts.append(' ').append(san.get(1));
            }
        }
        File hostsFile = new File(hostsPath);
        hostsFile.getParentFile().mkdirs();
        Files.write(hostsFile.toPath(), (hosts + "\n").getBytes(StandardCharsets.UTF_8));

        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first (from the first test on, so after a @BeforeClass), and SunJSSE's one-time
        // set-up then fails for the whole JVM. Run that set-up now, without Conscrypt if it is there
        // (notes/net-proof.md §1.3, Fix A); clients keep Conscrypt.
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
        // Port 80 serves plain HTTP: the community config dialog saves its portal address as "http://" + host.
        HttpServer[] servers = new HttpServer[3];
        int[] ports = {443, 9750, 80};
        for (int i = 0; i < 3; i++) {
            InetSocketAddress at = new InetSocketAddress(InetAddress.getByName(address), ports[i]);
            if (ports[i] == 80) {
                servers[i] = HttpServer.create(at, 0);
            } else {
                HttpsServer https = HttpsServer.create(at, 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                servers[i] = https;
            }
            servers[i].createContext("/", ex -> ((HttpHandler) System.getProperties().get(OWNER)).handle(ex));
            servers[i].setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            servers[i].start();
        }
        return servers;
    }

    private static void serve(HttpExchange ex, Routes routes, State s) {
        try {
            Req req = new Req(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Reply reply;
            byte[] body;
            synchronized (s) {
                try {
                    reply = routes.dispatch(req, s);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Reply.error(500, "standin_error", e.toString());
                }
                s.record(req, reply.status);
                body = reply.bytes != null ? reply.bytes : reply.body.toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type != null ? reply.type : "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** Names of the files directly in a class-path folder (directories and jars), sorted. */
    static List<String> list(ClassLoader cl, String folder, String suffix) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        for (URL url : Collections.list(cl.getResources(folder))) {
            if (url.getProtocol().equals("file")) {
                String[] files = new File(url.toURI()).list();
                names.addAll(Arrays.asList(files == null ? new String[0] : files));
            } else if (url.getProtocol().equals("jar")) {
                for (JarEntry e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    String n = e.getName();
                    if (n.startsWith(folder + "/") && n.indexOf('/', folder.length() + 1) < 0) {
                        names.add(n.substring(folder.length() + 1));
                    }
                }
            }
        }
        List<String> out = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith(suffix)) out.add(n);
        }
        return out;
    }
}
