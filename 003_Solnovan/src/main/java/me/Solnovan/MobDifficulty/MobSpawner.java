/*
 * Keeps a capped group of mobs alive around a center point and stores its settings in the plugin's
 * spawner YAML under its ID. create or load fills the fields, then startSpawn fills mobs up to
 * mobMax through spawnEntity, which picks a standable block near the center and builds either a
 * custom spawner mob or a plain Bukkit entity. The activated flag gates all spawning: activate
 * refills the list, and deactivate removes every tracked mob from the world and clears the list. A
 * scheduled player-proximity check toggles these two: either the repeating task from load or the
 * self-rescheduling checkForActivation. The task field holds the id of whichever was scheduled
 * last, so turnOff, turnOn and delete can cancel it. Each setter deactivates, reactivates and
 * saves, so a new setting takes effect on a fresh set of mobs.
 */
package me.Solnovan.MobDifficulty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerAggroWolf;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerBlaze;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerCaveSpider;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerChicken;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerCow;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerCreeper;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerEnderman;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerNeutWolf;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerPigZombie;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerSkeleton;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerSpider;
import me.Solnovan.MobDifficulty.SpawnerMobs.SpawnerZombie;

import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class MobSpawner {

	/**
	 * Entities counted toward mobMax; startSpawn and respawnCall add to it, removeEntity and
	 * emptyMobs take from it, and getMobs returns this same list rather than a copy.
	 */
	public List<Entity> mobs = new ArrayList<Entity>();
	
	/**
	 * Delay in seconds; respawnCall multiplies it by 20 to get ticks.
	 */
	public double cooldown;
	
	/**
	 * Matched case-insensitively against the names in spawnEntity, and saved and loaded exactly as
	 * given.
	 */
	public String mobType = "zombie";
	
	public Location center;
	
	/**
	 * Horizontal spread of spawn positions in blocks; the vertical spread uses half of it.
	 */
	public Integer radius = 5;
	
	public Integer mobMax;
	
	public String ID;
	
	private Random random = new Random();
	
	private MobDifficulty MD;
	
	/**
	 * Chunk of center, refreshed by setCenter and load; checkForActivation does nothing while it
	 * is unloaded, and startSpawn only activates itself when it is loaded.
	 */
	public Chunk chunk;
	
	/**
	 * Set by startSpawn or activate and cleared only by deactivate; while false, spawnEntity
	 * returns null.
	 */
	public boolean activated = false;
	
	/**
	 * Scheduler id of the latest proximity task, null until one is scheduled.
	 */
	private Integer task;
	
	/**
	 * plugin must be the MobDifficulty instance or the cast throws ClassCastException. Fields are
	 * set first because startSpawn spawns from them and save writes them; checkForActivation then
	 * starts the recurring check that may activate or deactivate the spawner again.
	 */
	public void create(String id, Location loc, String entityType, double coolDown, Integer mobLimit, Plugin plugin){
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
	 * Fills mobs up to mobMax one spawn at a time; a spawner whose chunk is loaded activates
	 * itself here, otherwise an inactive spawner spawns nothing.
	 */
	private void startSpawn() {
		if(chunk.isLoaded() && activated == false){
			activated = true;
		}
		
		if(activated == false){
			return;
		}		
		
		// Stops at the first null spawn, such as a spot in an unloaded chunk, so the loop cannot
		// keep spinning without progress.
		while(mobs.size() < mobMax){
			Entity ent = spawnEntity(center, mobType);
			try{
				// A null ent makes equals throw, and the catch turns that into the same early
				// return, so nothing null reaches mobs.
				if(ent.equals(null)){
					return;
				}
			}
			catch(NullPointerException n){
				return;
			}
			mobs.add(ent);
		}
	}

	/**
	 * Returns the new entity, or null when inactive, at the cap, when the chosen spot's chunk is
	 * unloaded, or when custom mobs are on and the name matches no branch; adding the result to
	 * mobs is left to the caller.
	 */
	public Entity spawnEntity(Location center, String type) {
		if(activated == false){
			return null;
		}
		
		if(mobs.size() >= mobMax){
			return null;
		}
		
		Object spawned = null;
			
		Block block = center.getBlock();
		Location randomoffset = null;
			
		// The loop repeats only when the random block is air but the block above it is not, so
		// there is no two-high gap there.
		while(true){
	    	// nextInt(2r)-r gives -r..r-1, so with radius 5 X and Z fall in -5..4. Y uses half the
	    	// radius: with radius 5, (5/2)*2 = 4, so Y falls in -2..1. Each bound is at least 1, so
	    	// a radius of 0 or 1 gives no spread on that axis instead of a nextInt(0) that throws.
	    	Integer randX = random.nextInt(Math.max(1, radius+radius))-radius;
	    	Integer randY = random.nextInt(Math.max(1, (radius/2)+(radius/2)))-(radius/2);
	    	Integer randZ = random.nextInt(Math.max(1, radius+radius))-radius;
	    	randomoffset = center.getBlock().getRelative(randX, randY, randZ).getLocation();
	    	block = randomoffset.getBlock();
			// An air pick with air above drops to the lowest air block over a non-air one, e.g.
			// air at 70 and 69 with ground at 68 gives 69.
			if(block.getType().equals(Material.AIR)){
	    		if(!block.getType().equals(Material.AIR) || !block.getRelative(0, 1, 0).getType().equals(Material.AIR))
	    			continue;
	    		// The drop stops at the bottom of the world, where a column of air has no floor.
	    		while(block.getY() > 0 && block.getRelative(0,-1,0).getType().equals(Material.AIR))
	    			block = block.getRelative(0, -1, 0);
	    		randomoffset = block.getLocation();
				break;
	    	}
	    	// A non-air pick climbs to the top of its column and uses the block above it, e.g.
	    	// stone at 64 and 65 with air at 66 gives 66.
	    	while(!block.getRelative(0, 1, 0).getType().equals(Material.AIR))
	    		block = block.getRelative(0,1,0);
	    	block = block.getRelative(0, 1, 0);
	    	randomoffset = block.getLocation();
			break;
		}
	    
		//to center on middles
	    randomoffset = randomoffset.add(.5, 0, .5);
				
		// Checked after the spot is chosen because the offset can reach a neighboring chunk even
		// when center's chunk is loaded.
		if(!randomoffset.getChunk().isLoaded()){
			return null;
		}
	    
	    // Names that have a Spawner class are built on the server world handle and added with
	    // reason CUSTOM; other listed names go through Bukkit spawnEntity, and an unlisted name
	    // leaves spawned null.
	    if(MD.customMobsEnabled){
	    	//me.Solnovan.MobDifficulty.SpawnerMobs
			if(mobType.equalsIgnoreCase("BAT")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.BAT);
			}
			else if(mobType.equalsIgnoreCase("BLAZE")){
		    	final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerBlaze mob = new SpawnerBlaze(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("CAVESPIDER")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerCaveSpider mob = new SpawnerCaveSpider(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("CHICKEN")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerChicken mob = new SpawnerChicken(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("COW")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerCow mob = new SpawnerCow(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("creeper")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerCreeper mob = new SpawnerCreeper(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("enderdragon")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.ENDER_DRAGON);
			}
			else if(mobType.equalsIgnoreCase("Enderman")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerEnderman mob = new SpawnerEnderman(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("GIANT")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.GIANT);
			}
			else if(mobType.equalsIgnoreCase("GHAST")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.GHAST);
			}
			else if(mobType.equalsIgnoreCase("HORSE")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.HORSE);
			}
			else if(mobType.equalsIgnoreCase("IRONGOLEM")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.IRON_GOLEM);
			}
			else if(mobType.equalsIgnoreCase("MAGMACUBE")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.MAGMA_CUBE);
			}
			else if(mobType.equalsIgnoreCase("MUSHROOMCOW")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.MUSHROOM_COW);
			}
			else if(mobType.equalsIgnoreCase("OCELOT")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.OCELOT);
			}
			else if(mobType.equalsIgnoreCase("PIG")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.PIG);
			}
			else if(mobType.equalsIgnoreCase("PIGZOMBIE")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerPigZombie mob = new SpawnerPigZombie(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("SHEEP")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.SHEEP);
			}
			else if(mobType.equalsIgnoreCase("SILVERFISH")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.SILVERFISH);
			}
			else if(mobType.equalsIgnoreCase("SLIME")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.SLIME);
			}
			else if(mobType.equalsIgnoreCase("SKELETON")){
				final Location loc = randomoffset;
				final World world = randomoffset.getWorld();
				final WorldServer mcWorld = ((CraftWorld) world).getHandle();
				final SpawnerSkeleton skeleton = new SpawnerSkeleton(mcWorld, loc);
				double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	skeleton.setPosition(x, y, z);
		    	mcWorld.addEntity(skeleton, CreatureSpawnEvent.SpawnReason.CUSTOM);
		    	// Unlike the other custom mobs, the skeleton is handed a bow once it is in the
		    	// world.
		    	spawned = skeleton.getBukkitEntity();
		    	((Entity) spawned).teleport(loc);
		    	((LivingEntity) spawned).getEquipment().setItemInHand(new ItemStack(Material.BOW));
			}
			else if(mobType.equalsIgnoreCase("SNOWMAN")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.SNOWMAN);
			}
			else if(mobType.equalsIgnoreCase("SPIDER")){
				final Location loc = randomoffset;
				final World world = randomoffset.getWorld();
				final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerSpider mob = new SpawnerSpider(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("SQUID")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.SQUID);
			}
			else if(mobType.equalsIgnoreCase("VILLAGER")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.VILLAGER);
			}
			else if(mobType.equalsIgnoreCase("WITCH")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.WITCH);
			}
			else if(mobType.equalsIgnoreCase("WITHER")){
				spawned = center.getWorld().spawnEntity(randomoffset, EntityType.WITHER);
			}
			else if(mobType.equalsIgnoreCase("WITHERSKELETON")){
				// The wither skeleton is a plain Bukkit skeleton switched to the WITHER type after
				// spawning, not a custom class.
				final Skeleton newSkele = (Skeleton) center.getWorld().spawnEntity(randomoffset, EntityType.SKELETON);
				newSkele.setSkeletonType(Skeleton.SkeletonType.WITHER);
				spawned = newSkele;
			}
			else if(mobType.equalsIgnoreCase("aggrowolf")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerAggroWolf mob = new SpawnerAggroWolf(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("wolf")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerNeutWolf mob = new SpawnerNeutWolf(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}
			else if(mobType.equalsIgnoreCase("zombie")){
				final Location loc = randomoffset;
		    	final World world = randomoffset.getWorld();
		    	final WorldServer mcWorld = ((CraftWorld) world).getHandle();
		    	SpawnerZombie mob = new SpawnerZombie(mcWorld, loc);
		    	double x = loc.getX();
		    	double y = loc.getY();
		    	double z = loc.getZ();
		    	mob.setPosition(x, y, z);
		    	mcWorld.addEntity(mob, CreatureSpawnEvent.SpawnReason.CUSTOM);
				spawned = mob.getBukkitEntity();	//sets as bukkit creature
				((Entity) spawned).teleport(loc);
			}			
		}
	    else{
	    	// Without custom mobs, the name must be an EntityType constant once upper-cased, e.g.
	    	// pig becomes PIG; valueOf throws IllegalArgumentException for anything else.
	    	EntityType Etype = EntityType.valueOf(mobType.toUpperCase());
	    	final Location loc = randomoffset;
	    	spawned = loc.getWorld().spawnEntity(loc, Etype);
		}
		if (spawned != null){  
			return (Entity) spawned;
		}
		return null;
	    
	}
	
	public List<Entity> getMobs(){
		return mobs;
	}
	
	public String getMobType(){
		return mobType;
	}
	
	public Location getLocation(){
		return center;
	}
	
	public Integer getRadius(){
		return radius;
	}
	
	public double getCooldown(){
		return cooldown;
	}
	
	public Chunk getChunk(){
		return chunk;
	}
	
	/**
	 * Every setter follows this pattern: deactivate removes the old mobs, activate refills to
	 * mobMax under the new setting, and save writes all fields.
	 */
	public void setCenter(Location loc){
		center = loc;
		chunk = loc.getChunk();
		deactivate();
		activate();
		save();
	}
	
	public void setRadius(Integer newRadius){
		radius = newRadius;
		deactivate();
		activate();
		save();
	}

	/**
	 * Parsing comes first, so a non-numeric coolD throws NumberFormatException before anything
	 * changes; "2.5" gives 50 ticks in respawnCall.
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
	
	/**
	 * Integer.parseInt throws NumberFormatException on non-numeric text, which leaves the old mobs
	 * in place.
	 */
	public void setRadius(String radiusS) {
		radius = Integer.parseInt(radiusS);
		deactivate();
		activate();
		save();
	}
	
	/**
	 * Each tracked entity is removed from the world, then the list is emptied so the count starts
	 * again at zero.
	 */
	public void emptyMobs(){
		Iterator<Entity> itr = mobs.iterator();
		while(itr.hasNext()){
			Entity ent = itr.next();
			ent.remove();
		}
		mobs.clear();		
	}
	
	/**
	 * Only drops the entity from the count; it stays in the world, and the freed slot is not
	 * refilled here.
	 */
	public void removeEntity(Entity ent){
		if(mobs.contains(ent))
			mobs.remove(ent);
	}
	
	/**
	 * Runs cooldown seconds later at 20 ticks per second (cooldown 3 gives 60 ticks). If
	 * spawnEntity returns null, nothing is added to mobs.
	 */
	public void respawnCall(){
		final MobSpawner spawner = this;
		// spawnEntity checks activated and mobMax when the task runs, not when it is scheduled, so
		// a spawner deactivated in between spawns nothing.
		Bukkit.getScheduler().runTaskLater(MD, new Runnable(){
			@Override
			public void run() {
				Entity ent = spawnEntity(center, mobType);
				if(ent != null){
					spawner.mobs.add(ent);
				}
			}
		}, (long) (cooldown*20));		
	}

	/**
	 * Center is stored as block coordinates, so load rebuilds it at the block corner, e.g. X 10.7
	 * is saved and reloaded as 10.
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
			// The whole file is written on each call; an IOException is only printed, and the
			// in-memory values stay set.
			MD.mobSpawnerYml.save(MD.mobSpawnerFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes this spawner's section and saves before deactivating, then cancels the proximity
	 * task so it cannot reactivate the spawner.
	 */
	public void delete() {
		MD.mobSpawnerYml.set(ID, null);
		try {
			MD.mobSpawnerYml.save(MD.mobSpawnerFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		deactivate();
		Bukkit.getScheduler().cancelTask(task);
	}

	/**
	 * getInt and getDouble return 0 for missing keys, while a missing world name or mobType makes
	 * toString throw NullPointerException.
	 */
	public void load(String id, Plugin plugin) {
		MD = (MobDifficulty) plugin;
		ID = id;
		final MobSpawner spawner = this;
		Integer X = MD.mobSpawnerYml.getInt(ID + ".center.X");
		Integer Y = MD.mobSpawnerYml.getInt(ID + ".center.Y");
		Integer Z = MD.mobSpawnerYml.getInt(ID + ".center.Z");
		center = new Location(
				Bukkit.getWorld(MD.mobSpawnerYml.get(ID + ".center.world").toString()),
				X, Y, Z);
		chunk = center.getChunk();
		mobType = MD.mobSpawnerYml.get(ID + ".mobType").toString();
		cooldown = MD.mobSpawnerYml.getDouble(ID + ".cooldown");
		radius = MD.mobSpawnerYml.getInt(ID + ".radius");
		mobMax = MD.mobSpawnerYml.getInt(ID + ".mobMax");
		
		// Runs before the check task exists, so a spawner in a loaded chunk fills at once even
		// with no player near.
		startSpawn();
				
		//Activates while a player is within 50 blocks, otherwise deactivates
		
		task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MD, new Runnable(){
			@Override
			public void run() {
				for(Player player : center.getWorld().getPlayers()){
					if(player.getWorld().equals(center.getWorld())){
						if(center.distanceSquared(player.getLocation()) <= 50*50){
							spawner.activate();
							return;
						}
					}
				}
				spawner.deactivate();
			}
		}, 0, 200L);
	}
	
	/**
	 * Removes every tracked mob from the world; activated is cleared even if removal throws.
	 */
	public void deactivate(){
		try{
			emptyMobs();
			activated = false;
		}
		catch(NullPointerException e){
			activated = false;
		}
	}
	
	/**
	 * With activated already true, startSpawn fills even when the chunk is unloaded; then only
	 * spawnEntity's loaded-chunk check on the chosen spot stops it.
	 */
	public void activate(){
		if(this.activated)		//shouldn't be activated more than once
			return;
		
		activated = true;
		startSpawn();
	}
	
	/**
	 * Reschedules itself each run: 30 seconds (600 ticks) after finding a player within distance
	 * squared 3000, about 54.8 blocks, otherwise 10 seconds (200 ticks). Finding the chunk
	 * unloaded returns before rescheduling, which ends the chain until create or turnOn starts it
	 * again.
	 */
	private void checkForActivation(){
		if(!chunk.isLoaded())
			return;
		
		final MobSpawner spawner = this;
		
		long delay = 6;		//seconds
		boolean playerfound = false;
		
		for(Player player : center.getWorld().getPlayers()){
			if(center.distanceSquared(player.getLocation()) <= 3000){
				activate();
				playerfound = true;
				delay = 30;
				break;
			}
		}
		
		if(!playerfound){
			deactivate();
			delay = 10;
		}
		// Overwrites task each round, so cancelTask targets the run that is still pending.
		task = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MD, new Runnable(){
			@Override
			public void run() {
				spawner.checkForActivation();
			}
		}, delay*20);
	}

	/**
	 * The catch covers task still being null, because unboxing a null Integer throws
	 * NullPointerException.
	 */
	public void turnOff() {
		try{
			Bukkit.getScheduler().cancelTask(task);
		}
		catch(NullPointerException e){}
		deactivate();
	}
	
	public void turnOn(){
		// A check still running from load or an earlier turnOn is replaced, not left uncancellable.
		try{
			Bukkit.getScheduler().cancelTask(task);
		}
		catch(NullPointerException e){}
		activate();
		checkForActivation();
	}

	/**
	 * Parsing comes first, so a non-numeric arg throws NumberFormatException before the old mobs
	 * are removed.
	 */
	public void setLimit(String arg) {
		mobMax = Integer.parseInt(arg);
		deactivate();
		activate();
		save();
	}
}
