/*
 * Keeps per-player damage credit against one living mob and turns the mob's experience value into
 * Heroes experience for the players who hurt it. AddDamage aims the mob at the top threat holder
 * and adds damage credit. rewardExperience reads totalExp, which calculateTotalExp sets and which
 * is 0 until it runs. It scales totalExp by each damage share of max health, pools party members'
 * shares, applies a party-size multiplier and gives every member the truncated amount.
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

public class RpgObj{

	Entity entity;
	double totalExp;
	double totalHealth;
	Integer level;
	LivingEntity target;
	HashMap<Player, Integer> damageStorage;
	HashMap<Player, Integer> threatStorage;
	MobDifficulty MD;
	Heroes heroes;

	public RpgObj(LivingEntity entity, Plugin plugin){
		this.entity = entity;
		MD = (MobDifficulty) plugin;
		// Max health read once here is the denominator for every damage share.
		totalHealth = entity.getMaxHealth();
		damageStorage = new HashMap<Player, Integer>();
		threatStorage = new HashMap<Player, Integer>();
	}

	public void AddDamage(Player player, Integer damage){
		Integer storedCredit = damageStorage.get(player);
		Integer threat = 0;
		// With >= a tie goes to the last player iterated; an empty map leaves target unchanged.
		for(Player threatPlayer : threatStorage.keySet()){
			// Threat is raised to each new highest entry, so the player with the most threat
			// becomes the target.
			if(threatStorage.get(threatPlayer) >= threat){
				threat = threatStorage.get(threatPlayer);
				target = threatPlayer;
			}
		}
		try{
			if(!target.equals(null)){
				MobTargettingThread((Creature) entity, target.getLocation(), 1.0, MD);
			}
		} catch (NullPointerException pex){}
		try{
			// Unboxing a null storedCredit throws before put, so the catch starts the credit at
			// this hit.
			storedCredit += damage;
			damageStorage.put(player, storedCredit);
		}catch(NullPointerException ex){
			// no credit stored yet for this player
			damageStorage.put(player, damage);
		}
	}

	private void MobTargettingThread(Creature creature, Location location,double i, Plugin plugin) {
	}

	public Entity getEntity(){
		return entity;
	}

	public void calculateTotalExp(){
		totalExp = MD.evaluateExp(entity);
		// A zero evaluation falls back to 10 so the mob still pays something.
		if(totalExp == 0)
			totalExp = 10;
	}

	public void rewardExperience(){
		// Iterates a copy because party merging removes keys from damageStorage inside the loop.
		for(Player player : new ArrayList<Player>(damageStorage.keySet())){
			// A party member whose share was merged into an earlier player's party is skipped.
			if(!damageStorage.containsKey(player)){
				continue;
			}
			Entity mob = entity;
			Hero hero = Heroes.getInstance().getCharacterManager().getHero(player);
			double exp = totalExp;
			// Example: 15 damage on 20 max health gives 0.75, capped at 1.
			double ratio = (double)damageStorage.get(player)/(double)totalHealth;
			if(ratio >= 1.00){
				ratio = 1.00;
			}
			exp *= ratio;
			if(hero.hasParty()){

				HeroParty hp = hero.getParty();
				for(Hero member : hp.getMembers()){
					if(member.equals(hero)){
					}else{
						if(damageStorage.keySet().contains(member.getPlayer())){
							// Shares add up, e.g. 0.75 + 0.5 = 1.25, capped to 1 so exp equals
							// totalExp.
							ratio += (double)damageStorage.get(member.getPlayer())/(double)totalHealth;
							if(ratio >= 1.00){ratio = 1.00;}
							exp = totalExp * ratio;
							damageStorage.remove(member.getPlayer());
						}
					}
				}
				Integer membercount = 0;
				Integer printbonus = 0;
				for(Hero member : hp.getMembers()){
					membercount += 1;
				}
				// Each member gets exp times multi, so the party total exceeds a solo reward: 3 ×
				// 0.4 = 1.2, which is the printed 20%.
				double multi = 1.0;
				if(membercount == 2){
					multi = 0.55;
					printbonus = 10;
					exp *= multi;
				}
				if(membercount == 3){
					multi = 0.4;
					printbonus = 20;
					exp *= multi;
				}
				if(membercount == 4){
					multi = 0.3375;
					printbonus = 35;
					exp *= multi;
				}
				if(membercount == 5){
					multi = 0.30;
					printbonus = 50;
					exp *= multi;
				} 
				if(membercount >= 6){
					multi = 0.2916666666666667;
					printbonus = 75;
					exp *= multi;
				}
				// The cast drops the fraction, so 39.9 becomes 39.0.
				double fexp = (int) exp;
				// Every member gets the same fexp, even one who dealt no damage.
				for(Hero member : hp.getMembers()){
					member.addExp(fexp, member.getHeroClass(), mob.getLocation());
					member.getPlayer().sendMessage(member.getHeroClass().getName() + ChatColor.GRAY + ": Gained " + ChatColor.WHITE + fexp + ChatColor.GRAY + " Exp! Includes " + printbonus + "% party bonus");
				}
			}else{
				double fexp = (int) exp;
				hero.addExp(fexp, hero.getHeroClass(), mob.getLocation());
				hero.getPlayer().sendMessage(hero.getHeroClass().getName() + ChatColor.GRAY + ": Gained " + ChatColor.WHITE + fexp + ChatColor.GRAY + " Exp!");
			}
		}
	}
}
