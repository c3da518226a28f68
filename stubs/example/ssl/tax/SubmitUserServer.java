/*
 * Stand-in for the registration server behind https://ssl.example/tax/submit_user.php: a small
 * HTTP server that takes the POSTed form s_email, s_first_name, s_last_name, keeps each user and
 * answers OK. Start it with main(port) and point AppPaths.submitUserUrl at it.
 */
package example.ssl.tax;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class SubmitUserServer implements HttpHandler {

	public static final String PATH = "/tax/submit_user.php";

	private final List<Map<String, String>> users = new ArrayList<Map<String, String>>();

	private HttpServer server;

	/**
	 * Listens on 127.0.0.1 at the given port (0 picks a free one) and returns the submit URL.
	 */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Map<String, String>> getUsers() {
		return new ArrayList<Map<String, String>>(users);
	}

	public void handle(HttpExchange exchange) throws IOException {
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String body = scanner.hasNext() ? scanner.next() : "";
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2) {
				form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
			}
		}
		boolean valid = "POST".equals(exchange.getRequestMethod()) && form.containsKey("s_email")
				&& form.containsKey("s_first_name") && form.containsKey("s_last_name");
		if (valid) {
			synchronized (this) {
				users.add(form);
			}
		}
		byte[] answer = (valid ? "OK" : "ERROR").getBytes("UTF-8");
		exchange.sendResponseHeaders(valid ? 200 : 400, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new SubmitUserServer().start(Integer.parseInt(args[0])));
	}
}
