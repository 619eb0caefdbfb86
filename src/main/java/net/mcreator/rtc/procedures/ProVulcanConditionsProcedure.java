/*
 * Reacts to two game events to apply Vulcan rules. A location counts as Vulcan in the rtc:vulcan
 * dimension or in a biome with that id. Each entity tick, the handler slows falling items and
 * blocks on both sides. On the server only, it keeps a gravity modifier on living entities in step
 * with whether they are on Vulcan, then deals heat and suffocation damage. Left clicks on
 * unbreakable terrain show an action-bar notice.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Applies the Vulcan conditions: slower falling items, reduced gravity, environmental damage,
 * air loss without oxygen, and a notice when punching unbreakable Vulcan terrain.
 */
@EventBusSubscriber
public class ProVulcanConditionsProcedure {
	/**
	 * Id of the transient gravity modifier, also used to find and remove it.
	 */
	private static final ResourceLocation VULCAN_GRAVITY_ID = ResourceLocation.parse("rtc:vulcan_gravity");
	/**
	 * Matched against both the dimension id and the biome key.
	 */
	private static final ResourceLocation VULCAN_ID = ResourceLocation.parse("rtc:vulcan");
	/** Mirrors {@code rtc:vulcan_carver_replaceables}. */
	private static final TagKey<net.minecraft.world.level.block.Block> VULCAN_TERRAIN = TagKey.create(Registries.BLOCK,
			ResourceLocation.parse("rtc:vulcan_carver_replaceables"));
	/**
	 * Applied as 0.91 - 1 = -0.09 of base gravity, so the vanilla base 0.08 becomes about 0.0728.
	 */
	private static final double VULCAN_GRAVITY_MULTIPLIER = 0.91;
	/** Factor applied each tick to the downward speed of falling items and falling blocks. */
	private static final double VULCAN_ITEM_FALL_MULTIPLIER = 0.91;

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		Level level = event.getLevel();
		if (level.isClientSide())
			return;
		Player player = event.getEntity();
		// Creative and spectator players get no notice.
		if (!isVulcan(level, player) || player.getAbilities().instabuild || player.isSpectator())
			return;
		BlockPos pos = event.getPos();
		BlockState state = level.getBlockState(pos);
		// A negative destroy speed is how the game marks a block as unbreakable, as with bedrock.
		float hardness = state.getDestroySpeed(level, pos);
		// Only unbreakable Vulcan terrain or bedrock gets the notice.
		if (hardness >= 0)
			return;
		if (!state.is(VULCAN_TERRAIN) && !state.is(Blocks.BEDROCK))
			return;

		Component message = Component.literal("The ")
				.append(Component.literal("crushing pressure").withStyle(Style.EMPTY.withBold(true).withColor(TextColor.fromRgb(0xFF5555))))
				.append(Component.literal(" seals the Vulcan crust. "))
				.append(Component.literal("Only loose regolith").withStyle(Style.EMPTY.withBold(true).withColor(TextColor.fromRgb(0xFFAA00))))
				.append(Component.literal(" yields by hand; the rest requires specialized machinery.")
						.withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xAAAAAA))));
		// The true flag shows the text in the action bar instead of chat.
		player.displayClientMessage(message, true);
	}

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Pre event) {
		Entity entity = event.getEntity();
		Level level = entity.level();
		boolean isVulcan = isVulcan(level, entity);

		// No side check here, so item and block fall slowing runs on client and server alike.
		if (isVulcan && !entity.isNoGravity()) {
			if (entity instanceof ItemEntity item) {
				if (!item.onGround()) {
					Vec3 motion = item.getDeltaMovement();
					if (motion.y < 0) {
						// Applied every airborne tick, so a fall speed of -0.5 becomes -0.455
						// before the entity moves.
						item.setDeltaMovement(motion.x, motion.y * VULCAN_ITEM_FALL_MULTIPLIER, motion.z);
						// Marks the velocity as changed after it is overwritten.
						item.hasImpulse = true;
					}
				}
			} else if (entity instanceof FallingBlockEntity falling) {
				if (!falling.onGround()) {
					Vec3 motion = falling.getDeltaMovement();
					if (motion.y < 0) {
						falling.setDeltaMovement(motion.x, motion.y * VULCAN_ITEM_FALL_MULTIPLIER, motion.z);
						falling.hasImpulse = true;
					}
				}
			}
		}

		// Gravity and damage are handled only on the server, and only for living entities.
		if (level.isClientSide() || !(entity instanceof LivingEntity living))
			return;

		AttributeInstance gravity = living.getAttribute(Attributes.GRAVITY);
		if (gravity != null) {
			if (isVulcan) {
				// The check keeps the modifier from being added again each tick while it is
				// present.
				if (gravity.getModifier(VULCAN_GRAVITY_ID) == null)
					gravity.addTransientModifier(new AttributeModifier(VULCAN_GRAVITY_ID, VULCAN_GRAVITY_MULTIPLIER - 1,
							AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
			} else if (gravity.getModifier(VULCAN_GRAVITY_ID) != null) {
				// Leaving Vulcan removes the modifier, so gravity returns to normal.
				gravity.removeModifier(VULCAN_GRAVITY_ID);
			}
		}

		if (!isVulcan)
			return;

		if (entity instanceof Player player) {
			// getEntityGameType yields null for anything that is not a ServerPlayer; null matches
			// neither mode, so such players still take damage.
			GameType gameType = getEntityGameType(entity);
			if (gameType == GameType.CREATIVE || gameType == GameType.SPECTATOR)
				return;
			// Hazmat protects from the heat; oxygen or submersion protects from suffocation.
			RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
			// Without hazmat a player takes 3 Vulcan damage on every tick spent here.
			if (!vars.hazmatEquipped)
				living.hurt(vulcanDamage(level), 3f);
			if (vars.oxygenOxySynth <= 0 && !isHeadSubmergedInAnyFluid(player)) {
				// With 300 air this leaves 291; after the regain the net loss is 5 per tick, so
				// full air lasts about 60 ticks.
				int air = player.getAirSupply();
				// The normal regain later in the tick adds 4 back, so that amount is taken here too.
				if (air > 0)
					player.setAirSupply(air - 5 - 4);
				else {
					// Pinned at -4 so the later regain of 4 brings it back to zero rather than
					// letting it climb.
					player.setAirSupply(-4);
					player.hurt(vulcanDamage(level), 2f);
				}
			}
		} else {
			// Non-player living entities take heat damage with no protection check.
			living.hurt(vulcanDamage(level), 3f);
		}
	}

	/**
	 * True if the whole dimension is Vulcan, or if the entity stands in a biome keyed rtc:vulcan
	 * in any dimension.
	 */
	private static boolean isVulcan(Level level, Entity entity) {
		if (level.dimension().location().equals(VULCAN_ID))
			return true;
		return level.getBiome(entity.blockPosition()).is(VULCAN_ID);
	}

	// True when the player's eyes are below the surface of the fluid at eye level.
	private static boolean isHeadSubmergedInAnyFluid(Player player) {
		Vec3 eyePos = player.getEyePosition();
		BlockPos eyeBlockPos = BlockPos.containing(eyePos);
		FluidState fluidState = player.level().getFluidState(eyeBlockPos);
		if (fluidState == null || fluidState.isEmpty())
			return false;
		// The fluid height is the filled fraction of the eye block; for example, block y 64 with
		// 0.888 filled puts the surface at 64.888.
		double fluidSurfaceY = eyeBlockPos.getY() + fluidState.getHeight(player.level(), eyeBlockPos);
		// The 0.03 margin means eyes just under the surface line still count as above it.
		return eyePos.y < fluidSurfaceY - 0.03;
	}

	private static DamageSource vulcanDamage(Level level) {
		// Looks up the damage type on every call; holderOrThrow throws if rtc:damage_vulcan is
		// missing from the registry.
		return new DamageSource(level.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_vulcan"))));
	}

	private static GameType getEntityGameType(Entity entity) {
		if (entity instanceof ServerPlayer serverPlayer)
			return serverPlayer.gameMode.getGameModeForPlayer();
		return null;
	}
}
