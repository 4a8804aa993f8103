// Stand-in for Minecraft's SplashOverlay (intermediary class_425): only the members this project calls.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public class class_425 extends class_4071 {
    private final class_310 field_18217;
    private final class_4011 field_17767;
    private final Consumer<Optional<Throwable>> field_18218;
    private final boolean field_18219;
    private long field_17771 = -1L;
    private long field_18220 = -1L;

    public class_425(class_310 client, class_4011 monitor, Consumer<Optional<Throwable>> exceptionHandler, boolean reloading) {
        this.field_18217 = client;
        this.field_17767 = monitor;
        this.field_18218 = exceptionHandler;
        this.field_18219 = reloading;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        long now = class_156.method_658();
        if (this.field_17771 == -1L && this.field_17767.method_18787()) {
            // Always reports success here; Minecraft hands on any exception the reload threw.
            this.field_18218.accept(Optional.empty());
            this.field_17771 = now;
        }
        if (this.field_17771 > -1L && now - this.field_17771 >= 1000L) {
            this.field_18217.method_18502(null);
        }
    }
}
