/*
 * Supplies the JEI category that displays electrolysis station recipes. It draws a fixed 302 by
 * 155 region cut from a 512 by 512 texture and places slots at fixed coordinates. setRecipe pads
 * the recipe's results into eight output positions and places four main inputs. At two shared side
 * positions it shows an ingredient when the recipe has one there, and an output otherwise. Null
 * stacks, empty stacks and the mod's ITEM_EMPTY item count as absent, so such slots are omitted
 * entirely. Input stacks are copied and resized to the recipe's per-ingredient count, which
 * defaults to 1.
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
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModJeiPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@SuppressWarnings("removal")
public class JEIElectrolysisStationRecipeCategory implements IRecipeCategory<JEIElectrolysisStationRecipe> {
    public static final ResourceLocation UID = ResourceLocation.parse("rtc:jei_electrolysis_station");
    public static final ResourceLocation TEXTURE = ResourceLocation.parse("rtc:textures/screens/gui_electrolysis_jei_512_shrunk.png");

    /**
     * WIDTH and HEIGHT set both the category size reported to JEI and the region blitted from the
     * texture, so the two always match.
     */
    private static final int WIDTH = 302;
    private static final int HEIGHT = 155;
    /**
     * blit needs the full texture size to turn pixel offsets into texture coordinates, so these
     * values must equal the image's real dimensions.
     */
    private static final int TEXTURE_WIDTH = 512;
    private static final int TEXTURE_HEIGHT = 512;

    private final IDrawable icon;
    private final Minecraft mc = Minecraft.getInstance();

    public JEIElectrolysisStationRecipeCategory(IGuiHelper helper) {
        this.icon = helper.createDrawableIngredient(
                VanillaTypes.ITEM_STACK,
                new ItemStack(RtcModBlocks.BLOCK_ELECTROLYSIS_STATION.get().asItem())
        );
    }

    @Override
    public RecipeType<JEIElectrolysisStationRecipe> getRecipeType() {
        return RtcModJeiPlugin.JEIElectrolysisStation_Type;
    }

    @Override
    public Component getTitle() {
        return Component.literal("Electrolysis Station");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void draw(JEIElectrolysisStationRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Copies the top-left WIDTH by HEIGHT pixels of the texture, starting at u and v of 0, to
        // the category origin.
        guiGraphics.blit(TEXTURE, 0, 0, 0.0f, 0.0f, WIDTH, HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, JEIElectrolysisStationRecipe recipe, IFocusGroup focuses) {
        List<ItemStack> recipeOutputs = recipe.getResultItems();
        // Results are padded into eight EMPTY positions. Results beyond eight are dropped, and
        // unfilled positions stay EMPTY, which addOutputSlot skips. For example, with three
        // results and no ingredients at indices 4 or 5, outputs appear only at (18,85), (111,126)
        // and (133,126).
        List<ItemStack> actualOutputs = NonNullList.withSize(8, ItemStack.EMPTY);
        for (int i = 0; i < recipeOutputs.size() && i < actualOutputs.size(); i++) {
            actualOutputs.set(i, recipeOutputs.get(i));
        }

        // main inputs
        addIngredientSlot(builder, recipe, 0, 18, 49);
        addIngredientSlot(builder, recipe, 1, 18, 130);
        addIngredientSlot(builder, recipe, 2, 125, 47);
        addIngredientSlot(builder, recipe, 3, 229, 47);

        // main output
        addOutputSlot(builder, actualOutputs.get(0), 18, 85);

        // side outputs linked to specific side inputs
        if (hasIngredient(recipe, 4)) {
            addIngredientSlot(builder, recipe, 4, 111, 126);
        } else {
            addOutputSlot(builder, actualOutputs.get(1), 111, 126);
        }
        // 133, 155 outputs
        addOutputSlot(builder, actualOutputs.get(2), 133, 126);
        addOutputSlot(builder, actualOutputs.get(3), 155, 126);

        // 199 side output linked to a specific side input
        if (hasIngredient(recipe, 5)) {
            addIngredientSlot(builder, recipe, 5, 199, 126);
        } else {
            addOutputSlot(builder, actualOutputs.get(4), 199, 126);
        }
        // remaining outputs
        addOutputSlot(builder, actualOutputs.get(5), 221, 126);
        addOutputSlot(builder, actualOutputs.get(6), 243, 126);
        addOutputSlot(builder, actualOutputs.get(7), 273, 100);
    }

    /**
     * Each alternative of the ingredient is copied before its count is set, so the stacks held by
     * the ingredient itself are left unchanged. Placeholder alternatives are skipped.
     */
    private static void addIngredientSlot(IRecipeLayoutBuilder builder, JEIElectrolysisStationRecipe recipe, int ingredientIndex, int x, int y) {
        if (!hasIngredient(recipe, ingredientIndex)) {
            return;
        }

        List<ItemStack> stacks = new ArrayList<>();
        int count = getRecipeCount(recipe, ingredientIndex);
        for (ItemStack item : recipe.getIngredients().get(ingredientIndex).getItems()) {
            if (isEmptyPlaceholder(item)) {
                continue;
            }
            ItemStack copy = item.copy();
            copy.setCount(count);
            stacks.add(copy);
        }

        // The slot is added only when at least one real alternative remains, so an ingredient made
        // entirely of placeholders leaves its position empty.
        if (!stacks.isEmpty()) {
            builder.addSlot(RecipeIngredientRole.INPUT, x, y).addItemStacks(stacks);
        }
    }

    private static void addOutputSlot(IRecipeLayoutBuilder builder, ItemStack stack, int x, int y) {
        if (isEmptyPlaceholder(stack)) {
            return;
        }
        builder.addSlot(RecipeIngredientRole.OUTPUT, x, y).addItemStack(stack);
    }

    /**
     * Returns false for a null recipe, a null ingredient list or an out-of-range index. Otherwise
     * it returns true as soon as any alternative at that index is a real item.
     */
    private static boolean hasIngredient(JEIElectrolysisStationRecipe recipe, int index) {
        if (recipe == null
                || recipe.getIngredients() == null
                || index < 0
                || index >= recipe.getIngredients().size()) {
            return false;
        }
        for (ItemStack item : recipe.getIngredients().get(index).getItems()) {
            if (!isEmptyPlaceholder(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The count comes from integers() at the same index as the ingredient. A missing entry yields
     * 1, and so does any value below 1: 0 becomes 1, while 4 stays 4.
     */
    private static int getRecipeCount(JEIElectrolysisStationRecipe recipe, int index) {
        if (recipe == null || recipe.integers() == null || index < 0 || index >= recipe.integers().size()) {
            return 1;
        }
        return Math.max(1, recipe.integers().get(index));
    }

    private static boolean isEmptyPlaceholder(ItemStack stack) {
        // The mod's ITEM_EMPTY item acts as an explicit placeholder, treated exactly like an empty
        // or null stack.
        return stack == null || stack.isEmpty() || stack.is(RtcModItems.ITEM_EMPTY.get());
    }
}
