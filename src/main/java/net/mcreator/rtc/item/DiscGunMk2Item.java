/*
 * Adds a rare, single-stack, damageable weapon item that fires up to three disc entities in a
 * horizontal fan when used, one for each disc item in the player's main inventory. use gets the
 * volley size from countAmmo and spawns each projectile through fireDisc, on the server only. It
 * then removes the ammo with consumeAmmo and wears the gun by the same amount. Creative players
 * always fire three discs and spend nothing. While the gun is carried, each inventory tick is
 * passed to a separate procedure.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.entity.DiscEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.DiscGunItemInInventoryTickProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class DiscGunMk2Item extends Item {

	public DiscGunMk2Item() {
		super(new Item.Properties().durability(750).stacksTo(1).rarity(Rarity.RARE));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		
		// Count available ammo
		int ammoAvailable = countAmmo(player);
		// The volley size is the ammo count capped at 3, so 5 discs give 3 and 2 discs give 2.
		// This runs on both sides, so the empty case below also fails on the client.
		int discsToShoot = Math.min(3, ammoAvailable);
		
		// Creative mode forces three discs even with no ammo, so the empty check never triggers
		// for creative players.
		if (player.getAbilities().instabuild) {
			discsToShoot = 3;
		}
		
		if (discsToShoot <= 0) {
			player.playSound(SoundEvents.ITEM_BREAK, 1.0F, 1.0F);
			return InteractionResultHolder.fail(stack);
		}
		
		if (!world.isClientSide()) {
			Vec3 eyePos = player.getEyePosition();
			Vec3 lookVec = player.getLookAngle();
			
			// Calculate right vector for offsets
			Vec3 yAxis = new Vec3(0, 1, 0);
			// The cross product of the look vector and world-up gives a sideways axis. When
			// looking straight up or down it is near zero, normalize returns the zero vector, and
			// all discs spawn at one point.
			Vec3 right = lookVec.cross(yAxis).normalize();
			
			// Spread: 0.6 blocks away for outer discs
			double offsetDist = 0.6;
			double eyeOffset = -0.125;
			
			// Calculate target point for center disc (maintain original aiming)
			Vec3 target = eyePos.add(lookVec.scale(128.0));
			// Casts a ray up to 128 blocks against block collision shapes, ignoring fluids.
			HitResult hit = world.clip(new ClipContext(eyePos, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
			
			Vec3 centerDir;
			if (hit.getType() == HitResult.Type.BLOCK) {
				// Aims from the spawn point, which sits 0.125 below the eye, toward the hit point,
				// so the center disc still lands on the crosshair. If no block is hit, the look
				// vector is used.
				centerDir = hit.getLocation().subtract(eyePos.add(0, eyeOffset, 0)).normalize();
			} else {
				centerDir = lookVec;
			}
			
			// Fire center disc (always fires)
			fireDisc(world, player, eyePos.add(0, eyeOffset, 0), centerDir);
			
			// Fire opposite disc (if slot 2 is within ammo range)
			if (discsToShoot >= 2) {
				// In the main hand the second disc takes the negative sideways offset, and in the
				// offhand the positive one. The third disc takes the other side.
				double oppOffset = (hand == InteractionHand.MAIN_HAND) ? -offsetDist : offsetDist;
				Vec3 shootPos2 = eyePos.add(right.scale(oppOffset)).add(0, eyeOffset, 0);
				// Side discs fan outward by tilting the direction 0.2 × 0.6 = 0.12 sideways before
				// normalizing.
				Vec3 dir2 = centerDir.add(right.scale(oppOffset * 0.2)).normalize();
				fireDisc(world, player, shootPos2, dir2);
			}
			
			// Fire same-side disc (if slot 3 is within ammo range)
			if (discsToShoot >= 3) {
				double sameOffset = (hand == InteractionHand.MAIN_HAND) ? offsetDist : -offsetDist;
				Vec3 shootPos3 = eyePos.add(right.scale(sameOffset)).add(0, eyeOffset, 0);
				Vec3 dir3 = centerDir.add(right.scale(sameOffset * 0.2)).normalize();
				fireDisc(world, player, shootPos3, dir3);
			}
			
			// Consume ammo
			if (!player.getAbilities().instabuild) {
				consumeAmmo(player, discsToShoot);
				// Durability drops by the number of discs fired. The hand's slot tells
				// hurtAndBreak where to break the item.
				stack.hurtAndBreak(discsToShoot, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
			}
			
			// The null player argument plays the sound for everyone nearby, including the shooter.
			world.playSound(null, player.getX(), player.getY(), player.getZ(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:saw_shoot")), 
				SoundSource.PLAYERS, 0.3f, 1f);
		}
		
		return InteractionResultHolder.success(stack);
	}
	
	private void fireDisc(Level world, Player player, Vec3 shootPos, Vec3 direction) {
		DiscEntity disc = new DiscEntity(RtcModEntities.DISC.get(), world);
		disc.setOwner(player);
		disc.moveTo(shootPos.x, shootPos.y, shootPos.z, player.getYRot(), player.getXRot());
		// The velocity is the unit direction scaled to 1.5 blocks per tick.
		disc.setDeltaMovement(direction.scale(1.5));
		world.addFreshEntity(disc);
	}
	
	private int countAmmo(Player player) {
		int count = 0;
		// Only the main inventory list is scanned, so discs in the offhand or armor slots are not
		// counted.
		for (ItemStack s : player.getInventory().items) {
			if (s.is(RtcModItems.ITEM_DISC.get())) count += s.getCount();
		}
		return count;
	}
	
	private void consumeAmmo(Player player, int amount) {
		// Drains stacks in inventory order, so stacks of 2 and 5 with an amount of 3 end at 0 and
		// 4. The caller never asks for more than countAmmo found.
		for (ItemStack s : player.getInventory().items) {
			if (!s.is(RtcModItems.ITEM_DISC.get())) continue;
			int toRemove = Math.min(amount, s.getCount());
			s.shrink(toRemove);
			amount -= toRemove;
			if (amount <= 0) break;
		}
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs each tick on both sides while the item sits in an entity's inventory.
		DiscGunItemInInventoryTickProcedure.execute(entity);
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.BOW;
	}
}
