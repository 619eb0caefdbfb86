// Stand-in for the game's interface net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration:
// the settings a feature is placed with.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
