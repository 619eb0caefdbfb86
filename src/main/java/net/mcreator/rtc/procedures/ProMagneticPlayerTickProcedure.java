/*
 * Pulls dropped items toward players who carry magnets. After each player tick, magnets in the
 * main inventory are counted, a regular one as 1 and a superconducting one as 8. That count sets a
 * pull radius. On the server, each item entity inside the radius that is alive and has no pickup
 * delay gets a velocity nudge toward the player's position.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProMagneticPlayerTickProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Entity entity = event.getEntity();
		LevelAccessor world = entity.level();
		double x = entity.getX();
		double y = entity.getY();
		double z = entity.getZ();
		execute(world, x, y, z, entity);
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity instanceof Player _self) {
			int regularAmount = countItem(_self, new ItemStack((ItemLike) RtcModItems.ITEM_MAGNET.get()));
			int superAmount = countItem(_self, new ItemStack((ItemLike) RtcModItems.ITEM_SUPERCONDUCTING_ELECTROMAGNET.get()));
			// Example: 2 regular magnets and 1 super magnet give 2 + 8 = 10; with neither kind the
			// method returns before any search.
			int effectiveCount = regularAmount + 8 * superAmount;
			if (effectiveCount <= 0)
				return;
			double baseRadius = 5;
			// The radius is 5 plus log2(count + 1): 1 magnet gives 6, 3 give 7, and 10 give about
			// 8.46. The cap of 18 applies only from a count of 8191.
			double radius = baseRadius + (Math.log(effectiveCount + 1) / Math.log(2));
			radius = Math.min(radius, 18);
			if (world instanceof Level level && !level.isClientSide()) {
				Vec3 center = new Vec3(x, y, z);
				// The box is a cube extending radius blocks each way; the distance test below
				// trims it to a sphere.
				AABB box = new AABB(center, center).inflate(radius);
				for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, box)) {
					if (item.isRemoved() || item.hasPickUpDelay() || !item.isAlive())
						continue;
					Vec3 itemPos = item.position();
					double dx = x - itemPos.x;
					double dy = y - itemPos.y;
					double dz = z - itemPos.z;
					double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
					// Items within 0.15 blocks are left alone, which also keeps normalize() away
					// from a near-zero vector.
					if (distance > radius || distance < 0.15)
						continue;
					double baseStrength = 0.15;
					// Strength falls linearly from 0.15 at the centre to 0 at the edge: with
					// radius 6, an item 3 blocks away gains 0.075 this tick. It is added to the
					// existing velocity, so pulls accumulate across ticks.
					double strength = baseStrength * (1.0 - (distance / radius));
					Vec3 pull = new Vec3(dx, dy, dz).normalize().scale(strength);
					item.setDeltaMovement(item.getDeltaMovement().add(pull));
				}
			}
		}
	}

	private static int countItem(Player player, ItemStack match) {
		int total = 0;
		for (ItemStack stack : player.getInventory().items) {
			// isSameItem compares item type only, so all stacks of that item count regardless of
			// their data; the total is 0 when none match.
			if (!stack.isEmpty() && ItemStack.isSameItem(stack, match)) {
				total += stack.getCount();
			}
		}
		return total;
	}
}
