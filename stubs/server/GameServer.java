/*
 * A plain stand-in for Buzzle's game server (api.puzzleapp.example and app.annonces.example,
 * which stubs/hosts maps to 127.0.0.1), for the tests and for anyone trying the app. It is not
 * the real server: it serves the files of a data folder and appends what the app sends to text
 * files there.
 *
 *   java stubs/server/GameServer.java stubs/server/data
 *
 * Listens on 127.0.0.1 port 80 and answers:
 *   /webservice/get_puzzle.php   the catalogue, puzzles.json of the data folder
 *   /webservice/get_annonce.php  the announcements, annonces.json of the data folder
 *   /assets/<file>               a picture (.png/.jpg) of the data folder
 *   /webservice/save_record.php  appends the query string (or form body) as a line to records.txt
 *   /webservice/save_reply.php   the same, to replies.txt
 * Any other path: 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class GameServer {

	/** Starts the server on 127.0.0.1:80, serving {@code data}; stop it with {@code stop(0)}. */
	public static HttpServer start(File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange, data);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, File data) throws IOException {
		String path = exchange.getRequestURI().getPath();
		switch (path) {
		case "/webservice/get_puzzle.php":
			send(exchange, 200, "application/json; charset=utf-8", read(new File(data, "puzzles.json")));
			return;
		case "/webservice/get_annonce.php":
			send(exchange, 200, "application/json; charset=utf-8", read(new File(data, "annonces.json")));
			return;
		case "/webservice/save_record.php":
			save(exchange, new File(data, "records.txt"));
			return;
		case "/webservice/save_reply.php":
			save(exchange, new File(data, "replies.txt"));
			return;
		}
		String name = path.startsWith("/assets/") ? path.substring("/assets/".length()) : "";
		File file = new File(data, name);
		if (name.matches("[^/\\\\]+\\.(png|jpg|jpeg)") && file.isFile()) {
			send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", read(file));
		} else {
			send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Appends the request's query string, or its body for a POST, as a line to {@code file}. */
	private static void save(HttpExchange exchange, File file) throws IOException {
		String line = "POST".equals(exchange.getRequestMethod())
				? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim()
				: exchange.getRequestURI().getRawQuery();
		line = line == null ? "" : line;
		System.out.println(file.getName() + ": " + line);
		Files.writeString(file.toPath(), line + "\n", StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] read(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/** Sends {@code body} with its Content-Length. */
	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "stubs/server/data");
		start(data);
		System.out.println("Game server stand-in on http://127.0.0.1:80/, data in " + data.getAbsolutePath());
	}
}
