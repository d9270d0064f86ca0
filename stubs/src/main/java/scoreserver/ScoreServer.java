/*
 * Stand-in for the game's score server (004_ranking), which is not available: a small HTTP server
 * that keeps the records in memory. Start: java -cp target/classes scoreserver.ScoreServer PORT
 */
package scoreserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers register_score.cgi with a rank or an error code, and get_ranking.cgi with the best 50
 * records of this year (type=0) or of all time (type=1).
 */
public final class ScoreServer {
	private static final int LIST_SIZE = 50;

	/** One stored best: the record fields are "kickDelay\tpower\tangle\tseed". */
	private static final class Entry {
		String name;
		int score;
		String record;
		String date;
	}

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, Entry> bests = new LinkedHashMap<String, Entry>();
	private final HttpServer server;

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/java/wc/register_score.cgi", exchange -> answer(exchange, register(form(exchange))));
		server.createContext("/java/wc/get_ranking.cgi", exchange -> answer(exchange, ranking(form(exchange))));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Stores the name's best and answers its rank in this year's list, or an error code. */
	synchronized String register(Map<String, String> form) {
		String name = form.get("name");
		String password = form.get("password");
		if (name == null || name.isEmpty() || password == null) {
			return "-4";
		}
		String known = passwords.putIfAbsent(name, password);
		if (known != null && !known.equals(password)) {
			return "-4";
		}
		int score = Integer.parseInt(form.get("score"));
		Entry old = bests.get(name);
		if (old != null && score <= old.score) {
			return "0";
		}
		Entry entry = new Entry();
		entry.name = name;
		entry.score = score;
		entry.record = form.get("record");
		entry.date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
		bests.put(name, entry);
		List<Entry> year = list(true);
		int rank = 1;
		while (year.get(rank - 1).score > score) {
			rank++;
		}
		return rank <= LIST_SIZE ? String.valueOf(rank) : "-1";
	}

	/** Records joined by ",", each "name\tscore\tkickDelay\tpower\tangle\tseed\tdate". */
	synchronized String ranking(Map<String, String> form) {
		List<Entry> entries = list("0".equals(form.get("type")));
		if (entries.isEmpty()) {
			return "-8";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < entries.size() && i < LIST_SIZE; i++) {
			Entry e = entries.get(i);
			if (i > 0) {
				out.append(',');
			}
			out.append(e.name).append('\t').append(e.score).append('\t').append(e.record).append('\t').append(e.date);
		}
		return out.toString();
	}

	/** The bests, highest score first, of this year only or of all time. */
	private List<Entry> list(boolean thisYear) {
		String year = new SimpleDateFormat("yyyy/").format(new Date());
		List<Entry> entries = new ArrayList<Entry>();
		for (Entry e : bests.values()) {
			if (!thisYear || e.date.startsWith(year)) {
				entries.add(e);
			}
		}
		entries.sort((a, b) -> b.score - a.score);
		return entries;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = (text + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(Integer.parseInt(args[0]));
		System.out.println("Score server on http://localhost:" + server.getPort());
	}
}
