/*
 * Describes one Mac model by identifier, family, year, icon and chip, and builds a short label for
 * it. Two regex patterns match year and chip suffixes, and a table maps model identifiers to chip
 * names.
 */
package unnamed;

import java.util.Map;

public final class MacModel
{
    public final String identifier;

    public final MacFamily family;

    public final Integer year;

    public final String icon;

    public final String chip;

    public MacModel(String identifier, MacFamily family, Integer year, String icon, String chip)
    {
        this.identifier = identifier;
        this.family = family;
        this.year = year;
        this.icon = icon;
        this.chip = chip;
    }

    // Leaves out the family name when it matches the given one; null when nothing is left
    public final String formatLabel(String familyNameArg) {
        MacFamily family = this.family;
        Integer year = this.year;
        String chip = this.chip;

        // The family name is matched without regard to case.
        boolean z = familyNameArg.equalsIgnoreCase(family.displayName);

        String string = null;
        // When the families differ, the family name, chip and year are passed to dm.E0 with " · "
        // as the separator argument, after filterNotNull drops the missing ones.
        if (!z) {
            if (year != null) {
                string = String.valueOf(year.intValue());
            }

            return dm.E0(ArrayFactory.filterNotNull(new String[]{family.displayName, chip, string}), " · ", null, null, null, 62);
        }

        String string_ = null;
        if (chip != null) {
            string_ = chip;
        }

        if (year != null) {
            // In the matching-family branch the year gets the 年 suffix, so 2023 becomes "2023年".
            string = year.intValue() + "年";
        }

        String joinToString = dm.E0(ArrayFactory.filterNotNull(new String[]{string_, string}), " · ", null, null, null, 62);
        // With neither chip nor year the joined text is empty and is returned as null.
        if (joinToString.length() == 0) {
            joinToString = null;
        }

        return joinToString;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MacModel)) {
            return false;
        }
        MacModel model = (MacModel) other;
        // Each field except family is compared through ji0.g; family is compared by reference.
        if (!ji0.g(identifier, model.identifier)) {
            return false;
        }
        if (family != model.family) {
            return false;
        }
        if (!ji0.g(year, model.year)) {
            return false;
        }
        if (!ji0.g(icon, model.icon)) {
            return false;
        }
        if (!ji0.g(chip, model.chip)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Uses the usual multiply-by-31 chain. identifier, family and icon are dereferenced
        // without a null check, while year and chip count as 0 when null.
        int result = identifier.hashCode() * 31;
        result = (family.hashCode() + result) * 31;
        result = (result + (year == null ? 0 : year.hashCode())) * 31;
        result = (icon.hashCode() + result) * 31;
        return result + (chip != null ? chip.hashCode() : 0);
    }

    @Override
    public final String toString()
    {
        return ObjectUtil.appendWithSuffix(new StringBuilder("MacModel(identifier=").append(identifier).append(", family=")
                .append(family).append(", year=").append(year).append(", icon=").append(icon).append(", chip="), chip, ")");
    }

    /**
     * Matches a hyphen and a year from 2000 to 2099 at a word boundary; "-2023" captures "2023".
     */
    public static final RegexPattern YEAR_SUFFIX_PATTERN = new RegexPattern("-(20\\d\\d)\\b");

    /**
     * Matches "-m" and digits, plus an optional "-pro", "-max" or "-ultra"; "-m3-max" captures "3"
     * and "max".
     */
    public static final RegexPattern MODEL_SUFFIX_PATTERN = new RegexPattern("-m(\\d+)(?:-(pro|max|ultra))?\\b");

    // Model identifier to chip name
    public static final Map MODELS_BY_IDENTIFIER = CollectionUtils3.toMap(new m51[] {
            new m51("Macmini9,1", "M1"),
            new m51("Mac14,3", "M2"),
            new m51("Mac14,12", "M2 Pro"),
            new m51("Mac16,10", "M4"),
            new m51("Mac16,11", "M4 Pro"),
            new m51("Mac13,1", "M1 Max"),
            new m51("Mac13,2", "M1 Ultra"),
            new m51("Mac14,13", "M2 Max"),
            new m51("Mac14,14", "M2 Ultra"),
            new m51("Mac16,9", "M4 Max"),
            new m51("Mac15,14", "M3 Ultra"),
            new m51("Mac14,8", "M2 Ultra"),

            new m51("MacBookAir10,1", "M1"),
            new m51("Mac14,2", "M2"),
            new m51("Mac14,15", "M2"),
            new m51("Mac15,12", "M3"),
            new m51("Mac15,13", "M3"),
            new m51("Mac16,12", "M4"),
            new m51("Mac16,13", "M4"),

            new m51("iMac21,1", "M1"),
            new m51("iMac21,2", "M1"),
            new m51("Mac15,4", "M3"),
            new m51("Mac15,5", "M3"),
            new m51("Mac16,2", "M4"),
            new m51("Mac16,3", "M4"),

            new m51("MacBookPro17,1", "M1"),
            new m51("Mac14,7", "M2"),
            new m51("Mac15,3", "M3"),
            new m51("Mac16,1", "M4")
    });
}
