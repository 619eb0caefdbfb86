/*
 * Binds each of the mod's menu types, held in RtcModMenus, to the client screen class that draws
 * it, so that when a menu of that type is opened on the client the matching screen is built around
 * it. The single handler runs when the platform fires RegisterMenuScreensEvent and makes one
 * register call per menu. Each call passes the menu type resolved from its holder, plus a factory
 * lambda that takes the menu, the player's inventory and the title and returns a new screen. These
 * bindings must be in place before any of these menus is opened on the client, because the screen
 * is looked up by menu type at open time. A nested interface, ScreenAccessor, declares one
 * callback taking an element-type number, a name and a state object.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.client.gui.GUI2FractionalDistilleryScreen;
import net.mcreator.rtc.client.gui.GUIAirConditionerScreen;
import net.mcreator.rtc.client.gui.GUIBarrelScreen;
import net.mcreator.rtc.client.gui.GUIBlastFurnaceMk2Screen;
import net.mcreator.rtc.client.gui.GUICigaretteCaseScreen;
import net.mcreator.rtc.client.gui.GUIDualWarMachineScreen;
import net.mcreator.rtc.client.gui.GUIEASRADIOScreen;
import net.mcreator.rtc.client.gui.GUIEditScreen;
import net.mcreator.rtc.client.gui.GUIElectrolysisScreen;
import net.mcreator.rtc.client.gui.GUIEmergencyRadioScreen;
import net.mcreator.rtc.client.gui.GUIFlightComputerScreen;
import net.mcreator.rtc.client.gui.GUIFractionalDistilleryScreen;
import net.mcreator.rtc.client.gui.GUIFusionReactorScreen;
import net.mcreator.rtc.client.gui.GUIFusionTurbineScreen;
import net.mcreator.rtc.client.gui.GUIGammaGraphScreen;
import net.mcreator.rtc.client.gui.GUIHydrolysisReactorScreen;
import net.mcreator.rtc.client.gui.GUILaserDetectorScreen;
import net.mcreator.rtc.client.gui.GUILeadBarrelScreen;
import net.mcreator.rtc.client.gui.GUINeodymiumBarrelScreen;
import net.mcreator.rtc.client.gui.GUINuclearCentrifugeScreen;
import net.mcreator.rtc.client.gui.GUINuclearReactorScreen;
import net.mcreator.rtc.client.gui.GUINukeDetonatorScreen;
import net.mcreator.rtc.client.gui.GUINukeScreen;
import net.mcreator.rtc.client.gui.GUIOxySynthNodeScreen;
import net.mcreator.rtc.client.gui.GUIPortableRadioScreen;
import net.mcreator.rtc.client.gui.GUIPumpjackScreen;
import net.mcreator.rtc.client.gui.GUIRTCAnimatorScreen;
import net.mcreator.rtc.client.gui.GUIRadiationScreen;
import net.mcreator.rtc.client.gui.GUIRocketControlUnitSpaceExplorationScreen;
import net.mcreator.rtc.client.gui.GUIRocketScreen;
import net.mcreator.rtc.client.gui.GUISilisteelBarrelScreen;
import net.mcreator.rtc.client.gui.GUISilisteelBufferBarrelScreen;
import net.mcreator.rtc.client.gui.GUISpidertronScreen;
import net.mcreator.rtc.client.gui.GUISulfuricAcidCrackerScreen;
import net.mcreator.rtc.client.gui.GUITeslaTurretComputerScreen;
import net.mcreator.rtc.client.gui.GUIVariableRedstoneTransformerScreen;
import net.mcreator.rtc.client.gui.GUIVectorFanScreen;
import net.mcreator.rtc.client.gui.GUIVulcanAcidReactorScreen;
import net.mcreator.rtc.client.gui.GUIVulcanAcidVatScreen;
import net.mcreator.rtc.client.gui.GUIVulcanArcBlastFurnaceScreen;
import net.mcreator.rtc.client.gui.GUIVulcanArcFurnaceScreen;
import net.mcreator.rtc.client.gui.GUIVulcanAutomationMachineScreen;
import net.mcreator.rtc.client.gui.GUIVulcanCounterScreen;
import net.mcreator.rtc.client.gui.GUIVulcanLaserDiodeScreen;
import net.mcreator.rtc.client.gui.GUIVulcanLoaderScreen;
import net.mcreator.rtc.client.gui.GUIVulcanLooseHopperScreen;
import net.mcreator.rtc.client.gui.GUIVulcanQuarryScreen;
import net.mcreator.rtc.client.gui.GUIWarMachineScreen;
import net.mcreator.rtc.client.gui.GUIZirconiumBarrelScreen;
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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Dist.CLIENT limits this subscriber to the client side, where screens are shown; the annotation
 * also lets the platform find the static handler below without any manual listener wiring.
 */
@EventBusSubscriber(Dist.CLIENT)
public class RtcModScreens {
	/**
	 * The handler must stay static: the class is subscribed without an instance, so only static
	 * annotated methods receive the event.
	 */
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		// Worked trace: when a cigarette case menu is opened, the client receives the menu type
		// from GUI_CIGARETTE_CASE, finds this factory by that type, and calls it with the menu
		// instance, the local player's inventory and the title text, which yields a fresh
		// GUICigaretteCaseScreen for that one opening.
		event.<GUICigaretteCaseMenu, GUICigaretteCaseScreen>register(RtcModMenus.GUI_CIGARETTE_CASE.get(), (menu, inventory, title) -> new GUICigaretteCaseScreen(menu, inventory, title));
		// Every call has the same shape. The explicit type arguments fix the lambda's menu
		// parameter to the named menu class, so the screen constructor receives a typed menu, and
		// pairing a menu type with the wrong screen class fails at compile time instead of at open
		// time.
		event.<GUIRadiationMenu, GUIRadiationScreen>register(RtcModMenus.GUI_RADIATION.get(), (menu, inventory, title) -> new GUIRadiationScreen(menu, inventory, title));
		// The .get() on each holder resolves the registered menu type when this event fires, so
		// the matching RtcModMenus entry has to be registered by then or this call cannot obtain a
		// type to bind.
		event.<GUILeadBarrelMenu, GUILeadBarrelScreen>register(RtcModMenus.GUI_LEAD_BARREL.get(), (menu, inventory, title) -> new GUILeadBarrelScreen(menu, inventory, title));
		event.<GUIPumpjackMenu, GUIPumpjackScreen>register(RtcModMenus.GUI_PUMPJACK.get(), (menu, inventory, title) -> new GUIPumpjackScreen(menu, inventory, title));
		// Each barrel variant here and further down has its own menu type and its own screen
		// class; adding a variant means a new holder in RtcModMenus and a new register line in
		// this method, not reuse of this one.
		event.<GUIBarrelMenu, GUIBarrelScreen>register(RtcModMenus.GUI_BARREL.get(), (menu, inventory, title) -> new GUIBarrelScreen(menu, inventory, title));
		// Wrapped over two lines only for length; the wrapped calls behave exactly like the
		// single-line ones.
		event.<GUIFractionalDistilleryMenu, GUIFractionalDistilleryScreen>register(RtcModMenus.GUI_FRACTIONAL_DISTILLERY.get(),
				(menu, inventory, title) -> new GUIFractionalDistilleryScreen(menu, inventory, title));
		// A separate menu type from the one above, with its own screen; swapping the two screen
		// classes between these lines would be rejected by the type arguments.
		event.<GUI2FractionalDistilleryMenu, GUI2FractionalDistilleryScreen>register(RtcModMenus.GUI_2_FRACTIONAL_DISTILLERY.get(),
				(menu, inventory, title) -> new GUI2FractionalDistilleryScreen(menu, inventory, title));
		event.<GUIAirConditionerMenu, GUIAirConditionerScreen>register(RtcModMenus.GUI_AIR_CONDITIONER.get(), (menu, inventory, title) -> new GUIAirConditionerScreen(menu, inventory, title));
		event.<GUIGammaGraphMenu, GUIGammaGraphScreen>register(RtcModMenus.GUI_GAMMA_GRAPH.get(), (menu, inventory, title) -> new GUIGammaGraphScreen(menu, inventory, title));
		event.<GUINuclearCentrifugeMenu, GUINuclearCentrifugeScreen>register(RtcModMenus.GUI_NUCLEAR_CENTRIFUGE.get(), (menu, inventory, title) -> new GUINuclearCentrifugeScreen(menu, inventory, title));
		event.<GUIFlightComputerMenu, GUIFlightComputerScreen>register(RtcModMenus.GUI_FLIGHT_COMPUTER.get(), (menu, inventory, title) -> new GUIFlightComputerScreen(menu, inventory, title));
		event.<GUIEmergencyRadioMenu, GUIEmergencyRadioScreen>register(RtcModMenus.GUI_EMERGENCY_RADIO.get(), (menu, inventory, title) -> new GUIEmergencyRadioScreen(menu, inventory, title));
		event.<GUIEditMenu, GUIEditScreen>register(RtcModMenus.GUI_EDIT.get(), (menu, inventory, title) -> new GUIEditScreen(menu, inventory, title));
		// The holder is named GUIEASRADIO, with no underscores, unlike most of its neighbours;
		// search for it by that exact name in RtcModMenus.
		event.<GUIEASRADIOMenu, GUIEASRADIOScreen>register(RtcModMenus.GUIEASRADIO.get(), (menu, inventory, title) -> new GUIEASRADIOScreen(menu, inventory, title));
		// Each factory builds a new screen object every time the menu opens, so a screen should
		// not expect to keep its own fields from one opening to the next; any lasting state lives
		// on the menu side or beyond it.
		event.<GUINuclearReactorMenu, GUINuclearReactorScreen>register(RtcModMenus.GUI_NUCLEAR_REACTOR.get(), (menu, inventory, title) -> new GUINuclearReactorScreen(menu, inventory, title));
		event.<GUIBlastFurnaceMk2Menu, GUIBlastFurnaceMk2Screen>register(RtcModMenus.GUI_BLAST_FURNACE_MK_2.get(), (menu, inventory, title) -> new GUIBlastFurnaceMk2Screen(menu, inventory, title));
		event.<GUIElectrolysisMenu, GUIElectrolysisScreen>register(RtcModMenus.GUI_ELECTROLYSIS.get(), (menu, inventory, title) -> new GUIElectrolysisScreen(menu, inventory, title));
		event.<GUIOxySynthNodeMenu, GUIOxySynthNodeScreen>register(RtcModMenus.GUI_OXY_SYNTH_NODE.get(), (menu, inventory, title) -> new GUIOxySynthNodeScreen(menu, inventory, title));
		// The nuke menu and the nuke detonator menu registered further down are two distinct menu
		// types, each bound to its own screen, so changing one pairing leaves the other untouched.
		event.<GUINukeMenu, GUINukeScreen>register(RtcModMenus.GUI_NUKE.get(), (menu, inventory, title) -> new GUINukeScreen(menu, inventory, title));
		event.<GUIRocketMenu, GUIRocketScreen>register(RtcModMenus.GUI_ROCKET.get(), (menu, inventory, title) -> new GUIRocketScreen(menu, inventory, title));
		event.<GUITeslaTurretComputerMenu, GUITeslaTurretComputerScreen>register(RtcModMenus.GUI_TESLA_TURRET_COMPUTER.get(),
				(menu, inventory, title) -> new GUITeslaTurretComputerScreen(menu, inventory, title));
		event.<GUIRocketControlUnitSpaceExplorationMenu, GUIRocketControlUnitSpaceExplorationScreen>register(RtcModMenus.GUI_ROCKET_CONTROL_UNIT_SPACE_EXPLORATION.get(),
				(menu, inventory, title) -> new GUIRocketControlUnitSpaceExplorationScreen(menu, inventory, title));
		// The Vulcan machines that follow each get their own menu and screen pair; sharing one
		// screen class across them would need a change in the type arguments here as well as in
		// the screen.
		event.<GUIVulcanAcidVatMenu, GUIVulcanAcidVatScreen>register(RtcModMenus.GUI_VULCAN_ACID_VAT.get(),
				(menu, inventory, title) -> new GUIVulcanAcidVatScreen(menu, inventory, title));
		event.<GUIVulcanArcFurnaceMenu, GUIVulcanArcFurnaceScreen>register(RtcModMenus.GUI_VULCAN_ARC_FURNACE.get(),
				(menu, inventory, title) -> new GUIVulcanArcFurnaceScreen(menu, inventory, title));
		event.<GUIVulcanLooseHopperMenu, GUIVulcanLooseHopperScreen>register(RtcModMenus.GUI_VULCAN_LOOSE_HOPPER.get(),
				(menu, inventory, title) -> new GUIVulcanLooseHopperScreen(menu, inventory, title));
		event.<GUIVulcanQuarryMenu, GUIVulcanQuarryScreen>register(RtcModMenus.GUI_VULCAN_QUARRY.get(),
				(menu, inventory, title) -> new GUIVulcanQuarryScreen(menu, inventory, title));
		event.<GUIVulcanAutomationMachineMenu, GUIVulcanAutomationMachineScreen>register(RtcModMenus.GUI_VULCAN_AUTOMATION_MACHINE.get(),
				(menu, inventory, title) -> new GUIVulcanAutomationMachineScreen(menu, inventory, title));
		event.<GUIVulcanLoaderMenu, GUIVulcanLoaderScreen>register(RtcModMenus.GUI_VULCAN_LOADER.get(),
				(menu, inventory, title) -> new GUIVulcanLoaderScreen(menu, inventory, title));
		// The silisteel, zirconium, neodymium and buffer barrel lines follow the same pattern as
		// the lead barrel and plain barrel above, one binding per menu type.
		event.<GUISilisteelBarrelMenu, GUISilisteelBarrelScreen>register(RtcModMenus.GUI_SILISTEEL_BARREL.get(),
				(menu, inventory, title) -> new GUISilisteelBarrelScreen(menu, inventory, title));
		event.<GUIZirconiumBarrelMenu, GUIZirconiumBarrelScreen>register(RtcModMenus.GUI_ZIRCONIUM_BARREL.get(),
				(menu, inventory, title) -> new GUIZirconiumBarrelScreen(menu, inventory, title));
		event.<GUINeodymiumBarrelMenu, GUINeodymiumBarrelScreen>register(RtcModMenus.GUI_NEODYMIUM_BARREL.get(),
				(menu, inventory, title) -> new GUINeodymiumBarrelScreen(menu, inventory, title));
		event.<GUISilisteelBufferBarrelMenu, GUISilisteelBufferBarrelScreen>register(RtcModMenus.GUI_SILISTEEL_BUFFER_BARREL.get(),
				(menu, inventory, title) -> new GUISilisteelBufferBarrelScreen(menu, inventory, title));
		// The order of these calls does not link them in any way; each one binds a different
		// holder, so a line can be moved without affecting the others.
		event.<GUIVulcanCounterMenu, GUIVulcanCounterScreen>register(RtcModMenus.GUI_VULCAN_COUNTER.get(),
				(menu, inventory, title) -> new GUIVulcanCounterScreen(menu, inventory, title));
		event.<GUIVectorFanMenu, GUIVectorFanScreen>register(RtcModMenus.GUI_VECTOR_FAN.get(), (menu, inventory, title) -> new GUIVectorFanScreen(menu, inventory, title));
		event.<GUIVulcanAcidReactorMenu, GUIVulcanAcidReactorScreen>register(RtcModMenus.GUI_VULCAN_ACID_REACTOR.get(),
				(menu, inventory, title) -> new GUIVulcanAcidReactorScreen(menu, inventory, title));
		event.<GUIVulcanLaserDiodeMenu, GUIVulcanLaserDiodeScreen>register(RtcModMenus.GUI_VULCAN_LASER_DIODE.get(),
				(menu, inventory, title) -> new GUIVulcanLaserDiodeScreen(menu, inventory, title));
		event.<GUILaserDetectorMenu, GUILaserDetectorScreen>register(RtcModMenus.GUI_LASER_DETECTOR.get(), (menu, inventory, title) -> new GUILaserDetectorScreen(menu, inventory, title));
		event.<GUIVulcanArcBlastFurnaceMenu, GUIVulcanArcBlastFurnaceScreen>register(RtcModMenus.GUI_VULCAN_ARC_BLAST_FURNACE.get(),
				(menu, inventory, title) -> new GUIVulcanArcBlastFurnaceScreen(menu, inventory, title));
		event.<GUISulfuricAcidCrackerMenu, GUISulfuricAcidCrackerScreen>register(RtcModMenus.GUI_SULFURIC_ACID_CRACKER.get(),
				(menu, inventory, title) -> new GUISulfuricAcidCrackerScreen(menu, inventory, title));
		event.<GUIHydrolysisReactorMenu, GUIHydrolysisReactorScreen>register(RtcModMenus.GUI_HYDROLYSIS_REACTOR.get(),
				(menu, inventory, title) -> new GUIHydrolysisReactorScreen(menu, inventory, title));
		// The fusion reactor and fusion turbine below are registered as two separate menus, so
		// each machine opens its own screen class.
		event.<GUIFusionReactorMenu, GUIFusionReactorScreen>register(RtcModMenus.GUI_FUSION_REACTOR.get(),
				(menu, inventory, title) -> new GUIFusionReactorScreen(menu, inventory, title));
		event.<GUIFusionTurbineMenu, GUIFusionTurbineScreen>register(RtcModMenus.GUI_FUSION_TURBINE.get(),
				(menu, inventory, title) -> new GUIFusionTurbineScreen(menu, inventory, title));
		event.<GUISpidertronMenu, GUISpidertronScreen>register(RtcModMenus.GUI_SPIDERTRON.get(), (menu, inventory, title) -> new GUISpidertronScreen(menu, inventory, title));
		event.<GUIVariableRedstoneTransformerMenu, GUIVariableRedstoneTransformerScreen>register(RtcModMenus.GUI_VARIABLE_REDSTONE_TRANSFORMER.get(),
				(menu, inventory, title) -> new GUIVariableRedstoneTransformerScreen(menu, inventory, title));
		// The war machine and the dual war machine on the next call are separate menu types with
		// separate screens; neither factory is used for the other.
		event.<GUIWarMachineMenu, GUIWarMachineScreen>register(RtcModMenus.GUI_WAR_MACHINE.get(), (menu, inventory, title) -> new GUIWarMachineScreen(menu, inventory, title));
		event.<GUIDualWarMachineMenu, GUIDualWarMachineScreen>register(RtcModMenus.GUI_DUAL_WAR_MACHINE.get(),
				(menu, inventory, title) -> new GUIDualWarMachineScreen(menu, inventory, title));
		// The holder is spelled GUIRTC_ANIMATOR as it stands, with no underscore between GUI and
		// RTC, while the classes are GUIRTCAnimatorMenu and GUIRTCAnimatorScreen.
		event.<GUIRTCAnimatorMenu, GUIRTCAnimatorScreen>register(RtcModMenus.GUIRTC_ANIMATOR.get(), (menu, inventory, title) -> new GUIRTCAnimatorScreen(menu, inventory, title));
		event.<GUINukeDetonatorMenu, GUINukeDetonatorScreen>register(RtcModMenus.GUI_NUKE_DETONATOR.get(),
				(menu, inventory, title) -> new GUINukeDetonatorScreen(menu, inventory, title));
		// Whenever a new menu holder is added to RtcModMenus, a matching register call belongs in
		// this method; a menu type left out here has no screen factory on the client, so opening
		// it shows no screen.
		event.<GUIPortableRadioMenu, GUIPortableRadioScreen>register(RtcModMenus.GUI_PORTABLE_RADIO.get(),
				(menu, inventory, title) -> new GUIPortableRadioScreen(menu, inventory, title));
	}

	/**
	 * Declared as a public nested type, so other code refers to it as
	 * RtcModScreens.ScreenAccessor; it holds no state of its own and adds nothing to the
	 * registrations above.
	 */
	public interface ScreenAccessor {
		/**
		 * Takes an integer element type, a name and an untyped state value. Because the state is
		 * typed as Object, an implementer has to work out what it holds, for instance from
		 * elementType, before casting and using it.
		 */
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
