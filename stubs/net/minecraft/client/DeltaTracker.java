// Stand-in for the game's interface net.minecraft.client.DeltaTracker: how far the frame is into the game tick.
package net.minecraft.client;

public interface DeltaTracker {
	DeltaTracker ZERO = new DeltaTracker() {
		@Override
		public float getGameTimeDeltaTicks() {
			return 0.0F;
		}

		@Override
		public float getGameTimeDeltaPartialTick(boolean runsNormally) {
			return 0.0F;
		}
	};

	float getGameTimeDeltaTicks();

	float getGameTimeDeltaPartialTick(boolean runsNormally);
}
