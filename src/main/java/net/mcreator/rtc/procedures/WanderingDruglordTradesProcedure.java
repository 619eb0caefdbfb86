/*
 * Adds mod items to trade pools through two event handlers. On the wandering trader event, the
 * trader gets offers that sell one mod item for emeralds, placed in its generic or rare pool. On
 * the villager trades event, trades are added by profession in which villagers buy one mod item
 * and pay emeralds. addSell and addBuy wrap BasicItemListing for each direction, and every handler
 * call appends to the lists the event provides.
 */
package net.mcreator.rtc.procedures;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

@EventBusSubscriber
public final class WanderingDruglordTradesProcedure {
    private WanderingDruglordTradesProcedure() {}

    @SubscribeEvent
    public static void onWandererTrades(WandererTradesEvent event) {
        List<VillagerTrades.ItemListing> generic = event.getGenericTrades(); // common
        List<VillagerTrades.ItemListing> rare = event.getRareTrades();       // uncommon


        // Price is the size of a single emerald stack, here 5 emeralds for one pill.
        addSell(generic, 5, new ItemStack(RtcModItems.ITEM_METHYLPHENIDATE_PILL.get()));
        addSell(generic, 12, new ItemStack(RtcModItems.ITEM_AMPHETAMINE_PILL.get()));

        addSell(rare, 43, new ItemStack(RtcModItems.ITEM_COCAINE.get()));
        addSell(rare, 38, new ItemStack(RtcModItems.ITEM_METHAMPHETAMINE_CRYSTAL.get()));
        addSell(rare, 40, new ItemStack(RtcModItems.ITEM_DESOXYPIPRADROL_PILL.get()));

        addSell(generic, 3, new ItemStack(RtcModItems.ITEM_TRAMADOL_PILL.get()));
        addSell(generic, 8, new ItemStack(RtcModItems.ITEM_CODEINE_PILL.get()));
        addSell(generic, 12, new ItemStack(RtcModItems.ITEM_HYDROCODONE_PILL.get()));
        addSell(generic, 15, new ItemStack(RtcModItems.ITEM_OXYCODONE_PILL.get()));
        addSell(rare, 24, new ItemStack(RtcModItems.ITEM_MORPHINE_PILL.get()));
        addSell(rare, 30, new ItemStack(RtcModItems.ITEM_OXYMORPHONE_PILL.get()));
        addSell(rare, 58, new ItemStack(RtcModItems.ITEM_HYDROMORPHONE_PILL.get()));
        addSell(rare, 58, new ItemStack(RtcModItems.ITEM_FENTANYL_PILL.get()));
        addSell(rare, 29, new ItemStack(RtcModItems.ITEM_CARFENTANIL_PILL.get()));
        addSell(rare, 15, new ItemStack(RtcModItems.ITEM_HEROIN_PILL.get()));

        addSell(generic, 11, new ItemStack(RtcModItems.ITEM_DIAZEPAM_PILL.get()));
        addSell(generic, 5, new ItemStack(RtcModItems.ITEM_ALPRAZOLAM_PILL.get()));
        addSell(generic, 6, new ItemStack(RtcModItems.ITEM_LORAZEPAM_PILL.get()));
        addSell(generic, 15, new ItemStack(RtcModItems.ITEM_CLONAZEPAM_PILL.get()));
        addSell(rare, 22, new ItemStack(RtcModItems.ITEM_LORMETAZEPAM_PILL.get()));

        addSell(generic, 10, new ItemStack(RtcModItems.ITEM_WEED.get()));

        addSell(rare, 20, new ItemStack(RtcModItems.ITEM_LSD.get()));

        addSell(generic, 14, new ItemStack(RtcModItems.ITEM_SHROOMS.get()));
    }

    /**
     * Sell listing: the player pays emeralds and receives the sale stack. Every sell offer shares
     * 5 uses, 5 XP and a 0.05 price multiplier.
     */
    private static void addSell(List<VillagerTrades.ItemListing> list, int emeralds, ItemStack sale) {
        list.add(new BasicItemListing(
                new ItemStack(Items.EMERALD, emeralds),
                sale,
                5,  // max uses
                5,  // XP
                0.05f
        ));
    }


    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // The map is keyed by villager level, 1 for novice through 5 for master.
        Int2ObjectMap<List<VillagerTrades.ItemListing>> T = event.getTrades();
        VillagerProfession P = event.getType();


        // L1 to L4 fill levels 2 to 5, so novices get nothing. Higher levels get fewer uses and
        // more XP and price multiplier: 7/5/0.05, 6/7/0.07, 5/8/0.10 and 4/10/0.12.
        var L1 = (BiConsumer<Integer, ItemStack>) (emeralds, stack) ->
                addBuy(T.get(2), stack, emeralds, 7, 5, 0.05f);
        var L2 = (BiConsumer<Integer, ItemStack>) (emeralds, stack) ->
                addBuy(T.get(3), stack, emeralds, 6, 7, 0.07f);
        var L3 = (BiConsumer<Integer, ItemStack>) (emeralds, stack) ->
                addBuy(T.get(4), stack, emeralds, 5, 8, 0.10f);
        var L4 = (BiConsumer<Integer, ItemStack>) (emeralds, stack) ->
                addBuy(T.get(5), stack, emeralds, 4, 10, 0.12f);

        // Wraps an Item in a stack of count one, so each buy trade asks for exactly one item.
        var S = (Function<Item, ItemStack>) ItemStack::new;
        Class<RtcModItems> I = RtcModItems.class;


        // Each block matches one profession, and professions not listed get no additions.
        if (P == VillagerProfession.ARMORER) {
            L2.accept(12, S.apply(RtcModItems.ITEM_HYDROCODONE_PILL.get()));
            L3.accept(15, S.apply(RtcModItems.ITEM_OXYCODONE_PILL.get()));
            L4.accept(24, S.apply(RtcModItems.ITEM_MORPHINE_PILL.get()));
        }
        if (P == VillagerProfession.BUTCHER) {
            // Example: at level 2 (L1), a butcher takes one tramadol pill and pays 5 emeralds, up
            // to 7 times before restocking, giving 5 XP each.
            L1.accept(5,  S.apply(RtcModItems.ITEM_TRAMADOL_PILL.get()));
            L2.accept(8,  S.apply(RtcModItems.ITEM_CODEINE_PILL.get()));
            L2.accept(10, S.apply(RtcModItems.ITEM_WEED.get()));
        }
        if (P == VillagerProfession.CARTOGRAPHER) {
            L2.accept(6,  S.apply(RtcModItems.ITEM_METHYLPHENIDATE_PILL.get()));
            L4.accept(40, S.apply(RtcModItems.ITEM_DESOXYPIPRADROL_PILL.get()));
        }
        if (P == VillagerProfession.CLERIC) {
            L1.accept(10, S.apply(RtcModItems.ITEM_LSD.get()));
            L2.accept(8,  S.apply(RtcModItems.ITEM_CODEINE_PILL.get()));
            L3.accept(24, S.apply(RtcModItems.ITEM_MORPHINE_PILL.get()));
            L4.accept(28, S.apply(RtcModItems.ITEM_HYDROMORPHONE_PILL.get()));
        }
        if (P == VillagerProfession.FARMER) {
            L1.accept(10, S.apply(RtcModItems.ITEM_WEED.get()));
            L2.accept(12, S.apply(RtcModItems.ITEM_AMPHETAMINE_PILL.get()));
            L2.accept(14, S.apply(RtcModItems.ITEM_SHROOMS.get()));
        }
        if (P == VillagerProfession.FISHERMAN) {
            L1.accept(11, S.apply(RtcModItems.ITEM_DIAZEPAM_PILL.get()));
            L2.accept(6,  S.apply(RtcModItems.ITEM_LORAZEPAM_PILL.get()));
        }
        if (P == VillagerProfession.FLETCHER) {
            L1.accept(5,  S.apply(RtcModItems.ITEM_METHYLPHENIDATE_PILL.get()));
            L2.accept(12, S.apply(RtcModItems.ITEM_AMPHETAMINE_PILL.get()));
        }
        if (P == VillagerProfession.LEATHERWORKER) {
            L1.accept(5,  S.apply(RtcModItems.ITEM_TRAMADOL_PILL.get()));
            L2.accept(12, S.apply(RtcModItems.ITEM_HYDROCODONE_PILL.get()));
        }
        if (P == VillagerProfession.LIBRARIAN) {
            L2.accept(6,  S.apply(RtcModItems.ITEM_METHYLPHENIDATE_PILL.get()));
            L4.accept(32, S.apply(RtcModItems.ITEM_DESOXYPIPRADROL_PILL.get()));
        }
        if (P == VillagerProfession.MASON) {
            L3.accept(15, S.apply(RtcModItems.ITEM_OXYCODONE_PILL.get()));
            L4.accept(30, S.apply(RtcModItems.ITEM_OXYMORPHONE_PILL.get()));
        }
        if (P == VillagerProfession.SHEPHERD) {
            // A shepherd gets two level-2 trades here, in addition to one at level 3.
            L1.accept(10, S.apply(RtcModItems.ITEM_WEED.get()));
            L1.accept(8,  S.apply(RtcModItems.ITEM_CODEINE_PILL.get()));
            L2.accept(11, S.apply(RtcModItems.ITEM_DIAZEPAM_PILL.get()));
        }
        if (P == VillagerProfession.TOOLSMITH) {
            L2.accept(12, S.apply(RtcModItems.ITEM_AMPHETAMINE_PILL.get()));
            L3.accept(15, S.apply(RtcModItems.ITEM_OXYCODONE_PILL.get()));
        }
        if (P == VillagerProfession.WEAPONSMITH) {
            L2.accept(12, S.apply(RtcModItems.ITEM_AMPHETAMINE_PILL.get()));
            L3.accept(24, S.apply(RtcModItems.ITEM_MORPHINE_PILL.get()));
            // A weaponsmith at master level pays 32 emeralds for one fentanyl pill, with 4 uses
            // and 10 XP.
            L4.accept(32, S.apply(RtcModItems.ITEM_FENTANYL_PILL.get()));
        }
    }

    /**
     * Buy listing: the villager receives the wanted stack and pays out a stack of emeraldsOut
     * emeralds.
     */
    private static void addBuy(List<VillagerTrades.ItemListing> list,
                               ItemStack wanted, int emeraldsOut, int maxTrades, int xp, float priceMult) {
        list.add(new BasicItemListing(
                wanted,
                new ItemStack(Items.EMERALD, emeraldsOut),
                maxTrades,  // max uses
                xp,         // XP per trade
                priceMult   // price multiplier
        ));
    }

}
