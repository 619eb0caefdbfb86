// Stand-in for the game's class net.minecraft.world.level.levelgen.SurfaceRules: rules that pick the block at each
// point of the surface as terrain is generated.
package net.minecraft.world.level.levelgen;

import javax.annotation.Nullable;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.block.state.BlockState;

public class SurfaceRules {
	/** What a rule sees while generating; here the world's noises. */
	public static final class Context {
		public final RandomState randomState;

		public Context(RandomState randomState) {
			this.randomState = randomState;
		}
	}

	public interface RuleSource {
		KeyDispatchDataCodec<? extends RuleSource> codec();

		SurfaceRule apply(Context context);
	}

	public interface SurfaceRule {
		@Nullable
		BlockState tryApply(int x, int y, int z);
	}
}
