/*
 * Registers the "rtcwinter" command for permission level 4, with five literal subcommands. Each
 * subcommand forwards to NuclearWinterWorldEffects and always acts on the overworld, whatever
 * dimension the source is in. Each one then reports a message that is also broadcast to other
 * operators. The begin and emission subcommands use the source's block position as the origin, or
 * the overworld spawn when the source is in another dimension.
 */
package net.mcreator.rtc.command;

import net.mcreator.rtc.NuclearWinterWorldEffects;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class CmdRTCWinterCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("rtcwinter")
                .requires((source) -> {
                    return source.hasPermission(4);
                })
                .then(Commands.literal("false")
                        .executes((arguments) -> {
                            return setEnabled((CommandSourceStack) arguments.getSource(), false);
                        }))
                .then(Commands.literal("true")
                        .executes((arguments) -> {
                            return setEnabled((CommandSourceStack) arguments.getSource(), true);
                        }))
                .then(Commands.literal("end")
                        .executes((arguments) -> {
                            return endWinter((CommandSourceStack) arguments.getSource());
                        }))
                .then(Commands.literal("begin")
                        .executes((arguments) -> {
                            return beginWinter((CommandSourceStack) arguments.getSource());
                        }))
                .then(Commands.literal("emission")
                        .executes((arguments) -> {
                            return startEmission((CommandSourceStack) arguments.getSource());
                        })));
    }

    private static int setEnabled(CommandSourceStack source, boolean enabled) {
        ServerLevel level = overworld(source);
        // The effects API stores a disabled flag, so the value is inverted: "true" clears the flag
        // and "false" sets it.
        NuclearWinterWorldEffects.setWinterDisabled(level, !enabled);
        source.sendSuccess(() -> {
            return Component.literal(enabled ? "[RTC Winter] Nuclear winter enabled" : "[RTC Winter] Nuclear winter disabled and cleared");
        }, true);
        return 1;
    }

    private static int endWinter(CommandSourceStack source) {
        ServerLevel level = overworld(source);
        NuclearWinterWorldEffects.endWinter(level);
        source.sendSuccess(() -> {
            return Component.literal("[RTC Winter] Nuclear winter ended");
        }, true);
        return 1;
    }

    private static int beginWinter(CommandSourceStack source) {
        ServerLevel level = overworld(source);

        // Floors the source's exact position to the block that contains it.
        BlockPos origin = BlockPos.containing(source.getPosition());

        // Coordinates from another dimension would mean nothing in the overworld, so the overworld
        // shared spawn is used instead.
        if (source.getLevel().dimension() != Level.OVERWORLD) {
            origin = level.getSharedSpawnPos();
        }

        NuclearWinterWorldEffects.beginDebugWinter(level, origin);
        String message = "[RTC Winter] Nuclear winter begun at " + origin.getX() + " " + origin.getY() + " " + origin.getZ();
        source.sendSuccess(() -> {
            return Component.literal(message);
        }, true);
        return 1;
    }

    private static int startEmission(CommandSourceStack source) {
        ServerLevel level = overworld(source);
        BlockPos origin = BlockPos.containing(source.getPosition());

        if (source.getLevel().dimension() != Level.OVERWORLD) {
            origin = level.getSharedSpawnPos();
        }

        // The returned duration is divided by 20 to give seconds. Math.max keeps the figure at
        // least 1, so a duration of 10 is reported as 1 second rather than 0.
        long duration = NuclearWinterWorldEffects.queueEmission(level, origin);
        BlockPos emissionOrigin = origin;
        String message = "[RTC Winter] Emission started for " + Math.max(1L, duration / 20L) + " seconds at "
                + emissionOrigin.getX() + " " + emissionOrigin.getY() + " " + emissionOrigin.getZ();
        source.sendSuccess(() -> {
            return Component.literal(message);
        }, true);
        return 1;
    }

    /**
     * Every subcommand resolves its target through the server's overworld, not the level of the
     * source.
     */
    private static ServerLevel overworld(CommandSourceStack source) {
        return source.getServer().overworld();
    }
}
