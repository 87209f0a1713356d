/*
 * Starts local HTTP and HTTPS servers that answer any request with fixed two-line text encoded in
 * the charset named by the query string, then checks Http.main, Http.http and Http.xmlHttp against
 * them. The JVM-wide state the setup changes, system properties, the default SSL socket factory
 * and the Conscrypt provider, is captured in static fields when the class loads and restored after
 * all tests. The HTTPS key is made fresh by keytool and serves as both server key and client trust
 * store.
 */
package com.dralevex.utils;

import static org.junit.Assert.*;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.security.*;
import java.util.Properties;

import javax.net.ssl.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class HttpTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	/**
	 * These snapshots are taken at class load, before startServers changes anything.
	 */
	static Properties properties = (Properties) System.getProperties().clone();
	static Provider conscrypt = Security.getProvider("Conscrypt");
	static SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
	static HttpServer plain;
	static HttpsServer secure;

	/** Both answer in the query's charset; the JDK trusts the key (Conscrypt would not). */
	@BeforeClass
	public static void startServers() throws Exception {
		String keys = folder.getRoot() + "/keys";
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=test",
				"-ext", "SAN=ip:127.0.0.1", "-keystore", keys, "-storepass", "password", "-keypass", "password", "-storetype", "JKS").start().waitFor());
		char[] password = "password".toCharArray();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(KeyStore.getInstance(new File(keys), password), password);
		// Removed before SSLContext.getInstance, so the context comes from the remaining
		// providers.
		Security.removeProvider("Conscrypt");
		SSLContext context = SSLContext.getInstance("TLS");
		// Null trust managers and random take defaults; the server needs only its key.
		context.init(keyManagers.getKeyManagers(), null, null);
		// Clients that build their default trust after this accept the self-signed key.
		System.setProperty("javax.net.ssl.trustStore", keys);
		// Port 0 lets the system choose; each server binds separately and gets its own port.
		var address = new InetSocketAddress("127.0.0.1", 0);
		plain = HttpServer.create(address, 0);
		secure = HttpsServer.create(address, 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(context));
		for (HttpServer server : new HttpServer[] { plain, secure }) {
			server.createContext("/", exchange -> {
				String charset = exchange.getRequestURI().getQuery();
				// A query of "GBK" gives GBK bytes, a matching charset header and an exact content
				// length.
				byte[] body = "金价\n上涨".getBytes(charset);
				exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=" + charset);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
		}
	}

	@AfterClass
	public static void stopServers() {
		plain.stop(0);
		secure.stop(0);
		System.setProperties(properties);
		HttpsURLConnection.setDefaultSSLSocketFactory(factory);
		// Conscrypt goes back at top priority only if it was installed to begin with.
		if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
	}

	private static String url(HttpServer server) {
		return (server == secure ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort() + "/?";
	}

	@Test
	public void mainPrintsThePage() throws Exception {
		PrintStream out = System.out;
		var printed = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so the CJK text can be compared; the old stream is restored
		// before asserting.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Http.main(new String[] { url(secure) + "UTF-8" });
		System.setOut(out);
		assertTrue(printed.toString("UTF-8").endsWith("\n金价上涨" + System.lineSeparator()));
	}

	@Test
	public void fetchesBodyOrSaysError() throws Exception {
		assertEquals("金价\n上涨", Http.http(url(plain) + "GBK"));
		// xmlHttp decodes with the charset given and drops the line break that http keeps.
		assertEquals("金价上涨", Http.xmlHttp(url(secure) + "GBK", "GBK"));
		// Closing the socket frees a port with no listener, so the connection fails and xmlHttp
		// must return "error" rather than throw.
		var closed = new ServerSocket(0);
		closed.close();
		assertEquals("error", Http.xmlHttp("https://127.0.0.1:" + closed.getLocalPort(), "UTF-8"));
	}
}
