/*
 * On the server, gives a player 4 glass bottles, dropping whatever the inventory add could not
 * take. Client calls and non-player entities get nothing.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Return4GlassBottleCraftingProcedure {
  public static void execute(Level level, Entity entity) {
    if (level.isClientSide)
      return;
    if (entity instanceof Player player) {
      ItemStack give = new ItemStack(Items.GLASS_BOTTLE, 4);
      if (!player.getInventory().add(give))
        player.drop(give, false);
    }
  }
}
