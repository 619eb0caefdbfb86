/*
 * Registers an "rtctime" server command with no permission check. The command hands the executing
 * entity to ProCmdRTCTimeProcedure. When the source has no entity, such as the console, it falls
 * back to the level's fake player, which only happens if the level is a server level.
 */
package net.mcreator.rtc.command;

import net.mcreator.rtc.procedures.ProCmdRTCTimeProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class CmdRTCTimeCommand {
   @SubscribeEvent
   public static void registerCommand(RegisterCommandsEvent event) {
      event.getDispatcher().register(Commands.literal("rtctime").executes((arguments) -> {
         // The level, position and facing are read here, but only the entity is passed on to the
         // procedure.
         Level world = ((CommandSourceStack)arguments.getSource()).getUnsidedLevel();
         double x = ((CommandSourceStack)arguments.getSource()).getPosition().x();
         double y = ((CommandSourceStack)arguments.getSource()).getPosition().y();
         double z = ((CommandSourceStack)arguments.getSource()).getPosition().z();
         Entity entity = ((CommandSourceStack)arguments.getSource()).getEntity();
         // Fall back to a fake player when the command is run without an entity
         if (entity == null && world instanceof ServerLevel _servLevel) {
            entity = FakePlayerFactory.getMinecraft(_servLevel);
         }

         Direction direction = Direction.DOWN;
         if (entity != null) {
            direction = entity.getDirection();
         }

         // The entity can still be null here when there was no source entity and the level is not
         // a ServerLevel.
         ProCmdRTCTimeProcedure.execute(entity);
         // Returns 0 whatever the procedure did, so the command result never signals success.
         return 0;
      }));
   }
}
