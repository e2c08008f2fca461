package me.obnora.disguisesaver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import me.obnora.disguisesaver.commands.reloadCommand;
import me.obnora.disguisesaver.listeners.DisguiseListener;
import me.obnora.disguisesaver.listeners.JoinListener;
import me.obnora.util.ConfigMaker;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private File memConfigFile;
	private FileConfiguration memConfig;
	private HashMap<String, String> memory = new HashMap<String, String>();
	
	public HashMap<String, String> getMemory() {
		return memory;
	}

	@Override
	public void onEnable() {
		createMemConfig();
		saveDefaultConfig();
		loadMem();
		reloadConfig();
		// Move saved disguises from saves.yml into memory and clear them from the file
		for (String key : memConfig.getKeys(false)) {
			memory.put(key, memConfig.getString(key));
			memConfig.set(key, null);
			saveMem();
		}
		new DisguiseListener(this);
		new JoinListener(this);
		new reloadCommand(this);
		new ConfigMaker(this).loadPluginConfig();
		if (isOutdated() == true) {
			System.out.println("\033[0;31mYour server is running an outdated version of DisguiseSaver,"
					+" \n please update the plugin at "
					+"\n https://www.spigotmc.org/resources/disguisesaver.71792/ \033[0m");
		}
	}
	
	@Override
	public void onDisable() {
		System.out.println("\033[0;31mDisguiseSaver has been disabled. "
				+ "All disguised players are saved, do NOT edit saves.yml\033[0m");
		for (String key : memory.keySet()) {
			memConfig.set(key, memory.get(key));
			saveMem();
		}
	}
	
	
	public boolean isOutdated() {
		try {
		    HttpURLConnection c = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=" + 71792 + "").openConnection();
		    String newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
		    //Close the connection, we don't need it anymore.
		    c.disconnect();
		    String oldVersion = this.getDescription().getVersion();
		    if (newVersion.equals(oldVersion)) {
		    	return false;
		    }
		    else {
		    	return true;
		    }
		    
		} catch (Exception e) {
		    //Failed to check for updates     
			System.out.println("\033[0;31mFailed to check for updates for DisguiseSaver\033[0m");
			e.printStackTrace();
			return false;
		}
	}
	
	
	private void createMemConfig() {
	    memConfigFile = new File(getDataFolder(), "saves.yml");
	    if (!memConfigFile.exists()) {           
	    	memConfigFile.getParentFile().mkdirs();
	        saveResource("saves.yml", false);
	    }
	    memConfig = new YamlConfiguration();
	    try {
	        memConfig.load(memConfigFile);
	    } catch (IOException | InvalidConfigurationException e) {
	        e.printStackTrace();
	    }
	}

	private void loadMem() {
	    try {
	        memConfig = YamlConfiguration.loadConfiguration(memConfigFile);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	private void saveMem() {
	    try {
	        memConfig.save(memConfigFile);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
}
