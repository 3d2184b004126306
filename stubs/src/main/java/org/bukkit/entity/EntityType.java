// Stand-in for the Minecraft server's plug-in API (Bukkit), not the real one: only what MobDifficulty and the stand-in server call.
package org.bukkit.entity;

/**
 * This stub has only these constants, while Bukkit's enum has many more, so valueOf fails here for
 * names such as ITEM_FRAME.
 */
public enum EntityType {
	ARROW(Arrow.class), BAT(Bat.class), BLAZE(Blaze.class), CAVE_SPIDER(CaveSpider.class), CHICKEN(Chicken.class),
	COW(Cow.class), CREEPER(Creeper.class), ENDER_DRAGON(EnderDragon.class), ENDERMAN(Enderman.class),
	FIREBALL(Fireball.class), GHAST(Ghast.class), GIANT(Giant.class), HORSE(Horse.class), IRON_GOLEM(IronGolem.class),
	LIGHTNING(LightningStrike.class), MAGMA_CUBE(MagmaCube.class), MUSHROOM_COW(MushroomCow.class),
	OCELOT(Ocelot.class), PIG(Pig.class), PIG_ZOMBIE(PigZombie.class), PLAYER(Player.class), SHEEP(Sheep.class),
	SILVERFISH(Silverfish.class), SKELETON(Skeleton.class), SLIME(Slime.class), SNOWBALL(Snowball.class),
	SNOWMAN(Snowman.class), SPIDER(Spider.class), SQUID(Squid.class), VILLAGER(Villager.class), WITCH(Witch.class),
	WITHER(Wither.class), WITHER_SKULL(WitherSkull.class), WOLF(Wolf.class), ZOMBIE(Zombie.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
}
