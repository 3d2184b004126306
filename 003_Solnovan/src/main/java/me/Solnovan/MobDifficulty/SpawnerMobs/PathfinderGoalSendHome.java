/*
 * Returns a spawner mob home: a() reports true only when the creature matches a spawner type whose
 * hasTarget flag is false. c() then teleports the creature to that type's home spawn and resets
 * its health to maximum. The constructor only stores the creature and does not register the goal.
 * The goal therefore has no effect until the creature's own setup adds it to a goal selector. Both
 * methods depend on that single stored creature.
 */
package me.Solnovan.MobDifficulty.SpawnerMobs;

import net.minecraft.server.v1_9_R1.EntityCreature;
import net.minecraft.server.v1_9_R1.PathfinderGoal;

public class PathfinderGoalSendHome extends PathfinderGoal
{
  float speed = 0.6F;
  private EntityCreature entitycreature;

  /**
   * The creature passed in must be the one this goal is added to, because a() and c() test and
   * move this stored creature rather than whichever entity runs the goal.
   */
  public PathfinderGoalSendHome(EntityCreature entitycreature) { this.entitycreature = entitycreature; }

  // Runs when the spawner mob currently has no target
  public boolean a()
  {
    // The type chain is checked top to bottom and stops at the first match. A match whose
    // hasTarget is true yields false without trying later types.
    if (this.entitycreature instanceof SpawnerSkeleton) {
      if (!((SpawnerSkeleton)this.entitycreature).hasTarget)
        return true;
    }
    else if (this.entitycreature instanceof SpawnerZombie) {
      if (!((SpawnerZombie)this.entitycreature).hasTarget)
        return true;
    }
    else if (this.entitycreature instanceof SpawnerBlaze) {
      if (!((SpawnerBlaze)this.entitycreature).hasTarget)
        return true;
    }
    else if (this.entitycreature instanceof SpawnerCreeper) {
      if (!((SpawnerCreeper)this.entitycreature).hasTarget)
        return true;
    }
    else if (this.entitycreature instanceof SpawnerSpider) {
      if (!((SpawnerSpider)this.entitycreature).hasTarget)
        return true;
    }
    else if (this.entitycreature instanceof SpawnerCaveSpider) {
      if (!((SpawnerCaveSpider)this.entitycreature).hasTarget)
        return true;
    }
    else if (this.entitycreature instanceof SpawnerPigZombie) {
      if (!((SpawnerPigZombie)this.entitycreature).hasTarget)
        return true;
    }
    else if (this.entitycreature instanceof SpawnerNeutWolf) {
      if (!((SpawnerNeutWolf)this.entitycreature).hasTarget)
        return true;
    }
    else if (this.entitycreature instanceof SpawnerAggroWolf) {
      if (!((SpawnerAggroWolf)this.entitycreature).hasTarget)
        return true;
    }
    else if ((this.entitycreature instanceof SpawnerEnderman) && 
      (!((SpawnerEnderman)this.entitycreature).hasTarget)) {
      return true;
    }

    // Covers creatures with a current target and creatures of any other class.
    return false;
  }

  // Sends the mob back to its spawn point and restores full health
  public void c()
  {
    // Any NullPointerException ends the sequence early and is only printed. Types checked after
    // the failing one get no teleport or heal.
    try {
      // These separate ifs cover every type that passes a().
      if (this.entitycreature instanceof SpawnerSkeleton) {
        this.entitycreature.getBukkitEntity().teleport(((SpawnerSkeleton)this.entitycreature).getHomeSpawn());
        // The teleport comes first, then health is set to getMaxHealth at that moment, so 7 of 20
        // becomes 20.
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
      // The Enderman case is last, so it runs after every other matching case in the block.
      if (this.entitycreature instanceof SpawnerEnderman) {
        this.entitycreature.getBukkitEntity().teleport(((SpawnerEnderman)this.entitycreature).getHomeSpawn());
        this.entitycreature.setHealth(this.entitycreature.getMaxHealth());
      }
    }
    catch (NullPointerException e) {
      e.printStackTrace();
    }
  }
}
