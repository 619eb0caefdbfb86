/*
 * Defines a very hard block that falls like sand, hurts entities it lands on and plays a custom
 * landing sound. The falling-block machinery calls falling when the block starts to drop, so
 * damage settings are set there. When the block lands it calls onLand, which places the block
 * through the base class and then plays the sound on the server.
 */
package net.mcreator.rtc.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class TungstenBlockBlock extends FallingBlock {
	/**
	 * The codec drops any decoded properties and builds a new block, so the constructor's fixed
	 * properties always apply.
	 */
	public static final MapCodec<TungstenBlockBlock> CODEC = simpleCodec(properties -> new TungstenBlockBlock());

	@Override
	public MapCodec<TungstenBlockBlock> codec() {
		return CODEC;
	}

	public TungstenBlockBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.NETHERITE_BLOCK).strength(20f, 1000f)
				.requiresCorrectToolForDrops());
	}

	@Override
	protected void falling(FallingBlockEntity fallingBlock) {
		// Damage is 6 per block fallen, capped at 120. For example, a drop of about 5 blocks does
		// roughly 24 damage.
		fallingBlock.setHurtsEntities(6f, 120);
	}

	@Override
	public void onLand(Level level, BlockPos pos, BlockState state, BlockState replacedState, FallingBlockEntity fallingBlock) {
		super.onLand(level, pos, state, replacedState, fallingBlock);
		// The sound plays only on the server; a null player sends it to every nearby client.
		if (!level.isClientSide()) {
			// The pitch is spread evenly from 0.94 to 1.06 so repeated landings sound slightly
			// different.
			float pitch = 0.94f + level.random.nextFloat() * 0.12f;
			level.playSound(null, pos,
					BuiltInRegistries.SOUND_EVENT
							.get(ResourceLocation.fromNamespaceAndPath("rtc", "tungsten_cube_fall")),
					SoundSource.BLOCKS, 2f, pitch);
		}
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("block.rtc.tungsten_block.description_0"));
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
