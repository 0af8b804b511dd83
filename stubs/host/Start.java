// Stand-in host: starts the server's part, so a person can run every job from typed lines.
package host;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.mockito.Mockito;
import org.yaml.snakeyaml.Yaml;

public class Start {
	@SuppressWarnings("unchecked")
	public static Server start(File folder, List<String> names) throws Exception {
		Server server = new Server();
		names = names.isEmpty() ? List.of("PlaceholderAPI", "Floodgate", "ProtocolLib") : names;
		for (String name : names) {
			boolean papi = name.equals("PlaceholderAPI");
			(papi ? new PlaceholderAPIPlugin() : new JavaPlugin() {}).init(folder, name, papi ? Set.of("papi") : Set.of());
		}
		if (names.contains("ProtocolLib")) {
			Field manager = ProtocolLibrary.class.getDeclaredField("manager");
			manager.setAccessible(true);
			// Every ProtocolManager call here returns the protocol number of its first argument,
			// taken as a Player, whereas ProtocolLib's manager has many methods with their own
			// results.
			manager.set(null, Mockito.mock(ProtocolManager.class, i -> ((Player) i.getArgument(0)).protocol()));
		}
		Map<String, Object> yml = new Yaml().load(Start.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin main = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		main.init(folder, (String) yml.get("name"), ((Map<String, Object>) yml.get("commands")).keySet());
		server.plugins.values().forEach(server::enablePlugin);
		return server;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = start(new File("plugins"), List.of(args));
		Timer clock = new Timer(true);
		clock.scheduleAtFixedRate(new TimerTask() {
			public void run() { server.tick(); }
		}, 50, 50);
		Map<String, Player> players = new HashMap<>();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String line = in.nextLine();
			String[] w = line.split(" "), said = line.split(": ", 2);
			CommandSender sender = players.containsKey(said[0]) ? players.get(said[0]) : server;
			String typed = sender == server ? line : said[1];
			if (line.equals("stop")) {
				break;
			} else if (typed.endsWith("\t")) {
				System.out.println(server.run(sender, typed.substring(0, typed.length() - 1), true));
			} else if (w[0].equals("join")) {
				UUID id = w[2].equals("bedrock") ? new UUID(0, System.nanoTime()) : UUID.randomUUID();
				players.put(w[1], new Player(w[1], id, Integer.parseInt(w[3]), line.endsWith(" op"), true));
			} else {
				server.run(sender, typed, false);
			}
		}
		server.plugins.values().forEach(server::disablePlugin);
		clock.cancel();
	}
}
