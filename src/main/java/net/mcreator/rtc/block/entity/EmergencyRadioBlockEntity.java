package net.mcreator.rtc.block.entity;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.mcreator.rtc.world.inventory.GUIEASRADIOMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The radio's regional survey behind its radar page: a grid of 64 columns (west to east) by 32 rows
 * (north to south), one sample every 64 blocks around the radio, holding surface height, water,
 * biome temperature and whether it rains there. The survey fills in a few cells per server tick
 * and is kept once complete. Frequencies and the rest of the radio's state live in the persistent
 * data that the broadcast controllers keep.
 */
public class EmergencyRadioBlockEntity extends RtcContainerBlockEntity {
	private static final int SURVEY_COLUMNS = 64;
	private static final int SURVEY_ROWS = 32;
	private static final int SURVEY_CELLS = SURVEY_COLUMNS * SURVEY_ROWS;
	private static final int SURVEY_SPACING = 64;
	private static final int CELLS_PER_TICK = 4;
	private static final int WATER = 1;
	private static final int PRECIPITATION = 2;

	private int surveyProgress;
	private int[] surveyHeight = new int[SURVEY_CELLS];
	private int[] surveyTemperature = new int[SURVEY_CELLS];
	private byte[] surveyFlags = new byte[SURVEY_CELLS];

	public EmergencyRadioBlockEntity(BlockPos position, BlockState state) {
		super(RtcModBlockEntities.EMERGENCY_RADIO.get(), position, state, 0, GUIEASRADIOMenu::new);
	}

	/**
	 * Samples the next cells of the survey; the radio's update procedure calls this every server
	 * tick. Heights come from the world generator, so far cells need no loaded chunks.
	 */
	public void tickSurvey(ServerLevel level) {
		if (this.isSurveyComplete())
			return;
		for (int n = 0; n < CELLS_PER_TICK && this.surveyProgress < SURVEY_CELLS; n++, this.surveyProgress++) {
			int cell = this.surveyProgress;
			int x = this.worldPosition.getX() + (cell % SURVEY_COLUMNS - SURVEY_COLUMNS / 2) * SURVEY_SPACING;
			int z = this.worldPosition.getZ() + (cell / SURVEY_COLUMNS - SURVEY_ROWS / 2) * SURVEY_SPACING;
			int height = level.getChunkSource().getGenerator().getBaseHeight(x, z, Heightmap.Types.OCEAN_FLOOR_WG, level, level.getChunkSource().randomState());
			Holder<Biome> biome = level.getBiome(new BlockPos(x, Math.max(height, level.getSeaLevel()), z));
			this.surveyHeight[cell] = height;
			this.surveyTemperature[cell] = Float.floatToIntBits(biome.value().getBaseTemperature());
			this.surveyFlags[cell] = (byte) ((height < level.getSeaLevel() ? WATER : 0) | (biome.value().hasPrecipitation() ? PRECIPITATION : 0));
		}
		// Clients get the grid every 64 cells and once it is complete.
		if (this.surveyProgress % 64 == 0 || this.isSurveyComplete())
			this.sync();
		else
			this.setChanged();
	}

	public int getSurveyProgress() {
		return this.surveyProgress;
	}

	public boolean isSurveyComplete() {
		return this.surveyProgress >= SURVEY_CELLS;
	}

	private static int cell(int surveyX, int surveyZ) {
		return Mth.clamp(surveyZ, 0, SURVEY_ROWS - 1) * SURVEY_COLUMNS + Mth.clamp(surveyX, 0, SURVEY_COLUMNS - 1);
	}

	public float getSurveyTemperature(int surveyX, int surveyZ) {
		return Float.intBitsToFloat(this.surveyTemperature[cell(surveyX, surveyZ)]);
	}

	public boolean surveySupportsPrecipitation(int surveyX, int surveyZ) {
		return (this.surveyFlags[cell(surveyX, surveyZ)] & PRECIPITATION) != 0;
	}

	public boolean surveyIsWater(int surveyX, int surveyZ) {
		return (this.surveyFlags[cell(surveyX, surveyZ)] & WATER) != 0;
	}

	/**
	 * The sampled surface height, kept within the given build limits.
	 */
	public float getSurveyElevation(int surveyX, int surveyZ, int minBuildHeight, int maxBuildHeight) {
		return Mth.clamp(this.surveyHeight[cell(surveyX, surveyZ)], minBuildHeight, maxBuildHeight);
	}

	@Override
	public void loadAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
		super.loadAdditional(compound, lookupProvider);
		this.surveyProgress = compound.getInt("SurveyProgress");
		int[] height = compound.getIntArray("SurveyHeight");
		int[] temperature = compound.getIntArray("SurveyTemperature");
		byte[] flags = compound.getByteArray("SurveyFlags");
		// A grid of another size is surveyed again.
		if (height.length != SURVEY_CELLS || temperature.length != SURVEY_CELLS || flags.length != SURVEY_CELLS) {
			this.surveyProgress = 0;
			return;
		}
		this.surveyHeight = height;
		this.surveyTemperature = temperature;
		this.surveyFlags = flags;
	}

	@Override
	public void saveAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
		super.saveAdditional(compound, lookupProvider);
		compound.putInt("SurveyProgress", this.surveyProgress);
		compound.putIntArray("SurveyHeight", this.surveyHeight);
		compound.putIntArray("SurveyTemperature", this.surveyTemperature);
		compound.putByteArray("SurveyFlags", this.surveyFlags);
	}
}
