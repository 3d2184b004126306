// Stand-in for the Minecraft server's plug-in API (Bukkit), not the real one: only what MobDifficulty and the stand-in server call.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.metadata.MetadataValue;

public interface Entity {
	EntityType getType();

	Location getLocation();

	List<MetadataValue> getMetadata(String key);

	void setMetadata(String key, MetadataValue value);
}
