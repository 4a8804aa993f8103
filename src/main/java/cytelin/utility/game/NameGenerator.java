/*
 * Builds random nicknames of at most 16 characters by joining a word drawn from a fixed list, an
 * optional underscore and a made-up string of alternating consonants and vowels. build drives the
 * process by calling prefix and then name, and every random choice comes from the one SecureRandom
 * held by each generator instance.
 */
package cytelin.utility.game;

import java.security.SecureRandom;

public class NameGenerator {
    String[] nicknamePrefixes = {
            "xXx", "_Terminator", "Term1nator", "ProGamer", "NoobSlayer", "NoobSl4yer",
            "Toxic_", "T0x1c", "GodLike", "G0dL1ke", "Pwner", "PwN3R",
            "HvH_", "RageQuit", "ReportMe", "LAGmachine", "Fucker",
            "SukaBlyat", "Eblan", "Pidoras", "DickHead", "Asshole", "FuckFace",
            "Cyberpunk", "eSportsKing", "GG_Noob", "Kappa_", "FeelsBadMan",
            "BigDick", "BigD1ck", "DickMaster", "D1ckM4ster", "PussySlayer",
            "PussySl4yer", "SpermDonor", "Hui_Sosi", "SexMachine", "Blyad",
            "Jopa", "Siski", "Mudak", "PenisMaster", "VaginaSlayer",
            "AnalMaster", "CumLord", "DickWad", "PussyWhore", "xDeadFor",
            "Depressed", "Suicidal", "Lonely_", "KillMe", "Broken_",
            "Suffer_", "Pain_", "Void_", "Shadow_", "Darkness",
            "Bleeding", "CryBaby", "Emo_", "SadBoi", "Anxiety_",
            "Insane_", "Psychotic", "Madness", "Hell_", "LostSoul",
            "EmptyHeart", "_LORD", "L0RD", "KILLER", "K1LL3R",
            "DEMON", "D3M0N", "BEAST", "SINNER", "SAVAGE",
            "REAPER", "BLOOD", "BL00D", "CHAOS", "CH40S",
            "NIGHTMARE", "HUEVOS", "BLYAT", "Warrior", "Predator",
            "Hunter", "Destroyer", "Titan", "Cyka_", "Suka_",
            "Pizdec_", "Govno_", "Mudak_", "Dolboeb", "D0lb0eb",
            "Hui_", "Pidor_", "Zaebal", "Za3bal", "Otstoy",
            "Bratan", "Brat4n", "Gopnik", "Vatnik", "Chernysh",
            "Krasnykh", "Kozel", "Kozlo4ek", "Kurwa_", "Bebra",
            "B3bra", "Cheburek", "Kartoha", "Pirozhok", "Tupoy_",
            "Lox_", "Debil_", "Salat", "Palka", "Sosiska",
            "Buhlo_", "Vodka_", "Beer_", "Pizza_", "Spagetti",
            "Keks_", "Lol_", "ROFL", "Fail_", "Success_",
            "Winning_", "MLG_Pro", "AimBot_", "H4X0R", "Cheater",
            "LagSwitch", "Uninstall_", "GitGud", "Camp3r", "ClitCommander",
            "CumSlut", "BallDeep", "ThroatGoat", "AnalAvenger", "MilfHunter",
            "BukkakeKing", "PornStar", "FapGod", "Gravebound", "Cutting_",
            "Sleepless", "Hopeless_", "TearEater", "Scarred_", "Ashes_",
            "DyingLight", "APOCALYPSE", "THUNDER", "SKULLCRUSHER", "VENOM",
            "DOOMSDAY", "INFERNO", "ABYSS", "VENDETTA", "JUGGERNAUT",
            "Pid0rila", "Mraz_", "Huyak", "Blyaduk", "Shlyuha",
            "Gandon", "P1zd0bol", "MamkinHacker", "Borscht", "Pelmeni",
            "Shawarma", "Boomer", "Zoomer", "DogeCoin", "Kotleta",
            "Salo", "Hahol", "sosok", "pecun", "kakashke", "nigger", "negretosik_"
    };

    /**
     * Shared by prefix, name and build, so every draw in a single build call comes from this one
     * source.
     */
    SecureRandom rand = new SecureRandom();

    public String prefix() {
        // nextInt(length) returns an index from 0 to length-1, so each entry is equally likely;
        // the array must not be empty or nextInt throws.
        return nicknamePrefixes[rand.nextInt(nicknamePrefixes.length)];
    }

    public String name() {
        String vowels = "aeiouAEIOU";
        String consonants = "bcdfghjklmnpqrstvwxyzBCDFGHJKLMNPQRSTVWXYZ";
        // Decides only the type of the first letter; the loop then alternates, so a consonant
        // start gives consonant, vowel, consonant and so on.
        boolean useConsonant = rand.nextBoolean();
        // The upper bound is exclusive, so the base letter count runs from 4 to 11.
        int length = rand.nextInt(4, 12);

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < length; i++) {
            char letter = useConsonant
                    ? consonants.charAt(rand.nextInt(consonants.length()))
                    : vowels.charAt(rand.nextInt(vowels.length()));

            // Case is drawn again for each letter, so letters already uppercase in the pools can
            // still come out lowercase and the reverse.
            builder.append(rand.nextBoolean() ? Character.toUpperCase(letter) : Character.toLowerCase(letter));

            // nextInt(100) > 98 holds only for 99, a 1 in 100 chance, and only on consonant steps;
            // the repeated consonant gets its own case draw and makes the result one letter longer
            // than length.
            if (rand.nextInt(100) > 98 && useConsonant) {
                builder.append(rand.nextBoolean() ? Character.toUpperCase(letter) : Character.toLowerCase(letter));
            }

            // Flipping after each letter, including after a doubled consonant, keeps the strict
            // alternation between letter types.
            useConsonant = !useConsonant;
        }
        return builder.toString();
    }
    public boolean isVowel(char c) {
        String vowels = "aeiouAEIOU";
        return vowels.indexOf(c) != -1;
    }
    public String build() {

        String prefix = prefix();
        String  name = name();
        // The underscore is added half the time, so prefix and name may also run straight
        // together.
        String full = prefix + (rand.nextBoolean() ? "_" : "") + name;
        // Caps the result at 16 characters: for example, a 12-character prefix, an underscore and
        // 9 letters make 22, and only the prefix, the underscore and the first 3 letters remain.
        return full.substring(0, Math.min(16, full.length()));
    }
}
