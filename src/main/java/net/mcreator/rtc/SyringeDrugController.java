/*
 * Tracks which drugs a syringe item holds and applies an injection to the target. Drugs are kept
 * in a registry, and the syringe stores each drug's dose count in its custom data. A player target
 * has its per-class distribution and tolerance variables raised. Any other living entity gets
 * vanilla status effects scaled by dose instead. Naloxone and flumazenil instead start per-player
 * courses, held in UUID-keyed maps, which the server player-tick handlers wear down tick by tick.
 * Naloxone also sends a payload to the client, where a client tick eases a visual strength value
 * and, on its first run, registers the syringe's loaded/empty item property.
 */
package net.mcreator.rtc;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rtc")
public final class SyringeDrugController {
	/**
	 * Id of the first stored drug; getDrugs reads it only when the counts compound yields no
	 * usable entry.
	 */
	private static final String DRUG_KEY = "SyringeDrug";
	/**
	 * Compound that maps each drug id to its dose count on the syringe.
	 */
	private static final String DRUG_COUNTS_KEY = "SyringeDrugCounts";
	/**
	 * Multiplier applied to both dose and tolerance for player targets; e.g. one heroin dose adds
	 * 6.0 * 1.25 = 7.5 to the opiate distribution.
	 */
	private static final double INJECTION_BIOAVAILABILITY = 1.25;
	/**
	 * Upper clamp on a stored dose count, applied both when reading and when writing the stack.
	 */
	private static final int MAX_SYRINGE_DOSE_COUNT = 1_000_000;

	/**
	 * Insertion order is kept, so allDrugs and any iteration follow the order of the static block
	 * below.
	 */
	private static final Map<String, Drug> DRUGS = new LinkedHashMap<>();
	/**
	 * One active course per player; created on the first naloxone injection and removed once its
	 * ticksRemaining reaches zero.
	 */
	private static final Map<UUID, NaloxoneCourse> NALOXONE_COURSES = new HashMap<>();
	private static final Map<UUID, FlumazenilCourse> FLUMAZENIL_COURSES = new HashMap<>();
	/**
	 * Set on the first client tick so the syringe item property is registered exactly once.
	 */
	private static boolean clientPropertyRegistered;
	/**
	 * Eased value actually exposed to callers; it chases clientNaloxoneTarget a fraction of the
	 * gap each client tick.
	 */
	private static float clientNaloxoneStrength;
	private static float clientNaloxoneTarget;
	/**
	 * Client-side countdown taken from the payload; the fade-out of the target starts when it
	 * drops below 40.
	 */
	private static int clientNaloxoneTicks;

	static {
		// Arguments are id, display name, dose label, class, loading dose and tolerance added per
		// dose. The id doubles as the NBT key in DRUG_COUNTS_KEY and must match the strings
		// returned by solutionDrugId.
		register("lsd", "LSD", "150 µg", DrugClass.LSD, 300.0, 0.0);
		register("psilocybin", "Psilocybin", "25 mg", DrugClass.PSILOCYBIN, 300.0, 0.0);
		register("nicotine", "Nicotine", "2 mg", DrugClass.TOBACCO, 1.5, 0.125);
		register("cannabis", "Cannabis", "10 mg THC", DrugClass.CANNABIS, 6.0, 0.125);
		register("cocaine", "Cocaine", "40 mg", DrugClass.COCAINE, 0.78, 0.5);
		register("methamphetamine", "Methamphetamine", "20 mg", DrugClass.METHAMPHETAMINE, 1.0, 0.167);
		register("amphetamine", "Amphetamine", "10 mg", DrugClass.STIMULANT, 1.5, 0.45);
		register("methylphenidate", "Methylphenidate", "10 mg", DrugClass.STIMULANT, 2.5, 1.0);
		register("desoxypipradrol", "Desoxypipradrol", "2 mg", DrugClass.STIMULANT, 1.8, 0.75);
		register("4_mmc", "4-MMC", "100 mg", DrugClass.STIMULANT, 3.28, 0.38);
		register("diazepam", "Diazepam", "3 mg", DrugClass.BENZODIAZEPINE, 2.85, 0.171);
		register("alprazolam", "Alprazolam", "3 mg", DrugClass.BENZODIAZEPINE, 2.55, 0.24225);
		register("clonazepam", "Clonazepam", "1.5 mg", DrugClass.BENZODIAZEPINE, 1.35, 0.0945);
		register("lorazepam", "Lorazepam", "1.5 mg", DrugClass.BENZODIAZEPINE, 1.35, 0.054);
		register("lormetazepam", "Lormetazepam", "1.5 mg", DrugClass.BENZODIAZEPINE, 1.23, 0.0369);
		register("codeine", "Codeine", "30 mg", DrugClass.OPIATE, 0.5, 0.25);
		register("tramadol", "Tramadol", "50 mg", DrugClass.OPIATE, 0.8, 0.2);
		register("hydrocodone", "Hydrocodone", "10 mg", DrugClass.OPIATE, 1.2, 0.3);
		register("morphine", "Morphine", "10 mg", DrugClass.OPIATE, 2.0, 1.0);
		register("oxycodone", "Oxycodone", "10 mg", DrugClass.OPIATE, 2.5, 0.8);
		register("oxymorphone", "Oxymorphone", "5 mg", DrugClass.OPIATE, 4.0, 0.85);
		register("heroin", "Heroin", "10 mg", DrugClass.OPIATE, 6.0, 1.20);
		register("hydromorphone", "Hydromorphone", "2 mg", DrugClass.OPIATE, 6.5, 0.9);
		register("fentanyl", "Fentanyl", "100 µg", DrugClass.OPIATE, 10.0, 0.95);
		register("carfentanil", "Carfentanil", "10 µg", DrugClass.OPIATE, 17.0, 1.5);
		register("naloxone", "Naloxone", "0.4 mg", DrugClass.ANTIDOTE, 1.0, 0.0);
		register("bupropion", "Bupropion", "150 mg", DrugClass.BUPROPION, 1.0, 0.0);
		register("flumazenil", "Flumazenil", "0.2 mg", DrugClass.FLUMAZENIL, 1.0, 0.0);
		register("pcp", "PCP", "10 mg", DrugClass.PCP, 1.0, 0.25);
		register("salvia", "Salvia", "1 mg salvinorin A", DrugClass.SALVIA, 1.0, 0.0);
		register("ketamine", "Ketamine", "50 mg", DrugClass.KETAMINE, 0.36, 0.0);
		register("tetrodotoxin", "Tetrodotoxin", "1 lethal dose", DrugClass.TETRODOTOXIN, 1.0, 0.0);
	}

	private SyringeDrugController() {
	}

	/**
	 * A repeated id replaces the earlier entry in place, because this is a plain put.
	 */
	private static void register(String id, String name, String displayDose, DrugClass drugClass, double loadingDose, double tolerance) {
		DRUGS.put(id, new Drug(id, name, displayDose, drugClass, loadingDose, tolerance));
	}
	// Syringe loading

	@Nullable
	public static Drug getDrug(ItemStack stack) {
		// Returns the first entry the map yields, or null when the syringe holds nothing usable.
		Map<Drug, Integer> drugs = getDrugs(stack);
		return drugs.isEmpty() ? null : drugs.keySet().iterator().next();
	}

	public static Map<Drug, Integer> getDrugs(ItemStack stack) {
		// Works on a copied tag, so reading never changes the stack.
		CompoundTag root = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		LinkedHashMap<Drug, Integer> result = new LinkedHashMap<>();
		CompoundTag counts = root.getCompound(DRUG_COUNTS_KEY);
		for (String id : counts.getAllKeys()) {
			Drug drug = DRUGS.get(id);
			int count = counts.getInt(id);
			// Ids not in the registry and non-positive counts are dropped; larger counts are
			// clamped, so a stored 5_000_000 reads back as 1_000_000.
			if (drug != null && count > 0) result.put(drug, Math.min(count, MAX_SYRINGE_DOSE_COUNT));
		}
		if (result.isEmpty()) {
			// Fallback used only when no counts survived: a known id under DRUG_KEY counts as a
			// single dose, and an unknown or absent id leaves the map empty.
			Drug legacy = DRUGS.get(root.getString(DRUG_KEY));
			if (legacy != null) result.put(legacy, 1);
		}
		return result;
	}

	/**
	 * Rebuilds the counts compound from scratch, so any drug missing from the given map is removed
	 * from the syringe.
	 */
	public static void setDrugs(ItemStack stack, Map<Drug, Integer> drugs) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, root -> {
			CompoundTag counts = new CompoundTag();
			String first = "";
			for (Map.Entry<Drug, Integer> entry : drugs.entrySet()) {
				// Counts are clamped to 0..MAX_SYRINGE_DOSE_COUNT, and zero or negative entries
				// are skipped entirely.
				int count = Math.min(Math.max(entry.getValue(), 0), MAX_SYRINGE_DOSE_COUNT);
				if (count <= 0) continue;
				// Remembers the first stored id so DRUG_KEY mirrors the first entry in the map's
				// iteration order.
				if (first.isEmpty()) first = entry.getKey().id;
				counts.putInt(entry.getKey().id, count);
			}
			root.put(DRUG_COUNTS_KEY, counts);
			// With nothing stored, DRUG_KEY is removed and an empty counts compound remains, so
			// getDrugs then returns an empty map.
			if (first.isEmpty()) root.remove(DRUG_KEY);
			else root.putString(DRUG_KEY, first);
		});
	}

	@Nullable
	public static String solutionDrugId(ItemStack stack) {
		if (stack.is(RtcModItems.ITEM_LSD_SOLUTION.get())) return "lsd";
		if (stack.is(RtcModItems.ITEM_PSILOCYBIN_SOLUTION.get())) return "psilocybin";
		if (stack.is(RtcModItems.ITEM_NICOTINE_SOLUTION.get())) return "nicotine";
		if (stack.is(RtcModItems.ITEM_CANNABIS_SOLUTION.get())) return "cannabis";
		if (stack.is(RtcModItems.ITEM_COCAINE_SOLUTION.get())) return "cocaine";
		if (stack.is(RtcModItems.ITEM_METHAMPHETAMINE_SOLUTION.get())) return "methamphetamine";
		if (stack.is(RtcModItems.ITEM_AMPHETAMINE_SOLUTION.get())) return "amphetamine";
		if (stack.is(RtcModItems.ITEM_METHYLPHENIDATE_SOLUTION.get())) return "methylphenidate";
		if (stack.is(RtcModItems.ITEM_DESOXYPIPRADROL_SOLUTION.get())) return "desoxypipradrol";
		if (stack.is(RtcModItems.ITEM_4_MMC_SOLUTION.get())) return "4_mmc";
		if (stack.is(RtcModItems.ITEM_DIAZEPAM_SOLUTION.get())) return "diazepam";
		if (stack.is(RtcModItems.ITEM_ALPRAZOLAM_SOLUTION.get())) return "alprazolam";
		if (stack.is(RtcModItems.ITEM_CLONAZEPAM_SOLUTION.get())) return "clonazepam";
		if (stack.is(RtcModItems.ITEM_LORAZEPAM_SOLUTION.get())) return "lorazepam";
		if (stack.is(RtcModItems.ITEM_LORMETAZEPAM_SOLUTION.get())) return "lormetazepam";
		if (stack.is(RtcModItems.ITEM_CODEINE_SOLUTION.get())) return "codeine";
		if (stack.is(RtcModItems.ITEM_TRAMADOL_SOLUTION.get())) return "tramadol";
		if (stack.is(RtcModItems.ITEM_HYDROCODONE_SOLUTION.get())) return "hydrocodone";
		if (stack.is(RtcModItems.ITEM_MORPHINE_SOLUTION.get())) return "morphine";
		if (stack.is(RtcModItems.ITEM_OXYCODONE_SOLUTION.get())) return "oxycodone";
		if (stack.is(RtcModItems.ITEM_OXYMORPHONE_SOLUTION.get())) return "oxymorphone";
		if (stack.is(RtcModItems.ITEM_HEROIN_SOLUTION.get())) return "heroin";
		if (stack.is(RtcModItems.ITEM_HYDROMORPHONE_SOLUTION.get())) return "hydromorphone";
		if (stack.is(RtcModItems.ITEM_FENTANYL_SOLUTION.get())) return "fentanyl";
		if (stack.is(RtcModItems.ITEM_CARFENTANIL_SOLUTION.get())) return "carfentanil";
		if (stack.is(RtcModItems.ITEM_NALOXONE_SOLUTION.get())) return "naloxone";
		if (stack.is(RtcModItems.ITEM_BUPROPION_SOLUTION.get())) return "bupropion";
		if (stack.is(RtcModItems.ITEM_FLUMAZENIL_SOLUTION.get())) return "flumazenil";
		if (stack.is(RtcModItems.ITEM_PHENCYCLIDINE_SOLUTION.get())) return "pcp";
		if (stack.is(RtcModItems.ITEM_KETAMINE_SOLUTION.get())) return "ketamine";
		if (stack.is(RtcModItems.ITEM_TETRODOTOXIN.get())) return "tetrodotoxin";
		return null;
	}

	@Nullable
	public static Drug drugById(String id) {
		return DRUGS.get(id);
	}

	public static Map<String, Drug> allDrugs() {
		// Returns a copy, so changes made by the caller never reach the registry.
		return new LinkedHashMap<>(DRUGS);
	}

	public static boolean isLoaded(ItemStack stack) {
		return !getDrugs(stack).isEmpty();
	}
	// Injection

	public static boolean inject(Player injector, LivingEntity target, ItemStack syringe) {
		// Returns false and leaves the syringe untouched when it holds nothing. Players receive
		// each drug separately, while other entities get the whole mix in one call so cocktail
		// effects can apply. One syringe is consumed unless the injector has instabuild.
		Map<Drug, Integer> drugs = getDrugs(syringe);
		if (drugs.isEmpty()) return false;

		if (target instanceof Player player) {
			for (Map.Entry<Drug, Integer> entry : drugs.entrySet()) applyToPlayer(player, entry.getKey(), entry.getValue());
		} else {
			applyToNonPlayer(target, drugs);
		}
		if (!injector.getAbilities().instabuild) syringe.shrink(1);
		return true;
	}

	private static void applyToPlayer(Player player, Drug drug, int count) {
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		// Scales by both the injection multiplier and the count; e.g. 2 doses of fentanyl add 10.0
		// * 1.25 * 2 = 25.0 to distributionOpiate and 0.95 * 1.25 * 2 = 2.375 to toleranceOpioids.
		double dose = drug.loadingDose * INJECTION_BIOAVAILABILITY * count;
		double tolerance = drug.tolerance * INJECTION_BIOAVAILABILITY * count;
		switch (drug.drugClass) {
			case LSD -> vars.distributionLsd += dose;
			case PSILOCYBIN -> vars.distributionShrooms += dose;
			case TOBACCO -> {
				vars.distributionTobacco += dose;
				vars.toleranceTobacco += tolerance;
			}
			case CANNABIS -> {
				vars.distributionWeed += dose;
				vars.toleranceWeed += tolerance;
			}
			case COCAINE -> {
				vars.distributionCocaine += dose;
				vars.toleranceCocaine += tolerance;
			}
			case METHAMPHETAMINE -> {
				vars.distributionMeth += dose;
				vars.toleranceMeth += tolerance;
			}
			case STIMULANT -> {
				vars.distributionStimulant += dose;
				vars.toleranceStimulants += tolerance;
			}
			case BENZODIAZEPINE -> {
				vars.distributionBenzos += dose;
				vars.toleranceBenzos += tolerance;
			}
			case OPIATE -> {
				vars.distributionOpiate += dose;
				vars.toleranceOpioids += tolerance;
			}
			// Naloxone and flumazenil ignore the scaled dose and pass the raw count, which becomes
			// the course intensity.
			case ANTIDOTE -> startNaloxone(player, count);
			case BUPROPION -> vars.distributionBupropion += dose;
			case FLUMAZENIL -> startFlumazenil(player, count);
			case PCP -> {
				vars.distributionPCP += dose;
				vars.tolerancePCP += tolerance;
			}
			case SALVIA -> vars.distributionSalvia += dose;
			case KETAMINE -> vars.distributionKetamine += dose;
			// Tetrodotoxin gets the scaled dose rather than the raw count.
			case TETRODOTOXIN -> TetrodotoxinController.administer(player, dose);
		}
		// Flags the player variables for syncing after any branch has changed them.
		vars.markSyncDirty();
	}

	private static void applyToNonPlayer(LivingEntity target, Map<Drug, Integer> drugs) {
		double totalEffectiveDose = 0.0;
		for (Map.Entry<Drug, Integer> entry : drugs.entrySet()) {
			Drug drug = entry.getKey();
			// Dose is normalised per class by effectiveMobDose, so thresholds below compare
			// against multiples of a class reference.
			double dose = effectiveMobDose(drug, entry.getValue());
			totalEffectiveDose += dose;
			// Tier is floor(log2(dose + 1)), capped at 12; e.g. dose 3 gives log2(4) = 2, and the
			// minimum dose 0.1 gives tier 0.
			int tier = Math.min(12, (int)Math.floor(Math.log(dose + 1.0) / Math.log(2.0)));
			// Every branch shares this duration, apart from the capped levitation, glowing,
			// blindness and poison calls and the fixed-length antidote and flumazenil effects.
			int duration = mobDuration(dose);
			switch (drug.drugClass) {
				case LSD -> {
					effect(target, MobEffects.CONFUSION, duration, Math.min(8, 1 + tier));
					effect(target, MobEffects.GLOWING, duration, 0);
					effect(target, MobEffects.JUMP, duration, Math.min(12, 1 + tier * 2));
					// Levitation is capped at 900 ticks so it cannot run as long as the other
					// effects.
					if (dose >= 4.0) effect(target, MobEffects.LEVITATION, Math.min(duration, 900), Math.min(5, tier / 2));
				}
				case PSILOCYBIN -> {
					effect(target, MobEffects.CONFUSION, duration, Math.min(7, tier));
					effect(target, MobEffects.REGENERATION, duration, Math.min(5, tier / 2));
					effect(target, MobEffects.JUMP, duration, Math.min(9, tier + 1));
					if (dose >= 8.0) effect(target, MobEffects.MOVEMENT_SLOWDOWN, duration, Math.min(6, tier / 2));
				}
				case TOBACCO -> {
					effect(target, MobEffects.MOVEMENT_SPEED, duration, Math.min(8, 1 + tier));
					effect(target, MobEffects.DIG_SPEED, duration, Math.min(6, tier));
					if (dose >= 3.0) effect(target, MobEffects.POISON, duration, Math.min(5, tier / 2));
				}
				case CANNABIS -> {
					effect(target, MobEffects.DAMAGE_RESISTANCE, duration, Math.min(4, tier / 2));
					effect(target, MobEffects.REGENERATION, duration, Math.min(4, tier / 2));
					effect(target, MobEffects.MOVEMENT_SLOWDOWN, duration, Math.min(7, 1 + tier));
					effect(target, MobEffects.WEAKNESS, duration, Math.min(5, tier / 2));
				}
				case COCAINE -> {
					effect(target, MobEffects.MOVEMENT_SPEED, duration, Math.min(15, 2 + tier * 2));
					effect(target, MobEffects.DIG_SPEED, duration, Math.min(10, 1 + tier));
					effect(target, MobEffects.DAMAGE_BOOST, duration, Math.min(10, 1 + tier));
					if (dose >= 5.0) effect(target, MobEffects.CONFUSION, duration, Math.min(5, tier / 2));
					if (dose >= 12.0) effect(target, MobEffects.POISON, duration, Math.min(8, tier));
				}
				case METHAMPHETAMINE -> {
					effect(target, MobEffects.MOVEMENT_SPEED, duration, Math.min(18, 3 + tier * 2));
					effect(target, MobEffects.DAMAGE_BOOST, duration, Math.min(14, 2 + tier * 2));
					effect(target, MobEffects.DIG_SPEED, duration, Math.min(12, 2 + tier));
					effect(target, MobEffects.FIRE_RESISTANCE, duration, 0);
					if (dose >= 8.0) effect(target, MobEffects.POISON, duration, Math.min(7, tier / 2));
					if (dose >= 20.0) effect(target, MobEffects.WITHER, duration, Math.min(6, tier / 2));
				}
				case STIMULANT -> {
					effect(target, MobEffects.MOVEMENT_SPEED, duration, Math.min(14, 1 + tier * 2));
					effect(target, MobEffects.DIG_SPEED, duration, Math.min(10, 1 + tier));
					effect(target, MobEffects.DAMAGE_BOOST, duration, Math.min(9, tier));
					effect(target, MobEffects.JUMP, duration, Math.min(8, tier));
					if (dose >= 10.0) effect(target, MobEffects.POISON, duration, Math.min(6, tier / 2));
				}
				case BENZODIAZEPINE -> {
					effect(target, MobEffects.DAMAGE_RESISTANCE, duration, Math.min(5, 1 + tier / 2));
					effect(target, MobEffects.REGENERATION, duration, Math.min(4, tier / 2));
					effect(target, MobEffects.MOVEMENT_SLOWDOWN, duration, Math.min(12, 2 + tier * 2));
					effect(target, MobEffects.DIG_SLOWDOWN, duration, Math.min(10, 1 + tier));
					effect(target, MobEffects.WEAKNESS, duration, Math.min(8, tier));
				}
				case OPIATE -> {
					effect(target, MobEffects.DAMAGE_RESISTANCE, duration, Math.min(6, 1 + tier / 2));
					effect(target, MobEffects.REGENERATION, duration, Math.min(6, 1 + tier / 2));
					effect(target, MobEffects.MOVEMENT_SLOWDOWN, duration, Math.min(12, tier * 2));
					effect(target, MobEffects.WEAKNESS, duration, Math.min(10, tier));
					if (dose >= 6.0) effect(target, MobEffects.POISON, duration, Math.min(8, tier));
					if (dose >= 24.0) effect(target, MobEffects.WITHER, duration, Math.min(8, tier / 2));
				}
				case ANTIDOTE -> {
					// Antidote effects have fixed durations and ignore dose and tier.
					target.removeEffect(MobEffects.POISON);
					target.removeEffect(MobEffects.WITHER);
					effect(target, MobEffects.REGENERATION, 400, 0);
					effect(target, MobEffects.WEAKNESS, 240, 0);
				}
				case BUPROPION -> {
					effect(target, MobEffects.DIG_SPEED, duration, Math.min(3, tier / 2));
					effect(target, MobEffects.MOVEMENT_SPEED, duration, Math.min(2, tier / 3));
					if (dose >= 4.0) effect(target, MobEffects.CONFUSION, duration, Math.min(3, tier / 2));
				}
				case FLUMAZENIL -> {
					// Flumazenil clears the slowing and vision effects that other branches in this
					// mix may have just applied, unless they come later in the map's iteration
					// order.
					target.removeEffect(MobEffects.CONFUSION);
					target.removeEffect(MobEffects.BLINDNESS);
					target.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
					target.removeEffect(MobEffects.DIG_SLOWDOWN);
					effect(target, MobEffects.MOVEMENT_SPEED, 200, 0);
				}
				case PCP -> {
					effect(target, MobEffects.DAMAGE_RESISTANCE, duration, Math.min(3, 1 + tier / 2));
					effect(target, MobEffects.ABSORPTION, duration, Math.min(8, 2 + tier));
					effect(target, MobEffects.REGENERATION, duration, Math.min(2, tier / 3));
					effect(target, MobEffects.MOVEMENT_SPEED, duration, Math.min(5, 1 + tier));
					effect(target, MobEffects.JUMP, duration, Math.min(4, 1 + tier / 2));
					effect(target, MobEffects.DIG_SPEED, duration, Math.min(4, tier));
					effect(target, MobEffects.FIRE_RESISTANCE, duration, 0);
					effect(target, MobEffects.CONFUSION, duration, Math.min(6, 1 + tier));
					if (dose >= 3.0) effect(target, MobEffects.GLOWING, Math.min(duration, 900), 0);
					if (dose >= 8.0) effect(target, MobEffects.POISON, Math.min(duration, 700), Math.min(2, tier / 4));
				}
				case SALVIA -> {
					effect(target, MobEffects.CONFUSION, duration, Math.min(10, 2 + tier * 2));
					effect(target, MobEffects.MOVEMENT_SLOWDOWN, duration, Math.min(8, 1 + tier));
					effect(target, MobEffects.DIG_SLOWDOWN, duration, Math.min(7, 1 + tier));
					if (dose >= 0.5) effect(target, MobEffects.BLINDNESS, Math.min(duration, 900), 0);
					if (dose >= 1.0) effect(target, MobEffects.LEVITATION, Math.min(duration, 240), Math.min(2, tier / 3));
				}
				case KETAMINE -> {
					effect(target, MobEffects.MOVEMENT_SLOWDOWN, duration, Math.min(24, 14 + tier * 2));
					effect(target, MobEffects.DIG_SLOWDOWN, duration, Math.min(18, 9 + tier));
					effect(target, MobEffects.WEAKNESS, duration, Math.min(14, 7 + tier));
					effect(target, MobEffects.CONFUSION, duration, Math.min(4, tier));
					effect(target, MobEffects.DAMAGE_RESISTANCE, duration, Math.min(2, tier / 3));
				}
				case TETRODOTOXIN -> TetrodotoxinController.administer(target, dose);
			}
		}
		// Cocktail effects use the summed dose; e.g. two drugs totalling 6.0 give tier 2 and 20 *
		// (45 + 450) = 9900 ticks, so absorption amplifier min(8, 1 + 0) = 1 and confusion min(9,
		// 2 + 1) = 3.
		int cocktailTier = Math.min(12, (int)Math.floor(Math.log(totalEffectiveDose + 1.0) / Math.log(2.0)));
		int cocktailDuration = mobDuration(totalEffectiveDose);
		if (drugs.size() >= 2) {
			effect(target, MobEffects.ABSORPTION, cocktailDuration, Math.min(8, drugs.size() / 2 + cocktailTier / 3));
			effect(target, MobEffects.CONFUSION, cocktailDuration, Math.min(9, drugs.size() + cocktailTier / 2));
		}
		// Wither depends only on the total, so a single large dose can trigger it too.
		if (totalEffectiveDose >= 30.0) effect(target, MobEffects.WITHER, cocktailDuration, Math.min(10, cocktailTier));
	}

	/**
	 * Returns count * loadingDose / class reference, with a floor of 0.1. For example, LSD gives
	 * 300 / 300 = 1 per dose, carfentanil 17 / 0.5 = 34 per dose, and diazepam 2.85 / 1.23 ≈ 2.32
	 * per dose.
	 */
	private static double effectiveMobDose(Drug drug, int count) {
		double reference = switch (drug.drugClass) {
			case LSD, PSILOCYBIN -> 300.0;
			case TOBACCO -> 1.5;
			case CANNABIS -> 6.0;
			case COCAINE -> 0.78;
			case METHAMPHETAMINE -> 1.0;
			case STIMULANT -> 1.5;
			case BENZODIAZEPINE -> 1.23;
			case OPIATE -> 0.5;
			case ANTIDOTE -> 1.0;
			case BUPROPION -> 1.0;
			case FLUMAZENIL -> 1.0;
			case PCP, SALVIA -> 1.0;
			case KETAMINE -> 0.36;
			case TETRODOTOXIN -> 1.0;
		};
		return Math.max(0.1, count * drug.loadingDose / reference);
	}

	/**
	 * Ticks = 20 * (45 + 75 * dose); dose 1 gives 2400 ticks, and the 288_000 cap is reached at a
	 * dose of about 191.4.
	 */
	private static int mobDuration(double dose) { return (int)Math.min(288_000.0, 20.0 * (45.0 + 75.0 * dose)); }

	private static void effect(LivingEntity target, Holder<MobEffect> effect, int duration, int amplifier) {
		// Amplifiers are clamped at 0, so no formula can produce a negative level.
		target.addEffect(new MobEffectInstance(effect, duration, Math.max(0, amplifier)));
	}

	// Drug classes

	public record Drug(String id, String name, String displayDose, DrugClass drugClass, double loadingDose, double tolerance) {
	}

	/**
	 * Selects the branch in each switch. A new constant must be added to effectiveMobDose, whose
	 * switch expression does not compile without it; the statement switches would simply skip it.
	 */
	public enum DrugClass {
		LSD, PSILOCYBIN, TOBACCO, CANNABIS, COCAINE, METHAMPHETAMINE, STIMULANT, BENZODIAZEPINE, OPIATE, ANTIDOTE, BUPROPION, FLUMAZENIL, PCP, SALVIA, KETAMINE, TETRODOTOXIN
	}

	// Server-generated effects

	public record NaloxonePayload(int intensity, int ticks) implements CustomPacketPayload {
		/**
		 * The id must be the same on both sides for the payload to be routed.
		 */
		public static final CustomPacketPayload.Type<NaloxonePayload> TYPE =
			new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "naloxone_effect"));
		/**
		 * Fields are written and read as two varints in the same order; swapping one side would
		 * mix up intensity and ticks.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, NaloxonePayload> CODEC = StreamCodec.of(
			(buffer, payload) -> {
				buffer.writeVarInt(payload.intensity);
				buffer.writeVarInt(payload.ticks);
			},
			buffer -> new NaloxonePayload(buffer.readVarInt(), buffer.readVarInt())
		);

		@Override
		public CustomPacketPayload.Type<NaloxonePayload> type() { return TYPE; }
	}

	@SubscribeEvent
	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		// Registers the payload as server-to-client only, with the handler below running on the
		// receiving client.
		event.registrar("naloxone-1").playToClient(
			NaloxonePayload.TYPE,
			NaloxonePayload.CODEC,
			SyringeDrugController::handleNaloxonePayload
		);
	}

	private static void startNaloxone(Player player, int doses) {
		// Intensity is the dose count clamped to 1..4. Duration is 20 * (75 + 15 * (intensity -
		// 1)) ticks, so 2 doses give 1800 ticks.
		int intensity = Math.min(4, Math.max(1, doses));
		int duration = 20 * (75 + 15 * (intensity - 1));
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		NaloxoneCourse course = NALOXONE_COURSES.computeIfAbsent(player.getUUID(), ignored -> new NaloxoneCourse());
		// Removes 30% to 60% of the current opioid tolerance, rising 10% per intensity step. The
		// 0.65 cap is above any reachable value.
		double toleranceReduction = vars.toleranceOpioids * Math.min(0.65, 0.30 + 0.10 * (intensity - 1));
		// A repeat injection keeps the longer remaining time and the higher intensity. It also
		// adds its own per-tick rate to the existing rate, spread over its own duration.
		course.ticksRemaining = Math.max(course.ticksRemaining, duration);
		course.intensity = Math.max(course.intensity, intensity);
		course.tolerancePerTick += toleranceReduction / duration;
		if (player instanceof ServerPlayer serverPlayer) {
			// Sends the merged course values, not just this injection's.
			PacketDistributor.sendToPlayer(serverPlayer, new NaloxonePayload(course.intensity, course.ticksRemaining));
		}
	}

	@SubscribeEvent
	public static void naloxoneTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player.level().isClientSide) return;
		NaloxoneCourse course = NALOXONE_COURSES.get(player.getUUID());
		if (course == null) return;
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		double concentrationDecay = Math.exp(-(0.0038 + 0.0017 * course.intensity));
		double poolDecay = Math.exp(-(0.0060 + 0.0025 * course.intensity));
		vars.concOpiate = Math.max(0.0, vars.concOpiate * concentrationDecay);
		vars.distributionOpiate = Math.max(0.0, vars.distributionOpiate * poolDecay);
		vars.toleranceOpioids = Math.max(0.0, vars.toleranceOpioids - course.tolerancePerTick);
		// Values below 0.001 are snapped to zero so decay does not leave them lingering.
		if (vars.concOpiate < 0.001) vars.concOpiate = 0.0;
		if (vars.distributionOpiate < 0.001) vars.distributionOpiate = 0.0;
		vars.markSyncDirty();
		// Pre-decrements, so the course runs exactly ticksRemaining more ticks and is then
		// dropped.
		if (--course.ticksRemaining <= 0) NALOXONE_COURSES.remove(player.getUUID());
	}

	private static void startFlumazenil(Player player, int doses) {
		// Works like startNaloxone but acts on benzodiazepines and sends nothing to the client.
		// One dose lasts 20 * 60 = 1200 ticks, and the tolerance cut runs from 20% to 47% across
		// intensities 1..4.
		int intensity = Math.min(4, Math.max(1, doses));
		int duration = 20 * (60 + 15 * (intensity - 1));
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		FlumazenilCourse course = FLUMAZENIL_COURSES.computeIfAbsent(player.getUUID(), ignored -> new FlumazenilCourse());
		double toleranceReduction = vars.toleranceBenzos * Math.min(0.48, 0.20 + 0.09 * (intensity - 1));
		course.ticksRemaining = Math.max(course.ticksRemaining, duration);
		course.intensity = Math.max(course.intensity, intensity);
		course.tolerancePerTick += toleranceReduction / duration;
	}

	@SubscribeEvent
	public static void flumazenilTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player.level().isClientSide) return;
		FlumazenilCourse course = FLUMAZENIL_COURSES.get(player.getUUID());
		if (course == null) return;
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		double concentrationDecay = Math.exp(-(0.00075 + 0.00035 * course.intensity));
		double poolDecay = Math.exp(-(0.00115 + 0.00045 * course.intensity));
		vars.concBenzos = Math.max(0.0, vars.concBenzos * concentrationDecay);
		vars.distributionBenzos = Math.max(0.0, vars.distributionBenzos * poolDecay);
		vars.toleranceBenzos = Math.max(0.0, vars.toleranceBenzos - course.tolerancePerTick);
		if (vars.concBenzos < 0.001) vars.concBenzos = 0.0;
		if (vars.distributionBenzos < 0.001) vars.distributionBenzos = 0.0;
		vars.markSyncDirty();
		// Same countdown and removal rule as the naloxone course.
		if (--course.ticksRemaining <= 0) FLUMAZENIL_COURSES.remove(player.getUUID());
	}

	/**
	 * Returns the eased value in 0..1, which the client tick updates.
	 */
	public static float getClientNaloxoneStrength() { return clientNaloxoneStrength; }

	private static void handleNaloxonePayload(NaloxonePayload payload, IPayloadContext context) {
		// enqueueWork defers the update to the main client thread. Both fields merge by max, and
		// the target works out to 0.70 at intensity 1, 0.85 at intensity 2 and 1.0 from 3 up.
		context.enqueueWork(() -> {
			clientNaloxoneTarget = Math.max(clientNaloxoneTarget, Math.min(1.0F, 0.55F + payload.intensity * 0.15F));
			clientNaloxoneTicks = Math.max(clientNaloxoneTicks, payload.ticks);
		});
	}

	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientRegistration {
		@SubscribeEvent
		private static void clientTick(ClientTickEvent.Post event) {
			if (clientNaloxoneTicks > 0) {
				clientNaloxoneTicks--;
				// During the last 40 ticks the target is multiplied by t / (t + 1), where t is the
				// remaining tick count after the decrement. The products telescope to t / 40, so
				// the target fades linearly to zero.
				if (clientNaloxoneTicks < 40) clientNaloxoneTarget *= (float)clientNaloxoneTicks / Math.max(1, clientNaloxoneTicks + 1);
			} else clientNaloxoneTarget = 0.0F;
			float smoothing = clientNaloxoneTarget > clientNaloxoneStrength ? 0.065F : 0.085F;
			clientNaloxoneStrength += (clientNaloxoneTarget - clientNaloxoneStrength) * smoothing;
			if (clientNaloxoneStrength < 0.001F) clientNaloxoneStrength = 0.0F;
			// The item property can only be registered on the client, so it is done here once,
			// after the fading logic has run.
			if (clientPropertyRegistered) return;
			clientPropertyRegistered = true;
			// The property is 1.0 when getDrugs finds any usable dose and 0.0 otherwise, letting
			// the model switch between loaded and empty.
			ItemProperties.register(RtcModItems.ITEM_SYRINGE.get(), ResourceLocation.fromNamespaceAndPath("rtc", "item_syringe_state"),
				(stack, level, entity, seed) -> isLoaded(stack) ? 1.0F : 0.0F);
		}
	}

	/**
	 * Merged state of a naloxone course. The intensity is the highest so far, and tolerancePerTick
	 * is the sum of every injection's own rate.
	 */
	private static final class NaloxoneCourse {
		private int intensity;
		private int ticksRemaining;
		private double tolerancePerTick;
	}

	/**
	 * Merged flumazenil state, built and consumed the same way as NaloxoneCourse but by the
	 * benzodiazepine methods.
	 */
	private static final class FlumazenilCourse {
		private int intensity;
		private int ticksRemaining;
		private double tolerancePerTick;
	}
}
