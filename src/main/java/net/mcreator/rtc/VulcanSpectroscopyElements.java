/*
 * Builds a coloured emission spectrum for an item by finding element names as whole words in its
 * registry id and description key, then pulling those elements' wavelengths from a fixed table.
 * findSpectrum is the only public entry point. It memoises results per Item in a concurrent map
 * and calls buildSpectrum on a miss. buildSpectrum keeps lines between 380 and 780 nm, sorts them
 * longest first, drops near-duplicates and keeps at most eight. Each kept line is coloured by
 * wavelengthToRgb, and mixVisibleLines averages those colours into the mixed colour of the
 * returned Spectrum.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Static visible-light line table per element, matched against item ids and description keys.
 * Wavelengths are expressed in nanometres.
 */
public class VulcanSpectroscopyElements {
    /**
     * Upper bound on the length of the wavelength and colour arrays in a Spectrum. Because hits
     * are sorted longest first before truncation, the lines kept are the eight longest surviving
     * wavelengths.
     */
    private static final int MAX_LINES_PER_ITEM = 8;
    /**
     * Scanned in declaration order, so this order sets the order of keys in Spectrum.elementKey.
     * An element matches if any of its aliases appears as a whole word. Values outside 380–780 nm
     * are discarded later, for example thallium's 377.6.
     */
    private static final ElementProfile[] ELEMENTS = new ElementProfile[] {
            new ElementProfile("hydrogen", new String[] {"hydrogen"}, new double[] {656.3, 486.1, 434.0, 410.2}),
            new ElementProfile("helium", new String[] {"helium"}, new double[] {706.5, 667.8, 587.6, 501.6, 447.1, 402.6}),
            new ElementProfile("lithium", new String[] {"lithium"}, new double[] {670.8, 610.4, 460.3, 413.3}),
            new ElementProfile("beryllium", new String[] {"beryllium"}, new double[] {457.3, 438.7, 409.0, 389.1}),
            new ElementProfile("boron", new String[] {"boron"}, new double[] {728.0, 624.0, 494.0, 412.0}),
            new ElementProfile("carbon", new String[] {"carbon"}, new double[] {711.0, 658.0, 505.0, 426.0, 392.0}),
            new ElementProfile("nitrogen", new String[] {"nitrogen"}, new double[] {746.8, 742.4, 575.5, 500.5, 463.0, 399.5}),
            new ElementProfile("oxygen", new String[] {"oxygen"}, new double[] {777.4, 700.2, 615.8, 557.7, 436.8}),
            new ElementProfile("fluorine", new String[] {"fluorine"}, new double[] {685.6, 640.2, 623.9, 540.6, 489.1}),
            new ElementProfile("neon", new String[] {"neon"}, new double[] {703.2, 692.9, 671.7, 650.7, 640.2, 614.3, 585.2, 540.1}),
            new ElementProfile("sodium", new String[] {"sodium", "natrium"}, new double[] {589.6, 589.0, 568.8, 515.3, 498.3}),
            new ElementProfile("magnesium", new String[] {"magnesium"}, new double[] {518.4, 517.3, 516.7, 470.3, 457.1, 383.8}),
            new ElementProfile("aluminum", new String[] {"aluminum", "aluminium"}, new double[] {669.8, 669.6, 660.0, 559.3, 466.3, 396.1, 394.4}),
            new ElementProfile("silicon", new String[] {"silicon"}, new double[] {740.6, 728.5, 634.7, 615.5, 504.1, 390.6}),
            new ElementProfile("phosphorus", new String[] {"phosphorus"}, new double[] {616.5, 603.4, 534.5, 529.7, 442.0}),
            new ElementProfile("sulfur", new String[] {"sulfur", "sulphur"}, new double[] {675.7, 604.6, 545.4, 469.4, 415.3}),
            new ElementProfile("chlorine", new String[] {"chlorine"}, new double[] {725.7, 709.2, 671.7, 542.3, 479.5}),
            new ElementProfile("argon", new String[] {"argon"}, new double[] {763.5, 751.5, 706.7, 696.5, 667.7, 560.7, 488.0, 420.1}),
            new ElementProfile("potassium", new String[] {"potassium", "kalium"}, new double[] {769.9, 766.5, 693.9, 581.2, 404.7, 404.4}),
            new ElementProfile("calcium", new String[] {"calcium"}, new double[] {657.3, 616.2, 612.2, 585.7, 558.9, 422.7, 396.8, 393.4}),
            new ElementProfile("scandium", new String[] {"scandium"}, new double[] {657.2, 567.2, 552.7, 508.1, 424.7, 402.0}),
            new ElementProfile("titanium", new String[] {"titanium"}, new double[] {655.6, 625.8, 521.0, 498.2, 453.3, 399.9}),
            new ElementProfile("vanadium", new String[] {"vanadium"}, new double[] {624.3, 573.7, 572.7, 437.9, 411.2, 390.2}),
            new ElementProfile("chromium", new String[] {"chromium", "chrome"}, new double[] {740.0, 697.9, 520.8, 520.6, 428.9, 427.5, 425.4}),
            new ElementProfile("manganese", new String[] {"manganese"}, new double[] {602.1, 601.3, 539.5, 482.4, 403.3, 403.1}),
            new ElementProfile("iron", new String[] {"iron"}, new double[] {687.0, 640.0, 550.0, 527.0, 495.0, 438.0, 430.0, 404.0}),
            new ElementProfile("cobalt", new String[] {"cobalt"}, new double[] {681.5, 645.5, 535.2, 486.7, 412.1, 399.5}),
            new ElementProfile("nickel", new String[] {"nickel"}, new double[] {676.8, 547.7, 508.0, 503.5, 490.0, 471.4, 380.7}),
            new ElementProfile("copper", new String[] {"copper"}, new double[] {578.2, 570.0, 521.8, 515.3, 510.5, 465.1, 406.3}),
            new ElementProfile("zinc", new String[] {"zinc"}, new double[] {636.2, 610.3, 589.4, 481.0, 472.2, 468.0}),
            new ElementProfile("gallium", new String[] {"gallium"}, new double[] {641.9, 639.2, 417.2, 403.3}),
            new ElementProfile("germanium", new String[] {"germanium"}, new double[] {704.9, 589.3, 468.6, 422.7, 422.0}),
            new ElementProfile("arsenic", new String[] {"arsenic"}, new double[] {565.1, 555.8, 449.4, 434.8, 420.1}),
            new ElementProfile("selenium", new String[] {"selenium"}, new double[] {706.1, 645.6, 546.0, 499.1, 467.8}),
            new ElementProfile("bromine", new String[] {"bromine"}, new double[] {700.5, 654.8, 612.2, 557.0, 478.5}),
            new ElementProfile("krypton", new String[] {"krypton"}, new double[] {768.5, 760.1, 758.7, 647.0, 587.1, 557.0, 431.9}),
            new ElementProfile("rubidium", new String[] {"rubidium"}, new double[] {780.0, 629.8, 607.1, 421.6, 420.2}),
            new ElementProfile("strontium", new String[] {"strontium"}, new double[] {707.0, 689.3, 650.4, 640.8, 487.4, 460.7, 421.6, 407.8}),
            new ElementProfile("yttrium", new String[] {"yttrium"}, new double[] {679.5, 643.5, 619.1, 572.9, 508.7, 437.5, 410.2}),
            new ElementProfile("zirconium", new String[] {"zirconium"}, new double[] {613.5, 535.0, 511.2, 481.5, 468.8, 444.3, 420.9}),
            new ElementProfile("niobium", new String[] {"niobium", "columbium"}, new double[] {666.3, 535.1, 518.9, 478.9, 453.5, 405.9}),
            new ElementProfile("molybdenum", new String[] {"molybdenum"}, new double[] {603.1, 579.1, 557.0, 550.6, 475.0, 386.4}),
            new ElementProfile("technetium", new String[] {"technetium"}, new double[] {670.0, 604.3, 535.0, 429.7, 403.1}),
            new ElementProfile("ruthenium", new String[] {"ruthenium"}, new double[] {650.0, 606.2, 549.9, 529.8, 466.0, 379.9}),
            new ElementProfile("rhodium", new String[] {"rhodium"}, new double[] {650.0, 564.1, 556.0, 521.1, 470.1, 385.0}),
            new ElementProfile("palladium", new String[] {"palladium"}, new double[] {679.9, 633.4, 605.9, 529.8, 421.3}),
            new ElementProfile("silver", new String[] {"silver"}, new double[] {768.8, 546.5, 520.9, 447.6, 421.1, 405.5}),
            new ElementProfile("cadmium", new String[] {"cadmium"}, new double[] {643.8, 508.6, 480.0, 467.8, 441.6}),
            new ElementProfile("indium", new String[] {"indium"}, new double[] {690.0, 619.0, 451.1, 410.2}),
            new ElementProfile("tin", new String[] {"tin", "stannum"}, new double[] {645.4, 579.9, 556.3, 452.5, 380.1}),
            new ElementProfile("antimony", new String[] {"antimony", "stibium"}, new double[] {609.0, 563.0, 470.0, 435.0, 403.0}),
            new ElementProfile("tellurium", new String[] {"tellurium"}, new double[] {708.2, 626.0, 593.0, 557.0, 452.0}),
            new ElementProfile("iodine", new String[] {"iodine"}, new double[] {746.9, 723.0, 612.7, 546.5, 516.1, 445.2}),
            new ElementProfile("xenon", new String[] {"xenon"}, new double[] {764.2, 734.4, 697.6, 672.8, 541.9, 467.1, 462.4}),
            new ElementProfile("cesium", new String[] {"cesium", "caesium"}, new double[] {697.3, 672.3, 621.3, 601.0, 459.3, 455.5}),
            new ElementProfile("barium", new String[] {"barium"}, new double[] {649.7, 614.2, 585.4, 553.5, 493.4, 455.4}),
            new ElementProfile("lanthanum", new String[] {"lanthanum"}, new double[] {740.0, 677.4, 639.0, 550.1, 487.7, 433.4}),
            new ElementProfile("cerium", new String[] {"cerium"}, new double[] {672.3, 604.3, 569.6, 527.4, 456.2, 413.8}),
            new ElementProfile("praseodymium", new String[] {"praseodymium"}, new double[] {690.0, 665.6, 591.6, 535.3, 513.3, 442.9}),
            new ElementProfile("neodymium", new String[] {"neodymium"}, new double[] {737.9, 700.0, 630.4, 580.4, 531.9, 463.4, 430.4}),
            new ElementProfile("promethium", new String[] {"promethium"}, new double[] {700.0, 630.0, 570.0, 512.0, 450.0, 410.0}),
            new ElementProfile("samarium", new String[] {"samarium"}, new double[] {686.0, 672.0, 590.0, 560.0, 484.0, 442.4}),
            new ElementProfile("europium", new String[] {"europium"}, new double[] {664.5, 643.8, 617.3, 576.5, 459.4, 412.9, 381.9}),
            new ElementProfile("gadolinium", new String[] {"gadolinium"}, new double[] {707.5, 672.2, 639.0, 585.0, 502.2, 431.6}),
            new ElementProfile("terbium", new String[] {"terbium"}, new double[] {668.0, 620.3, 584.7, 542.4, 489.0, 432.6}),
            new ElementProfile("dysprosium", new String[] {"dysprosium"}, new double[] {669.9, 642.2, 598.9, 573.0, 501.1, 421.2}),
            new ElementProfile("holmium", new String[] {"holmium"}, new double[] {680.0, 640.6, 598.5, 558.9, 485.0, 416.3}),
            new ElementProfile("erbium", new String[] {"erbium"}, new double[] {690.6, 652.3, 582.7, 540.0, 487.0, 400.8}),
            new ElementProfile("thulium", new String[] {"thulium"}, new double[] {684.3, 646.7, 596.0, 530.7, 483.1, 410.6}),
            new ElementProfile("ytterbium", new String[] {"ytterbium"}, new double[] {648.9, 555.6, 535.0, 462.7, 398.8}),
            new ElementProfile("lutetium", new String[] {"lutetium"}, new double[] {646.3, 622.2, 598.4, 547.7, 451.9, 413.4}),
            new ElementProfile("hafnium", new String[] {"hafnium"}, new double[] {713.3, 658.9, 594.0, 506.5, 409.3, 391.8}),
            new ElementProfile("tantalum", new String[] {"tantalum"}, new double[] {728.0, 681.6, 599.9, 568.1, 534.4, 430.5}),
            new ElementProfile("tungsten", new String[] {"tungsten", "wolfram"}, new double[] {681.1, 650.8, 551.5, 498.3, 430.2, 400.9}),
            new ElementProfile("rhenium", new String[] {"rhenium"}, new double[] {683.0, 633.1, 527.5, 489.5, 429.9, 397.2}),
            new ElementProfile("osmium", new String[] {"osmium"}, new double[] {700.0, 649.1, 581.6, 549.0, 465.3, 390.0}),
            new ElementProfile("iridium", new String[] {"iridium"}, new double[] {673.0, 604.4, 564.9, 536.0, 449.0, 380.0}),
            new ElementProfile("platinum", new String[] {"platinum"}, new double[] {686.0, 631.0, 540.0, 451.4, 416.7, 402.4}),
            new ElementProfile("gold", new String[] {"gold", "aurum"}, new double[] {627.8, 583.7, 479.3, 406.5, 389.8}),
            new ElementProfile("mercury", new String[] {"mercury", "hydrargyrum"}, new double[] {690.7, 579.1, 577.0, 546.1, 435.8, 404.7}),
            new ElementProfile("thallium", new String[] {"thallium"}, new double[] {655.0, 535.0, 377.6}),
            new ElementProfile("lead", new String[] {"lead", "plumbum"}, new double[] {722.9, 600.2, 560.9, 500.5, 405.8}),
            new ElementProfile("bismuth", new String[] {"bismuth"}, new double[] {703.0, 647.0, 571.9, 472.2, 430.2}),
            new ElementProfile("polonium", new String[] {"polonium"}, new double[] {695.0, 589.0, 510.0, 450.0, 405.0}),
            new ElementProfile("astatine", new String[] {"astatine"}, new double[] {700.0, 621.0, 533.0, 468.0, 410.0}),
            new ElementProfile("radon", new String[] {"radon"}, new double[] {720.0, 650.0, 585.0, 540.0, 468.0, 420.0}),
            new ElementProfile("francium", new String[] {"francium"}, new double[] {718.0, 625.0, 540.0, 460.0, 410.0}),
            new ElementProfile("radium", new String[] {"radium"}, new double[] {714.0, 644.0, 620.0, 566.0, 482.0, 381.0}),
            new ElementProfile("actinium", new String[] {"actinium"}, new double[] {720.0, 660.0, 590.0, 520.0, 450.0, 410.0}),
            new ElementProfile("thorium", new String[] {"thorium"}, new double[] {653.0, 601.0, 550.0, 498.0, 449.0, 401.0}),
            new ElementProfile("protactinium", new String[] {"protactinium"}, new double[] {700.0, 630.0, 580.0, 500.0, 450.0, 400.0}),
            new ElementProfile("uranium", new String[] {"uranium"}, new double[] {682.7, 639.5, 591.5, 556.4, 502.7, 424.2, 385.9}),
            new ElementProfile("neptunium", new String[] {"neptunium"}, new double[] {700.0, 620.0, 560.0, 500.0, 450.0, 410.0}),
            new ElementProfile("plutonium", new String[] {"plutonium"}, new double[] {705.0, 630.0, 596.0, 550.0, 453.0, 406.0}),
            new ElementProfile("americium", new String[] {"americium"}, new double[] {666.0, 610.0, 560.0, 503.0, 464.0, 408.0}),
            new ElementProfile("curium", new String[] {"curium"}, new double[] {680.0, 620.0, 586.0, 535.0, 480.0, 406.0}),
            new ElementProfile("berkelium", new String[] {"berkelium"}, new double[] {700.0, 645.0, 590.0, 520.0, 460.0, 410.0}),
            new ElementProfile("californium", new String[] {"californium"}, new double[] {700.0, 640.0, 600.0, 530.0, 470.0, 420.0}),
            new ElementProfile("einsteinium", new String[] {"einsteinium"}, new double[] {710.0, 650.0, 590.0, 540.0, 480.0, 430.0}),
            new ElementProfile("fermium", new String[] {"fermium"}, new double[] {715.0, 660.0, 600.0, 550.0, 490.0, 435.0}),
            new ElementProfile("mendelevium", new String[] {"mendelevium"}, new double[] {720.0, 665.0, 610.0, 555.0, 500.0, 440.0}),
            new ElementProfile("nobelium", new String[] {"nobelium"}, new double[] {725.0, 670.0, 615.0, 560.0, 505.0, 445.0}),
            new ElementProfile("lawrencium", new String[] {"lawrencium"}, new double[] {730.0, 675.0, 620.0, 565.0, 510.0, 450.0}),
            new ElementProfile("rutherfordium", new String[] {"rutherfordium"}, new double[] {730.0, 650.0, 570.0, 490.0, 410.0}),
            new ElementProfile("dubnium", new String[] {"dubnium"}, new double[] {725.0, 645.0, 565.0, 485.0, 405.0}),
            new ElementProfile("seaborgium", new String[] {"seaborgium"}, new double[] {720.0, 640.0, 560.0, 480.0, 400.0}),
            new ElementProfile("bohrium", new String[] {"bohrium"}, new double[] {735.0, 655.0, 575.0, 495.0, 415.0}),
            new ElementProfile("hassium", new String[] {"hassium"}, new double[] {732.0, 652.0, 572.0, 492.0, 412.0}),
            new ElementProfile("meitnerium", new String[] {"meitnerium"}, new double[] {728.0, 648.0, 568.0, 488.0, 408.0}),
            new ElementProfile("darmstadtium", new String[] {"darmstadtium"}, new double[] {724.0, 644.0, 564.0, 484.0, 404.0}),
            new ElementProfile("roentgenium", new String[] {"roentgenium"}, new double[] {720.0, 640.0, 560.0, 480.0, 400.0}),
            new ElementProfile("copernicium", new String[] {"copernicium"}, new double[] {716.0, 636.0, 556.0, 476.0, 396.0}),
            new ElementProfile("nihonium", new String[] {"nihonium"}, new double[] {712.0, 632.0, 552.0, 472.0, 392.0}),
            new ElementProfile("flerovium", new String[] {"flerovium"}, new double[] {708.0, 628.0, 548.0, 468.0, 388.0}),
            new ElementProfile("moscovium", new String[] {"moscovium"}, new double[] {704.0, 624.0, 544.0, 464.0, 384.0}),
            new ElementProfile("livermorium", new String[] {"livermorium"}, new double[] {700.0, 620.0, 540.0, 460.0, 380.0}),
            new ElementProfile("tennessine", new String[] {"tennessine"}, new double[] {696.0, 616.0, 536.0, 456.0, 382.0}),
            new ElementProfile("oganesson", new String[] {"oganesson"}, new double[] {692.0, 612.0, 532.0, 452.0, 386.0})
    };
    /**
     * Shared across threads, keyed by Item rather than by stack. ConcurrentHashMap records no
     * entry when the mapping function returns null, so only items that matched something are
     * stored.
     */
    private static final Map<Item, Spectrum> CACHE = new ConcurrentHashMap<>();

    /**
     * All members are static; the private constructor stops instantiation.
     */
    private VulcanSpectroscopyElements() {}

    /**
     * Returns null for a null or empty stack and for items with no matching element. Unmatched
     * items are rebuilt on every call because null results are not cached. A matched item is built
     * once, so later stacks of the same Item reuse the spectrum built from the first stack seen.
     */
    public static Spectrum findSpectrum(ItemStack stack) {
        if (stack == null || stack.isEmpty())
            return null;
        // The lambda reads the captured stack instead of its item argument. Both refer to the same
        // Item, so the registry id used for matching is the same.
        return CACHE.computeIfAbsent(stack.getItem(), item -> buildSpectrum(stack));
    }

    private static Spectrum buildSpectrum(ItemStack stack) {
        // A null key leaves the id part empty, so matching then relies on the description key
        // alone.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Namespace and path are joined with a space rather than a colon. Either way the character
        // is not a letter or digit, so it acts as a word boundary.
        String itemId = id == null ? "" : (id.getNamespace() + " " + id.getPath()).toLowerCase(Locale.ROOT);
        String description = stack.getDescriptionId() == null ? "" : stack.getDescriptionId().toLowerCase(Locale.ROOT);
        // For example, id minecraft:iron_ingot with description key item.minecraft.iron_ingot
        // gives "minecraft iron_ingot item.minecraft.iron_ingot". Here "iron" is found as a whole
        // word because '_' and '.' count as boundaries.
        String searchable = itemId + " " + description;
        ArrayList<LineHit> hits = new ArrayList<>();
        ArrayList<String> matched = new ArrayList<>();
        // Several elements can match one item. Their lines are pooled before sorting, so an item
        // naming two elements gets a mixed spectrum.
        for (ElementProfile element : ELEMENTS) {
            if (!matchesAnyAlias(searchable, element.aliases()))
                continue;
            matched.add(element.key());
            for (double wavelength : element.wavelengthsNm()) {
                // This range check is also the precondition wavelengthToRgb relies on. Its branch
                // chain tests only upper bounds after the first, so a value below 380 would fall
                // into the 440–490 branch.
                if (wavelength >= 380.0 && wavelength <= 780.0)
                    hits.add(new LineHit(wavelength, wavelengthToRgb(wavelength)));
            }
        }
        // Reached when no alias matched, or when every line of the matched elements fell outside
        // the visible range.
        if (hits.isEmpty())
            return null;
        // The sort is descending by wavelength. dedupeNearbyLines keeps the first of each close
        // group, so the longer wavelength of a pair survives, and the truncation below keeps the
        // longest lines.
        hits.sort((a, b) -> Double.compare(b.wavelengthNm(), a.wavelengthNm()));
        // For sodium, 589.6 is kept and 589.0 is dropped because they differ by 0.6 nm, which is
        // below the 1.2 nm threshold.
        hits = dedupeNearbyLines(hits);
        // Always at least 1 here, since hits is non-empty and deduplication always keeps the first
        // hit.
        int count = Math.min(MAX_LINES_PER_ITEM, hits.size());
        int[] colors = new int[count];
        double[] wavelengths = new double[count];
        for (int i = 0; i < count; i++) {
            LineHit hit = hits.get(i);
            wavelengths[i] = hit.wavelengthNm();
            colors[i] = hit.color();
        }
        // Matched keys are joined with '+' in table order, so an item naming both gold and iron
        // gets "iron+gold". The mixed colour averages only the truncated lines, not every matched
        // line.
        return new Spectrum(String.join("+", matched), wavelengths, colors, mixVisibleLines(colors));
    }

    /**
     * Returns true on the first alias found as a whole word. A null text or alias array yields
     * false.
     */
    private static boolean matchesAnyAlias(String text, String[] aliases) {
        if (text == null || aliases == null)
            return false;
        for (String alias : aliases) {
            if (containsElementWord(text, alias))
                return true;
        }
        return false;
    }

    /**
     * Whole-word substring search. A match counts only if the characters on both sides are absent
     * or are neither letters nor digits. Underscores, dots and spaces all separate words, so "tin"
     * matches in "tin_ingot" but not in "tinted" or "platinum".
     */
    private static boolean containsElementWord(String text, String keyword) {
        if (text == null || keyword == null || keyword.isEmpty())
            return false;
        // Only the keyword is lowercased here. buildSpectrum has already lowercased the text, so
        // other callers would need to do the same for case-insensitive matching.
        String needle = keyword.toLowerCase(Locale.ROOT);
        int index = text.indexOf(needle);
        while (index >= 0) {
            int before = index - 1;
            int after = index + needle.length();
            boolean leftOk = before < 0 || !Character.isLetterOrDigit(text.charAt(before));
            boolean rightOk = after >= text.length() || !Character.isLetterOrDigit(text.charAt(after));
            if (leftOk && rightOk)
                return true;
            // Searching again from index + 1 finds later occurrences after a rejected one. For
            // example, in "tinted tin" the first hit fails on the right side and the second
            // succeeds.
            index = text.indexOf(needle, index + 1);
        }
        return false;
    }

    /**
     * Keeps a hit only if it lies at least 1.2 nm from every hit already kept, and input order is
     * preserved. For magnesium, 518.4 is kept and 517.3 (1.1 nm away) is dropped. 516.7 is kept
     * because it is compared with 518.4 (1.7 nm away), not with the dropped 517.3.
     */
    private static ArrayList<LineHit> dedupeNearbyLines(ArrayList<LineHit> hits) {
        ArrayList<LineHit> result = new ArrayList<>();
        for (LineHit hit : hits) {
            boolean duplicate = false;
            for (LineHit old : result) {
                if (Math.abs(old.wavelengthNm() - hit.wavelengthNm()) < 1.2) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate)
                result.add(hit);
        }
        return result;
    }

    /**
     * Converts a wavelength to a colour in two parts. Piecewise-linear ramps set each channel's
     * hue in [0, 1], and a separate intensity factor dims the ends of the range. Inputs are
     * expected within 380–780 nm.
     */
    private static int wavelengthToRgb(double wavelengthNm) {
        double r = 0.0, g = 0.0, b = 0.0;
        // At 400 nm, r = 40/60 ≈ 0.667 and b = 1. With a factor of 0.65, channel turns these into
        // about 131 red, 0 green and 181 blue.
        if (wavelengthNm >= 380 && wavelengthNm < 440) {
            r = -(wavelengthNm - 440) / 60.0;
            b = 1.0;
        } else if (wavelengthNm < 490) {
            g = (wavelengthNm - 440) / 50.0;
            b = 1.0;
        } else if (wavelengthNm < 510) {
            g = 1.0;
            b = -(wavelengthNm - 510) / 20.0;
        } else if (wavelengthNm < 580) {
            r = (wavelengthNm - 510) / 70.0;
            g = 1.0;
        } else if (wavelengthNm < 645) {
            r = 1.0;
            g = -(wavelengthNm - 645) / 65.0;
        } else if (wavelengthNm <= 780) {
            r = 1.0;
        }
        // The factor is 1.0 between 420 and 700 nm and falls linearly to 0.3 at either end. At 750
        // nm it is 0.3 + 0.7 × 30 / 80 = 0.5625.
        double factor;
        if (wavelengthNm < 420)
            factor = 0.3 + 0.7 * (wavelengthNm - 380) / 40.0;
        else if (wavelengthNm <= 700)
            factor = 1.0;
        else
            factor = 0.3 + 0.7 * (780 - wavelengthNm) / 80.0;
        // The three 0–255 channel values are packed by VulcanLaserSystem.rgb. mixVisibleLines
        // later unpacks the packed values assuming red, green and blue in bits 16–23, 8–15 and
        // 0–7.
        return VulcanLaserSystem.rgb(channel(r, factor), channel(g, factor), channel(b, factor));
    }

    /**
     * Clamps the value and the factor to [0, 1] and multiplies them. Raising the product to the
     * power 0.8 brightens mid values, so 0.5 becomes about 0.574. The result is scaled to 0–255
     * with rounding, and the final clamp keeps it in byte range.
     */
    private static int channel(double value, double factor) {
        double corrected = Math.pow(Math.max(0.0, Math.min(1.0, value)) * Math.max(0.0, Math.min(1.0, factor)), 0.8);
        return Math.max(0, Math.min(255, (int) Math.round(corrected * 255.0)));
    }

    /**
     * Averages the packed colours channel by channel, and integer division truncates each mean. A
     * null or empty array returns the fixed value 4 instead. buildSpectrum never reaches that
     * branch because it always passes at least one colour.
     */
    private static int mixVisibleLines(int[] lines) {
        if (lines == null || lines.length == 0)
            return 4;
        int r = 0, g = 0, b = 0;
        for (int line : lines) {
            // The shifts and 0xFF masks extract one byte per channel. The int sums cannot
            // overflow, since at most eight colours of 255 each are added.
            r += (line >> 16) & 0xFF;
            g += (line >> 8) & 0xFF;
            b += line & 0xFF;
        }
        return VulcanLaserSystem.rgb(r / lines.length, g / lines.length, b / lines.length);
    }

    /**
     * One table row: the key used in Spectrum.elementKey, the whole-word aliases matched against
     * item text, and the line wavelengths in nanometres.
     */
    private record ElementProfile(String key, String[] aliases, double[] wavelengthsNm) {}
    /**
     * Pairs a visible line with its precomputed colour, so sorting and deduplication keep the
     * wavelength and colour together.
     */
    private record LineHit(double wavelengthNm, int color) {}
    /**
     * The wavelength and colour arrays are parallel, share one length between 1 and 8, and are
     * ordered from longest to shortest wavelength. mixedColor is the channel average of
     * lineColors.
     */
    public record Spectrum(String elementKey, double[] wavelengthsNm, int[] lineColors, int mixedColor) {}
}
