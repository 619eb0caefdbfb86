/*
 * Counts down an armed block each tick and, when its timer runs out, disarms it, hands it to the
 * cluster handler, or sets off the blast. All state lives in the block entity's persistent data
 * under "NukeActivated" and "NukeTimer". While armed, a chunk ticket keeps the area loaded, and
 * each of the three paths taken on expiry releases it. On detonation the code checks the seven
 * core slots, may drop a bonus ingot, spawns the cloud renderer and particles, sets world flags,
 * empties and removes the block, then passes the origin and radius to
 * NukeExplosionControllerProcedure.
 */
package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.rtc.NukeDetonatorClientHandler;
import net.mcreator.rtc.NukeSableCompat;
import net.mcreator.rtc.entity.ExplosionCloudRendererEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class ProNukeTickProcedure {

	/**
	 * Radius in chunks, passed to both the keep and the release calls so both receive the same
	 * value.
	 */
	private static final int COUNTDOWN_CHUNK_RADIUS = 2;
	/**
	 * Tickets are keyed by BlockPos and ordered with Vec3i::compareTo, so devices at different
	 * positions hold separate tickets; 40 is the lifetime in ticks, so a ticket not refreshed
	 * expires 40 ticks later.
	 */
	private static final TicketType<BlockPos> NUKE_COUNTDOWN_TICKET = TicketType.create(
			"rtc_nuke_countdown",
			Vec3i::compareTo,
			40
	);

	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		// The pattern variable binds only on a server level, so clients and positions without a
		// block entity do nothing.
		if (be == null || !(world instanceof ServerLevel level)) return;

		CompoundTag tag = be.getPersistentData();
		if (!tag.getBoolean("NukeActivated"))
			return;

		// Refreshed on every armed tick, before the timer check, so the ticket cannot lapse during
		// a long countdown.
		keepCountdownLoaded(level, pos);

		// A missing key reads as 0, giving -1 and firing on the first tick. With a stored 3 the
		// ticks store 2, then 1, and the third tick reaches 0 and fires.
		int timer = tag.getInt("NukeTimer") - 1;
		if (timer <= 0) {
			// Validate the compound slots.
			// If any slot is wrong, this nuke is deactivated here as a dud.
			if (!(itemFromBlockInventory(world, BlockPos.containing(x, y, z), 0).copy().getItem() == RtcModItems.ITEM_PLUTONIUM.get()
					&& itemFromBlockInventory(world, BlockPos.containing(x, y, z), 1).copy().getItem() == RtcModItems.ITEM_COMPOUND_C.get()
					&& itemFromBlockInventory(world, BlockPos.containing(x, y, z), 2).copy().getItem() == RtcModItems.ITEM_COMPOUND_C.get()
					&& itemFromBlockInventory(world, BlockPos.containing(x, y, z), 3).copy().getItem() == RtcModItems.ITEM_COMPOUND_C.get()
					&& itemFromBlockInventory(world, BlockPos.containing(x, y, z), 4).copy().getItem() == RtcModItems.ITEM_COMPOUND_C.get()
					&& itemFromBlockInventory(world, BlockPos.containing(x, y, z), 5).copy().getItem() == RtcModItems.ITEM_COMPOUND_C.get()
					&& itemFromBlockInventory(world, BlockPos.containing(x, y, z), 6).copy().getItem() == RtcModItems.ITEM_COMPOUND_C.get())) {
				// Only the flag is cleared; the slot items and the stored timer stay as they are.
				tag.putBoolean("NukeActivated", false);
				releaseCountdown(level, pos);
				return;
			}

			// If this nuke should not explode, consume cluster secondaries
			// without triggering effects or removing the block.
			if (!NukeDetonatorClientHandler.shouldThisNukeExplode(world, pos)) {
				// The ticket is released before the cluster handler consumes the secondary, and
				// the block stays in place.
				releaseCountdown(level, pos);
				NukeDetonatorClientHandler.consumeClusterSecondary(world, pos);
				return;
			}

			// One radius drives both the cloud renderer and the explosion controller.
			int R = NukeDetonatorClientHandler.explosionRadiusFor(world, pos);
			ItemStack slot7 = itemFromBlockInventory(world, pos, 7);
			ItemStack slot8 = itemFromBlockInventory(world, pos, 8);
			ItemStack slot9 = itemFromBlockInventory(world, pos, 9);
			// Comparing sets means slots 7 to 9 must hold exactly these three items in any order.
			// Two of the same item shrink the found set to two entries and fail, and an empty slot
			// adds the air item.
			Set<Item> required = new HashSet<>();
			required.add(RtcModItems.HE_3.get());
			required.add(RtcModItems.ENRICHED_URANIUM_INGOT.get());
			required.add(RtcModItems.TUNGSTEN_INGOT.get());
			Set<Item> found = new HashSet<>();
			found.add(slot7.getItem());
			found.add(slot8.getItem());
			found.add(slot9.getItem());
			if (found.equals(required)) {
				if (world instanceof ServerLevel _level) {
					System.out.println("Voidsteel spawned");
					// One ingot appears a block above the device, with a 10-tick pickup delay.
					ItemEntity entityToSpawn = new ItemEntity(_level, x, y + 1, z, new ItemStack(RtcModItems.VOIDSTEEL_INGOT.get()));
					entityToSpawn.setPickUpDelay(10);
					_level.addFreshEntity(entityToSpawn);
				}
			}

			// Resolve the explosion/visual origin in world space.
			NukeSableCompat.BlastOrigin blast = NukeSableCompat.resolveOrigin(level, pos);
			// The block position places the renderer, and the centre point places the particle
			// column.
			BlockPos particleOrigin = blast.worldBlockPos();
			Vec3 explosionOrigin = blast.worldCenter();

			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = RtcModEntities.EXPLOSION_CLOUD_RENDERER.get().spawn(_level, particleOrigin, MobSpawnType.MOB_SUMMONED);
				// The radius goes into the entity's synced data only when spawn returned this
				// entity type; spawn may return null.
				if (entityToSpawn instanceof ExplosionCloudRendererEntity ecr) {
					ecr.getEntityData().set(ExplosionCloudRendererEntity.DATA_L, R);
				}
			}

			// i runs from 0 to 11 and raises the emitter by i blocks, giving a 12-block column
			// above the centre.
			for (int i = 0; i < 12; i++) {
				double t = 1.0 + i * 0.2;
				level.sendParticles(
						ParticleTypes.EXPLOSION_EMITTER,
						explosionOrigin.x,
						explosionOrigin.y + i,
						explosionOrigin.z,
						1,
						0.0, 0.0, 0.0, 0.0
				);
			}

			// World-saved flags are set, then marked for syncing to clients.
			RtcModVariables.MapVariables.get(world).nuclearWinterTriggered = true;
			RtcModVariables.MapVariables.get(world).meteoriteLock = true;
			RtcModVariables.MapVariables.get(world).markSyncDirty();

			// The inventory is emptied first so the block's removal has nothing left to scatter.
			clearBlockEntityInventory(world, pos, be);
			// Flag 34 is 2 plus 32: it sends the change to clients and suppresses drops, and sends
			// no neighbour updates.
			level.setBlock(pos, Blocks.AIR.defaultBlockState(), 34);

			// Start the explosion controller, then release the countdown chunk ticket.
			NukeExplosionControllerProcedure.startExplosion(level, blast, R);
			releaseCountdown(level, pos);
			return;
		}
		
		// The timer is written back only on ticks that have not expired, and setChanged marks the
		// block entity for saving.
		tag.putInt("NukeTimer", timer);
		be.setChanged();
	}

	public static void keepCountdownLoaded(ServerLevel level, BlockPos pos) {
		NukeSableCompat.keepCountdownLoaded(level, pos, NUKE_COUNTDOWN_TICKET, COUNTDOWN_CHUNK_RADIUS);
	}

	private static void releaseCountdown(ServerLevel level, BlockPos pos) {
		NukeSableCompat.releaseCountdownLoaded(level, pos, NUKE_COUNTDOWN_TICKET, COUNTDOWN_CHUNK_RADIUS);
	}

/**
 * Returns ItemStack.EMPTY when the level has no capability extension or the block has no item
 * handler; the null side asks for the handler without a direction.
 */
private static ItemStack itemFromBlockInventory(LevelAccessor world, BlockPos pos, int slot) {
	if (world instanceof ILevelExtension ext) {
		IItemHandler itemHandler = ext.getCapability(
			Capabilities.ItemHandler.BLOCK,
			pos,
			null
		);

		if (itemHandler != null) {
			return itemHandler.getStackInSlot(slot);
		}
	}

	return ItemStack.EMPTY;
}

	/**
	 * A block entity may expose a Container, an item handler or both, so each is cleared in turn.
	 */
	private static void clearBlockEntityInventory(LevelAccessor world, BlockPos pos, BlockEntity blockEntity) {
		if (blockEntity instanceof Container container) {
			container.clearContent();
			blockEntity.setChanged();
		}

		if (world instanceof ILevelExtension ext) {
			IItemHandler itemHandler = ext.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
			// A handler that cannot be modified is left as it is, and the method returns.
			if (!(itemHandler instanceof IItemHandlerModifiable modifiable)) return;

			for (int slot = 0; slot < modifiable.getSlots(); slot++) {
				modifiable.setStackInSlot(slot, ItemStack.EMPTY);
			}

			if (blockEntity != null) {
				blockEntity.setChanged();
			}
		}
	}
}
