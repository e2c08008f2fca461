// Stand-in for Bukkit and its server: loads the plug-in that plugin.yml names and reads console lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static final CommandSender console = new CommandSender("CONSOLE");
	private static final Map<String, Player> players = new HashMap<String, Player>();
	private static final Map<String, Command> commands = new HashMap<String, Command>();
	private static Server server;

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = start(new File("server"));
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine()).equals("stop")) {
			run(line);
		}
		plugin.onDisable();
	}

	// Declares the commands of plugin.yml, creates the class that its main: names and enables it
	public static JavaPlugin start(File folder) throws Exception {
		server = new Server();
		players.clear();
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, List<String>>> declared = (Map) description.get("commands");
		for (String name : declared.keySet()) {
			Command command = new Command();
			commands.put(name, command);
			for (String alias : declared.get(name).get("aliases")) {
				commands.put(alias, command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")), new PluginDescriptionFile((String) description.get("version")));
		plugin.onEnable();
		return plugin;
	}

	public static void run(String line) {
		String[] words = line.split(" ", 2);
		Player player = getPlayer(line.split(": /")[0]);
		if (words[0].equals("join")) {
			players.put(words[1].toLowerCase(), new Player(words[1]));
			server.getPluginManager().callEvent(new PlayerJoinEvent(getPlayer(words[1])));
		}
		else if (words[0].equals("quit")) {
			// No PlayerQuitEvent is called here, unlike Bukkit, where a quit reaches listeners.
			players.remove(words[1].toLowerCase());
		}
		else if (words[0].equals("op") && getPlayer(words[1]) != null) {
			getPlayer(words[1]).setOp(true);
		}
		else if (player != null && line.contains(": /")) {
			String message = line.substring(line.indexOf(": /") + 2);
			server.getPluginManager().callEvent(new PlayerCommandPreprocessEvent(player, message));
			dispatchCommand(player, message.substring(1));
		}
		else {
			dispatchCommand(console, line);
		}
	}

	public static Server getServer() {
		return server;
	}

	public static Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Only whole names match, ignoring case; Bukkit's getPlayer also takes the closest online name
	 * starting with the given text.
	 */
	public static Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static void dispatchCommand(CommandSender sender, String commandLine) {
		// Every dispatch, the console's included, prints this line; Bukkit's dispatchCommand
		// prints none itself.
		System.out.println(sender.getName() + " issued server command: /" + commandLine);
		String[] words = commandLine.split(" ");
		Command command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		}
		else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
