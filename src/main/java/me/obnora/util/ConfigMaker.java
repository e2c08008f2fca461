/*
 * Fills in any missing keys of the plugin's main config with default command-name lists and
 * placeholder permission text, then sets a header and saves the file. Each key is checked on its
 * own, so values an admin already set are kept and only absent ones get defaults. The four list
 * keys are the command names the listener matches, and the four permission keys are the
 * permissions it checks. The header tells admins to replace the placeholder text and then run /ds
 * reload.
 */
package me.obnora.util;

import java.util.ArrayList;

import me.obnora.disguisesaver.Main;

public class ConfigMaker {
	private Main plugin;
	
	public ConfigMaker(Main plugin) {
		this.plugin = plugin;
	}
	
	public void loadPluginConfig() {
		// A key counts as missing only when get finds no value for it at all, so an empty list is
		// kept as it is.
		if (plugin.getConfig().get("first-person-disguise") == null) {
			ArrayList<String> d = new ArrayList<String>();
			// The listener compares lowercased command names, so entries here must be lowercase to
			// ever match.
			d.add("d");
			d.add("disguise");
			plugin.getConfig().set("first-person-disguise", d);
		}
		if (plugin.getConfig().get("first-person-undisguise") == null) {
			ArrayList<String> u = new ArrayList<String>();
			u.add("u");
			u.add("undisguise");
			plugin.getConfig().set("first-person-undisguise", u);
		}
		if (plugin.getConfig().get("other-person-disguise") == null) {
			ArrayList<String> dp = new ArrayList<String>();
			dp.add("dplayer");
			dp.add("disguiseplayer");
			plugin.getConfig().set("other-person-disguise", dp);
		}
		if (plugin.getConfig().get("other-person-undisguise") == null) {
			ArrayList<String> up = new ArrayList<String>();
			up.add("undplayer");
			up.add("undisguiseplayer");
			plugin.getConfig().set("other-person-undisguise", up);
		}
		// Until this placeholder is replaced, it is checked as a permission name, so in practice
		// only ops pass that check.
		if (plugin.getConfig().getString("first-person-disguise-permission") == null) {
			plugin.getConfig().set("first-person-disguise-permission", "INSERT DISGUISE PLUGIN'S "
					+ "PERMISSION FOR THE COMMAND /DISGISUISE AND/OR ITS ALIASES");
		}
		if (plugin.getConfig().getString("first-person-undisguise-permission") == null) {
			plugin.getConfig().set("first-person-undisguise-permission", "INSERT DISGUISE PLUGIN'S "
					+ "PERMISSION FOR THE COMMAND /UNDISGISUISE AND/OR ITS ALIASES");
		}
		if (plugin.getConfig().getString("other-person-disguise-permission") == null) {
			plugin.getConfig().set("other-person-disguise-permission", "INSERT DISGUISE PLUGIN'S "
					+ "PERMISSION FOR THE COMMAND /DISGISUISEPLAYER AND/OR ITS ALIASES");
		}
		if (plugin.getConfig().getString("other-person-undisguise-permission") == null) {
			plugin.getConfig().set("other-person-undisguise-permission", "INSERT DISGUISE PLUGIN'S "
					+ "PERMISSION FOR THE COMMAND /UNDISGISUISEPLAYER AND/OR ITS ALIASES");
		}
		plugin.getConfig().options().header("Remove EVERY command that your disguise plugin does not have,"
				+ " and add EVERY command that it does have "
				+ "\nAs for the permissions add your disguise plugin's permissions for each command "
				+ "\nAfter you have filled eveything pefrom /ds reload, either from the console"
				+ " or by a player that has the permission ds.reload");
		// Makes the save below write the header at the top of config.yml.
		plugin.getConfig().options().copyHeader(true);
		// Saving puts the defaults into config.yml; otherwise they would live only in memory and a
		// later reloadConfig would drop them.
		plugin.saveConfig();
	}
	
}
