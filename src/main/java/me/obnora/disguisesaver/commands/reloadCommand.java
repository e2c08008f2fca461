/*
 * Handles the disguisesaver command: with no arguments it replies with the plugin version and page
 * details, and with the single argument reload it re-reads the plugin config from disk. Console
 * senders get ANSI-coloured text and pass no permission checks, while players get ChatColor text
 * and need ds.info or ds.reload. Returning false on bad input lets Bukkit also show the command's
 * usage text.
 */
package me.obnora.disguisesaver.commands;

import me.obnora.disguisesaver.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class reloadCommand implements CommandExecutor {
	private Main plugin;
	
	public reloadCommand(Main plugin) {
		this.plugin = plugin;
		// Registration happens here, so constructing the object is all the setup needed.
		plugin.getCommand("disguisesaver").setExecutor(this);
		
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			if (args.length == 0) {
				sender.sendMessage("\033[0;32mYour server is running DisguiseSaver v" 
						+ plugin.getDescription().getVersion()
						+ " by plugindev "
						+ "\nPlugin's page: https://www.spigotmc.org/resources/disguisesaver.71792/ "
						+ "\nDonation link: https://www.paypal.me/plugindev"
						+ "\033[0m");
				return true;
			}
			else if (args.length == 1) {
				// The console must type reload in exactly this case, so RELOAD gets the hint
				// below, while the player branch ignores case.
				if (args[0].equals("reload")) {
					plugin.reloadConfig();
					sender.sendMessage("\033[0;32mSuccessfully reloaded config!\033[0m");
					return true;
				}
				else {
					sender.sendMessage("\033[0;31mDid you mean /ds reload?\033[0m");
					return false;
				}
			} else {
				// Two or more arguments return false with no message of their own.
				return false;
			}
			
		}
		else {
			Player p = (Player) sender;
			if (args.length == 0) {
				if (p.hasPermission("ds.info") == true) {
					p.sendMessage(ChatColor.GREEN + "Your server is running DisguiseSaver v" 
							+ plugin.getDescription().getVersion()
							+ " by plugindev "
							+ "\nPlugin's page: https://www.spigotmc.org/resources/disguisesaver.71792/ "
							+ "\nDonation link: https://www.paypal.me/plugindev"
							+ ChatColor.RESET);
					return true;
				}
				else {
					p.sendMessage(ChatColor.RED + "Insufficient permmisions!");
					return false;
				}
				
			}
			else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (p.hasPermission("ds.reload") == true) {
						// Any config edits that were only set in memory and never saved are
						// discarded by this re-read.
						plugin.reloadConfig();
						p.sendMessage(ChatColor.GREEN + "Successfully reloaded config!");
						return true;
					}
					else {
						p.sendMessage(ChatColor.RED + "Insufficient permmisions!");
						return false;
					}
				}
				else {
					p.sendMessage(ChatColor.RED + "Did you mean /ds reload?");
					return false;
				}
			}
			else {
				return false;
			}
		}
	}

}
