/*
 * Holds the client-side state behind the autocarbine HUD. Each client tick reads the synced
 * overlay level, target mode and firing flag, counts rail ammunition, rotates a taunt line, and
 * rescans for up to eight matching living targets that are not heavily walled off. frame turns
 * that static state into an immutable snapshot, lerping visibility and projecting each stored
 * target onto the screen with a pinhole camera built from the view vector and the FOV setting.
 * Modes 0 to 3 are hostile, insignificant, all and manual; manual mode or a hidden HUD clears the
 * targets.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class AutocarbineHUDController {
	/**
	 * One scanned target; current marks the nearest one, and distance is measured from the
	 * player's position, while sorting uses the eye.
	 */
	public record TargetData(int entityId, Component name, float health, float maxHealth, float distance,
			boolean hostile, boolean current) {
	}

	/**
	 * x and y are the projected centre in pixels; the box size is clamped to at least 12 wide and
	 * 14 high.
	 */
	public record ScreenTarget(int x, int y, int width, int height, TargetData data) {
	}

	/**
	 * ammunition is -1 in creative; time is the tick counter plus the partial tick, for animation.
	 */
	public record Frame(float alpha, float time, int mode, int ammunition, boolean firing, boolean dualWield,
			List<ScreenTarget> targets, String thought) {
	}

	// HUD 台词按目标模式分组：敌对、无害、全部、手动。
	private static final String[][] THOUGHTS = {
			{"HOSTILE SIGNATURES ARE CONFESSIONS.", "THEY CHOSE VIOLENCE. I CHOOSE ACCURACY.",
					"LET ME CORRECT THE SURVIVOR COUNT.", "THREAT DETECTED. GRATITUDE REGISTERED."},
			{"INSIGNIFICANT LIFE IS STILL BALLISTIC DATA.", "THE SOFT TARGETS NEVER EXPECT SELECTION.",
					"NO THREAT. NO CHALLENGE. NO MERCY REQUIRED.", "THEIR INNOCENCE IS NOT ARMOR."},
			{"EVERY HEARTBEAT IS AN UNSOLVED PROBLEM.", "CLASSIFICATION DISABLED. APPETITE ENABLED.",
					"I SEE NO ALLIES. ONLY TRAJECTORIES.", "THE WORLD IS FULL OF TEMPORARY SHAPES."},
			{"MANUAL AUTHORITY GRANTED. DISAPPOINT ME.", "YOU AIM. I JUDGE.", "CHOOSE SOMETHING. I AM BECOMING IMPATIENT.",
					"YOUR HESITATION HAS A MEASURABLE TEMPERATURE."}};
	/**
	 * Nearest first, at most eight entries; it may keep the previous scan's entries during the
	 * grace period.
	 */
	private static final List<TargetData> TARGETS = new ArrayList<>();
	/**
	 * presence and previousPresence are the overlay level at the last two ticks, interpolated in
	 * frame.
	 */
	private static float presence;
	private static float previousPresence;
	private static int thoughtIndex;
	private static int thoughtTimer;
	private static int ticks;
	private static int mode;
	private static int ammunition;
	private static boolean firing;
	private static boolean dualWield;
	/**
	 * Ticks left before an empty scan is allowed to clear the kept targets.
	 */
	private static int targetGraceTicks;

	private AutocarbineHUDController() {
	}

	@SubscribeEvent
	public static void clientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		// Saved before updating so frame can lerp; ticks also counts while no player is present.
		previousPresence = presence;
		ticks++;
		if (player == null || minecraft.level == null) {
			reset();
			return;
		}
		boolean holding = player.getMainHandItem().is((Item) RtcModItems.AUTOCARBINE.get())
				|| player.getOffhandItem().is((Item) RtcModItems.AUTOCARBINE.get());
		RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
		firing = holding && variables.autocarbineUse;
		presence = Mth.clamp((float) variables.AutocarbineOverlayLevel, 0.0F, 1.0F);
		// The clamp keeps THOUGHTS[mode] in range whatever value is synced.
		mode = Mth.clamp((int) variables.autocannonTarget, 0, 3);
		dualWield = player.getMainHandItem().is((Item) RtcModItems.AUTOCARBINE.get())
				&& player.getOffhandItem().is((Item) RtcModItems.AUTOCARBINE.get());
		// Creative mode reports -1 instead of a rail count.
		ammunition = player.isCreative() ? -1 : player.getInventory().countItem((Item) RtcModItems.ITEM_RAIL.get());
		// The step is 1 to 3 modulo 4, so the same line never repeats twice in a row; the next
		// change comes after 74 to 141 ticks.
		if (thoughtTimer-- <= 0) {
			thoughtIndex = Math.floorMod(thoughtIndex + 1 + player.getRandom().nextInt(THOUGHTS[mode].length - 1),
					THOUGHTS[mode].length);
			thoughtTimer = 74 + player.getRandom().nextInt(68);
		}
		updateTargets(player, minecraft.level);
	}

	private static void updateTargets(LocalPlayer player, Level level) {
		// A hidden HUD or manual mode drops targets immediately, without a grace period.
		if (presence <= 0.01F || mode == 3) {
			TARGETS.clear();
			targetGraceTicks = 0;
			return;
		}

		// 仅在 HUD 可见且非手动模式时扫描眼位 32 格内的目标。
		Vec3 origin = player.getEyePosition();
		// The search box is a cube extending 32 blocks each way from the eye, not a sphere.
		List<LivingEntity> candidates = level.getEntitiesOfClass(LivingEntity.class,
				new AABB(origin, origin).inflate(32.0D),
				entity -> matchesMode(entity, player) && canTargetThroughTerrain(level, origin, entity));
		candidates.sort(Comparator.comparingDouble(entity -> entity.distanceToSqr(origin)));
		if (candidates.isEmpty()) {
			// 无候选时保留上一批目标几个 tick 再清空，避免短暂遮挡造成闪烁。
			if (targetGraceTicks > 0) {
				targetGraceTicks--;
			} else {
				TARGETS.clear();
			}
			return;
		}
		// A non-empty scan fully replaces the list and re-arms five grace ticks.
		TARGETS.clear();
		for (int i = 0; i < Math.min(8, candidates.size()); i++) {
			LivingEntity entity = candidates.get(i);
			TARGETS.add(new TargetData(entity.getId(), entity.getDisplayName(), entity.getHealth(),
					entity.getMaxHealth(), (float) Math.sqrt(entity.distanceToSqr(player)), entity instanceof Enemy,
					i == 0));
		}
		targetGraceTicks = 5;
	}

	/**
	 * Mode 0 takes Enemy entities, mode 1 takes non-hostile mobs that are not players, mode 2
	 * takes any living entity; creative and spectator players are excluded in every mode.
	 */
	private static boolean matchesMode(LivingEntity entity, Player player) {
		if (entity == player || !entity.isAlive() || entity.isRemoved() || entity.getHealth() <= 0.0F)
			return false;
		if (entity instanceof Player other && (other.isCreative() || other.isSpectator()))
			return false;
		return switch (mode) {
			case 0 -> entity instanceof Enemy;
			case 1 -> entity instanceof Mob && !(entity instanceof Enemy) && !(entity instanceof Player);
			case 2 -> true;
			default -> false;
		};
	}

	/**
	 * Samples the eye-to-centre ray four times per block, skipping the endpoints, and counts
	 * colliding blocks when the sampled position changes; a sixth blocker rejects the target.
	 * Example: a 10-block ray takes 39 samples.
	 */
	private static boolean canTargetThroughTerrain(Level level, Vec3 start, LivingEntity target) {
		Vec3 end = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
		Vec3 ray = end.subtract(start);
		double length = ray.length();
		if (length < 0.001D)
			return true;
		int samples = Math.max(1, (int) Math.ceil(length * 4.0D));
		BlockPos previous = null;
		int blockers = 0;
		for (int i = 1; i < samples; i++) {
			BlockPos pos = BlockPos.containing(start.add(ray.scale((double) i / samples)));
			if (!pos.equals(previous)) {
				previous = pos;
				if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty() && ++blockers > 5)
					return false;
			}
		}
		return true;
	}

	public static Frame frame(float partialTick, int width, int height) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		float alpha = Mth.lerp(partialTick, previousPresence, presence);
		List<ScreenTarget> projected = new ArrayList<>();
		if (player != null && minecraft.level != null && alpha > 0.001F) {
			Vec3 camera = minecraft.gameRenderer.getMainCamera().getPosition();
			Vec3 forward = player.getViewVector(partialTick).normalize();
			// Looking straight up or down makes the cross product near zero, so right falls back
			// to +X.
			Vec3 right = forward.cross(new Vec3(0.0D, 1.0D, 0.0D));
			right = right.lengthSqr() < 0.0001D ? new Vec3(1.0D, 0.0D, 0.0D) : right.normalize();
			Vec3 up = right.cross(forward).normalize();
			double fov = minecraft.options.fov().get();
			// Focal length in pixels from the vertical FOV: a height of 480 at 70 degrees gives
			// 240 / tan 35 degrees, about 343.
			double focal = height * 0.5D / Math.tan(Math.toRadians(fov * 0.5D));
			for (TargetData targetData : TARGETS) {
				if (minecraft.level.getEntity(targetData.entityId()) instanceof LivingEntity entity) {
					Vec3 center = entity.getPosition(partialTick).add(0.0D, entity.getBbHeight() * 0.52D, 0.0D)
							.subtract(camera);
					double depth = center.dot(forward);
					// Targets behind the camera or within 0.15 blocks of it along the view axis
					// are skipped to avoid dividing by a tiny depth.
					if (depth <= 0.15D)
						continue;
					int screenX = (int) Math.round(width * 0.5D + center.dot(right) / depth * focal);
					int screenY = (int) Math.round(height * 0.5D - center.dot(up) / depth * focal);
					int boxHeight = Mth.clamp((int) Math.round(entity.getBbHeight() / depth * focal), 14, height);
					int boxWidth = Mth.clamp((int) Math.round(entity.getBbWidth() / depth * focal), 12, width);
					// Only boxes lying fully off screen are dropped; partly visible ones are kept.
					if (screenX + boxWidth < 0 || screenX - boxWidth > width || screenY + boxHeight < 0
							|| screenY - boxHeight > height)
						continue;
					projected.add(
							new ScreenTarget(screenX, screenY, boxWidth, boxHeight, targetData));
				}
			}
		}
		// The modulo keeps an index from one mode valid after switching to another.
		String thought = THOUGHTS[mode][thoughtIndex % THOUGHTS[mode].length];
		return new Frame(alpha, ticks + partialTick, mode, ammunition, firing, dualWield, List.copyOf(projected),
				thought);
	}

	/**
	 * Any value outside 0 to 2 reads as MANUAL.
	 */
	public static String modeName(int value) {
		return switch (value) {
			case 0 -> "HOSTILE";
			case 1 -> "INSIGNIFICANT";
			case 2 -> "ALL";
			default -> "MANUAL";
		};
	}

	/**
	 * Mode, ammunition, dual-wield and the thought rotation survive a reset; they are rewritten on
	 * the next tick that has a player.
	 */
	private static void reset() {
		TARGETS.clear();
		targetGraceTicks = 0;
		previousPresence = 0.0F;
		presence = 0.0F;
		firing = false;
	}
}
