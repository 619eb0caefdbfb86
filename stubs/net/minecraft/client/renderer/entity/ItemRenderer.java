// Stand-in for the game's class net.minecraft.client.renderer.entity.ItemRenderer: draws item stacks (nothing, here).
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
	/**
	 * Empty here; the game draws the stack's baked item model into the buffers.
	 */
	public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack poseStack, MultiBufferSource buffers, @Nullable Level level, int seed) {
	}
}
