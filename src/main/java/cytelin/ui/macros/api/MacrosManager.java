/*
 * Builds and owns the full list of item macros and hands out subsets of it by server category.
 * init fills the list and then registers the manager with the event bus. Each call adds a fresh
 * copy of every macro, so it is meant to run once. Macros keep their insertion order, grouped by
 * the suffix of their class names, and both category lookups and getMacros return them in that
 * order.
 */
package cytelin.ui.macros.api;

import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.ui.macros.impl.fc.CherepFC;
import cytelin.ui.macros.impl.fc.KomFC;
import cytelin.ui.macros.impl.fc.MagFC;
import cytelin.ui.macros.impl.fc.PautinFC;
import cytelin.ui.macros.impl.fc.StanFC;
import cytelin.ui.macros.impl.fc.SvetFC;
import cytelin.ui.macros.impl.ft.DesorFT;
import cytelin.ui.macros.impl.ft.FireChargeFT;
import cytelin.ui.macros.impl.ft.TrapFT;
import cytelin.ui.macros.impl.ft.GodAuraFT;
import cytelin.ui.macros.impl.ft.PlastFT;
import cytelin.ui.macros.impl.ft.SnowballFT;
import cytelin.ui.macros.impl.ft.YavkaFT;
import cytelin.ui.macros.impl.hw.TrapHW;
import cytelin.ui.macros.impl.hw.KomHW;
import cytelin.ui.macros.impl.hw.Ruk1HW;
import cytelin.ui.macros.impl.hw.Ruk2HW;
import cytelin.ui.macros.impl.hw.Ruk3HW;
import cytelin.ui.macros.impl.hw.Ruk4HW;
import cytelin.ui.macros.impl.hw.RukInfinityHW;
import cytelin.ui.macros.impl.hw.StanHW;
import cytelin.ui.macros.impl.hw.SvetHW;
import cytelin.ui.macros.impl.hw.Trap2HW;
import cytelin.ui.macros.impl.rw.AntiPoletRW;
import cytelin.ui.macros.impl.rw.DarkPulseRW;
import cytelin.ui.macros.impl.rw.EnderTrapRW;
import cytelin.ui.macros.impl.rw.TrapRW;
import cytelin.ui.macros.impl.vanilla.Crossbow;
import cytelin.ui.macros.impl.vanilla.EnderPearl;
import cytelin.ui.macros.items.ItemServer;

public final class MacrosManager {
    /**
     * getMacros hands out this very list, so anything a caller adds or removes changes the
     * manager's contents.
     */
    final List<BaseMacro> macros;


    public MacrosManager() {
        this.macros = new ArrayList<>();
    }

    public void init() {
        moduleAdd();
        CyteLin.getInstance().getEventBus().register(this);
    }

    /**
     * The order of these calls is the order in which macros appear in every list and category
     * view.
     */
    private void moduleAdd() {
        macros.add(new DesorFT());
        macros.add(new TrapFT());
        macros.add(new YavkaFT());
        macros.add(new PlastFT());
        macros.add(new GodAuraFT());
        macros.add(new FireChargeFT());
        macros.add(new SnowballFT());

        macros.add(new TrapHW());
        macros.add(new StanHW());
        macros.add(new Ruk1HW());
        macros.add(new Ruk2HW());
        macros.add(new Ruk3HW());
        macros.add(new Ruk4HW());
        macros.add(new RukInfinityHW());
        macros.add(new KomHW());
        macros.add(new SvetHW());
        macros.add(new Trap2HW());

        macros.add(new KomFC());
        macros.add(new SvetFC());
        macros.add(new MagFC());
        macros.add(new PautinFC());
        macros.add(new StanFC());
        macros.add(new CherepFC());

        macros.add(new AntiPoletRW());
        macros.add(new DarkPulseRW());
        macros.add(new TrapRW());
        macros.add(new EnderTrapRW());

        macros.add(new EnderPearl());
        macros.add(new Crossbow());
    }

    /**
     * Compares servers by identity, not equals, so only macros holding the very same ItemServer
     * object match. The result is a new array, empty when nothing matches.
     */
    public BaseMacro[] getBaseModulesFromCategory(ItemServer category) {
        return macros
                .stream()
                .filter(module -> module.getServer() == category)
                .toArray(BaseMacro[]::new);
    }

    public List<BaseMacro> getMacros() {
        return macros;
    }
}
