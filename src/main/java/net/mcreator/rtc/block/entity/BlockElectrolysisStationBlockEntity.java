/*
 * Runs a twelve-slot electrolysis machine on the server. Items in the input slot are poured into
 * an input tank 100 mB at a time, and battery packs refill a charge. A recipe looked up by the
 * input tank's id turns each 100 mB unit into a negative and a positive output, each either a tank
 * fill or a solid item. Output tanks are then drained into bottles over several ticks. tick runs
 * battery, input, both bottle sides and processing in that order and syncs once if anything
 * changed, and the update tag carries every tank, charge and progress field to clients for the
 * menu's getters.
 */
package net.mcreator.rtc.block.entity;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.mcreator.rtc.ElectrolysisRecipeRegistry;
import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIElectrolysisMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockElectrolysisStationBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
   // Inventory slot layout.
   public static final int SLOT_INPUT = 0;
   public static final int SLOT_BOTTLE_RETURN = 1;
   public static final int SLOT_BATTERY = 2;
   public static final int SLOT_NEGATIVE_ROD = 3;
   public static final int SLOT_POSITIVE_ROD = 4;
   public static final int SLOT_NEGATIVE_EMPTY_BOTTLE = 5;
   public static final int SLOT_NEGATIVE_FILLED_BOTTLE = 6;
   public static final int SLOT_POSITIVE_EMPTY_BOTTLE = 7;
   public static final int SLOT_POSITIVE_FILLED_BOTTLE = 8;
   public static final int SLOT_NEGATIVE_SOLID_OUTPUT = 9;
   public static final int SLOT_POSITIVE_SOLID_OUTPUT = 10;
   public static final int SLOT_SPARE = 11;

   // Capacity of each fluid tank, measured in millibuckets.
   public static final int TANK_CAPACITY_MB = 6400;
   // Amount moved per input item, recipe run or filled bottle, in millibuckets.
   public static final int UNIT_MB = 100;
   // Ticks needed to fill one bottle from an output tank.
   public static final int BOTTLE_FILL_TICKS = 8;

   // Charge restored by one battery pack.
   public static final float CHARGE_CAPACITY = 1000.0F;

   /**
    * Indexed by the SLOT_ constants; loading rebuilds this list at getContainerSize() before items
    * are read.
    */
   private NonNullList<ItemStack> stacks = NonNullList.withSize(12, ItemStack.EMPTY);
   /**
    * An empty id means the tank is empty. A non-empty id locks the tank to that fluid until its
    * amount drains to zero, which canAddToTank enforces.
    */
   private String inputTankId = "";
   private int inputTankMb = 0;
   private String negativeTankId = "";
   private int negativeTankMb = 0;
   private String positiveTankId = "";
   private int positiveTankMb = 0;
   /**
    * Spent by a recipe's chargeCost on each completed run and raised by CHARGE_CAPACITY for each
    * battery pack used.
    */
   private float charge = 0.0F;
   /**
    * progress counts ticks toward the current recipe's ticks; progressMax copies that length for
    * the getters.
    */
   private int progress = 0;
   private int progressMax = 0;
   /**
    * Per-side counters that climb to BOTTLE_FILL_TICKS before a bottle is filled.
    */
   private int negativeBottleProgress = 0;
   private int positiveBottleProgress = 0;

   public BlockElectrolysisStationBlockEntity(BlockPos position, BlockState state) {
      super(RtcModBlockEntities.BLOCK_ELECTROLYSIS_STATION.get(), position, state);
   }

   /**
    * dirty collects whether any step changed state, so sync is called at most once per tick. While
    * a recipe or bottle is advancing, that happens every tick.
    */
   public static void tick(Level level, BlockPos pos, BlockState state, BlockElectrolysisStationBlockEntity be) {
      if (!level.isClientSide()) {
         boolean dirty = false;
         // Battery and input are loaded first, then bottle outputs drain the tanks,
         // then electrolysis may create more tank or item outputs.
         if (be.tryConsumeBattery()) dirty = true;
         if (be.tryLoadInputTank()) dirty = true;
         if (be.tryBottleOutput(true)) dirty = true;
         if (be.tryBottleOutput(false)) dirty = true;
         if (be.tryProcess()) dirty = true;
         if (dirty) {
            be.sync();
         }
      }
   }

   private boolean tryConsumeBattery() {
      // A new battery pack is used only once the charge is spent or too low for the current recipe.
      ElectrolysisRecipeRegistry.ElectrolysisRecipe recipe = this.inputTankId.isEmpty() ? null : ElectrolysisRecipeRegistry.getRecipe(this.inputTankId);
      // Example: with charge 60 and a cost of 50, no pack is used; with charge 30 and a cost of
      // 50, a pack is used and charge becomes 1030. With charge 0, a pack is used even when the
      // input tank has no recipe.
      if (this.charge > 0.0F && (recipe == null || this.charge >= recipe.chargeCost)) return false;
      ItemStack battery = this.stacks.get(SLOT_BATTERY);
      if (!ElectrolysisRecipeRegistry.isBatteryPack(battery)) return false;
      battery.shrink(1);
      // Any leftover charge below the recipe cost is kept and the new pack is added to it.
      this.charge += CHARGE_CAPACITY;
      return true;
   }

   /**
    * Moves at most one item per call, adding UNIT_MB to the input tank.
    */
   private boolean tryLoadInputTank() {
      // The input is not loaded into the tank if the returned bottle would not fit.
      ItemStack input = this.stacks.get(SLOT_INPUT);
      if (input.isEmpty()) return false;
      ElectrolysisRecipeRegistry.ElectrolysisRecipe recipe = ElectrolysisRecipeRegistry.getRecipe(input);
      if (recipe == null) return false;
      // The tank must be empty or hold the same id, and have room: 6350 mB plus 100 exceeds 6400,
      // so loading waits.
      if (!this.canAddToTank(this.inputTankId, this.inputTankMb, recipe.inputId, UNIT_MB)) return false;
      if (recipe.inputReturnsBottle && !this.canAddItemToSlot(SLOT_BOTTLE_RETURN, new ItemStack(Items.GLASS_BOTTLE))) return false;

      // The item is removed only after both checks pass, so a refused load never consumes it.
      input.shrink(1);
      this.inputTankId = recipe.inputId;
      this.inputTankMb += UNIT_MB;
      if (recipe.inputReturnsBottle) {
         this.addItemToSlot(SLOT_BOTTLE_RETURN, new ItemStack(Items.GLASS_BOTTLE));
      }
      return true;
   }

   private boolean tryProcess() {
      // The recipe is chosen by the input tank contents.
      if (this.inputTankMb < UNIT_MB || this.inputTankId.isEmpty()) {
         this.progress = 0;
         this.progressMax = 0;
         return false;
      }

      ElectrolysisRecipeRegistry.ElectrolysisRecipe recipe = ElectrolysisRecipeRegistry.getRecipe(this.inputTankId);
      if (recipe == null) {
         this.progress = 0;
         this.progressMax = 0;
         return false;
      }
      // Set before the pause checks, so the menu shows the recipe length even while progress is
      // held.
      this.progressMax = recipe.ticks;

      // Missing rods reset progress; low charge or full outputs only pause it.
      if (!this.hasUsableRods()) {
         this.progress = 0;
         return false;
      }

      // The run only pauses here. Next tick, tryConsumeBattery runs first and can load a pack
      // because the charge is below the cost.
      if (this.charge < recipe.chargeCost) {
         return false;
      }
      // Both sides are checked before any output is given, so a completed run never delivers only
      // one side.
      if (!this.canAcceptOutput(recipe.negativeOutput, true) || !this.canAcceptOutput(recipe.positiveOutput, false)) {
         return false;
      }

      // Returning true while running makes tick sync every tick. With recipe.ticks of 100, the
      // 100th advancing call completes the run.
      this.progress++;
      if (this.progress < recipe.ticks) {
         return true;
      }

      // Completion takes one 100 mB unit, gives both outputs, subtracts the cost clamped at zero
      // and wears each rod.
      this.progress = 0;
      this.inputTankMb -= UNIT_MB;
      if (this.inputTankMb <= 0) {
         this.inputTankMb = 0;
         this.inputTankId = "";
      }
      this.giveOutput(recipe.negativeOutput, true);
      this.giveOutput(recipe.positiveOutput, false);
      this.charge = Math.max(0.0F, this.charge - recipe.chargeCost);
      this.damageRod(SLOT_NEGATIVE_ROD, recipe.rodDamage);
      this.damageRod(SLOT_POSITIVE_ROD, recipe.rodDamage);
      return true;
   }

   /**
    * Both rod slots must hold a rod the registry accepts; tryProcess resets progress when either
    * does not.
    */
   private boolean hasUsableRods() {
      return ElectrolysisRecipeRegistry.isNiobiumElectrolysisRod(this.stacks.get(SLOT_NEGATIVE_ROD))
         && ElectrolysisRecipeRegistry.isNiobiumElectrolysisRod(this.stacks.get(SLOT_POSITIVE_ROD));
   }

   /**
    * When the added damage reaches the maximum, one rod from the stack is used up and any
    * remaining rod starts again at zero. Example: damage 95 with max 100 plus 10 gives 105, so the
    * rod is consumed. Rods that are not damageable are left untouched.
    */
   private void damageRod(int slot, int damage) {
      if (damage <= 0) return;
      ItemStack rod = this.stacks.get(slot);
      if (rod.isEmpty()) return;
      if (rod.isDamageableItem()) {
         int newDamage = rod.getDamageValue() + damage;
         if (newDamage >= rod.getMaxDamage()) {
            rod.shrink(1);
            if (!rod.isEmpty()) {
               rod.setDamageValue(0);
            }
         } else {
            rod.setDamageValue(newDamage);
         }
      }
   }

   /**
    * A null output makes the whole recipe unable to run. Tank outputs follow the same
    * id-and-capacity rule as the input tank, using this side's tank; solid outputs must stack into
    * this side's solid slot.
    */
   private boolean canAcceptOutput(ElectrolysisRecipeRegistry.ElectrolysisOutput output, boolean negativeSide) {
      if (output == null) return false;
      if (output.isTank()) {
         String tankId = negativeSide ? this.negativeTankId : this.positiveTankId;
         int tankMb = negativeSide ? this.negativeTankMb : this.positiveTankMb;
         return this.canAddToTank(tankId, tankMb, output.itemId, output.tankAmountMb());
      }
      int slot = negativeSide ? SLOT_NEGATIVE_SOLID_OUTPUT : SLOT_POSITIVE_SOLID_OUTPUT;
      return this.canAddItemToSlot(slot, output.createStack());
   }

   /**
    * Does no checks of its own and overwrites the tank id. It relies on canAcceptOutput having
    * passed earlier in the same call.
    */
   private void giveOutput(ElectrolysisRecipeRegistry.ElectrolysisOutput output, boolean negativeSide) {
      if (output.isTank()) {
         if (negativeSide) {
            this.negativeTankId = output.itemId;
            this.negativeTankMb += output.tankAmountMb();
         } else {
            this.positiveTankId = output.itemId;
            this.positiveTankMb += output.tankAmountMb();
         }
      } else {
         int slot = negativeSide ? SLOT_NEGATIVE_SOLID_OUTPUT : SLOT_POSITIVE_SOLID_OUTPUT;
         this.addItemToSlot(slot, output.createStack());
      }
   }

   private boolean tryBottleOutput(boolean negativeSide) {
      // Each bottle takes BOTTLE_FILL_TICKS ticks to fill from the side's tank.
      String tankId = negativeSide ? this.negativeTankId : this.positiveTankId;
      int tankMb = negativeSide ? this.negativeTankMb : this.positiveTankMb;
      // A full 100 mB unit is required; anything below it leaves the bottle counter reset.
      if (tankId.isEmpty() || tankMb < UNIT_MB) {
         if (negativeSide) {
            this.negativeBottleProgress = 0;
         } else {
            this.positiveBottleProgress = 0;
         }
         return false;
      }

      int emptySlot = negativeSide ? SLOT_NEGATIVE_EMPTY_BOTTLE : SLOT_POSITIVE_EMPTY_BOTTLE;
      int filledSlot = negativeSide ? SLOT_NEGATIVE_FILLED_BOTTLE : SLOT_POSITIVE_FILLED_BOTTLE;
      ItemStack empty = this.stacks.get(emptySlot);
      // With no empty bottle, the counter restarts. By contrast, a full filled slot below keeps
      // the counter where it is.
      if (!ElectrolysisRecipeRegistry.isEmptyBottle(empty)) {
         if (negativeSide) {
            this.negativeBottleProgress = 0;
         } else {
            this.positiveBottleProgress = 0;
         }
         return false;
      }

      ItemStack filled = this.createBottleStack(tankId);
      // An id that resolves to no item yields an empty stack, so that side stops advancing without
      // resetting.
      if (filled.isEmpty() || !this.canAddItemToSlot(filledSlot, filled)) {
         return false;
      }

      if (negativeSide) {
         this.negativeBottleProgress++;
         // With BOTTLE_FILL_TICKS of 8, the eighth advancing call fills the bottle.
         if (this.negativeBottleProgress < BOTTLE_FILL_TICKS) return true;
         this.negativeBottleProgress = 0;
         // Draining to zero clears the id, so the tank can later take a different output.
         this.negativeTankMb -= UNIT_MB;
         if (this.negativeTankMb <= 0) {
            this.negativeTankMb = 0;
            this.negativeTankId = "";
         }
      } else {
         this.positiveBottleProgress++;
         if (this.positiveBottleProgress < BOTTLE_FILL_TICKS) return true;
         this.positiveBottleProgress = 0;
         this.positiveTankMb -= UNIT_MB;
         if (this.positiveTankMb <= 0) {
            this.positiveTankMb = 0;
            this.positiveTankId = "";
         }
      }

      // The empty bottle is consumed only when filling completes.
      empty.shrink(1);
      this.addItemToSlot(filledSlot, filled);
      return true;
   }

   /**
    * The potion id is mapped to the registry's water bottle stack; other ids are resolved to their
    * item, and air becomes an empty stack.
    */
   private ItemStack createBottleStack(String id) {
      if ("minecraft:potion".equals(id)) {
         return ElectrolysisRecipeRegistry.createWaterBottleStack();
      }
      Item item = ElectrolysisRecipeRegistry.resolveItem(id);
      if (item == Items.AIR) return ItemStack.EMPTY;
      return new ItemStack(item, 1);
   }

   /**
    * A null or empty incoming id is refused. Otherwise the current id must be empty or equal, and
    * the total must stay within TANK_CAPACITY_MB.
    */
   private boolean canAddToTank(String currentId, int currentMb, String incomingId, int amountMb) {
      if (incomingId == null || incomingId.isEmpty()) return false;
      if (!currentId.isEmpty() && !currentId.equals(incomingId)) return false;
      return currentMb + amountMb <= TANK_CAPACITY_MB;
   }

   /**
    * Requires the same item and components, and a combined count within the smaller of the two max
    * stack sizes. Example: 60 plus 5 with a max of 64 is refused.
    */
   private boolean canAddItemToSlot(int slot, ItemStack stack) {
      if (stack.isEmpty()) return false;
      ItemStack existing = this.stacks.get(slot);
      if (existing.isEmpty()) return true;
      if (!ItemStack.isSameItemSameComponents(existing, stack)) return false;
      return existing.getCount() + stack.getCount() <= Math.min(existing.getMaxStackSize(), stack.getMaxStackSize());
   }

   /**
    * Stores a copy when the slot is empty. If the slot holds a different item, nothing is added,
    * so callers check canAddItemToSlot first.
    */
   private void addItemToSlot(int slot, ItemStack stack) {
      if (stack.isEmpty()) return;
      ItemStack existing = this.stacks.get(slot);
      if (existing.isEmpty()) {
         this.stacks.set(slot, stack.copy());
      } else if (ItemStack.isSameItemSameComponents(existing, stack)) {
         existing.grow(stack.getCount());
      }
   }

   /**
    * Index 0 is the input tank, 1 the negative tank and 2 the positive tank, and each also resets
    * its progress counter. Other values change nothing but still sync.
    */
   public void clearTank(int tank) {
      if (tank == 0) {
         this.inputTankId = "";
         this.inputTankMb = 0;
         this.progress = 0;
      } else if (tank == 1) {
         this.negativeTankId = "";
         this.negativeTankMb = 0;
         this.negativeBottleProgress = 0;
      } else if (tank == 2) {
         this.positiveTankId = "";
         this.positiveTankMb = 0;
         this.positiveBottleProgress = 0;
      }
      this.sync();
   }

   public String getInputTankId() {
      return this.inputTankId;
   }

   public int getInputTankMb() {
      return this.inputTankMb;
   }

   public String getNegativeTankId() {
      return this.negativeTankId;
   }

   public int getNegativeTankMb() {
      return this.negativeTankMb;
   }

   public String getPositiveTankId() {
      return this.positiveTankId;
   }

   public int getPositiveTankMb() {
      return this.positiveTankMb;
   }

   public float getCharge() {
      return this.charge;
   }

   public int getProgress() {
      return this.progress;
   }

   public int getProgressMax() {
      return this.progressMax;
   }

   public int getNegativeBottleProgress() {
      return this.negativeBottleProgress;
   }

   public int getPositiveBottleProgress() {
      return this.positiveBottleProgress;
   }

   /**
    * setChanged marks the entity for saving, and sendBlockUpdated with flag 3 notifies neighbours
    * and pushes the update packet built by getUpdatePacket to clients.
    */
   private void sync() {
      this.setChanged();
      if (this.level != null) {
         this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
      }
   }

   @Override
   public void loadAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
      super.loadAdditional(compound, lookupProvider);
      // When no loot table is stored, the slots are reset to empty first, so slots missing from
      // the tag end up empty. Missing keys below read as an empty string or zero.
      if (!this.tryLoadLootTable(compound)) {
         this.stacks = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
      }
      ContainerHelper.loadAllItems(compound, this.stacks, lookupProvider);
      this.inputTankId = compound.getString("InputTankId");
      this.inputTankMb = compound.getInt("InputTankMb");
      this.negativeTankId = compound.getString("NegativeTankId");
      this.negativeTankMb = compound.getInt("NegativeTankMb");
      this.positiveTankId = compound.getString("PositiveTankId");
      this.positiveTankMb = compound.getInt("PositiveTankMb");
      this.charge = compound.getFloat("Charge");
      this.progress = compound.getInt("Progress");
      this.progressMax = compound.getInt("ProgressMax");
      this.negativeBottleProgress = compound.getInt("NegativeBottleProgress");
      this.positiveBottleProgress = compound.getInt("PositiveBottleProgress");
   }

   @Override
   public void saveAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
      super.saveAdditional(compound, lookupProvider);
      // Items are written only when no loot table reference was saved in their place.
      if (!this.trySaveLootTable(compound)) {
         ContainerHelper.saveAllItems(compound, this.stacks, lookupProvider);
      }
      compound.putString("InputTankId", this.inputTankId);
      compound.putInt("InputTankMb", this.inputTankMb);
      compound.putString("NegativeTankId", this.negativeTankId);
      compound.putInt("NegativeTankMb", this.negativeTankMb);
      compound.putString("PositiveTankId", this.positiveTankId);
      compound.putInt("PositiveTankMb", this.positiveTankMb);
      compound.putFloat("Charge", this.charge);
      compound.putInt("Progress", this.progress);
      compound.putInt("ProgressMax", this.progressMax);
      compound.putInt("NegativeBottleProgress", this.negativeBottleProgress);
      compound.putInt("PositiveBottleProgress", this.positiveBottleProgress);
   }

   @Override
   public ClientboundBlockEntityDataPacket getUpdatePacket() {
      return ClientboundBlockEntityDataPacket.create(this);
   }

   @Override
   public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
      // The update tag is the full save, so clients receive every tank, charge and progress value.
      return this.saveWithFullMetadata(lookupProvider);
   }

   @Override
   public int getContainerSize() {
      return this.stacks.size();
   }

   @Override
   public boolean isEmpty() {
      for (ItemStack stack : this.stacks) {
         if (!stack.isEmpty()) {
            return false;
         }
      }
      return true;
   }

   @Override
   public Component getDefaultName() {
      return Component.literal("block_electrolysis_station");
   }

   @Override
   public AbstractContainerMenu createMenu(int id, Inventory inventory) {
      // The menu receives this block's position through the buffer.
      FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
      packetBuffer.writeBlockPos(this.worldPosition);
      return new GUIElectrolysisMenu(id, inventory, packetBuffer);
   }

   @Override
   public Component getDisplayName() {
      return Component.literal("Electrolysis Station");
   }

   @Override
   protected NonNullList<ItemStack> getItems() {
      return this.stacks;
   }

   @Override
   protected void setItems(NonNullList<ItemStack> stacks) {
      this.stacks = stacks;
   }

   @Override
   public boolean canPlaceItem(int index, ItemStack stack) {
      // Only the input, battery, rod and empty-bottle slots accept items. The bottle return,
      // filled bottle, solid output and spare slots refuse every stack here and through faces.
      return switch (index) {
         case SLOT_INPUT -> ElectrolysisRecipeRegistry.isRecipeInput(stack);
         case SLOT_BATTERY -> ElectrolysisRecipeRegistry.isBatteryPack(stack);
         case SLOT_NEGATIVE_ROD, SLOT_POSITIVE_ROD -> ElectrolysisRecipeRegistry.isNiobiumElectrolysisRod(stack);
         case SLOT_NEGATIVE_EMPTY_BOTTLE, SLOT_POSITIVE_EMPTY_BOTTLE -> ElectrolysisRecipeRegistry.isEmptyBottle(stack);
         default -> false;
      };
   }

   @Override
   public int[] getSlotsForFace(Direction side) {
      // Every slot is offered on every face; the place and take checks below do the filtering.
      return IntStream.range(0, this.getContainerSize()).toArray();
   }

   @Override
   public boolean canPlaceItemThroughFace(int index, ItemStack stack, @Nullable Direction direction) {
      return this.canPlaceItem(index, stack);
   }

   @Override
   public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
      // Extraction is limited to the slots the machine fills itself: bottle return, both filled
      // bottle slots and both solid outputs.
      return index == SLOT_BOTTLE_RETURN
         || index == SLOT_NEGATIVE_FILLED_BOTTLE
         || index == SLOT_POSITIVE_FILLED_BOTTLE
         || index == SLOT_NEGATIVE_SOLID_OUTPUT
         || index == SLOT_POSITIVE_SOLID_OUTPUT;
   }
}
