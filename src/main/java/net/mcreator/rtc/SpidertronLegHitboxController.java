/*
 * Keeps eight leg hitbox entities for each living spidertron on the server and places each one on
 * the ground under its leg. tick gets or spawns the proxy for every leg, rotates a model-space leg
 * offset by the spidertron's yaw, and scales it by terrain compression. It then picks a ground
 * point from many vertical raycasts and a heightmap sample, scored against a preferred height.
 * Proxy sets are held in a weak map keyed by spidertron and removed by discard.
 * findBestTargetProxy points attackers at the best-placed leg proxy, falling back to the
 * spidertron itself.
 */
package net.mcreator.rtc;

import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.entity.EntitySpidertronLegHitboxEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class SpidertronLegHitboxController {
	/**
	 * Sizes both the proxy array and the tick loop; LEG_OFFSETS needs one row per leg.
	 */
	private static final int LEG_COUNT = 8;
	private static final double DEFAULT_HOVER_HEIGHT = 5.1D;
	/**
	 * Raycasts run from spidertron Y + 12 down to Y - 26, and heightmap results outside that band
	 * are rejected.
	 */
	private static final double GROUND_SCAN_UP = 12.0D;
	private static final double GROUND_SCAN_DOWN = 26.0D;
	private static final double HITBOX_INSET = 0.86D;

	// Leg offsets in model pixels (divided by 16 to get blocks).
	private static final double[][] LEG_OFFSETS = {{150.0D, -178.0D}, {205.0D, -72.0D}, {205.0D, 14.0D}, {150.0D, 118.0D}, {-150.0D, -178.0D}, {-205.0D, -72.0D}, {-205.0D, 14.0D},
			{-150.0D, 118.0D}};

	/**
	 * The diagonals use 0.707 (about 1/√2), so every direction moves the same distance for a given
	 * radius.
	 */
	private static final double[][] SEARCH_DIRECTIONS = {{1.0D, 0.0D}, {-1.0D, 0.0D}, {0.0D, 1.0D}, {0.0D, -1.0D}, {0.707D, 0.707D}, {0.707D, -0.707D}, {-0.707D, 0.707D}, {-0.707D, -0.707D}};

	/**
	 * With eight directions, these five rings add 40 raycasts per leg.
	 */
	private static final double[] SEARCH_RADII = {0.35D, 0.70D, 1.15D, 1.80D, 2.70D};

	// Fractions of the leg offset sampled on the way toward the body center.
	private static final double[] INWARD_FACTORS = {0.82D, 0.64D, 0.46D, 0.30D, 0.16D, 0.0D};

	/**
	 * Weak keys let an unreferenced spidertron drop its entry; its proxy entities are removed only
	 * through discard.
	 */
	private static final WeakHashMap<EntitySpidertronEntity, LegProxySet> HITBOXES = new WeakHashMap<>();

	public static void tick(EntitySpidertronEntity spidertron) {
		if (spidertron == null || spidertron.level().isClientSide)
			return;

		// A dead spidertron gives up its proxies at once, so no leg hitboxes outlive it.
		if (!spidertron.isAlive()) {
			discard(spidertron);
			return;
		}

		ServerLevel level = (ServerLevel) spidertron.level();
		LegProxySet proxySet = HITBOXES.computeIfAbsent(spidertron, ignored -> new LegProxySet());
		for (int leg = 0; leg < LEG_COUNT; leg++) {
			EntitySpidertronLegHitboxEntity hitbox = proxySet.getOrCreate(level, spidertron, leg);
			if (hitbox == null)
				continue;

			Vec3 position = computeHitboxPosition(level, spidertron, leg);
			// Binding is repeated every tick, not only at creation, so the proxy stays linked to
			// this spidertron and leg.
			hitbox.bindToSpidertron(spidertron, leg);
			hitbox.moveTo(position.x, position.y, position.z, spidertron.getYRot(), 0.0F);
			hitbox.setYBodyRot(spidertron.getYRot());
			hitbox.setYHeadRot(spidertron.getYRot());
			// These settings keep the proxy inert, so it stays where it was placed until the next
			// tick moves it.
			hitbox.setNoAi(true);
			hitbox.setNoGravity(true);
			hitbox.setSilent(true);
			hitbox.setDeltaMovement(Vec3.ZERO);
		}
	}

	public static void discard(EntitySpidertronEntity spidertron) {
		LegProxySet proxySet = HITBOXES.remove(spidertron);
		if (proxySet != null)
			proxySet.discard();
	}

	@Nullable
	public static LivingEntity findBestTargetProxy(LivingEntity attacker, EntitySpidertronEntity spidertron) {
		if (attacker == null || spidertron == null || !spidertron.isAlive())
			return null;

		// Refreshes the proxy positions before scoring; on the client no set is filled, so the
		// spidertron is returned.
		if (!spidertron.level().isClientSide)
			tick(spidertron);

		LegProxySet proxySet = HITBOXES.get(spidertron);
		EntitySpidertronLegHitboxEntity best = null;
		boolean bestVisible = false;
		double bestScore = Double.MAX_VALUE;

		if (proxySet != null) {
			for (EntitySpidertronLegHitboxEntity hitbox : proxySet.hitboxes) {
				if (hitbox == null || hitbox.isRemoved() || !hitbox.isAlive())
					continue;
				boolean visible = attacker.hasLineOfSight(hitbox);
				double dist = attacker.distanceToSqr(hitbox);
				double vertical = Math.abs(attacker.getY() + attacker.getBbHeight() * 0.5D - (hitbox.getY() + hitbox.getBbHeight() * 0.5D));
				// Example: a proxy 5 blocks away (25 squared) with a 2-block centre height gap
				// scores 25 + 1.7 = 26.7 when visible, and 90.7 when hidden.
				double score = dist + vertical * 0.85D + (visible ? 0.0D : 64.0D);
				// A visible proxy always replaces a hidden best; otherwise the lower score wins,
				// and the +64 penalty means a hidden proxy beats a visible one only when it is
				// much closer.
				if (best == null || (visible && !bestVisible) || score < bestScore) {
					best = hitbox;
					bestVisible = visible;
					bestScore = score;
				}
			}
		}

		return best != null ? best : spidertron;
	}

	@Nullable
	public static EntitySpidertronEntity getMountedSpidertron(LivingEntity target) {
		if (target != null && target.getVehicle() instanceof EntitySpidertronEntity spidertron)
			return spidertron;
		return null;
	}

	private static Vec3 computeHitboxPosition(ServerLevel level, EntitySpidertronEntity spidertron, int leg) {
		// At yaw 0, forward is +Z and right is +X, so x = X + localX and z = Z - localZ; negative
		// model Z offsets therefore land in front.
		double yawRad = spidertron.getYRot() * (Math.PI / 180.0D);
		double forwardX = -Math.sin(yawRad);
		double forwardZ = Math.cos(yawRad);
		double rightX = Math.cos(yawRad);
		double rightZ = Math.sin(yawRad);

		// Pull the leg proxies closer to the body as the terrain compression grows.
		double terrainInset = 1.0D - spidertron.getSpidertronTerrainCompression() * 0.46D;
		double scale = Mth.clamp(terrainInset * HITBOX_INSET, 0.56D, 0.94D);

		// Leg 0 at scale 0.86 is 150/16 × 0.86 ≈ 8.06 blocks sideways and -178/16 × 0.86 ≈ -9.57
		// blocks along the body axis.
		double localX = LEG_OFFSETS[leg][0] / 16.0D * scale;
		double localZ = LEG_OFFSETS[leg][1] / 16.0D * scale;

		double x = spidertron.getX() + rightX * localX - forwardX * localZ;
		double z = spidertron.getZ() + rightZ * localX - forwardZ * localZ;
		double preferredY = preferredGroundY(spidertron);

		GroundHit hit = scanGround(level, spidertron, x, z, preferredY);
		// When every sample misses, the leg is placed at the preferred height.
		double y = hit != null ? hit.y : preferredY;
		return new Vec3(x, y, z);
	}

	private static double preferredGroundY(EntitySpidertronEntity spidertron) {
		double support = spidertron.getSpidertronSupportY();
		// The support height is trusted once it is nonzero or after tick 2; before that, a
		// spidertron at Y 70 assumes ground at 64.9.
		if (Math.abs(support) > 0.001D || spidertron.tickCount > 2)
			return support;

		return spidertron.getY() - DEFAULT_HOVER_HEIGHT;
	}

	@Nullable
	private static GroundHit scanGround(ServerLevel level, EntitySpidertronEntity spidertron, double x, double z, double preferredY) {
		GroundHit best = null;
		best = better(best, raycastGround(level, spidertron, x, z), x, preferredY, z);

		// Sample just outside the corners of the block column under the leg.
		double margin = 0.13D;
		// Example: x = 10.4 gives samples at 9.87 and 11.13, catching the neighbouring blocks when
		// the leg sits over a gap or an edge.
		double lowX = Math.floor(x) - margin;
		double highX = Math.floor(x) + 1.0D + margin;
		double lowZ = Math.floor(z) - margin;
		double highZ = Math.floor(z) + 1.0D + margin;
		best = better(best, raycastGround(level, spidertron, lowX, lowZ), x, preferredY, z);
		best = better(best, raycastGround(level, spidertron, lowX, highZ), x, preferredY, z);
		best = better(best, raycastGround(level, spidertron, highX, lowZ), x, preferredY, z);
		best = better(best, raycastGround(level, spidertron, highX, highZ), x, preferredY, z);

		for (double radius : SEARCH_RADII) {
			for (double[] direction : SEARCH_DIRECTIONS) {
				best = better(best, raycastGround(level, spidertron, x + direction[0] * radius, z + direction[1] * radius), x, preferredY, z);
			}
		}

		// Sample points along the line from the leg toward the body center.
		double dx = x - spidertron.getX();
		double dz = z - spidertron.getZ();
		for (double factor : INWARD_FACTORS) {
			double inwardX = spidertron.getX() + dx * factor;
			double inwardZ = spidertron.getZ() + dz * factor;
			best = better(best, raycastGround(level, spidertron, inwardX, inwardZ), x, preferredY, z);
		}

		// The heightmap sample is added last and only has to compete on score.
		best = better(best, heightmapGround(level, spidertron, x, z), x, preferredY, z);
		return best;
	}

	@Nullable
	private static GroundHit raycastGround(ServerLevel level, EntitySpidertronEntity spidertron, double x, double z) {
		Vec3 from = new Vec3(x, spidertron.getY() + GROUND_SCAN_UP, z);
		Vec3 to = new Vec3(x, spidertron.getY() - GROUND_SCAN_DOWN, z);
		// Only collision shapes count and fluids are ignored, so legs rest on the bed under water.
		BlockHitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, spidertron));
		if (hit.getType() == HitResult.Type.BLOCK) {
			Vec3 location = hit.getLocation();
			return new GroundHit(location.x, location.y, location.z);
		}
		return null;
	}

	@Nullable
	private static GroundHit heightmapGround(ServerLevel level, EntitySpidertronEntity spidertron, double x, double z) {
		BlockPos sample = BlockPos.containing(x, spidertron.getY(), z);
		BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sample);
		double y = top.getY();
		if (y < spidertron.getY() - GROUND_SCAN_DOWN || y > spidertron.getY() + GROUND_SCAN_UP)
			return null;

		return new GroundHit(x, y, z);
	}

	@Nullable
	private static GroundHit better(@Nullable GroundHit current, @Nullable GroundHit candidate, double preferredX, double preferredY, double preferredZ) {
		// Null candidates are skipped, and ties keep the current hit, so earlier samples win.
		if (candidate == null)
			return current;
		if (current == null)
			return candidate;

		return score(candidate, preferredX, preferredY, preferredZ) < score(current, preferredX, preferredY, preferredZ) ? candidate : current;
	}

	private static double score(GroundHit hit, double preferredX, double preferredY, double preferredZ) {
		double dx = hit.x - preferredX;
		// Vertical error is weighted 0.7; a hit 1 block sideways and 2 blocks above the preferred
		// point scores 1 + 1.96 = 2.96.
		double dy = (hit.y - preferredY) * 0.70D;
		double dz = hit.z - preferredZ;
		return dx * dx + dy * dy + dz * dz;
	}

	private record GroundHit(double x, double y, double z) {
	}

	private static class LegProxySet {
		private final EntitySpidertronLegHitboxEntity[] hitboxes = new EntitySpidertronLegHitboxEntity[LEG_COUNT];

		@Nullable
		private EntitySpidertronLegHitboxEntity getOrCreate(ServerLevel level, EntitySpidertronEntity spidertron, int leg) {
			EntitySpidertronLegHitboxEntity hitbox = hitboxes[leg];
			// A stored proxy is reused only while it exists, is alive and reports this spidertron
			// as its owner; otherwise a new one is spawned.
			if (hitbox != null && !hitbox.isRemoved() && hitbox.isAlive() && hitbox.isOwnedBy(spidertron))
				return hitbox;

			hitbox = new EntitySpidertronLegHitboxEntity(RtcModEntities.ENTITY_SPIDERTRON_LEG_HITBOX.get(), level);
			hitbox.bindToSpidertron(spidertron, leg);
			Vec3 position = computeHitboxPosition(level, spidertron, leg);
			hitbox.moveTo(position.x, position.y, position.z, spidertron.getYRot(), 0.0F);
			// The slot is filled only after a successful spawn; on failure, tick skips this leg
			// and tries again on the next call.
			if (level.addFreshEntity(hitbox)) {
				hitboxes[leg] = hitbox;
				return hitbox;
			}
			return null;
		}

		private void discard() {
			for (int i = 0; i < hitboxes.length; i++) {
				EntitySpidertronLegHitboxEntity hitbox = hitboxes[i];
				if (hitbox != null && !hitbox.isRemoved())
					hitbox.discard();
				// Each slot is cleared even when its entity was already removed, so the set starts
				// empty afterwards.
				hitboxes[i] = null;
			}
		}
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// The instance is discarded; all state is held in static members.
		new SpidertronLegHitboxController();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber
	private static class SpidertronLegHitboxControllerForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}
}
