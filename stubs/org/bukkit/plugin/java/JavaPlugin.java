// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private File dataFolder;
	private PluginDescriptionFile description;
	private FileConfiguration config;

	public void init(File dataFolder, PluginDescriptionFile description) {
		this.dataFolder = dataFolder;
		this.description = description;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return Bukkit.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Bukkit also sets the jar's config.yml as defaults; here absent keys stay null.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		try (InputStream in = getClass().getResourceAsStream("/" + path)) {
			if (in == null) {
				throw new IllegalArgumentException("No resource " + path + " in the jar");
			}
			// Bukkit warns when the file exists and replace is false; here it is skipped silently.
			if (replace || !out.exists()) {
				dataFolder.mkdirs();
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
