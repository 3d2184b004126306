// Stand-in for the Minecraft server's plug-in API (Bukkit), not the real one: only what MobDifficulty and the stand-in server call.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.value = value;
	}

	@Override
	public int asInt() {
		// Throws on anything but a Number, while Bukkit parses a numeric string and otherwise
		// gives 0.
		return ((Number) value).intValue();
	}
}
