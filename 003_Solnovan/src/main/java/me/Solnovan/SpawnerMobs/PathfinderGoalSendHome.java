/*
 * Defines a pathfinder goal that returns a spawner mob to its home spawn once it has no target.
 * a() finds the mob's concrete Spawner type and reports the goal as runnable only when that type's
 * hasTarget flag is false. c() then teleports the mob through its Bukkit entity to that type's
 * getHomeSpawn() location and refills its health. The only state the two methods share is the
 * wrapped creature, which both re-examine by type on every call.
 */
package me.Solnovan.SpawnerMobs;

import net.minecraft.server.v1_8_R3.EntityCreature;
import net.minecraft.server.v1_8_R3.PathfinderGoal;

public class PathfinderGoalSendHome extends PathfinderGoal {

	/**
	 * The mob this goal controls; its runtime class decides which Spawner type's fields and home
	 * spawn are used.
	 */
	private EntityCreature entitycreature;
	float speed = 0.6F;

	/**
	 * Only stores the mob; the type checks happen later, inside a() and c(), not here.
	 */
	public PathfinderGoalSendHome(EntityCreature entitycreature){ 
		this.entitycreature = entitycreature;
	}

	// Runs the goal whenever the spawner mob has no target
	public boolean a() {
		// The first matching type in this else-if chain decides the answer. A creature of an
		// unlisted type matches no branch and falls through to false, so the goal never starts for
		// it.
		if (entitycreature instanceof SpawnerSkeleton){
			if (((SpawnerSkeleton) entitycreature).hasTarget == false){
				return true;
			}
		} else if (entitycreature instanceof SpawnerZombie){
			if (((SpawnerZombie) entitycreature).hasTarget == false){
				return true;
			}
		} else if (entitycreature instanceof SpawnerBlaze){
			if (((SpawnerBlaze) entitycreature).hasTarget == false){
				return true;
			}
		}else if (entitycreature instanceof SpawnerCreeper){
			if (((SpawnerCreeper) entitycreature).hasTarget == false){
				return true;
			}	
		}else if (entitycreature instanceof SpawnerSpider){
			if (((SpawnerSpider) entitycreature).hasTarget == false){
				return true;
			}	
		}else if (entitycreature instanceof SpawnerCaveSpider){
			if (((SpawnerCaveSpider) entitycreature).hasTarget == false){
				return true;
			}	
		}else if (entitycreature instanceof SpawnerPigZombie){
			if (((SpawnerPigZombie) entitycreature).hasTarget == false){
				return true;
			}	
		}else if (entitycreature instanceof SpawnerNeutWolf){
			if (((SpawnerNeutWolf) entitycreature).hasTarget == false){
				return true;
			}
		}else if (entitycreature instanceof SpawnerAggroWolf){
			if (((SpawnerAggroWolf) entitycreature).hasTarget == false){
				return true;
			}	
		}else if (entitycreature instanceof SpawnerEnderman){
			if (((SpawnerEnderman) entitycreature).hasTarget == false){
				return true;
			}
		}


		// Reached when the mob is an unlisted type or when its hasTarget flag is true.
		return false;
	}

	// Teleports the mob back to its home spawn and restores full health
	public void c(){
		try{
			// These are separate ifs, not an else-if chain, so every type check is tested in turn
			// rather than stopping at the first match.
			if (entitycreature instanceof SpawnerSkeleton){
				entitycreature.getBukkitEntity().teleport(((SpawnerSkeleton)(entitycreature)).getHomeSpawn());
				// Health is refilled after the teleport; for a mob with a maximum of 20, setHealth
				// sets it back to 20 whatever damage it had taken.
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
			if (entitycreature instanceof SpawnerZombie){
				entitycreature.getBukkitEntity().teleport(((SpawnerZombie)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
			if (entitycreature instanceof SpawnerCreeper){
				entitycreature.getBukkitEntity().teleport(((SpawnerCreeper)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
			if (entitycreature instanceof SpawnerBlaze){
				entitycreature.getBukkitEntity().teleport(((SpawnerBlaze)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
			if (entitycreature instanceof SpawnerSpider){
				entitycreature.getBukkitEntity().teleport(((SpawnerSpider)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
			if (entitycreature instanceof SpawnerPigZombie){
				entitycreature.getBukkitEntity().teleport(((SpawnerPigZombie)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
				(entitycreature).getBukkitEntity();

			}
			if (entitycreature instanceof SpawnerCaveSpider){
				entitycreature.getBukkitEntity().teleport(((SpawnerCaveSpider)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
			if (entitycreature instanceof SpawnerNeutWolf){
				entitycreature.getBukkitEntity().teleport(((SpawnerNeutWolf)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
			if (entitycreature instanceof SpawnerAggroWolf){
				entitycreature.getBukkitEntity().teleport(((SpawnerAggroWolf)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
			if (entitycreature instanceof SpawnerEnderman){
				entitycreature.getBukkitEntity().teleport(((SpawnerEnderman)(entitycreature)).getHomeSpawn());
				entitycreature.setHealth(entitycreature.getMaxHealth());
			}
		} catch (NullPointerException e){
			// The exception is only printed, not rethrown, so the caller carries on. The statement
			// that threw and any later type checks are skipped.
			e.printStackTrace();
		}
	}



}
