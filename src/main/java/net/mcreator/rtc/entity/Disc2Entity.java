package net.mcreator.rtc.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The saw disc drawn with the second disc model; it flies, bounces and cuts like DiscEntity.
 */
public class Disc2Entity extends DiscEntity {
	@SuppressWarnings("unchecked")
	public Disc2Entity(EntityType<Disc2Entity> type, Level world) {
		// DiscEntity's constructor is typed for its own entity type only.
		super((EntityType<DiscEntity>) (EntityType<?>) type, world);
	}
}
