// Stand-in for the loader's enum net.neoforged.api.distmarker.Dist: which side a class belongs to.
package net.neoforged.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER;

	public boolean isClient() {
		return this == CLIENT;
	}
}
