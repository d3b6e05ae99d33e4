// Stand-in for the app's update server, updates.example: a small HTTPS server on this machine that
// serves the files of a folder (404 for anything else). The tests reach it as
// https://updates.example/... because their JVM maps that name to 127.0.0.1 and trusts its
// self-signed certificate (pom.xml, surefire's argLine); the app's code knows nothing of it.
// Run by hand: java -cp target/classes updates.UpdateServer FOLDER KEYSTORE PASSWORD [PORT]
package updates;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer implements AutoCloseable {
    private final HttpsServer server;

    /** The TLS context that presents the certificate in the given PKCS12 key store. */
    public static SSLContext tlsContext(File keyStoreFile, char[] password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream input = new FileInputStream(keyStoreFile)) {
            keyStore.load(input, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public UpdateServer(File folder, File keyStoreFile, char[] password, int port) throws Exception {
        SSLContext context = tlsContext(keyStoreFile, password);
        File root = folder.getCanonicalFile();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (file.toPath().startsWith(root.toPath()) && file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new UpdateServer(new File(args[0]), new File(args[1]), args[2].toCharArray(), args.length > 3 ? Integer.parseInt(args[3]) : 443);
    }
}
