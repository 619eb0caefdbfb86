/*
 * Implements a single-shot disc launcher that fires once per use press. use() first takes one
 * ITEM_DISC from the inventory, which creative players skip. Then the client plays first-person
 * recoil, and the server spawns the disc through fireDisc and wears the gun by one durability
 * point. fireDisc starts the disc beside the eye on the firing hand's side and aims it at the
 * block under the crosshair, so the offset shot still meets the aim point. inventoryTick passes
 * the holder to DiscGunItemInInventoryTickProcedure each tick.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.DiscgunFPRecoil;
import net.mcreator.rtc.entity.DiscEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.DiscGunItemInInventoryTickProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class DiscGunItem extends Item {
	public DiscGunItem() {
		// With one point lost per survival shot, 250 durability gives 250 shots before the gun
		// breaks.
		super(new Item.Properties().durability(250).stacksTo(1).rarity(Rarity.UNCOMMON));
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list,
			TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("Fires cutting discs;"));
		list.add(Component.translatable("designed for brutal,"));
		list.add(Component.translatable("close range shredding"));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		final ItemStack stack = player.getItemInHand(hand);
		// Short-circuit order matters: creative players never reach findAndConsumeAmmo, so no disc
		// is taken; for everyone else the check itself removes the disc.
		final boolean hasAmmo = player.getAbilities().instabuild || findAndConsumeAmmo(player);
		if (!hasAmmo) {
			// An empty press plays the item-break sound to the player and returns fail, so there
			// is no shot and no wear.
			player.playSound(SoundEvents.ITEM_BREAK, 1.0F, 1.0F);
			return InteractionResultHolder.fail(stack);
		}
		if (world.isClientSide()) {
			DiscgunFPRecoil.fire(hand, false);
		}
		if (!world.isClientSide()) {
			fireDisc(world, player, hand);
			if (!player.getAbilities().instabuild) {
				// Wear is charged to the equipment slot of the firing hand, so if the gun breaks
				// it breaks in the correct hand.
				stack.hurtAndBreak(1, player,
						hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
			}
		}
		return InteractionResultHolder.consume(stack);
	}

	private void fireDisc(Level world, Player player, InteractionHand hand) {
		final Vec3 eyePos = player.getEyePosition();
		final Vec3 lookVec = player.getLookAngle();
		// Crossing look with up gives the horizontal right-hand vector: facing south (0,0,1)
		// yields (-1,0,0), which is west. Looking straight up or down the cross product is zero
		// and normalize gives zero, so the disc starts on the eye line with no sideways shift.
		final Vec3 right = lookVec.cross(new Vec3(0, 1, 0)).normalize();
		final double offsetDist = 0.6; // Position discs well to the left/right of view
		final double eyeOffset = -0.125; // makes the disc look like it's firing from the gun
		// The main hand spawns the disc 0.6 blocks to the right and the off hand 0.6 blocks to the
		// left.
		final Vec3 offset = right.scale(hand == InteractionHand.MAIN_HAND ? offsetDist : -offsetDist);
		final Vec3 shootPos = eyePos.add(offset).add(0, eyeOffset, 0);
		// Perform ray trace from eye position to find where player is looking
		final Vec3 target = eyePos.add(lookVec.scale(128.0));
		// The trace starts at the eye rather than the offset muzzle so the hit matches the
		// crosshair; block colliders stop it, fluids are ignored, and reach is 128 blocks.
		final HitResult hit = world.clip(
				new ClipContext(eyePos, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		// Aiming from the offset muzzle to the hit point makes the disc converge on the crosshair;
		// with no block hit it flies parallel to the view and stays 0.6 blocks off to the side.
		final Vec3 shootDir = (hit.getType() == HitResult.Type.BLOCK)
				? hit.getLocation().subtract(shootPos).normalize()
				: lookVec;
		final DiscEntity disc = new DiscEntity(RtcModEntities.DISC.get(), world);
		disc.setOwner(player);
		// Copying the player's yaw and pitch points the disc along the view as it spawns.
		disc.moveTo(shootPos.x, shootPos.y, shootPos.z, player.getYRot(), player.getXRot());
		// Launch speed multiplier
		disc.setDeltaMovement(shootDir.scale(1.5));
		world.addFreshEntity(disc);
		// A null player in playSound sends the sound to everyone nearby, the shooter included, at
		// a low volume of 0.3.
		world.playSound(null, player.getX(), player.getY(), player.getZ(),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:saw_shoot")), SoundSource.PLAYERS,
				0.3f, 1);
	}

	/**
	 * Scans the main inventory list (hotbar and storage, not the off-hand or armour slots) and
	 * removes one disc from the first matching stack; returns false and leaves the inventory
	 * untouched when none is found.
	 */
	private boolean findAndConsumeAmmo(Player player) {
		for (ItemStack stack : player.getInventory().items) {
			if (stack.is(RtcModItems.ITEM_DISC.get())) {
				stack.shrink(1);
				return true;
			}
		}
		return false;
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Only the entity is passed, so the procedure gets neither the stack nor the slot.
		DiscGunItemInInventoryTickProcedure.execute(entity);
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.NONE;
	}
}
