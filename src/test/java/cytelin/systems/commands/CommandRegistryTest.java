package cytelin.systems.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandRegistryTest {
    private final CommandRegistry registry = new CommandRegistry();
    private final List<List<Object>> runs = new ArrayList<>();

    @BeforeEach
    void setUp() {
        registry.register(CommandBuilder.begin("cfg", it -> it.aliases("config").desc("test"))
                .param("action", p -> p.literal("save", "list"))
                .param("name", p -> p
                        .optional()
                        .validator(val -> val.equals("bad") ? new ValidationError("bad name") : ValidationResult.ok(val)))
                .handler(ctx -> runs.add(ctx.arguments()))
                .build());
    }

    @Test
    void runsOnlyWithPrefix() {
        assertFalse(registry.dispatch("cfg save pvp"));
        assertTrue(registry.dispatch(".cfg save pvp"));
        assertEquals(List.of(List.of("save", "pvp")), runs);
    }

    @Test
    void matchesAliasIgnoringCaseAndPassesNullForAbsentOptional() {
        assertTrue(registry.dispatch(".CONFIG list"));
        assertEquals(List.of(Arrays.asList("list", null)), runs);
    }

    @Test
    void invalidArgumentStopsTheHandler() {
        assertTrue(registry.dispatch(".cfg save bad"));
        assertTrue(runs.isEmpty());
    }

    @Test
    void unknownCommandIsNotClaimed() {
        assertFalse(registry.dispatch(".nope save"));
        assertTrue(runs.isEmpty());
    }
}
