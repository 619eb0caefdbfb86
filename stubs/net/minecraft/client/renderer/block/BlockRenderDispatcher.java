// Stand-in for the game's class net.minecraft.client.renderer.block.BlockRenderDispatcher: the models of block states.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
	private final BakedModel model = new BakedModel();

	/** No models are loaded here, so every state has the same blank model. */
	public BakedModel getBlockModel(BlockState state) {
		return model;
	}
}
