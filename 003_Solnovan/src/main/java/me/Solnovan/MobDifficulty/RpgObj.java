/*
 * Keeps one mob's combat record and pays out experience from it. The constructor stores the mob,
 * looks up its level and maximum health, and works out its total exp. AddDamage then adds up
 * damage per player. rewardExperience turns each player's damage share of the mob's maximum health
 * into experience through the Heroes character manager, pooling and splitting that experience
 * among party members. The damage map is instance state, filled between construction and payout.
 */
package me.Solnovan.MobDifficulty;

import com.herocraftonline.heroes.Heroes;
import com.herocraftonline.heroes.characters.Hero;
import com.herocraftonline.heroes.characters.party.HeroParty;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class RpgObj
{
  Entity entity;
  double totalExp;
  double totalHealth;
  Integer level;
  LivingEntity target = null;
  HashMap<Player, Integer> damageStorage = new HashMap<>();
  HashMap<Player, Integer> threatStorage = new HashMap<>();
  MobDifficulty MD;

  public RpgObj(LivingEntity ent, MobDifficulty plugin) {
    this.MD = plugin;
    this.entity = ent;
    try {
      // If the level lookup throws IndexOutOfBoundsException, the exception is swallowed and level
      // stays null, so readers of level must allow for that.
      this.level = this.MD.getLevel(ent);
    }
    catch (IndexOutOfBoundsException e) {
     
    }
    // Maximum health is captured once at construction, and every payout ratio divides by this
    // stored value.
    this.totalHealth = ((Damageable)ent).getMaxHealth();
    calculateTotalExp();
  }

  public void AddDamage(Player player, Integer damage)
  {
    // On a player's first hit the map has no entry, so storedCredit is null and the equals call
    // throws. The catch then stores that first damage as the start of the running total. Later
    // hits add to it, so 6 then 4 gives 10.
    Integer storedCredit = this.damageStorage.get(player);
    try {
      if (storedCredit.equals(null)) {
        return;
      }
      storedCredit = storedCredit + damage;
      this.damageStorage.put(player, storedCredit);
    }
    catch (NullPointerException e)
    {
      this.damageStorage.put(player, damage);
    }
  }

  public Entity getEntity()
  {
    return this.entity;
  }

  public void calculateTotalExp() {
    this.totalExp = this.MD.evaluateExp(this.entity);
    // A mob that evaluates to zero experience is given 5.0 instead, so it still pays out.
    if (this.totalExp == 0.0) {
      this.totalExp = 5.0;
    }
  }

  public void rewardExperience()
  {
    // Loops over a copy of the keys because party members are removed from damageStorage inside
    // the loop.
    for (Player player : new ArrayList<Player>(this.damageStorage.keySet())) {
      // A party member whose share was merged into an earlier player's party is skipped.
      if (!this.damageStorage.containsKey(player)) {
        continue;
      }
      Entity mob = this.entity;
      // Integer damage divided by double health gives a fractional share, capped at 1 so overkill
      // earns no more than the full value. Example: 30 damage on a 20-health mob with totalExp 50
      // gives a ratio of 1.5, capped to 1.0, so 50 exp.
      double ratio = this.damageStorage.get(player) / this.totalHealth;
      if (ratio >= 1.0) {
        ratio = 1.0;
      }
      double experience = this.totalExp * ratio;

      Hero hero = Heroes.getInstance().getCharacterManager().getHero(player);
      if (hero.hasParty()) {
        HeroParty hp = hero.getParty();
        for (Hero member : hp.getMembers()) {
          // damageStorage is keyed by Player, so each member is looked up by its player; its share
          // joins the party's and it is not paid again on its own.
          if ((!member.equals(hero)) && (this.damageStorage.keySet().contains(member.getPlayer()))) {
            // Member shares add to the same ratio and the cap is applied again, so a party's
            // pooled damage is worth at most totalExp.
            ratio += this.damageStorage.get(member.getPlayer()) / this.totalHealth;
            if (ratio >= 1.0) {
              ratio = 1.0;
            }
            experience = this.totalExp * ratio;
            this.damageStorage.remove(member.getPlayer());
          }
        }
        Integer membercount = 0;
        Integer printbonus = 0;
        // Counts every member of the party, including those who dealt no damage.
        for (Hero member : hp.getMembers()) {
          membercount++;
        }
        // Each member's share shrinks with party size; printbonus is the bonus shown to players
        double multi = 1.0;
        // Example: a three-member party with pooled experience of 50 gets 50 × 0.4 = 20 each. A
        // party that reports one member keeps multi at 1.0 and shows a 0% bonus.
        if (membercount == 2) {
          multi = 0.55;
          printbonus = 10;
          experience *= multi;
        }
        if (membercount == 3) {
          multi = 0.4;
          printbonus = 20;
          experience *= multi;
        }
        if (membercount == 4) {
          multi = 0.3375;
          printbonus = 35;
          experience *= multi;
        }
        if (membercount == 5) {
          multi = 0.3;
          printbonus = 50;
          experience *= multi;
        }
        if (membercount >= 6) {
          multi = 0.2916666666666667;
          printbonus = 75;
          experience *= multi;
        }

        // Truncated to whole points before paying and printing, so 20.9 becomes 20.
        experience = (int)experience;
        // Every member, present or not, gets the same amount, computed from the party's damage
        // share.
        for (Hero member : hp.getMembers()) {
          member.addExp(experience, member.getHeroClass(), mob.getLocation());
          member.getPlayer().sendMessage(member.getHeroClass().getName() + 
            ChatColor.GRAY + ": Gained " + 
            ChatColor.WHITE + (int)experience + 
            ChatColor.GRAY + " Exp!" + 
            " Includes " + printbonus + 
            "% party bonus");
        }
      }
      else {
        // A player outside a party receives only their own capped share, truncated, with no
        // multiplier.
        experience = (int)experience;
        hero.addExp(experience, hero.getHeroClass(), mob.getLocation());
        hero.getPlayer().sendMessage(hero.getHeroClass().getName() + 
          ChatColor.GRAY + ": Gained " + 
          ChatColor.WHITE + (int)experience + 
          ChatColor.GRAY + " Exp!");
      }
    }
  }
}
