// Stand-in for the game's enum com.mojang.blaze3d.shaders.FogShape: how fog distance is measured.
package com.mojang.blaze3d.shaders;

public enum FogShape {
	SPHERE, CYLINDER
}
