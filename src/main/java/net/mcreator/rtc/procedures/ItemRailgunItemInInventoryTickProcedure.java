/*
 * Runs a per-hand railgun firing cycle on the server. beginFiring opens a timeline for the hand
 * holding the railgun. execute advances each open timeline by one tick, fires it at tick 45 and
 * closes it at tick 60. Timelines live in the static FIRING map, keyed by player UUID and then by
 * hand; finish removes them and clears the synced gauss_charging flag once none remain.
 * onPlayerTick closes timelines whose hand no longer holds the same stack, and onLogout drops the
 * player's entry; execute also reloads an empty charge from a battery pack.
 */
package net.mcreator.rtc.procedures;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.rtc.RailgunClientEffects;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ItemRailgunItemInInventoryTickProcedure {
	/**
	 * Because beginFiring ignores a hand that still has a timeline, the 15 ticks after the shot
	 * act as a cooldown before that hand can fire again.
	 */
	private static final int CYCLE_TICKS = 60;
	private static final int FIRE_TICK = 45;
	/**
	 * Stores the tickCount of the last advance, so timelines advance at most once per player tick.
	 */
	private static final String LAST_TICK_KEY = "rtc_railgun_timeline_tick";
	/**
	 * Server-side state only: player UUID to at most one timeline per hand.
	 */
	private static final Map<UUID, EnumMap<InteractionHand, FiringTimeline>> FIRING = new HashMap<>();
	/**
	 * Starts only for a server player who holds this exact stack object in a hand, and only with
	 * charge above 0 unless in creative; a hand already firing is left untouched, so repeated use
	 * does not restart it.
	 */
	public static void beginFiring(Entity entity, ItemStack itemstack) {
		if (!(entity instanceof ServerPlayer player) || itemstack == null || itemstack.isEmpty() || !itemstack.is(RtcModItems.ITEM_RAILGUN.get())) {
			return;
		}

		InteractionHand hand = heldHand(player, itemstack);
		if (hand == null) {
			return;
		}

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		boolean creative = player.getAbilities().instabuild;
		// The map is created before the checks below, so an early return can leave an empty entry,
		// which execute treats like a missing one.
		EnumMap<InteractionHand, FiringTimeline> timelines = FIRING.computeIfAbsent(player.getUUID(), ignored -> new EnumMap<>(InteractionHand.class));

		if ((!creative && vars.railgunCharge <= 0.0) || timelines.containsKey(hand)) {
			return;
		}

		vars.gauss_charging = true;
		vars.markSyncDirty();
		timelines.put(hand, new FiringTimeline(hand, itemstack));
		RailgunClientEffects.sendAttachedSound(player, 0, 0.62f, 1.0f);
	}

	/**
	 * First refills the charge, then advances the timelines; when the charge is 0 or less outside
	 * creative, one battery pack is removed and the charge becomes 128, which is 128 shots at one
	 * per discharge.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof Player player)) {
			return;
		}
		if (!player.getAbilities().instabuild && player.getData(RtcModVariables.PLAYER_VARIABLES).railgunCharge <= 0.0 && hasEntityInInventory(player, new ItemStack(RtcModItems.ITEM_BATTERY_PACK.get()))) {
			player.getInventory().clearOrCountMatchingItems(p -> p.is(RtcModItems.ITEM_BATTERY_PACK.get()), (int) 1, player.inventoryMenu.getCraftSlots());
			player.getData(RtcModVariables.PLAYER_VARIABLES).railgunCharge = 128.0;
			player.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
			if (world instanceof Level level && !level.isClientSide()) {
				RailgunClientEffects.sendAttachedSound((ServerPlayer) player, 1, 0.46f, 1.0f);
			}
		}

		// Timelines exist only on the server, so client calls stop here after the refill.
		if (!(player instanceof ServerPlayer serverPlayer)) {
			return;
		}
		// Advance the timelines only once per player tick, even if this is called for several stacks
		if (player.getPersistentData().getInt(LAST_TICK_KEY) == player.tickCount) {
			return;
		}
		player.getPersistentData().putInt(LAST_TICK_KEY, player.tickCount);
		EnumMap<InteractionHand, FiringTimeline> timelines = FIRING.get(player.getUUID());
		if (timelines == null || timelines.isEmpty()) {
			return;
		}

		for (InteractionHand hand : InteractionHand.values()) {
			FiringTimeline timeline = timelines.get(hand);
			if (timeline == null) {
				continue;
			}

			// Identity check: a swapped, dropped or replaced stack ends the timeline without
			// firing.
			if (player.getItemInHand(hand) != timeline.weapon || !timeline.weapon.is(RtcModItems.ITEM_RAILGUN.get())) {
				finish(serverPlayer, hand);
				continue;
			}

			// Age runs 1, 2, … 45; at 45 discharge runs once, since fired blocks a repeat, and at
			// 60 the timeline is removed.
			timeline.age++;
			if (!timeline.fired && timeline.age >= FIRE_TICK) {
				timeline.fired = true;
				discharge(serverPlayer, timeline);
			}
			if (timeline.age >= CYCLE_TICKS) {
				finish(serverPlayer, hand);
			}
		}
	}

	/**
	 * Without a rail outside creative, it causes a 0.25 explosion at the player and sends the
	 * misfire effect, and it spends neither charge nor rail; the timeline still closes at 60.
	 */
	private static void discharge(ServerPlayer player, FiringTimeline timeline) {
		ServerLevel level = player.serverLevel();
		if (player.getItemInHand(timeline.hand) != timeline.weapon || !timeline.weapon.is(RtcModItems.ITEM_RAILGUN.get())) {
			finish(player, timeline.hand);
			return;
		}

		boolean creative = player.getAbilities().instabuild;
		boolean hasEnoughRails = creative || player.getInventory().countItem(RtcModItems.ITEM_RAIL.get()) >= 1;
		if (!hasEnoughRails) {
			level.explode(null, player.getX(), player.getY(), player.getZ(), 0.25f, Level.ExplosionInteraction.TNT);
			RailgunClientEffects.sendMisfire(player);
			return;
		}

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		if (!creative) {
			vars.railgunCharge--;
		}
		vars.markSyncDirty();

		if (!creative) {
			player.getInventory().clearOrCountMatchingItems(p -> p.is(RtcModItems.ITEM_RAIL.get()), (int) 1, player.inventoryMenu.getCraftSlots());
		}

		// The muzzle sits 0.60 blocks to the right of the view for the main hand, to the left for
		// the off hand, and 0.125 below the eyes.
		Vec3 look = player.getViewVector(1.0f).normalize();
		Vec3 right = stableRight(player, look);
		double side = timeline.hand == InteractionHand.OFF_HAND ? -0.60 : 0.60;
		RailgunSonicBoomProcedure.execute(level, player.getEyePosition().add(right.scale(side)).add(0, -0.125, 0), look, (Entity) player);
		level.playSound(null, player.getX(), player.getEyeY(), player.getZ(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:gauss_shoot")),
				SoundSource.PLAYERS, 0.6f, 1.0f);

		// Pushes the player against the view at 0.9 and lifts them by 0.09, so a level look along
		// +x gives (-0.9, 0.09, 0); hurtMarked makes the server send the new velocity.
		Vec3 recoil = look.scale(-0.90).add(0, 0.09, 0);
		player.setDeltaMovement(player.getDeltaMovement().add(recoil));
		player.hurtMarked = true;
		RailgunClientEffects.sendRecoil(player, timeline.hand, recoil, 7.5f);
	}

	/**
	 * look × up gives a horizontal vector at right angles to the view; looking straight up or down
	 * makes it near zero, so it falls back to one built from yaw, and finally to (1, 0, 0).
	 */
	private static Vec3 stableRight(Player player, Vec3 look) {
		Vec3 right = look.cross(new Vec3(0.0, 1.0, 0.0));
		if (right.lengthSqr() < 1.0e-6) {
			right = new Vec3(-Math.cos(Math.toRadians(player.getYRot())), 0.0, -Math.sin(Math.toRadians(player.getYRot())));
		}
		return right.lengthSqr() < 1.0e-6 ? new Vec3(1.0, 0.0, 0.0) : right.normalize();
	}

	/**
	 * Does nothing if no timeline exists; gauss_charging is cleared only when neither hand has a
	 * timeline left.
	 */
	private static void finish(ServerPlayer player, InteractionHand hand) {
		EnumMap<InteractionHand, FiringTimeline> timelines = FIRING.get(player.getUUID());
		if (timelines != null) {
			timelines.remove(hand);
			if (timelines.isEmpty()) {
				FIRING.remove(player.getUUID());
			}
		}

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		if (!FIRING.containsKey(player.getUUID()) && vars.gauss_charging) {
			vars.gauss_charging = false;
			vars.markSyncDirty();
		}
	}

	/**
	 * Checks the held stack every tick, even on ticks where execute does not advance the
	 * timelines.
	 */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		EnumMap<InteractionHand, FiringTimeline> timelines = FIRING.get(player.getUUID());
		if (timelines == null) {
			return;
		}
		for (InteractionHand hand : InteractionHand.values()) {
			FiringTimeline timeline = timelines.get(hand);
			if (timeline != null && player.getItemInHand(hand) != timeline.weapon) {
				finish(player, hand);
			}
		}
	}

	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		FIRING.remove(event.getEntity().getUUID());
	}

	/**
	 * Compares item type only, so components and count are ignored.
	 */
	private static boolean hasEntityInInventory(Entity entity, ItemStack itemstack) {
		return entity instanceof Player player && player.getInventory().contains(stack -> !stack.isEmpty() && ItemStack.isSameItem(stack, itemstack));
	}

	/**
	 * Compares by reference, so a copy of the held stack matches no hand and yields null.
	 */
	private static InteractionHand heldHand(Player player, ItemStack stack) {
		if (player.getMainHandItem() == stack) {
			return InteractionHand.MAIN_HAND;
		}
		if (player.getOffhandItem() == stack) {
			return InteractionHand.OFF_HAND;
		}
		return null;
	}

	/**
	 * Holds the hand, the exact stack the cycle started with, the ticks advanced, and whether the
	 * shot has happened.
	 */
	private static final class FiringTimeline {
		private final InteractionHand hand;
		private final ItemStack weapon;
		private int age;
		private boolean fired;

		private FiringTimeline(InteractionHand hand, ItemStack weapon) {
			this.hand = hand;
			this.weapon = weapon;
		}
	}
}
