// Stand-in for the game's interface net.minecraft.client.renderer.entity.EntityRendererProvider: makes an entity
// type's renderer. Its context bakes model layers from the layer definitions registered for them.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> create(Context context);

	class Context {
		private final EntityRenderDispatcher entityRenderDispatcher;
		private final Map<ModelLayerLocation, LayerDefinition> layers;

		public Context(EntityRenderDispatcher entityRenderDispatcher, Map<ModelLayerLocation, LayerDefinition> layers) {
			this.entityRenderDispatcher = entityRenderDispatcher;
			this.layers = layers;
		}

		public EntityRenderDispatcher getEntityRenderDispatcher() {
			return entityRenderDispatcher;
		}

		public ModelPart bakeLayer(ModelLayerLocation location) {
			LayerDefinition layer = layers.get(location);
			if (layer == null)
				throw new IllegalArgumentException("No model for layer " + location);
			return layer.bakeRoot();
		}
	}
}
