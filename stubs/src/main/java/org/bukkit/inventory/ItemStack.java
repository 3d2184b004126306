// Stand-in for the Minecraft server's plug-in API (Bukkit), not the real one: only what MobDifficulty and the stand-in server call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;

	public ItemStack(Material type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type.name();
	}
}
