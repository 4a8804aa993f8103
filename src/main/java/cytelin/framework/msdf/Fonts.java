package cytelin.framework.msdf;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

/**
 * Every font is built lazily on its first get() and cached; later calls return the same instance.
 * If building throws, nothing is cached and the next get() tries again.
 */
public class Fonts {
    /**
     * The atlas and data names match for every font, and each name must match an existing atlas
     * and data resource.
     */
    public static final Supplier<MsdfHelper124> BOLD = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("bold")
                    .data("bold")
                    .build()
    );
    public static final Supplier<MsdfHelper124> MEDIUM = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("medium")
                    .data("medium")
                    .build()
    );
    public static final Supplier<MsdfHelper124> HACH = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("hach")
                    .data("hach")
                    .build()
    );
    /**
     * MAINMENU and REGULAR are forced at startup by CyteLin.forceEarlyInit.
     */
    public static final Supplier<MsdfHelper124> MAINMENU = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("mainmenu")
                    .data("mainmenu")
                    .build()
    );
    public static final Supplier<MsdfHelper124> REGULAR = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("regular")
                    .data("regular")
                    .build()
    );
    public static final Supplier<MsdfHelper124> ROUNDBOLD = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("roundbold")
                    .data("roundbold")
                    .build()
    );
    public static final Supplier<MsdfHelper124> SEMIBOLD = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("semibold")
                    .data("semibold")
                    .build()
    );
    public static final Supplier<MsdfHelper124> ICONS = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("icons")
                    .data("icons")
                    .build()
    );
    /**
     * Resource name "icomoggvisual" differs from the field name.
     */
    public static final Supplier<MsdfHelper124> CYTELIN = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("icomoggvisual")
                    .data("icomoggvisual")
                    .build()
    );
    public static final Supplier<MsdfHelper124> ICONS1 = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("icons1")
                    .data("icons1")
                    .build()
    );
    public static final Supplier<MsdfHelper124> ZENITH = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("zenith")
                    .data("zenith")
                    .build()
    );
    public static final Supplier<MsdfHelper124> MINECRAFT = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("minecraft")
                    .data("minecraft")
                    .build()
    );
    /**
     * Loads the "glyphter" resources; the field name does not match them.
     */
    public static final Supplier<MsdfHelper124> xone = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("glyphter")
                    .data("glyphter")
                    .build()
    );
    public static final Supplier<MsdfHelper124> socials = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("socials")
                    .data("socials")
                    .build()
    );
    public static final Supplier<MsdfHelper124> logotype = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("logotype")
                    .data("logotype")
                    .build()
    );
    public static final Supplier<MsdfHelper124> icons3 = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("icons3")
                    .data("icons3")
                    .build()
    );

    public static final Supplier<MsdfHelper124> font = Suppliers.memoize(
            () -> MsdfHelper124.builder()
                    .atlas("font")
                    .data("font")
                    .build()
    );

}
