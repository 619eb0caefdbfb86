// Stand-in for the loader's enum net.neoforged.neoforge.common.util.TriState: true, false or left to the default.
package net.neoforged.neoforge.common.util;

public enum TriState {
	TRUE, DEFAULT, FALSE
}
