/*
 * Implements a grappling gun that launches hook entities, one per hand, and handles their release,
 * air recharging and reloading. The loaded flag and a per-gun UUID are stored in the stack's
 * custom data, and the UUID passed to each launched hook lets loseLoadedAmmunition later unload
 * the right gun. Item damage counts shots fired from the current air charge. When the charge is
 * spent, the next launch draws one unit from an air cylinder and resets the count. The player's
 * GrapplingState variable mirrors the loaded or unloaded look, and the use path and the inventory
 * tick update it through setPlayerVisualState.
 */
package net.mcreator.rtc.item;

import java.util.List;
import java.util.UUID;

import net.mcreator.rtc.GrapplingHookClientEffects;
import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class GrapplingGunItem extends Item {
	/**
	 * Used as max damage, so damage 0 means a full charge and damage 10 means empty.
	 */
	private static final int INTERNAL_SHOTS = 10;

	public GrapplingGunItem() {
		super(new Item.Properties()
				.durability(INTERNAL_SHOTS));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack held = player.getItemInHand(hand);
		if (player.getCooldowns().isOnCooldown(this))
			return InteractionResultHolder.fail(held);

		// handHook is the hook belonging to the hand being used; mainHook and offHook give the
		// full picture for the dual-wield checks below.
		boolean offHand = hand == InteractionHand.OFF_HAND;
		GenericGrapplingHookEntity handHook = GenericGrapplingHookEntity.findHook(player, offHand);
		GenericGrapplingHookEntity mainHook = GenericGrapplingHookEntity.findHook(player, false);
		GenericGrapplingHookEntity offHook = GenericGrapplingHookEntity.findHook(player, true);
		boolean dualGuns = player.getMainHandItem().is(this) && player.getOffhandItem().is(this);
		// Using either gun while both hooks are out releases both at once.
		if (mainHook != null && offHook != null) {
			if (!level.isClientSide) {
				mainHook.requestRelease();
				offHook.requestRelease();
			}
			return InteractionResultHolder.sidedSuccess(held, level.isClientSide);
		}
		// With a single gun, clicking again while its hook is out releases it, whichever hand
		// launched it. With two guns, a click on the hand whose hook is already out passes, while
		// the other hand goes on and fires its own hook.
		if (mainHook != null || offHook != null) {
			if (!dualGuns) {
				if (!level.isClientSide)
					(mainHook != null ? mainHook : offHook).requestRelease();
				return InteractionResultHolder.sidedSuccess(held, level.isClientSide);
			}
			if (handHook != null && hand == InteractionHand.MAIN_HAND)
				return InteractionResultHolder.pass(held);
			if (handHook != null)
				return InteractionResultHolder.pass(held);
		}

		boolean creative = player.getAbilities().instabuild;
		if (creative || isHookLoaded(held)) {
			// Depleted means all ten shots of the current air charge are used, for example damage
			// 10 of max 10.
			boolean depleted = held.getDamageValue() >= held.getMaxDamage();
			ItemStack cylinder = ItemStack.EMPTY;
			if (handHook == null && !creative && depleted) {
				cylinder = findUsableCylinder(player);
				// Having no cylinder with air left plays only the trigger click, and the shot
				// fails without changing the stack.
				if (cylinder.isEmpty()) {
					if (!level.isClientSide)
						level.playSound(null, player.getX(), player.getEyeY(), player.getZ(),
								RtcModSounds.GRAPPLE_HOOK_TRIGGER_FIRE.get(), SoundSource.PLAYERS, 0.82F, 0.92F);
					return InteractionResultHolder.fail(held);
				}
			}
			if (!level.isClientSide) {
				if (handHook != null) {
					handHook.requestRetract();
				} else if (level instanceof ServerLevel serverLevel
						&& player instanceof ServerPlayer serverPlayer) {
					// Creative shots carry an empty id, which loseLoadedAmmunition ignores, so a
					// creative shot never unloads a gun.
					String weaponId = creative ? "" : ensureWeaponId(held);
					GenericGrapplingHookEntity entity = GenericGrapplingHookEntity.launch(serverLevel,
							serverPlayer, offHand, weaponId);
					// A launch that spawns no entity costs nothing. Air and shot count change only
					// when a hook actually exists.
					if (entity != null && !creative) {
						if (depleted) {
							// Recharge sequence: take one air unit, reset the count to 0, then the
							// increment below records this shot. A gun at 10/10 therefore ends at
							// 1/10.
							consumeAir(cylinder);
							held.setDamageValue(0);
							level.playSound(null, player.getX(), player.getEyeY(), player.getZ(),
									SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.32F, 1.55F);
							level.playSound(null, player.getX(), player.getEyeY(), player.getZ(),
									SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.PLAYERS, 0.42F, 1.38F);
						}
						// Capped at max damage, so the count never passes 10 and the stack never
						// breaks from shooting.
						held.setDamageValue(Math.min(held.getMaxDamage(), held.getDamageValue() + 1));
					}
				}
			}
			player.stopUsingItem();
			return InteractionResultHolder.sidedSuccess(held, level.isClientSide);
		}

		// Reached when the gun is not loaded, outside creative. The trigger clicks and the gun
		// shows as unloaded; if a hook and a rope are both present, one of each is taken and the
		// gun is loaded and tagged. The next click then fires it.
		if (!level.isClientSide) {
			setPlayerVisualState(player, true);
			level.playSound(null, player.getX(), player.getEyeY(), player.getZ(),
					RtcModSounds.GRAPPLE_HOOK_TRIGGER_FIRE.get(), SoundSource.PLAYERS,
					0.82F, 0.92F);
			if (hasHookAmmunition(player) && player instanceof ServerPlayer serverPlayer) {
				consumeHookAmmunition(player);
				setHookLoaded(held, true);
				ensureWeaponId(held);
				setPlayerVisualState(player, false);
				GrapplingHookClientEffects.beginRecovery(serverPlayer);
			}
		}
		return InteractionResultHolder.sidedSuccess(held, level.isClientSide);
	}

	/**
	 * Absent custom data or a missing key both read as false, so a new gun starts unloaded.
	 */
	public static boolean isHookLoaded(ItemStack stack) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
				.copyTag().getBoolean("GrappleAssemblyLoaded");
	}

	private static void setHookLoaded(ItemStack stack, boolean loaded) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack,
				tag -> tag.putBoolean("GrappleAssemblyLoaded", loaded));
	}

	/**
	 * Creates the id once and stores it in the stack; later calls return the same string, which
	 * keeps the link between a gun and its hooks.
	 */
	private static String ensureWeaponId(ItemStack stack) {
		String id = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
				.copyTag().getString("GrappleWeaponId");
		if (id.isEmpty()) {
			id = UUID.randomUUID().toString();
			// The lambda needs an effectively final copy of the new id.
			String assigned = id;
			CustomData.update(DataComponents.CUSTOM_DATA, stack,
					tag -> tag.putString("GrappleWeaponId", assigned));
		}
		return id;
	}

	/**
	 * Scans every inventory slot, including armor and offhand, and unloads only the first gun
	 * whose stored id matches. An empty or null id is ignored.
	 */
	public static void loseLoadedAmmunition(Player player, String weaponId) {
		if (weaponId == null || weaponId.isEmpty())
			return;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.is(RtcModItems.GRAPPLING_GUN.get())
					&& weaponId.equals(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
							.copyTag().getString("GrappleWeaponId"))) {
				setHookLoaded(stack, false);
				setPlayerVisualState(player, true);
				return;
			}
		}
	}

	/**
	 * A reload needs both parts; having only one leaves everything untouched.
	 */
	private static boolean hasHookAmmunition(Player player) {
		return hasOne(player, RtcModItems.GRAPPLING_HOOK.get())
				&& hasOne(player, RtcModItems.ITEM_RAPPEL_ROPE.get());
	}

	private static boolean hasOne(Player player, net.minecraft.world.item.Item item) {
		for (int i = 0; i < player.getInventory().getContainerSize(); i++)
			if (player.getInventory().getItem(i).is(item))
				return true;
		return false;
	}

	/**
	 * 1.0 shows the unloaded look and 0.0 the loaded look. Sync is marked only on a real change,
	 * so repeated calls from the tick do not cause a resync every tick.
	 */
	public static void setPlayerVisualState(Player player, boolean unloaded) {
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		double visualState = unloaded ? 1.0 : 0.0;
		if (vars.GrapplingState != visualState) {
			vars.GrapplingState = visualState;
			vars.markSyncDirty();
		}
	}

	/**
	 * Skipped while any hook is out, so the tick does not override the state set while grappling.
	 * Creative players always see the loaded look.
	 */
	@Override
	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		super.inventoryTick(stack, level, entity, slot, selected);
		if (!level.isClientSide && selected && entity instanceof Player player
				&& !GenericGrapplingHookEntity.hasAnyHook(player)) {
			boolean unloaded = !isHookLoaded(stack) && !player.getAbilities().instabuild;
			setPlayerVisualState(player, unloaded);
		}
	}

	private static void consumeHookAmmunition(Player player) {
		removeOne(player, RtcModItems.GRAPPLING_HOOK.get());
		removeOne(player, RtcModItems.ITEM_RAPPEL_ROPE.get());
	}

	/**
	 * Takes one item from the first matching slot only, then marks the inventory changed.
	 */
	private static void removeOne(Player player, net.minecraft.world.item.Item item) {
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.is(item)) {
				stack.shrink(1);
				player.getInventory().setChanged();
				return;
			}
		}
	}

	/**
	 * A high-capacity cylinder anywhere in the inventory wins at once. Otherwise the first normal
	 * cylinder in slot order is used, or EMPTY if none has air.
	 */
	private static ItemStack findUsableCylinder(Player player) {
		ItemStack normal = ItemStack.EMPTY;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack candidate = player.getInventory().getItem(i);
			if (!hasCompressedAir(candidate))
				continue;
			if (candidate.is(RtcModItems.ITEM_HIGH_CAPACITY_AIR_CYLINDER.get()))
				return candidate;
			if (normal.isEmpty() && candidate.is(RtcModItems.ITEM_AIR_CYLINDER.get()))
				normal = candidate;
		}
		return normal;
	}

	private static boolean hasCompressedAir(ItemStack stack) {
		if (stack.isEmpty() || !stack.isDamageableItem())
			return false;
		if (!stack.is(RtcModItems.ITEM_AIR_CYLINDER.get())
				&& !stack.is(RtcModItems.ITEM_HIGH_CAPACITY_AIR_CYLINDER.get()))
			return false;
		// The last durability point is held back, so a cylinder with max damage 100 gives charges
		// at damage 0 through 98: 99 recharges. It never breaks.
		return stack.getDamageValue() < stack.getMaxDamage() - 1;
	}

	private static void consumeAir(ItemStack stack) {
		if (!hasCompressedAir(stack))
			return;
		// Capped at max minus one, matching hasCompressedAir, so the cylinder goes empty but is
		// never destroyed.
		stack.setDamageValue(Math.min(stack.getMaxDamage() - 1, stack.getDamageValue() + 1));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip,
			TooltipFlag flag) {
		super.appendHoverText(stack, context, tooltip, flag);
		tooltip.add(Component.literal("§7Launches a momentum-driven grappling line"));
		tooltip.add(Component.literal("§7Hold grapple control to reel and steer"));
		tooltip.add(Component.literal("§7Crouch while grounded to pull hooked targets"));
		tooltip.add(Component.literal("§7Stores 10 launches per compressed-air charge"));
		tooltip.add(Component.literal("§7Requires compressed air from a cylinder"));
		tooltip.add(Component.literal("§7Requires rope and grappling hooks"));
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 72000;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.NONE;
	}

	@Override
	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
}
