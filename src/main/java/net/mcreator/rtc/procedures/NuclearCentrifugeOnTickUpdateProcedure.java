/*
 * Runs one tick of a centrifuge block. It turns the input in slot 0 into a byproduct in slot 1
 * and, on completion, a main product in slot 2, powered by charge loaded from a battery pack in
 * slot 3. The recipe ("he3" or "uranium"), a progress "percent" and the "charge" count live in the
 * block entity's persistent data. Each working tick consumes one input item and one charge and
 * adds a random amount to percent. It then adds either one byproduct or, once percent reaches 1,
 * one product, after resetting percent. updateWorkingState copies whether the tick ran onto the
 * block's WORKING property.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.block.NuclearCentrifugeBlock;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandler;

public class NuclearCentrifugeOnTickUpdateProcedure {

	private static final SoundEvent CENTRIFUGE_WORKING_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "centrifuge_working"));

	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);
		// This is a copy, so recipe detection works on a snapshot taken before slot 0 is shrunk
		// further down.
		ItemStack input = itemFromBlockInventory(world, pos, 0).copy();
		String currentRecipe = getBlockNBTString(world, pos, "recipe");

		String detectedRecipe = "";
		boolean isKovarex = false;

		// Kovarex hexafluoride is checked before the uranium_hexafluoride tag, so it takes the
		// faster Kovarex path even if it also carries that tag; unrecognised input leaves
		// detectedRecipe empty.
		if (input.is(RtcModItems.REGOLITH_SAMPLE.get())) {
			detectedRecipe = "he3";
		} else if (input.is(RtcModItems.ITEM_KOVAREX_HEXAFLUORIDE.get())) {
			detectedRecipe = "uranium";
			isKovarex = true;
		} else if (input.is(ItemTags.create(ResourceLocation.parse("rtc:uranium_hexafluoride")))) {
			detectedRecipe = "uranium";
			isKovarex = false;
		}

		// Switching recipe resets progress, so partial progress from one recipe cannot complete
		// another; an empty input leaves the stored recipe as it is.
		if (!input.isEmpty() && !currentRecipe.equals(detectedRecipe)) {
			if (!world.isClientSide()) {
				BlockEntity be = world.getBlockEntity(pos);
				if (be != null) {
					be.getPersistentData().putDouble("percent", 0);
					setBlockNBTString(world, pos, "recipe", detectedRecipe);

					// Send change to nearby clients
					if (world instanceof Level level) {
						level.sendBlockUpdated(pos, world.getBlockState(pos), world.getBlockState(pos), 3);
					}
				}
			}
			// The local value is updated on both sides so this tick uses the new recipe, though
			// only the server writes it to the block entity.
			currentRecipe = detectedRecipe;
		}

		// This starts true, so the output check passes when there is no modifiable item handler.
		boolean outputsAvailable = true;
		if (world instanceof ILevelExtension ext) {
			var capOpt = ext.getCapability(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, pos, null);
			if (capOpt instanceof net.neoforged.neoforge.items.IItemHandlerModifiable handler) {
				ItemStack out1 = handler.getStackInSlot(1);
				ItemStack out2 = handler.getStackInSlot(2);

				ItemStack intendedByproduct = ItemStack.EMPTY;
				ItemStack intendedOutput = ItemStack.EMPTY;

				if ("uranium".equals(currentRecipe)) {
					intendedByproduct = new ItemStack(RtcModItems.ITEM_DEPLETED_URANIUM_HEXAFLUORIDE.get());
					intendedOutput = new ItemStack(RtcModItems.ITEM_ENRICHED_URANIUM_HEXAFLUORIDE.get());
				} else if ("he3".equals(currentRecipe)) {
					intendedByproduct = new ItemStack(RtcModItems.ITEM_SILICATE.get());
					intendedOutput = new ItemStack(RtcModItems.HE_3.get());
				}

				// An output slot blocks work if it holds a different item or a stack of 64. With
				// no recipe, both intended stacks are EMPTY, so any occupied output slot blocks.
				boolean byproductBlocked = !out1.isEmpty() && !ItemStack.isSameItemSameComponents(out1, intendedByproduct);
				boolean outputBlocked = !out2.isEmpty() && !ItemStack.isSameItemSameComponents(out2, intendedOutput);
				boolean byproductFull = !out1.isEmpty() && out1.getCount() >= 64;
				boolean outputFull = !out2.isEmpty() && out2.getCount() >= 64;
				outputsAvailable = !(byproductBlocked || outputBlocked || byproductFull || outputFull);
			}
		}

		double charge = getBlockNBTNumber(world, pos, "charge");
		// At zero charge the tick only tries to reload and then stops, so a freshly loaded pack
		// first does work on the next tick.
		if (charge <= 0) {
			if (itemFromBlockInventory(world, pos, 3).getItem() == RtcModItems.ITEM_BATTERY_PACK.get()) {
				if (world instanceof ILevelExtension batteryExt) {
					var capOpt = batteryExt.getCapability(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, pos, null);
					if (capOpt instanceof net.neoforged.neoforge.items.IItemHandlerModifiable batteryHandler) {
						ItemStack battery = batteryHandler.getStackInSlot(3).copy();
						battery.shrink(1);
						batteryHandler.setStackInSlot(3, battery);
					}
				}

				if (!world.isClientSide()) {
					BlockEntity be = world.getBlockEntity(pos);
					if (be != null) {
						// One pack gives 1200 charge and each working tick spends one, so a pack
						// lasts 1200 working ticks.
						be.getPersistentData().putDouble("charge", 1200);
					}
					if (world instanceof Level level) {
						level.sendBlockUpdated(pos, world.getBlockState(pos), world.getBlockState(pos), 3);
					}
				}

				if (world instanceof Level level) {
					ResourceLocation sound = ResourceLocation.parse("rtc:railgun_battery_insertion");
					// The server plays the sound to nearby players, while a client-side run plays
					// it locally.
					if (!level.isClientSide())
						level.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.get(sound), SoundSource.NEUTRAL, 0.3f, 1);
					else
						level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(sound), SoundSource.NEUTRAL, 0.3f, 1, false);
				}
			}
			updateWorkingState(world, pos, false);
			return;
		}

		// This uses detectedRecipe, so an empty or unknown input stops work even while a recipe is
		// still stored.
		boolean working = !detectedRecipe.isEmpty() && outputsAvailable;
		updateWorkingState(world, pos, working);

		if (!working) {
			return;
		}

		if (world instanceof ILevelExtension workingExt) {
			var capOpt = workingExt.getCapability(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, pos, null);
			if (capOpt instanceof net.neoforged.neoforge.items.IItemHandlerModifiable workingHandler) {
				ItemStack consumed = workingHandler.getStackInSlot(0).copy();
				consumed.shrink(1);
				workingHandler.setStackInSlot(0, consumed);

				if (!world.isClientSide()) {
					BlockEntity be = world.getBlockEntity(pos);
					if (be != null) {
						be.getPersistentData().putDouble("charge", charge - 1);
					}
				}

				if (world instanceof Level level && !level.isClientSide()) {
					level.playSound(null, pos, CENTRIFUGE_WORKING_SOUND, SoundSource.BLOCKS, 0.55F, 1.0f);
				}

				// Progress per tick is about 0.020 to 0.050 for normal uranium (20 to 50 ticks per
				// batch), 0.04 to 0.10 for he3 (10 to 25 ticks), and 0.25 to just under 0.584 for
				// Kovarex (2 to 4 ticks).
				double increment = 0;
				if ("uranium".equals(currentRecipe)) {
					if (isKovarex) {
						increment = 0.25 + (Math.random() / 3);
					} else {
						increment = Mth.nextInt(RandomSource.create(), 20, 50) / 1000d;
					}
				} else if ("he3".equals(currentRecipe)) {
					increment = Mth.nextInt(RandomSource.create(), 20, 50) / 500d;
				}

				double percent = getBlockNBTNumber(world, pos, "percent") + increment;
				// Progress past 1 is not carried over; for example, 0.97 + 0.05 = 1.02 resets to
				// 0.
				boolean completed = percent >= 1;

				if (!world.isClientSide()) {
					BlockEntity be = world.getBlockEntity(pos);
					if (be != null) {
						be.getPersistentData().putDouble("percent", completed ? 0 : percent);
					}
					if (world instanceof Level outputLevel) {
						outputLevel.sendBlockUpdated(pos, world.getBlockState(pos), world.getBlockState(pos), 3);
					}
				}

				ItemStack byproduct = ItemStack.EMPTY;
				// Each incomplete tick yields one byproduct and the completing tick yields the
				// product instead, so a normal uranium batch gives roughly 19 to 49 depleted items
				// per enriched one.
				if (!completed) {
					if ("uranium".equals(currentRecipe)) {
						byproduct = new ItemStack(RtcModItems.ITEM_DEPLETED_URANIUM_HEXAFLUORIDE.get());
					} else if ("he3".equals(currentRecipe)) {
						byproduct = new ItemStack(RtcModItems.ITEM_SILICATE.get());
					}

					if (!byproduct.isEmpty()) {
						ItemStack currentByproduct = workingHandler.getStackInSlot(1).copy();
						// If slot 1 holds a different item, no byproduct is added. The count rises
						// by one with no cap here; the earlier full check stops work at 64.
						if (currentByproduct.isEmpty() || currentByproduct.getItem() == byproduct.getItem()) {
							byproduct.setCount(currentByproduct.getCount() + 1);
							workingHandler.setStackInSlot(1, byproduct);
						}
					}
				}

				if (completed) {
					ItemStack output = ItemStack.EMPTY;
					if ("uranium".equals(currentRecipe)) {
						output = new ItemStack(RtcModItems.ITEM_ENRICHED_URANIUM_HEXAFLUORIDE.get());
					} else if ("he3".equals(currentRecipe)) {
						output = new ItemStack(RtcModItems.HE_3.get());
					}

					if (!output.isEmpty()) {
						ItemStack currentOutput = workingHandler.getStackInSlot(2).copy();
						if (currentOutput.isEmpty() || currentOutput.getItem() == output.getItem()) {
							output.setCount(currentOutput.getCount() + 1);
							workingHandler.setStackInSlot(2, output);
						}
					}
				}
			}
		}
	}

	/**
	 * The block state is written only when the property exists and differs, which avoids a block
	 * update every tick.
	 */
	private static void updateWorkingState(LevelAccessor world, BlockPos pos, boolean working) {
		BlockState state = world.getBlockState(pos);
		if (state.hasProperty(NuclearCentrifugeBlock.WORKING) && state.getValue(NuclearCentrifugeBlock.WORKING) != working) {
			world.setBlock(pos, state.setValue(NuclearCentrifugeBlock.WORKING, working), 3);
		}
	}

	/**
	 * Returns the handler's stack for the slot, or EMPTY when the world or block offers no item
	 * handler.
	 */
	private static ItemStack itemFromBlockInventory(LevelAccessor world, BlockPos pos, int slot) {
		world.getBlockEntity(pos);
		if (world instanceof ILevelExtension ext) {
			IItemHandler inv = ext.getCapability(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, pos, null);
			if (inv != null) {
				return inv.getStackInSlot(slot);
			}
		}
		return ItemStack.EMPTY;
	}

	/**
	 * A missing block entity or tag reads as 0, which the charge check treats as empty.
	 */
	private static double getBlockNBTNumber(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity be = world.getBlockEntity(pos);
		return be != null ? be.getPersistentData().getDouble(tag) : 0;
	}

	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity be = world.getBlockEntity(pos);
		return be != null ? be.getPersistentData().getString(tag) : "";
	}

	private static void setBlockNBTString(LevelAccessor world, BlockPos pos, String tag, String value) {
		BlockEntity be = world.getBlockEntity(pos);
		if (be != null)
			be.getPersistentData().putString(tag, value);
	}

}
