// Stand-in for the game's class com.mojang.blaze3d.vertex.DefaultVertexFormat: the game's vertex layouts.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	/**
	 * Only names here; the game's formats list vertex elements.
	 */
	public static final VertexFormat POSITION_TEX = new VertexFormat("position_tex");
	public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color");
	public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color");
	public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity");
	public static final VertexFormat PARTICLE = new VertexFormat("particle");
}
