/*
 * Drives the plug-in through the stub server, checking memory, the files under
 * plugins/DisguiseSaver and the printed output. Each test starts it in a fresh temporary folder
 * and types console and player lines. Calling start() again inside a test imitates a restart on
 * the same folder.
 */
package me.obnora.disguisesaver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs the plug-in as the stand-in server loads it from plugin.yml, with Steve an op and Alex not
class DisguiseSaverTest {
	/**
	 * Matches the UUID the stub Player derives from a name, so memory keys can be predicted.
	 */
	private static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()).toString();

	@TempDir
	File folder;

	private Main plugin;

	@BeforeEach
	void start() throws Exception {
		// Bukkit.start clears the online players, so they join again after every start, a restart
		// included.
		plugin = (Main) Bukkit.start(folder);
		type("join Steve", "op Steve", "join Alex");
	}

	// Types the lines at the server's console and returns what it printed
	private String type(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		for (String line : lines) {
			Bukkit.run(line);
		}
		System.setOut(out);
		return printed.toString();
	}

	private Path file(String name) {
		return folder.toPath().resolve("plugins/DisguiseSaver/" + name);
	}

	@Test
	void enableWritesConfigDefaultsAndKeepsAnAdminsValue() throws Exception {
		// Replaces the file the first start wrote; the second start is expected to keep [disg] and
		// add the missing keys and header.
		Files.writeString(file("config.yml"), "first-person-disguise: [disg]");
		start();
		String config = Files.readString(file("config.yml"));
		assertTrue(config.startsWith("# Remove EVERY command"));
		assertTrue(config.contains("first-person-disguise:\n- disg\nfirst-person-undisguise:\n- u\n"));
		assertTrue(config.contains("other-person-undisguise-permission: INSERT"));
	}

	@Test
	void ownDisguiseIsRememberedAndForgottenWithThePermission() {
		// Alex has no op, and so no permission in the stub, and is expected not to be remembered;
		// Steve's /D is kept as typed.
		type("Alex: /d pig", "Steve: /D zombie");
		assertEquals("{" + STEVE + "=D zombie}", plugin.getMemory().toString());
		type("Steve: /undisguise");
		assertTrue(plugin.getMemory().isEmpty());
	}

	@Test
	void otherPlayersDisguiseIsRememberedWhileTheyAreOnline() {
		type("join Bob", "Steve: /dplayer Bob", "Steve: /dplayer Bob zombie");
		assertEquals("{" + UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes()) + "=dplayer Bob zombie}", plugin.getMemory().toString());
		// Once Bob has quit, a new /dplayer for him is expected to leave memory empty.
		type("Steve: /undplayer Bob", "quit Bob", "Steve: /dplayer Bob zombie");
		assertTrue(plugin.getMemory().isEmpty());
	}

	@Test
	void stopSavesMemoryAndTheNextEnableTakesItBack() throws Exception {
		type("Steve: /d zombie");
		plugin.onDisable();
		assertEquals(STEVE + ": d zombie\n", Files.readString(file("saves.yml")));
		start();
		assertEquals("d zombie", plugin.getMemory().get(STEVE));
		// Enable is expected to move the entries into memory and rewrite saves.yml as an empty
		// map.
		assertEquals("{}\n", Files.readString(file("saves.yml")));
	}

	@Test
	void joiningIssuesTheRememberedDisguiseAgain() throws Exception {
		type("join Bob", "Steve: /d zombie", "Steve: /dplayer Bob zombie");
		plugin.onDisable();
		start();
		// Steve's d is expected to be first-person, so he issues it himself; Bob's dplayer comes
		// from the console; Alex has nothing saved.
		assertTrue(type("join Steve").contains("Steve issued server command: /d zombie"));
		assertTrue(type("join Bob").contains("CONSOLE issued server command: /dplayer Bob zombie"));
		assertEquals("", type("join Alex"));
	}

	@Test
	void dsAnswersByPermission() {
		assertTrue(type("ds").contains("running DisguiseSaver v1.0"));
		assertTrue(type("Steve: /ds").contains("[Steve] \u00A7aYour server is running DisguiseSaver v1.0"));
		assertTrue(type("Alex: /ds").contains("[Alex] \u00A7cInsufficient permmisions!"));
		assertTrue(type("Alex: /ds reload").contains("Insufficient permmisions!"));
		assertTrue(type("ds other").contains("Did you mean /ds reload?"));
	}

	@Test
	void dsReloadPicksUpAnEditedConfig() throws Exception {
		// Dropping every "- d" line takes d out of the config's lists, so after reload /d is
		// expected not to be remembered.
		Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace("- d\n", ""));
		assertTrue(type("Steve: /ds reload").contains("Successfully reloaded config!"));
		type("Steve: /d zombie");
		assertTrue(plugin.getMemory().isEmpty());
	}
}
