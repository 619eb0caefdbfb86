/*
 * Checks the mod's armour and wearables on the shared test player. Each test starts from reset,
 * dresses the player through wear or single slot writes, advances the game with tick, and reads
 * the results from the player's mod variables through vars. Radiation intake is measured per tick
 * by radiationGain. The jetpack test goes on through the flight computer screen, which is driven
 * by simulated clicks, typing and key presses.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.mojang.authlib.GameProfile;

import net.mcreator.rtc.client.gui.GUIFlightComputerScreen;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModKeyMappings;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.KeybindFlightComputerMessage;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIFlightComputerMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Armour and wearables, worn as the game equips them and ticked. */
class ArmourTest extends GameTest {
	@BeforeEach
	void reset() {
		// Puts the player back to the same start each test: empty inventory, no effects, full
		// health, standing still at y 80. Gravity is off so the player hangs in place, and the
		// jetpack test turns it back on.
		player().getInventory().clearContent();
		player().removeAllEffects();
		player().setHealth(player().getMaxHealth());
		player().moveTo(0.5, 80, 0.5, -90, 0);
		player().setDeltaMovement(Vec3.ZERO);
		player().setNoGravity(true);
		// Clears the dose, so each test's radiation readings start from zero.
		vars().radiation = 0;
	}

	/**
	 * The tests write fields of the returned object, such as nvgCharge and radiation, and expect
	 * the mod's tick code to act on those values.
	 */
	static RtcModVariables.PlayerVariables vars() {
		return player().getData(RtcModVariables.PLAYER_VARIABLES);
	}

	/**
	 * Each call replaces all four slots, so switching from one set to another needs no removal
	 * step first.
	 */
	static void wear(ItemLike helmet, ItemLike chest, ItemLike legs, ItemLike boots) {
		player().setItemSlot(EquipmentSlot.HEAD, new ItemStack(helmet));
		player().setItemSlot(EquipmentSlot.CHEST, new ItemStack(chest));
		player().setItemSlot(EquipmentSlot.LEGS, new ItemStack(legs));
		player().setItemSlot(EquipmentSlot.FEET, new ItemStack(boots));
	}

	/** The dose a tick adds: the lower of two ticks', as a cosmic ray (about 1 in 6000 survival ticks) only adds. */
	static double radiationGain() {
		double before = vars().radiation;
		tick(1);
		double first = vars().radiation - before;
		before = vars().radiation;
		tick(1);
		// Takes the smaller of the two ticks' gains, so a cosmic ray in either tick is dropped. If
		// the first tick adds 10 and the second adds 10 plus a ray's dose, the result is 10.
		return Math.min(first, vars().radiation - before);
	}

	@Test
	void hazmatDrawsAirFromACylinderUnderWaterAndCutsRadiationIntake() {
		// Carried tritium is the radiation source. One tick passes before the bare rate is
		// measured.
		player().getInventory().add(new ItemStack(RtcModItems.ITEM_TRITIUM.get()));
		tick(1);
		double bare = radiationGain();
		wear(RtcModItems.HAZMAT_HELMET.get(), RtcModItems.HAZMAT_CHESTPLATE.get(), RtcModItems.HAZMAT_LEGGINGS.get(), RtcModItems.HAZMAT_BOOTS.get());
		tick(1);
		assertTrue(vars().hazmatEquipped);
		// The hazmat set must cut the intake to a quarter, within 1% of the bare gain. For
		// example, a bare gain of 8 means 2 ± 0.08 is expected.
		assertEquals(bare * 0.25, radiationGain(), bare * 0.01);

		ItemStack cylinder = new ItemStack(RtcModItems.ITEM_AIR_CYLINDER.get());
		// Slot 9 is the first main inventory slot after the nine hotbar slots.
		player().getInventory().setItem(9, cylinder);
		// Water at the eye block puts the player under water, and an air supply of 2 is close to
		// drowning. The water is removed after one tick because reset does not restore blocks.
		level().setBlock(BlockPos.containing(player().getEyePosition()), Blocks.WATER.defaultBlockState(), 3);
		player().setAirSupply(2);
		tick(1);
		level().setBlock(BlockPos.containing(player().getEyePosition()), Blocks.AIR.defaultBlockState(), 3);
		assertEquals(300, player().getAirSupply());
		// One tick under water refills the air to 300 and costs the cylinder one point of damage.
		assertEquals(1, cylinder.getDamageValue());
	}

	@Test
	void powerArmourSetsGiveTheirEffects() {
		wear(RtcModItems.POWER_ARMOR_HELMET.get(), RtcModItems.POWER_ARMOR_CHESTPLATE.get(), RtcModItems.POWER_ARMOR_LEGGINGS.get(), RtcModItems.POWER_ARMOR_BOOTS.get());
		tick(2);
		assertTrue(player().hasEffect(RtcModMobEffects.EFFECT_POWER_ARMOR));
		wear(RtcModItems.POWER_ARMOR_MK_2_HELMET.get(), RtcModItems.POWER_ARMOR_MK_2_CHESTPLATE.get(), RtcModItems.POWER_ARMOR_MK_2_LEGGINGS.get(), RtcModItems.POWER_ARMOR_MK_2_BOOTS.get());
		tick(2);
		assertTrue(player().hasEffect(RtcModMobEffects.EFFECT_POWER_ARMOR_MK_2));
		// A fall distance of 12 must be cleared within one tick while the Mk 2 set is worn.
		player().fallDistance = 12;
		tick(1);
		assertEquals(0, player().fallDistance);
		wear(RtcModItems.BAROSTATIC_POWER_ARMOR_HELMET.get(), RtcModItems.BAROSTATIC_POWER_ARMOR_CHESTPLATE.get(), RtcModItems.BAROSTATIC_POWER_ARMOR_LEGGINGS.get(),
				RtcModItems.BAROSTATIC_POWER_ARMOR_BOOTS.get());
		tick(2);
		assertTrue(player().hasEffect(RtcModMobEffects.EFFECT_BAROSTATIC_POWER_ARMOR));
		// The barostatic set also counts as hazmat for the mod's variables.
		assertTrue(vars().hazmatEquipped);
	}

	@Test
	void nightVisionGogglesRunOnABattery() {
		player().setItemSlot(EquipmentSlot.HEAD, new ItemStack(RtcModItems.NIGHT_VISION_GOGGLES_HELMET.get()));
		player().getInventory().add(new ItemStack(RtcModItems.ITEM_BATTERY.get()));
		// With the charge at zero, the goggles must take the carried battery. After one tick the
		// charge is 23999 and the battery is gone from the inventory.
		vars().nvgCharge = 0;
		tick(1);
		assertTrue(player().hasEffect(MobEffects.NIGHT_VISION));
		assertEquals(23999, vars().nvgCharge);
		assertFalse(player().getInventory().contains(new ItemStack(RtcModItems.ITEM_BATTERY.get())));
	}

	@Test
	void powerArmourNightVisionSwitchesOnItsKey() {
		wear(RtcModItems.POWER_ARMOR_HELMET.get(), RtcModItems.POWER_ARMOR_CHESTPLATE.get(), RtcModItems.POWER_ARMOR_LEGGINGS.get(), RtcModItems.POWER_ARMOR_BOOTS.get());
		tick(2);
		assertFalse(player().hasEffect(MobEffects.NIGHT_VISION));
		// The key is pressed and released before any tick, yet night vision is on after the next
		// tick. So the press itself is acted on, not a key still held.
		RtcModKeyMappings.KEYBIND_POWER_ARMOR_NVG.setDown(true);
		RtcModKeyMappings.KEYBIND_POWER_ARMOR_NVG.setDown(false);
		tick(1);
		assertTrue(player().hasEffect(MobEffects.NIGHT_VISION));
	}

	@Test
	void jetpackThrustsOnItsKeyAndTheFlightComputerFliesToADestination() {
		player().setItemSlot(EquipmentSlot.CHEST, new ItemStack(RtcModItems.JETPACK_CHESTPLATE.get()));
		player().setNoGravity(false);
		RtcModKeyMappings.KEYBIND_JETPACK_USE.setDown(true);
		// The thrust flag is set as soon as the key goes down, before any tick runs.
		assertTrue(vars().jetpackThrustActive);
		tick(10);
		RtcModKeyMappings.KEYBIND_JETPACK_USE.setDown(false);
		assertFalse(vars().jetpackThrustActive);
		assertTrue(player().getY() > 80, "climbed: " + player().getY());

		// Pressing the flight computer key opens its menu as the player's container menu, and the
		// screen below is built on that menu.
		RtcModKeyMappings.KEYBIND_FLIGHT_COMPUTER.setDown(true);
		RtcModKeyMappings.KEYBIND_FLIGHT_COMPUTER.setDown(false);
		GUIFlightComputerScreen screen = new GUIFlightComputerScreen((GUIFlightComputerMenu) player().containerMenu, player().getInventory(), Component.empty());
		Minecraft.getInstance().setScreen(screen);
		// On the 427x240 GUI the image starts at (125, 37): its box at (133, 57), Set at (243, 56).
		screen.mouseClicked(140, 65, 0);
		"40,0".chars().forEach(c -> screen.charTyped((char) c, 0));
		// Clicks Set after "40,0" has been typed into the box.
		screen.mouseClicked(250, 65, 0);
		// Another player's flight computer has its own box: the text typed here is not its destination.
		ServerPlayer other = new ServerPlayer(LAUNCHER.server, level(), new GameProfile(UUID.nameUUIDFromBytes("Other".getBytes()), "Other"));
		other.setItemSlot(EquipmentSlot.CHEST, new ItemStack(RtcModItems.JETPACK_CHESTPLATE.get()));
		KeybindFlightComputerMessage.pressAction(other, 0, 0);
		// The other player presses the same menu button on its own menu, which has an empty box,
		// so its destination stays empty.
		other.containerMenu.clickMenuButton(other, 0);
		assertEquals("", other.getData(RtcModVariables.PLAYER_VARIABLES).flightDestination);
		screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
		// The destination is read back after Escape closes the screen.
		assertEquals("40,0", vars().flightDestination);
		// Forty ticks later the player must have moved past x 5, toward x 40.
		tick(40);
		assertTrue(player().getX() > 5, "flown toward the destination: " + player().getX());
	}
}
