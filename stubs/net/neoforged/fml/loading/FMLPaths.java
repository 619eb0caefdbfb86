// Stand-in for the loader's enum net.neoforged.fml.loading.FMLPaths: the game's folders; the game folder is the working directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR;

	public Path get() {
		return Path.of("").toAbsolutePath();
	}
}
