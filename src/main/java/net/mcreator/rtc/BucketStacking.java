package net.mcreator.rtc;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

/**
 * Raises the max stack size of every item whose registry path ends in "bucket" to 64,
 * using ModifyDefaultComponentsEvent instead of registering new items.
 */
@Mod("rtc")
public class BucketStacking {

	public BucketStacking(IEventBus modEventBus) {
		modEventBus.addListener(this::onModifyDefaults);
	}

	/**
	 * This matches by path suffix in every namespace, so both "bucket" and "milk_bucket" qualify.
	 * A path that merely contains "bucket" elsewhere does not.
	 */
	private void onModifyDefaults(ModifyDefaultComponentsEvent event) {
		for (ResourceLocation key : BuiltInRegistries.ITEM.keySet()) {
			if (!key.getPath().endsWith("bucket")) {
				continue;
			}

			Item bucket = BuiltInRegistries.ITEM.get(key);
			if (bucket == null) {
				continue;
			}

			event.modify(bucket, builder -> builder.set(DataComponents.MAX_STACK_SIZE, 64));
		}
	}
}
