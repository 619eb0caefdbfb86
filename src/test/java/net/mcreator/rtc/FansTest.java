/*
 * Builds powered fans on a stone floor and drops items or places the player in their airflow, then
 * checks after a number of ticks where things ended up and what the electric fan made of the dust.
 * fan lays the floor, faces the fan east and wires it to a test accumulator three blocks south.
 * drop spawns an item at rest at a block's bottom centre, and count sums matching item entities
 * within ten blocks of a point. ground, borrowed from VulcanMachinesTest, runs once before all
 * tests.
 */
package net.mcreator.rtc;

import static net.mcreator.rtc.VulcanMachinesTest.use;
import static net.mcreator.rtc.VulcanMachinesTest.wire;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class FansTest extends GameTest {
	@BeforeAll
	static void ground() {
		VulcanMachinesTest.ground();
	}

	/** A powered fan blowing east along a stone floor. */
	static BlockPos fan(Block block, BlockPos pos) {
		// Eleven stone blocks from under the fan eastward give the dropped items and the player a
		// floor to rest on along the airflow.
		for (int x = 0; x <= 10; x++)
			level().setBlock(pos.below().east(x), Blocks.STONE.defaultBlockState(), 3);
		level().setBlock(pos, block.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST), 3);
		level().setBlock(pos.south(3), RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get().defaultBlockState(), 3);
		// Chromium wire from the accumulator to the fan is what powers it.
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), pos.south(3), pos);
		return pos;
	}

	static ItemEntity drop(BlockPos pos, Item item, int count) {
		ItemEntity entity = new ItemEntity(level(), pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, new ItemStack(item, count));
		// Dropped with no speed, so only the fan moves it.
		entity.setDeltaMovement(Vec3.ZERO);
		level().addFreshEntity(entity);
		return entity;
	}

	static int count(BlockPos around, Item item) {
		// Counts stacks, not entities, so four items split between several entities still sum to
		// four.
		return level().getEntitiesOfClass(ItemEntity.class, new AABB(around).inflate(10), e -> e.getItem().is(item)).stream().mapToInt(e -> e.getItem().getCount()).sum();
	}

	@Test
	void electricFanBlowsZirhafniteDustUntilItSeparates() {
		BlockPos fan = fan(RtcModBlocks.ELECTRIC_FAN.get(), new BlockPos(100, 71, 0));
		ItemEntity dust = drop(fan.east(2), RtcModItems.ITEM_ZIRHAFNITE_DUST.get(), 4);
		tick(62);
		// The four zirhafnite dusts separate into three zirconium and one hafnium within 62 ticks,
		// and the rest of the dust is carried more than four blocks east.
		assertEquals(3, count(fan, RtcModItems.ITEM_ZIRCONIUM_DUST.get()));
		assertEquals(1, count(fan, RtcModItems.ITEM_HAFNIUM_DUST.get()));
		assertTrue(dust.getX() > fan.getX() + 4);
	}

	@Test
	void turboFanPushesThePlayerAndVectorFanOnlyItsFilteredItem() {
		BlockPos turbo = fan(RtcModBlocks.TURBO_FAN.get(), new BlockPos(120, 71, 0));
		// Eight blocks apart on z, so the two fans do not blow on each other's items.
		BlockPos vector = fan(RtcModBlocks.VECTOR_FAN.get(), new BlockPos(120, 71, 8));
		player().getInventory().setItem(0, new ItemStack(RtcModItems.SILISTEEL_CHUNK.get()));
		AbstractContainerMenu menu = use(vector);
		// The menu's last nine slots are the hotbar, so this is hotbar slot 0, which holds the
		// silisteel chunk.
		int hotbar = menu.slots.size() - 9;
		// The three clicks carry the chunk onto menu slot 0 and then back over the hotbar; the
		// drops below show that silisteel is what the vector fan then moves.
		menu.clicked(hotbar, 0, ClickType.PICKUP, player());
		menu.clicked(0, 0, ClickType.PICKUP, player());
		menu.clicked(hotbar, 0, ClickType.PICKUP, player());
		player().closeContainer();
		ItemEntity chosen = drop(vector.east(2), RtcModItems.SILISTEEL_CHUNK.get(), 1);
		ItemEntity other = drop(vector.east(2), RtcModItems.CHROMIUM_CHUNK.get(), 1);
		// Three and a half blocks east of the turbo fan, centred on the floor, with no starting
		// speed.
		player().teleportTo(turbo.getX() + 3.5, turbo.getY(), turbo.getZ() + 0.5);
		player().setDeltaMovement(Vec3.ZERO);
		// Carried along the airflow, on the floor (more friction) or in the air alike.
		tick(21);
		assertTrue(player().getX() > turbo.getX() + 4.5, "pushed to " + player().getX());
		assertTrue(chosen.getX() > vector.getX() + 4);
		// The unfiltered chunk stays where it was dropped, within 0.01 of the block's centre.
		assertEquals(vector.getX() + 2.5, other.getX(), 0.01);
	}
}
