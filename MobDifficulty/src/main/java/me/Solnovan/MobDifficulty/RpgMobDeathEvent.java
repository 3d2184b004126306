/*
 * Bukkit event describing a leveled mob's death: the entity, its level, its experience worth,
 * where it died and, when known, the player who killed it. It carries data only, plus a cancelled
 * flag that handlers can set and read back.
 */
package me.Solnovan.MobDifficulty;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class RpgMobDeathEvent extends Event
{
  private Location location;
  private Entity entity;
  private Player killer;
  private Integer level;
  private Integer exp;
  private boolean killedByPlayer = false;
  private boolean cancelled;
  private static final HandlerList handlers = new HandlerList();

  public RpgMobDeathEvent(Entity ent, Player kill, Integer lvl, Integer worth, Location loc)
  {
    this.entity = ent;
    // killedByPlayer is set only for a non-null killer. For other deaths, getPlayerWhoKilled
    // returns null and wasKilledByPlayer returns false.
    if (kill != null) {
      this.killer = kill;
      this.killedByPlayer = true;
    }
    this.level = lvl;
    this.location = loc;
    this.exp = worth;
  }

  public boolean wasKilledByPlayer()
  {
    return this.killedByPlayer;
  }

  public Player getPlayerWhoKilled()
  {
    return this.killer;
  }

  public Integer getLevel()
  {
    return this.level;
  }

  public Location getDeathLocation()
  {
    return this.location;
  }

  public Entity getEntity()
  {
    return this.entity;
  }

  public Integer getExpWorth()
  {
    return this.exp;
  }

  public boolean isCancelled()
  {
    return this.cancelled;
  }

  public void setCancelled(boolean cancel)
  {
    this.cancelled = cancel;
  }

  public HandlerList getHandlers()
  {
    return handlers;
  }

  /**
   * Bukkit looks up handlers through this static method, which returns the same shared list as
   * getHandlers.
   */
  public static HandlerList getHandlerList() {
    return handlers;
  }
}
