// Stand-in for the loader's class net.neoforged.neoforge.client.GlStateBackup: a saved copy of GL state (none here).
package net.neoforged.neoforge.client;

public final class GlStateBackup {
}
