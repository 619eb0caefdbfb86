// Stand-in for the game's class net.minecraft.world.entity.item.ItemEntity: a dropped stack; it falls, ages, despawns
// after five minutes and is picked up by a player touching it once its pickup delay is over.
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int age;
	private int pickupDelay;
	@Nullable
	private UUID thrower;
	public final float bobOffs;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
		this.bobOffs = random.nextFloat() * (float) Math.PI * 2.0F;
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		setYRot(random.nextFloat() * 360.0F);
		setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
		setItem(stack);
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		item = stack;
	}

	public int getAge() {
		return age;
	}

	public void setPickUpDelay(int ticks) {
		pickupDelay = ticks;
	}

	public void setDefaultPickUpDelay() {
		pickupDelay = 10;
	}

	public boolean hasPickUpDelay() {
		return pickupDelay > 0;
	}

	public void setThrower(Entity thrower) {
		this.thrower = thrower.getUUID();
	}

	@Override
	public void tick() {
		if (item.isEmpty()) {
			discard();
			return;
		}
		super.tick();
		if (pickupDelay > 0 && pickupDelay != 32767)
			pickupDelay--;
		if (!isNoGravity())
			setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
		move(MoverType.SELF, getDeltaMovement());
		float friction = onGround() ? 0.6F * 0.98F : 0.98F;
		setDeltaMovement(getDeltaMovement().multiply(friction, 0.98, friction));
		if (age != -32768)
			age++;
		if (!level().isClientSide() && age >= 6000)
			discard();
	}

	/** A player touching the item takes what fits of it into the inventory. */
	public void playerTouch(Player player) {
		if (level().isClientSide() || hasPickUpDelay() || item.isEmpty())
			return;
		player.getInventory().add(item);
		if (item.isEmpty())
			discard();
	}
}
