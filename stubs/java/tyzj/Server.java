package tyzj;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in for the game's server (tyzj), not to be had here; listens on the loopback address
 * under /tyzj/. score.php keeps each player's best score (id -1 is a new player and gets an id
 * and a pass), getph.php answers the ranking built from the kept scores, bg3/&lt;file&gt; serves
 * the downloadable backgrounds from a folder with their Content-Length.
 */
public class Server {
	/** Player id - 1 → {pass, hero, best score}. */
	private final List<int[]> players = new ArrayList<>();
	private final Random random = new Random();
	private final File bg3;
	private HttpServer http;
	private int port;

	public Server(File bg3) {
		this.bg3 = bg3;
	}

	/** Listens (on a free port the first time, on the same port later) and answers the address of /tyzj/. */
	public String start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		port = http.getAddress().getPort();
		http.createContext("/tyzj/score.php", e -> answer(e, this::score));
		http.createContext("/tyzj/getph.php", e -> answer(e, this::ranking));
		http.createContext("/tyzj/bg3/", this::file);
		http.start();
		return "http://127.0.0.1:" + port + "/tyzj/";
	}

	public void stop() {
		http.stop(0);
	}

	/** A page's JSON for the POST form, whose fields are all ints; ok 0 for a form it cannot read. */
	private static void answer(HttpExchange e, Function<Map<String, Integer>, String> page) throws IOException {
		String json;
		try {
			json = page.apply(form(e));
		} catch (RuntimeException unread) {
			json = "{\"ok\":0}";
		}
		reply(e, "application/json", json.getBytes(UTF_8));
	}

	private static Map<String, Integer> form(HttpExchange e) throws IOException {
		Map<String, Integer> form = new HashMap<>();
		for (String field : new String(e.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] kv = field.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], UTF_8), Integer.valueOf(URLDecoder.decode(kv[1], UTF_8).trim()));
			}
		}
		return form;
	}

	/** The player the form's id and pass name, a new one for id -1; null when they name none. */
	private int[] player(Map<String, Integer> form) {
		int id = form.get("id");
		if (id == -1) {
			int[] p = { random.nextInt(1000000), form.get("player"), 0 };
			players.add(p);
			form.put("id", players.size());
			return p;
		}
		int[] p = id > 0 && id <= players.size() ? players.get(id - 1) : null;
		return p != null && p[0] == form.get("pass") ? p : null;
	}

	private String score(Map<String, Integer> form) {
		int score = form.get("score");
		int[] p = player(form);
		if (p == null) {
			return "{\"ok\":0}";
		}
		if (score >= p[2]) {
			p[1] = form.get("player");
			p[2] = score;
		}
		return "{\"ok\":1,\"id\":" + form.get("id") + ",\"pass\":" + p[0] + "}";
	}

	/** Rows begin..end (at most 100) of the players by best score, and the asking player's place. */
	private String ranking(Map<String, Integer> form) {
		int id = form.get("id");
		int[] me = id == -1 ? null : player(form);
		if (id != -1 && me == null) {
			return "{\"ok\":0}";
		}
		List<int[]> ranked = new ArrayList<>(players);
		ranked.sort(Comparator.comparingInt(p -> -p[2]));
		int n = ranked.size();
		List<int[]> rows = ranked.subList(Math.min(Math.max(form.get("begin"), 0), n),
				Math.min(Math.min(form.get("end") + 1, form.get("begin") + 100), n));
		return "{\"ok\":1,\"id\":" + id + ",\"pass\":" + (me == null ? form.get("pass") : me[0])
				+ ",\"player\":" + (me == null ? form.get("player") : me[1]) + ",\"score\":" + (me == null ? 0 : me[2])
				+ ",\"num\":" + (me == null ? n : ranked.indexOf(me)) + ",\"zsnum\":" + n + ",\"l\":" + rows.size()
				+ ",\"data\":[" + rows.stream().map(p -> "{\"player\":" + p[1] + ",\"score\":" + p[2] + "}")
						.collect(Collectors.joining(",")) + "]}";
	}

	private void file(HttpExchange e) throws IOException {
		String name = e.getRequestURI().getPath().substring("/tyzj/bg3/".length());
		File f = new File(bg3, name);
		if (name.contains("/") || !f.isFile()) {
			e.sendResponseHeaders(404, -1);
			e.close();
			return;
		}
		reply(e, "image/" + name.substring(name.lastIndexOf('.') + 1), Files.readAllBytes(f.toPath()));
	}

	private static void reply(HttpExchange e, String type, byte[] body) throws IOException {
		e.getResponseHeaders().set("Content-Type", type);
		e.sendResponseHeaders(200, body.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(body);
		}
	}
}
