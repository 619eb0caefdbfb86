// Stand-in for the game's class net.minecraft.world.level.block.SoundType: the sounds of a block. Nothing plays here.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType EMPTY = of("intentionally_empty", 1.0F, 1.0F);
	public static final SoundType WOOD = of("wood", 1.0F, 1.0F);
	public static final SoundType GRAVEL = of("gravel", 1.0F, 1.0F);
	public static final SoundType STONE = of("stone", 1.0F, 1.0F);
	public static final SoundType METAL = of("metal", 1.0F, 1.5F);
	public static final SoundType GLASS = of("glass", 1.0F, 1.0F);
	public static final SoundType WOOL = of("wool", 1.0F, 1.0F);
	public static final SoundType SAND = of("sand", 1.0F, 1.0F);
	public static final SoundType SNOW = of("snow", 1.0F, 1.0F);
	public static final SoundType CROP = of("crop", 1.0F, 1.0F);
	public static final SoundType SLIME_BLOCK = of("slime_block", 1.0F, 1.0F);
	public static final SoundType NETHER_ORE = of("nether_ore", 1.0F, 1.0F);
	public static final SoundType FUNGUS = of("fungus", 1.0F, 1.0F);
	public static final SoundType ROOTED_DIRT = of("rooted_dirt", 1.0F, 1.0F);
	public static final SoundType BASALT = of("basalt", 1.0F, 1.0F);
	public static final SoundType NETHERITE_BLOCK = of("netherite_block", 1.0F, 1.0F);
	public static final SoundType ANCIENT_DEBRIS = of("ancient_debris", 1.0F, 1.0F);
	public static final SoundType TUFF = of("tuff", 1.0F, 1.0F);
	public static final SoundType CALCITE = of("calcite", 1.0F, 1.0F);
	public static final SoundType COPPER = of("copper", 1.0F, 1.0F);
	public static final SoundType DEEPSLATE = of("deepslate", 1.0F, 1.0F);
	public static final SoundType DEEPSLATE_BRICKS = of("deepslate_bricks", 1.0F, 1.0F);
	public static final SoundType DEEPSLATE_TILES = of("deepslate_tiles", 1.0F, 1.0F);
	public static final SoundType CHERRY_LEAVES = of("cherry_leaves", 1.0F, 1.0F);
	private final float volume;
	private final float pitch;
	/**
	 * Only the step sound is kept; the game's sound types also hold break, place, hit and fall
	 * sounds.
	 */
	private final SoundEvent stepSound;

	private SoundType(float volume, float pitch, SoundEvent stepSound) {
		this.volume = volume;
		this.pitch = pitch;
		this.stepSound = stepSound;
	}

	/**
	 * Every step event is named block.<name>.step, so crop gives block.crop.step, where the game's
	 * crop type steps with the grass sound.
	 */
	private static SoundType of(String name, float volume, float pitch) {
		return new SoundType(volume, pitch, SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + name + ".step")));
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	public SoundEvent getStepSound() {
		return stepSound;
	}
}
