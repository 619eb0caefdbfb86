// Stand-in for the game's class net.minecraft.world.entity.EntityType: a kind of entity, how to make one, its size.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	// The game's types the mod names, plus those the stand-in makes itself (players, dropped items).
	public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", Builder.<AreaEffectCloud>of(AreaEffectCloud::new, MobCategory.MISC).sized(6.0F, 0.5F));
	/**
	 * Cod and the other mob types built with a null factory make nothing in this stub: create and
	 * spawn give null for them, unlike the game, where their factories build the mob.
	 */
	public static final EntityType<Entity> COD = register("cod", Builder.of(null, MobCategory.WATER_AMBIENT).sized(0.5F, 0.3F));
	public static final EntityType<Entity> DROWNED = register("drowned", Builder.of(null, MobCategory.MONSTER).sized(0.6F, 1.95F));
	public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F));
	public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", Builder.<FallingBlockEntity>of(FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F));
	public static final EntityType<Entity> GLOW_SQUID = register("glow_squid", Builder.of(null, MobCategory.UNDERGROUND_WATER_CREATURE).sized(0.8F, 0.8F));
	public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
	public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
	public static final EntityType<Entity> POLAR_BEAR = register("polar_bear", Builder.of(null, MobCategory.CREATURE).sized(1.4F, 1.4F));
	public static final EntityType<Entity> PUFFERFISH = register("pufferfish", Builder.of(null, MobCategory.WATER_AMBIENT).sized(0.7F, 0.7F));
	public static final EntityType<Entity> SALMON = register("salmon", Builder.of(null, MobCategory.WATER_AMBIENT).sized(0.7F, 0.4F));
	public static final EntityType<Entity> SQUID = register("squid", Builder.of(null, MobCategory.WATER_CREATURE).sized(0.8F, 0.8F));
	public static final EntityType<Entity> TROPICAL_FISH = register("tropical_fish", Builder.of(null, MobCategory.WATER_AMBIENT).sized(0.5F, 0.4F));
	public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).clientTrackingRange(32));

	@Nullable
	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final EntityDimensions dimensions;
	private final boolean fireImmune;
	private final int clientTrackingRange;
	@Nullable
	private String descriptionId;

	private EntityType(@Nullable EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, int clientTrackingRange) {
		this.factory = factory;
		this.category = category;
		this.dimensions = dimensions;
		this.fireImmune = fireImmune;
		this.clientTrackingRange = clientTrackingRange;
	}

	private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
	}

	/** A new entity of this type in the level, not yet added to it; null for types with no factory here. */
	@Nullable
	public T create(Level level) {
		return factory == null ? null : factory.create(this, level);
	}

	/** Makes an entity at the block's bottom centre, prepares a mob for its spawn and adds it to the level. */
	@Nullable
	public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
		T entity = create(level);
		if (entity == null)
			return null;
		entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
		if (entity instanceof Mob mob)
			mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), reason, null);
		level.addFreshEntity(entity);
		return entity;
	}

	/** As spawn(level, pos, reason), from a spawn item used by a player; offsets up one block when asked. */
	@Nullable
	public T spawn(ServerLevel level, @Nullable ItemStack stack, @Nullable Player player, BlockPos pos, MobSpawnType reason, boolean shouldOffsetY, boolean shouldOffsetYMore) {
		// The stack, the player and shouldOffsetYMore are ignored here, so a named spawn item or
		// one carrying entity data gives a plain entity, at most one block up. The game applies
		// the stack's custom name and entity data, and can lift the entity further by its
		// collision shape.
		return spawn(level, shouldOffsetY ? pos.above() : pos, reason);
	}

	public MobCategory getCategory() {
		return category;
	}

	public EntityDimensions getDimensions() {
		return dimensions;
	}

	public boolean fireImmune() {
		return fireImmune;
	}

	/** How far players track an entity of this type, in chunks of 16 blocks. */
	public int clientTrackingRange() {
		return clientTrackingRange;
	}

	public boolean is(TagKey<EntityType<?>> tag) {
		return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this).is(tag);
	}

	public String getDescriptionId() {
		if (descriptionId == null) {
			ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
			descriptionId = "entity." + (id == null ? "unregistered" : id.getNamespace() + "." + id.getPath());
		}
		return descriptionId;
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		@Nullable
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private float width = 0.6F;
		private float height = 1.8F;
		private float eyeHeight = -1.0F;
		private boolean fireImmune;
		private int clientTrackingRange = 5;

		private Builder(@Nullable EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> of(@Nullable EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory, category);
		}

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder<T> eyeHeight(float eyeHeight) {
			this.eyeHeight = eyeHeight;
			return this;
		}

		/** How far players track the type, in chunks. */
		public Builder<T> clientTrackingRange(int range) {
			clientTrackingRange = range;
			return this;
		}

		/**
		 * The interval is dropped in this stub. The game's builder keeps it as how often, in
		 * ticks, the server sends the entity's updates.
		 */
		public Builder<T> updateInterval(int interval) {
			return this;
		}

		public Builder<T> fireImmune() {
			fireImmune = true;
			return this;
		}

		public EntityType<T> build(String name) {
			return new EntityType<>(factory, category, new EntityDimensions(width, height, eyeHeight < 0 ? height * 0.85F : eyeHeight), fireImmune, clientTrackingRange);
		}
	}
}
