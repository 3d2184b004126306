// Stand-in for the Minecraft server that hosts the plug-in, not the real one: it loads the plug-in that
// plugin.yml names, enables it, and fires the events that typed lines ask for (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Skeleton.SkeletonType;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.herocraftonline.heroes.api.events.ExperienceChangeEvent;
import com.herocraftonline.heroes.characters.classes.HeroClass.ExperienceType;

public class StandInServer {
	private final Server server = new Server();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<LivingEntity> spawned = new ArrayList<>();

	/** Loads the plug-in with the data folder plugins/NAME under the given folder, and enables it. */
	public StandInServer(File folder) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		// Each new StandInServer replaces the static server, which this stub allows, whereas
		// Bukkit's own setServer throws when a server is already set.
		Bukkit.setServer(server);
		plugin.init(server, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public LivingEntity spawn(String world, EntityType type, double x, double y, double z, SpawnReason reason) {
		Location location = new Location(worlds.computeIfAbsent(world, World::new), x, y, z);
		LivingEntity entity = (LivingEntity) newEntity(type, location, null);
		server.getPluginManager().callEvent(new CreatureSpawnEvent(entity, reason));
		spawned.add(entity);
		return entity;
	}

	/** The damager is #n (the n-th spawned entity), a TYPE (a new entity), or TYPE/#n (a projectile shot by #n). */
	public EntityDamageByEntityEvent hit(String damager, double damage) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(entity(damager), newEntity(EntityType.PLAYER, null, null), damage);
		server.getPluginManager().callEvent(event);
		return event;
	}

	private Entity entity(String name) {
		String[] parts = name.split("/");
		if (parts.length == 2) {
			return newEntity(EntityType.valueOf(parts[0]), null, (LivingEntity) entity(parts[1]));
		}
		if (name.startsWith("#")) {
			return spawned.get(Integer.parseInt(name.substring(1)) - 1);
		}
		return newEntity(EntityType.valueOf(name), null, null);
	}

	public ExperienceChangeEvent exp(ExperienceType source) {
		ExperienceChangeEvent event = new ExperienceChangeEvent(source);
		server.getPluginManager().callEvent(event);
		return event;
	}

	/** One entity of the given type: getters read what setters wrote, a new mob has 20 health, size 1 and no gear. */
	private static Entity newEntity(EntityType type, Location location, LivingEntity shooter) {
		// Health and max health are plain map entries, so setHealth accepts any value here,
		// whereas Bukkit throws for health above the maximum or below zero.
		Map<String, Object> state = new HashMap<>(Map.of("Type", type, "Equipment", new EntityEquipment(),
				"Health", 20.0, "MaxHealth", 20.0, "Size", 1, "SkeletonType", SkeletonType.NORMAL));
		state.put("Location", location);
		state.put("Shooter", shooter);
		Map<String, List<MetadataValue>> metadata = new HashMap<>();
		return (Entity) Proxy.newProxyInstance(type.getEntityClass().getClassLoader(), new Class<?>[] {type.getEntityClass()},
				(proxy, method, args) -> {
					String name = method.getName();
					switch (name) {
						case "getMetadata": return metadata.getOrDefault((String) args[0], List.of());
						case "setMetadata":
							// Each setMetadata replaces the whole list with one value, whereas
							// Bukkit keeps one value per owning plugin.
							metadata.put((String) args[0], List.of((MetadataValue) args[1]));
							return null;
						case "equals": return proxy == args[0];
						case "hashCode": return System.identityHashCode(proxy);
						case "toString": return type.name();
						default:
					}
					if (name.startsWith("set")) {
						state.put(name.substring(3), args[0]);
						return null;
					}
					return state.get(name.substring(3));
				});
	}

	private static String number(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	private String run(String[] words) {
		switch (words[0]) {
			case "spawn":
				LivingEntity mob = spawn(words[1], EntityType.valueOf(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
						Double.parseDouble(words[5]), words.length > 6 ? SpawnReason.valueOf(words[6]) : SpawnReason.NATURAL);
				EntityEquipment gear = mob.getEquipment();
				return "#" + spawned.size() + " " + mob.getCustomName() + " health " + number(mob.getHealth()) + "/" + number(mob.getMaxHealth())
						+ " armor " + Arrays.asList(gear.getHelmet(), gear.getChestplate(), gear.getLeggings(), gear.getBoots());
			case "hit":
				double damage = Double.parseDouble(words[2]);
				return "damage " + number(damage) + " -> " + number(hit(words[1], damage).getDamage());
			case "exp":
				return words[1] + (exp(ExperienceType.valueOf(words[1])).isCancelled() ? " cancelled" : " not cancelled");
			default:
				return "spawn <world> <TYPE> <x> <y> <z> [REASON] | hit <#n|TYPE|TYPE/#n> <damage> | exp <SOURCE>";
		}
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				try {
					System.out.println(server.run(line.trim().split("\\s+")));
				} catch (RuntimeException e) {
					System.out.println("error: " + e);
				}
			}
		}
	}
}
