/*
 * Pathfinder goal that returns a spawner mob to its home spot once it has no target. a() decides
 * whether the goal runs: it is true only for the ten listed spawner creature types whose own
 * hasTarget flag is false. c() then teleports the creature to that type's getHomeSpawn location
 * and sets its health back to its maximum. The only state is the creature given to the
 * constructor, which both methods cast to its concrete type on each call.
 */
package me.Solnovan.SpawnerMobs;

import net.minecraft.server.v1_7_R1.EntityCreature;
import net.minecraft.server.v1_7_R1.PathfinderGoal;

public class PathfinderGoalSendHome extends PathfinderGoal
{
	float speed = 0.6f;
    /**
     * The NMS creature this goal belongs to; a() and c() test it against each spawner class with
     * instanceof.
     */
    private EntityCreature entitycreature;

    public PathfinderGoalSendHome(EntityCreature entitycreature)
    {
        this.entitycreature = entitycreature;
    }
    /**
     * Types are checked in turn, and the first match with no target returns true; a matching type
     * that has a target falls through to the later checks and, with no other match, to false.
     */
    public boolean a() //shouldExecute
    {

        // hasTarget is read as a plain field on the concrete class, so each type needs its own
        // cast and block.
        if (entitycreature instanceof SpawnerSkeleton)
        {
            if (((SpawnerSkeleton)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        if (entitycreature instanceof SpawnerZombie)
        {
            if (((SpawnerZombie)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        if (entitycreature instanceof SpawnerBlaze)
        {
            if (((SpawnerBlaze)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        if (entitycreature instanceof SpawnerCreeper)
        {
            if (((SpawnerCreeper)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        if (entitycreature instanceof SpawnerSpider)
        {
            if (((SpawnerSpider)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        if (entitycreature instanceof SpawnerCaveSpider)
        {
            if (((SpawnerCaveSpider)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        if (entitycreature instanceof SpawnerPigZombie)
        {
            if (((SpawnerPigZombie)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        // The two wolf classes are separate types with separate hasTarget fields, so each gets its
        // own check.
        if (entitycreature instanceof SpawnerNeutWolf)
        {
            if (((SpawnerNeutWolf)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        if (entitycreature instanceof SpawnerAggroWolf)
        {
            if (((SpawnerAggroWolf)entitycreature).hasTarget == false)
            {
                return true;
            }
        }

        if (entitycreature instanceof SpawnerEnderman)
        {
            if (((SpawnerEnderman)entitycreature).hasTarget == false)
            {
                return true;
            }
        }


        // Reached for a creature of none of these types, or one whose hasTarget is true.
        return false;
    }

    /**
     * Every type that passes a() is teleported and healed below.
     */
    public void c() //updateTask: teleports the mob home and restores its health
    {
        // One catch covers a NullPointerException from any of the teleport or heal steps below.
        try
        {
            // These are separate ifs, not else-ifs, so a creature matching more than one class
            // would be sent home once per match.
            if (entitycreature instanceof SpawnerSkeleton)
            {
                // Teleports through the Bukkit wrapper to the home location stored on the
                // creature; if this throws NullPointerException, the heal on the next line is
                // skipped.
                entitycreature.getBukkitEntity().teleport(((SpawnerSkeleton)entitycreature).getHomeSpawn());
                // Healing comes after the move, so the mob arrives home at its full getMaxHealth
                // value.
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
            if (entitycreature instanceof SpawnerZombie)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerZombie)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
            if (entitycreature instanceof SpawnerCreeper)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerCreeper)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
            if (entitycreature instanceof SpawnerBlaze)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerBlaze)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
            if (entitycreature instanceof SpawnerSpider)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerSpider)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
            if (entitycreature instanceof SpawnerPigZombie)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerPigZombie)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
                entitycreature.getBukkitEntity();
            }
            if (entitycreature instanceof SpawnerCaveSpider)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerCaveSpider)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
            if (entitycreature instanceof SpawnerNeutWolf)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerNeutWolf)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
            if (entitycreature instanceof SpawnerAggroWolf)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerAggroWolf)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
            if (entitycreature instanceof SpawnerEnderman)
            {
                entitycreature.getBukkitEntity().teleport(((SpawnerEnderman)entitycreature).getHomeSpawn());
                entitycreature.setHealth(entitycreature.getMaxHealth());
            }
        } catch (NullPointerException ex) {
            // The exception is printed and swallowed, so the goal call returns normally, and type
            // checks after the failing one are not reached.
            ex.printStackTrace();
        }
    }
}
