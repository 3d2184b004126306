/*
 * Gives each naturally spawned creature a level from its horizontal distance to the origin, raises
 * its health by that level, and arms zombies and skeletons in iron or diamond as the level climbs.
 * onEnable registers the class as its own listener. onEntitySpawn stores the level as "Level"
 * metadata, which getLevel reads back so that onEntityHit can replace a mob's damage with a random
 * roll plus a level-based bonus. Only mobs that passed through the spawn handler carry a level,
 * and all others count as level 1 when they hit.
 */
package me.Solnovan.MobDifficulty;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Giant;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * One object is both the plugin and the listener, so a single registration wires both event
 * handlers to the same random generator.
 */
public class MobDifficulty extends JavaPlugin implements Listener {
	
	//File Configs
	private File monstersFile;
	private YamlConfiguration monstersConfig;
	private Logger log = Logger.getLogger("Minecraft");
        /**
         * Shared by the damage roll and the arrow poison chance in onEntityHit.
         */
        private Random random = new Random();
	
	@Override
	public void onEnable(){
		// Without this registration neither handler runs, so no mob gets a level, a name or
		// changed damage.
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	
	/**
	 * Loads MonstersLevels.yml from the plugin's data folder into monstersConfig.
	 */
	public void LoadFiles(){
		//First is the list of mobs with levels assigned
		monstersFile = new File(getDataFolder(), "MonstersLevels.yml");
		monstersConfig = YamlConfiguration.loadConfiguration(monstersFile);
		
		//Configuration File
			File configFile = new File(getDataFolder(), "config.yml");
			configFile.exists();
			monstersFile.exists();
	}

	@EventHandler
	public void onEntitySpawn(CreatureSpawnEvent event) {
		// Mobs from spawners and spawn eggs keep their vanilla health and get no "Level" metadata,
		// so getLevel treats them as level 1 when they attack.
		if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER ||
                   event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG){
                    return;
                }
		else{
			Vector location = event.getLocation().toVector();
			Integer locx = location.getBlockX();
			Integer locz = location.getBlockZ();
			// Casting to long before multiplying keeps coordinates past about 46,340 from
			// overflowing int, e.g. x=3000, z=4000 gives 25,000,000 and a distance of 5000.
			Long squaredDistance = ((long) locx*locx) + ((long) locz*locz);
			// The square root is truncated to whole blocks.
			Integer distance = (int) Math.sqrt(squaredDistance);
			String entityName = event.getEntityType().name();
			Integer level = 0;
                        Integer maxHealth = 0;
                        // In the overworld one level is added per 50 blocks, e.g. 5000 blocks
                        // gives level 100, and anything within 50 blocks is raised from 0 to 1. A
                        // mob in any world other than these two keeps level 0.
                        if(event.getEntity().getWorld() == Bukkit.getWorld("world")){
                            level = distance/50;               
                            if(level < 1){
				level = 1;
                            }
                        }
                        if(event.getEntity().getWorld() == Bukkit.getWorld("world_nether")){
                            // In the nether the level starts at 80 and adds one per 30 blocks,
                            // e.g. 900 blocks out gives 30 + 80 = 110.
                            level = (distance/30) + 80;
                            if(level < 1){
				level = 1;
                            }
                        }
                        ArrayList<String> passivemobs = new ArrayList<String>();
                        // Every mob gets 20 health, or its own maximum where that is higher (a
                        // golem, giant, wither or dragon), plus a half and a tenth of its level,
                        // e.g. level 20 gives 20 + 10 + 2 = 32.
                        maxHealth = Math.max(20, (int) event.getEntity().getMaxHealth()) + (level/2) + (level/10);
                        // Entries are matched against the lowercased enum name, such as "cow", and
                        // a match gets a third of the computed health.
                        if(passivemobs.contains(event.getEntityType().toString().toLowerCase())){
                            maxHealth = maxHealth/3;
                        }
                        
                        //Level Check for Armor and weapons on Zombies and Skeletons
                        ItemStack chest = new ItemStack(Material.AIR);
                        ItemStack helm = new ItemStack(Material.AIR);
                        ItemStack leggings = new ItemStack(Material.AIR);
                        ItemStack boots = new ItemStack(Material.AIR);
                        if(event.getEntity() instanceof Zombie || event.getEntity() instanceof Skeleton){
                            // Zombies and skeletons gain another fifth of their level, e.g. level
                            // 100 gives 20 + 50 + 10 + 20 = 100 health. PigZombie is a Zombie
                            // subtype in Bukkit, so pig zombies take this branch too, and at
                            // nether levels of 80 or more they spawn with full iron armour and a
                            // sword.
                            maxHealth = maxHealth + (level/5);

                            // Each tier only adds to the one below it. Iron starts at 20, 40 and
                            // 60, and an iron sword comes at 70 for non-skeletons. Diamond pieces
                            // replace the iron ones at 120, 135 and 150, with a diamond sword at
                            // 175. Below level 20, equipment is left as spawned.
                            if(level>=20){
                                chest = new ItemStack(Material.IRON_CHESTPLATE);
                                if(level>=40){
                                    leggings = new ItemStack(Material.IRON_LEGGINGS);
                                    if(level>=60){
                                        helm = new ItemStack(Material.IRON_HELMET);
                                        boots = new ItemStack(Material.IRON_BOOTS);
                                        if(level>=70 && !(event.getEntity() instanceof Skeleton)){
                                            ItemStack weapon = new ItemStack(Material.IRON_SWORD);
                                            event.getEntity().getEquipment().setItemInHand(weapon);
                                        }
                                    }
                                }
                                if(level>=120){
                                    leggings = new ItemStack(Material.DIAMOND_LEGGINGS);
                                    if(level>=135){
                                        helm = new ItemStack(Material.DIAMOND_HELMET);
                                        boots = new ItemStack(Material.DIAMOND_BOOTS);
                                        if(level>=150){
                                            chest = new ItemStack(Material.DIAMOND_CHESTPLATE);
                                            if(!(event.getEntity() instanceof Skeleton) && level>=175){
                                                ItemStack weapon = new ItemStack(Material.DIAMOND_SWORD);
                                                event.getEntity().getEquipment().setItemInHand(weapon);
                                            }
                                        }
                                    }
                                }
                                //Sets their equipment
                                event.getEntity().getEquipment().setChestplate(chest);
                                event.getEntity().getEquipment().setLeggings(leggings);
                                event.getEntity().getEquipment().setHelmet(helm);
                                event.getEntity().getEquipment().setBoots(boots);
                            }
                        }
                        //Minus max health on creepers
                        if(event.getEntity() instanceof Creeper){
                            // Creepers lose a third of their level, e.g. level 30 gives 20 + 15 +
                            // 3 - 10 = 28.
                            maxHealth = maxHealth - (level/3);
                        }
                            // The name uses the raw enum name, e.g. "[Lvl.12] ZOMBIE".
                            event.getEntity().setCustomName("[Lvl." + level + "] " + entityName);
                            event.getEntity().setMetadata("Level", new FixedMetadataValue(this, level));
                            // The maximum is set before the current health, because health may not
                            // exceed the maximum.
                            event.getEntity().setMaxHealth(maxHealth);
                            event.getEntity().setHealth(maxHealth);
		}
	}
	
        /**
         * HIGHEST runs after lower-priority listeners, so the damage set here overrides theirs.
         */
        @EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityHit(EntityDamageByEntityEvent event) {
            Integer mindamage = 0;
            Integer maxdamage = 0;
            Entity damager = event.getDamager();
            // A fireball hits for the ghast or blaze that shot it, at that mob's level.
            if(damager instanceof Fireball && ((Fireball) damager).getShooter() != null){
                // A fireball is replaced by its shooter, so it takes the Ghast or Blaze branch
                // below, while a fireball shot by a player returns at the player check.
                damager = ((Fireball) damager).getShooter();
            }
            if(damager instanceof Player){
                return;
            }
            Integer bonusdamage = 0;
            if(damager instanceof Blaze){
                mindamage = 2;
                maxdamage = 4;
                bonusdamage = (getLevel(damager)/10);
            }
            else if(damager instanceof LightningStrike){
                // Lightning ignores level and does 1 to 39 damage.
                mindamage = 0;
                maxdamage = 39;
                bonusdamage = 1;
            }
            else if(damager instanceof CaveSpider){
                mindamage = 1;
                maxdamage = 3;
                bonusdamage = (getLevel(damager)/12);
            }
            else if(damager instanceof Creeper){
                // Creeper damage keeps the explosion's own amount, truncated, plus an eighth of
                // the level, e.g. 30.5 at level 40 gives 30 + 5 = 35, since a range of one always
                // rolls 0.
                mindamage = (int) event.getDamage();
                maxdamage = (int) event.getDamage() + 1;
                bonusdamage = (getLevel(damager)/8);
            }
            else if(damager instanceof EnderDragon){
                mindamage = 8;
                maxdamage = 12;
                bonusdamage = (getLevel(damager)/20);
            }
            else if(damager instanceof Enderman){
                mindamage = 2;
                maxdamage = 7;
                bonusdamage = (getLevel(damager)/9);
            }
            else if(damager instanceof Ghast){
                mindamage = 5;
                maxdamage = 9;
                bonusdamage = (getLevel(damager)/20);
            }
            else if(damager instanceof Giant){
                mindamage = 5;
                maxdamage = 8;
                bonusdamage = (getLevel(damager)/10);
            }
            else if(damager instanceof IronGolem){
                mindamage = 5;
                maxdamage = 7;
                bonusdamage = (getLevel(damager)/8);
            }
            else if(damager instanceof MagmaCube){
                mindamage = 3;
                maxdamage = 5;
                bonusdamage = (getLevel(damager)/20);
            }
            else if(damager instanceof PigZombie){
                mindamage = 5;
                maxdamage = 7;
                bonusdamage = (getLevel(damager)/10);
            }
            else if(damager instanceof Silverfish){
                mindamage = 1;
                maxdamage = 2;
                bonusdamage = (getLevel(damager)/15);
            }
            else if(damager instanceof Arrow){
                // The Arrow check comes after every mob branch, so a skeleton meleeing directly is
                // handled by the Skeleton branch further down instead.
                LivingEntity shooter = ((Arrow)damager).getShooter();
                if(shooter instanceof Skeleton){
                        mindamage = 2;
                        maxdamage = 6;
                        // A shooter that is null, like an arrow from a dispenser, counts as
                        // level 1.
                        bonusdamage = (getLevel(shooter)/10);
                }
                else if(shooter instanceof Player){
                   // Player arrows keep their normal damage, as player hits do.
                   return;
                }
                else{
                   mindamage = 2;
                   maxdamage = 6;
                   bonusdamage = getLevel(shooter)/10;
                }
                // Poison arrows need a shooter of level 30 or more, and only a player target can
                // be poisoned.
                if(getLevel(shooter)>=30){
                   //Arrow poison chance
                   if(event.getEntity() instanceof Player){
                      Integer poisonChance = random.nextInt(100);
                      // nextInt(100) rolls 0 to 99, and the threshold grows by 5 per full 15
                      // levels above 30. Levels 30 to 44 poison only on a roll of 0, which is 1%,
                      // and level 60 poisons on 0 to 10, which is 11%. The effect lasts 60 ticks,
                      // about 3 seconds, at amplifier 1, which is Poison II.
                      if(poisonChance <= 5*((getLevel(shooter)-30)/15)){
                         ((Player) event.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 1));
                         ((Player) event.getEntity()).sendMessage("Skeleton has poisoned you with poison arrows!");
                      }
                   }
                }
            }
            else if(damager instanceof Slime){
                mindamage = 2;
                maxdamage = 4;
                bonusdamage = (getLevel(damager)/10);
            }
            else if(damager instanceof Spider){
                mindamage = 1;
                maxdamage = 3;
                bonusdamage = (getLevel(damager)/10);
            }
            else if(damager instanceof Witch){
                mindamage = 1;
                maxdamage = 3;
                bonusdamage = (getLevel(damager)/10);
            }
            else if(damager instanceof Wither){
                mindamage = 3;
                maxdamage = 7;
                bonusdamage = (getLevel(damager)/30);
            }
            else if(damager instanceof Wolf){
                mindamage = 1;
                maxdamage = 3;
                bonusdamage = (getLevel(damager)/10);
            }
            else if(damager instanceof Skeleton){
                // The skeleton type is compared by its enum name, so wither skeletons hit for 2 to
                // 3 plus a tenth of their level.
                if(((Skeleton)damager).getSkeletonType().toString().equals("WITHER")){
                        mindamage = 2;
                        maxdamage = 4;
                        bonusdamage = (getLevel(damager)/10);
                    }
                else{
                        // A normal skeleton hits with the numbers of its arrows.
                        mindamage = 2;
                        maxdamage = 6;
                        bonusdamage = (getLevel(damager)/10);
                    }
            }
            else if(damager instanceof Zombie){
                mindamage = 2;
                maxdamage = 7;
                bonusdamage = (getLevel(damager)/10);
            }
            else{
                // Any other damager does 1 or 2 damage, whatever its level.
                mindamage = 0;
                maxdamage = 2;
                bonusdamage = 1;
            }
            
            //Bonus Damage Calculated
            Integer resultdamage = (random.nextInt(maxdamage-mindamage))+mindamage+bonusdamage;
            event.setDamage(resultdamage);
        }
        
        /**
         * An entity with no "Level" entry throws IndexOutOfBoundsException, and a null entity
         * throws NullPointerException, and both return 1. A mob spawned outside the two named
         * worlds stores level 0, so it returns 0, not 1.
         */
        private Integer getLevel(Entity entity){
            Integer level = 1;
            try{
                // Only a missing "Level" entry or entity falls back to 1, and the first metadata
                // value is used regardless of which plugin set it.
                level = entity.getMetadata("Level").get(0).asInt();
            }
            catch(IndexOutOfBoundsException | NullPointerException e){
                // no level metadata or no entity, default to level 1
            }
            return level;
        }
}
