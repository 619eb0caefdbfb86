/*
 * Implements one crafting recipe type that covers three grid shapes: lacing a food item with
 * tetrodotoxin, lacing a joint with phencyclidine solutions and salvia leaves, and mixing drug
 * solutions into a syringe. Both matches and assemble test these in the same order, so the first
 * shape that fits decides both the check and the result. Joint doses live as flag, count and mass
 * keys in the stack's custom data. An item-crafted handler writes the same keys onto any joint
 * crafted with PCP or salvia in the grid. The recipe holds no data, so its serializer encodes one
 * shared instance.
 */
package net.mcreator.rtc;

import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber
public class SyringeMixtureRecipe extends CustomRecipe {

	private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("rtc", "syringe_mixture");
	private static final Serializer SERIALIZER = new Serializer();
	/**
	 * Cap on the total doses a syringe holds after mixing; a syringe already holding 63 doses
	 * rejects two more solutions, since 63 + 2 = 65.
	 */
	private static final int MAX_TOTAL_DOSES = 64;
	private static final String JOINT_PCP_LACED_KEY = "LacedPCP";
	private static final String JOINT_PCP_DOSES_KEY = "LacedPCPDoses";
	private static final String JOINT_SALVIA_LACED_KEY = "LacedSalvia";
	private static final String JOINT_SALVIA_DOSES_KEY = "LacedSalviaDoses";
	private static final String JOINT_SALVIA_MASS_KEY = "LacedSalviaMass";
	/**
	 * Per-joint caps checked in matchesJointLacing; a joint with 7 salvia doses accepts one leaf
	 * (8) but not two (9).
	 */
	private static final int MAX_JOINT_PCP_DOSES = 64;
	private static final int MAX_JOINT_SALVIA_DOSES = 8;

	public SyringeMixtureRecipe() {
		super(CraftingBookCategory.MISC);
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		if (matchesTetrodotoxinFoodLacing(input))
			return true;
		if (matchesJointLacing(input))
			return true;
		return matchesSyringeMixture(input);
	}

	/**
	 * Needs exactly one food stack, exactly one tetrodotoxin and nothing else. Food that already
	 * carries doses is refused, so a laced item cannot be laced twice.
	 */
	private static boolean matchesTetrodotoxinFoodLacing(CraftingInput input) {
		ItemStack food = ItemStack.EMPTY;
		int toxinCount = 0;
		for (ItemStack stack : input.items()) {
			if (stack.isEmpty())
				continue;
			// Tetrodotoxin is tested before the food component, so it counts as the toxin even if
			// it also carries food data.
			if (stack.is(RtcModItems.ITEM_TETRODOTOXIN.get())) {
				toxinCount++;
			} else if (stack.has(DataComponents.FOOD)) {
				if (!food.isEmpty())
					return false;
				food = stack;
			} else {
				return false;
			}
		}
		return !food.isEmpty() && toxinCount == 1 && TetrodotoxinController.getLacedFoodDoses(food) == 0;
	}

	/**
	 * A solution is any stack that solutionDrugId maps to an id, and each adds one dose. The
	 * syringe's existing doses are the sum over its drug map.
	 */
	private static boolean matchesSyringeMixture(CraftingInput input) {
		ItemStack syringe = ItemStack.EMPTY;
		int solutionCount = 0;
		for (ItemStack stack : input.items()) {
			if (stack.isEmpty()) {
				continue;
			}
			if (stack.is(RtcModItems.ITEM_SYRINGE.get())) {
				if (!syringe.isEmpty()) {
					return false;
				}
				syringe = stack;
				continue;
			}
			if (SyringeDrugController.solutionDrugId(stack) != null) {
				solutionCount++;
				continue;
			}
			return false;
		}
		if (syringe.isEmpty() || solutionCount < 1)
			return false;
		int existingDoses = SyringeDrugController.getDrugs(syringe).values().stream().mapToInt(Integer::intValue).sum();
		// An empty syringe needs at least two solutions to count as a mixture
		return (existingDoses > 0 || solutionCount >= 2) && existingDoses + solutionCount <= MAX_TOTAL_DOSES;
	}
	/**
	 * Each PCP solution or salvia leaf counts as one dose on top of what the joint's custom data
	 * already records, and the grid is refused if either total would pass its cap.
	 */
	private static boolean matchesJointLacing(CraftingInput input) {
		ItemStack joint = ItemStack.EMPTY;
		int pcpSolutionCount = 0;
		int salviaLeafCount = 0;
		for (ItemStack stack : input.items()) {
			if (stack.isEmpty())
				continue;
			if (stack.is(RtcModItems.ITEM_JOINT.get())) {
				if (!joint.isEmpty())
					return false;
				joint = stack;
			} else if (stack.is(RtcModItems.ITEM_PHENCYCLIDINE_SOLUTION.get())) {
				pcpSolutionCount++;
			} else if (stack.is(RtcModItems.ITEM_SALVIA_DIVINORUM_LEAF.get())) {
				salviaLeafCount++;
			} else {
				return false;
			}
		}
		if (joint.isEmpty() || pcpSolutionCount + salviaLeafCount < 1)
			return false;
		return getJointPCPDoses(joint) + pcpSolutionCount <= MAX_JOINT_PCP_DOSES
				&& getJointSalviaDoses(joint) + salviaLeafCount <= MAX_JOINT_SALVIA_DOSES;
	}

	@Override
	public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
		if (matchesTetrodotoxinFoodLacing(input))
			return assembleTetrodotoxinFoodLacing(input);
		if (matchesJointLacing(input))
			return assembleJointLacing(input);
		// The first syringe is copied at count 1 and seeds the map with its drugs; the
		// LinkedHashMap keeps those first, in order, with newly added drugs after them.
		ItemStack result = ItemStack.EMPTY;
		Map<SyringeDrugController.Drug, Integer> drugs = new LinkedHashMap<>();
		for (ItemStack stack : input.items()) {
			if (stack.is(RtcModItems.ITEM_SYRINGE.get())) {
				result = stack.copyWithCount(1);
				drugs.putAll(SyringeDrugController.getDrugs(stack));
				break;
			}
		}
		if (result.isEmpty()) {
			return ItemStack.EMPTY;
		}
		// Each solution whose id resolves through drugById adds one dose to that drug, merging
		// with any amount already present; an id with no Drug adds nothing. For example, a syringe
		// holding 2 of a drug plus two solutions of it ends with 4.
		for (ItemStack stack : input.items()) {
			String id = SyringeDrugController.solutionDrugId(stack);
			SyringeDrugController.Drug drug = id == null ? null : SyringeDrugController.drugById(id);
			if (drug != null) {
				drugs.merge(drug, 1, Integer::sum);
			}
		}
		SyringeDrugController.setDrugs(result, drugs);
		return result;
	}

	/**
	 * The copy gets one dose, which TetrodotoxinController.finishEating administers when the food
	 * is eaten.
	 */
	private static ItemStack assembleTetrodotoxinFoodLacing(CraftingInput input) {
		for (ItemStack stack : input.items()) {
			if (!stack.isEmpty() && !stack.is(RtcModItems.ITEM_TETRODOTOXIN.get()) && stack.has(DataComponents.FOOD)) {
				ItemStack result = stack.copyWithCount(1);
				TetrodotoxinController.setLacedFoodDoses(result, 1);
				return result;
			}
		}
		return ItemStack.EMPTY;
	}

	private static ItemStack assembleJointLacing(CraftingInput input) {
		ItemStack result = ItemStack.EMPTY;
		int pcpSolutionCount = 0;
		int salviaLeafCount = 0;
		for (ItemStack stack : input.items()) {
			if (stack.is(RtcModItems.ITEM_JOINT.get()) && result.isEmpty())
				result = stack.copyWithCount(1);
			else if (stack.is(RtcModItems.ITEM_PHENCYCLIDINE_SOLUTION.get()))
				pcpSolutionCount++;
			else if (stack.is(RtcModItems.ITEM_SALVIA_DIVINORUM_LEAF.get()))
				salviaLeafCount++;
		}
		if (result.isEmpty() || pcpSolutionCount + salviaLeafCount <= 0)
			return ItemStack.EMPTY;
		int pcpDoses = clampInt(getJointPCPDoses(result) + pcpSolutionCount, 0, MAX_JOINT_PCP_DOSES);
		int salviaDoses = clampInt(getJointSalviaDoses(result) + salviaLeafCount, 0, MAX_JOINT_SALVIA_DOSES);
		// Mass grows by 1.0 per leaf on top of the stored or estimated mass and, unlike the dose
		// counts, has no cap.
		double salviaMass = getJointSalviaMass(result) + salviaLeafCount;
		// Keys are written only for a drug whose total is above zero; otherwise the copied joint's
		// keys stay as they were.
		CustomData.update(DataComponents.CUSTOM_DATA, result, tag -> {
			if (pcpDoses > 0) {
				tag.putBoolean(JOINT_PCP_LACED_KEY, true);
				tag.putInt(JOINT_PCP_DOSES_KEY, pcpDoses);
			}
			if (salviaDoses > 0) {
				tag.putBoolean(JOINT_SALVIA_LACED_KEY, true);
				tag.putInt(JOINT_SALVIA_DOSES_KEY, salviaDoses);
				tag.putDouble(JOINT_SALVIA_MASS_KEY, salviaMass);
			}
		});
		return result;
	}

	/**
	 * The stored count wins, floored at 0. A joint with only the laced flag reads as one dose, and
	 * one with neither key reads as zero.
	 */
	private static int getJointPCPDoses(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return 0;
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		if (tag.contains(JOINT_PCP_DOSES_KEY))
			return Math.max(0, tag.getInt(JOINT_PCP_DOSES_KEY));
		return tag.getBoolean(JOINT_PCP_LACED_KEY) ? 1 : 0;
	}

	private static int getJointSalviaDoses(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return 0;
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		if (tag.contains(JOINT_SALVIA_DOSES_KEY))
			return Math.max(0, tag.getInt(JOINT_SALVIA_DOSES_KEY));
		return tag.getBoolean(JOINT_SALVIA_LACED_KEY) ? 1 : 0;
	}

	private static double getJointSalviaMass(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return 0.0;
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		if (tag.contains(JOINT_SALVIA_MASS_KEY))
			return Math.max(0.0, tag.getDouble(JOINT_SALVIA_MASS_KEY));
		int doses = getJointSalviaDoses(stack);
		if (doses <= 0)
			return 0.0;
		// Without a stored mass, estimate the remaining salvia from how much of the joint is left
		double usable = Math.max(1.0, stack.getMaxDamage() - 1.0);
		double consumed = Math.max(0.0, stack.getDamageValue() - 1.0);
		return doses * Mth.clamp((usable - consumed) / usable, 0.0, 1.0);
	}

	private static int clampInt(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
	/**
	 * Runs for every crafted joint, whatever recipe made it, and rewrites its lacing keys from the
	 * grid; it does nothing unless the grid held a PCP solution or salvia leaf.
	 */
	@SubscribeEvent
	public static void itemCrafted(PlayerEvent.ItemCraftedEvent event) {
		ItemStack crafted = event.getCrafting();
		if (crafted.isEmpty() || !crafted.is(RtcModItems.ITEM_JOINT.get()))
			return;
		int solutionCount = 0;
		int salviaLeafCount = 0;
		int existingDoses = 0;
		int existingSalviaDoses = 0;
		double existingSalviaMass = 0.0;
		ItemStack sourceJoint = ItemStack.EMPTY;
		for (int slot = 0; slot < event.getInventory().getContainerSize(); slot++) {
			ItemStack ingredient = event.getInventory().getItem(slot);
			if (ingredient.isEmpty())
				continue;
			if (ingredient.is(RtcModItems.ITEM_PHENCYCLIDINE_SOLUTION.get())) {
				solutionCount++;
			} else if (ingredient.is(RtcModItems.ITEM_SALVIA_DIVINORUM_LEAF.get())) {
				salviaLeafCount++;
			} else if (ingredient.is(RtcModItems.ITEM_JOINT.get())) {
				sourceJoint = ingredient.copyWithCount(1);
				existingDoses = Math.max(existingDoses, getJointPCPDoses(ingredient));
				existingSalviaDoses = Math.max(existingSalviaDoses, getJointSalviaDoses(ingredient));
				existingSalviaMass = Math.max(existingSalviaMass, getJointSalviaMass(ingredient));
			}
		}
		if (solutionCount + salviaLeafCount <= 0)
			return;
		if (!sourceJoint.isEmpty()) {
			// Copying the source joint's components first carries its custom data over, so the
			// totals below are added onto the ingredient's keys rather than a blank joint.
			crafted.applyComponents(sourceJoint.getComponents());
		}
		int doses = clampInt(existingDoses + solutionCount, 0, MAX_JOINT_PCP_DOSES);
		int salviaDoses = clampInt(existingSalviaDoses + salviaLeafCount, 0, MAX_JOINT_SALVIA_DOSES);
		double salviaMass = existingSalviaMass + salviaLeafCount;
		CustomData.update(DataComponents.CUSTOM_DATA, crafted, tag -> {
			if (doses > 0) {
				tag.putBoolean(JOINT_PCP_LACED_KEY, true);
				tag.putInt(JOINT_PCP_DOSES_KEY, doses);
			}
			if (salviaDoses > 0) {
				tag.putBoolean(JOINT_SALVIA_LACED_KEY, true);
				tag.putInt(JOINT_SALVIA_DOSES_KEY, salviaDoses);
				tag.putDouble(JOINT_SALVIA_MASS_KEY, salviaMass);
			}
		});
	}
	/**
	 * Every variant needs at least two items, so any grid with two or more slots qualifies.
	 */
	@Override
	public boolean canCraftInDimensions(int width, int height) {
		return width * height >= 2;
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return SERIALIZER;
	}

	/**
	 * Registers the serializer under rtc:syringe_mixture, the type id that recipe data must name
	 * to create this recipe.
	 */
	@SubscribeEvent
	public static void registerSerializer(RegisterEvent event) {
		event.register(Registries.RECIPE_SERIALIZER, ID, () -> SERIALIZER);
	}

	/**
	 * Both codecs are unit codecs over one shared instance: nothing is read or written, and
	 * decoding always yields UNIT.
	 */
	private static final class Serializer implements RecipeSerializer<SyringeMixtureRecipe> {
		private static final SyringeMixtureRecipe UNIT = new SyringeMixtureRecipe();
		private static final MapCodec<SyringeMixtureRecipe> CODEC = MapCodec.unit(UNIT);
		private static final StreamCodec<RegistryFriendlyByteBuf, SyringeMixtureRecipe> STREAM_CODEC = StreamCodec.unit(UNIT);

		@Override
		public MapCodec<SyringeMixtureRecipe> codec() {
			return CODEC;
		}

		@Override
		public StreamCodec<RegistryFriendlyByteBuf, SyringeMixtureRecipe> streamCodec() {
			return STREAM_CODEC;
		}
	}
}
