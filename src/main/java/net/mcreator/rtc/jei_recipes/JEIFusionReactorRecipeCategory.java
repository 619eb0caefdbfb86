/*
 * Supplies the JEI category for fusion reactor recipes. It draws a 224 by 152 background cut from
 * the top-left of its texture and lays out three input slots and one output slot at fixed
 * positions. setRecipe reads ingredients 0 to 2 and sizes each alternative from integers() at the
 * same index, then shows only the first result. It does no placeholder filtering and no bounds
 * checks, so each recipe must supply at least three ingredients and three counts.
 */
package net.mcreator.rtc.jei_recipes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModJeiPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@SuppressWarnings("removal")
public class JEIFusionReactorRecipeCategory implements IRecipeCategory<JEIFusionReactorRecipe> {
    public static final ResourceLocation UID = ResourceLocation.parse("rtc:jei_fusion_reactor");
    public static final ResourceLocation TEXTURE = ResourceLocation.parse("rtc:textures/screens/jei_gui_fusion_reactor.png");
    private final IDrawable background;
    private final IDrawable icon;
    private final Minecraft mc = Minecraft.getInstance();

    public JEIFusionReactorRecipeCategory(IGuiHelper helper) {
        // The background size is what getWidth and getHeight report, so it fixes the category's
        // area in JEI.
        this.background = helper.createDrawable(TEXTURE, 0, 0, 224, 152);
        this.icon = helper.createDrawableIngredient(
                VanillaTypes.ITEM_STACK,
                new ItemStack(RtcModBlocks.BLOCK_VULCAN_FUSION_REACTOR.get().asItem())
        );
    }

    @Override
    public RecipeType<JEIFusionReactorRecipe> getRecipeType() {
        return RtcModJeiPlugin.JEIFusionReactor_Type;
    }

    @Override
    public Component getTitle() {
        return Component.literal("Fusion Reactor");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return background.getWidth();
    }

    @Override
    public int getHeight() {
        return background.getHeight();
    }

    @Override
    public void draw(JEIFusionReactorRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Only the static background is drawn; nothing here depends on the recipe or the mouse
        // position.
        background.draw(guiGraphics);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, JEIFusionReactorRecipe recipe, IFocusGroup focuses) {
        var stacks = new ArrayList<ItemStack>();
        List<ItemStack> recipeOutputs = recipe.getResultItems();
        // Only one output slot exists. Results beyond the first are not shown.
        List<ItemStack> actualOutputs = NonNullList.withSize(1, ItemStack.EMPTY);
        for (int i = 0; i < recipeOutputs.size() && i < actualOutputs.size(); i++) {
            actualOutputs.set(i, recipeOutputs.get(i));
        }
        stacks.clear();
        for (ItemStack item : List.of(recipe.getIngredients().get(0).getItems())) {
            // A fresh stack is built from the item type and the count at the same index, so any
            // extra data on the ingredient's alternative stack is not carried over.
            stacks.add(new ItemStack(item.getItem(), recipe.integers().get(0)));
        }
        builder.addSlot(RecipeIngredientRole.INPUT, 6, 47).addItemStacks(stacks);

        stacks.clear();
        for (ItemStack item : List.of(recipe.getIngredients().get(1).getItems())) {
            stacks.add(new ItemStack(item.getItem(), recipe.integers().get(1)));
        }
        builder.addSlot(RecipeIngredientRole.INPUT, 6, 91).addItemStacks(stacks);

        stacks.clear();
        for (ItemStack item : List.of(recipe.getIngredients().get(2).getItems())) {
            stacks.add(new ItemStack(item.getItem(), recipe.integers().get(2)));
        }
        builder.addSlot(RecipeIngredientRole.INPUT, 196, 47).addItemStacks(stacks);

        // When the recipe has no results, the slot is still added, holding the EMPTY stack left by
        // the padding.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 196, 91).addItemStack(actualOutputs.get(0));
    }
}
