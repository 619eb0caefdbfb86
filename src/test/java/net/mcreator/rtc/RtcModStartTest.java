package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.example.RtcLauncher;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

class RtcModStartTest {
	private final RtcLauncher launcher = RtcLauncher.start(Dist.DEDICATED_SERVER);

	@Test
	void modClassesAreConstructedAndTheirListenersRun() {
		assertEquals(3, launcher.mods.size());
		assertEquals(64, new ItemStack(Items.BUCKET).getMaxStackSize());
		assertEquals(64, new ItemStack(Items.MINECART).getMaxStackSize());
	}

	@Test
	void queuedServerWorkRunsOnceItsTicksHavePassed() {
		AtomicBoolean ran = new AtomicBoolean();
		RtcMod.queueServerWork(3, () -> ran.set(true));
		launcher.server.tickServer(() -> true);
		launcher.server.tickServer(() -> true);
		assertFalse(ran.get());
		launcher.server.tickServer(() -> true);
		assertTrue(ran.get());
	}
}
