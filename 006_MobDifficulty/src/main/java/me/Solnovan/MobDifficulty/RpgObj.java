/*
 * Tracks one living mob's level, max health, experience value and per-player damage, then pays
 * experience to the players who hurt it. The constructor reads the mob's level and max health and
 * gets total experience from the plugin's evaluateExp. AddDamage adds to each player's running
 * damage and sets the target from threatStorage. rewardExperience pays each player totalExp times
 * their share of max health, merging party members' shares and scaling by party size.
 * damageStorage is filled by AddDamage and drained by rewardExperience, so damage must be recorded
 * before rewards are paid.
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
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class RpgObj {
    Entity entity;
    double totalExp;
    double totalHealth;
    Integer level;
    LivingEntity target = null;
    /**
     * Running damage per player; its key set is the list of players rewardExperience pays.
     */
    HashMap<Player, Integer> damageStorage = new HashMap<Player, Integer>();
    HashMap<Player, Integer> threatStorage = new HashMap<Player, Integer>();
    MobDifficulty MD;
    Heroes heroes;
    
    public RpgObj(LivingEntity ent, Plugin plugin) 
    {
        entity = ent;
        try
        {
            // Uses the first "Level" metadata value; an empty list raises
            // IndexOutOfBoundsException and the level falls back to 1.
            level = ent.getMetadata("Level").get(0).asInt();
        }
        catch(IndexOutOfBoundsException e)
        {
            level = 1;
        }
        totalHealth = ((Damageable) ent).getMaxHealth();
        // MD must be set here, before calculateTotalExp, which calls MD.evaluateExp.
        MD = (MobDifficulty)plugin;
        calculateTotalExp();
    }
    
    public void AddDamage(Player player, Integer damage)
    {
        Integer storedCredit = damageStorage.get(player);
        Integer threat = 0;
        // threat is raised to each new highest entry, so target ends as the player with the most
        // threat.
        for(Player threatPlayer : threatStorage.keySet())
        {
            // With >= a tie goes to the later player in iteration order; with no entries the
            // previous target is kept.
            if(threatStorage.get(threatPlayer) >= threat)
            {
                threat = threatStorage.get(threatPlayer);
                target = threatPlayer;
            }
        }
        try
        {
            if(!target.equals(null))
            {
                MobTargettingThread((Creature)entity, target.getLocation(), 1, MD);
            }
        }
        catch(NullPointerException e)
        {
            
        }
        try
        {
            // On a player's first hit storedCredit is null, so calling equals on it throws
            // NullPointerException and the catch below stores the damage as the first credit.
            if(!storedCredit.equals(null))
            {
                storedCredit += damage;
                damageStorage.put(player, storedCredit);
            }
        }
        catch(NullPointerException e)
        {
            // no credit stored yet for this player
            damageStorage.put(player, damage);
        }
    }
    
    private void MobTargettingThread(Creature creature, Location location, double distance, Plugin mobDifficulty)
    {
    }

    public Entity getEntity(){
        return entity;
    }
    
    public void calculateTotalExp(){
        totalExp = MD.evaluateExp(entity);
        // A mob that evaluates to zero experience still gives 10.
        if(totalExp == 0){
            totalExp = 10;
        }
    }
    
    public void rewardExperience(){
        // Iterates over a copy of the keys because party members are removed from damageStorage
        // inside the loop.
        for(Player player: new ArrayList<Player>(damageStorage.keySet())){
            // A party member whose share was merged into an earlier player's party is skipped.
            if(!damageStorage.containsKey(player)){
                continue;
            }
            Entity mob = entity;

            Hero hero = Heroes.getInstance().getCharacterManager().getHero(player); 
            // Share of max health, capped at 1; e.g. 15 damage on 20 health gives 0.75, and with
            // totalExp 40 that is 30 experience.
            double ratio = (double)(damageStorage.get(player)) / totalHealth;
            if (ratio >= 1){
                ratio = 1;
            }
            double experience = totalExp *  ratio;

            if(hero.hasParty()){
                //get party
                HeroParty hp = hero.getParty();
                //loop other members & remove any who have stored damage
                for(Hero member: hp.getMembers()){
                    if(!member.equals(hero)){
                        // damageStorage is keyed by Player, so the member is looked up by its
                        // player; its share joins the party's.
                        if(damageStorage.keySet().contains(member.getPlayer())){
                            // Shares add up; two members with 8 of 20 each give 0.4 + 0.4 = 0.8,
                            // still capped at 1.
                            ratio += (double)(damageStorage.get(member.getPlayer())) / totalHealth;
                            if (ratio >= 1){
                                ratio = 1;
                            }
                            experience = totalExp *  ratio;
                            damageStorage.remove(member.getPlayer());

                        }
                    }
                }
                //count members & scale exp reward by party size
                Integer membercount = 0;
                Integer printbonus = 0;
                for(Hero member:hp.getMembers()){
                    membercount+=1;
                }
                double multi = 1.0;
                // Only one branch matches a given count; e.g. 2 members and 30 experience give 30
                // * 0.55 = 16.5 each, and printbonus is only the percentage shown in the message.
                if(membercount == 2)
                {
                    multi = 0.55;
                    printbonus = 10;
                    experience = experience * multi;
                }
                if(membercount == 3)
                {
                    multi = 0.4;
                    printbonus = 20;
                    experience = experience * multi;
                }
                if(membercount == 4)
                {
                    multi = 0.3375;
                    printbonus = 35;
                    experience = experience * multi;
                }
                if(membercount == 5)
                {
                    multi = 0.30;
                    printbonus = 50;
                    experience = experience * multi;
                }
                if(membercount >= 6)
                {
                    multi = 0.2916666666666667;
                    printbonus = 75;
                    experience = experience * multi;
                }
                // Drops the fraction but stays a double, so 16.5 becomes 16.0 and the message
                // shows "16.0".
                experience = (int)experience;
                for(Hero member:hp.getMembers()){
                    // Every party member gets the same full amount, including members who did no
                    // damage.
                    member.addExp(experience,member.getHeroClass(),mob.getLocation());
                    member.getPlayer().sendMessage(member.getHeroClass().getName() + ChatColor.GRAY +": Gained "+ ChatColor.WHITE + experience+ ChatColor.GRAY + " Exp! Includes " + printbonus + "% party bonus");
                }
            }
            else{
                // A player without a party gets their own share alone, with no multiplier.
                experience = (int)experience;
                hero.addExp(experience,hero.getHeroClass(),mob.getLocation());
                hero.getPlayer().sendMessage(hero.getHeroClass().getName() + ChatColor.GRAY+ ": Gained "+ ChatColor.WHITE + experience + ChatColor.GRAY +" Exp!");
            }

        }
    }
}
