/*
 * Highlights nearby blocks of tracked types through walls while the player carries an enabled
 * gamma graph item. After each client tick, onClientTick checks the item and, at most once per
 * three game ticks, rescanClient walks a 25-block cube around the player. It stores matching
 * positions in TARGETS and a copy of the tracked-block tag. At the after-particles render stage,
 * onRenderLevel rechecks each stored position against that cached tag and draws translucent
 * pulsing quads for each exposed face, all in one buffer with depth testing off. Both static
 * fields are shared by the tick and render handlers, so a clear on the tick path stops drawing on
 * the next frame.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class GammaGraphXrayRenderer {
   /**
    * Positions found by the last scan, at most 512. They are filled on the tick path and read on
    * every render pass.
    */
   private static final ArrayList<BlockPos> TARGETS = new ArrayList<>();
   /**
    * Copy of the graph's tracked-block tag from the last scan, keyed by block registry id strings.
    * The render pass draws nothing while it is empty.
    */
   private static CompoundTag CACHED_TRACKED_BLOCKS = new CompoundTag();
   /**
    * Starting far below any game time makes the first tick's difference much larger than 3, so the
    * first tick always scans.
    */
   private static long lastScanTick = -9999L;

   private GammaGraphXrayRenderer() {
   }

   @SubscribeEvent
   public static void onClientTick(ClientTickEvent.Post event) {
      Minecraft mc = Minecraft.getInstance();
      if (mc != null && mc.player != null && mc.level != null) {
         // No item, a disabled item, or a missing player or level all clear the targets, which
         // stops the render pass from drawing.
         ItemStack graph = GammaGraphSystem.findGammaGraph(mc.player);
         if (graph.isEmpty()) {
            clearTargets();
         } else if (!GammaGraphSystem.shouldRenderFromStack(graph)) {
            clearTargets();
         } else {
            // If time went backwards, now is below lastScanTick and the check below fails, so it
            // rescans at once. Example: last 100, now 102 skips; now 103 rescans.
            long now = mc.level.getGameTime();
            // rescan at most every 3 ticks
            if (now >= lastScanTick && now - lastScanTick < 3L) {
               return;
            }

            lastScanTick = now;
            rescanClient(mc, graph);
         }
      } else {
         clearTargets();
      }
   }

   private static void clearTargets() {
      TARGETS.clear();
      CACHED_TRACKED_BLOCKS = new CompoundTag();
   }

   private static void rescanClient(Minecraft mc, ItemStack graph) {
      // Cleared first so that every early return leaves only positions from this scan.
      TARGETS.clear();
      if (mc != null && mc.player != null && mc.level != null && graph != null && !graph.isEmpty()) {
         CompoundTag trackedBlocks = GammaGraphSystem.getTrackedBlocks(graph);
         if (trackedBlocks.isEmpty()) {
            CACHED_TRACKED_BLOCKS = new CompoundTag();
         } else {
            // A copy is kept so the render pass matches against the tag as it was at scan time.
            CACHED_TRACKED_BLOCKS = trackedBlocks.copy();
            BlockPos center = mc.player.blockPosition();
            // A radius of 12 covers 25 x 25 x 25 = 15625 positions per scan.
            int radius = 12;
            BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

            for (int dx = -radius; dx <= radius; dx++) {
               for (int dy = -radius; dy <= radius; dy++) {
                  for (int dz = -radius; dz <= radius; dz++) {
                     // The cap is checked before each position. dx is the outer loop, so when more
                     // than 512 blocks match, those toward the low-x side of the cube are kept.
                     if (TARGETS.size() >= 512) {
                        return;
                     }

                     mutable.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                     // Positions in unloaded chunks are skipped rather than read.
                     if (mc.level.hasChunkAt(mutable)) {
                        BlockState state = mc.level.getBlockState(mutable);
                        if (state != null && !state.isAir()) {
                           ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
                           if (id != null && trackedBlocks.contains(id.toString())) {
                              // immutable() is needed because mutable is reused on every
                              // iteration; storing it directly would make every entry the same
                              // object.
                              TARGETS.add(mutable.immutable());
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   @SubscribeEvent
   public static void onRenderLevel(RenderLevelStageEvent event) {
      // Other render stages draw nothing.
      if (RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_PARTICLES)) {
         Minecraft mc = Minecraft.getInstance();
         if (mc != null && mc.player != null && mc.level != null) {
            if (TARGETS.isEmpty()) {
               return;
            }

            if (CACHED_TRACKED_BLOCKS.isEmpty()) {
               return;
            }

            // The item is rechecked each frame, so switching it off hides the highlight before the
            // next scan runs.
            ItemStack graph = GammaGraphSystem.findGammaGraph(mc.player);
            if (graph.isEmpty() || !GammaGraphSystem.shouldRenderFromStack(graph)) {
               return;
            }

            // Paired with endWorldEffectPass at the end. All early returns happen before this
            // call, so a pass is never left open.
            RtcDeferredWorldEffects.beginWorldEffectPass(event);
            Camera camera = mc.gameRenderer.getMainCamera();
            Vec3 cameraPos = camera.getPosition();
            PoseStack poseStack = event.getPoseStack();
            long gameTime = mc.level.getGameTime();
            // draw through walls: no depth test, no culling, no depth writes
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableDepthTest();
            RenderSystem.disableCull();
            RenderSystem.depthMask(false);
            RenderSystem.setShader(GameRenderer::getPositionTexColorShader);
            RenderSystem.setShaderTexture(0, InventoryMenu.BLOCK_ATLAS);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // One buffer collects quads for every target and is drawn once below.
            BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
            poseStack.pushPose();
            // Shifting by the negative camera position lets renderFace use absolute world
            // coordinates while the vertices end up camera-relative.
            poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);
            Matrix4f matrix = poseStack.last().pose();

            for (BlockPos pos : TARGETS) {
               // The block is read again because it may have changed since the scan. Positions no
               // longer holding a tracked type are skipped.
               BlockState state = mc.level.getBlockState(pos);
               if (state != null && !state.isAir()) {
                  ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
                  if (id != null && CACHED_TRACKED_BLOCKS.contains(id.toString())) {
                     TextureAtlasSprite sprite = getBlockSprite(mc, state);
                     if (sprite != null) {
                        renderBlockFaces(mc.level, matrix, buffer, pos, state, sprite, CACHED_TRACKED_BLOCKS, gameTime);
                     }
                  }
               }
            }

            poseStack.popPose();
            // A null result (for example, when no face was added) skips the draw.
            MeshData meshData = buffer.build();
            if (meshData != null) {
               BufferUploader.drawWithShader(meshData);
            }

            // Restores the state changed above so later rendering sees the defaults again.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
            RtcDeferredWorldEffects.endWorldEffectPass();
         }
      }
   }

   private static TextureAtlasSprite getBlockSprite(Minecraft mc, BlockState state) {
      try {
         // Any exception from the model lookup becomes null, and the caller then skips that block.
         return mc.getBlockRenderer().getBlockModel(state).getParticleIcon();
      } catch (Exception ignored) {
         return null;
      }
   }

   private static void renderBlockFaces(
      Level level, Matrix4f matrix, VertexConsumer vc, BlockPos pos, BlockState state, TextureAtlasSprite sprite, CompoundTag trackedBlocks, long gameTime
   ) {
      if (level != null && matrix != null && vc != null && pos != null && state != null && sprite != null && trackedBlocks != null) {
         long seed = pos.asLong();
         // pulse and shimmer stay in [0, 1]. The low bits of the packed position shift each
         // block's phase so that nearby blocks do not pulse in step.
         float pulse = 0.5F + 0.5F * Mth.sin((float)gameTime * 0.18F + (float)(seed & 255L) * 0.015F);
         float shimmer = 0.5F + 0.5F * Mth.sin((float)gameTime * 0.33F + (float)(seed & 1023L) * 0.011F);
         // Red and alpha move between 105 (pulse 0) and 150 (pulse 1), and blue between 200 and
         // 245, so the tint stays a translucent cyan.
         int r = (int)(105.0F + 45.0F * pulse);
         int g = 255;
         int b = (int)(200.0F + 45.0F * shimmer);
         int a = (int)(105.0F + 45.0F * pulse);

         // Each of the six faces is drawn only if shouldRenderFace reports it as exposed.
         for (Direction face : Direction.values()) {
            if (shouldRenderFace(level, pos, face, trackedBlocks)) {
               renderFace(matrix, vc, pos, face, sprite, r, g, b, a);
            }
         }
      }
   }

   // skip faces shared with another tracked block so clusters render as one outline
   private static boolean shouldRenderFace(Level level, BlockPos pos, Direction face, CompoundTag trackedBlocks) {
      // A neighbor in an unloaded chunk counts as exposed, so the face is drawn.
      BlockPos neighborPos = pos.relative(face);
      if (!level.hasChunkAt(neighborPos)) {
         return true;
      } else {
         BlockState neighborState = level.getBlockState(neighborPos);
         if (neighborState != null && !neighborState.isAir()) {
            ResourceLocation neighborId = BuiltInRegistries.BLOCK.getKey(neighborState.getBlock());
            // Air, a null id or an untracked block all leave the face visible. Only a tracked
            // neighbor hides it.
            return neighborId == null ? true : !trackedBlocks.contains(neighborId.toString());
         } else {
            return true;
         }
      }
   }

   private static void renderFace(Matrix4f matrix, VertexConsumer vc, BlockPos pos, Direction face, TextureAtlasSprite sprite, int r, int g, int b, int a) {
      // The box grows by 0.004 on every side, making it 1.008 wide, so the quads sit just outside
      // the block's own faces.
      double epsilon = 0.004;
      double minX = pos.getX() - epsilon;
      double minY = pos.getY() - epsilon;
      double minZ = pos.getZ() - epsilon;
      double maxX = pos.getX() + 1.0 + epsilon;
      double maxY = pos.getY() + 1.0 + epsilon;
      double maxZ = pos.getZ() + 1.0 + epsilon;
      // Trims 1/64 of the sprite from each edge to keep sampling off the neighboring atlas
      // entries. Example: U0 0.1 and U1 0.2 give u0 0.1015625 and u1 0.1984375.
      float inset = 0.015625F;
      float u0 = lerp(inset, sprite.getU0(), sprite.getU1());
      float u1 = lerp(1.0F - inset, sprite.getU0(), sprite.getU1());
      float v0 = lerp(inset, sprite.getV0(), sprite.getV1());
      float v1 = lerp(1.0F - inset, sprite.getV0(), sprite.getV1());
      // Every case gives the four corners of one box side in a loop and the same UV pattern, with
      // v1 on the first two corners and v0 on the last two. Culling is off, so winding does not
      // decide which side shows.
      switch (face) {
         case DOWN:
            quad(matrix, vc, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, minX, minY, minZ, u0, v1, u1, v1, u1, v0, u0, v0, r, g, b, a);
            break;
         case UP:
            quad(matrix, vc, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ, u0, v1, u1, v1, u1, v0, u0, v0, r, g, b, a);
            break;
         case NORTH:
            quad(matrix, vc, minX, minY, minZ, maxX, minY, minZ, maxX, maxY, minZ, minX, maxY, minZ, u0, v1, u1, v1, u1, v0, u0, v0, r, g, b, a);
            break;
         case SOUTH:
            quad(matrix, vc, maxX, minY, maxZ, minX, minY, maxZ, minX, maxY, maxZ, maxX, maxY, maxZ, u0, v1, u1, v1, u1, v0, u0, v0, r, g, b, a);
            break;
         case WEST:
            quad(matrix, vc, minX, minY, maxZ, minX, minY, minZ, minX, maxY, minZ, minX, maxY, maxZ, u0, v1, u1, v1, u1, v0, u0, v0, r, g, b, a);
            break;
         case EAST:
            quad(matrix, vc, maxX, minY, minZ, maxX, minY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, u0, v1, u1, v1, u1, v0, u0, v0, r, g, b, a);
      }
   }

   /**
    * delta 0 returns start and delta 1 returns end.
    */
   private static float lerp(float delta, float start, float end) {
      return start + delta * (end - start);
   }

   private static void quad(
      Matrix4f matrix,
      VertexConsumer vc,
      double x1,
      double y1,
      double z1,
      double x2,
      double y2,
      double z2,
      double x3,
      double y3,
      double z3,
      double x4,
      double y4,
      double z4,
      float u1,
      float v1,
      float u2,
      float v2,
      float u3,
      float v3,
      float u4,
      float v4,
      int r,
      int g,
      int b,
      int a
   ) {
      // QUADS mode takes vertices in groups of four, so these four calls must stay together and in
      // this order.
      vertex(matrix, vc, x1, y1, z1, u1, v1, r, g, b, a);
      vertex(matrix, vc, x2, y2, z2, u2, v2, r, g, b, a);
      vertex(matrix, vc, x3, y3, z3, u3, v3, r, g, b, a);
      vertex(matrix, vc, x4, y4, z4, u4, v4, r, g, b, a);
   }

   private static void vertex(Matrix4f matrix, VertexConsumer vc, double x, double y, double z, float u, float v, int r, int g, int b, int a) {
      // The calls follow the POSITION_TEX_COLOR order chosen when the buffer began: position, then
      // UV, then color. The matrix carries the camera translation into each vertex.
      vc.addVertex(matrix, (float)x, (float)y, (float)z).setUv(u, v).setColor(r, g, b, a);
   }
}
