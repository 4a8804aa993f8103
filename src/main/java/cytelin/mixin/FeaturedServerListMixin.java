/*
 * Keeps a fixed set of featured class_642 entries pinned at the front of the class_641 list. After
 * loadFile and before saveFile, it first drops entries that FeaturedServer.isFormer flags. Then,
 * for each definition from FeaturedServer.entries(), it finds or creates the entry tagged with
 * that index, syncs its name and address, removes duplicates and moves it to the slot equal to its
 * index. Head hooks cancel remove, set and swapEntries calls that touch a featured entry, so the
 * pinned order survives user edits.
 */
package cytelin.mixin;

import java.util.Iterator;
import java.util.List;

import cytelin.internal.FeaturedServer;

import net.minecraft.class_641;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_641.class)
public abstract class FeaturedServerListMixin {
    /**
     * The list whose positions the featured indices refer to; featured entries end up only here.
     */
    @Shadow @Final private List<class_642> field_3749;
    /**
     * Searched as a fallback when looking up an index, and cleared of every entry carrying that
     * index.
     */
    @Shadow @Final private List<class_642> field_39438;

    @Unique
    private boolean cytelin$ensureFeatured() {
        var entries = FeaturedServer.entries();
        // Former entries go first, so the positions worked out below are counted against the
        // already-purged list.
        boolean removedFormer = cytelin$removeFormer();
        boolean changed = removedFormer;

        // Definitions are placed in ascending index order: with two definitions, entry 0 goes to
        // slot 0 before entry 1 is put at slot 1, so later insertions don't shift earlier ones.
        for (int i = 0; i < entries.size(); ++i) {
            // The call sits left of `|| changed` so short-circuiting never skips it once something
            // has changed.
            changed = this.cytelin$ensureEntry(i, entries.get(i)) || changed;
        }

        return changed;
    }

    @Unique
    private boolean cytelin$removeFormer() {
        boolean removedFromMain = field_3749.removeIf(FeaturedServer::isFormer);
        boolean removedFromHidden = field_39438.removeIf(FeaturedServer::isFormer);
        // Both removeIf calls already ran as separate statements; only their results are combined
        // here.
        return removedFromMain || removedFromHidden;
    }

    @Unique
    private boolean cytelin$ensureEntry(int position, FeaturedServer.Entry definition) {
        class_642 featured = null;
        for (class_642 server : field_3749) {
            if (FeaturedServer.index(server) == position) {
                featured = server;
                break;
            }
        }
        if (featured == null) {
            // An entry found only in field_39438 is reused, then dropped from that list below and
            // inserted into field_3749, which moves it between the lists.
            for (class_642 server : field_39438) {
                if (FeaturedServer.index(server) == position) {
                    featured = server;
                    break;
                }
            }
        }

        boolean changed = false;
        if (featured == null) {
            featured = new class_642(definition.name(), definition.address(), class_642.class_8678.field_45611);
            changed = true;
        }

        // equals is called on the definition's values, so the definition's name and address must
        // be non-null.
        if (!definition.name().equals(featured.field_3752)) {
            featured.field_3752 = definition.name();
            changed = true;
        }
        if (!definition.address().equals(featured.field_3761)) {
            featured.field_3761 = definition.address();
            changed = true;
        }

        // Walks backwards so that removing by index never shifts an element still to be visited;
        // the chosen instance is kept and any other entry with the same index is dropped.
        for (int i = field_3749.size() - 1; i >= 0; --i) {
            class_642 server = field_3749.get(i);
            if (server != featured && FeaturedServer.index(server) == position) {
                field_3749.remove(i);
                changed = true;
            }
        }

        for (int i = field_39438.size() - 1; i >= 0; --i) {
            if (FeaturedServer.index(field_39438.get(i)) == position) {
                field_39438.remove(i);
                changed = true;
            }
        }

        // If the list is too short, the entry is appended instead: at position 2 with one
        // remaining element, min(2, 1) puts it at index 1. The remove call does nothing when the
        // entry was newly created.
        if (field_3749.size() <= position || field_3749.get(position) != featured) {
            field_3749.remove(featured);
            field_3749.add(Math.min(position, field_3749.size()), featured);
            changed = true;
        }

        return changed;
    }

    @Inject(method = "loadFile()V", at = @At("RETURN"))
    private void cytelin$onLoad(CallbackInfo ci) {
        // method_2987 is only called when reconciliation actually altered the list.
        if (this.cytelin$ensureFeatured()) {
            ((class_641) (Object) this).method_2987();
        }
    }

    @Inject(method = "saveFile()V", at = @At("HEAD"))
    private void cytelin$onSave(CallbackInfo ci) {
        // The changed flag is ignored, because the save that follows writes the reconciled list
        // anyway.
        this.cytelin$ensureFeatured();
    }

    @Inject(method = "remove(Lnet/minecraft/client/network/ServerInfo;)V", at = @At("HEAD"), cancellable = true)
    private void cytelin$protectRemoval(class_642 server, CallbackInfo ci) {
        if (FeaturedServer.matches(server)) {
            ci.cancel();
        }
    }

    @Inject(method = "set(ILnet/minecraft/client/network/ServerInfo;)V", at = @At("HEAD"), cancellable = true)
    private void cytelin$protectReplacement(int position, class_642 server, CallbackInfo ci) {
        // The bounds check keeps get from failing on an out-of-range position; out-of-range calls
        // fall through to the original method.
        if (position >= 0 && position < field_3749.size() && FeaturedServer.matches(field_3749.get(position))) {
            ci.cancel();
        }
    }

    @Inject(method = "swapEntries(II)V", at = @At("HEAD"), cancellable = true)
    private void cytelin$keepFirst(int first, int second, CallbackInfo ci) {
        // Invalid indices are left for the original method to handle; only in-range swaps that
        // involve a featured entry are cancelled.
        if (first < 0 || second < 0 || first >= field_3749.size() || second >= field_3749.size()) {
            return;
        }
        if (FeaturedServer.matches(field_3749.get(first)) || FeaturedServer.matches(field_3749.get(second))) {
            ci.cancel();
        }
    }
}
