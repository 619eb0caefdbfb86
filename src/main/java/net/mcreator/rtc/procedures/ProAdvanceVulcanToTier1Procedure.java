package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

/**
 * Subscribed on the game event bus for mod id "rtc". It receives every advancement earned by any
 * player and filters by id in execute.
 */
@EventBusSubscriber(modid = "rtc")
public class ProAdvanceVulcanToTier1Procedure {
    // Advancement for the "The First Circuit" → advances to Vulcan Mod Tier 1 in the progression system.
    private static final ResourceLocation VULCAN_TIER_1_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath("rtc", "adv_the_first_circuit");

    // Advancement for the "Counting Thunder" → advances to Vulcan Mod Tier 2 in the progression system.
    private static final ResourceLocation VULCAN_TIER_2_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath("rtc", "adv_counting_thunder");

    // Advancement for the "Kyoshiki Murasaki" → advances to Vulcan Mod Tier 3 in the progression system.
    private static final ResourceLocation VULCAN_TIER_3_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath("rtc", "adv_kyoshiki_murasaki");

    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        if (event == null || event.getEntity() == null || event.getAdvancement() == null)
            return;

        // Get the data of the completed advancement.
        ResourceLocation earnedAdvancement = event.getAdvancement().id();
        // Progression lives in map variables taken from the earner's level, not in per-player
        // data.
        LevelAccessor world = event.getEntity().level();

        execute(world, earnedAdvancement);
    }

    /**
     * The checks compare ids by equality, so any other advancement does nothing. An id matches at
     * most one constant, so each call applies at most one tier.
     */
    public static void execute(LevelAccessor world, ResourceLocation earnedAdvancement) {
        if (world == null || earnedAdvancement == null)
            return;

        // Tier 1 advancement triggered → set Vulcan Mod Progression to Tier 1
        if (earnedAdvancement.equals(VULCAN_TIER_1_ADVANCEMENT))
            setVulcanProgressionAtLeast(world, 1);

        // Tier 2 advancement triggered → set Vulcan Mod Progression to Tier 2
        if (earnedAdvancement.equals(VULCAN_TIER_2_ADVANCEMENT))
            setVulcanProgressionAtLeast(world, 2);

        // Tier 3 advancement triggered → set Vulcan Mod Progression to Tier 3
        if (earnedAdvancement.equals(VULCAN_TIER_3_ADVANCEMENT))
            setVulcanProgressionAtLeast(world, 3);
    }

    /**
     * Sets the Vulcan Mod Progression to the given tier if it is currently lower.
     *
     * Pre-existing progression values are preserved (e.g. 2 stays 2 when
     * the tier 1 advancement fires retroactively).
     *
     * @param world The LevelAccessor instance.
     * @param tier The target tier (1, 2, or 3).
     */
    private static void setVulcanProgressionAtLeast(LevelAccessor world, double tier) {
        RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(world);
        // Nothing changes when the stored tier is already equal or higher. markSyncDirty is only
        // called on a real increase, so a repeat or late advancement queues no sync.
        if (vars.VulcanGlobalProgression < tier) {
            vars.VulcanGlobalProgression = tier;
            vars.markSyncDirty();
        }
    }
}
