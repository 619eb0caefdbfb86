// Stand-in for the game's record net.minecraft.world.item.component.ItemAttributeModifiers: the attack bonuses a held
// tool or weapon gives. Kept as plain numbers: nothing here applies attribute modifiers from items.
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {
}
