/*
 * Client-side registration of the mod's block entity renderers and of the two laser shaders. Each
 * block entity type is paired with the renderer factory that draws it; both beam splitter types
 * share VulcanBeamSplitterRenderer, and both prism types share VulcanBeamPrismRenderer. Shader
 * registration hands each compiled ShaderInstance to a callback that stores it in a static field
 * of VulcanLaserBeamRenderer, so those fields are set only once the shader event has fired.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.mcreator.rtc.init.RtcModBlockEntities;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class RtcClientBlockEntityRenderers {
	@SubscribeEvent
	public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The raw BlockEntityType cast drops the generic parameter so the factory's inferred block
		// entity type does not have to match the registry object's declared type.
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.SILISTEEL_BUFFER_BARREL.get(), SilisteelBufferBarrelRenderer::new);
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_AUTOMATION_MACHINE.get(),
				VulcanAutomationMachineRenderer::new);
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_LASER_DIODE.get(), VulcanLaserBeamRenderer::new);
		// A lambda with a diamond is used so the generic renderer's type argument is inferred for
		// each of the two splitter types.
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_BEAM_SPLITTER.get(),
				ctx -> new VulcanBeamSplitterRenderer<>(ctx));
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_VERTICAL_BEAM_SPLITTER.get(),
				ctx -> new VulcanBeamSplitterRenderer<>(ctx));
		// The plain and powered prism types get separate instances of the same renderer class.
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_BEAM_PRISM.get(),
				ctx -> new VulcanBeamPrismRenderer<>(ctx));
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_POWERED_BEAM_PRISM.get(),
				ctx -> new VulcanBeamPrismRenderer<>(ctx));
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_COUNTER.get(), VulcanCounterRenderer::new);
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_ARC_FURNACE.get(), BlockVulcanArcFurnaceRenderer::new);
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_ACID_VAT.get(), BlockVulcanAcidVatRenderer::new);
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_ACID_REACTOR.get(), BlockVulcanAcidReactorRenderer::new);
		event.registerBlockEntityRenderer((BlockEntityType) RtcModBlockEntities.BLOCK_VULCAN_ARC_BLAST_FURNACE.get(), BlockVulcanArcBlastFurnaceRenderer::new);
	}

	@SubscribeEvent
	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		// Both shaders use POSITION_TEX_COLOR, so any geometry drawn with them must supply
		// position, texture and colour per vertex; the IOException from a missing or broken shader
		// file propagates out of the event handler.
		event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.parse("rtc:vulcan_laser_beam"),
				DefaultVertexFormat.POSITION_TEX_COLOR), shader -> VulcanLaserBeamRenderer.LASER_SHADER = shader);
		event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.parse("rtc:vulcan_spectrum_sheet"),
				DefaultVertexFormat.POSITION_TEX_COLOR), shader -> VulcanLaserBeamRenderer.SPECTRUM_SHADER = shader);
	}
}
