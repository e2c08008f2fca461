// Stand-in for Bukkit's Player, on an offline-mode server without a permissions plug-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private boolean op;

	public Player(String name) {
		super(name);
	}

	// The same name always gives the same UUID
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes());
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// Ops have every permission, others none
	public boolean hasPermission(String permission) {
		return isOp();
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + getName() + "] " + message);
	}

	// Runs the command without a PlayerCommandPreprocessEvent
	public void performCommand(String command) {
		Bukkit.dispatchCommand(this, command);
	}
}
