/*
 * Moves oil from pumpjacks into fractional distilleries that are joined by oil pipes, and runs
 * only on the server. A breadth-first search from the given pipe collects the connected pipes, up
 * to 512 of them, along with the pumpjacks and distilleries touching any of those pipes. Only the
 * pipe with the smallest packed position goes on to do the transfer, so a network moves oil once
 * per round no matter which of its pipes runs this. Each pump offers up to 10 units and each
 * distillery offers free space up to 1000. The smaller of the two totals is moved and split among
 * the distilleries in proportion to their free space. Oil amounts are stored as doubles under
 * "oilContents" in each block entity's persistent data and are truncated to int when read.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class OilPipeOnTickUpdateProcedure {
	// Константы для настройки логики
	private static final int PIPE_TICK_INTERVAL = 10;
	private static final int FLOW_PER_PUMP_PER_CYCLE = 10; // Поток с одного насоса за цикл
	private static final int DISTILLERY_CAPACITY = 1000; // Максимальная вместимость дистилляторов
	/**
	 * A new pipe found once the set already holds 512 pipes aborts the whole call, so a network
	 * larger than 512 pipes moves no oil at all.
	 */
	private static final int MAX_NETWORK_PIPES = 512; // Лимит BFS

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Returns on the client or for any accessor that is not a full Level, because the block
		// update calls below need a Level.
		if (!(world instanceof Level level) || level.isClientSide())
			return;

		// Если в этой позиции больше нет трубы — ничего не делаем
		if (world.getBlockState(BlockPos.containing(x, y, z)).getBlock() != RtcModBlocks.OIL_PIPE.get()) {
			return;
		}

		BlockPos startPos = BlockPos.containing(x, y, z);
		// Находим всю сеть труб + всех насосов и дистилляторов в сети
		Set<BlockPos> allPipes = new HashSet<>();
		Set<BlockPos> allPumpjacks = new HashSet<>();
		Set<BlockPos> allDistilleries = new HashSet<>();
		Queue<BlockPos> queue = new ArrayDeque<>();

		queue.add(startPos);
		allPipes.add(startPos);

		// Only pipes are queued, so pumps and distilleries are recorded when they touch a pipe but
		// are never searched through.
		while (!queue.isEmpty()) {
			BlockPos current = queue.poll();

			// Проверяем всех соседей
			for (Direction dir : Direction.values()) {
				BlockPos neighbor = current.relative(dir);
				BlockState neighborState = world.getBlockState(neighbor);

				if (neighborState.getBlock() == RtcModBlocks.OIL_PIPE.get()) {
					if (!allPipes.contains(neighbor)) {
						if (allPipes.size() >= MAX_NETWORK_PIPES) {
							return; // Сеть слишком большая
						}
						allPipes.add(neighbor);
						queue.add(neighbor);
					}
				} else if (neighborState.getBlock() == RtcModBlocks.PUMPJACK.get()) {
					allPumpjacks.add(neighbor);
				} else if (neighborState.getBlock() == RtcModBlocks.FRACTIONAL_DISTILLERY.get()) {
					allDistilleries.add(neighbor);
				}
			}
		}

		// Сеть обрабатывает только труба с наименьшей позицией
		BlockPos networkLeader = java.util.Collections.min(allPipes, java.util.Comparator.comparingLong(BlockPos::asLong));
		// Any pipe searched from in the same network finds the same set and the same minimum. Only
		// one of them passes this check.
		if (!startPos.equals(networkLeader)) {
			return;
		}

		List<BlockPos> pumpjacks = new java.util.ArrayList<>(allPumpjacks);
		List<BlockPos> distilleries = new java.util.ArrayList<>(allDistilleries);
		pumpjacks.sort(java.util.Comparator.comparingLong(BlockPos::asLong));
		distilleries.sort(java.util.Comparator.comparingLong(BlockPos::asLong));

		// Если нет насосов или дистилляторов — ничего не делаем
		if (pumpjacks.isEmpty() || distilleries.isEmpty())
			return;

		// Считаем, сколько нефти ДОСТУПНО во всех насосах СЕЙЧАС
		int totalOilInPumps = 0;
		Map<BlockPos, Integer> pumpOilAmounts = new HashMap<>();

		for (BlockPos pumpPos : pumpjacks) {
			BlockEntity pumpEntity = world.getBlockEntity(pumpPos);
			if (pumpEntity == null)
				continue;
			CompoundTag pumpData = pumpEntity.getPersistentData();
			// A missing key reads as 0.0, so a pump with no stored data offers nothing.
			int currentOil = (int) pumpData.getDouble("oilContents");
			// For example, a pump holding 4 oil offers 4, and one holding 250 offers 10.
			int oilToPull = Math.min(FLOW_PER_PUMP_PER_CYCLE, currentOil);
			if (oilToPull > 0) {
				pumpOilAmounts.put(pumpPos, oilToPull);
				totalOilInPumps += oilToPull;
			}
		}

		if (totalOilInPumps == 0)
			return; // В насосах нет нефти

		// Считаем, сколько нефти ВЛЕЗЕТ во все дистилляторы СЕЙЧАС
		Map<BlockPos, Integer> distilleryAvailableSpace = new HashMap<>();
		int totalSpaceAvailable = 0;

		for (BlockPos distPos : distilleries) {
			BlockEntity distEntity = world.getBlockEntity(distPos);
			if (distEntity == null)
				continue;
			CompoundTag distData = distEntity.getPersistentData();
			int current = (int) distData.getDouble("oilContents");
			// A distillery at or above 1000 gets zero or negative space and is left out of the
			// split.
			int space = DISTILLERY_CAPACITY - current;
			if (space > 0) {
				distilleryAvailableSpace.put(distPos, space);
				totalSpaceAvailable += space;
			}
		}

		// Returning here also guarantees that totalSpaceAvailable is positive, which the divisions
		// below rely on.
		if (distilleryAvailableSpace.isEmpty())
			return; // Все дистилляторы переполнены

		// Определяем, сколько нефти мы реально сможем перелить
		int totalOilToTransfer = Math.min(totalOilInPumps, totalSpaceAvailable);

		// Распределяем totalOilToTransfer пропорционально свободному месту.
		Map<BlockPos, Integer> distributionMap = new HashMap<>();
		Map<BlockPos, Long> leftovers = new HashMap<>();
		int assigned = 0;

		List<BlockPos> distributionOrder = new java.util.ArrayList<>(distilleryAvailableSpace.keySet());
		for (BlockPos distPos : distributionOrder) {
			// The long product avoids int overflow. Example: transferring 7 with spaces 500, 300
			// and 200 (total 1000) gives 3 r500, 2 r100 and 1 r400, which assigns 6 units.
			long scaled = (long) totalOilToTransfer * distilleryAvailableSpace.get(distPos);
			int amount = (int) (scaled / totalSpaceAvailable);
			distributionMap.put(distPos, amount);
			leftovers.put(distPos, scaled % totalSpaceAvailable);
			assigned += amount;
		}

		// Остаток раздаём по одной единице, начиная с наибольших дробных частей
		distributionOrder.sort(java.util.Comparator.<BlockPos, Long>comparing(leftovers::get).reversed()
				.thenComparingLong(BlockPos::asLong));
		// Flooring loses less than one unit per distillery, so the remainder is smaller than the
		// number of distilleries. The sort above hands out these units by largest leftover first,
		// with ties going to the lower position. In the example, the single spare unit goes to the
		// distillery with 500 space.
		int remainder = totalOilToTransfer - assigned;
		for (BlockPos distPos : distributionOrder) {
			if (remainder <= 0)
				break;
			int alreadyPlanned = distributionMap.get(distPos);
			// Because the amount transferred never exceeds the total space, no share can pass that
			// distillery's measured space.
			if (alreadyPlanned < distilleryAvailableSpace.get(distPos)) {
				distributionMap.put(distPos, alreadyPlanned + 1);
				remainder--;
			}
		}

		// ПЕРЕЛИВАЕМ НЕФТЬ
		// Шаг 1: Забираем нефть из насосов
		int oilLeftToPull = totalOilToTransfer;
		// The oil is read again because the stored value can differ from the amount measured
		// earlier. The amount taken from each pump is capped at its own offer and at whatever is
		// still left to pull.
		for (Map.Entry<BlockPos, Integer> entry : pumpOilAmounts.entrySet()) {
			if (oilLeftToPull <= 0)
				break;

			BlockPos pumpPos = entry.getKey();
			int allowedFromThisPump = entry.getValue();

			BlockEntity pumpEntity = world.getBlockEntity(pumpPos);
			if (pumpEntity == null)
				continue;
			CompoundTag pumpData = pumpEntity.getPersistentData();
			int currentOil = (int) pumpData.getDouble("oilContents");

			int amountToPull = Math.min(Math.min(currentOil, allowedFromThisPump), oilLeftToPull);
			if (amountToPull > 0) {
				pumpData.putDouble("oilContents", currentOil - amountToPull);
				oilLeftToPull -= amountToPull;

				// Обновляем блок
				pumpEntity.setChanged();
				// Flag 3 updates neighbours and sends the change to clients. The old and new
				// states are the same, so only the block entity data is resent.
				level.sendBlockUpdated(pumpPos, level.getBlockState(pumpPos), level.getBlockState(pumpPos), 3);
			}
		}

		// Шаг 2: Добавляем нефть в дистилляторы
		for (Map.Entry<BlockPos, Integer> entry : distributionMap.entrySet()) {
			BlockPos distPos = entry.getKey();
			int amountToAdd = entry.getValue();

			if (amountToAdd <= 0)
				continue;

			BlockEntity distEntity = world.getBlockEntity(distPos);
			if (distEntity == null)
				continue;
			CompoundTag distData = distEntity.getPersistentData();
			int current = (int) distData.getDouble("oilContents");

			// The amount added was limited by the space measured earlier in this call, so the 1000
			// capacity is not checked again.
			distData.putDouble("oilContents", current + amountToAdd);

			// Обновляем дистиллятор
			distEntity.setChanged();
			level.sendBlockUpdated(distPos, level.getBlockState(distPos), level.getBlockState(distPos), 3);
		}
	}

}
