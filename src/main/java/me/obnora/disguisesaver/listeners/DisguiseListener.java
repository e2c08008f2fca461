/*
 * Watches every command a player types and records disguise commands in the plugin's shared memory
 * map, keyed by UUID string, which Main writes to saves.yml on disable. The command name is
 * lowercased and checked against four config lists in turn, so the first list that contains it
 * decides the action. The sender must hold that list's configured permission or be op.
 * Self-disguise stores the command text under the sender's UUID, other-player disguise stores it
 * under the target's UUID, and the two undisguise kinds remove the entry.
 */
package me.obnora.disguisesaver.listeners;

import me.obnora.disguisesaver.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class DisguiseListener implements Listener {
	private Main plugin;
	

	public DisguiseListener(Main plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	
	// Remembers the last disguise command per player UUID, forgets it on undisguise
	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
		String suuid = e.getPlayer().getUniqueId().toString();
		Player sender = e.getPlayer();
		// For "/d zombie", splitting on "/" gives "" and "d zombie", so msg is the command without
		// its slash and cmd below becomes "d".
		String msg = e.getMessage().split("/")[1];
		String cmd = msg.split(" ")[0];
		String fpdp = plugin.getConfig().getString("first-person-disguise-permission");
		String fpup = plugin.getConfig().getString("first-person-undisguise-permission");
		String opdp = plugin.getConfig().getString("other-person-disguise-permission");
		String opup = plugin.getConfig().getString("other-person-undisguise-permission");
		if (plugin.getConfig().getList("first-person-disguise").contains(cmd.toLowerCase())) {
			if(sender.hasPermission(fpdp) || sender.isOp()) {
				// A later disguise overwrites the earlier one, so only the latest command per
				// player is kept.
				plugin.getMemory().put(suuid, msg);
			}
		}
		else if (plugin.getConfig().getList("first-person-undisguise").contains(cmd.toLowerCase())) {
			if (sender.hasPermission(fpup) || sender.isOp()) {
				plugin.getMemory().remove(suuid);
			}
		}
		else if (plugin.getConfig().getList("other-person-disguise").contains(cmd.toLowerCase())) {
			if (sender.hasPermission(opdp) || sender.isOp()) {
				// "dplayer Steve zombie" has three words, so both a target and a disguise are
				// present; the stored text still includes the target name.
				if (msg.split(" ").length > 2) {
					String pn = msg.split(" ")[1];
					// Only online players resolve, so commands naming an offline player change
					// nothing.
					if (Bukkit.getPlayer(pn) != null) {
						String puuid = Bukkit.getPlayer(pn).getUniqueId().toString();
						plugin.getMemory().put(puuid, msg);
					}
				}
			}
		}
		else if (plugin.getConfig().getList("other-person-undisguise").contains(cmd.toLowerCase())) {
			if(sender.hasPermission(opup) || sender.isOp()) {
				// Here a target name alone is enough, so more than one word suffices.
				if (msg.split(" ").length > 1) {
					String pn = msg.split(" ")[1];
					if (Bukkit.getPlayer(pn) != null) {
						String uuid = Bukkit.getPlayer(pn).getUniqueId().toString();
						if (plugin.getMemory().containsKey(uuid)) {
							plugin.getMemory().remove(uuid);
						}
					}
				}
			}
		}
	}
}
