/*
 * Lazily built MSDF fonts, each constant pairing an atlas and a glyph data resource of the same
 * base name. Guava's `Suppliers.memoize` runs the builder on the first `get()` and returns that
 * same instance afterwards, so loading the class loads no font. If a build throws, nothing is
 * cached and the next `get()` tries again.
 */
package cytelin.framework.msdf;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

public class Fonts {
    /**
     * For example, `BOLD.get()` builds from atlas "bold" and data "bold" once, and every later
     * call reuses that font.
     */
    public static final Supplier<MsdfFont> BOLD = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("bold")
                    .data("bold")
                    .build()
    );
    public static final Supplier<MsdfFont> MEDIUM = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("medium")
                    .data("medium")
                    .build()
    );
    public static final Supplier<MsdfFont> HACH = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("hach")
                    .data("hach")
                    .build()
    );
    /**
     * MAINMENU and REGULAR are forced at startup by CyteLin.forceEarlyInit.
     */
    public static final Supplier<MsdfFont> MAINMENU = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("mainmenu")
                    .data("mainmenu")
                    .build()
    );
    public static final Supplier<MsdfFont> REGULAR = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("regular")
                    .data("regular")
                    .build()
    );
    public static final Supplier<MsdfFont> ROUNDBOLD = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("roundbold")
                    .data("roundbold")
                    .build()
    );
    public static final Supplier<MsdfFont> SEMIBOLD = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("semibold")
                    .data("semibold")
                    .build()
    );
    public static final Supplier<MsdfFont> ICONS = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("icons")
                    .data("icons")
                    .build()
    );
    /**
     * The constant name does not match its resources: this one loads "icomoggvisual", so searching
     * assets by "cytelin" will not find them.
     */
    public static final Supplier<MsdfFont> CYTELIN = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("icomoggvisual")
                    .data("icomoggvisual")
                    .build()
    );
    public static final Supplier<MsdfFont> ICONS1 = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("icons1")
                    .data("icons1")
                    .build()
    );
    public static final Supplier<MsdfFont> ZENITH = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("zenith")
                    .data("zenith")
                    .build()
    );
    public static final Supplier<MsdfFont> MINECRAFT = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("minecraft")
                    .data("minecraft")
                    .build()
    );
    /**
     * Loads the "glyphter" atlas and data, unlike most constants, whose field name matches their
     * resource name.
     */
    public static final Supplier<MsdfFont> xone = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("glyphter")
                    .data("glyphter")
                    .build()
    );
    public static final Supplier<MsdfFont> socials = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("socials")
                    .data("socials")
                    .build()
    );
    public static final Supplier<MsdfFont> logotype = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("logotype")
                    .data("logotype")
                    .build()
    );
    public static final Supplier<MsdfFont> icons3 = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("icons3")
                    .data("icons3")
                    .build()
    );

    /**
     * Follows the same scheme, with atlas and data both named "font".
     */
    public static final Supplier<MsdfFont> font = Suppliers.memoize(
            () -> MsdfFont.builder()
                    .atlas("font")
                    .data("font")
                    .build()
    );

}
