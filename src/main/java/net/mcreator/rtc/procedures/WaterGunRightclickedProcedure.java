/*
 * Fires the water gun: it spends one durability point as ammunition, then shoots three water-drop
 * projectiles from beside the hand used, one per tick. In dimensions whose ID contains "nether",
 * the shot only plays an extinguish sound.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.entity.ProjWaterDropEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class WaterGunRightclickedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack, InteractionHand hand) {
		if(entity == null || itemstack == null)
			return;
		if(entity instanceof LivingEntity living) {
			boolean isOffHand = hand == InteractionHand.OFF_HAND;
		
			// Refuses to fire when one point short of maximum damage, so hurtAndBreak below never
			// breaks the item. With max 100 and damage 99, it returns.
			if(itemstack.getDamageValue() >= itemstack.getMaxDamage() - 1) {
				return;
			}
		
			itemstack.hurtAndBreak(1, living, isOffHand ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
		
			// Ammunition is already spent at this point, so a nether shot costs durability but
			// launches nothing.
			if(world instanceof Level level && level.dimension().location().toString().toLowerCase().contains("nether")) {
				if (world instanceof ServerLevel _level) {
					_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:block.fire.extinguish")), SoundSource.PLAYERS, 0.5f, 1f);
				}
			 return;
			}
		
			if (world instanceof ServerLevel _level) {
				_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:entity.axolotl.splash")), SoundSource.PLAYERS, 0.2F, 1);
			
				// Delays of 0, 1 and 2 ticks spread the three drops into a short burst.
				for(int i = 0;  i < 3; i++) {
					int delay = i;
					RtcMod.queueServerWork(delay, () -> {
						if(!_level.isClientSide()) {
							ProjWaterDropEntity waterDrop = new ProjWaterDropEntity(RtcModEntities.PROJ_WATER_DROP.get(), _level);
							waterDrop.setOwner(entity);
							waterDrop.setSilent(true);
							waterDrop.setBaseDamage(0);
							waterDrop.pickup = AbstractArrow.Pickup.DISALLOWED;
						
							// Read inside the task, so later drops follow the player's current aim
							// rather than the aim at the click.
							var look = entity.getLookAngle();
							var up = new Vec3(0, 1, 0);
							// For a south-facing look (0,0,1), look cross up gives (-1,0,0), the
							// player's right. The offset is 0.65 blocks right for the main hand or
							// left for the off hand, and 0.1 below the eyes.
							var right = look.cross(up).normalize();
							double handOffset = isOffHand ? -0.65 : 0.65;
							var handPos = entity.getEyePosition().add(right.scale(handOffset)).add(0, -0.10, 0);
							waterDrop.setPos(handPos.x, handPos.y, handPos.z);
							double spread = 0.25;
							// Adds up to ±0.125 to each look component before shooting at speed
							// 1.2 with inaccuracy 1.
							double spreadX = look.x + (Math.random() - 0.5) * spread;
							double spreadY = look.y + (Math.random() - 0.5) * spread;
							double spreadZ = look.z + (Math.random() - 0.5) * spread;
							waterDrop.shoot(spreadX, spreadY, spreadZ, 1.2f, 1f);
							_level.addFreshEntity(waterDrop);
						}
					});
				}
			}
		
		}
	}
}
