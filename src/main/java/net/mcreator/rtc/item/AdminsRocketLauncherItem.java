package net.mcreator.rtc.item;

import net.mcreator.rtc.entity.ProjRocketEntity;
import net.mcreator.rtc.entity.ProjRocketGuidedEntity;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Admin's Rocket Launcher (RPGL): a held-use weapon that searches the player's
 * main inventory (hotbar included) for RTC rockets (ItemRocketItem /
 * ItemRocketGuidedItem).
 *
 * Each firing mode (dumbfire / guided) automatically selects the matching ammo type:
 *  - GUIDED: uses the first ItemRocketGuidedItem found in inventory
 *  - DUMBFIRE: uses the first ItemRocketItem found in inventory
 *
 * Ammo is consumed on release; creative players fire ammo-free.
 */
public class AdminsRocketLauncherItem extends Item {
	public AdminsRocketLauncherItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
	}

	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.NONE;
	}

	/**
	 * 72000 ticks keeps the use going for as long as the button is held; the shot happens on
	 * release, not when the duration runs out.
	 */
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		return 72000;
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public boolean isFoil(ItemStack itemstack) {
		return true;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		final ItemStack stack = player.getItemInHand(hand);
		// Check for any ammo first. Don't start using the item if there's nothing to shoot with.
		final boolean creative = player.getAbilities().instabuild;
		final boolean hasAnyAmmo = creative || hasAnyAmmo(player);
		if (!hasAnyAmmo) {
			if (!world.isClientSide())
				playSound(world, player, "rtc:rpgl_dryfire");
			return InteractionResultHolder.fail(stack);
		}
		
		player.startUsingItem(hand);
		return InteractionResultHolder.success(stack);
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		// Only the server spawns the projectile and takes ammo, so the client returns here and the
		// shot is not doubled.
		if (world.isClientSide())
			return;
		if (!(entity instanceof ServerPlayer player))
			return;
		final InteractionHand hand = player.getUsedItemHand();
		// Reference comparison: a release is ignored once the stack in the used hand is no longer
		// this exact instance, for example after a swap during the hold.
		if (player.getItemInHand(hand) != itemstack)
			return;
		if (!(itemstack.getItem() instanceof AdminsRocketLauncherItem))
			return;

		// The mode is read at release, so toggling it while holding changes which ammo is used.
		final boolean guided = player.getData(RtcModVariables.PLAYER_VARIABLES).player_guided_mode;
		
		// If no matching ammo type is found, play dryfire.
		final boolean creative = player.getAbilities().instabuild;
		final ItemStack ammoStack = findAmmoByType(player, guided);
		if (ammoStack.isEmpty() && !creative) {
			playSound(world, player, "rtc:rpgl_dryfire");
		} else {
			fireRocket(world, player, guided, hand == InteractionHand.OFF_HAND, hand);
		}
	}
	
	/** Fires a rocket projectile and plays the shoot sound. */
	private void fireRocket(Level world, ServerPlayer player, boolean guided, boolean offHand, InteractionHand hand) {
		// Find ammo of the correct type
		final boolean creative = player.getAbilities().instabuild;
		// The ammo lookup is repeated here, so this method never fires without matching ammo
		// outside creative, whoever calls it.
		final ItemStack ammoStack = findAmmoByType(player, guided);
		if (ammoStack.isEmpty() && !creative) {
			playSound(world, player, "rtc:rpgl_dryfire");
			return;
		}
		
		// Perform the shot
		final AbstractArrow projectile = guided
				? ProjRocketGuidedEntity.shoot(world, player, world.getRandom(), hand, offHand)
				: ProjRocketEntity.shoot(world, player, world.getRandom(), hand, offHand);
		
		// Configure projectile
		if (creative) {
			// Creative shots consume nothing and their rocket can only be picked up in creative.
			projectile.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
		} else {
			// ammoStack is the live inventory stack, so this removes one rocket from that slot; at
			// zero the slot reads as empty.
			ammoStack.shrink(1);
		}
		
		// Play the shoot sound.
		playSound(world, player, "rtc:rpgl_shoot");
	}
	
	/**
	 * Plays a sound effect.
	 * Server-side: uses playSound for proper network broadcasting
	 * Client-side: uses playLocalSound for immediate local feedback
	 */
	private static void playSound(Level world, Player player, String soundId) {
		// Server-side: use playSound for proper network broadcasting to other players
		if (!world.isClientSide()) {
			// A null player sends the sound to everyone nearby, the shooter included.
			world.playSound(
				(Player) null,
				BlockPos.containing(player.getX(), player.getY(), player.getZ()),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundId)),
				SoundSource.NEUTRAL,
				1.0F,
				1.0F
			);
		} else {
			// Client-side: use playLocalSound for immediate local feedback
			world.playLocalSound(
				player.getX(),
				player.getY(),
				player.getZ(),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundId)),
				SoundSource.NEUTRAL,
				1.0F,
				1.0F,
				false
			);
		}
	}
	
	/** Returns true if the player has any RTC rocket in their inventory. */
	private boolean hasAnyAmmo(Player player) {
		// Scans only the main inventory (hotbar plus storage); rockets in the offhand or armor
		// slots are not counted.
		for (ItemStack stack : player.getInventory().items) {
			if (stack.isEmpty()) continue;
			if (stack.getItem() instanceof ItemRocketItem || stack.getItem() instanceof ItemRocketGuidedItem) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first ammo stack matching the requested type, or EMPTY if none is found.
	 */
	private ItemStack findAmmoByType(Player player, boolean guided) {
		for (ItemStack stack : player.getInventory().items) {
			if (stack.isEmpty()) continue;
			// The first match in slot order wins, so hotbar stacks are used before storage.
			if (guided && stack.getItem() instanceof ItemRocketGuidedItem) return stack;
			if (!guided && stack.getItem() instanceof ItemRocketItem) return stack;
		}
		return ItemStack.EMPTY;
	}

}
