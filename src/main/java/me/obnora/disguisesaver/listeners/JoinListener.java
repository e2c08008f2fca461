/*
 * Replays a saved disguise command for each joining player, looked up in the plug-in's memory by
 * UUID string. The sender depends on whether the command's first word appears in the config's
 * first-person-disguise list.
 */
package me.obnora.disguisesaver.listeners;

import me.obnora.disguisesaver.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	private Main plugin;
	

	public JoinListener(Main plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	
	// Issues the remembered disguise command again: by the player for their own, else from the console
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String msg = plugin.getMemory().get(p.getUniqueId().toString());
		if (msg != null) {
			String cmd = msg.split(" ")[0];
			// Only the first word is compared, lowercased, so a saved "D zombie" is tested as "d".
			if (plugin.getConfig().getList("first-person-disguise").contains(cmd.toLowerCase())) {
				p.performCommand(msg);
			}
			else {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), msg);
			}
		}
	}
}
