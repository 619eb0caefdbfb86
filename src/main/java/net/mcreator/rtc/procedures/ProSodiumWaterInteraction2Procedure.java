/*
 * Runs on every server tick of each dropped item entity: it reads the fluid and block at the
 * item's position and whether rain reaches it, then applies the first matching reaction from one
 * if/else chain. Some reactions happen at once, such as filling buckets and bottles, cooling
 * molten glass or slaking calcium oxide in water. Others roll each tick with a chance scaled by
 * the square root of the stack size, or, for chunks in acid, act on a fixed tick interval.
 * Lithium, sodium and potassium ingots and blocks burst into burning projectiles plus a TNT-style
 * explosion. The flags are computed once in the tick handler and passed to the helpers, so every
 * helper sees the same position state for that tick.
 */
package net.mcreator.rtc.procedures;

import java.util.function.Function;

import net.mcreator.rtc.entity.LithiumFragementProjectileEntity;
import net.mcreator.rtc.entity.LitihumProjectileEntity;
import net.mcreator.rtc.entity.PotassiumFragementProjectileEntity;
import net.mcreator.rtc.entity.PotassiumProjectileEntity;
import net.mcreator.rtc.entity.SodiumFragementProjectileEntity;
import net.mcreator.rtc.entity.SodiumProjectileEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class ProSodiumWaterInteraction2Procedure {

	/**
	 * Ticks between single-item conversions in acid, so a 64-chunk stack takes about 64 × 8 = 512
	 * ticks to dissolve fully.
	 */
	private static final int ACID_CHUNK_REACTION_INTERVAL = 8;

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Pre event) {
		Entity entity = event.getEntity();
		if (entity instanceof ItemEntity itemEntity) {
			LevelAccessor world = entity.level();
			// The reactions roll at random, so only the server decides them; a client removal
			// follows the server's.
			if (!(world instanceof ServerLevel))
				return;

			double x = entity.getX();
			double y = entity.getY();
			double z = entity.getZ();

			BlockPos pos = BlockPos.containing(x, y, z);
			ItemStack stack = itemEntity.getItem();
			if (stack.isEmpty())
				return;

			FluidState fluidState = world.getFluidState(pos);
			// Tested on the block rather than on the fluid state, so water held inside a
			// waterlogged block does not count as water here.
			boolean inWater = world.getBlockState(pos).getBlock() == Blocks.WATER;
			boolean inAmmonia = isAmmonia(fluidState);
			boolean inAmmoniaBrine = isAmmoniaBrine(fluidState);
			boolean inConcentratedSulfuricAcid = isConcentratedSulfuricAcid(fluidState);
			// The rain flag is level-wide and only combined with sky access, so the biome at the
			// position is not considered.
			boolean raining = world.canSeeSkyFromBelowWater(pos) && world.getLevelData().isRaining();
			// Read once before the chain and passed on to the instant reactions; the helpers that
			// roll re-read the count from the entity.
			int count = stack.getCount();

			// The first matching branch wins, so the order matters: a glass bottle in ammonia or
			// ammonia brine is tested before plain water.
			if (stack.is(RtcModBlocks.BLOCK_MOLTEN_GLASS.get().asItem()) && inWater) {
				coolMoltenGlassItem(world, x, y, z, itemEntity, count);
			} else if (stack.is(RtcModItems.SILISTEEL_CHUNK.get()) && inConcentratedSulfuricAcid) {
				reactAcidChunkOneByOne(world, x, y, z, itemEntity, new ItemStack(RtcModItems.ITEM_SILISTEEL_DUST.get()));
			} else if (stack.is(RtcModItems.CHROMIUM_CHUNK.get()) && inConcentratedSulfuricAcid) {
				reactAcidChunkOneByOne(world, x, y, z, itemEntity, new ItemStack(RtcModItems.ITEM_CHROMIUM_DUST.get()));
			} else if (stack.is(RtcModItems.LITHIUM_INGOT.get())) {
				// The ingot branches match whatever the surroundings, and reactExplosive itself
				// decides whether to react; the last argument of each factory is the explosion
				// base (2, 3 or 4).
				reactExplosive(world, x, y, z, itemEntity, 2, serverLevel -> new LithiumFragementProjectileEntity(RtcModEntities.LITHIUM_FRAGEMENT_PROJECTILE.get(), x, y, z, serverLevel, new ItemStack(Items.ARROW)), inWater, raining);
			} else if (stack.is(RtcModItems.SODIUM_INGOT.get())) {
				reactExplosive(world, x, y, z, itemEntity, 3, serverLevel -> new SodiumFragementProjectileEntity(RtcModEntities.SODIUM_FRAGEMENT_PROJECTILE.get(), x, y, z, serverLevel, new ItemStack(Items.ARROW)), inWater, raining);
			} else if (stack.is(RtcModItems.POTASSIUM_INGOT.get())) {
				reactExplosive(world, x, y, z, itemEntity, 4, serverLevel -> new PotassiumFragementProjectileEntity(RtcModEntities.POTASSIUM_FRAGEMENT_PROJECTILE.get(), x, y, z, serverLevel, new ItemStack(Items.ARROW)), inWater, raining);
			} else if (stack.is(RtcModItems.LITHIUM_BLOCK.get())) {
				reactExplosiveBlockProjectiles(world, x, y, z, itemEntity, 2, serverLevel -> new LitihumProjectileEntity(RtcModEntities.LITHIUM_PROJECTILE.get(), serverLevel), inWater, raining);
			} else if (stack.is(RtcModItems.SODIUM_BLOCK.get())) {
				reactExplosiveBlockProjectiles(world, x, y, z, itemEntity, 3, serverLevel -> new SodiumProjectileEntity(RtcModEntities.SODIUM_PROJECTILE.get(), serverLevel), inWater, raining);
			} else if (stack.is(RtcModItems.POTASSIUM_BLOCK.get())) {
				reactExplosiveBlockProjectiles(world, x, y, z, itemEntity, 4, serverLevel -> new PotassiumProjectileEntity(RtcModEntities.POTASSIUM_PROJECTILE.get(), serverLevel), inWater, raining);
			} else if (stack.is(Items.GLASS_BOTTLE) && inAmmonia) {
				spawnBottleResult(world, x, y, z, itemEntity, new ItemStack(RtcModItems.ITEM_AMMONIA.get()), count);
			} else if (stack.is(Items.GLASS_BOTTLE) && inAmmoniaBrine) {
				spawnBottleResult(world, x, y, z, itemEntity, new ItemStack(RtcModItems.ITEM_AMMONIA_BRINE.get()), count);
			} else if (stack.is(Items.GLASS_BOTTLE) && inWater) {
				if (world instanceof ServerLevel server) {
					for (int i = 0; i < count; i++) {
						// One summon command per bottle, each creating a single water potion item
						// at the dropped item's position, run with permission level 4 and with its
						// output suppressed.
						server.getServer().getCommands().performPrefixedCommand(
								new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, server, 4, "", Component.literal(""), server.getServer(), null)
										.withSuppressedOutput(),
								"summon item ~ ~ ~ {Item:{id:\"minecraft:potion\",Count:1b,components:{\"minecraft:potion_contents\":{\"potion\":\"minecraft:water\"}}}}"
						);
					}
				}
				itemEntity.discard();
			} else if (stack.is(RtcModItems.ZINC_INGOT.get())) {
				reactOxide(world, x, y, z, itemEntity, new ItemStack(RtcModItems.ITEM_ZINC_OXIDE.get()), 0.001, inWater, raining);
			} else if (stack.is(Items.IRON_INGOT)) {
				reactRust(world, x, y, z, itemEntity, 0.001, inWater, raining);
			} else if (stack.is(RtcModItems.VANADIUM_INGOT.get())) {
				reactOxide(world, x, y, z, itemEntity, new ItemStack(RtcModItems.ITEM_VANADIUM_PENTOXIDE.get()), 0.001, inWater, raining);
			} else if (stack.is(RtcModItems.NICKEL_INGOT.get())) {
				reactOxide(world, x, y, z, itemEntity, new ItemStack(RtcModItems.ITEM_NICKEL_OXIDE.get()), 0.001, inWater, raining);
			} else if (stack.is(RtcModItems.COBALT_INGOT.get())) {
				reactOxide(world, x, y, z, itemEntity, new ItemStack(RtcModItems.ITEM_COBALTOUS_OXIDE.get()), 0.001, inWater, raining);
			} else if (stack.is(ItemTags.create(ResourceLocation.tryParse("c:limestone"))) || stack.is(ItemTags.create(ResourceLocation.tryParse("rtc:limestone")))) {
				reactLimestone(world, x, y, z, itemEntity, 0.001, inWater, raining);
			} else if (stack.is(RtcModItems.BORAX.get()) || stack.is(RtcModItems.SODIUM_CHLORIDE.get()) || stack.is(RtcModItems.NITER.get())) {
				reactDissolve(world, itemEntity, 0.0001, inWater, raining);
			} else if (stack.is(Items.BUCKET) && inWater) {
				if (world instanceof ServerLevel server) {
					for (int i = 0; i < count; i++) {
						ItemEntity spawn = new ItemEntity(server, x, y, z, new ItemStack(Items.WATER_BUCKET));
						spawn.setPickUpDelay(10);
						server.addFreshEntity(spawn);
					}
				}
				itemEntity.discard();
			} else if (stack.is(RtcModItems.ITEM_CALCIUM_OXIDE.get()) && (inWater || (raining && Math.random() < (0.001 * Math.sqrt(count))))) {
				if (world instanceof ServerLevel server) {
					for (int i = 0; i < count; i++) {
						ItemEntity spawn = new ItemEntity(server, x, y, z, new ItemStack(RtcModItems.ITEM_CALCIUM_HYDROXIDE.get()));
						spawn.setPickUpDelay(10);
						server.addFreshEntity(spawn);
					}
					server.levelEvent(2004, BlockPos.containing(x, y, z), 0);
				}
				itemEntity.discard();
			}
		}
	}

	/**
	 * Swaps the stack in place to glass of the same count instead of spawning new entities, so the
	 * item keeps its position and motion. The smoke count is 3 + count, capped at 12: 5 items give
	 * 8 particles and 20 items give 12.
	 */
	private static void coolMoltenGlassItem(LevelAccessor world, double x, double y, double z, ItemEntity itemEntity, int count) {
		if (!(world instanceof ServerLevel server))
			return;

		itemEntity.setItem(new ItemStack(Items.GLASS, count));
		server.sendParticles(ParticleTypes.LARGE_SMOKE, x, y + 0.2, z, Math.min(12, 3 + count), 0.18, 0.12, 0.18, 0.025);
		server.playSound(null, BlockPos.containing(x, y, z), SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.7f, 0.9f + server.random.nextFloat() * 0.2f);
	}

	private static void reactAcidChunkOneByOne(LevelAccessor world, double x, double y, double z, ItemEntity itemEntity, ItemStack result) {
		if (!(world instanceof ServerLevel server))
			return;
		// Gates on the entity's own age, so each stack converts one item on every eighth tick it
		// has lived.
		if (itemEntity.tickCount % ACID_CHUNK_REACTION_INTERVAL != 0)
			return;

		ItemStack input = itemEntity.getItem();
		if (input.isEmpty())
			return;

		// Shrinks the live stack before spawning the product; setItem below writes it back so the
		// entity registers the change.
		input.shrink(1);

		ItemEntity spawn = new ItemEntity(server, x, y, z, result.copy());
		spawn.setPickUpDelay(10);
		// Gives the product a small upward drift: vertical 0.035 to 0.07 and horizontal within
		// ±0.0175, so results do not stack exactly on the source.
		spawn.setDeltaMovement((server.random.nextDouble() - 0.5) * 0.035, 0.035 + server.random.nextDouble() * 0.035, (server.random.nextDouble() - 0.5) * 0.035);
		server.addFreshEntity(spawn);
		server.levelEvent(2004, BlockPos.containing(x, y, z), 0);

		if (input.isEmpty()) {
			itemEntity.discard();
		} else {
			itemEntity.setItem(input);
		}
	}

	/**
	 * Reacts in water, or in rain with chance 0.001 × √count per tick (16 ingots give 0.004). It
	 * fires 7 fragments per ingot, then explodes with power ceil(count / 10) × base: 25 sodium
	 * ingots give ceil(2.5) × 3 = 9. Math.max keeps the power at least the base.
	 */
	private static void reactExplosive(LevelAccessor world, double x, double y, double z, ItemEntity itemEntity, int explosionBase, Function<ServerLevel, Projectile> projectileFactory, boolean inWater,
			boolean raining) {
		int count = itemEntity.getItem().getCount();
		if (inWater || (raining && Math.random() < (0.001 * Math.sqrt(count)))) {
			if (world instanceof ServerLevel server) {
				for (int i = 0; i < count; i++) {
					for (int j = 0; j < 7; j++) {
						Projectile proj = projectileFactory.apply(server);
						initProjectile(proj, itemEntity);
						proj.setPos(x, y + 1, z);
						// Horizontal direction within ±0.6, a fixed 0.2 upward, speed 0.6 and no
						// inaccuracy, so the fragments fan out low and close.
						proj.shoot((Math.random() - 0.5) * 1.2, 0.2, (Math.random() - 0.5) * 1.2, 0.6f, 0);
						server.addFreshEntity(proj);
					}
				}
				// The explosion has no source entity and breaks blocks as TNT does; it comes after
				// all projectiles are added.
				server.explode(null, x, y, z, Math.max((float) Math.ceil(count / 10f) * explosionBase, explosionBase), Level.ExplosionInteraction.TNT);
			}
			itemEntity.discard();
		}
	}

	/**
	 * Same trigger and explosion power as reactExplosive, but it launches 9 projectiles per block,
	 * aimed higher (vertical 0.4 to 1.4) at speed 1.
	 */
	private static void reactExplosiveBlockProjectiles(LevelAccessor world, double x, double y, double z, ItemEntity itemEntity, int explosionBase, Function<ServerLevel, Projectile> projectileFactory,
			boolean inWater, boolean raining) {
		int count = itemEntity.getItem().getCount();
		if (inWater || (raining && Math.random() < (0.001 * Math.sqrt(count)))) {
			if (world instanceof ServerLevel server) {
				for (int i = 0; i < count; i++) {
					for (int j = 0; j < 9; j++) {
						Projectile proj = projectileFactory.apply(server);
						initProjectile(proj, itemEntity);
						// The block factories build their projectile without a position, so this
						// placement one block above the item is what puts them in the world.
						proj.setPos(x, y + 1, z);
						proj.shoot((Math.random() - 0.5) * 1.0, 0.4 + Math.random() * 1.0, (Math.random() - 0.5) * 1.0, 1, 0);
						server.addFreshEntity(proj);
					}
				}
				server.explode(null, x, y, z, Math.max((float) Math.ceil(count / 10f) * explosionBase, explosionBase), Level.ExplosionInteraction.TNT);
			}
			itemEntity.discard();
		}
	}

	/**
	 * Spawns one result per bottle, copying the shared result stack each time so that no two
	 * entities hold the same stack instance.
	 */
	private static void spawnBottleResult(LevelAccessor world, double x, double y, double z, ItemEntity itemEntity, ItemStack result, int count) {
		if (world instanceof ServerLevel server) {
			for (int i = 0; i < count; i++) {
				ItemEntity spawn = new ItemEntity(server, x, y, z, result.copy());
				spawn.setPickUpDelay(10);
				server.addFreshEntity(spawn);
			}
		}
		itemEntity.discard();
	}

	/**
	 * Accepts both the source and the flowing variant; an empty or null state is never ammonia.
	 * The two checks below follow the same pattern.
	 */
	private static boolean isAmmonia(FluidState state) {
		if (state == null || state.isEmpty())
			return false;
		Fluid fluid = state.getType();
		return fluid == RtcModFluids.FLUID_AMMONIA.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA.get();
	}

	private static boolean isAmmoniaBrine(FluidState state) {
		if (state == null || state.isEmpty())
			return false;
		Fluid fluid = state.getType();
		return fluid == RtcModFluids.FLUID_AMMONIA_BRINE.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	private static boolean isConcentratedSulfuricAcid(FluidState state) {
		if (state == null || state.isEmpty())
			return false;
		Fluid fluid = state.getType();
		return fluid == RtcModFluids.FLUID_CONCENTRATED_SULFURIC_ACID.get() || fluid == RtcModFluids.FLOWING_FLUID_CONCENTRATED_SULFURIC_ACID.get();
	}

	/**
	 * Per tick, the water roll is chance × √count and the rain roll is a tenth of that; both may
	 * be tried. With 0.001 and 64 ingots that is 0.008 in water and 0.0008 in rain. One product is
	 * spawned per ingot.
	 */
	private static void reactOxide(LevelAccessor world, double x, double y, double z, ItemEntity itemEntity, ItemStack result, double chance, boolean inWater, boolean raining) {
		int count = itemEntity.getItem().getCount();
		if ((inWater && Math.random() < (chance * Math.sqrt(count))) || (raining && Math.random() < (chance * 0.1 * Math.sqrt(count)))) {
			if (world instanceof ServerLevel server) {
				for (int i = 0; i < count; i++) {
					ItemEntity spawn = new ItemEntity(server, x, y, z, result.copy());
					spawn.setPickUpDelay(10);
					server.addFreshEntity(spawn);
				}
			}
			itemEntity.discard();
		}
	}

	/**
	 * Same rolls as reactOxide, but each iron ingot yields two rust items.
	 */
	private static void reactRust(LevelAccessor world, double x, double y, double z, ItemEntity itemEntity, double chance, boolean inWater, boolean raining) {
		int count = itemEntity.getItem().getCount();
		if ((inWater && Math.random() < (chance * Math.sqrt(count))) || (raining && Math.random() < (chance * 0.1 * Math.sqrt(count)))) {
			if (world instanceof ServerLevel server) {
				for (int i = 0; i < count * 2; i++) {
					ItemEntity spawn = new ItemEntity(server, x, y, z, new ItemStack(RtcModItems.ITEM_RUST.get()));
					spawn.setPickUpDelay(10);
					server.addFreshEntity(spawn);
				}
			}
			itemEntity.discard();
		}
	}

	/**
	 * Once triggered, each item has a 14.8% chance of yielding calcium hydroxide, so 64 limestone
	 * give about 9 on average; the whole stack is removed regardless.
	 */
	private static void reactLimestone(LevelAccessor world, double x, double y, double z, ItemEntity itemEntity, double chance, boolean inWater, boolean raining) {
		int count = itemEntity.getItem().getCount();
		if ((inWater && Math.random() < (chance * Math.sqrt(count))) || (raining && Math.random() < (chance * 0.1 * Math.sqrt(count)))) {
			if (world instanceof ServerLevel server) {
				for (int i = 0; i < count; i++) {
					if (Math.random() < 0.148) {
						ItemEntity spawn = new ItemEntity(server, x, y, z, new ItemStack(RtcModItems.ITEM_CALCIUM_HYDROXIDE.get()));
						spawn.setPickUpDelay(10);
						server.addFreshEntity(spawn);
					}
				}
			}
			itemEntity.discard();
		}
	}

	/**
	 * Removes the stack with no product, with rolls ten times rarer than the other reactions
	 * (0.0001 × √count in water).
	 */
	private static void reactDissolve(LevelAccessor world, ItemEntity itemEntity, double chance, boolean inWater, boolean raining) {
		int count = itemEntity.getItem().getCount();
		if ((inWater && Math.random() < (chance * Math.sqrt(count))) || (raining && Math.random() < (chance * 0.1 * Math.sqrt(count)))) {
			itemEntity.discard();
		}
	}

	/**
	 * Only arrow-type projectiles get set up; any other projectile type is spawned as its factory
	 * built it. Arrows are owned by the dropped item, deal base damage 1, burn for 100 seconds and
	 * cannot be picked up.
	 */
	private static void initProjectile(Projectile proj, Entity shooter) {
		if (proj instanceof AbstractArrow arrow) {
			arrow.setOwner(shooter);
			arrow.setBaseDamage(1);
			arrow.setSilent(true);
			arrow.igniteForSeconds(100);
			arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
		}
	}
}
