/*
 * Reacts to a dropped item entity according to the item it holds and whether it sits in a water
 * block or, failing that, stands under open sky while it rains. Lithium, sodium and potassium
 * ingots in those conditions burst into seven burning fragment projectiles per item, set off a
 * TNT-style explosion sized by the stack count, and vanish; under rain this happens only on a
 * random roll. Glass bottles in water become water potions, several metal ingots and limestone may
 * turn into their product items, and borax, salt and niter may just disappear. The two private
 * helpers build and configure the arrow-like fragments that the ingot branches spawn.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.PotassiumFragementProjectileEntity;
import net.mcreator.rtc.entity.SodiumFragementProjectileEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static members and keeps no state between calls, so every decision is recomputed from
 * the world and the entity each time execute runs.
 */
public class ProSodiumWaterInteractionProcedure {
	/**
	 * x, y and z serve both as the position whose block is tested and as the spawn point for
	 * fragments, products and explosions; the entity's own position is never read here. The item
	 * branches form one if/else chain, so at most one reaction runs per call, and an item not
	 * listed passes through with no effect.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity ends the call before any world lookup.
		if (entity == null)
			return;
		// Only dropped item entities react; players, mobs and projectiles pass through untouched.
		if (entity instanceof ItemEntity) {
			// Every later ternary repeats the ItemEntity test, but inside this block it always
			// yields the entity's live stack and never ItemStack.EMPTY.
			if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.LITHIUM_INGOT.get()) {
				// Blocks.WATER covers both source and flowing water, while a waterlogged block
				// such as a slab reports its own block and so does not count as water here.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					{
						// The stack count read here decides how many bursts of fragments are
						// fired, one burst per item.
						ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
						int _my_index = 0;
						// The outer loop runs once per item and the inner loop seven times, so a
						// stack of 64 ingots launches 64 × 7 = 448 fragments in a single call.
						while (_my_index < _my_ts.getCount()) {
							{
								// The burst size is fixed at seven regardless of stack size or
								// which ingot reacts.
								int _my_ts_ = 7;
								int _my_index_ = 0;
								while (_my_index_ < _my_ts_) {
									{
										{
											Entity _shootFrom = entity;
											// Spawning needs a ServerLevel; on a client-side world
											// the loops still iterate but create nothing.
											if (world instanceof ServerLevel projectileLevel) {
												Projectile _entityToSpawn = initArrowProjectile(new SodiumFragementProjectileEntity(RtcModEntities.SODIUM_FRAGEMENT_PROJECTILE.get(), 0, 0, 0, projectileLevel, createArrowWeaponItemStack(projectileLevel, (int) (1), (byte) 0)),
														_shootFrom, (float) (1), (true), (true), (false), AbstractArrow.Pickup.DISALLOWED);
												// Fragments start one block above the tested
												// position, while the explosion below is centred on
												// the position itself.
												_entityToSpawn.setPos(x, y + 1, z);
												// The horizontal components are each drawn from
												// [-0.6, 0.6) and the vertical is fixed at 0.2,
												// giving an upward spray in a random direction;
												// shoot normalises the vector and scales it to speed
												// 0.6 with zero inaccuracy, so every fragment leaves
												// at the same speed. Example: randoms 0.9 and 0.1
												// give (0.48, 0.2, -0.48) before normalising.
												_entityToSpawn.shoot((Math.random() + -0.5) * 1.2, 0.2, (Math.random() + -0.5) * 1.2, (float) 0.6, (float) 0);
												projectileLevel.addFreshEntity(_entityToSpawn);
											}
										}
									}
									_my_index_++;
								}
							}
							_my_index++;
						}
					}
					// Power is ceil(count / 10) × 2 with a floor of 2: 25 ingots give ceil(2.5) =
					// 3, so power 6; one ingot gives 2 and 64 give 14. There is no source entity,
					// and the TNT interaction lets the blast break blocks as TNT would.
					if (world instanceof Level _level && !_level.isClientSide())
						_level.explode(null, (x), (y), (z), (float) Math.max(Math.ceil((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount() / (double) 10) * ((double) 2),
								((double) 2)), Level.ExplosionInteraction.TNT);
					// Only the server side removes the entity, and the whole stack is consumed at
					// once whatever its size.
					if (!entity.level().isClientSide())
						entity.discard();
				} else {
					// Outside water three things must hold together: sky visible from the position
					// (water above does not block this check), the level-wide raining flag, and a
					// roll under 0.001 × √count. One ingot passes the roll with chance 0.001 per
					// call and a stack of 64 with 0.008, so bigger stacks react sooner but not in
					// proportion. On success the branch repeats the in-water reaction exactly.
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								{
									int _my_ts_ = 7;
									int _my_index_ = 0;
									while (_my_index_ < _my_ts_) {
										{
											{
												Entity _shootFrom = entity;
												if (world instanceof ServerLevel projectileLevel) {
													Projectile _entityToSpawn = initArrowProjectile(new SodiumFragementProjectileEntity(RtcModEntities.SODIUM_FRAGEMENT_PROJECTILE.get(), 0, 0, 0, projectileLevel, createArrowWeaponItemStack(projectileLevel, (int) (1), (byte) 0)),
															_shootFrom, (float) (1), (true), (true), (false), AbstractArrow.Pickup.DISALLOWED);
													_entityToSpawn.setPos(x, y + 1, z);
													_entityToSpawn.shoot((Math.random() + -0.5) * 1.2, 0.2, (Math.random() + -0.5) * 1.2, (float) 0.6, (float) 0);
													projectileLevel.addFreshEntity(_entityToSpawn);
												}
											}
										}
										_my_index_++;
									}
								}
								_my_index++;
							}
						}
						if (world instanceof Level _level && !_level.isClientSide())
							_level.explode(null, (x), (y), (z), (float) Math.max(Math.ceil((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount() / (double) 10) * ((double) 2),
									((double) 2)), Level.ExplosionInteraction.TNT);
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.SODIUM_INGOT.get()) {
				// Sodium uses the same fragments and steps as lithium; only the explosion factor
				// changes, to 3.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					{
						ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
						int _my_index = 0;
						while (_my_index < _my_ts.getCount()) {
							{
								int _my_ts_ = 7;
								int _my_index_ = 0;
								while (_my_index_ < _my_ts_) {
									{
										{
											Entity _shootFrom = entity;
											if (world instanceof ServerLevel projectileLevel) {
												Projectile _entityToSpawn = initArrowProjectile(new SodiumFragementProjectileEntity(RtcModEntities.SODIUM_FRAGEMENT_PROJECTILE.get(), 0, 0, 0, projectileLevel, createArrowWeaponItemStack(projectileLevel, (int) (1), (byte) 0)),
														_shootFrom, (float) (1), (true), (true), (false), AbstractArrow.Pickup.DISALLOWED);
												_entityToSpawn.setPos(x, y + 1, z);
												_entityToSpawn.shoot((Math.random() + -0.5) * 1.2, 0.2, (Math.random() + -0.5) * 1.2, (float) 0.6, (float) 0);
												projectileLevel.addFreshEntity(_entityToSpawn);
											}
										}
									}
									_my_index_++;
								}
							}
							_my_index++;
						}
					}
					// Power is ceil(count / 10) × 3 with a floor of 3: one ingot gives 3, 25 give
					// 9 and 64 give 21.
					if (world instanceof Level _level && !_level.isClientSide())
						_level.explode(null, (x), (y), (z), (float) Math.max(Math.ceil((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount() / (double) 10) * ((double) 3),
								((double) 3)), Level.ExplosionInteraction.TNT);
					if (!entity.level().isClientSide())
						entity.discard();
				} else {
					// The rain path uses the same 0.001 × √count roll as lithium, then matches the
					// in-water sodium reaction.
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								{
									int _my_ts_ = 7;
									int _my_index_ = 0;
									while (_my_index_ < _my_ts_) {
										{
											{
												Entity _shootFrom = entity;
												if (world instanceof ServerLevel projectileLevel) {
													Projectile _entityToSpawn = initArrowProjectile(new SodiumFragementProjectileEntity(RtcModEntities.SODIUM_FRAGEMENT_PROJECTILE.get(), 0, 0, 0, projectileLevel, createArrowWeaponItemStack(projectileLevel, (int) (1), (byte) 0)),
															_shootFrom, (float) (1), (true), (true), (false), AbstractArrow.Pickup.DISALLOWED);
													_entityToSpawn.setPos(x, y + 1, z);
													_entityToSpawn.shoot((Math.random() + -0.5) * 1.2, 0.2, (Math.random() + -0.5) * 1.2, (float) 0.6, (float) 0);
													projectileLevel.addFreshEntity(_entityToSpawn);
												}
											}
										}
										_my_index_++;
									}
								}
								_my_index++;
							}
						}
						if (world instanceof Level _level && !_level.isClientSide())
							_level.explode(null, (x), (y), (z), (float) Math.max(Math.ceil((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount() / (double) 10) * ((double) 3),
									((double) 3)), Level.ExplosionInteraction.TNT);
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.POTASSIUM_INGOT.get()) {
				// Potassium fires its own fragment type and uses explosion factor 4; otherwise it
				// follows the sodium steps.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					{
						ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
						int _my_index = 0;
						while (_my_index < _my_ts.getCount()) {
							{
								int _my_ts_ = 7;
								int _my_index_ = 0;
								while (_my_index_ < _my_ts_) {
									{
										{
											Entity _shootFrom = entity;
											if (world instanceof ServerLevel projectileLevel) {
												// Configured exactly like the sodium fragments apart
												// from the entity type.
												Projectile _entityToSpawn = initArrowProjectile(new PotassiumFragementProjectileEntity(RtcModEntities.POTASSIUM_FRAGEMENT_PROJECTILE.get(), 0, 0, 0, projectileLevel, createArrowWeaponItemStack(projectileLevel, (int) (1), (byte) 0)),
														_shootFrom, (float) (1), (true), (true), (false), AbstractArrow.Pickup.DISALLOWED);
												_entityToSpawn.setPos(x, y + 1, z);
												_entityToSpawn.shoot((Math.random() + -0.5) * 1.2, 0.2, (Math.random() + -0.5) * 1.2, (float) 0.6, (float) 0);
												projectileLevel.addFreshEntity(_entityToSpawn);
											}
										}
									}
									_my_index_++;
								}
							}
							_my_index++;
						}
					}
					// Power is ceil(count / 10) × 4 with a floor of 4: one ingot gives 4, 25 give
					// 12 and 64 give 28.
					if (world instanceof Level _level && !_level.isClientSide())
						_level.explode(null, (x), (y), (z), (float) Math.max(Math.ceil((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount() / (double) 10) * ((double) 4),
								((double) 4)), Level.ExplosionInteraction.TNT);
					if (!entity.level().isClientSide())
						entity.discard();
				} else {
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								{
									int _my_ts_ = 7;
									int _my_index_ = 0;
									while (_my_index_ < _my_ts_) {
										{
											{
												Entity _shootFrom = entity;
												if (world instanceof ServerLevel projectileLevel) {
													Projectile _entityToSpawn = initArrowProjectile(new PotassiumFragementProjectileEntity(RtcModEntities.POTASSIUM_FRAGEMENT_PROJECTILE.get(), 0, 0, 0, projectileLevel, createArrowWeaponItemStack(projectileLevel, (int) (1), (byte) 0)),
															_shootFrom, (float) (1), (true), (true), (false), AbstractArrow.Pickup.DISALLOWED);
													_entityToSpawn.setPos(x, y + 1, z);
													_entityToSpawn.shoot((Math.random() + -0.5) * 1.2, 0.2, (Math.random() + -0.5) * 1.2, (float) 0.6, (float) 0);
													projectileLevel.addFreshEntity(_entityToSpawn);
												}
											}
										}
										_my_index_++;
									}
								}
								_my_index++;
							}
						}
						if (world instanceof Level _level && !_level.isClientSide())
							_level.explode(null, (x), (y), (z), (float) Math.max(Math.ceil((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount() / (double) 10) * ((double) 4),
									((double) 4)), Level.ExplosionInteraction.TNT);
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == Items.GLASS_BOTTLE) {
				// Glass bottles react only inside water, with no random roll and no rain path;
				// anywhere else they stay as they are.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					{
						ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
						int _my_index = 0;
						while (_my_index < _my_ts.getCount()) {
							// Each bottle runs one summon command at the tested position with
							// permission level 4 and output suppressed; the ~ ~ ~ coordinates
							// resolve against that source position, so every bottle becomes a
							// separate single water-potion item entity.
							if (world instanceof ServerLevel _level)
								_level.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), null).withSuppressedOutput(),
										"summon item ~ ~ ~ {Item:{id:\"minecraft:potion\",Count:1b,components:{\"minecraft:potion_contents\":{\"potion\":\"minecraft:water\"}}}}");
							_my_index++;
						}
					}
					// The bottle stack is removed after all potions are summoned, so the loop
					// above counted the intact stack.
					if (!entity.level().isClientSide())
						entity.discard();
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.ZINC_INGOT.get()) {
				// From here on, items change rather than explode: in water the roll is 0.001 ×
				// √count, under rain a tenth of that, and on success the whole stack is replaced
				// by product items, one per ingot.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					// A stack of 16 zinc ingots in water converts with probability 0.004 per call;
					// a failed roll leaves the stack untouched until the next call.
					if (Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (world instanceof ServerLevel _level) {
									// Each product is its own single-item entity at the tested
									// position, pickable after a 10-tick delay; 16 ingots produce
									// 16 separate entities, not one stack.
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_ZINC_OXIDE.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					// Same as the water path but the roll is 0.0001 × √count, so 16 ingots under
					// rain convert with probability 0.0004 per call.
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_ZINC_OXIDE.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == Items.IRON_INGOT) {
				// Iron uses the zinc odds for both paths but yields rust.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					if (Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							// The loop bound doubles the count, so each iron ingot yields two rust
							// items: 10 ingots give 20 entities.
							while (_my_index < _my_ts.getCount() * 2) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_RUST.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							// Rusting under rain also gives two rust items per ingot.
							while (_my_index < _my_ts.getCount() * 2) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_RUST.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.VANADIUM_INGOT.get()) {
				// Vanadium uses the zinc odds and a one-to-one swap for its product item.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					if (Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_VANADIUM_PENTOXIDE.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_VANADIUM_PENTOXIDE.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.NICKEL_INGOT.get()) {
				// Nickel uses the zinc odds and a one-to-one swap for its product item.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					if (Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_NICKEL_OXIDE.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_NICKEL_OXIDE.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.COBALT_INGOT.get()) {
				// Cobalt uses the zinc odds and a one-to-one swap for its product item.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					if (Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_COBALTOUS_OXIDE.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (world instanceof ServerLevel _level) {
									ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_COBALTOUS_OXIDE.get()));
									entityToSpawn.setPickUpDelay(10);
									_level.addFreshEntity(entityToSpawn);
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).is(ItemTags.create(ResourceLocation.parse("c:limestone")))
					|| (entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).is(ItemTags.create(ResourceLocation.parse("rtc:limestone")))) {
				// Limestone is matched by item tag, so any item in either the c:limestone or the
				// rtc:limestone tag qualifies; the tag keys are built anew on each check.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					// The stack-level roll uses the same odds as the metals; the per-item output
					// is decided separately inside.
					if (Math.random() < 0.001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								// Each limestone item gets its own independent roll at probability
								// 0.14814814814, so output varies: 64 limestone give about 9.5
								// hydroxide items on average.
								if (Math.random() < 0.14814814814) {
									if (world instanceof ServerLevel _level) {
										ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_CALCIUM_HYDROXIDE.get()));
										entityToSpawn.setPickUpDelay(10);
										_level.addFreshEntity(entityToSpawn);
									}
								}
								_my_index++;
							}
						}
						// Discarding does not depend on how many items were produced, so a stack
						// can vanish with nothing left behind.
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						{
							ItemStack _my_ts = entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY;
							int _my_index = 0;
							while (_my_index < _my_ts.getCount()) {
								if (Math.random() < 0.14814814814) {
									if (world instanceof ServerLevel _level) {
										ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(RtcModItems.ITEM_CALCIUM_HYDROXIDE.get()));
										entityToSpawn.setPickUpDelay(10);
										_level.addFreshEntity(entityToSpawn);
									}
								}
								_my_index++;
							}
						}
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.BORAX.get()) {
				// Borax, salt and niter only disappear: the water roll is 0.0001 × √count, the
				// rain roll 0.00001 × √count, and no product is spawned.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					// A stack of 64 borax in water vanishes with probability 0.0008 per call.
					if (Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					// The rain roll is ten times less likely again: 64 items give 0.00008 per
					// call.
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.00001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.SODIUM_CHLORIDE.get()) {
				// Sodium chloride follows the borax odds and simply vanishes on success.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					if (Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.00001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			} else if ((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getItem() == RtcModItems.NITER.get()) {
				// Niter follows the same rule and is the last branch, so any other item reaching
				// this point is left alone.
				if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() == Blocks.WATER) {
					if (Math.random() < 0.0001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						if (!entity.level().isClientSide())
							entity.discard();
					}
				} else {
					if (world.canSeeSkyFromBelowWater(BlockPos.containing(x, y, z)) && world.getLevelData().isRaining()
							&& Math.random() < 0.00001 * Math.sqrt((entity instanceof ItemEntity _ent ? _ent.getItem() : ItemStack.EMPTY).getCount())) {
						if (!entity.level().isClientSide())
							entity.discard();
					}
				}
			}
		}
	}

	/**
	 * Configures an arrow-type projectile in place and returns the same instance, so the call can
	 * feed spawning directly. Owner and base damage are always set; the first boolean makes the
	 * projectile silent, the second sets it burning for 100 seconds, the third marks it critical,
	 * and the pickup rule is applied last.
	 */
	private static AbstractArrow initArrowProjectile(AbstractArrow _entityToSpawn, Entity shooter, float damage, boolean dealsDamage, boolean setOnFire, boolean doParticles, AbstractArrow.Pickup pickupStatus) {
		_entityToSpawn.setOwner(shooter);
		_entityToSpawn.setBaseDamage(damage);
		if (dealsDamage)
			_entityToSpawn.setSilent(true);
		if (setOnFire)
			_entityToSpawn.igniteForSeconds((float) 100);
		if (doParticles)
			_entityToSpawn.setCritArrow(true);
		_entityToSpawn.pickup = pickupStatus;
		return _entityToSpawn;
	}

	private static ItemStack createArrowWeaponItemStack(Level level, int enchantKnockback, byte enchantPiercing) {
		ItemStack weapon = new ItemStack(Items.ARROW);
		// The enchantment comes from the level's registry access; lookupOrThrow and getOrThrow
		// throw if the registry or the entry is absent rather than returning an empty result.
		if (enchantKnockback > 0)
			weapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.KNOCKBACK), enchantKnockback);
		if (enchantPiercing > 0)
			weapon.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.PIERCING), enchantPiercing);
		return weapon;
	}
}
