// Stand-in for the game's class net.minecraft.server.packs.resources.Resource: one file of a resource pack, here a
// file on the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Resource {
	private final String path;

	/** A classpath file, such as assets/rtc/textures/x.png. */
	public Resource(String path) {
		this.path = path;
	}

	public InputStream open() throws IOException {
		InputStream in = Resource.class.getClassLoader().getResourceAsStream(path);
		if (in == null)
			throw new FileNotFoundException(path);
		return in;
	}
}
