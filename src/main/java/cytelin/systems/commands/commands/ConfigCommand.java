/*
 * Builds the "cfg" command (alias "config") and sends each action to the ConfigManager. command()
 * reads the config names once, when it is called, and uses them as suggestions for the optional
 * name argument. It falls back to "autocfg" when no manager exists. handle() takes the first
 * argument as the action and the second as the name, then prints one result line per action. Save,
 * load and delete report the normalized name plus ".cytelin".
 */
package cytelin.systems.commands.commands;

import java.util.List;
import java.util.Locale;

import cytelin.CyteLin;
import cytelin.systems.commands.Command;
import cytelin.systems.commands.CommandBuilder;
import cytelin.systems.commands.CommandContext;
import cytelin.systems.commands.ValidationResult;
import cytelin.systems.config.ConfigManager;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_2561;

import ru.evsalia.compiler.sdk.annotations.Compile;

public class ConfigCommand {
    @Compile
    public Command command() {
        var manager = CyteLin.getInstance().getConfigManager();
        // The list is fixed when the command is built, so configs saved later are not suggested
        // until command() runs again.
        List<String> configNames = manager == null ? List.of("autocfg") : CyteLin.getInstance().getConfigManager().listConfigs();
        // The action literal accepts seven words; "delete"/"remove" and "dir"/"folder" share a
        // branch each. A blank name is rejected through ValidationResult.error, which also prints
        // the message.
        return CommandBuilder.begin("cfg", it -> it
                .aliases("config")
                .desc("Save and load CyteLin configs"))
                .param("action", p -> p
                        .literal("save", "load", "list", "delete", "remove", "dir", "folder"))
                .param("name", p -> p
                        .optional()
                        .validator(val -> val.isBlank() ? ValidationResult.error("Config name is empty") : ValidationResult.ok(val))
                        .suggests(configNames))
                .handler(this::handle)
                .build();
    }

    @Compile
    private void handle(CommandContext ctx) {
        ConfigManager manager = CyteLin.getInstance().getConfigManager();
        // Locale.ROOT makes, for example, "SAVE" match "save" whatever the default locale is.
        String action = ((String) ctx.arguments().getFirst()).toLowerCase(Locale.ROOT);
        var args = ctx.arguments();
        // The name can be null, as the check in the delete branch shows; save and load pass it to
        // the manager as is.
        String name = (String) args.get(1);

        switch (action) {
            case "save" -> {
                // Only a boolean comes back, so the failure message cannot name the cause.
                boolean ok = manager.save(name);
                if (ok) {
                    // The reported file name is the normalized name plus ".cytelin", so it can
                    // differ from what was typed.
                    IMinecraft.print(class_2561.method_30163("Config saved: " + manager.normalizeName(name) + ".cytelin"));
                } else {
                    IMinecraft.print(class_2561.method_30163("Failed to save config"));
                }
            }
            case "load" -> {
                boolean ok = manager.load(name);
                if (ok) {
                    IMinecraft.print(class_2561.method_30163("Config loaded: " + manager.normalizeName(name) + ".cytelin"));
                } else {
                    // Any false result from load is reported as "not found".
                    IMinecraft.print(class_2561.method_30163("Config not found: " + manager.normalizeName(name) + ".cytelin"));
                }
            }
            case "list" -> {
                var configs = manager.listConfigs();
                // Names are joined with ", ", so ["a", "b"] prints "Configs: a, b".
                IMinecraft.print(class_2561.method_30163(configs.isEmpty() ? "Config list is empty" : "Configs: " + String.join(", ", configs)));
            }
            case "delete", "remove" -> {
                // Null and whitespace-only names are caught here, before the manager is called.
                if (name == null || name.isBlank()) {
                    IMinecraft.print(class_2561.method_30163("Config name is required"));
                    return;
                }
                boolean ok = manager.delete(name);
                if (ok) {
                    IMinecraft.print(class_2561.method_30163("Config deleted: " + manager.normalizeName(name) + ".cytelin"));
                } else {
                    IMinecraft.print(class_2561.method_30163("Config not found: " + manager.normalizeName(name) + ".cytelin"));
                }
            }
            case "dir", "folder" -> {
                // exec only starts the process. Only a failure to start it reaches the catch;
                // errors inside PowerShell are not reported. For example, C:\it's is passed as
                // 'C:\it''s'.
                try {
                    // Single quotes inside a PowerShell single-quoted string are escaped by doubling.
                    Runtime.getRuntime().exec(new String[]{"powershell.exe", "Invoke-Item", "'" + manager.getConfigDirectory().toString().replace("'", "''") + "'"});
                } catch (Exception e) {
                    IMinecraft.print(class_2561.method_30163("Failed to open folder: " + e.getMessage()));
                }
            }
            // Any other action string prints a generic message.
            default -> IMinecraft.print(class_2561.method_30163("Unknown cfg action"));
        }
    }
}
