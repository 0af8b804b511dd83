/*
 * Drives the FloodHolders plugin through the stub server. Each test calls start, which boots a
 * fresh Server in a temporary folder. It then sends commands as the console or a player, advances
 * scheduled tasks with ticks, and checks the shared static log and the files written under the
 * folder. The log is filled by a filter that adds each record's message and returns false, so
 * nothing is printed. Placeholder values are read straight from the expansion that registered as
 * "floodholders" in the PlaceholderAPI stub.
 */
package com.norrarex.floodholders;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

import host.Start;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FloodHoldersTest {
	static final List<String> log = new ArrayList<>();
	static { Bukkit.getLogger().setFilter(r -> !log.add(r.getMessage())); }
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Server server;
	/**
	 * A random UUID always has non-zero high bits, so the Floodgate stub treats Steve as a Java
	 * player; he is op, so his permission checks pass.
	 */
	Player steve = new Player("Steve", UUID.randomUUID(), 758, true, true);
	/**
	 * Zero high bits make Bob a Bedrock player under the Floodgate stub; he is not op, so his
	 * permission checks fail.
	 */
	Player bob = new Player("Bob", new UUID(0, 42), 999, false, true);

	/**
	 * With no names, Start loads PlaceholderAPI, Floodgate and ProtocolLib; the log is cleared
	 * first so its indexes count from this boot.
	 */
	FloodHolders start(String... plugins) throws Exception {
		log.clear();
		server = Start.start(tmp.getRoot(), List.of(plugins));
		return FloodHolders.getPlugin(FloodHolders.class);
	}

	/**
	 * Each tick runs one step of every task that every plugin has scheduled.
	 */
	void ticks(int n) { for (int i = 0; i < n; i++) server.tick(); }

	void type(String line) { server.run(server, line, false); }

	String file(String path) throws Exception { return Files.readString(tmp.getRoot().toPath().resolve(path)); }

	/**
	 * Calls the expansion directly and skips PlaceholderAPI's text parsing; it fails with an
	 * exception if nothing registered under "floodholders".
	 */
	String ask(Player p, String params) {
		return ((PlaceholderAPIPlugin) server.getPlugin("PlaceholderAPI")).expansions.get("floodholders").onPlaceholderRequest(p, params);
	}

	@Test public void startWritesConfigAndRemindsOnTimer() throws Exception {
		assertTrue(start().isEnabled());
		assertTrue(file("FloodHolders/config.yml").contains("donteditme downloaded: false"));
		// Expects one message within the first 99 ticks and two more by tick 700, the last of them
		// a reminder.
		ticks(99);
		assertEquals(1, log.size());
		ticks(601);
		assertEquals(3, log.size());
		assertTrue(log.get(2).startsWith("Please use"));
	}

	@Test public void startWithoutPapiOrFloodgateDisables() throws Exception {
		// Each start replaces the server, so only the second boot's messages are left for the
		// checks below.
		assertFalse(start("Floodgate").isEnabled());
		assertFalse(start("PlaceholderAPI").isEnabled());
		ticks(100);
		assertEquals(2, log.size());
		assertTrue(log.get(1).contains("is not installed"));
	}

	@Test public void placeholdersTellJavaFromBedrock() throws Exception {
		start();
		assertEquals("true false Java", ask(steve, "isjava") + " " + ask(steve, "isbedrock") + " " + ask(steve, "version"));
		assertEquals("false true Bedrock", ask(bob, "isjava") + " " + ask(bob, "isbedrock") + " " + ask(bob, "version"));
		// An unknown parameter, a null player and an offline player each give null.
		assertNull(ask(steve, "nothing"));
		assertNull(ask(null, "isjava"));
		assertNull(ask(new Player("Al", UUID.randomUUID(), 758, true, false), "isjava"));
	}

	@Test public void gameVersionFromProtocolLib() throws Exception {
		// Debug must be on before the request so that the protocol check gets logged.
		start().getConfig().set("donteditme debug", true);
		assertEquals("1.18.2", ask(steve, "gameversion"));
		assertEquals("Unknown", ask(bob, "gameversion"));
		assertEquals("Steve: debug>CheckingProtoVersion: 758", log.get(1));
		// This boot has no ProtocolLib; Start does not reset the ProtocolLibrary manager it set in
		// the first boot.
		start("PlaceholderAPI", "Floodgate");
		assertEquals("NEEDS_PROTOCOL_LIB_INSTALLED", ask(steve, "gameversion"));
	}

	@Test public void downloadFetchesExpansionAndStopsReminder() throws Exception {
		// Port 0 picks a free port, and every path answers with the three bytes "jar".
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", x -> {
			x.sendResponseHeaders(200, 0);
			x.getResponseBody().write("jar".getBytes());
			x.close();
		});
		http.start();
		System.setProperty("floodholders.download", "http://127.0.0.1:" + http.getAddress().getPort());
		start();
		type("floodholders download papi");
		ticks(700);
		assertEquals("jar", file("PlaceholderAPI/expansions/Expansion-floodholders.jar"));
		assertTrue(file("FloodHolders/config.yml").contains("donteditme downloaded: true"));
		// Once the download is recorded, no reminder appears in 700 ticks.
		assertEquals(2, log.size());
		assertTrue(log.get(1).endsWith("File downloaded! Please use /papi reload"));
		http.stop(0);
		// The same temporary folder is reused, so the first boot's config.yml is kept, and the
		// stopped HTTP server makes the download fail.
		start();
		type("floodholders download papi");
		// Cleared before the assert, so a failing assert does not leave the property set for later
		// tests.
		System.clearProperty("floodholders.download");
		assertEquals("[CONSOLE: \u00A7cAN ERROR OCCURED! PLEASE CONTACT THE DEVELOPER.]", log.toString());
	}

	@Test public void setPrefixHeadsLaterMessages() throws Exception {
		start();
		type("floodholders setprefix &aMy &lServer");
		type("floodholders x y");
		// The & codes become § codes, and the prefix comes before the usage reply.
		assertEquals("CONSOLE: \u00A7aMy \u00A7lServer \u00A7cUsage: /floodholders <option> <value>", log.get(1));
	}

	@Test public void parseGoesThroughPapi() throws Exception {
		start();
		steve.performCommand("floodholders parse %floodholders_version%");
		type("floodholders parse x");
		assertEquals("[Steve: Java, CONSOLE: Console can not parse]", log.subList(1, 3).toString());
	}

	@Test public void reloadEnablesAgainWithOneReminder() throws Exception {
		FloodHolders fh = start();
		type("floodholders reload all");
		ticks(100);
		assertTrue(fh.isEnabled());
		assertEquals(3, log.size());
	}

	@Test public void guardsPermissionAndUsage() throws Exception {
		start();
		bob.performCommand("floodholder download papi");
		steve.performCommand("floodholder download");
		type("floodholders unknown option");
		// The singular label also reaches the plugin, and the usage text repeats the label that
		// was typed.
		assertTrue(String.join("\n", log.subList(1, 4)).matches("Bob: .*No permission!\nSteve: .*Usage: /floodholder <option> <value>\nCONSOLE: .*Usage: /floodholders <.*"));
	}

	@Test public void tabCompletionListsSuggestions() throws Exception {
		start();
		// Completion keeps the trailing empty word, so both labels are asked about an empty first
		// argument and must suggest the same list.
		assertEquals(server.run(steve, "floodholder ", true), server.run(steve, "floodholders ", true));
		assertTrue(server.run(steve, "floodholders ", true).contains("download papi"));
	}
}
