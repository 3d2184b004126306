/*
 * Makes a spawner mob return to its home spawn when it has no target. a() checks the wrapped
 * creature against ten spawner mob types and reports true only when the matching type's hasTarget
 * flag is false. c() teleports the creature to that type's getHomeSpawn() location and sets its
 * health to its maximum. Both methods act on the one creature passed to the constructor, and
 * neither changes hasTarget.
 */
package me.Solnovan.SpawnerMobs;

import net.minecraft.server.v1_7_R3.EntityCreature;
import net.minecraft.server.v1_7_R3.PathfinderGoal;

public class PathfinderGoalSendHome extends PathfinderGoal{
  float speed = 0.6F;
  /**
   * Set once in the constructor and read by both methods; each check casts it to its concrete
   * spawner type because each of those types carries its own hasTarget flag and getHomeSpawn().
   */
  private EntityCreature entitycreature;
 
  public PathfinderGoalSendHome(EntityCreature entitycreature){
    this.entitycreature = entitycreature;
  }
 
  // Goal may start whenever the spawner mob has no target
  public boolean a(){
	  
	// In this else-if chain only the first matching type is tested, and a creature of none of
	// these types falls through to false. For example, a SpawnerZombie whose hasTarget is true
	// returns false.
	if(entitycreature instanceof SpawnerSkeleton){
		  if (!((SpawnerSkeleton)entitycreature).hasTarget){
		      return true;
		  }   
	}
	
	else if  (entitycreature instanceof SpawnerZombie){
		 if (!((SpawnerZombie)entitycreature).hasTarget){
		   return true;
		 }   
	}
	
	else if (entitycreature instanceof SpawnerBlaze){
		 if (!((SpawnerBlaze)entitycreature).hasTarget){
		   return true;
		 }   
	}
	
	else if (entitycreature instanceof SpawnerCreeper){
		 if (!((SpawnerCreeper)entitycreature).hasTarget){
		   return true;
		 }   
	}	
	
	else if (entitycreature instanceof SpawnerSpider){
		 if (!((SpawnerSpider)entitycreature).hasTarget){
		   return true;
		 }   
	}
	
	else if (entitycreature instanceof SpawnerCaveSpider){
		 if (!((SpawnerCaveSpider)entitycreature).hasTarget){
		   return true;
		 }   
	}
	
	else if (entitycreature instanceof SpawnerPigZombie){
		if (!((SpawnerPigZombie)entitycreature).hasTarget){
			return true;
		}
	}
	
	else if (entitycreature instanceof SpawnerNeutWolf){
		if (!((SpawnerNeutWolf)entitycreature).hasTarget){
			return true;
		}
	}
	
	else if (entitycreature instanceof SpawnerAggroWolf){
		if (!((SpawnerAggroWolf)entitycreature).hasTarget){
			return true;
		}
	}
	
	else if (entitycreature instanceof SpawnerEnderman){
		if (!((SpawnerEnderman)entitycreature).hasTarget){
			return true;
		}
	}
	

      // Reached when the matched type still has a target, or when no type matched.
      return false;
  }
 

  
  
  // Teleports the mob back to its home spawn and restores full health
  public void c(){
	
	  // These are separate ifs rather than else-if, so a creature matching several types would be
	  // teleported and healed once per match.
	  try {
		  if(entitycreature instanceof SpawnerSkeleton){
			  // The teleport comes before healing, so if it throws, the health reset is skipped.
			  entitycreature.getBukkitEntity().teleport(((SpawnerSkeleton)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }

		  if(entitycreature instanceof SpawnerZombie){
			  entitycreature.getBukkitEntity().teleport(((SpawnerZombie)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }

		  if(entitycreature instanceof SpawnerCreeper){
			  entitycreature.getBukkitEntity().teleport(((SpawnerCreeper)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }

		  if(entitycreature instanceof SpawnerBlaze){
			  entitycreature.getBukkitEntity().teleport(((SpawnerBlaze)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }

		  if(entitycreature instanceof SpawnerSpider){
			  entitycreature.getBukkitEntity().teleport(((SpawnerSpider)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }
		  
		  if(entitycreature instanceof SpawnerPigZombie) {
			  entitycreature.getBukkitEntity().teleport(((SpawnerPigZombie)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
			  entitycreature.getBukkitEntity();
		  }
		  
		  if(entitycreature instanceof SpawnerCaveSpider){
			  entitycreature.getBukkitEntity().teleport(((SpawnerCaveSpider)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }
		  
		  if(entitycreature instanceof SpawnerNeutWolf){
			  entitycreature.getBukkitEntity().teleport(((SpawnerNeutWolf)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }
		  
		  if(entitycreature instanceof SpawnerAggroWolf){
			  entitycreature.getBukkitEntity().teleport(((SpawnerAggroWolf)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }
		  
		  if(entitycreature instanceof SpawnerEnderman){
			  entitycreature.getBukkitEntity().teleport(((SpawnerEnderman)entitycreature).getHomeSpawn());
			  entitycreature.setHealth(entitycreature.getMaxHealth());
		  }

	  } catch(NullPointerException e){
		  // A NullPointerException is printed and swallowed, so the remaining type checks are
		  // skipped and nothing reaches the caller.
		  e.printStackTrace();
	  }
  }
}
