/*
 * Registers the mod's menu types in the game's menu registry under the "rtc" namespace and defines
 * a shared way for menus to keep and sync small pieces of GUI state. Each constant holds one
 * deferred entry whose menu type is built through NeoForge's IMenuTypeExtension, so the menu
 * constructor also receives the extra buffer sent when the menu is opened. The nested MenuAccessor
 * interface stores state in a map under "elementType:name" keys. Its sending method writes the
 * value locally and then mirrors it across the network: from the server to the owning player, or
 * from the client to the server, optionally refreshing the open screen first.
 */
package net.mcreator.rtc.init;

import java.util.Map;

import net.mcreator.rtc.network.MenuStateUpdateMessage;
import net.mcreator.rtc.world.inventory.GUI2FractionalDistilleryMenu;
import net.mcreator.rtc.world.inventory.GUIAirConditionerMenu;
import net.mcreator.rtc.world.inventory.GUIBarrelMenu;
import net.mcreator.rtc.world.inventory.GUIBlastFurnaceMk2Menu;
import net.mcreator.rtc.world.inventory.GUICigaretteCaseMenu;
import net.mcreator.rtc.world.inventory.GUIDualWarMachineMenu;
import net.mcreator.rtc.world.inventory.GUIEASRADIOMenu;
import net.mcreator.rtc.world.inventory.GUIEditMenu;
import net.mcreator.rtc.world.inventory.GUIElectrolysisMenu;
import net.mcreator.rtc.world.inventory.GUIEmergencyRadioMenu;
import net.mcreator.rtc.world.inventory.GUIFlightComputerMenu;
import net.mcreator.rtc.world.inventory.GUIFractionalDistilleryMenu;
import net.mcreator.rtc.world.inventory.GUIFusionReactorMenu;
import net.mcreator.rtc.world.inventory.GUIFusionTurbineMenu;
import net.mcreator.rtc.world.inventory.GUIGammaGraphMenu;
import net.mcreator.rtc.world.inventory.GUIHydrolysisReactorMenu;
import net.mcreator.rtc.world.inventory.GUILaserDetectorMenu;
import net.mcreator.rtc.world.inventory.GUILeadBarrelMenu;
import net.mcreator.rtc.world.inventory.GUINeodymiumBarrelMenu;
import net.mcreator.rtc.world.inventory.GUINuclearCentrifugeMenu;
import net.mcreator.rtc.world.inventory.GUINuclearReactorMenu;
import net.mcreator.rtc.world.inventory.GUINukeDetonatorMenu;
import net.mcreator.rtc.world.inventory.GUINukeMenu;
import net.mcreator.rtc.world.inventory.GUIOxySynthNodeMenu;
import net.mcreator.rtc.world.inventory.GUIPortableRadioMenu;
import net.mcreator.rtc.world.inventory.GUIPumpjackMenu;
import net.mcreator.rtc.world.inventory.GUIRTCAnimatorMenu;
import net.mcreator.rtc.world.inventory.GUIRadiationMenu;
import net.mcreator.rtc.world.inventory.GUIRocketControlUnitSpaceExplorationMenu;
import net.mcreator.rtc.world.inventory.GUIRocketMenu;
import net.mcreator.rtc.world.inventory.GUISilisteelBarrelMenu;
import net.mcreator.rtc.world.inventory.GUISilisteelBufferBarrelMenu;
import net.mcreator.rtc.world.inventory.GUISpidertronMenu;
import net.mcreator.rtc.world.inventory.GUISulfuricAcidCrackerMenu;
import net.mcreator.rtc.world.inventory.GUITeslaTurretComputerMenu;
import net.mcreator.rtc.world.inventory.GUIVariableRedstoneTransformerMenu;
import net.mcreator.rtc.world.inventory.GUIVectorFanMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanAcidReactorMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanAcidVatMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanArcBlastFurnaceMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanArcFurnaceMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanAutomationMachineMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanCounterMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanLaserDiodeMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanLoaderMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanLooseHopperMenu;
import net.mcreator.rtc.world.inventory.GUIVulcanQuarryMenu;
import net.mcreator.rtc.world.inventory.GUIWarMachineMenu;
import net.mcreator.rtc.world.inventory.GUIZirconiumBarrelMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static registration state plus the MenuAccessor contract; nothing here is
 * instantiated.
 */
public class RtcModMenus {
    /**
     * Deferred register for the vanilla MENU registry with namespace "rtc". Every register call
     * below only queues a supplier; the menu types exist once this register has been attached to
     * the mod event bus and the registry event has run, so calling get() on a holder earlier
     * fails.
     */
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "rtc");
    /**
     * Pattern shared by every constant below: the path given to register becomes the registry id
     * (here "rtc:gui_cigarette_case"), and the lambda is run lazily at registration time.
     * IMenuTypeExtension.create wraps a factory taking the window id, the player inventory and the
     * extra data buffer, so each referenced constructor must accept that argument list.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GUICigaretteCaseMenu>> GUI_CIGARETTE_CASE = REGISTRY.register("gui_cigarette_case", () -> IMenuTypeExtension.create(GUICigaretteCaseMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIRadiationMenu>> GUI_RADIATION = REGISTRY.register("gui_radiation", () -> IMenuTypeExtension.create(GUIRadiationMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUILeadBarrelMenu>> GUI_LEAD_BARREL = REGISTRY.register("gui_lead_barrel", () -> IMenuTypeExtension.create(GUILeadBarrelMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIPumpjackMenu>> GUI_PUMPJACK = REGISTRY.register("gui_pumpjack", () -> IMenuTypeExtension.create(GUIPumpjackMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIBarrelMenu>> GUI_BARREL = REGISTRY.register("gui_barrel", () -> IMenuTypeExtension.create(GUIBarrelMenu::new));
    /**
     * Registry paths must be unique within the namespace; a second entry with the same path would
     * make registration fail.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GUIFractionalDistilleryMenu>> GUI_FRACTIONAL_DISTILLERY = REGISTRY.register("gui_fractional_distillery", () -> IMenuTypeExtension.create(GUIFractionalDistilleryMenu::new));
    /**
     * Separate id "gui_2_fractional_distillery", distinct from "gui_fractional_distillery" above,
     * so the two are independent menu types even if their screens look alike.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GUI2FractionalDistilleryMenu>> GUI_2_FRACTIONAL_DISTILLERY = REGISTRY.register("gui_2_fractional_distillery", () -> IMenuTypeExtension.create(GUI2FractionalDistilleryMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIAirConditionerMenu>> GUI_AIR_CONDITIONER = REGISTRY.register("gui_air_conditioner", () -> IMenuTypeExtension.create(GUIAirConditionerMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIGammaGraphMenu>> GUI_GAMMA_GRAPH = REGISTRY.register("gui_gamma_graph", () -> IMenuTypeExtension.create(GUIGammaGraphMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUINuclearCentrifugeMenu>> GUI_NUCLEAR_CENTRIFUGE = REGISTRY.register("gui_nuclear_centrifuge", () -> IMenuTypeExtension.create(GUINuclearCentrifugeMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIFlightComputerMenu>> GUI_FLIGHT_COMPUTER = REGISTRY.register("gui_flight_computer", () -> IMenuTypeExtension.create(GUIFlightComputerMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIEmergencyRadioMenu>> GUI_EMERGENCY_RADIO = REGISTRY.register("gui_emergency_radio", () -> IMenuTypeExtension.create(GUIEmergencyRadioMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIEditMenu>> GUI_EDIT = REGISTRY.register("gui_edit", () -> IMenuTypeExtension.create(GUIEditMenu::new));
    /**
     * Both the constant and the id are "guieasradio" with no separators, unlike most entries; code
     * that looks the menu up by name must use this exact string.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GUIEASRADIOMenu>> GUIEASRADIO = REGISTRY.register("guieasradio", () -> IMenuTypeExtension.create(GUIEASRADIOMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUINuclearReactorMenu>> GUI_NUCLEAR_REACTOR = REGISTRY.register("gui_nuclear_reactor", () -> IMenuTypeExtension.create(GUINuclearReactorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIBlastFurnaceMk2Menu>> GUI_BLAST_FURNACE_MK_2 = REGISTRY.register("gui_blast_furnace_mk_2", () -> IMenuTypeExtension.create(GUIBlastFurnaceMk2Menu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIElectrolysisMenu>> GUI_ELECTROLYSIS = REGISTRY.register("gui_electrolysis", () -> IMenuTypeExtension.create(GUIElectrolysisMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIOxySynthNodeMenu>> GUI_OXY_SYNTH_NODE = REGISTRY.register("gui_oxy_synth_node", () -> IMenuTypeExtension.create(GUIOxySynthNodeMenu::new));
    /**
     * Each holder is typed to its own menu class, so callers get a MenuType of that class without
     * casting when they open the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GUINukeMenu>> GUI_NUKE = REGISTRY.register("gui_nuke", () -> IMenuTypeExtension.create(GUINukeMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIRocketMenu>> GUI_ROCKET = REGISTRY.register("gui_rocket", () -> IMenuTypeExtension.create(GUIRocketMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUITeslaTurretComputerMenu>> GUI_TESLA_TURRET_COMPUTER = REGISTRY.register("gui_tesla_turret_computer", () -> IMenuTypeExtension.create(GUITeslaTurretComputerMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIRocketControlUnitSpaceExplorationMenu>> GUI_ROCKET_CONTROL_UNIT_SPACE_EXPLORATION = REGISTRY.register("gui_rocket_control_unit_space_exploration", () -> IMenuTypeExtension.create(GUIRocketControlUnitSpaceExplorationMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanAcidVatMenu>> GUI_VULCAN_ACID_VAT = REGISTRY.register("gui_vulcan_acid_vat", () -> IMenuTypeExtension.create(GUIVulcanAcidVatMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanArcFurnaceMenu>> GUI_VULCAN_ARC_FURNACE = REGISTRY.register("gui_vulcan_arc_furnace", () -> IMenuTypeExtension.create(GUIVulcanArcFurnaceMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanLooseHopperMenu>> GUI_VULCAN_LOOSE_HOPPER = REGISTRY.register("gui_vulcan_loose_hopper", () -> IMenuTypeExtension.create(GUIVulcanLooseHopperMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanQuarryMenu>> GUI_VULCAN_QUARRY = REGISTRY.register("gui_vulcan_quarry", () -> IMenuTypeExtension.create(GUIVulcanQuarryMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanAutomationMachineMenu>> GUI_VULCAN_AUTOMATION_MACHINE = REGISTRY.register("gui_vulcan_automation_machine", () -> IMenuTypeExtension.create(GUIVulcanAutomationMachineMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanLoaderMenu>> GUI_VULCAN_LOADER = REGISTRY.register("gui_vulcan_loader", () -> IMenuTypeExtension.create(GUIVulcanLoaderMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUISilisteelBarrelMenu>> GUI_SILISTEEL_BARREL = REGISTRY.register("gui_silisteel_barrel", () -> IMenuTypeExtension.create(GUISilisteelBarrelMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIZirconiumBarrelMenu>> GUI_ZIRCONIUM_BARREL = REGISTRY.register("gui_zirconium_barrel", () -> IMenuTypeExtension.create(GUIZirconiumBarrelMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUINeodymiumBarrelMenu>> GUI_NEODYMIUM_BARREL = REGISTRY.register("gui_neodymium_barrel", () -> IMenuTypeExtension.create(GUINeodymiumBarrelMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUISilisteelBufferBarrelMenu>> GUI_SILISTEEL_BUFFER_BARREL = REGISTRY.register("gui_silisteel_buffer_barrel", () -> IMenuTypeExtension.create(GUISilisteelBufferBarrelMenu::new));
    /**
     * The order of these declarations has no effect on the resulting ids; each entry is looked up
     * by its path, not by position.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanCounterMenu>> GUI_VULCAN_COUNTER = REGISTRY.register("gui_vulcan_counter", () -> IMenuTypeExtension.create(GUIVulcanCounterMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVectorFanMenu>> GUI_VECTOR_FAN = REGISTRY.register("gui_vector_fan", () -> IMenuTypeExtension.create(GUIVectorFanMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanAcidReactorMenu>> GUI_VULCAN_ACID_REACTOR = REGISTRY.register("gui_vulcan_acid_reactor", () -> IMenuTypeExtension.create(GUIVulcanAcidReactorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanLaserDiodeMenu>> GUI_VULCAN_LASER_DIODE = REGISTRY.register("gui_vulcan_laser_diode", () -> IMenuTypeExtension.create(GUIVulcanLaserDiodeMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUILaserDetectorMenu>> GUI_LASER_DETECTOR = REGISTRY.register("gui_laser_detector", () -> IMenuTypeExtension.create(GUILaserDetectorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVulcanArcBlastFurnaceMenu>> GUI_VULCAN_ARC_BLAST_FURNACE = REGISTRY.register("gui_vulcan_arc_blast_furnace", () -> IMenuTypeExtension.create(GUIVulcanArcBlastFurnaceMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUISulfuricAcidCrackerMenu>> GUI_SULFURIC_ACID_CRACKER = REGISTRY.register("gui_sulfuric_acid_cracker", () -> IMenuTypeExtension.create(GUISulfuricAcidCrackerMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIHydrolysisReactorMenu>> GUI_HYDROLYSIS_REACTOR = REGISTRY.register("gui_hydrolysis_reactor", () -> IMenuTypeExtension.create(GUIHydrolysisReactorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIFusionReactorMenu>> GUI_FUSION_REACTOR = REGISTRY.register("gui_fusion_reactor", () -> IMenuTypeExtension.create(GUIFusionReactorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIFusionTurbineMenu>> GUI_FUSION_TURBINE = REGISTRY.register("gui_fusion_turbine", () -> IMenuTypeExtension.create(GUIFusionTurbineMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUISpidertronMenu>> GUI_SPIDERTRON = REGISTRY.register("gui_spidertron", () -> IMenuTypeExtension.create(GUISpidertronMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIVariableRedstoneTransformerMenu>> GUI_VARIABLE_REDSTONE_TRANSFORMER = REGISTRY.register("gui_variable_redstone_transformer", () -> IMenuTypeExtension.create(GUIVariableRedstoneTransformerMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIWarMachineMenu>> GUI_WAR_MACHINE = REGISTRY.register("gui_war_machine", () -> IMenuTypeExtension.create(GUIWarMachineMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUIDualWarMachineMenu>> GUI_DUAL_WAR_MACHINE = REGISTRY.register("gui_dual_war_machine", () -> IMenuTypeExtension.create(GUIDualWarMachineMenu::new));
    /**
     * Constant GUIRTC_ANIMATOR and id "guirtc_animator" keep the joined prefix as written;
     * references elsewhere have to match it exactly.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GUIRTCAnimatorMenu>> GUIRTC_ANIMATOR = REGISTRY.register("guirtc_animator", () -> IMenuTypeExtension.create(GUIRTCAnimatorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<GUINukeDetonatorMenu>> GUI_NUKE_DETONATOR = REGISTRY.register("gui_nuke_detonator", () -> IMenuTypeExtension.create(GUINukeDetonatorMenu::new));
    /**
     * Last entry; a new menu is added by declaring another holder here with a unique path, and it
     * is registered along with the rest through REGISTRY.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GUIPortableRadioMenu>> GUI_PORTABLE_RADIO = REGISTRY.register("gui_portable_radio", () -> IMenuTypeExtension.create(GUIPortableRadioMenu::new));

    /**
     * Implemented by menus that keep GUI element state. Implementers supply only the two backing
     * maps; the default methods below build reading, writing and syncing on top of getMenuState().
     */
    public interface MenuAccessor {
        /**
         * Must return a mutable map and the same instance on each call, since sendMenuStateUpdate
         * puts into it and getMenuState(int, String, T) reads from it; a fresh copy per call would
         * lose every write.
         */
        Map<String, Object> getMenuState();

        /**
         * Slots keyed by integer index; the default methods in this interface do not use it, so
         * its meaning is up to the implementing menu.
         */
        Map<Integer, Slot> getSlots();

        /**
         * Records one element's state and propagates it to the other side. The local map is always
         * updated first, so a later read on this side sees the new value at once. A ServerPlayer
         * triggers a packet to that player; otherwise, if the player's level is client-side, the
         * open screen may be refreshed and a packet goes to the server. A non-ServerPlayer whose
         * level is not client-side gets only the local write.
         */
        default void sendMenuStateUpdate(Player player, int elementType, String name, Object elementState, boolean needClientUpdate) {
            // Key is the element type and name joined by a colon, e.g. elementType 2 and name
            // "speed" give "2:speed"; getMenuState(int, String, T) builds the same string, so the
            // two must stay in step.
            getMenuState().put(elementType + ":" + name, elementState);
            // Being a ServerPlayer identifies the server side here; the message carries type, name
            // and value separately, not the joined key.
            if (player instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, new MenuStateUpdateMessage(elementType, name, elementState));
            } else if (player.level().isClientSide) {
                // The screen is touched only when it implements ScreenAccessor and
                // needClientUpdate is true; with false, or with another screen open, only the map
                // and the server are updated.
                if (Minecraft.getInstance().screen instanceof RtcModScreens.ScreenAccessor accessor && needClientUpdate) {
                    accessor.updateMenuState(elementType, name, elementState);  // Update immediately on client
                }
                // Sent whether or not the screen was refreshed, so the server's copy of the map
                // follows every client-side change.
                PacketDistributor.sendToServer(new MenuStateUpdateMessage(elementType, name, elementState));
            }
        }

        /**
         * Reads the value stored under the same "elementType:name" key, falling back to
         * defaultValue when the key is absent. Example: after sendMenuStateUpdate(player, 0,
         * "power", 5, false), getMenuState(0, "power", 0) yields 5, while getMenuState(0, "heat",
         * 0) yields the default 0.
         */
        default <T> T getMenuState(int elementType, String name, T defaultValue) {
            try {
                // The map holds plain Objects, so the result is cast to whatever type the caller
                // asks for, usually inferred from defaultValue.
                return (T) getMenuState().getOrDefault(elementType + ":" + name, defaultValue);
            } catch (ClassCastException e) {
                // On a ClassCastException the default is returned instead of the stored value,
                // leaving the map unchanged.
                return defaultValue;
            }
        }
    }
}
