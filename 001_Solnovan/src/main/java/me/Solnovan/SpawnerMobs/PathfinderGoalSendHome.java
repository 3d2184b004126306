/*
 * A pathfinder goal for the plugin's spawner mob types: it becomes eligible when the wrapped
 * creature's hasTarget flag is false, then teleports the creature to the location its getHomeSpawn
 * returns and sets its health to its maximum. The goal selector polls a() to decide whether to
 * start the goal and calls c() when it starts, so the mob is sent home on the tick it is found
 * without a target. Both methods read the creature given to the constructor. A creature that is
 * none of the listed spawner classes makes a() return false, so the goal never starts for it.
 */
package me.Solnovan.SpawnerMobs;

import net.minecraft.server.v1_8_R1.EntityCreature;
import net.minecraft.server.v1_8_R1.PathfinderGoal;

public class PathfinderGoalSendHome extends PathfinderGoal {

	float speed = 0.6F;
    /**
     * The creature this goal acts on. It is fixed at construction, and both methods cast it to its
     * concrete spawner class to read hasTarget and getHomeSpawn.
     */
    private EntityCreature entitycreature;

    public PathfinderGoalSendHome(EntityCreature entitycreature) {
        this.entitycreature = entitycreature;
    }

    // The goal runs whenever the spawner mob has no target
    public boolean a() {
    	
    	// The else-if chain checks the creature against the listed classes in order and reads
    	// hasTarget only for the first class it matches. For example, a SpawnerZombie whose
    	// hasTarget is false returns true at the zombie branch.
    	if(this.entitycreature instanceof SpawnerSkeleton){
			if(!((SpawnerSkeleton)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerZombie){
			if(!((SpawnerZombie)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerBlaze){
			if(!((SpawnerBlaze)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerCreeper){
			if(!((SpawnerCreeper)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerSpider){
			if(!((SpawnerSpider)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerCaveSpider){
			if(!((SpawnerCaveSpider)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerPigZombie){
			if(!((SpawnerPigZombie)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerNeutWolf){
			if(!((SpawnerNeutWolf)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerAggroWolf){
			if(!((SpawnerAggroWolf)this.entitycreature).hasTarget){
				return true;
			}
		}else if(this.entitycreature instanceof SpawnerEnderman){
			if(!((SpawnerEnderman)this.entitycreature).hasTarget){
				return true;
			}
		}
    	
    	
    	// This line is reached when the matched mob still has a target, or when the creature is
    	// none of the listed classes.
    	return false;
    }


    // Sends the mob back to its home spawn and restores its health
    public void c() {
    	// Unlike a(), this method uses separate if blocks rather than an else-if chain, so every
    	// listed class is tested. Each match teleports the creature and then heals it: a mob with
    	// a maximum health of 20 that is left at 5 is set back to 20.
    	try {
        if (this.entitycreature instanceof SpawnerSkeleton) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerSkeleton)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
        if (this.entitycreature instanceof SpawnerZombie) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerZombie)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
        if (this.entitycreature instanceof SpawnerCreeper) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerCreeper)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
        if (this.entitycreature instanceof SpawnerBlaze) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerBlaze)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
        if (this.entitycreature instanceof SpawnerSpider) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerSpider)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
        if (this.entitycreature instanceof SpawnerPigZombie) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerPigZombie)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
        	this.entitycreature.getBukkitEntity();
            }
        if (this.entitycreature instanceof SpawnerCaveSpider) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerCaveSpider)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
        if (this.entitycreature instanceof SpawnerNeutWolf) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerNeutWolf)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
        if (this.entitycreature instanceof SpawnerAggroWolf) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerAggroWolf)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
        if (this.entitycreature instanceof SpawnerEnderman) {
        	this.entitycreature.getBukkitEntity().teleport(((SpawnerEnderman)this.entitycreature).getHomeSpawn());
        	this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
            }
    	}catch(NullPointerException e){
    		// A NullPointerException raised inside the block is printed and swallowed here, so it
    		// does not propagate to whatever started the goal.
    		e.printStackTrace();
    	}
    	}
}
