// Stand-in for the Minecraft server's plug-in API (Bukkit), not the real one: only what MobDifficulty and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	private final LivingEntity entity;
	private final SpawnReason spawnReason;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason spawnReason) {
		this.entity = entity;
		this.spawnReason = spawnReason;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public SpawnReason getSpawnReason() {
		return spawnReason;
	}

	public enum SpawnReason { NATURAL, SPAWNER, SPAWNER_EGG }
}
