/*
 * Builds the fixed list of client modules, gives each a category and display name, and passes key
 * presses and ticks to them through the event bus. init fills the list in registration order and
 * only then registers this manager, so onKey and onTick always see the full list. Name lookups and
 * category lookups scan that same list and return matches in registration order. A key event
 * reaches a module only when no screen state is set and the module is available, while each tick
 * switches off enabled modules that have become unavailable.
 */
package cytelin.systems.modules;

import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.modules.api.ModuleCategory;
import cytelin.systems.modules.exception.UnknownModuleException;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.utility.AnarchyNotify;
import cytelin.systems.modules.modules.utility.ArmorDurability;
import cytelin.systems.modules.modules.utility.ArmorNotifier;
import cytelin.systems.modules.modules.utility.AucHelper;
import cytelin.systems.modules.modules.utility.Auction_Relist;
import cytelin.systems.modules.modules.utility.AutoEatModule;
import cytelin.systems.modules.modules.utility.AutoEvent;
import cytelin.systems.modules.modules.utility.AutoGG;
import cytelin.systems.modules.modules.utility.AutoInvest;
import cytelin.systems.modules.modules.utility.AutoRespawn;
import cytelin.systems.modules.modules.utility.AutoSprint;
import cytelin.systems.modules.modules.utility.AutoSwap;
import cytelin.systems.modules.modules.utility.AutoTpaccept;
import cytelin.systems.modules.modules.utility.BurHelper;
import cytelin.systems.modules.modules.utility.ChangeHand;
import cytelin.systems.modules.modules.utility.Clan_Auto_Gps;
import cytelin.systems.modules.modules.utility.ClientSounds;
import cytelin.systems.modules.modules.utility.DeathCoordinates;
import cytelin.systems.modules.modules.utility.DropboxModule;
import cytelin.systems.modules.modules.utility.EffectTracker;
import cytelin.systems.modules.modules.utility.FCHelper;
import cytelin.systems.modules.modules.utility.FTHelper;
import cytelin.systems.modules.modules.utility.FakePlayer;
import cytelin.systems.modules.modules.utility.FastExp;
import cytelin.systems.modules.modules.utility.FastSwap;
import cytelin.systems.modules.modules.utility.FreeLook;
import cytelin.systems.modules.modules.utility.Healing_Helper;
import cytelin.systems.modules.modules.utility.ItemHighlighter;
import cytelin.systems.modules.modules.utility.ItemPickupLogger;
import cytelin.systems.modules.modules.utility.ItemScroller;
import cytelin.systems.modules.modules.utility.LockSlot;
import cytelin.systems.modules.modules.utility.NameProtect;
import cytelin.systems.modules.modules.utility.RWHelper;
import cytelin.systems.modules.modules.utility.ShiftTap;
import cytelin.systems.modules.modules.utility.TapeMouse;
import cytelin.systems.modules.modules.utility.TimeChanger;
import cytelin.systems.modules.modules.utility.TotemTracker;
import cytelin.systems.modules.modules.utility.Macros;
import cytelin.systems.modules.modules.utility.Weather_Changer;
import cytelin.systems.modules.modules.visuals.Ambience;
import cytelin.systems.modules.modules.visuals.Animations;
import cytelin.systems.modules.modules.visuals.AspectRatio;
import cytelin.systems.modules.modules.visuals.BabyMod;
import cytelin.systems.modules.modules.visuals.BlockOverlay;
import cytelin.systems.modules.modules.visuals.ChinaHat;
import cytelin.systems.modules.modules.visuals.Cosmetic;
import cytelin.systems.modules.modules.visuals.Crosshair;
import cytelin.systems.modules.modules.visuals.CustomNameTag;
import cytelin.systems.modules.modules.visuals.CustomScoreBoard;
import cytelin.systems.modules.modules.visuals.Emotions;
import cytelin.systems.modules.modules.visuals.FullBright;
import cytelin.systems.modules.modules.visuals.Hands3D;
import cytelin.systems.modules.modules.visuals.HitColor;
import cytelin.systems.modules.modules.visuals.ItemPhysic;
import cytelin.systems.modules.modules.visuals.JumpCircle;
import cytelin.systems.modules.modules.visuals.KillEffects;
import cytelin.systems.modules.modules.visuals.MotionBlur;
import cytelin.systems.modules.modules.visuals.NoRender;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.modules.modules.visuals.Particles;
import cytelin.systems.modules.modules.visuals.Prediction;
import cytelin.systems.modules.modules.visuals.SelfNameTag;
import cytelin.systems.modules.modules.visuals.ShaderHands;
import cytelin.systems.modules.modules.visuals.SwingAnimation;
import cytelin.systems.modules.modules.visuals.TargetESP;
import cytelin.systems.modules.modules.visuals.TotemParticles;
import cytelin.systems.modules.modules.visuals.Trails;
import cytelin.systems.modules.modules.visuals.ViewModel;
import cytelin.systems.modules.modules.visuals.World_Particles;

import net.minecraft.class_124;
import net.minecraft.class_310;

public final class ModuleManager {
    /**
     * Package-private and mutable; getModules hands out this same list, so any change made through
     * it affects every handler and lookup. Insertion order decides which module getModule finds
     * first and the order of category arrays.
     */
    final List<BaseModule> modules = new ArrayList<>();

    /**
     * Category and name are set before the module is stored, so lookups and the key handler can
     * rely on both. Nothing rejects duplicate names: a second module named the same is still
     * added, and getModule keeps returning the earlier one.
     */
    private BaseModule reg(ModuleCategory category, String name, BaseModule mod) {
        mod.setCategory(category);
        mod.setName(name);
        modules.add(mod);
        return mod;
    }

    /**
     * Each call creates a fresh instance of every module and appends it, so running init twice
     * would leave two modules per name; it must run once before any lookup.
     */
    public void init() {
        // HUD
        reg(ModuleCategory.HUD, "Hud", new Hud());

        // UTILS
        reg(ModuleCategory.UTILS, "Anarchy Notify", new AnarchyNotify());
        // Display names carry spaces, and getModule also compares against the name with spaces
        // removed, so "AutoTPAccept" finds "Auto TP Accept".
        reg(ModuleCategory.UTILS, "Armor Durability", new ArmorDurability());
        reg(ModuleCategory.UTILS, "Armor Notifier", new ArmorNotifier());
        reg(ModuleCategory.UTILS, "Auc Helper", new AucHelper());
        reg(ModuleCategory.UTILS, "Auction Relist", new Auction_Relist());
        reg(ModuleCategory.UTILS, "Auto Eat", new AutoEatModule());
        reg(ModuleCategory.UTILS, "Auto Event", new AutoEvent());
        reg(ModuleCategory.UTILS, "Auto GG", new AutoGG());
        reg(ModuleCategory.UTILS, "Auto Invest", new AutoInvest());
        reg(ModuleCategory.UTILS, "Auto Respawn", new AutoRespawn());
        reg(ModuleCategory.UTILS, "Auto Sprint", new AutoSprint());
        reg(ModuleCategory.UTILS, "Auto Swap", new AutoSwap());
        reg(ModuleCategory.UTILS, "Auto TP Accept", new AutoTpaccept());
        reg(ModuleCategory.UTILS, "Bur Helper", new BurHelper());
        reg(ModuleCategory.UTILS, "Change Hand", new ChangeHand());
        reg(ModuleCategory.UTILS, "Clan Auto GPS", new Clan_Auto_Gps());
        reg(ModuleCategory.UTILS, "Client Sounds", new ClientSounds());
        reg(ModuleCategory.UTILS, "Death Coordinates", new DeathCoordinates());
        // The class name is not the registered name here: getModule("Dropbox") matches, but
        // "DropboxModule" throws UnknownModuleException.
        reg(ModuleCategory.UTILS, "Dropbox", new DropboxModule());
        reg(ModuleCategory.UTILS, "Effect Tracker", new EffectTracker());
        reg(ModuleCategory.UTILS, "Fake Player", new FakePlayer());
        reg(ModuleCategory.UTILS, "Fast Exp", new FastExp());
        reg(ModuleCategory.UTILS, "Fast Swap", new FastSwap());
        reg(ModuleCategory.UTILS, "FC Helper", new FCHelper());
        reg(ModuleCategory.UTILS, "Free Look", new FreeLook());
        reg(ModuleCategory.UTILS, "FT Helper", new FTHelper());
        reg(ModuleCategory.UTILS, "Healing Helper", new Healing_Helper());
        reg(ModuleCategory.UTILS, "Item Highlighter", new ItemHighlighter());
        reg(ModuleCategory.UTILS, "Item Pickup Logger", new ItemPickupLogger());
        reg(ModuleCategory.UTILS, "Item Scroller", new ItemScroller());
        reg(ModuleCategory.UTILS, "Lock Slot", new LockSlot());
        reg(ModuleCategory.UTILS, "Macros", new Macros());
        reg(ModuleCategory.UTILS, "Name Protect", new NameProtect());
        reg(ModuleCategory.UTILS, "RW Helper", new RWHelper());
        reg(ModuleCategory.UTILS, "Shift Tap", new ShiftTap());
        reg(ModuleCategory.UTILS, "Tape Mouse", new TapeMouse());
        reg(ModuleCategory.UTILS, "Time Changer", new TimeChanger());
        reg(ModuleCategory.UTILS, "Totem Tracker", new TotemTracker());
        // getModule("Weather_Changer") throws, because neither "Weather Changer" nor
        // "WeatherChanger" equals it ignoring case; only the registered name and its space-free
        // form match.
        reg(ModuleCategory.UTILS, "Weather Changer", new Weather_Changer());

        // VISUALS
        reg(ModuleCategory.VISUALS, "Ambience", new Ambience());
        // The order listed here, starting with Ambience, is the order
        // getBaseModulesFromCategory(VISUALS) returns, minus hidden modules.
        reg(ModuleCategory.VISUALS, "Animations", new Animations());
        reg(ModuleCategory.VISUALS, "Aspect Ratio", new AspectRatio());
        reg(ModuleCategory.VISUALS, "Baby Mod", new BabyMod());
        reg(ModuleCategory.VISUALS, "Block Overlay", new BlockOverlay());
        reg(ModuleCategory.VISUALS, "China Hat", new ChinaHat());
        reg(ModuleCategory.VISUALS, "Cosmetic", new Cosmetic());
        reg(ModuleCategory.VISUALS, "Crosshair", new Crosshair());
        reg(ModuleCategory.VISUALS, "Custom Name Tag", new CustomNameTag());
        reg(ModuleCategory.VISUALS, "Custom ScoreBoard", new CustomScoreBoard());
        reg(ModuleCategory.VISUALS, "Emotions", new Emotions());
        reg(ModuleCategory.VISUALS, "Full Bright", new FullBright());
        reg(ModuleCategory.VISUALS, "Hit Color", new HitColor());
        reg(ModuleCategory.VISUALS, "Item Physic", new ItemPhysic());
        reg(ModuleCategory.VISUALS, "Jump Circle", new JumpCircle());
        reg(ModuleCategory.VISUALS, "Kill Effects", new KillEffects());
        reg(ModuleCategory.VISUALS, "Motion Blur", new MotionBlur());
        reg(ModuleCategory.VISUALS, "No Render", new NoRender());
        reg(ModuleCategory.VISUALS, "Optimization", new Optimization());
        reg(ModuleCategory.VISUALS, "Particles", new Particles());
        reg(ModuleCategory.VISUALS, "Prediction", new Prediction());
        reg(ModuleCategory.VISUALS, "Self Name Tag", new SelfNameTag());
        reg(ModuleCategory.VISUALS, "Swing Animation", new SwingAnimation());
        reg(ModuleCategory.VISUALS, "Target ESP", new TargetESP());
        reg(ModuleCategory.VISUALS, "Trails", new Trails());
        reg(ModuleCategory.VISUALS, "Totem Particles", new TotemParticles());
        reg(ModuleCategory.VISUALS, "View Model", new ViewModel());
        // The name starts with a digit, and getModule accepts "3DHands" or "3d hands" for it; it
        // sits after View Model because position follows the call order, not the alphabet.
        reg(ModuleCategory.VISUALS, "3D Hands", new Hands3D());
        reg(ModuleCategory.VISUALS, "Shader Hands", new ShaderHands());
        reg(ModuleCategory.VISUALS, "World Particles", new World_Particles());

        // Registered last so that no KeyEvent or ClientTickEvent reaches this manager while the
        // list is only partly filled.
        CyteLin.getInstance().getEventBus().register(this);
    }

    @Subscribe
    public void onKey(KeyEvent event) {
        // Walks the live list, so the handlers must not add or remove modules during this loop or
        // the ArrayList iterator throws ConcurrentModificationException.
        for (BaseModule module : getModules()) {
            // Both checks run before the key match, so an unavailable module ignores its bound key
            // entirely, and no module reacts while field_1755 is non-null.
            if (class_310.method_1551().field_1755 == null && module.isAvailable()) {
                // Both press and release pass this test; handleModuleState gets the raw action
                // from the event so it can tell them apart.
                if (event.isKeyDown(module.getKey()) || event.isKeyReleased(module.getKey())) {
                    try {
                        // A failure in one module is caught here and does not stop the loop, so
                        // later modules bound to the same key still get the event.
                        module.handleModuleState(module, event.getAction());
                    } catch (Exception e) {
                        // Prints the module name in brackets, for example "[Auto Sprint] ", then
                        // the class_124.field_1061 value and the exception message, which may be
                        // null.
                        System.out.println("[" + module.getName() + "] " + class_124.field_1061 + e.getMessage());
                    }
                }
            }
        }
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        // On each ClientTickEvent event, any enabled module that has become unavailable is switched
        // off. Disabled modules are left alone.
        for (BaseModule module : getModules()) {
            if (module.isEnable() && !module.isAvailable()) {
                module.setEnable(false);
            }
        }
    }

    public <T extends BaseModule> T getModule(String name) {
        // Compares the query ignoring case against the space-free name and against the full name,
        // returning the first match. For example, "fullbright", "FullBright" and "full bright" all
        // find "Full Bright". A null or unknown name throws UnknownModuleException. The cast to T
        // is unchecked, so asking for the wrong subtype fails with a ClassCastException at the
        // caller's assignment.
        return (T) modules.stream().filter(m -> m.getName().replace(" ", "").equalsIgnoreCase(name) || m.getName().equalsIgnoreCase(name)).findFirst().orElseThrow(() -> new UnknownModuleException(name));
    }

    public BaseModule[] getBaseModulesFromCategory(ModuleCategory category) {
        // Returns a new array in registration order, matching the category by identity and
        // dropping hidden modules. A category with no visible modules gives an empty array, not
        // null.
        return modules.stream().filter(m -> (m.getCategory() == category && !m.isHidden())).toArray(BaseModule[]::new);
    }

    public List<BaseModule> getModules() {
        // Returns the live backing list rather than a copy, so edits through it change what both
        // event handlers iterate.
        return modules;
    }
}
