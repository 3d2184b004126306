/*
 * Drives the MobDifficulty plug-in through StandInServer and checks what it does to the three YAML
 * files under plugins/MobDifficulty, to spawned mobs and to damage events. Each start() builds a
 * fresh server over the same temporary folder, so a second call acts as a restart that reads again
 * whatever the first start wrote or change() edited. Mobs are numbered in spawn order within one
 * server, and hit() refers to them as #1, #2 and so on. The damage tests take many samples because
 * the formulas draw random numbers.
 */
package me.Solnovan.MobDifficulty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.EntityEquipment;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.herocraftonline.heroes.characters.classes.HeroClass.ExperienceType;

import standin.StandInServer;

/** Each test starts the plug-in as the stand-in server does: from plugin.yml, in a fresh server folder. */
class MobDifficultyTest {

	/**
	 * JUnit gives each test its own empty folder, so no file carries over from one test to the
	 * next.
	 */
	@TempDir
	File folder;

	/**
	 * Enables the plug-in again over the same folder, so a test that edits a file must call this
	 * afterwards for the plug-in to read the edit.
	 */
	private StandInServer start() throws Exception {
		return new StandInServer(folder);
	}

	/**
	 * Reads from disk on every call, so it shows what the latest start or change left there.
	 */
	private YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/MobDifficulty/" + name));
	}

	/**
	 * Only the file on disk changes; a server that is already running sees the edit only after the
	 * next start().
	 */
	private void change(String name, String path, Object value) throws Exception {
		YamlConfiguration config = file(name);
		config.set(path, value);
		config.save(new File(folder, "plugins/MobDifficulty/" + name));
	}

	/**
	 * Lists the four armor slots from head to feet; an empty slot prints as null and a filled one
	 * as its material name, as in "[GOLD_HELMET, null, null, null]".
	 */
	private static String armor(LivingEntity mob) {
		EntityEquipment gear = mob.getEquipment();
		return Arrays.asList(gear.getHelmet(), gear.getChestplate(), gear.getLeggings(), gear.getBoots()).toString();
	}

	/**
	 * Takes fifty samples because the damage formulas use Random, and a single hit could land on a
	 * bound by chance.
	 */
	private static List<Double> hits(StandInServer server, String damager, double damage) {
		List<Double> results = new ArrayList<>();
		for (int i = 0; i < 50; i++) {
			results.add(server.hit(damager, damage).getDamage());
		}
		return results;
	}

	// Enable

	@Test
	void firstStartWritesTheThreeFiles() throws Exception {
		start();
		assertEquals("1.3.3", file("config.yml").get("version"));
		assertFalse(file("config.yml").getBoolean("spawnerAllowed"));
		YamlConfiguration worlds = file("worlds.yml");
		assertEquals(1, worlds.getInt("Worlds.world.initlevel"));
		assertEquals(1000, worlds.getInt("Worlds.world.2.center.z"));
		assertEquals(35, worlds.getInt("Worlds.world_the_end.distance"));
		assertFalse(worlds.getBoolean("Worlds.world2.enabled"));
		YamlConfiguration monsters = file("monsters.yml");
		assertEquals("110", monsters.get("skeleton.Armor.Iron.Chest"));
		assertEquals("20 + (Level / 2) + (Level / 10)", monsters.get("zombie.Health"));
		assertEquals("event/2", monsters.get("creeper.Damage.min"));
	}

	@Test
	void missingFormulaKeyWritesEveryDefaultBack() throws Exception {
		start();
		change("monsters.yml", "blaze.Health", "99");
		change("monsters.yml", "zombie.Damage", null);
		start();
		YamlConfiguration monsters = file("monsters.yml");
		// The second start restores the removed Damage section and also resets the edited blaze
		// health to its default formula.
		assertEquals("Random(max - min) + min + (Level / 10)", monsters.get("zombie.Damage.formula"));
		assertEquals("20 + (Level / 2) + (Level / 10)", monsters.get("blaze.Health"));
		// The rewritten creeper minimum has spaces, "event / 2", while a first start writes
		// "event/2", so both tests pin the exact text.
		assertEquals("event / 2", monsters.get("creeper.Damage.min"));
	}

	// Spawn

	@Test
	void spawnSetsLevelNameAndHealth() throws Exception {
		// The health formula 20 + (Level / 2) + (Level / 10) gives 20 + 5 + 1 = 26 at level 10,
		// and that value is set as both the maximum and the current health.
		LivingEntity zombie = start().spawn("world", EntityType.ZOMBIE, 450, 80, 0, SpawnReason.NATURAL);
		assertEquals("[Lvl.10] ZOMBIE", zombie.getCustomName());
		assertEquals(10, zombie.getMetadata("Level").get(0).asInt());
		assertEquals(26, zombie.getMaxHealth());
		assertEquals(26, zombie.getHealth());
		assertEquals("[null, null, null, null]", armor(zombie));
	}

	@Test
	void levelComesFromTheNearestCenterPlusInitlevel() throws Exception {
		StandInServer server = start();
		assertEquals("[Lvl.7] SPIDER", server.spawn("world", EntityType.SPIDER, 1000, 80, 1300, SpawnReason.NATURAL).getCustomName());
		assertEquals("[Lvl.20] BLAZE", server.spawn("world_nether", EntityType.BLAZE, 0, 80, 0, SpawnReason.NATURAL).getCustomName());
		assertEquals("[Lvl.42] ENDERMAN", server.spawn("world_the_end", EntityType.ENDERMAN, 0, 80, 70, SpawnReason.NATURAL).getCustomName());
		// The edit adds creative to worlds.yml with initlevel 1, and only the new start reads it.
		change("worlds.yml", "Worlds.creative", Map.of("enabled", true, "distance", 10, "initlevel", 1));
		assertEquals("[Lvl.1] ZOMBIE", start().spawn("creative", EntityType.ZOMBIE, 0, 80, 0, SpawnReason.NATURAL).getCustomName());
	}

	@Test
	void zombieArmorTakesTheHighestTierReachedPerSlot() throws Exception {
		LivingEntity zombie = start().spawn("world", EntityType.ZOMBIE, -5710, 80, 0, SpawnReason.NATURAL);
		assertEquals("[Lvl.115] ZOMBIE", zombie.getCustomName());
		// The chest slot gets iron while the other slots get gold, so each slot takes its own
		// highest tier reached rather than one tier for the whole set.
		assertEquals("[GOLD_HELMET, IRON_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS]", armor(zombie));
	}

	@Test
	void disabledAndUnlistedWorldsLeaveTheMob() throws Exception {
		StandInServer server = start();
		for (String world : List.of("world2", "creative")) {
			LivingEntity zombie = server.spawn(world, EntityType.ZOMBIE, 450, 80, 0, SpawnReason.NATURAL);
			assertNull(zombie.getCustomName());
			assertEquals(20, zombie.getMaxHealth());
			assertTrue(zombie.getMetadata("Level").isEmpty());
		}
	}

	@Test
	void spawnerMobsAreLeveledOnlyWhenSpawnerAllowed() throws Exception {
		StandInServer server = start();
		assertNull(server.spawn("world", EntityType.ZOMBIE, 450, 80, 0, SpawnReason.SPAWNER).getCustomName());
		assertNull(server.spawn("world", EntityType.ZOMBIE, 450, 80, 0, SpawnReason.SPAWNER_EGG).getCustomName());
		change("config.yml", "spawnerAllowed", true);
		server = start();
		assertEquals("[Lvl.10] ZOMBIE", server.spawn("world", EntityType.ZOMBIE, 450, 80, 0, SpawnReason.SPAWNER).getCustomName());
		// The restart kept the edited value and did not write the default over it.
		assertTrue(file("config.yml").getBoolean("spawnerAllowed"));
	}

	// Damage

	@Test
	void leveledZombieHitsWithinItsFormula() throws Exception {
		StandInServer server = start();
		server.spawn("world", EntityType.ZOMBIE, 450, 80, 0, SpawnReason.NATURAL);
		// "#1" is the zombie spawned just above; 5 is the base damage the event starts with.
		for (double damage : hits(server, "#1", 5)) {
			assertTrue(damage >= 3 && damage <= 8, "damage " + damage);
		}
	}

	@Test
	void playerAndLightningHitsKeepTheirDamage() throws Exception {
		StandInServer server = start();
		assertEquals(5.5, server.hit("PLAYER", 5.5).getDamage());
		assertEquals(9, server.hit("LIGHTNING", 9).getDamage());
		assertEquals(7, server.hit("ARROW/PLAYER", 7).getDamage());
	}

	@Test
	void arrowFromSkeletonAndFireballFromBlazeUseTheirShootersNumbers() throws Exception {
		StandInServer server = start();
		server.spawn("world", EntityType.SKELETON, 0, 80, 0, SpawnReason.NATURAL);
		// ARROW/#1 is an arrow shot by the skeleton, so its damage follows the skeleton's entries;
		// the anyMatch check makes sure the random part varies instead of always giving the
		// minimum of 2.
		List<Double> damages = hits(server, "ARROW/#1", 5);
		assertTrue(damages.stream().allMatch(d -> d >= 2 && d <= 6), damages.toString());
		assertTrue(damages.stream().anyMatch(d -> d > 2), damages.toString());
		server.spawn("world", EntityType.BLAZE, 0, 80, 0, SpawnReason.NATURAL);
		// #2 is the blaze, the second mob spawned on this server.
		damages = hits(server, "FIREBALL/#2", 5);
		assertTrue(damages.stream().allMatch(d -> d >= 2 && d <= 4), damages.toString());
		assertTrue(damages.stream().anyMatch(d -> d > 2), damages.toString());
	}

	@Test
	void unlistedDamagerDealsOneToTwo() throws Exception {
		StandInServer server = start();
		List<Double> damages = hits(server, "PIG", 5);
		// A bare FIREBALL has no shooter, so it gets the same 1-or-2 result as the pig.
		damages.addAll(hits(server, "FIREBALL", 5));
		assertTrue(damages.stream().allMatch(d -> d == 1 || d == 2), damages.toString());
	}

	@Test
	void wholeNumberDamageFormulaIsApplied() throws Exception {
		start();
		change("monsters.yml", "zombie.Damage.formula", "max + Level");
		// The damager is a new zombie that was never spawned, so it carries no Level metadata, and
		// 8 is what the edited formula gives for it.
		assertEquals(8, start().hit("ZOMBIE", 5).getDamage());
	}

	// Heroes

	@Test
	void heroesKillingExperienceIsCancelled() throws Exception {
		StandInServer server = start();
		// Experience from killing is cancelled, while experience from mining goes through.
		assertTrue(server.exp(ExperienceType.KILLING).isCancelled());
		assertFalse(server.exp(ExperienceType.MINING).isCancelled());
	}
}
