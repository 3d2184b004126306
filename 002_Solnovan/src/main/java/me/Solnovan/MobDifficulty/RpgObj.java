/*
 * Tracks one mob's fight so that experience can be split by who hurt it. The constructor reads the
 * mob's level and max health and asks the MobDifficulty plugin for its experience value. AddDamage
 * builds a running damage total per player and re-picks the highest-threat player as target on
 * each hit. rewardExperience then turns those totals into experience, pooling party members'
 * shares and paying the pool to the whole party. The two Player-keyed maps are the state carried
 * between these calls.
 */
package me.Solnovan.MobDifficulty;

import com.herocraftonline.heroes.Heroes;
import com.herocraftonline.heroes.characters.Hero;
import com.herocraftonline.heroes.characters.party.HeroParty;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class RpgObj {
    //RpgObjects consist of an entity, a hashmap of "damage done", and convenience values like health and exp value
    Entity entity;
    /**
     * Experience paid for a full kill; never 0, since calculateTotalExp replaces 0.0 with 10.
     */
    double totalExp;
    /**
     * Max health truncated to an int; it is the divisor for every damage share.
     */
    Integer totalHealth;
    @SuppressWarnings("unused")
	Integer level;
    /**
     * Kept between AddDamage calls, so it stays on the last chosen player when threatStorage is
     * empty.
     */
    LivingEntity target = null;
    /**
     * Cumulative damage credit per player; rewardExperience removes party members' entries as it
     * merges them.
     */
    HashMap<Player, Integer> damageStorage = new HashMap<Player, Integer>();
    HashMap<Player, Integer> threatStorage = new HashMap<Player, Integer>();
    MobDifficulty MD;
    @SuppressWarnings("unused")
	Heroes heroes;

    public RpgObj(LivingEntity ent, Plugin plugin)
    {
        entity = ent;
        try
        {
            // Uses the first value of the "Level" metadata; a mob with none gives an empty list,
            // so get(0) throws and the level falls back to 1.
            level = ent.getMetadata("Level").get(0).asInt();
        }
        catch(IndexOutOfBoundsException ex)
        {
            level = 1;
        }
        totalHealth = (int) ent.getMaxHealth();
        // The plugin passed in must be the MobDifficulty instance, or this cast throws.
        MD = (MobDifficulty) plugin;
        calculateTotalExp();
    }

    public void AddDamage(Player player, Integer damage)
    {
        Integer storedCredit = damageStorage.get(player);
        Integer threat = 0;
        // Picks the player with the largest threat; the >= means a tie goes to whichever tied
        // player the map yields last.
        for(Player threatPlayer : threatStorage.keySet())
        {
            if(threatStorage.get(threatPlayer) >= threat)
            {
                threat = threatStorage.get(threatPlayer);
                target = threatPlayer;
            }
        }
        
        try
        {
            // A null target throws here, and the empty catch means no move is requested for that
            // hit.
            if(!target.equals(null))
            {
                MobTargettingThread((Creature)entity, target.getLocation(), 1.0, MD);
            }
        }
        catch (NullPointerException ex)
        {
        }
        
        
        try
        {
        	// On a player's first hit storedCredit is null, so this throws and the catch stores
        	// damage as the starting credit; later hits add to it.
        	if(storedCredit.equals(null)){};
        	storedCredit = storedCredit + damage;
        	damageStorage.put(player, storedCredit);
        }
        catch(NullPointerException ex)
        {
        	// no damage stored yet for this player
        	damageStorage.put(player, damage);
        }

    }
    
    
    private void MobTargettingThread(Creature mob, Location targetLoc, double movespeed, Plugin me)
	{
	}

    public Entity getEntity()
    {
        return this.entity;
    }

    public void calculateTotalExp()
    {
        totalExp = MD.evaluateExp(entity);
        if (totalExp == 0.0)
            totalExp = 10.0;
    }

    public void rewardExperience()
    {
        //Figure out who to reward, and then how much
        for(Player player : new ArrayList<Player>(damageStorage.keySet()))
        {
            // A party member whose share was merged into an earlier player's party is skipped.
            if (!damageStorage.containsKey(player))
                continue;
            Entity mob = entity;
            Hero hero = Heroes.getInstance().getCharacterManager().getHero(player);
            // Share of max health dealt, capped at 1 so overkill pays no more than totalExp; e.g.
            // 8 damage on a 20-health mob worth 50 exp gives 0.4, so 20 exp.
            double ratio = (double) damageStorage.get(player)/totalHealth;
            if (ratio >= 1.0)
                ratio = 1.0;
            double experience = totalExp*ratio;

            if (hero.hasParty())
            {
                HeroParty hp = hero.getParty();
                for (Hero member : hp.getMembers())
                {
                    if (!(member.equals(hero)))
                    {
                        // Each member's share is summed onto this player's ratio, still capped at
                        // 1, then removed so the outer loop does not pay it again.
                        if (damageStorage.keySet().contains(member.getPlayer()))
                        {
                            ratio = ratio + (double) damageStorage.get(member.getPlayer())/totalHealth;
                            if (ratio >= 1.0)
                                ratio = 1.0;
                            experience = totalExp*ratio;
                            damageStorage.remove(member.getPlayer());
                        }
                    }
                }
                Integer membercount = 0;
                Integer printbonus = 0;
                //Each member gets (1 + party bonus) / membercount of the experience
                for (Hero member : hp.getMembers())
                {
                    membercount = membercount + 1;
                }
                // Multiplier times party size is the total paid out: 2 × 0.55 = 1.1, 3 × 0.4 =
                // 1.2, 4 × 0.3375 = 1.35, 5 × 0.3 = 1.5, 6 × 0.2916… = 1.75, matching printbonus;
                // a one-member party keeps multi 1 and a 0% bonus.
                double multi = 1;
                if (membercount == 2)
                {
                    multi = 0.55;
                    printbonus = 10;
                    experience = experience*multi;
                }
                if (membercount == 3)
                {
                    multi = 0.4;
                    printbonus = 20;
                    experience = experience*multi;
                }
                if (membercount == 4)
                {
                    multi = 0.3375;
                    printbonus = 35;
                    experience = experience*multi;
                }
                if (membercount == 5)
                {
                    multi = 0.3;
                    printbonus = 50;
                    experience = experience*multi;
                }
                if (membercount>= 6)
                {
                    multi = 0.291666666666666666666666666666;
                    printbonus = 75;
                    experience = experience*multi;
                }
                // Drops the fraction, e.g. 20.9 becomes 20.0; the value stays a double, so
                // messages show it with ".0".
                experience = (int)experience;
                // Every member is paid, including ones with no damage recorded.
                for (Hero member : hp.getMembers())
                {
                    member.addExp(experience, member.getHeroClass(), mob.getLocation());
                    member.getPlayer().sendMessage(member.getHeroClass().getName() + ChatColor.GRAY +": Gained " + ChatColor.WHITE + experience + ChatColor.GRAY + " Exp! Includes " + printbonus + "% party bonus");
                }
            }
            else {
                experience = (int)experience;
                hero.addExp(experience, hero.getHeroClass(), mob.getLocation());
                hero.getPlayer().sendMessage(hero.getHeroClass().getName() + ChatColor.GRAY +": Gained " + ChatColor.WHITE + experience + ChatColor.GRAY + " Exp!");
            }
        }
    }
    
}
