/*
 * Adds client-side effects to dropped item entities whose item has a profile: a glowing billboard,
 * a screen-space distortion pass, and a looping ambient sound for the voidsteel ingot. Join events
 * and level changes sort each item entity into TRACKED when its item has a profile, or into
 * PENDING when it does not yet. Every second client tick, pending entries are resolved and TRACKED
 * is filtered into VISIBLE, the entities within 128 blocks of the camera. Rendering reads VISIBLE
 * twice per frame: at AFTER_PARTICLES for the glow quads and at AFTER_LEVEL for the distortion
 * post chain. Sound loops are started and pruned on every client tick, and each loop fades its own
 * volume in and out.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.lwjgl.opengl.GL11;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class DangerousMaterialItemEffects {
	public static final boolean ENABLE_DANGEROUS_MATERIAL_ITEM_EFFECTS = true;

	/**
	 * Vertical offset above the entity position, shared by the glow centre, the distortion point
	 * and the sound position.
	 */
	private static final float ITEM_EFFECT_CENTER_Y = 0.26F;
	/**
	 * Upper bound on distortion sources per frame; the uniform array holds four floats per source,
	 * so 512 floats.
	 */
	private static final int MAX_DISTORTION_SOURCES = 128;
	/**
	 * Compared squared against the camera, so 16384.
	 */
	private static final double WORLD_RANGE = 128.0D;
	/**
	 * Distortion strength falls linearly from full at the camera to zero at this distance.
	 */
	private static final double DISTORTION_RANGE = 48.0D;
	/**
	 * Loop volume reaches zero at this distance; new loops start only within this range plus two
	 * blocks.
	 */
	private static final double VOIDSTEEL_SOUND_RANGE = 16.0D;
	private static final ResourceLocation VOIDSTEEL_LOOP_ID = ResourceLocation.fromNamespaceAndPath("rtc", "voidsteel_loop");
	/**
	 * Keyed by identity, so a lookup needs the exact item instance taken from the stack.
	 */
	private static final Map<Item, Profile> PROFILES = new IdentityHashMap<>();
	/**
	 * Entities with a known profile; clientTick replaces the stored profile if the stack's item
	 * changes.
	 */
	private static final Map<ItemEntity, Profile> TRACKED = new IdentityHashMap<>();
	/**
	 * Entities whose item had no profile on arrival, mapped to the number of refreshes left before
	 * they are dropped.
	 */
	private static final Map<ItemEntity, Integer> PENDING = new IdentityHashMap<>();
	private static final Map<ItemEntity, VoidsteelLoop> VOIDSTEEL_LOOPS = new IdentityHashMap<>();
	/**
	 * Rebuilt every second tick and read on each render in between, so rendering can use entries
	 * up to one tick old.
	 */
	private static final List<VisibleSource> VISIBLE = new ArrayList<>();

	/**
	 * Assigned by the registration callback; it stays null until then, and the glow pass is
	 * skipped while it is null.
	 */
	private static ShaderInstance MATERIAL_SHADER;
	private static PostChain DISTORTION_CHAIN;
	private static PostPass DISTORTION_PASS;
	/**
	 * Set after a load failure so the chain is not rebuilt every frame; only registerShaders
	 * clears it.
	 */
	private static boolean distortionFailed;
	/**
	 * -1 never equals a real size, so the first ensureDistortionChain call always resizes the
	 * chain.
	 */
	private static int distortionWidth = -1;
	private static int distortionHeight = -1;
	private static int refreshTicker;
	/**
	 * Lets clientTick notice a level change and rescan entities instead of keeping entities from
	 * the old level.
	 */
	private static ClientLevel trackedLevel;

	private DangerousMaterialItemEffects() {
	}

	@SubscribeEvent
	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		// The chain is closed here and rebuilt lazily at the next AFTER_LEVEL render against the
		// reloaded resources; clearing the flag gives a previously failed load another try.
		closeDistortionChain();
		distortionFailed = false;
		event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath("rtc", "dangerous_material_item"), DefaultVertexFormat.POSITION_TEX_COLOR),
				shader -> MATERIAL_SHADER = shader);
	}

	/**
	 * Runs only for client-side item entities. A stack whose item has no profile, including one
	 * that still reads as air, is parked in PENDING with 40 retries rather than being dropped at
	 * once.
	 */
	private static void entityJoined(EntityJoinLevelEvent event) {
		if (!event.getLevel().isClientSide() || !(event.getEntity() instanceof ItemEntity itemEntity))
			return;
		// Profiles are built lazily the first time they are needed; the same check in clientTick
		// covers whichever runs first.
		if (PROFILES.isEmpty())
			buildProfiles();
		Profile profile = PROFILES.get(itemEntity.getItem().getItem());
		if (profile != null) {
			TRACKED.put(itemEntity, profile);
		} else {
			PENDING.put(itemEntity, 40);
		}
	}

	/**
	 * Removes the entity from both maps and requests a fade-out of its sound, so no loop keeps
	 * following an entity that has left.
	 */
	private static void entityLeft(EntityLeaveLevelEvent event) {
		if (!event.getLevel().isClientSide() || !(event.getEntity() instanceof ItemEntity itemEntity))
			return;
		TRACKED.remove(itemEntity);
		PENDING.remove(itemEntity);
		stopVoidsteelLoop(itemEntity);
	}

	/**
	 * The loop bookkeeping runs on every tick; the pending resolution and the VISIBLE rebuild run
	 * every second tick.
	 */
	private static void clientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		// With no level or player, all state is dropped, including the post chain, which is
		// rebuilt once a world is rendered again.
		if (minecraft.level == null || minecraft.player == null) {
			stopAllVoidsteelLoops();
			TRACKED.clear();
			PENDING.clear();
			VISIBLE.clear();
			trackedLevel = null;
			closeDistortionChain();
			return;
		}
		if (PROFILES.isEmpty())
			buildProfiles();
		// On a level change, the maps still refer to entities of the old level, so they are
		// cleared and refilled from every item entity the new level renders.
		if (trackedLevel != minecraft.level) {
			stopAllVoidsteelLoops();
			trackedLevel = minecraft.level;
			TRACKED.clear();
			PENDING.clear();
			for (Entity entity : minecraft.level.entitiesForRendering()) {
				if (entity instanceof ItemEntity itemEntity) {
					Profile profile = PROFILES.get(itemEntity.getItem().getItem());
					if (profile != null) {
						TRACKED.put(itemEntity, profile);
					} else {
						PENDING.put(itemEntity, 40);
					}
				}
			}
		}
		tickVoidsteelLoops(minecraft);
		// The counter goes 1, 2; on reaching 2 it resets and the work below runs, so that work
		// happens once per two ticks.
		if (++refreshTicker < 2)
			return;
		refreshTicker = 0;
		resolvePending(minecraft);

		Vec3 viewer = minecraft.gameRenderer.getMainCamera().getPosition();
		double rangeSquared = WORLD_RANGE * WORLD_RANGE;
		VISIBLE.clear();
		// Removes entries that are dead, in another level, or empty, and looks the profile up
		// again so that a changed stack either switches profile or drops out.
		for (Iterator<Map.Entry<ItemEntity, Profile>> iterator = TRACKED.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<ItemEntity, Profile> entry = iterator.next();
			ItemEntity itemEntity = entry.getKey();
			if (!itemEntity.isAlive() || itemEntity.level() != minecraft.level || itemEntity.getItem().isEmpty()) {
				stopVoidsteelLoop(itemEntity);
				iterator.remove();
				continue;
			}
			Profile profile = PROFILES.get(itemEntity.getItem().getItem());
			if (profile == null) {
				stopVoidsteelLoop(itemEntity);
				iterator.remove();
				continue;
			}
			if (profile != entry.getValue())
				entry.setValue(profile);
			// Distance is measured to the camera position, not the player, so third-person views
			// use the camera.
			double distanceSquared = itemEntity.position().distanceToSqr(viewer);
			if (distanceSquared <= rangeSquared)
				VISIBLE.add(new VisibleSource(itemEntity, profile, distanceSquared));
		}
	}

	/**
	 * The first pass retires loops that are stopped or whose entity is gone or no longer
	 * voidsteel; requestStop lets the sound fade out by itself.
	 */
	private static void tickVoidsteelLoops(Minecraft minecraft) {
		for (Iterator<Map.Entry<ItemEntity, VoidsteelLoop>> soundIterator = VOIDSTEEL_LOOPS.entrySet().iterator(); soundIterator.hasNext();) {
			Map.Entry<ItemEntity, VoidsteelLoop> entry = soundIterator.next();
			ItemEntity entity = entry.getKey();
			VoidsteelLoop loop = entry.getValue();
			if (loop.isStopped() || !entity.isAlive() || entity.level() != minecraft.level || !entity.getItem().is(RtcModItems.VOIDSTEEL_INGOT.get())) {
				loop.requestStop();
				soundIterator.remove();
			}
		}

		Vec3 listener = minecraft.player.getEyePosition();
		// (16 + 2)^2 = 324; the extra two blocks sit beyond the point where proximity reaches
		// zero, so a new loop starts silent and fades in.
		double startRangeSquared = (VOIDSTEEL_SOUND_RANGE + 2.0D) * (VOIDSTEEL_SOUND_RANGE + 2.0D);
		for (Map.Entry<ItemEntity, Profile> entry : TRACKED.entrySet()) {
			ItemEntity entity = entry.getKey();
			if (!entity.isAlive() || !entity.getItem().is(RtcModItems.VOIDSTEEL_INGOT.get()) || entity.position().distanceToSqr(listener) > startRangeSquared)
				continue;
			VoidsteelLoop existing = VOIDSTEEL_LOOPS.get(entity);
			// A loop that has already stopped is replaced by a new one if the entity is still in
			// range.
			if (existing != null && !existing.isStopped())
				continue;
			// Uses the registered sound event if present, otherwise a variable-range event built
			// from the same id.
			SoundEvent sound = BuiltInRegistries.SOUND_EVENT.getOptional(VOIDSTEEL_LOOP_ID).orElseGet(() -> SoundEvent.createVariableRangeEvent(VOIDSTEEL_LOOP_ID));
			VoidsteelLoop loop = new VoidsteelLoop(entity, sound);
			VOIDSTEEL_LOOPS.put(entity, loop);
			minecraft.getSoundManager().play(loop);
		}
	}

	private static void stopVoidsteelLoop(ItemEntity entity) {
		VoidsteelLoop loop = VOIDSTEEL_LOOPS.remove(entity);
		if (loop != null)
			loop.requestStop();
	}

	private static void stopAllVoidsteelLoops() {
		VOIDSTEEL_LOOPS.values().forEach(VoidsteelLoop::requestStop);
		VOIDSTEEL_LOOPS.clear();
	}

	/**
	 * Gives each parked entity up to 40 refreshes to receive a real item, and drops it once that
	 * runs out or the entity dies or changes level.
	 */
	private static void resolvePending(Minecraft minecraft) {
		for (Iterator<Map.Entry<ItemEntity, Integer>> iterator = PENDING.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<ItemEntity, Integer> entry = iterator.next();
			ItemEntity itemEntity = entry.getKey();
			if (!itemEntity.isAlive() || itemEntity.level() != minecraft.level) {
				iterator.remove();
				continue;
			}
			Item item = itemEntity.getItem().getItem();
			// An air stack counts down by one per call: starting at 40, the 40th call sees 1 and
			// removes the entry, about 80 client ticks after joining.
			if (item == Items.AIR) {
				if (entry.getValue() <= 1)
					iterator.remove();
				else
					entry.setValue(entry.getValue() - 1);
				continue;
			}
			// A non-air item resolves the entry either way: it is tracked if it has a profile and
			// dropped for good otherwise.
			Profile profile = PROFILES.get(item);
			if (profile != null)
				TRACKED.put(itemEntity, profile);
			iterator.remove();
		}
	}

	private static void render(RenderLevelStageEvent event) {
		if (VISIBLE.isEmpty())
			return;
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null)
			return;
		// The glow pass runs only at the particle stage and only once the material shader has
		// loaded.
		if (RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_PARTICLES) && MATERIAL_SHADER != null) {
			RtcDeferredWorldEffects.beginWorldEffectPass(event);
			float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
			Vec3 camera = event.getCamera().getPosition();
			// The camera's left vector is negated to get its right; together with up, this spans a
			// quad that always faces the camera.
			Vector3f cameraRight = new Vector3f(event.getCamera().getLeftVector()).negate();
			Vector3f cameraUp = new Vector3f(event.getCamera().getUpVector());
			PoseStack pose = event.getPoseStack();
			// Game ticks plus the partial tick, divided by 20 ticks per second, gives a smooth
			// time in seconds.
			float time = (minecraft.level.getGameTime() + partial) / 20.0F;
			RenderSystem.enableDepthTest();
			RenderSystem.depthFunc(GL11.GL_LEQUAL);
			RenderSystem.enableBlend();
			RenderSystem.disableCull();
			// Quads are depth-tested against the world but write no depth, so overlapping glows do
			// not hide each other.
			RenderSystem.depthMask(false);
			for (VisibleSource source : VISIBLE) {
				if (source.entity.isAlive())
					renderSource(pose, camera, cameraRight, cameraUp, source, partial, time);
			}
			// Resets blend, depth and cull state to the defaults before the shared pass is ended.
			RenderSystem.defaultBlendFunc();
			RenderSystem.depthMask(true);
			RenderSystem.enableDepthTest();
			RenderSystem.depthFunc(GL11.GL_LEQUAL);
			RenderSystem.enableCull();
			RenderSystem.disableBlend();
			RtcDeferredWorldEffects.endWorldEffectPass();
		}
		// Distortion is applied once the whole level is drawn, so it warps the finished image.
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL)
			renderDistortion(event, minecraft);
	}

	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientEvents {
		@SubscribeEvent
		public static void entityJoinedClient(EntityJoinLevelEvent event) {
			DangerousMaterialItemEffects.entityJoined(event);
		}

		@SubscribeEvent
		public static void entityLeftClient(EntityLeaveLevelEvent event) {
			DangerousMaterialItemEffects.entityLeft(event);
		}

		@SubscribeEvent
		public static void clientTicked(ClientTickEvent.Post event) {
			DangerousMaterialItemEffects.clientTick(event);
		}

		@SubscribeEvent
		public static void levelRendered(RenderLevelStageEvent event) {
			DangerousMaterialItemEffects.render(event);
		}
	}

	/**
	 * Places one camera-facing glow quad at the interpolated, bobbing item position, sized by the
	 * profile, a slow pulse and the distance to the camera.
	 */
	private static void renderSource(PoseStack pose, Vec3 camera, Vector3f cameraRight, Vector3f cameraUp, VisibleSource source, float partial, float time) {
		ItemEntity entity = source.entity;
		Profile profile = source.profile;
		double x = Mth.lerp(partial, entity.xOld, entity.getX());
		float bob = getDroppedItemBob(entity, partial);
		double y = Mth.lerp(partial, entity.yOld, entity.getY()) + bob + ITEM_EFFECT_CENTER_Y;
		double z = Mth.lerp(partial, entity.zOld, entity.getZ());
		// A per-entity value from the id times 0.6180339, keeping the fraction; for example, id 10
		// gives 6.180339 % 1 ≈ 0.18.
		float seed = (entity.getId() * 0.6180339F) % 1.0F;
		// The pulse stays between 0.92 and 1.00; the seed shifts its phase so nearby items do not
		// pulse in step.
		float pulse = 0.96F + 0.04F * Mth.sin(time * profile.speed + seed * 31.0F);
		pose.pushPose();
		// Translating by position minus camera keeps the vertex coordinates small and
		// camera-relative.
		pose.translate(x - camera.x, y - camera.y, z - camera.z);
		Matrix4f matrix = pose.last().pose();
		setupShader(profile, time, seed);
		// Colour is additive (source times alpha plus destination), while alpha blends normally.
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		float distance = (float) camera.distanceTo(new Vec3(x, y, z));
		// Grows the quad with the square root of distance past 4 blocks so far glows stay visible:
		// for example, 16 blocks gives sqrt(4) = 2, and the 4.5 cap is reached at 81 blocks.
		float distanceScale = Mth.clamp(Mth.sqrt(Math.max(distance, 4.0F) / 4.0F), 1.0F, 4.5F);
		float radius = profile.radius * pulse * distanceScale;
		drawGlowQuad(matrix, cameraRight, cameraUp, radius, rgba(profile.red, profile.green, profile.blue, profile.alpha));
		pose.popPose();
	}

	/**
	 * Binds the material shader and writes this source's uniforms before its quad is drawn, so
	 * each quad draws with its own time, seed, intensity and mode.
	 */
	private static void setupShader(Profile profile, float time, float seed) {
		RenderSystem.setShader(() -> MATERIAL_SHADER);
		setFloat("RtcMatTime", time);
		setFloat("RtcMatSeed", seed);
		setFloat("RtcMatIntensity", profile.intensity);
		setInt("RtcMatProfile", profile.mode);
	}

	private static void setFloat(String name, float value) {
		if (MATERIAL_SHADER.safeGetUniform(name) != null)
			MATERIAL_SHADER.safeGetUniform(name).set(value);
	}

	private static void setInt(String name, int value) {
		if (MATERIAL_SHADER.safeGetUniform(name) != null)
			MATERIAL_SHADER.safeGetUniform(name).set(value);
	}

	/**
	 * Packs up to 128 on-screen sources within 48 blocks into one uniform array and runs the post
	 * chain once for all of them.
	 */
	private static void renderDistortion(RenderLevelStageEvent event, Minecraft minecraft) {
		if (!ensureDistortionChain(minecraft))
			return;
		float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
		Vec3 camera = event.getCamera().getPosition();
		float time = (minecraft.level.getGameTime() + partial) / 20.0F;
		// Four floats per source: screen x, screen y, depth, and strength packed with a seed.
		float[] sources = new float[MAX_DISTORTION_SOURCES * 4];
		int sourceCount = 0;
		for (VisibleSource source : VISIBLE) {
			// Only profiles with a positive distortion take part; in buildProfiles that is six
			// items.
			if (sourceCount >= MAX_DISTORTION_SOURCES || !source.entity.isAlive() || source.profile.distortion <= 0.0F)
				continue;
			ItemEntity entity = source.entity;
			float bob = getDroppedItemBob(entity, partial);
			Vec3 point = new Vec3(
					Mth.lerp(partial, entity.xOld, entity.getX()),
					Mth.lerp(partial, entity.yOld, entity.getY()) + bob + ITEM_EFFECT_CENTER_Y,
					Mth.lerp(partial, entity.zOld, entity.getZ()));
			float distance = (float) camera.distanceTo(point);
			if (distance > DISTORTION_RANGE)
				continue;
			// Returns null for points at or behind the camera plane, which are skipped.
			ProjectedPoint projected = project(point, camera, event.getModelViewMatrix(), event.getProjectionMatrix());
			if (projected == null)
				continue;
			// For example, distortion 1.0 at 12 blocks gives 1 - 12/48 = 0.75.
			float strength = source.profile.distortion * Mth.clamp(1.0F - distance / (float) DISTORTION_RANGE, 0.0F, 1.0F);
			int offset = sourceCount++ * 4;
			sources[offset] = projected.x;
			sources[offset + 1] = projected.y;
			sources[offset + 2] = projected.depth;
			// Pack strength into the integer part and the seed into the fractional part.
			float stableSeed = (entity.getId() * 0.6180339F) % 1.0F;
			if (stableSeed < 0.0F)
				stableSeed += 1.0F;
			// Strength 0.75 becomes round(767.25) = 767, and adding a seed of 0.18 stores 767.18;
			// the integer part stays in 0..1023 and the fraction in [0, 1).
			sources[offset + 3] = Math.round(Mth.clamp(strength, 0.0F, 1.0F) * 1023.0F) + stableSeed;
		}
		// With nothing to distort, the post chain is not run at all.
		if (sourceCount == 0)
			return;
		DISTORTION_PASS.getEffect().getUniform("RtcMatSources").set(sources);
		DISTORTION_PASS.getEffect().getUniform("RtcMatSourceCount").set(sourceCount);
		DISTORTION_PASS.getEffect().getUniform("RtcMatTime").set(time);
		// Runs the distortion pass from the main target into the swap target, then copies the
		// result back.
		DISTORTION_CHAIN.process(partial);
		// Returns drawing to the main target at its full size and restores blend, depth and cull
		// state for the rest of the frame.
		minecraft.getMainRenderTarget().bindWrite(false);
		RenderSystem.viewport(0, 0, minecraft.getMainRenderTarget().viewWidth, minecraft.getMainRenderTarget().viewHeight);
		restoreWorldRenderState(minecraft);
	}

	private static void restoreWorldRenderState(Minecraft minecraft) {
		minecraft.getMainRenderTarget().bindWrite(false);
		RenderSystem.viewport(0, 0, minecraft.getMainRenderTarget().viewWidth, minecraft.getMainRenderTarget().viewHeight);
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();
		RenderSystem.depthMask(true);
		RenderSystem.enableDepthTest();
		RenderSystem.depthFunc(GL11.GL_LEQUAL);
		RenderSystem.enableCull();
	}

	/**
	 * Returns the same vertical bob the dropped item shows, between 0 and 0.2 blocks, or 0 when
	 * the item does not bob, so the effects follow the visible item.
	 */
	private static float getDroppedItemBob(ItemEntity itemEntity, float partialTick) {
		if (!IClientItemExtensions.of(itemEntity.getItem()).shouldBobAsEntity(itemEntity.getItem()))
			return 0.0F;
		return Mth.sin((itemEntity.getAge() + partialTick) / 10.0F + itemEntity.bobOffs) * 0.1F + 0.1F;
	}

	/**
	 * Builds the chain lazily from its JSON, then adds a distortion pass from main to swap, with
	 * the main depth texture as DepthSampler, and a blit pass back to main. It resizes whenever
	 * the main target's size changes. Any IOException or RuntimeException closes the chain, logs
	 * it once and latches failure until the next shader registration.
	 */
	private static boolean ensureDistortionChain(Minecraft minecraft) {
		if (distortionFailed)
			return false;
		try {
			if (DISTORTION_CHAIN == null) {
				RenderTarget mainTarget = minecraft.getMainRenderTarget();
				DISTORTION_CHAIN = new PostChain(minecraft.getTextureManager(), minecraft.getResourceManager(), mainTarget,
						ResourceLocation.fromNamespaceAndPath("rtc", "shaders/post/dangerous_material_distort.json"));
				RenderTarget swapTarget = DISTORTION_CHAIN.getTempTarget("dangerous_material_swap");
				DISTORTION_PASS = DISTORTION_CHAIN.addPass("rtc:dangerous_material_distort", mainTarget, swapTarget, false);
				DISTORTION_PASS.addAuxAsset("DepthSampler", mainTarget::getDepthTextureId, mainTarget.width, mainTarget.height);
				DISTORTION_CHAIN.addPass("blit", swapTarget, mainTarget, false);
				// Forces the resize below for a newly built chain.
				distortionWidth = -1;
				distortionHeight = -1;
			}
			int width = minecraft.getMainRenderTarget().width;
			int height = minecraft.getMainRenderTarget().height;
			if (width != distortionWidth || height != distortionHeight) {
				DISTORTION_CHAIN.resize(width, height);
				distortionWidth = width;
				distortionHeight = height;
			}
			return true;
		} catch (IOException | RuntimeException exception) {
			closeDistortionChain();
			distortionFailed = true;
			RtcMod.LOGGER.error("Could not load dangerous-material item distortion", exception);
			return false;
		}
	}

	/**
	 * Releases the chain's resources and resets the size so that a rebuilt chain is resized again.
	 */
	private static void closeDistortionChain() {
		if (DISTORTION_CHAIN != null)
			DISTORTION_CHAIN.close();
		DISTORTION_CHAIN = null;
		DISTORTION_PASS = null;
		distortionWidth = -1;
		distortionHeight = -1;
	}

	/**
	 * Transforms the camera-relative point to clip space, then maps normalized device coordinates
	 * from [-1, 1] to [0, 1]; for example, a point straight ahead gets x = y = 0.5.
	 */
	private static ProjectedPoint project(Vec3 point, Vec3 camera, Matrix4f modelView, Matrix4f projection) {
		Vector4f clip = new Vector4f((float) (point.x - camera.x), (float) (point.y - camera.y), (float) (point.z - camera.z), 1.0F);
		clip.mul(modelView);
		clip.mul(projection);
		if (clip.w <= 0.001F)
			return null;
		float inverseW = 1.0F / clip.w;
		return new ProjectedPoint(clip.x * inverseW * 0.5F + 0.5F, clip.y * inverseW * 0.5F + 0.5F, clip.z * inverseW * 0.5F + 0.5F);
	}

	/**
	 * Emits one quad with corners at plus or minus radius along the camera's right and up vectors,
	 * with UVs covering 0 to 1 so the shader can shape the glow across it.
	 */
	private static void drawGlowQuad(Matrix4f matrix, Vector3f right, Vector3f up, float radius, int color) {
		BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
		addGlowVertex(buffer, matrix, right, up, -radius, -radius, 0.0F, 0.0F, color);
		addGlowVertex(buffer, matrix, right, up, radius, -radius, 1.0F, 0.0F, color);
		addGlowVertex(buffer, matrix, right, up, radius, radius, 1.0F, 1.0F, color);
		addGlowVertex(buffer, matrix, right, up, -radius, radius, 0.0F, 1.0F, color);
		BufferUploader.drawWithShader(buffer.buildOrThrow());
	}

	private static void addGlowVertex(BufferBuilder buffer, Matrix4f matrix, Vector3f right, Vector3f up, float horizontal, float vertical, float u, float v, int color) {
		buffer.addVertex(matrix,
				right.x() * horizontal + up.x() * vertical,
				right.y() * horizontal + up.y() * vertical,
				right.z() * horizontal + up.z() * vertical)
				.setUv(u, v).setColor(color);
	}

	/**
	 * Clamps each channel to 0..255 and packs them as ARGB: (58, 205, 166, alpha 74) becomes
	 * 0x4A3ACDA6.
	 */
	private static int rgba(int red, int green, int blue, int alpha) {
		return Mth.clamp(alpha, 0, 255) << 24
				| Mth.clamp(red, 0, 255) << 16
				| Mth.clamp(green, 0, 255) << 8
				| Mth.clamp(blue, 0, 255);
	}

	/**
	 * Arguments follow the Profile component order: mode, radius, base RGB, hot RGB, alpha,
	 * intensity, speed, distortion. Several items share a mode and differ only in size and colour.
	 */
	private static void buildProfiles() {
		register(RtcModItems.VOIDSTEEL_INGOT.get(), new Profile(0, 0.72F, 32, 0, 58, 205, 166, 255, 74, 1.05F, 0.52F, 1.0F));
		register(RtcModItems.ITEM_PLUTONIUM.get(), new Profile(6, 1.12F, 132, 138, 134, 240, 246, 242, 122, 1.46F, 0.36F, 0.0F));
		register(RtcModItems.PLUTONIUM_BLOCK.get(), new Profile(6, 3.36F, 132, 138, 134, 255, 255, 255, 196, 2.48F, 0.58F, 0.18F));
		register(RtcModItems.ENRICHED_URANIUM_BLOCK.get(), new Profile(1, 0.94F, 70, 255, 28, 206, 255, 108, 72, 1.08F, 0.44F, 0.0F));
		register(RtcModItems.ENRICHED_URANIUM_INGOT.get(), new Profile(1, 0.66F, 70, 255, 28, 206, 255, 108, 62, 0.96F, 0.40F, 0.0F));
		register(RtcModItems.ENRICHED_URANIUM_NUGGET.get(), new Profile(1, 0.48F, 70, 255, 28, 206, 255, 108, 48, 0.82F, 0.36F, 0.0F));
		register(RtcModItems.ITEM_ENRICHED_URANIUM_HEXAFLUORIDE.get(), new Profile(1, 0.42F, 100, 255, 42, 210, 255, 124, 40, 0.72F, 0.31F, 0.0F));
		register(RtcModItems.ITEM_MAGNETOIONIC_CHUNK.get(), new Profile(2, 0.48F, 36, 167, 255, 180, 236, 255, 62, 0.94F, 0.48F, 0.0F));
		register(RtcModItems.ITEM_PRESSURE_CAPSULE_HELIUM_PLASMA.get(), new Profile(3, 0.54F, 255, 64, 224, 255, 234, 255, 70, 1.02F, 0.59F, 0.0F));
		register(RtcModItems.ITEM_QUANTUM_RING.get(), new Profile(4, 0.47F, 85, 225, 255, 236, 255, 255, 58, 0.92F, 0.43F, 0.0F));
		register(RtcModItems.THORIUM_ALLOY.get(), new Profile(5, 0.50F, 166, 42, 255, 244, 184, 255, 58, 0.86F, 0.38F, 0.0F));
		register(RtcModItems.GLUON_GUN.get(), new Profile(7, 0.88F, 66, 190, 255, 190, 245, 255, 56, 1.00F, 0.48F, 0.0F));
		register(RtcModItems.SUPERCHARGED_GLUON_GUN.get(), new Profile(8, 1.08F, 255, 52, 112, 255, 180, 214, 66, 1.12F, 0.58F, 0.0F));
		register(RtcModItems.ITEM_LIGHTNING_CANNON.get(), new Profile(9, 0.92F, 150, 112, 255, 226, 214, 255, 60, 1.04F, 0.72F, 0.0F));
		register(RtcModItems.ITEM_SUPERCHARGED_LIGHTNING_CANNON.get(), new Profile(10, 1.10F, 255, 46, 54, 255, 188, 172, 70, 1.16F, 0.86F, 0.0F));
		register(RtcModItems.ITEM_CRYOGUN.get(), new Profile(11, 0.94F, 92, 205, 255, 228, 250, 255, 60, 1.02F, 0.34F, 0.0F));
		register(RtcModItems.ITEM_THUNDERGUN.get(), new Profile(12, 1.04F, 46, 112, 255, 218, 236, 255, 68, 1.12F, 0.64F, 0.0F));
		register(RtcModItems.ITEM_TRITIUM.get(), new Profile(13, 0.96F, 72, 255, 104, 214, 255, 196, 82, 1.16F, 0.46F, 0.0F));
		register(RtcModItems.ITEM_QUANTUM_PROCESSOR.get(), new Profile(4, 0.52F, 74, 176, 255, 190, 230, 255, 36, 0.68F, 0.35F, 0.0F));
		register(RtcModItems.PORTABLE_TELEPORT_DEVICE.get(), new Profile(14, 0.92F, 82, 44, 255, 224, 182, 255, 60, 0.98F, 0.51F, 0.34F));
		register(RtcModItems.ITEM_KOVAREX_INGOT.get(), new Profile(1, 0.58F, 116, 235, 44, 210, 255, 124, 42, 0.72F, 0.36F, 0.0F));
		register(RtcModItems.ITEM_KOVAREX_NUGGET.get(), new Profile(1, 0.43F, 116, 235, 44, 210, 255, 124, 28, 0.58F, 0.32F, 0.0F));
		register(RtcModItems.ITEM_KOVAREX_HEXAFLUORIDE.get(), new Profile(1, 0.38F, 128, 230, 54, 210, 255, 136, 24, 0.52F, 0.29F, 0.0F));
		register(RtcModItems.THORIUM_CHUNK.get(), new Profile(5, 0.46F, 146, 34, 230, 226, 164, 255, 40, 0.68F, 0.31F, 0.0F));
		register(RtcModItems.ITEM_THORIUM_DUST.get(), new Profile(5, 0.42F, 154, 38, 238, 232, 174, 255, 46, 0.74F, 0.35F, 0.0F));
		register(RtcModItems.ITEM_FISSION_CELL.get(), new Profile(6, 0.74F, 128, 136, 130, 224, 238, 228, 62, 0.88F, 0.41F, 0.0F));
		register(RtcModItems.ITEM_PLASMA_CELL.get(), new Profile(3, 0.78F, 74, 255, 130, 218, 255, 220, 68, 0.96F, 0.54F, 0.0F));
		register(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get(), new Profile(15, 0.94F, 174, 202, 82, 255, 236, 160, 84, 1.12F, 0.47F, 0.0F));
		register(RtcModItems.GRAVITY_GUN.get(), new Profile(16, 1.04F, 255, 118, 18, 255, 224, 148, 64, 1.08F, 0.52F, 0.16F));
		register(RtcModItems.AUTOCARBINE.get(), new Profile(17, 1.16F, 255, 20, 30, 255, 132, 146, 70, 1.18F, 0.62F, 0.28F));
		register(RtcModItems.ANTISWORD.get(), new Profile(18, 0.98F, 72, 8, 112, 218, 158, 255, 58, 1.02F, 0.48F, 0.19F));
	}

	private static void register(Item item, Profile profile) {
		PROFILES.put(item, profile);
	}

	/**
	 * mode is sent to the shader as an integer profile selector, radius is the base half-size in
	 * blocks, colour channels are clamped to 0..255 when packed, speed scales the pulse rate, and
	 * distortion is the maximum post-pass strength.
	 */
	private record Profile(
			int mode,
			float radius,
			int red,
			int green,
			int blue,
			int hotRed,
			int hotGreen,
			int hotBlue,
			int alpha,
			float intensity,
			float speed,
			float distortion) {
	}

	/**
	 * Captured on a tick refresh and rendered until the next refresh.
	 */
	private record VisibleSource(
			ItemEntity entity,
			Profile profile,
			double distanceSquared) {
	}

	/**
	 * Screen position and depth mapped to 0..1 for points inside the view.
	 */
	private record ProjectedPoint(
			float x,
			float y,
			float depth) {
	}

	/**
	 * Follows the entity position each tick; attenuation is NONE, so loudness comes only from its
	 * own distance curve and fade.
	 */
	private static final class VoidsteelLoop extends AbstractTickableSoundInstance {
		private static final float MAX_VOLUME = 0.30F;
		private final ItemEntity entity;
		/**
		 * Fade envelope that eases from 0.04 toward 1 while playing and toward 0 while stopping.
		 */
		private float fade = 0.04F;
		private boolean stopping;
		private int silentTicks;

		/**
		 * Starts almost silent at volume 0.01 with a pitch between 0.96 and 1.04, so that nearby
		 * loops differ slightly.
		 */
		private VoidsteelLoop(ItemEntity entity, SoundEvent sound) {
			super(sound, SoundSource.AMBIENT, entity.getRandom());
			this.entity = entity;
			this.looping = true;
			this.delay = 0;
			this.relative = false;
			this.attenuation = SoundInstance.Attenuation.NONE;
			this.volume = 0.01F;
			this.pitch = 0.96F + entity.getRandom().nextFloat() * 0.08F;
			updatePosition();
		}

		/**
		 * Only sets a flag; tick fades the volume down and calls stop itself.
		 */
		private void requestStop() {
			stopping = true;
		}

		@Override
		public void tick() {
			Minecraft minecraft = Minecraft.getInstance();
			// The loop also stops itself if its entity is gone, changes level, or stops holding
			// voidsteel, even if no caller requested it.
			if (minecraft.level == null || minecraft.player == null || !entity.isAlive() || entity.level() != minecraft.level || !entity.getItem().is(RtcModItems.VOIDSTEEL_INGOT.get()))
				stopping = true;
			float targetVolume = 0.0F;
			if (!stopping && minecraft.player != null) {
				double distance = minecraft.player.getEyePosition().distanceTo(entity.position());
				float proximity = Mth.clamp(1.0F - (float) (distance / VOIDSTEEL_SOUND_RANGE), 0.0F, 1.0F);
				// Smoothstep eases the linear proximity at both ends.
				proximity = proximity * proximity * (3.0F - 2.0F * proximity);
				// Squaring again steepens the falloff: at 8 blocks, proximity is 0.5, smoothstep
				// gives 0.5, and the target volume is 0.3 × 0.25 = 0.075.
				targetVolume = MAX_VOLUME * proximity * proximity;
				silentTicks = proximity <= 0.001F ? silentTicks + 1 : 0;
				// Stop the loop after more than 40 ticks spent out of hearing range.
				if (silentTicks > 40)
					stopping = true;
			}
			// Moves 10% of the way toward 1 per tick while playing and 16% toward 0 while
			// stopping.
			fade = Mth.lerp(stopping ? 0.16F : 0.10F, fade, stopping ? 0.0F : 1.0F);
			// Volume follows the target times the fade, faster when stopping, so changes never
			// jump.
			volume = Mth.lerp(stopping ? 0.20F : 0.12F, volume, targetVolume * fade);
			// The sound is stopped only after it has faded below audibility.
			if (stopping && volume < 0.001F) {
				stop();
				return;
			}
			updatePosition();
		}

		/**
		 * Keeps the sound at the item centre height rather than at the entity's feet.
		 */
		private void updatePosition() {
			x = entity.getX();
			y = entity.getY() + ITEM_EFFECT_CENTER_Y;
			z = entity.getZ();
		}
	}
}
