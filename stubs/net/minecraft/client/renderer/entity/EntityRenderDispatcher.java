// Stand-in for the game's class net.minecraft.client.renderer.entity.EntityRenderDispatcher: what entity renderers
// share, here the camera they draw for.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;

public class EntityRenderDispatcher {
	public Camera camera;

	public EntityRenderDispatcher(Camera camera) {
		this.camera = camera;
	}
}
