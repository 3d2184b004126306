/*
 * Keeps a capped population of one mob type around a fixed center and stores that setup in the
 * plugin's mob-spawner YAML. create or load fills the population through startSpawn, which calls
 * spawnEntity until mobMax entities are tracked in mobs, and respawnCall adds one back after the
 * cooldown. A scheduled check activates the spawner while a player is near and otherwise
 * deactivates it, which removes every tracked mob. Each setter follows the same order: change the
 * field, deactivate, activate to refill with the new settings, then save.
 */
package me.Solnovan.MobDifficulty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.Solnovan.SpawnerMobs.SpawnerAggroWolf;
import me.Solnovan.SpawnerMobs.SpawnerBlaze;
import me.Solnovan.SpawnerMobs.SpawnerCaveSpider;
import me.Solnovan.SpawnerMobs.SpawnerChicken;
import me.Solnovan.SpawnerMobs.SpawnerCow;
import me.Solnovan.SpawnerMobs.SpawnerCreeper;
import me.Solnovan.SpawnerMobs.SpawnerEnderman;
import me.Solnovan.SpawnerMobs.SpawnerNeutWolf;
import me.Solnovan.SpawnerMobs.SpawnerPigZombie;
import me.Solnovan.SpawnerMobs.SpawnerSkeleton;
import me.Solnovan.SpawnerMobs.SpawnerSpider;
import me.Solnovan.SpawnerMobs.SpawnerZombie;

import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class MobSpawner{
	
	/**
	 * Entities this spawner owns; their count against mobMax decides whether spawnEntity will add
	 * more.
	 */
	public List<Entity> mobs = new ArrayList<Entity>();
	/**
	 * Respawn delay in seconds; respawnCall multiplies it by 20 to get server ticks.
	 */
	public double cooldown;
	public String mobType = "zombie";
	public Location center;
	/**
	 * Horizontal reach in blocks of the random spawn offset; the vertical reach is half of it.
	 */
	public Integer radius = 8;
	public Integer mobMax;
	/**
	 * Key under which this spawner's settings sit in the YAML config.
	 */
	public String ID;
	private Random random = new Random();
	private MobDifficulty MD;
	public Chunk chunk;
	/**
	 * Gates spawning: while it is false, startSpawn and spawnEntity produce nothing.
	 */
	public boolean activated = false;
	/**
	 * Id of the most recently scheduled task; turnOff, turnOn and delete cancel it.
	 */
	private Integer task;
	
	/**
	 * Fields must be set before startSpawn runs, and save needs MD and ID to be set.
	 * checkForActivation then starts the player-proximity loop.
	 */
	public void create(final String id, Location loc, String entityType, double coolDown, Integer mobLimit, Plugin plugin){
		MD = (MobDifficulty) plugin;
		ID = id;
		chunk = loc.getChunk();
		cooldown = coolDown;
		center = loc;
		mobMax = mobLimit;
		mobType = entityType;
		startSpawn();
		save();
		checkForActivation();
	}
	
	/**
	 * A loaded chunk counts as activation here, so a spawner created in a loaded chunk fills at
	 * once, before any player check. When the chunk is unloaded and the spawner is inactive,
	 * nothing spawns.
	 */
	@SuppressWarnings("deprecation")
	private void startSpawn(){
		if(chunk.isLoaded() && activated == false){
			activated = true;
		}
		if(!activated){
			return;
		}
		
		while(mobs.size() < mobMax){
			Entity ent = spawnEntity(center, mobType);
			try{
				// A null from spawnEntity (full, unloaded chunk or unknown type) makes ent.equals
				// throw; the catch ends the loop so it does not retry endlessly.
				if(ent.equals(null)){
					return;
				}
			}catch(NullPointerException e){
				return;
			}
			mobs.add(ent);
		}
	}
	
	/**
	 * Returns the new entity, or null when the spawner is inactive or full, when the chosen spot's
	 * chunk is unloaded, or when the type matches no branch. It does not add the entity to mobs;
	 * callers do that.
	 */
	@SuppressWarnings("deprecation")
	public Entity spawnEntity(Location center, String type){
		if(!activated){
			return null;
		}
		if(mobs.size() >= mobMax){
			return null;
		}
		Object o = null;
		Block block = center.getBlock();
		Location randomoffset = null;
		// Pick random blocks around the center until one gives a standable spot
		while(true){
			// nextInt(2r) - r yields -r to r-1; with radius 8 that is -8..7. The bound is at least
			// 1, so a radius of 0 keeps the mob on the center.
			Integer randX = random.nextInt(Math.max(1, radius + radius)) - radius;
			// Vertical spread is half the radius; with radius 8 the offset is -4..3. A radius
			// below 2 gives no vertical spread.
			Integer randY = random.nextInt(Math.max(1, radius/2 + radius/2)) - radius/2;
			Integer randZ = random.nextInt(Math.max(1, radius + radius)) - radius;
			randomoffset = center.getBlock().getRelative(randX, randY, randZ).getLocation();
			block = randomoffset.getBlock();
			// On a solid pick, climb to the first air block above it. For example, stone at y=60
			// under grass at y=61 gives a spawn at y=62.
			if(block.getType().equals(Material.AIR) == false){
				while(!(block.getRelative(0, 1, 0).getType().equals(Material.AIR))){
					block = block.getRelative(0, 1, 0);
				}
				block = block.getRelative(0, 1, 0);
				randomoffset = block.getLocation();
				break;
			}else if(block.getType().equals(Material.AIR) && block.getRelative(0, 1, 0).getType().equals(Material.AIR)){
				// In a column of air that reaches the bottom of the world the walk stops there.
				while(block.getY() > 0 && block.getRelative(0, -1, 0).getType().equals(Material.AIR)){
					block = block.getRelative(0, -1, 0);
				}
				// Air with air above walks down to the lowest air block, so the mob stands on the
				// floor. An air block with a solid block directly above matches neither branch,
				// and the loop picks again.
				randomoffset = block.getLocation();
				break;
			}
			continue;
		}
		
		// Centres the spawn in the block; for example, block 10,62,-3 becomes 10.5,62,-2.5.
		randomoffset = randomoffset.add(0.5, 0.0, 0.5);
		// Checked after the walk because the offset may land in a neighbouring chunk.
		if(!(randomoffset.getChunk().isLoaded())){
			return null;
		}
				
		// Dispatch reads the mobType field, not the type argument. Plain types go through Bukkit's
		// spawnEntity. Types with a Spawner class are built as server entities, positioned, and
		// added with spawn reason CUSTOM.
		if(mobType.equalsIgnoreCase("BAT")){
			o = center.getWorld().spawnEntity(randomoffset, EntityType.BAT);
		}else if(mobType.equalsIgnoreCase("BLAZE")){
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerBlaze mob = new SpawnerBlaze(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("CAVESPIDER")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerCaveSpider mob = new SpawnerCaveSpider(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("CHICKEN")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerChicken mob = new SpawnerChicken(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("COW")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerCow mob = new SpawnerCow(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("creeper")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerCreeper mob = new SpawnerCreeper(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("enderdragon")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.ENDER_DRAGON);
		}else if(mobType.equalsIgnoreCase("Enderman")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerEnderman mob = new SpawnerEnderman(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("GIANT")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.GIANT);
		}else if(mobType.equalsIgnoreCase("GHAST")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.GHAST);
		}else if(mobType.equalsIgnoreCase("HORSE")){
			o = center.getWorld().spawnEntity(randomoffset, EntityType.HORSE);
		}else if(mobType.equalsIgnoreCase("IRONGOLEM")){
			o = center.getWorld().spawnEntity(randomoffset, EntityType.IRON_GOLEM);
		}else if(mobType.equalsIgnoreCase("MAGMACUBE")){
			o = center.getWorld().spawnEntity(randomoffset, EntityType.MAGMA_CUBE);
		}else if(mobType.equalsIgnoreCase("MUSHROOMCOW")){
			o = center.getWorld().spawnEntity(randomoffset, EntityType.MUSHROOM_COW);
		}else if(mobType.equalsIgnoreCase("OCELOT")){
			o = center.getWorld().spawnEntity(randomoffset, EntityType.OCELOT);
		}else if(mobType.equalsIgnoreCase("PIG")){
			o = center.getWorld().spawnEntity(randomoffset, EntityType.PIG);
		}else if(mobType.equalsIgnoreCase("PIGZOMBIE")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerPigZombie mob = new SpawnerPigZombie(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("SHEEP")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.SHEEP);
		}else if(mobType.equalsIgnoreCase("SILVERFISH")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.SILVERFISH);
		}else if(mobType.equalsIgnoreCase("SLIME")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.SLIME);
		}else if(mobType.equalsIgnoreCase("SKELETON")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerSkeleton skeleton = new SpawnerSkeleton(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			skeleton.setPosition(x, y, z);
			mcWorld.addEntity(skeleton, CreatureSpawnEvent.SpawnReason.CUSTOM);
			// After conversion to the Bukkit entity, the skeleton is given a bow in hand.
			o = skeleton.getBukkitEntity();
			((LivingEntity) o).getEquipment().setItemInHand(new ItemStack(Material.BOW));
		}else if(mobType.equalsIgnoreCase("SNOWMAN")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.SNOWMAN);
		}else if(mobType.equalsIgnoreCase("SPIDER")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerSpider mob = new SpawnerSpider(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("SQUID")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.SQUID);
		}else if(mobType.equalsIgnoreCase("VILLAGER")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.VILLAGER);
		}else if(mobType.equalsIgnoreCase("WITCH")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.WITCH);
		}else if(mobType.equalsIgnoreCase("WITHER")) {
			o = center.getWorld().spawnEntity(randomoffset, EntityType.WITHER);
		}else if(mobType.equalsIgnoreCase("WITHERSKELETON")) {
			// Spawned as an ordinary skeleton, then switched to the wither variant.
			Skeleton newSkele = (Skeleton) center.getWorld().spawnEntity(randomoffset, EntityType.SKELETON);
			newSkele.setSkeletonType(Skeleton.SkeletonType.WITHER);
			o = newSkele;
		}else if(mobType.equalsIgnoreCase("aggrowolf")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerAggroWolf mob = new SpawnerAggroWolf(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("wolf")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerNeutWolf mob = new SpawnerNeutWolf(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}else if(mobType.equalsIgnoreCase("zombie")) {
			Location loc = randomoffset;
			World world = randomoffset.getWorld();
			WorldServer mcWorld = ((CraftWorld) world).getHandle();
			SpawnerZombie mob = new SpawnerZombie(mcWorld, loc);
			double x = loc.getX();
			double y = loc.getY();
			double z =  loc.getZ();
			mob.setPosition(x, y, z);
			mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
			o = mob.getBukkitEntity();
		}
		
		// A type that matched no branch leaves o null.
		if(o != null){
			return (Entity) o;
		}
		return null;
	}
	
	public List<Entity> getMobs(){
		return mobs;
	}
	
	public String getMobType(){
		return mobType;
	}
	
	public Location getLocation() {
		return center;
	}
	
	public Integer getRadius() {
		return radius;
	}
	
	public double getCooldown() {
		return cooldown;
	}
	
	public Chunk getChunk(){
		return chunk;
	}
	
	/**
	 * Recomputes chunk so that activation and checkForActivation follow the new center.
	 */
	public void setCenter( Location loc ) {
		center = loc;
		chunk = loc.getChunk();

		deactivate();
		activate();
		save();
	}
	
	public void setRadius(Integer newRadius) {
		radius = newRadius;
		deactivate();
		activate();
		save();
	}
	
	/**
	 * Parsing comes first, so a non-numeric string throws before the spawner is reset.
	 */
	public void setCooldown(String coolD) {
		cooldown = Double.parseDouble(coolD);
		deactivate();
		activate();
		save();
	}
	
	public void setMobType(String mobtype) {
		mobType = mobtype;
		deactivate();
		activate();
		save();
	}
	
	public void setRadius( String radiusS ) {
		radius = Integer.parseInt(radiusS);
		deactivate();
		activate();
		save();
	}
	
	/**
	 * Removes each tracked mob from the world before forgetting it.
	 */
	public void emptyMobs() {
		for(Entity mob : mobs){
			mob.remove();
		}
		mobs.clear();
	}	
	
	/**
	 * Stops tracking the entity without removing it from the world, which frees a slot for
	 * respawnCall or startSpawn.
	 */
	public void removeEntity(Entity ent) {
		if(mobs.contains(ent)){
			mobs.remove(ent);
		}	
	}
	
	@SuppressWarnings("deprecation")
	public void respawnCall() {
		final MobSpawner spawner = this;
		Bukkit.getScheduler().runTaskLater(MD, new Runnable(){
				@Override
				public void run() {
					Entity ent = spawnEntity(spawner.center, spawner.mobType);
					if(ent != null){
						spawner.mobs.add(ent);
					}
				}
			}, (long) (cooldown*20));
		return;
	}
		
	/**
	 * Only block coordinates are stored, so load rebuilds the center at the block's corner. Each
	 * call writes the whole file; an IOException is printed, not thrown.
	 */
	public void save() {
		MD.mobSpawnerYml.set(ID + ".center.X", center.getBlockX());
		MD.mobSpawnerYml.set(ID + ".center.Y", center.getBlockY());
		MD.mobSpawnerYml.set(ID + ".center.Z", center.getBlockZ());
		MD.mobSpawnerYml.set(ID + ".center.world", center.getWorld().getName());
		MD.mobSpawnerYml.set(ID + ".mobType", mobType);
		MD.mobSpawnerYml.set(ID + ".cooldown", cooldown);
		MD.mobSpawnerYml.set(ID + ".radius", radius);
		MD.mobSpawnerYml.set(ID + ".mobMax", mobMax);
		try {
			MD.mobSpawnerYml.save(MD.mobSpawnerFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the ID section and saves, then removes all mobs and cancels the latest task.
	 */
	public void delete(){
		MD.mobSpawnerYml.set(ID, null);
		try {
			MD.mobSpawnerYml.save(MD.mobSpawnerFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.deactivate();
		Bukkit.getScheduler().cancelTask(task);
	}
	
	/**
	 * Reads back the keys that save wrote; the stored world name must resolve through
	 * Bukkit.getWorld. Unlike create, it starts a repeating check rather than checkForActivation.
	 */
	public void load(String id, Plugin plugin){
		final MobSpawner spawner = this;
		MD = (MobDifficulty) plugin;
		ID = id;	
		Integer X = MD.mobSpawnerYml.getInt(ID + ".center.X");
		Integer Y = MD.mobSpawnerYml.getInt(ID + ".center.Y");
		Integer Z = MD.mobSpawnerYml.getInt(ID + ".center.Z");
		center = new Location(Bukkit.getWorld(MD.mobSpawnerYml.get(ID + ".center.world").toString()), X, Y, Z);
		chunk = center.getChunk();
		mobType = MD.mobSpawnerYml.get(ID + ".mobType").toString();
		cooldown = MD.mobSpawnerYml.getDouble(ID + ".cooldown");
		radius = MD.mobSpawnerYml.getInt(ID + ".radius");
		mobMax = MD.mobSpawnerYml.getInt(ID + ".mobMax");
		startSpawn();
		
		// Every 6 seconds, stay active only while a player is within 50 blocks
		task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MD, new Runnable(){
			@Override
			public void run() {
				for(Player player : center.getWorld().getPlayers()){
					if(center.distanceSquared(player.getLocation()) <= 2500){
						spawner.activate();
						return;
					}
				}
				spawner.deactivate();
			}
		}, 0, 6*20);
	}
	
	/**
	 * Removes every tracked mob and marks the spawner inactive; a NullPointerException from
	 * emptyMobs still leaves it inactive.
	 */
	public void deactivate(){
		try{
			emptyMobs();
			activated = false;
			return;
		}catch(NullPointerException e){
			activated = false;
			return;
		}
	}
	
	/**
	 * Does nothing when already active; otherwise it refills through startSpawn.
	 */
	public void activate(){
		if(activated){
			return;
		}
		activated = true;
		startSpawn();
		return;
	}
	
	/**
	 * Reschedules itself after 20*delay ticks. A player within a squared distance of 3000 (about
	 * 54.8 blocks) keeps the spawner active and rechecks in 30 seconds. With no such player it
	 * deactivates and rechecks in 10 seconds. An unloaded chunk returns without rescheduling,
	 * ending the chain until create or turnOn calls it again.
	 */
	private void checkForActivation(){
		if(!(chunk.isLoaded())){
			return;
		}
		long delay = 6;
		boolean playerfound = false;
		for(Player player : center.getWorld().getPlayers()){
			if(center.distanceSquared(player.getLocation()) <= 3000){
				this.activate();
				playerfound = true;
				delay = 30;
				break;
			}
		}
		if(playerfound == false){
			deactivate();		
			delay = 10;
		}
		final MobSpawner spawner = this;
		task = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MD, new Runnable(){
			@Override
			public void run(){
				spawner.checkForActivation();
			}
		},20*delay);
	}
	
	/**
	 * Cancels the pending check so no later activation happens, then removes the mobs.
	 */
	public void turnOff(){
		try{
			Bukkit.getScheduler().cancelTask(task);
		}catch(NullPointerException e){	}
		deactivate();
	}
	
	public void turnOn(){
		// A check still running from load or an earlier turnOn is replaced, not left uncancellable.
		try{
			Bukkit.getScheduler().cancelTask(task);
		}catch(NullPointerException e){	}
		activate();
		checkForActivation();
	}

	/**
	 * The new cap goes through the same deactivate, activate, save order as the other setters. A
	 * non-numeric argument throws NumberFormatException before anything changes.
	 */
	public void setLimit(String arg) {
		mobMax = Integer.parseInt(arg);
		deactivate();
		activate();
		save();
	}
	
}
