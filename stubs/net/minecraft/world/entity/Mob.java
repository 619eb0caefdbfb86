// Stand-in for the game's class net.minecraft.world.entity.Mob: a living entity run by goals, with navigation, move and
// look controls and a target.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
	protected final GoalSelector goalSelector = new GoalSelector();
	protected MoveControl moveControl;
	protected PathNavigation navigation;
	private final LookControl lookControl;
	protected int xpReward;
	private boolean noAi;
	private boolean persistenceRequired;
	@Nullable
	private LivingEntity target;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.moveControl = new MoveControl(this);
		this.lookControl = new LookControl(this);
		this.navigation = createNavigation(level);
		if (level != null && !level.isClientSide())
			registerGoals();
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return AttributeSupplier.builder().add(Attributes.FOLLOW_RANGE, 16.0);
	}

	/** Spawning is allowed where the block below is not air. */
	public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
		// The game also always allows spawns from a spawner and asks the block below whether this
		// type may spawn on it; this stub ignores the reason and only checks for air.
		return !level.getBlockState(pos.below()).isAir();
	}

	protected void registerGoals() {
	}

	protected PathNavigation createNavigation(Level level) {
		return new GroundPathNavigation(this, level);
	}

	@Nullable
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data) {
		return data;
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public MoveControl getMoveControl() {
		return moveControl;
	}

	public LookControl getLookControl() {
		return lookControl;
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public boolean isNoAi() {
		return noAi;
	}

	public void setZza(float zza) {
		this.zza = zza;
	}

	@Nullable
	public LivingEntity getTarget() {
		return target;
	}

	/** Sets the target, as the loader's change-target event may redirect it. */
	public void setTarget(@Nullable LivingEntity target) {
		LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
		if (!event.isCanceled())
			this.target = event.getNewAboutToBeSetTarget();
	}

	public void setPersistenceRequired() {
		persistenceRequired = true;
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		// The game's version returns true and leaves the persistence flag to its despawn check;
		// here the flag is folded into this answer.
		return !persistenceRequired;
	}

	public boolean canBeLeashed() {
		return true;
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	@Override
	public final InteractionResult interact(Player player, InteractionHand hand) {
		return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS;
	}

	@Nullable
	protected SoundEvent getAmbientSound() {
		return null;
	}

	/** On the server, unless its AI is off: goals, navigation, then the move and look controls; then it moves. */
	@Override
	public void aiStep() {
		if (!level().isClientSide() && !noAi) {
			// The game runs these from its server AI step, together with sensing, the target goals
			// and a jump control, none of which this stub has.
			goalSelector.tick();
			navigation.tick();
			moveControl.tick();
			lookControl.tick();
		}
		super.aiStep();
	}
}
