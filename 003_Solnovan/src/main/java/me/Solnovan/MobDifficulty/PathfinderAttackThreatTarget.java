/*
 * Keeps a spawner mob tied to its home: while the mob reports no target, this goal teleports it
 * back to its home spawn and refills its health. The constructor adds the goal to the creature's
 * target selector, so creating the object is enough to put it in use. a() checks the creature
 * against each spawner type in turn and reads that type's hasTarget flag. The goal selector calls
 * c() once a() returns true, and c() repeats the type checks to find the matching home location.
 * The two methods share only the stored creature.
 */
package me.Solnovan.MobDifficulty;

import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerAggroWolf;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerBlaze;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerCaveSpider;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerCreeper;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerEnderman;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerNeutWolf;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerPigZombie;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerSkeleton;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerSpider;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerZombie;

import net.minecraft.server.v1_9_R1.EntityCreature;
import net.minecraft.server.v1_9_R1.PathfinderGoal;

public class PathfinderAttackThreatTarget extends PathfinderGoal
{
  float speed;
  /**
   * The creature this goal acts on; it is set once in the constructor and read by both a() and
   * c().
   */
  private EntityCreature entitycreature;

  public PathfinderAttackThreatTarget(EntityCreature entitycreature)
  {
    // Adds this goal to the creature's target selector with priority 3, so no separate
    // registration step is needed after construction.
    entitycreature.targetSelector.a(3, this);
    this.entitycreature = entitycreature;
  }

  // Runs when the spawner mob currently has no target
  public boolean a() {
    // The first type the creature matches decides the answer. If that type's hasTarget is true,
    // the chain ends and false is returned without trying later types. Example: a SpawnerZombie
    // whose hasTarget is false returns true at the second check.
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

    // Reached when the creature has a target or matches none of the spawner types, so other
    // creatures never start the teleport.
    return false;
  }

  // Sends the mob back to its spawn point and restores full health
  public void c()
  {
    // A NullPointerException from any teleport or heal stops the remaining checks and is only
    // printed. The mob may then stay where it is with its health unchanged.
    try {
      // These are separate ifs rather than else-ifs, so a creature matching several types would be
      // teleported once per match.
      if (this.entitycreature instanceof SpawnerSkeleton) {
        this.entitycreature.getBukkitEntity().teleport(((SpawnerSkeleton)this.entitycreature).getHomeSpawn());
        // Health is refilled after the teleport, to the creature's maximum at that moment, so a
        // skeleton at 4 of 20 health arrives home at 20.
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
    }
    catch (NullPointerException e) {
      e.printStackTrace();
    }
  }
}
