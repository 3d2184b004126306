/*
 * Scales mobs by how far they spawn from configured world centres. On a creature spawn in an
 * enabled world, the code works out a level, sets the mob's health from a per-type formula, gives
 * zombies and skeletons armor by level thresholds, and tags the mob with a name and Level
 * metadata. On a hit by an entity, it replaces the damage of most mob attackers with a per-type
 * formula. LoadFiles reads or writes config.yml, worlds.yml and monsters.yml, and storeHealth and
 * storeDamage copy the monsters.yml formulas into in-memory tables that the handlers read.
 * Formulas are plain strings: words such as Level, min, max, event and Random are replaced with
 * numbers or script text, and the result is evaluated by a JavaScript engine. The Level metadata
 * written at spawn is read back by getLevel when that mob deals damage, which links the spawn path
 * to the damage path.
 */
package me.Solnovan.MobDifficulty;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.logging.Logger;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Skeleton.SkeletonType;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.WitherSkull;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Serves as both the plugin main class and the event listener, so both handlers share the configs
 * and formula tables held in its fields.
 */
public class MobDifficulty extends JavaPlugin implements Listener{

	private File monstersFile;
	private YamlConfiguration monstersConfig;
	private File configFile;
	private YamlConfiguration config;
	private File worldFile;
	private YamlConfiguration worldConfig;
	private ScriptEngineManager factory = new ScriptEngineManager();
	/**
	 * Evaluates every health and damage formula after text substitution; getEngineByName returns
	 * null when no engine is registered under "JavaScript", and each eval call below would then
	 * fail.
	 */
	ScriptEngine engine = factory.getEngineByName("JavaScript");
	/**
	 * Stays false unless config.yml already existed at load time and held spawnerAllowed: true;
	 * onEntitySpawn checks it to skip mobs from spawners and spawn eggs.
	 */
	private boolean allowSpawner = false;
	/**
	 * Throttles the warning in onEntitySpawn: it is set when the warning is logged and cleared by
	 * a task 1200 ticks later, so at most one such warning is logged per window.
	 */
	private boolean warned = false;
	private String language;
	/**
	 * Written into config.yml as the version key on every load, replacing whatever value the file
	 * held.
	 */
	private String version = "1.3.3";
	private Logger log = Logger.getLogger("Minecraft");
	/**
	 * Backs the Random(Integer, Integer) helper; the Random word inside formulas is rewritten to
	 * Math.random() and does not use this field.
	 */
	private Random random = new Random();
	private BukkitScheduler scheduler;
	/**
	 * Maps keys such as "ironHelm" to armor stacks built once in storeEquipment; the same stack
	 * objects are handed to every mob that reaches that tier.
	 */
	private HashMap<String, ItemStack> armorTable = new HashMap<String, ItemStack>();
	/**
	 * Maps mob keys to health formula strings copied from monsters.yml; some keys differ from the
	 * YAML paths (dragon for enderdragon, skeleton and wskeleton for the two skeleton entries).
	 */
	private HashMap<String, String> healthTable = new HashMap<String, String>();
	/**
	 * Holds three entries per mob, "<key>.min", "<key>.max" and "<key>.formula", all kept as
	 * strings because min and max may themselves be expressions such as event/2.
	 */
	private HashMap<String, String> damageTable = new HashMap<String, String>();
	/**
	 * Filled by loadLanguage with display names read from the chosen language file.
	 */
	private HashMap<String, String> nameTable = new HashMap<String, String>();
	
	
	/**
	 * Loads or creates the YAML files, registers the listeners, then fills the armor, health and
	 * damage tables.
	 */
	public void onEnable(){
		// Has to come first, because the store methods below read monstersConfig, which LoadFiles
		// assigns.
		LoadFiles();
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getServer().getPluginManager().registerEvents(new HeroesHook(this), this);
		scheduler = Bukkit.getServer().getScheduler();
		storeEquipment();
		// Runs even when LoadFiles already filled the tables; on a fresh install LoadFiles skips
		// them, so these calls are the ones that fill the tables from the defaults just written.
		storeHealth();
		storeDamage();
	}
	
	/**
	 * Writes a complete default monsters.yml: armor level thresholds for zombies and skeletons,
	 * health formulas, and damage min/max/formula entries for each mob key. All values are stored
	 * as strings and are parsed or evaluated later.
	 */
	private void createMonstersFile(){
		log.info("Creating monsters.yml");
		// Each armor value is the minimum level for that tier in that slot; onEntitySpawn tests
		// the tiers from Leather up to Diamond and keeps the last one reached.
		monstersConfig.set("zombie.Armor.Leather.Head", "40");
		monstersConfig.set("zombie.Armor.Leather.Chest", "20");
		monstersConfig.set("zombie.Armor.Leather.Pants", "30");
		monstersConfig.set("zombie.Armor.Leather.Boots", "40");
		monstersConfig.set("zombie.Armor.Chainmail.Head", "70");
		monstersConfig.set("zombie.Armor.Chainmail.Chest", "50");
		monstersConfig.set("zombie.Armor.Chainmail.Pants", "60");
		monstersConfig.set("zombie.Armor.Chainmail.Boots", "70");
		monstersConfig.set("zombie.Armor.Gold.Head", "100");
		monstersConfig.set("zombie.Armor.Gold.Chest", "80");
		monstersConfig.set("zombie.Armor.Gold.Pants", "90");
		monstersConfig.set("zombie.Armor.Gold.Boots", "100");
		monstersConfig.set("zombie.Armor.Iron.Head", "130");
		monstersConfig.set("zombie.Armor.Iron.Chest", "110");
		monstersConfig.set("zombie.Armor.Iron.Pants", "120");
		monstersConfig.set("zombie.Armor.Iron.Boots", "130");
		monstersConfig.set("zombie.Armor.Diamond.Head", "160");
		monstersConfig.set("zombie.Armor.Diamond.Chest", "140");
		monstersConfig.set("zombie.Armor.Diamond.Pants", "150");
		monstersConfig.set("zombie.Armor.Diamond.Boots", "160");
		monstersConfig.set("skeleton.Armor.Leather.Head", "40");
		monstersConfig.set("skeleton.Armor.Leather.Chest", "20");
		monstersConfig.set("skeleton.Armor.Leather.Pants", "30");
		monstersConfig.set("skeleton.Armor.Leather.Boots", "40");
		monstersConfig.set("skeleton.Armor.Chainmail.Head", "70");
		monstersConfig.set("skeleton.Armor.Chainmail.Chest", "50");
		monstersConfig.set("skeleton.Armor.Chainmail.Pants", "60");
		monstersConfig.set("skeleton.Armor.Chainmail.Boots", "70");
		monstersConfig.set("skeleton.Armor.Gold.Head", "100");
		monstersConfig.set("skeleton.Armor.Gold.Chest", "80");
		monstersConfig.set("skeleton.Armor.Gold.Pants", "90");
		monstersConfig.set("skeleton.Armor.Gold.Boots", "100");
		monstersConfig.set("skeleton.Armor.Iron.Head", "130");
		monstersConfig.set("skeleton.Armor.Iron.Chest", "110");
		monstersConfig.set("skeleton.Armor.Iron.Pants", "120");
		monstersConfig.set("skeleton.Armor.Iron.Boots", "130");
		monstersConfig.set("skeleton.Armor.Diamond.Head", "160");
		monstersConfig.set("skeleton.Armor.Diamond.Chest", "140");
		monstersConfig.set("skeleton.Armor.Diamond.Pants", "150");
		monstersConfig.set("skeleton.Armor.Diamond.Boots", "160");
		// Health formulas are evaluated as JavaScript, where division is floating point, so Level
		// / 2 at level 5 gives 2.5 rather than 2; the result is rounded after evaluation.
		monstersConfig.set("bat.Health", "6 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("blaze.Health", "20 + (Level / 2) + (Level / 10)");
		monstersConfig.set("cavespider.Health", "12 + (Level / 2) + (Level / 10)");
		monstersConfig.set("chicken.Health", "4 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("cow.Health", "10 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("creeper.Health", "20 + (Level / 2) + (Level / 10) - (Level / 3)");
		monstersConfig.set("enderdragon.Health", "200 + (Level / 2) + (Level / 10)");
		monstersConfig.set("enderman.Health", "40 + (Level / 2) + (Level / 10)");
		monstersConfig.set("giant.Health", "80 + (Level / 2) + (Level / 10)");
		monstersConfig.set("ghast.Health", "10 + (Level / 3) + (Level / 10)");
		monstersConfig.set("horse.Health", "30 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("irongolem.Health", "100 + (Level / 2) + (Level / 10)");
		monstersConfig.set("magmacube.big.Health", "(16 + (Level / 2) + (Level / 10))");
		monstersConfig.set("magmacube.small.Health", "(4 + (Level / 2) + (Level / 10)) / 2");
		monstersConfig.set("magmacube.tiny.Health", "(1 + (Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("mooshroomcow.Health", "10 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("ocelot.Health", "10 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("pig.Health", "10 + ((Level / 2) + (Level / 5)) / 3");
		monstersConfig.set("pigzombie.Health", "20 + (Level / 2) + (Level / 10)");
		monstersConfig.set("sheep.Health", "8 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("silverfish.Health", "8 + (Level / 2) + (Level / 10)");
		monstersConfig.set("skeleton.normal.Health", "20 + (Level / 4) + (Level / 10)");
		monstersConfig.set("skeleton.wither.Health", "20 + (Level / 4) + (Level / 10)");
		monstersConfig.set("slime.big.Health", "(16 + (Level / 2) + (Level / 10))");
		monstersConfig.set("slime.small.Health", "(4 + (Level / 2) + (Level / 10)) / 2");
		monstersConfig.set("slime.tiny.Health", "(1 + (Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("snowman.Health", "4 + (Level / 2) + (Level / 10)");
		monstersConfig.set("spider.Health", "16 + (Level / 3) + (Level / 10)");
		monstersConfig.set("squid.Health", "10 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("villager.Health", "20 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("witch.Health", "20 + (Level / 2) + (Level / 10)");
		monstersConfig.set("wither.Health", "300 + (Level / 2) + (Level / 10)");
		monstersConfig.set("wolf.Health", "8 + (Level / 2)");
		monstersConfig.set("zombie.Health", "20 + (Level / 2) + (Level / 10)");
		// A damage formula uses min and max as text placeholders; with Level 20, the zombie
		// entries below become Math.random()*(7 - 2) + 2 + (20 / 10), which lies in [4, 9) before
		// rounding.
		monstersConfig.set("blaze.Damage.min", "2");
		monstersConfig.set("blaze.Damage.max", "4");
		monstersConfig.set("blaze.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("cavespider.Damage.min", "1");
		monstersConfig.set("cavespider.Damage.max", "3");
		monstersConfig.set("cavespider.Damage.formula", "Random(max - min) + min + (Level / 12)");
		// The word event is replaced by the damage the game had already computed for the hit, so a
		// creeper explosion's damage range is built from its own damage.
		monstersConfig.set("creeper.Damage.min", "event/2");
		monstersConfig.set("creeper.Damage.max", "event");
		monstersConfig.set("creeper.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("enderdragon.Damage.min", "8");
		monstersConfig.set("enderdragon.Damage.max", "12");
		monstersConfig.set("enderdragon.Damage.formula", "Random(max - min) + min + (Level / 6)");
		monstersConfig.set("enderman.Damage.min", "2");
		monstersConfig.set("enderman.Damage.max", "7");
		monstersConfig.set("enderman.Damage.formula", "Random(max - min) + min + (Level / 9)");
		monstersConfig.set("giant.Damage.min", "5");
		monstersConfig.set("giant.Damage.max", "8");
		monstersConfig.set("giant.Damage.formula", "Random(max - min) + min + (Level / 8)");
		monstersConfig.set("ghast.Damage.min", "5");
		monstersConfig.set("ghast.Damage.max", "9");
		monstersConfig.set("ghast.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("irongolem.Damage.min", "5");
		monstersConfig.set("irongolem.Damage.max", "7");
		monstersConfig.set("irongolem.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("magmacube.big.Damage.min", "3");
		monstersConfig.set("magmacube.big.Damage.max", "5");
		monstersConfig.set("magmacube.big.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("magmacube.small.Damage.min", "3");
		monstersConfig.set("magmacube.small.Damage.max", "5");
		monstersConfig.set("magmacube.small.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("magmacube.tiny.Damage.min", "3");
		monstersConfig.set("magmacube.tiny.Damage.max", "5");
		monstersConfig.set("magmacube.tiny.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("pigzombie.Damage.min", "5");
		monstersConfig.set("pigzombie.Damage.max", "7");
		monstersConfig.set("pigzombie.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("silverfish.Damage.min", "1");
		monstersConfig.set("silverfish.Damage.max", "2");
		monstersConfig.set("silverfish.Damage.formula", "Random(max - min) + min + (Level / 14)");
		monstersConfig.set("skeleton.normal.Damage.min", "2");
		monstersConfig.set("skeleton.normal.Damage.max", "6");
		monstersConfig.set("skeleton.normal.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("skeleton.wither.Damage.min", "5");
		monstersConfig.set("skeleton.wither.Damage.max", "8");
		monstersConfig.set("skeleton.wither.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("slime.big.Damage.min", "3");
		monstersConfig.set("slime.big.Damage.max", "5");
		monstersConfig.set("slime.big.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("slime.small.Damage.min", "3");
		monstersConfig.set("slime.small.Damage.max", "5");
		monstersConfig.set("slime.small.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("slime.tiny.Damage.min", "3");
		monstersConfig.set("slime.tiny.Damage.max", "5");
		monstersConfig.set("slime.tiny.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("snowman.Damage.min", "1");
		monstersConfig.set("snowman.Damage.max", "2");
		monstersConfig.set("snowman.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("spider.Damage.min", "1");
		monstersConfig.set("spider.Damage.max", "3");
		monstersConfig.set("spider.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("witch.Damage.min", "1");
		monstersConfig.set("witch.Damage.max", "3");
		monstersConfig.set("witch.Damage.formula", "Random(max - min) + min + (Level / 12)");
		monstersConfig.set("wither.Damage.min", "3");
		monstersConfig.set("wither.Damage.max", "7");
		monstersConfig.set("wither.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("wolf.Damage.min", "1");
		monstersConfig.set("wolf.Damage.max", "3");
		monstersConfig.set("wolf.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("zombie.Damage.min", "2");
		monstersConfig.set("zombie.Damage.max", "7");
		monstersConfig.set("zombie.Damage.formula", "Random(max - min) + min + (Level / 10)");
		try {
			// A failed save is only printed; the defaults remain in monstersConfig in memory, so
			// this session still uses them.
			monstersConfig.save(monstersFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Builds one stack per material and slot, keyed by the names onEntitySpawn looks up; it does
	 * not depend on any config, so its position in onEnable is free.
	 */
	private void storeEquipment(){
		armorTable.put("leatherHelm", new ItemStack(Material.LEATHER_HELMET));
		armorTable.put("chainHelm", new ItemStack(Material.CHAINMAIL_HELMET));
		armorTable.put("goldHelm", new ItemStack(Material.GOLD_HELMET));
		armorTable.put("ironHelm", new ItemStack(Material.IRON_HELMET));
		armorTable.put("diamondHelm", new ItemStack(Material.DIAMOND_HELMET));
		armorTable.put("leatherChest", new ItemStack(Material.LEATHER_CHESTPLATE));
		armorTable.put("chainChest", new ItemStack(Material.CHAINMAIL_CHESTPLATE));
		armorTable.put("goldChest", new ItemStack(Material.GOLD_CHESTPLATE));
		armorTable.put("ironChest", new ItemStack(Material.IRON_CHESTPLATE));
		armorTable.put("diamondChest", new ItemStack(Material.DIAMOND_CHESTPLATE));
		armorTable.put("leatherLegs", new ItemStack(Material.LEATHER_LEGGINGS));
		armorTable.put("chainLegs", new ItemStack(Material.CHAINMAIL_LEGGINGS));
		armorTable.put("goldLegs", new ItemStack(Material.GOLD_LEGGINGS));
		armorTable.put("ironLegs", new ItemStack(Material.IRON_LEGGINGS));
		armorTable.put("diamondLegs", new ItemStack(Material.DIAMOND_LEGGINGS));
		armorTable.put("leatherBoots", new ItemStack(Material.LEATHER_BOOTS));
		armorTable.put("chainBoots", new ItemStack(Material.CHAINMAIL_BOOTS));
		armorTable.put("goldBoots", new ItemStack(Material.GOLD_BOOTS));
		armorTable.put("ironBoots", new ItemStack(Material.IRON_BOOTS));
		armorTable.put("diamondBoots", new ItemStack(Material.DIAMOND_BOOTS));
	}
	
	/**
	 * Copies each damage entry from monstersConfig into damageTable under shorter keys. A missing
	 * path makes get return null, and the toString call then throws NullPointerException, which
	 * LoadFiles catches to write defaults.
	 */
	private void storeDamage(){
		damageTable.put("blaze.min", monstersConfig.get("blaze.Damage.min").toString());
		damageTable.put("blaze.max", monstersConfig.get("blaze.Damage.max").toString());
		damageTable.put("blaze.formula", monstersConfig.get("blaze.Damage.formula").toString());
		damageTable.put("cavespider.min", monstersConfig.get("cavespider.Damage.min").toString());
		damageTable.put("cavespider.max", monstersConfig.get("cavespider.Damage.max").toString());
		damageTable.put("cavespider.formula", monstersConfig.get("cavespider.Damage.formula").toString());
		damageTable.put("creeper.min", monstersConfig.get("creeper.Damage.min").toString());
		damageTable.put("creeper.max", monstersConfig.get("creeper.Damage.max").toString());
		damageTable.put("creeper.formula", monstersConfig.get("creeper.Damage.formula").toString());
		// Stored as dragon rather than enderdragon; onEntityHit looks up the dragon keys.
		damageTable.put("dragon.min", monstersConfig.get("enderdragon.Damage.min").toString());
		damageTable.put("dragon.max", monstersConfig.get("enderdragon.Damage.max").toString());
		damageTable.put("dragon.formula", monstersConfig.get("enderdragon.Damage.formula").toString());
		damageTable.put("enderman.min", monstersConfig.get("enderman.Damage.min").toString());
		damageTable.put("enderman.max", monstersConfig.get("enderman.Damage.max").toString());
		damageTable.put("enderman.formula", monstersConfig.get("enderman.Damage.formula").toString());
		damageTable.put("giant.min", monstersConfig.get("giant.Damage.min").toString());
		damageTable.put("giant.max", monstersConfig.get("giant.Damage.max").toString());
		damageTable.put("giant.formula", monstersConfig.get("giant.Damage.formula").toString());
		damageTable.put("ghast.min", monstersConfig.get("ghast.Damage.min").toString());
		damageTable.put("ghast.max", monstersConfig.get("ghast.Damage.max").toString());
		damageTable.put("ghast.formula", monstersConfig.get("ghast.Damage.formula").toString());
		damageTable.put("irongolem.min", monstersConfig.get("irongolem.Damage.min").toString());
		damageTable.put("irongolem.max", monstersConfig.get("irongolem.Damage.max").toString());
		damageTable.put("irongolem.formula", monstersConfig.get("irongolem.Damage.formula").toString());
		damageTable.put("magmacube.big.min", monstersConfig.get("magmacube.big.Damage.min").toString());
		damageTable.put("magmacube.big.max", monstersConfig.get("magmacube.big.Damage.max").toString());
		damageTable.put("magmacube.big.formula", monstersConfig.get("magmacube.big.Damage.formula").toString());
		damageTable.put("magmacube.small.min", monstersConfig.get("magmacube.small.Damage.min").toString());
		damageTable.put("magmacube.small.max", monstersConfig.get("magmacube.small.Damage.max").toString());
		damageTable.put("magmacube.small.formula", monstersConfig.get("magmacube.small.Damage.formula").toString());
		damageTable.put("magmacube.tiny.min", monstersConfig.get("magmacube.tiny.Damage.min").toString());
		damageTable.put("magmacube.tiny.max", monstersConfig.get("magmacube.tiny.Damage.max").toString());
		damageTable.put("magmacube.tiny.formula", monstersConfig.get("magmacube.tiny.Damage.formula").toString());
		damageTable.put("pigzombie.min", monstersConfig.get("pigzombie.Damage.min").toString());
		damageTable.put("pigzombie.max", monstersConfig.get("pigzombie.Damage.max").toString());
		damageTable.put("pigzombie.formula", monstersConfig.get("pigzombie.Damage.formula").toString());
		damageTable.put("silverfish.min", monstersConfig.get("silverfish.Damage.min").toString());
		damageTable.put("silverfish.max", monstersConfig.get("silverfish.Damage.max").toString());
		damageTable.put("silverfish.formula", monstersConfig.get("silverfish.Damage.formula").toString());
		// The normal and wither skeleton entries become skeleton and wskeleton; skeleton arrows
		// also use the skeleton keys.
		damageTable.put("skeleton.min", monstersConfig.get("skeleton.normal.Damage.min").toString());
		damageTable.put("skeleton.max", monstersConfig.get("skeleton.normal.Damage.max").toString());
		damageTable.put("skeleton.formula", monstersConfig.get("skeleton.normal.Damage.formula").toString());
		damageTable.put("wskeleton.min", monstersConfig.get("skeleton.wither.Damage.min").toString());
		damageTable.put("wskeleton.max", monstersConfig.get("skeleton.wither.Damage.max").toString());
		damageTable.put("wskeleton.formula", monstersConfig.get("skeleton.wither.Damage.formula").toString());
		damageTable.put("slime.big.min", monstersConfig.get("slime.big.Damage.min").toString());
		damageTable.put("slime.big.max", monstersConfig.get("slime.big.Damage.max").toString());
		damageTable.put("slime.big.formula", monstersConfig.get("slime.big.Damage.formula").toString());
		damageTable.put("slime.small.min", monstersConfig.get("slime.small.Damage.min").toString());
		damageTable.put("slime.small.max", monstersConfig.get("slime.small.Damage.max").toString());
		damageTable.put("slime.small.formula", monstersConfig.get("slime.small.Damage.formula").toString());
		damageTable.put("slime.tiny.min", monstersConfig.get("slime.tiny.Damage.min").toString());
		damageTable.put("slime.tiny.max", monstersConfig.get("slime.tiny.Damage.max").toString());
		damageTable.put("slime.tiny.formula", monstersConfig.get("slime.tiny.Damage.formula").toString());
		damageTable.put("snowman.min", monstersConfig.get("snowman.Damage.min").toString());
		damageTable.put("snowman.max", monstersConfig.get("snowman.Damage.max").toString());
		damageTable.put("snowman.formula", monstersConfig.get("snowman.Damage.formula").toString());
		damageTable.put("spider.min", monstersConfig.get("spider.Damage.min").toString());
		damageTable.put("spider.max", monstersConfig.get("spider.Damage.max").toString());
		damageTable.put("spider.formula", monstersConfig.get("spider.Damage.formula").toString());
		damageTable.put("witch.min", monstersConfig.get("witch.Damage.min").toString());
		damageTable.put("witch.max", monstersConfig.get("witch.Damage.max").toString());
		damageTable.put("witch.formula", monstersConfig.get("witch.Damage.formula").toString());
		damageTable.put("wither.min", monstersConfig.get("wither.Damage.min").toString());
		damageTable.put("wither.max", monstersConfig.get("wither.Damage.max").toString());
		damageTable.put("wither.formula", monstersConfig.get("wither.Damage.formula").toString());
		damageTable.put("wolf.min", monstersConfig.get("wolf.Damage.min").toString());
		damageTable.put("wolf.max", monstersConfig.get("wolf.Damage.max").toString());
		damageTable.put("wolf.formula", monstersConfig.get("wolf.Damage.formula").toString());
		damageTable.put("zombie.min", monstersConfig.get("zombie.Damage.min").toString());
		damageTable.put("zombie.max", monstersConfig.get("zombie.Damage.max").toString());
		damageTable.put("zombie.formula", monstersConfig.get("zombie.Damage.formula").toString());
	}
	/**
	 * Copies each health formula into healthTable, with the same NullPointerException behaviour as
	 * storeDamage when a path is missing. The mooshroomcow entry is not copied; getMobHealth reads
	 * the cow key for both cow types.
	 */
	private void storeHealth(){
		healthTable.put("bat", monstersConfig.get("bat.Health").toString());
		healthTable.put("blaze", monstersConfig.get("blaze.Health").toString());
		healthTable.put("cavespider", monstersConfig.get("cavespider.Health").toString());
		healthTable.put("chicken", monstersConfig.get("chicken.Health").toString());
		healthTable.put("cow", monstersConfig.get("cow.Health").toString());
		healthTable.put("creeper", monstersConfig.get("creeper.Health").toString());
		// Same key rename as in storeDamage: enderdragon in the file, dragon in the table.
		healthTable.put("dragon", monstersConfig.get("enderdragon.Health").toString());
		healthTable.put("enderman", monstersConfig.get("enderman.Health").toString());
		healthTable.put("giant", monstersConfig.get("giant.Health").toString());
		healthTable.put("ghast", monstersConfig.get("ghast.Health").toString());
		healthTable.put("horse", monstersConfig.get("horse.Health").toString());
		healthTable.put("irongolem", monstersConfig.get("irongolem.Health").toString());
		healthTable.put("magmacube.big", monstersConfig.get("magmacube.big.Health").toString());
		healthTable.put("magmacube.small", monstersConfig.get("magmacube.small.Health").toString());
		healthTable.put("magmacube.tiny", monstersConfig.get("magmacube.tiny.Health").toString());
		healthTable.put("ocelot", monstersConfig.get("ocelot.Health").toString());
		healthTable.put("pig", monstersConfig.get("pig.Health").toString());
		healthTable.put("pigzombie", monstersConfig.get("pigzombie.Health").toString());
		healthTable.put("sheep", monstersConfig.get("sheep.Health").toString());
		healthTable.put("silverfish", monstersConfig.get("silverfish.Health").toString());
		healthTable.put("skeleton", monstersConfig.get("skeleton.normal.Health").toString());
		healthTable.put("wskeleton", monstersConfig.get("skeleton.wither.Health").toString());
		healthTable.put("slime.big", monstersConfig.get("slime.big.Health").toString());
		healthTable.put("slime.small", monstersConfig.get("slime.small.Health").toString());
		healthTable.put("slime.tiny", monstersConfig.get("slime.tiny.Health").toString());
		healthTable.put("snowman", monstersConfig.get("snowman.Health").toString());
		healthTable.put("spider", monstersConfig.get("spider.Health").toString());
		healthTable.put("squid", monstersConfig.get("squid.Health").toString());
		healthTable.put("villager", monstersConfig.get("villager.Health").toString());
		healthTable.put("witch", monstersConfig.get("witch.Health").toString());
		healthTable.put("wither", monstersConfig.get("wither.Health").toString());
		healthTable.put("wolf", monstersConfig.get("wolf.Health").toString());
		healthTable.put("zombie", monstersConfig.get("zombie.Health").toString());
	}
	
	/**
	 * Loads the three YAML files from the plugin data folder, creating defaults where a file is
	 * absent. The order matters: monstersConfig must be assigned before any store call, and
	 * config.yml is saved on every run.
	 */
	public void LoadFiles(){
		monstersFile = new File(getDataFolder(), "monsters.yml");
		monstersConfig = YamlConfiguration.loadConfiguration(monstersFile);
		configFile = new File(getDataFolder(), "config.yml");
		config = YamlConfiguration.loadConfiguration(configFile);
		worldFile = new File(getDataFolder(), "worlds.yml");
		worldConfig = YamlConfiguration.loadConfiguration(worldFile);
		// Set before the existence check, so the saved file always carries the current version
		// string.
		config.set("version", version);
		// Checks the file on disk, not the loaded section; a new file gets spawnerAllowed false,
		// and allowSpawner keeps its false default.
		if(!configFile.exists()){
			log.info("Creating config.yml");	
			config.set("spawnerAllowed", false);
		}
		else{
			allowSpawner = config.getBoolean("spawnerAllowed");
		}
		// Saving unconditionally also creates config.yml on the first run, so the next start takes
		// the else branch above.
		try {
			config.save(configFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The default worlds.yml is written only when no file exists; an existing file is used as
		// is, even if incomplete.
		if(!worldFile.exists()){
			createWorldFile();
		}
		// An existing monsters.yml is checked by trying to read every formula; the first missing
		// path ends the attempt with a NullPointerException.
		if(monstersFile.exists()){
			try{
				storeHealth();
				storeDamage();
			}
			catch(NullPointerException e){
				log.info("No mob health/Damage formulas found... inserting");
				// Overwrites every health and damage key with the defaults and saves, which also
				// replaces any customised formulas in the file; armor keys are not rewritten.
				this.createMobhealthDamage();
			}
		}
		else{
			// A fresh file gets armor thresholds as well; the tables are filled afterwards by
			// onEnable.
			createMonstersFile();
		}
	}
	
	/**
	 * Writes default per-world settings: a starting level (initlevel), the block distance per
	 * level step (distance), an enabled flag, and numbered centres starting at 1. onEntitySpawn
	 * scans the centres in order until a number has no center.x.
	 */
	private void createWorldFile(){
		log.info("Creating world.yml");
			// Centre numbering must be consecutive from 1; the scan in onEntitySpawn stops at the
			// first missing number, so a gap hides every centre after it.
			worldConfig.set("Worlds."+ "world" +".initlevel", 1);
			worldConfig.set("Worlds."+ "world" +".distance", 50);
			worldConfig.set("Worlds."+ "world" +".enabled", true);
			worldConfig.set("Worlds."+ "world" +".1.center.x", 0);
			worldConfig.set("Worlds."+ "world" +".1.center.y", 80);
			worldConfig.set("Worlds."+ "world" +".1.center.z", 0);
			worldConfig.set("Worlds."+ "world" +".2.center.x", 1000);
			worldConfig.set("Worlds."+ "world" +".2.center.y", 80);
			worldConfig.set("Worlds."+ "world" +".2.center.z", 1000);
			worldConfig.set("Worlds."+ "world_nether" +".initlevel", 20);
			worldConfig.set("Worlds."+ "world_nether" +".distance", 50);
			worldConfig.set("Worlds."+ "world_nether" +".enabled", true);
			worldConfig.set("Worlds."+ "world_nether" +".1.center.x", 0);
			worldConfig.set("Worlds."+ "world_nether" +".1.center.y", 80);
			worldConfig.set("Worlds."+ "world_nether" +".1.center.z", 0);
			worldConfig.set("Worlds."+ "world_the_end" +".initlevel", 40);
			worldConfig.set("Worlds."+ "world_the_end" +".distance", 35);
			worldConfig.set("Worlds."+ "world_the_end" +".enabled", true);
			worldConfig.set("Worlds."+ "world_the_end" +".1.center.x", 0);
			worldConfig.set("Worlds."+ "world_the_end" +".1.center.y", 80);
			worldConfig.set("Worlds."+ "world_the_end" +".1.center.z", 0);
			// Shows a disabled world entry; onEntitySpawn returns early for such a world.
			worldConfig.set("Worlds."+ "world2" +".enabled", false);
			try {
				worldConfig.save(worldFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * Levels a newly spawned creature. It skips spawner and egg mobs unless allowed, and disabled
	 * worlds. It picks the nearest configured centre, derives the level from the distance, then
	 * applies health, armor, name and metadata.
	 */
	@EventHandler
	public void onEntitySpawn(CreatureSpawnEvent event){
		//spawner and spawn egg mobs are only handled when the config allows it
		if(event.getSpawnReason().equals(SpawnReason.SPAWNER) || event.getSpawnReason().equals(SpawnReason.SPAWNER_EGG)){
			// Mobs from other spawn reasons, such as natural spawns, are always processed past
			// this point.
			if(allowSpawner == false){
				return;
			}
		}
		Location loc1 = event.getEntity().getLocation();
		//grabs the world name
		String worldname = loc1.getWorld().getName();
		//check to see if world is enabled
		try{
			// getBoolean returns false for a world with no enabled entry, so worlds not listed in
			// worlds.yml are skipped as well as ones marked false.
			if(worldConfig.getBoolean("Worlds."+ worldname +".enabled") == false){
				return;
			}
		}
		catch(NullPointerException n){
			// If the lookup throws, the world is marked enabled and saved, and processing
			// continues.
			worldConfig.set("Worlds."+ worldname +".enabled", true);
			try {
				worldConfig.save(worldFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//load center location
		Integer loc2X = 0;
		Integer loc2Y = 80;
		Integer loc2Z = 0;
		//initiate a counting variable to check multiple centers within a world
		Integer smallestcount = 1;
		//try loading a specific point, fallback to origin at y = 80
		try{
			// Centre numbers start at 1, matching the keys written by createWorldFile.
			Integer count = 1;
			// Squared distances are compared throughout; this avoids square roots and keeps the
			// same order as real distances.
			Double smallestDist = 0.0;
			try{
				//try centers, and loop through for each center specified
				while(true){
					//set location from the worldConfig file
					loc2X = Integer.parseInt(worldConfig.get("Worlds."+ worldname +"." + count.toString() + ".center.x").toString());
					loc2Y = worldConfig.getInt("Worlds."+ worldname +"." + count.toString() + ".center.y");
					loc2Z = worldConfig.getInt("Worlds."+ worldname +"." + count.toString() + ".center.z");
					// Example with the default world centres (0,80,0) and (1000,80,1000): a mob at
					// (900,64,900) is 20256 squared blocks from centre 2 and about 1620256 from
					// centre 1, so centre 2 is chosen.
					Double tempDistance = loc1.distanceSquared(new Location(loc1.getWorld(), loc2X, loc2Y, loc2Z));
					// The first centre seeds the running minimum, so later centres are compared
					// against a real distance rather than the 0.0 start value.
					if(count.equals(1)){
						smallestcount = 1;
						smallestDist = tempDistance;
					}
					// Strictly less, so on a tie the lower-numbered centre wins.
					if(tempDistance < smallestDist){
						smallestcount = count;
						smallestDist = tempDistance; 
					}
					count++;
				}
			}
			catch(NullPointerException n){
				//no further center is set, so use the closest center found; with none at all, keep the origin at y = 80
				if(count > 1){
					// The loop leaves loc2 holding the last centre read, so the chosen centre is
					// read again here. With no centres at all, x never parsed and loc2 keeps (0,
					// 80, 0).
					loc2X = worldConfig.getInt("Worlds."+ worldname +"." + smallestcount.toString() + ".center.x");
					loc2Y = worldConfig.getInt("Worlds."+ worldname +"." + smallestcount.toString() + ".center.y");
					loc2Z = worldConfig.getInt("Worlds."+ worldname +"." + smallestcount.toString() + ".center.z");
				}
			}
		}
		catch(NullPointerException n){
			// Logs the current smallestcount at most once per 1200-tick window; the scheduled task
			// clears the flag, and this path then continues with whatever centre values it has.
			if(warned == false){
				log.warning("[LorinthsMobs]: count: "+ smallestcount);
				warned = true;
				Bukkit.getScheduler().runTaskLater(this, new Runnable(){

					@Override
					public void run() {
						warned = false;
					}
				}, 1200);
			}
		}
		// Built in the mob's own world, so findMobLevel reads the distance and initlevel settings
		// of that world.
		Location loc2 = new Location(loc1.getWorld(), loc2X, loc2Y, loc2Z);
		// findMobLevel takes the centre first and the spawn location second.
		Integer Level = findMobLevel(loc2, loc1);
		// Uses the entity type's enum constant name, for example ZOMBIE, so the tag reads like
		// "[Lvl.6] ZOMBIE".
		String Name = event.getEntityType().name();
		// Computed before any armor work; for a mob type or slime size with no matching branch in
		// getMobHealth, the formula stays as its initial empty string.
		Integer MaxHealth = getMobHealth(event.getEntity(), Level);
		ItemStack chest = null;
		ItemStack helm = null;
		ItemStack legs = null;
		ItemStack boots = null;
		// Only zombies and skeletons get armor; a pig zombie also enters here, because it is a
		// Zombie subtype, and reads the zombie thresholds.
		if(event.getEntity() instanceof Zombie || event.getEntity() instanceof Skeleton){
			String type = "";
			if(event.getEntity() instanceof Zombie){
				type = "zombie";
			}
			else{
				type = "skeleton";
			}
			// The five tier checks run from cheapest to best, and each match overwrites helm, so
			// the highest tier reached wins. At level 75 with the defaults, leather (40) and then
			// chainmail (70) match, so a chainmail helmet is used. The other three slots follow
			// the same pattern.
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Leather.Head").toString())){
				helm = armorTable.get("leatherHelm");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Chainmail.Head").toString())){
				helm = armorTable.get("chainHelm");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Gold.Head").toString())){
				helm = armorTable.get("goldHelm");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Iron.Head").toString())){
				helm = armorTable.get("ironHelm");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Diamond.Head").toString())){
				helm = armorTable.get("diamondHelm");
			}
			try{
				// When no threshold was reached, helm is still null; the call on it throws, and
				// the empty catch leaves the helmet slot as it was. The same pattern guards the
				// other three slots.
				if(!helm.equals(null)){
					event.getEntity().getEquipment().setHelmet(helm);
				}
			}
			catch(NullPointerException n){}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Leather.Chest").toString())){
				chest = armorTable.get("leatherChest");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Chainmail.Chest").toString())){
				chest = armorTable.get("chainChest");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Gold.Chest").toString())){
				chest = armorTable.get("goldChest");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Iron.Chest").toString())){
				chest = armorTable.get("ironChest");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Diamond.Chest").toString())){
				chest = armorTable.get("diamondChest");
			}
			try{
				if(!chest.equals(null)){
					event.getEntity().getEquipment().setChestplate(chest);
				}
			}
			catch(NullPointerException n){}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Leather.Pants").toString())){
				legs = armorTable.get("leatherLegs");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Chainmail.Pants").toString())){
				legs = armorTable.get("chainLegs");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Gold.Pants").toString())){
				legs = armorTable.get("goldLegs");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Iron.Pants").toString())){
				legs = armorTable.get("ironLegs");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Diamond.Pants").toString())){
				legs = armorTable.get("diamondLegs");
			}
			try{
				if(!legs.equals(null)){
					event.getEntity().getEquipment().setLeggings(legs);
				}
			}
			catch(NullPointerException n){}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Leather.Boots").toString())){
				boots = armorTable.get("leatherBoots");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Chainmail.Boots").toString())){
				boots = armorTable.get("chainBoots");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Gold.Boots").toString())){
				boots = armorTable.get("goldBoots");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Iron.Boots").toString())){
				boots = armorTable.get("ironBoots");
			}
			if(Level >= Integer.parseInt(monstersConfig.get(type + ".Armor.Diamond.Boots").toString())){
				boots = armorTable.get("diamondBoots");
			}
			try{
				if(!boots.equals(null)){
					event.getEntity().getEquipment().setBoots(boots);
				}
			}
			catch(NullPointerException n){}
		}
		// Replaces any existing custom name on the mob with the level tag.
		event.getEntity().setCustomName("[Lvl."+Level+"] "+Name);
		// getLevel reads this value back when the mob deals damage; mobs never tagged here count
		// as level 1.
		event.getEntity().setMetadata("Level", new FixedMetadataValue(this, Level));
		// Max health is raised before current health, because Bukkit rejects a health value above
		// the current maximum.
		event.getEntity().setMaxHealth(MaxHealth);
		event.getEntity().setHealth(MaxHealth);
	}

	/**
	 * Returns floor(sqrt(d² / D²)) plus the world's initlevel, where d is the distance between the
	 * two points and D is the world's distance setting. Each full step of D blocks from the centre
	 * adds one level. Example: with D = 50, initlevel 1 and a mob 260 blocks away, d² = 67600, and
	 * integer division by 2500 gives 27. The loop stops at count 6 (36 > 27), the decrement gives
	 * 5, and the level is 6.
	 */
	private Integer findMobLevel(Location center, Location location) {
		Integer level = 1;
		String worldname = center.getWorld().getName();
		Integer distance = 50;
		try{
			// A world without its own distance entry falls back to the entry for the world named
			// world; that fallback read has no guard, so if it is also missing the exception
			// leaves this method.
			distance = Integer.parseInt(worldConfig.get("Worlds."+ worldname +".distance").toString());
		}
		catch(NullPointerException n){
			distance = Integer.parseInt(worldConfig.get("Worlds.world.distance").toString());
		}
		//level grows with the square root of the distance, measured in steps of the world's distance
		Integer Distance = (int) center.distanceSquared(location);
		// Integer division drops the fraction first; the (int) cast above clamps squared distances
		// beyond the int range to Integer.MAX_VALUE, and a distance setting of 0 throws
		// ArithmeticException here.
		Distance = Distance/(distance*distance);
		Integer count = 1;
		// Counts up until count² exceeds the scaled distance; for a scaled distance of 0, the loop
		// body never runs and count stays 1.
		while(Distance >= count*count){
			count++;
		}
		// Steps back to the largest count whose square does not exceed the scaled distance, which
		// is the integer square root.
		count--;
		level = count;
		try{
			// A missing initlevel makes toString throw, and the catch keeps the distance-based
			// level alone, so levels then start at 0 at a centre.
			level = level + Integer.parseInt(worldConfig.get("Worlds."+ worldname +".initlevel").toString());
		}
		catch(NullPointerException n){}
		return level;
	}
	
	/**
	 * Replaces the damage of a hit with a value from the attacker's formula. It picks min, max and
	 * formula strings by attacker type, substitutes placeholders, evaluates the text as JavaScript
	 * and sets the rounded result. Running at HIGHEST priority means most other listeners have
	 * already seen or changed the damage that the event placeholder reads.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onEntityHit(EntityDamageByEntityEvent event){
		String min = "0";
		String max = "0";
		String formula = "";
		Integer result = 0;
		Entity damager = event.getDamager();
		// Hits from players and lightning are left unchanged.
		if(damager instanceof Player || damager instanceof LightningStrike){
			return;
		}
		else if(damager instanceof Blaze || (damager instanceof Fireball && ((Fireball) damager).getShooter() instanceof Blaze)){
			min = damageTable.get("blaze.min");
			max = damageTable.get("blaze.max");
			formula = damageTable.get("blaze.formula");
		}
		else if(damager instanceof CaveSpider){
			min = damageTable.get("cavespider.min");
			max = damageTable.get("cavespider.max");
			formula = damageTable.get("cavespider.formula");
		}
		else if(damager instanceof Creeper){
			min = damageTable.get("creeper.min");
			max = damageTable.get("creeper.max");
			formula = damageTable.get("creeper.formula");
		}
		else if(damager instanceof EnderDragon){
			min = damageTable.get("dragon.min");
			max = damageTable.get("dragon.max");
			formula = damageTable.get("dragon.formula");
		}
		else if(damager instanceof Enderman){
			min = damageTable.get("enderman.min");
			max = damageTable.get("enderman.max");
			formula = damageTable.get("enderman.formula");
		}
		else if(damager instanceof Giant){
			min = damageTable.get("giant.min");
			max = damageTable.get("giant.max");
			formula = damageTable.get("giant.formula");
		}
		else if(damager instanceof Ghast || (damager instanceof Fireball && ((Fireball) damager).getShooter() instanceof Ghast)){
			min = damageTable.get("ghast.min");
			max = damageTable.get("ghast.max");
			formula = damageTable.get("ghast.formula");
		}
		else if(damager instanceof IronGolem){
			min = damageTable.get("irongolem.min");
			max = damageTable.get("irongolem.max");
			formula = damageTable.get("irongolem.formula");
		}
		else if(damager instanceof MagmaCube){
			// Size 4 and above is big, 2 is small and 1 is tiny; any other size, such as 3,
			// matches none of the branches and keeps the initial min, max and formula values.
			if(((MagmaCube) damager).getSize() >= 4){
				min = damageTable.get("magmacube.big.min");
				max = damageTable.get("magmacube.big.max");
				formula = damageTable.get("magmacube.big.formula");
			}
			else if(((MagmaCube) damager).getSize() == 2){
				min = damageTable.get("magmacube.small.min");
				max = damageTable.get("magmacube.small.max");
				formula = damageTable.get("magmacube.small.formula");
			}
			else if(((MagmaCube) damager).getSize() == 1){
				min = damageTable.get("magmacube.tiny.min");
				max = damageTable.get("magmacube.tiny.max");
				formula = damageTable.get("magmacube.tiny.formula");
			}
		}
		else if(damager instanceof PigZombie){
			min = damageTable.get("pigzombie.min");
			max = damageTable.get("pigzombie.max");
			formula = damageTable.get("pigzombie.formula");
		}
		else if(damager instanceof Silverfish){
			min = damageTable.get("silverfish.min");
			max = damageTable.get("silverfish.max");
			formula = damageTable.get("silverfish.formula");
		}
		else if(damager instanceof Slime){
			if(((Slime) damager).getSize() >= 4){
				min = damageTable.get("slime.big.min");
				max = damageTable.get("slime.big.max");
				formula = damageTable.get("slime.big.formula");
			}
			else if(((Slime) damager).getSize() == 2){
				min = damageTable.get("slime.small.min");
				max = damageTable.get("slime.small.max");
				formula = damageTable.get("slime.small.formula");
			}
			else if(((Slime) damager).getSize() == 1){
				min = damageTable.get("slime.tiny.min");
				max = damageTable.get("slime.tiny.max");
				formula = damageTable.get("slime.tiny.formula");
			}
		}
		else if(damager instanceof Skeleton){
			// Wither skeletons use the wskeleton entries; every other skeleton type falls to the
			// normal skeleton entries.
			if(((Skeleton) damager).getSkeletonType().equals(SkeletonType.WITHER)){
				min = damageTable.get("wskeleton.min");
				max = damageTable.get("wskeleton.max");
				formula = damageTable.get("wskeleton.formula");
			}
			else{
				min = damageTable.get("skeleton.min");
				max = damageTable.get("skeleton.max");
				formula = damageTable.get("skeleton.formula");
			}
		}
		else if(damager instanceof Snowman || (damager instanceof Snowball && ((Snowball) damager).getShooter() instanceof Snowman)){
			min = damageTable.get("snowman.min");
			max = damageTable.get("snowman.max");
			formula = damageTable.get("snowman.formula");
		}
		else if(damager instanceof Spider){
			min = damageTable.get("spider.min");
			max = damageTable.get("spider.max");
			formula = damageTable.get("spider.formula");
		}
		else if(damager instanceof Witch){
			min = damageTable.get("witch.min");
			max = damageTable.get("witch.max");
			formula = damageTable.get("witch.formula");
		}
		else if(damager instanceof Wither || (damager instanceof WitherSkull && ((WitherSkull) damager).getShooter() instanceof Wither)){
			min = damageTable.get("wither.min");
			max = damageTable.get("wither.max");
			formula = damageTable.get("wither.formula");
		}
		else if(damager instanceof Wolf){
			min = damageTable.get("wolf.min");
			max = damageTable.get("wolf.max");
			formula = damageTable.get("wolf.formula");
		}
		else if(damager instanceof Zombie){
			min = damageTable.get("zombie.min");
			max = damageTable.get("zombie.max");
			formula = damageTable.get("zombie.formula");
		}
		else if(damager instanceof Arrow){
			// Only arrows shot by a skeleton are rescaled, and they use the normal skeleton
			// entries even when shot by a wither skeleton.
			if(((Arrow) damager).getShooter() instanceof Skeleton){
				min = damageTable.get("skeleton.min");
				max = damageTable.get("skeleton.max");
				formula = damageTable.get("skeleton.formula");
			}
			// Arrows from players and dispensers keep their damage.
			else{
				return;
			}
		}
		else{
			// Any other damager, such as an unlisted mob or a projectile not matched above, gets
			// Math.random()*(2 - 1) + 1, which rounds to 1 or 2.
			min = "1";
			max = "2";
			formula = "Random(max - min) + min";
		}
		// Substitution runs in a fixed order: event, Random, min, max, then the three level
		// spellings. The min and max strings are resolved first, so that formula gets fully
		// numeric text. replaceAll treats the first argument as a regular expression, so these
		// words are matched as plain text and replaced wherever they occur, even inside longer
		// words.
		min = min.replaceAll("event", event.getDamage()+"");
		min = min.replaceAll("Random", "Math.random()*");
		// Replacing min with itself leaves the text unchanged, so a min that refers to max would
		// keep the word max, which is replaced on the next line.
		min = min.replaceAll("min", min);
		min = min.replaceAll("max", max);
		// getLevel reads the damager itself, so a projectile uses its own Level metadata and gets
		// 1 when it has none, even if the entity that shot it was tagged.
		min = min.replaceAll("Level", getLevel(damager).toString());
		min = min.replaceAll("level", getLevel(damager).toString());
		min = min.replaceAll("lvl", getLevel(damager).toString());
		max = max.replaceAll("event", event.getDamage()+"");
		max = max.replaceAll("Random", "Math.random()*");
		// Uses the already-resolved min, so a max written in terms of min becomes numeric here.
		max = max.replaceAll("min", min);
		max = max.replaceAll("max", max);
		max = max.replaceAll("Level", getLevel(damager).toString());
		max = max.replaceAll("level", getLevel(damager).toString());
		max = max.replaceAll("lvl", getLevel(damager).toString());
		formula = formula.replaceAll("event", event.getDamage()+"");
		formula = formula.replaceAll("Random", "Math.random()*");
		// Runs after Random has become Math.random()*, and that text contains neither min nor max,
		// so only the placeholders are replaced.
		formula = formula.replaceAll("min", min);
		formula = formula.replaceAll("max", max);
		// Level is replaced before level and lvl; the checks are case-sensitive, so each spelling
		// is handled separately.
		formula = formula.replaceAll("Level", getLevel(damager).toString());
		formula = formula.replaceAll("level", getLevel(damager).toString());
		formula = formula.replaceAll("lvl", getLevel(damager).toString());
		try {
			// The engine result is cast to Number and rounded to the nearest integer. If
			// evaluation throws ScriptException, the trace is printed and the game's original
			// damage stays on the event.
			result = (int) Math.round(((Number) engine.eval(formula)).doubleValue());
			event.setDamage(result);
		} catch (ScriptException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a health formula from healthTable by mob type, substitutes the level as text,
	 * evaluates it and rounds the result. Example: a zombie at level 15 evaluates 20 + 7.5 + 1.5 =
	 * 29.
	 */
	private Integer getMobHealth(LivingEntity mob, Integer level) {
		String formula = "";
		String Level = level.toString();
		// Returned when evaluation throws ScriptException.
		int result = 20;
		if(mob instanceof Bat){
			formula = healthTable.get("bat");
		}
		else if(mob instanceof Blaze){
			formula = healthTable.get("blaze");
		}
		else if(mob instanceof CaveSpider){
			formula = healthTable.get("cavespider");
		}
		else if(mob instanceof Chicken){
			formula = healthTable.get("chicken");
		}
		else if(mob instanceof Cow){
			formula = healthTable.get("cow");
		}
		else if(mob instanceof Creeper){
			formula = healthTable.get("creeper");
		}
		else if(mob instanceof EnderDragon){
			formula = healthTable.get("dragon");
		}
		else if(mob instanceof Enderman){
			formula = healthTable.get("enderman");
		}
		else if(mob instanceof Giant){
			formula = healthTable.get("giant");
		}
		else if(mob instanceof Ghast){
			formula = healthTable.get("ghast");
		}
		else if(mob instanceof Horse){
			formula = healthTable.get("horse");
		}
		else if(mob instanceof IronGolem){
			formula = healthTable.get("irongolem");
		}
		else if(mob instanceof MagmaCube){
			// Size 4 and above is big, 2 is small and 1 is tiny, as in onEntityHit; other sizes
			// keep the empty formula.
			if(((MagmaCube) mob).getSize() >= 4){
				formula = healthTable.get("magmacube.big");
			}
			else if(((MagmaCube) mob).getSize() == 2){
				formula = healthTable.get("magmacube.small");
			}
			else if(((MagmaCube) mob).getSize() == 1){
				formula = healthTable.get("magmacube.tiny");
			}
		}
		else if(mob instanceof MushroomCow){
			formula = healthTable.get("cow");
		}
		else if(mob instanceof Ocelot){
			formula = healthTable.get("ocelot");
		}
		else if(mob instanceof Pig){
			formula = healthTable.get("pig");
		}
		else if(mob instanceof PigZombie){
			formula = healthTable.get("pigzombie");
		}
		else if(mob instanceof Sheep){
			formula = healthTable.get("sheep");
		}
		else if(mob instanceof Silverfish){
			formula = healthTable.get("silverfish");
		}
		else if(mob instanceof Slime){
			if(((Slime) mob).getSize() >= 4){
				formula = healthTable.get("slime.big");
			}
			else if(((Slime) mob).getSize() == 2){
				formula = healthTable.get("slime.small");
			}
			else if(((Slime) mob).getSize() == 1){
				formula = healthTable.get("slime.tiny");
			}
		}
		else if(mob instanceof Skeleton){
			// Wither skeletons read wskeleton; every other skeleton type reads skeleton.
			if(((Skeleton) mob).getSkeletonType().equals(SkeletonType.WITHER)){
				formula = healthTable.get("wskeleton");
			}
			else{
				formula = healthTable.get("skeleton");
			}
		}
		else if(mob instanceof Snowman){
			formula = healthTable.get("snowman");
		}
		else if(mob instanceof Spider){
			formula = healthTable.get("spider");
		}
		else if(mob instanceof Squid){
			formula = healthTable.get("squid");
		}
		else if(mob instanceof Villager){
			formula = healthTable.get("villager");
		}
		else if(mob instanceof Witch){
			formula = healthTable.get("witch");
		}
		else if(mob instanceof Wither){
			formula = healthTable.get("wither");
		}
		else if(mob instanceof Wolf){
			formula = healthTable.get("wolf");
		}
		else if(mob instanceof Zombie){
			formula = healthTable.get("zombie");
		}
		// Health formulas get only the level; min, max, event and Random are not substituted here.
		formula = formula.replaceAll("Level", Level);
		formula = formula.replaceAll("level", Level);
		formula = formula.replaceAll("lvl", Level);
		try {
			// The engine result is cast to Number and rounded, so a formula giving 8.6 yields 9
			// health.
			result = (int) Math.round(((Number) engine.eval(formula)).doubleValue());
		} catch (ScriptException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Rewrites every health and damage key in monstersConfig with defaults and saves the file.
	 * LoadFiles calls it when a formula is missing from an existing file. Unlike
	 * createMonstersFile, it writes no Armor keys, so missing armor thresholds stay missing.
	 */
	private void createMobhealthDamage(){
		monstersConfig.set("bat.Health", "6 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("blaze.Health", "20 + (Level / 2) + (Level / 10)");
		monstersConfig.set("cavespider.Health", "12 + (Level / 2) + (Level / 10)");
		monstersConfig.set("chicken.Health", "4 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("cow.Health", "10 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("creeper.Health", "20 + (Level / 2) + (Level / 10) - (Level / 3)");
		monstersConfig.set("enderdragon.Health", "200 + (Level / 2) + (Level / 10)");
		monstersConfig.set("enderman.Health", "40 + (Level / 2) + (Level / 10)");
		monstersConfig.set("giant.Health", "80 + (Level / 2) + (Level / 10)");
		monstersConfig.set("ghast.Health", "10 + (Level / 3) + (Level / 10)");
		monstersConfig.set("horse.Health", "30 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("irongolem.Health", "100 + (Level / 2) + (Level / 10)");
		monstersConfig.set("magmacube.big.Health", "(16 + (Level / 2) + (Level / 10))");
		monstersConfig.set("magmacube.small.Health", "(4 + (Level / 2) + (Level / 10)) / 2");
		monstersConfig.set("magmacube.tiny.Health", "(1 + (Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("mooshroomcow.Health", "10 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("ocelot.Health", "10 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("pig.Health", "10 + ((Level / 2) + (Level / 5)) / 3");
		monstersConfig.set("pigzombie.Health", "20 + (Level / 2) + (Level / 10)");
		monstersConfig.set("sheep.Health", "8 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("silverfish.Health", "8 + (Level / 2) + (Level / 10)");
		monstersConfig.set("skeleton.normal.Health", "20 + (Level / 4) + (Level / 10)");
		monstersConfig.set("skeleton.wither.Health", "20 + (Level / 4) + (Level / 10)");
		monstersConfig.set("slime.big.Health", "(16 + (Level / 2) + (Level / 10))");
		monstersConfig.set("slime.small.Health", "(4 + (Level / 2) + (Level / 10)) / 2");
		monstersConfig.set("slime.tiny.Health", "(1 + (Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("snowman.Health", "4 + (Level / 2) + (Level / 10)");
		monstersConfig.set("spider.Health", "16 + (Level / 3) + (Level / 10)");
		monstersConfig.set("squid.Health", "10 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("villager.Health", "20 + ((Level / 2) + (Level / 10)) / 3");
		monstersConfig.set("witch.Health", "20 + (Level / 2) + (Level / 10)");
		monstersConfig.set("wither.Health", "300 + (Level / 2) + (Level / 10)");
		monstersConfig.set("wolf.Health", "8 + (Level / 2)");
		monstersConfig.set("zombie.Health", "20 + (Level / 2) + (Level / 10)");
		monstersConfig.set("blaze.Damage.min", "2");
		monstersConfig.set("blaze.Damage.max", "4");
		monstersConfig.set("blaze.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("cavespider.Damage.min", "1");
		monstersConfig.set("cavespider.Damage.max", "3");
		monstersConfig.set("cavespider.Damage.formula", "Random(max - min) + min + (Level / 12)");
		// Differs from createMonstersFile only in spacing; after substitution, both evaluate to
		// half the event damage.
		monstersConfig.set("creeper.Damage.min", "event / 2");
		monstersConfig.set("creeper.Damage.max", "event");
		monstersConfig.set("creeper.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("enderdragon.Damage.min", "8");
		monstersConfig.set("enderdragon.Damage.max", "12");
		monstersConfig.set("enderdragon.Damage.formula", "Random(max - min) + min + (Level / 6)");
		monstersConfig.set("enderman.Damage.min", "2");
		monstersConfig.set("enderman.Damage.max", "7");
		monstersConfig.set("enderman.Damage.formula", "Random(max - min) + min + (Level / 9)");
		monstersConfig.set("giant.Damage.min", "5");
		monstersConfig.set("giant.Damage.max", "8");
		monstersConfig.set("giant.Damage.formula", "Random(max - min) + min + (Level / 8)");
		monstersConfig.set("ghast.Damage.min", "5");
		monstersConfig.set("ghast.Damage.max", "9");
		monstersConfig.set("ghast.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("irongolem.Damage.min", "5");
		monstersConfig.set("irongolem.Damage.max", "7");
		monstersConfig.set("irongolem.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("magmacube.big.Damage.min", "3");
		monstersConfig.set("magmacube.big.Damage.max", "5");
		monstersConfig.set("magmacube.big.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("magmacube.small.Damage.min", "3");
		monstersConfig.set("magmacube.small.Damage.max", "5");
		monstersConfig.set("magmacube.small.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("magmacube.tiny.Damage.min", "3");
		monstersConfig.set("magmacube.tiny.Damage.max", "5");
		monstersConfig.set("magmacube.tiny.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("pigzombie.Damage.min", "5");
		monstersConfig.set("pigzombie.Damage.max", "7");
		monstersConfig.set("pigzombie.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("silverfish.Damage.min", "1");
		monstersConfig.set("silverfish.Damage.max", "2");
		monstersConfig.set("silverfish.Damage.formula", "Random(max - min) + min + (Level / 14)");
		monstersConfig.set("skeleton.normal.Damage.min", "2");
		monstersConfig.set("skeleton.normal.Damage.max", "6");
		monstersConfig.set("skeleton.normal.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("skeleton.wither.Damage.min", "5");
		monstersConfig.set("skeleton.wither.Damage.max", "8");
		monstersConfig.set("skeleton.wither.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("slime.big.Damage.min", "3");
		monstersConfig.set("slime.big.Damage.max", "5");
		monstersConfig.set("slime.big.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("slime.small.Damage.min", "3");
		monstersConfig.set("slime.small.Damage.max", "5");
		monstersConfig.set("slime.small.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("slime.tiny.Damage.min", "3");
		monstersConfig.set("slime.tiny.Damage.max", "5");
		monstersConfig.set("slime.tiny.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("snowman.Damage.min", "1");
		monstersConfig.set("snowman.Damage.max", "2");
		monstersConfig.set("snowman.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("spider.Damage.min", "1");
		monstersConfig.set("spider.Damage.max", "3");
		monstersConfig.set("spider.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("witch.Damage.min", "1");
		monstersConfig.set("witch.Damage.max", "3");
		monstersConfig.set("witch.Damage.formula", "Random(max - min) + min + (Level / 12)");
		monstersConfig.set("wither.Damage.min", "3");
		monstersConfig.set("wither.Damage.max", "7");
		monstersConfig.set("wither.Damage.formula", "Random(max - min) + min + (Level / 20)");
		monstersConfig.set("wolf.Damage.min", "1");
		monstersConfig.set("wolf.Damage.max", "3");
		monstersConfig.set("wolf.Damage.formula", "Random(max - min) + min + (Level / 10)");
		monstersConfig.set("zombie.Damage.min", "2");
		monstersConfig.set("zombie.Damage.max", "7");
		monstersConfig.set("zombie.Damage.formula", "Random(max - min) + min + (Level / 10)");
		try {
			// A failed save is printed, but the defaults stay in monstersConfig, so the store
			// calls in onEnable still find them.
			monstersConfig.save(monstersFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns an integer in [min, max); for example, Random(2, 7) yields 2 to 6, and min equal to
	 * max makes nextInt throw IllegalArgumentException.
	 */
	private Integer Random(Integer min, Integer max){
		return random.nextInt(max - min) + min;
	}
	
	/**
	 * Reads the first Level metadata value on the entity; with no metadata, get(0) on the empty
	 * list throws, and the default level of 1 is returned.
	 */
	private Integer getLevel(Entity entity){
		Integer Level = 1;
		try{
			try{
				// Takes the first value in the list, whichever plugin attached it.
				Level = entity.getMetadata("Level").get(0).asInt();
			}
			catch(IndexOutOfBoundsException e){}
		}
		catch(NullPointerException n){}
		return Level;
	}
	
	/**
	 * Writes the English, French and Spanish name files into the Language directory path, in that
	 * order.
	 */
	private void createLanguageFiles(){
		log.info("Creating language files");
		createEnglish();
		createFrench();
		createSpanish();
	}
	
	/**
	 * Maps lowercase mob keys to English display names and saves them; existing keys in the file
	 * are overwritten, and other keys are left as loaded.
	 */
	private void createEnglish(){
		// The directory path is built by appending "\\Language" to the data folder path as plain
		// text, not through a child File.
		File file = new File(getDataFolder()+"\\Language", "English.yml");
		YamlConfiguration fileconfig = YamlConfiguration.loadConfiguration(file);
		fileconfig.set("bat", "Bat");
		fileconfig.set("blaze", "Blaze");
		fileconfig.set("cavespider", "Cave Spider");
		fileconfig.set("chicken", "Chicken");
		fileconfig.set("cow", "Cow");
		fileconfig.set("creeper", "Creeper");
		fileconfig.set("enderdragon", "Ender Dragon");
		fileconfig.set("enderman", "Enderman");
		fileconfig.set("giant", "Giant");
		fileconfig.set("ghast", "Ghast");
		fileconfig.set("horse", "Horse");
		fileconfig.set("irongolem", "Iron Golem");
		fileconfig.set("magmacube", "Magma Cube");
		fileconfig.set("mooshroomcow", "Mooshroom Cow");
		fileconfig.set("ocelot", "Ocelot");
		fileconfig.set("pig", "Pig");
		fileconfig.set("pigzombie", "Pig Zombie");
		fileconfig.set("sheep", "Sheep");
		fileconfig.set("silverfish", "Silverfish");
		fileconfig.set("skeleton", "Skeleton");
		fileconfig.set("slime", "Slime");
		fileconfig.set("snowman", "Snowman");
		fileconfig.set("spider", "Spider");
		fileconfig.set("squid", "Squid");
		fileconfig.set("villager", "Villager");
		fileconfig.set("witch", "Witch");
		fileconfig.set("wither", "Wither");
		fileconfig.set("wolf", "Wolf");
		fileconfig.set("zombie", "Zombie");
		try {
			fileconfig.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same keys as createEnglish, with some values left in English.
	 */
	private void createFrench(){
		File file = new File(getDataFolder() + "\\Language", "French.yml");
		YamlConfiguration fileconfig = YamlConfiguration.loadConfiguration(file);
		fileconfig.set("bat", "Batte");
		fileconfig.set("blaze", "Flamme");
		fileconfig.set("cavespider", "Grotte Araignée");
		fileconfig.set("chicken", "Pulet");
		fileconfig.set("cow", "Vache");
		fileconfig.set("creeper", "Rampant");
		fileconfig.set("enderdragon", "Ender Dragon");
		fileconfig.set("enderman", "Enderman");
		fileconfig.set("giant", "Géant900");
		fileconfig.set("ghast", "Ghast");
		fileconfig.set("horse", "Horse");
		fileconfig.set("irongolem", "Iron Golem");
		fileconfig.set("magmacube", "Magma Cube");
		fileconfig.set("mooshroomcow", "Mooshroom Cow");
		fileconfig.set("ocelot", "Ocelot");
		fileconfig.set("pig", "Pig");
		fileconfig.set("pigzombie", "Pig Zombie");
		fileconfig.set("sheep", "Sheep");
		fileconfig.set("silverfish", "Silverfish");
		fileconfig.set("skeleton", "Skeleton");
		fileconfig.set("slime", "Slime");
		fileconfig.set("snowman", "Snowman");
		fileconfig.set("spider", "Spider");
		fileconfig.set("squid", "Squid");
		fileconfig.set("villager", "Villager");
		fileconfig.set("witch", "Witch");
		fileconfig.set("wither", "Wither");
		fileconfig.set("wolf", "Wolf");
		fileconfig.set("zombie", "Zombie");
		try {
			fileconfig.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes only the bat key.
	 */
	private void createSpanish(){
		File file = new File(getDataFolder()+"\\Language", "Spanish.yml");
		YamlConfiguration fileconfig = YamlConfiguration.loadConfiguration(file);
		fileconfig.set("bat", "Bat");
		try {
			fileconfig.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the language file named by the Language key in config.yml and copies the bat entry
	 * into nameTable, logging the name it found.
	 */
	private void loadLanguage(){
		// A missing Language key makes get return null, and toString then throws
		// NullPointerException.
		language = config.get("Language").toString();
		File file = new File(getDataFolder() + "\\Language", language + ".yml");
		YamlConfiguration fileconfig = YamlConfiguration.loadConfiguration(file);
		// The cast keeps whatever the file holds under bat; a missing key stores null.
		nameTable.put("bat", (String) fileconfig.get("bat"));
		log.info("Language "+language+" says bat is "+nameTable.get("bat"));
	}
}
