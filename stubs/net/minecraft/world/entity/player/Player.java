// Stand-in for the game's class net.minecraft.world.entity.player.Player: a player with an inventory, abilities, item
// cooldowns and an open menu; its tick posts the loader's player tick events.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final FoodData foodData = new FoodData();
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	private int containerCounter;

	public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
		super(EntityType.PLAYER, level);
		this.gameProfile = gameProfile;
		setUUID(gameProfile.getId());
		moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
		this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
		this.containerMenu = inventoryMenu;
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	@Override
	public Component getName() {
		return Component.literal(gameProfile.getName());
	}

	/** Whether the block lies within the player's block reach, widened by the given distance. */
	public boolean canInteractWithBlock(BlockPos pos, double distance) {
		double reach = getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + distance;
		return new AABB(pos).distanceToSqr(getEyePosition()) < reach * reach;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public boolean isCreative() {
		return abilities.instabuild;
	}

	/** Whether the player may change the block there: an adventure or spectator player may not. */
	public boolean mayInteract(Level level, BlockPos pos) {
		return abilities.mayBuild;
	}

	/** Where the client shows a message: the chat, or above the hotbar; kept readable by the server player. */
	public void displayClientMessage(Component message, boolean overlay) {
	}

	public boolean canEat(boolean canAlwaysEat) {
		return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
	}

	@Override
	public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
		foodData.eat(food);
		return super.eat(level, stack, food);
	}

	/** Adds the stack to the inventory; what does not fit stays in the stack. */
	public boolean addItem(ItemStack stack) {
		return inventory.add(stack);
	}

	/**
	 * How fast the held item breaks the block, slowed under water and in the air, scaled by the break-speed attribute;
	 * the loader's break-speed event (told no position) may change it, or cancel it to -1 (cannot break).
	 */
	public float getDestroySpeed(BlockState state) {
		float speed = inventory.getSelected().getDestroySpeed(state);
		if (isUnderWater())
			speed *= (float) getAttributeValue(Attributes.SUBMERGED_MINING_SPEED);
		if (!onGround())
			speed /= 5.0F;
		speed *= (float) getAttributeValue(Attributes.BLOCK_BREAK_SPEED);
		PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, speed));
		return event.isCanceled() ? -1.0F : event.getNewSpeed();
	}

	public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
		return !isSpectator();
	}

	/** Looking through a spyglass; there is none here. */
	public boolean isScoping() {
		return false;
	}

	public boolean isSecondaryUseActive() {
		return isShiftKeyDown();
	}

	public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
		Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? getEyePosition() : position();
		double dx = target.x - from.x;
		double dy = target.y - from.y;
		double dz = target.z - from.z;
		setXRot(Mth.wrapDegrees((float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG)));
		setYRot(Mth.wrapDegrees((float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F));
		setYHeadRot(getYRot());
	}

	// Equipment is the inventory: the selected hotbar slot, the offhand and the armour slots.

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.getSelected();
			case OFFHAND -> inventory.offhand.get(0);
			default -> inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
		};
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND -> inventory.setItem(inventory.selected, stack);
			case OFFHAND -> inventory.offhand.set(0, stack);
			default -> inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
		}
	}

	/** Throws the stack in front of the player; null when there is nothing to throw. */
	@Nullable
	public ItemEntity drop(ItemStack stack, boolean retainOwnership) {
		if (stack.isEmpty())
			return null;
		ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
		item.setPickUpDelay(40);
		item.setDeltaMovement(getLookAngle().scale(0.3));
		if (!level().isClientSide())
			level().addFreshEntity(item);
		return item;
	}

	/** Opens the provider's menu as the player's container menu. */
	public OptionalInt openMenu(@Nullable MenuProvider provider) {
		if (provider == null)
			return OptionalInt.empty();
		if (containerMenu != inventoryMenu)
			closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
		if (menu == null)
			return OptionalInt.empty();
		containerMenu = menu;
		return OptionalInt.of(containerCounter);
	}

	/** Opens the menu of a block; the position is the extra data the client's menu is made from. */
	public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
		return openMenu(provider);
	}

	/** Opens the menu; the extra data the client's menu would be made from is not needed in one process. */
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
		return openMenu(provider);
	}

	public void closeContainer() {
		containerMenu.removed(this);
		containerMenu = inventoryMenu;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		return (!abilities.invulnerable || source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) && super.hurt(source, amount);
	}

	/** A right click on an entity: the loader's event (a listener may cancel it), the entity's own use, then the held item's use on a living one. */
	public InteractionResult interactOn(Entity target, InteractionHand hand) {
		if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target)).isCanceled())
			return InteractionResult.PASS;
		InteractionResult result = target.interact(this, hand);
		if (result.consumesAction())
			return result;
		ItemStack stack = getItemInHand(hand);
		return target instanceof LivingEntity living && !stack.isEmpty() ? stack.getItem().interactLivingEntity(stack, this, living, hand) : InteractionResult.PASS;
	}

	/** A melee hit for the attack damage attribute, unless the loader's attack event cancels it; a living target that
	 * took it is handed to the main-hand item's hurtEnemy. */
	public void attack(Entity target) {
		if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this)).isCanceled())
			return;
		ItemStack weapon = getMainHandItem();
		if (target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE)) && target instanceof LivingEntity living)
			weapon.getItem().hurtEnemy(weapon, living, this);
	}

	@Override
	public void tick() {
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
		super.tick();
		if (!level().isClientSide()) {
			if (containerMenu != inventoryMenu && !containerMenu.stillValid(this))
				closeContainer();
			for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.5, 1.0)))
				item.playerTouch(this);
		}
		inventory.tick();
		cooldowns.tick();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}
}
